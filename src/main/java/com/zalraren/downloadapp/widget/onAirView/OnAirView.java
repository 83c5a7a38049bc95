/*
 * Shows a horizontal list of on-air items. The first non-empty update fills the adapter, and later
 * updates refresh the items while keeping selectedPosition. A tap on a different item either asks
 * for confirmation and opens an external app (for RADIO items), or reports the channel to the
 * OnAirViewListener singleton and scrolls to it. Taps are dropped when the network check reports a
 * disconnection. selectedPosition is shared by tap handling, the setter and adapter updates.
 */
package com.zalraren.downloadapp.widget.onAirView;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.zalraren.downloadapp.R;
import com.zalraren.downloadapp.utils.AppUtils;
import com.zalraren.downloadapp.utils.CenterLayoutManager;
import com.zalraren.downloadapp.utils.adapter.BaseViewHolder;
import com.zalraren.downloadapp.utils.adapter.IRecyclerView;
import com.zalraren.downloadapp.utils.adapter.RecyclerAdapter;
import com.zalraren.downloadapp.utils.adapter.SpaceItemDecoration;
import com.zalraren.downloadapp.utils.dialog.DialogUtil;
import com.zalraren.downloadapp.utils.log.Logger;
import com.zalraren.downloadapp.utils.net.NetworkStateManager;
import com.zalraren.downloadapp.utils.recycler.RecyclerViewOnItemClickListener;

import java.util.ArrayList;

public class OnAirView extends FrameLayout implements RecyclerViewOnItemClickListener.OnItemClickListener {

    private RecyclerView recyclerView;
    private RecyclerAdapter<OnAirVo.OnAirItem> adapter;
    private RequestManager glideManager;

    /**
     * Starts at 0, so a tap on the first item is ignored until another item has been selected,
     * because onItemClick acts only on a change.
     */
    private int selectedPosition = 0;

    /**
     * Read when each holder is created, so it affects only holders created after it is set.
     */
    boolean enableItemSelect;
    /**
     * Stays true until the first non-empty list is loaded into the adapter.
     */
    boolean firstLoad = true;


    public OnAirView(Context context) {
        this(context, null);
    }

    public OnAirView(Context context, AttributeSet attrs) {
        super(context, attrs);

        initializeView();
    }

    /**
     * If the app is installed, its launch intent is started with FLAG_ACTIVITY_NEW_TASK, which
     * Android needs when starting an activity from a context that may not be an Activity.
     * Otherwise a store listing is opened with ACTION_VIEW.
     */
    private void openMiniApp() {
        if (AppUtils.isExistApp(getContext(), "com.zalraren.mini")) {
            Intent launchIntent = getContext().getPackageManager().getLaunchIntentForPackage("com.zalraren.mini");
            launchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            getContext().startActivity(launchIntent);
        } else {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.zalraren.mini"));
            getContext().startActivity(intent);
        }
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public void initializeView() {
        View v = LayoutInflater.from(getContext()).inflate(R.layout.view_recycler, this);

        // A single Glide request manager is bound to this view's context and shared by every
        // holder.
        glideManager = Glide.with(getContext());
        recyclerView = (RecyclerView) v.findViewById(R.id.viewRecycler);
        recyclerView.setLayoutManager(new CenterLayoutManager(getContext()));
        adapter = new RecyclerAdapter<>(R.layout.holder_on_air, new IRecyclerView() {
            @Override
            public BaseViewHolder createHolder(View v) {
                return new OnAirHolder(v, enableItemSelect, glideManager);
            }
        });
        recyclerView.addItemDecoration(new SpaceItemDecoration((int) getResources().getDimension(R.dimen.item_margin_right), (int) getResources().getDimension(R.dimen.common_screen_space)));
        recyclerView.setAdapter(adapter);

        recyclerView.addOnItemTouchListener(new RecyclerViewOnItemClickListener(getContext(), recyclerView, this));

        selectedPosition = 0;
    }

    @Override
    public void onItemClick(View view, int position) {

        // When this check returns true, the tap is dropped before any selection logic runs.
        if (NetworkStateManager.getInstance().checkNetworkDisconnectedWithDialog(view.getContext(), null))
            return;

        Logger.print(this.getClass().getName(), "onItemClick", "onItemClick  position= " + position);

        try {
            // Tapping the item already selected does nothing.
            if (selectedPosition != position) {

                // RADIO items open a confirmation dialog whose button launches the external app.
                // selectedPosition is still set to this index below, so tapping the same RADIO
                // item again does nothing until another item is tapped.
                if (adapter.getItem(position).getType().equals("RADIO")) {
                    DialogUtil.showAlarmDialog(getContext(), "Pocket Radio 앱으로 이동하시겠습니까?", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            openMiniApp();
                            dialog.dismiss();
                        }
                    });

                } else {
                    // Non-radio items are reported with their position and scrolled into view.
                    OnAirViewListener.getInstance().setOnAirChannelSelect(adapter.getItem(position), position);
                    recyclerView.smoothScrollToPosition(position);
                }

                selectedPosition = position;
            }
        } catch (Exception exception) {

        }
    }

    public void setEnableItemSelect(boolean enableItemSelect) {
        this.enableItemSelect = enableItemSelect;
    }

    /**
     * Scrolls to the given index but does not notify OnAirViewListener.
     */
    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        recyclerView.smoothScrollToPosition(selectedPosition);
    }

    /**
     * There are three cases. The first non-empty list fills the adapter and clears firstLoad. Any
     * later list, even an empty one, is published and passed to updateItem with the current
     * selection. An empty list before the first load hides the view. A null list throws on size()
     * and is caught, which also hides the view.
     */
    public void update(ArrayList<OnAirVo.OnAirItem> items) {
        Logger.print(this.getClass().getName(), "updateOnAirList", "onairview update = " + items);
        try {
            if (items.size() > 0 && firstLoad) {
                adapter.initializeItems(items);
                OnAirViewListener.getInstance().setOnairSelectedTabDatas(items);
                firstLoad = false;
            } else if (!firstLoad) {

                OnAirViewListener.getInstance().setOnairSelectedTabDatas(items);
                adapter.updateItem(items, selectedPosition);
            } else if (items.size() <= 0) {
                setVisibility(GONE);
            }
        } catch (Exception exception) {
            setVisibility(GONE);
        }
    }
}
