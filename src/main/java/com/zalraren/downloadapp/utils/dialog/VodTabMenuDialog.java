/*
 * Full-screen dialog that lists the sort choices for one sort case and reports the tapped choice
 * to a listener. newInstance stores the listener in a static field and puts the case and the
 * currently selected position into the arguments. onCreate reads these back, onCreateView fills a
 * RecyclerView from createMenuItems, and MenuItemHolder highlights the row at the selected
 * position. A tap reaches onItemClick through the RecyclerView touch listener; it forwards the
 * item, case and position unless that row was already selected, then closes the dialog. One static
 * instance is reused across newInstance calls and cleared in onDestroy.
 */
package com.zalraren.downloadapp.utils.dialog;

import android.app.Dialog;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.base.BaseAdapter;
import app.base.BaseViewHolder;

import com.zalraren.downloadapp.R;
import com.zalraren.downloadapp.kots.utils.adapter.IRecyclerView;
import com.zalraren.downloadapp.kots.utils.recycler.RecyclerViewOnItemClickListener;
import com.zalraren.downloadapp.view.vodTab.ForeignSortEnum;
import com.zalraren.downloadapp.view.vodTab.MovieSortEnum;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;

public class VodTabMenuDialog extends DialogFragment implements RecyclerViewOnItemClickListener.OnItemClickListener{

    /**
     * Shared across newInstance calls, and set back to null only when this same fragment is
     * destroyed.
     */
    private static VodTabMenuDialog instance;

    private TextView titleView;
    private RecyclerView recyclerView;
    private ImageView cancelButton;

    private BaseAdapter adapter;
    private Object selectedItem = null;

    private ArrayList menuItems = new ArrayList();
    public static final String EXTRA_SELECTED_POS = "SELECTED_POSITION_VALUE";
    public static final String EXTRA_CASE = "SORT_CASE_VALUE";
    /**
     * Sort case codes passed as sortNum. createMenuItems builds items only for YEAR, GANADA, MOVIE
     * and FOREIGN; HIT, FREE or any other value gives an empty list.
     */
    public static final int CASE_NUM_HIT = 100;
    public static final int CASE_NUM_YEAR = 101;
    public static final int CASE_NUM_GANADA = 102;
    public static final int CASE_NUM_MOVIE = 103;
    public static final int CASE_NUM_FOREIGN = 104;
    public static final int CASE_NUM_FREE = 105;

    /**
     * Both fields stay 0 when no arguments are set.
     */
    private int sortCase = 0;
    private int selectedPosition = 0;

    /**
     * Kept static so that a fragment the system recreates after a configuration change can still
     * reach it; onDestroy clears it in every other case.
     */
    private static OnSortListClick sortListener;
    public interface OnSortListClick{
        void onSortClick(Object sortName, int sortCase, int position);
    }

    /**
     * When an instance already exists, only its arguments are swapped, and the listener passed
     * last replaces any earlier one.
     */
    public static VodTabMenuDialog newInstance(OnSortListClick listener, int sortNum, int position){
        sortListener = listener;

        Bundle bundle = new Bundle();
        bundle.putInt(EXTRA_CASE, sortNum);
        bundle.putInt(EXTRA_SELECTED_POS, position);

        if(instance == null){
            instance = new VodTabMenuDialog();
        }
        instance.setArguments(bundle);
        return instance;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The style is set in onCreate so that it applies before the dialog is built.
        setStyle(STYLE_NORMAL, R.style.AppTheme_FullScreenDialog);

        if(getArguments() != null){
            sortCase = getArguments().getInt(EXTRA_CASE);
            selectedPosition = getArguments().getInt(EXTRA_SELECTED_POS);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.dialog_vod_tab, container, false);
        // Removes the dialog's own title bar; titleView from the layout shows the heading instead.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);

        titleView = view.findViewById(R.id.tv_bottom_sheet);
        recyclerView = view.findViewById(R.id.rv_menu_dialog);
        cancelButton = view.findViewById(R.id.iv_dialog_cancel);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // Taps are routed to onItemClick along with the adapter position.
        recyclerView.addOnItemTouchListener(new RecyclerViewOnItemClickListener(getContext(), this));

        // This call must follow the findViewById calls, because createMenuItems writes the heading
        // into titleView.
        menuItems = createMenuItems(sortCase);
        adapter = new BaseAdapter(R.layout.holder_sub_menu_dialog, new IRecyclerView() {
            @Override
            public <T> BaseViewHolder createHolder(View v) {
                return new MenuItemHolder(v);
            }
        });
        adapter.initializeItems(menuItems);
        recyclerView.setAdapter(adapter);

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing through the cancel button sends no callback.
                dismiss();
            }
        });
        return view;
    }

    private ArrayList<Object> createMenuItems(int sortNum){
        ArrayList<Object> menuItems = new ArrayList<>();

        switch (sortNum){
            case CASE_NUM_YEAR :
                titleView.setText("최신순");

                int currentYear = Calendar.getInstance().get(Calendar.YEAR);
                // Counts down from the current calendar year to 2000 inclusive, newest first, so a
                // current year Y gives Y − 1999 entries with "2000" last.
                for( ; currentYear >= 2000; currentYear--){
                    menuItems.add(String.valueOf(currentYear));
                }
                break;
            case CASE_NUM_GANADA :
                titleView.setText("가나다순");
                String[] tmpItems = {"전체", "가", "나", "다", "라", "마", "바", "사", "아", "자", "차", "카", "타", "파", "하", "영문", "숫자"};
                // Replaces the empty list with 17 fixed labels.
                menuItems = new ArrayList<>(Arrays.asList(tmpItems));
                break;
            case CASE_NUM_MOVIE :
                titleView.setText("장르별");
                // Enum constants in declaration order; the holder shows each one's getmSortValue
                // text.
                menuItems = new ArrayList<Object>(Arrays.asList(MovieSortEnum.values()));
                break;
            case CASE_NUM_FOREIGN :
                titleView.setText("해외시리즈");
                menuItems = new ArrayList<Object>(Arrays.asList(ForeignSortEnum.values()));
                break;
        }
        // Unmatched cases return the empty list and leave the heading text unchanged.
        return menuItems;
    }

    @Override
    public void onItemClick(View view, int position) {
        try {
            // selectedPosition is the position given to newInstance, so tapping the
            // already-selected row only closes the dialog. The item passed on is the raw String or
            // enum constant, and the listener tells the two apart by sortCase.
            if(selectedPosition != position){
                Object item = adapter.getItem(position);
                sortListener.onSortClick(item, sortCase, position);
            }
            // If the listener throws, or is null, the exception is printed and dismiss is skipped.
            dismiss();
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    private class MenuItemHolder extends BaseViewHolder{
       private TextView itemText;
       /**
        * The defaults are captured once, so a reused holder can restore them after it has shown
        * the selected style.
        */
       private final ColorStateList defaultTextColors;
       private final float defaultTextSize;
        public MenuItemHolder(View itemView) {
            super(itemView);
            itemText = itemView.findViewById(R.id.tv_menu_item);
            defaultTextColors = itemText.getTextColors();
            defaultTextSize = itemText.getTextSize();
        }

        @Override
        public void initializeView(Object item) {
            if(item != null){
                if(item instanceof ForeignSortEnum){
                    itemText.setText(((ForeignSortEnum) item).getmSortValue());
                }
                else if(item instanceof MovieSortEnum){
                    itemText.setText(((MovieSortEnum) item).getmSortValue());
                }
                else if(item instanceof String){
                    String text = (String)item;
                    // On screen, the last year entry reads as "before 2000", while the item passed
                    // to the listener stays "2000".
                    if(text.equals("2000")){
                        itemText.setText("2000년 이전");
                    } else {
                        itemText.setText(text);
                    }
                }
            }

            // Only the row at selectedPosition gets white text and the selected size; other rows
            // are reset because holders are reused.
            if(getAdapterPosition() == selectedPosition) {
                itemText.setTextColor(getResources().getColor(R.color.white));
                itemText.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.text_vod_dialog_item_selected));
            } else {
                itemText.setTextColor(defaultTextColors);
                itemText.setTextSize(TypedValue.COMPLEX_UNIT_PX, defaultTextSize);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the static field only if it still points here, so a newer instance from
        // newInstance is kept.
        if(instance == this){
            instance = null;
        }
        // The listener is kept across a configuration change and dropped on any other destroy,
        // including when no activity is attached.
        if(getActivity() == null || !getActivity().isChangingConfigurations()){
            sortListener = null;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if(dialog != null){
            // Stretches the window to full screen each time the dialog starts; the dialog and its
            // window already exist by onStart.
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
    }
}
