/*
 * Shows a scrollable clip list in a RecyclerView, with a go-to-top button and a fallback empty
 * message. The layout is inflated in onCreateView and its views are looked up in onViewCreated, so
 * setGoToTopBtnVisibility, setLinearLayoutManager and showEmptyText work only after that point.
 * setContext should be called before it, because the default LinearLayoutManager is built from
 * that context. A scroll listener keeps a running vertical offset that decides whether the top
 * button shows. A click on the button jumps back to the first item and notifies the registered
 * OnGoTopClickListener.
 */
package com.zalraren.downloadapp.view.clip;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zalraren.downloadapp.R;
import com.zalraren.downloadapp.view.common.BaseFragment;

/**
 * A simple {@link Fragment} subclass.
 */
public class ClipListFragment extends BaseFragment implements View.OnClickListener {

    private View                    rootView;
    private FrameLayout             fragmentParent;
    private ImageButton             goToTopButton;

    private RecyclerView            dataRecyclerView;
    private LinearLayoutManager     linearLayoutManager;
    private TextView                emptyTextView;
    String                          emptyText = null;
    private Context                 context;
    /**
     * Stays -1 until setFragmentMode is called; the fragment only stores it for callers of
     * getFragmentMode.
     */
    private int                     fragmentMode = -1;
    /**
     * Running sum of every dy seen by the scroll listener, so 0 means the list sits at its very
     * top; onClick resets it to match the jump back to position 0.
     */
    int                             scrollOffset = 0;

    OnGoTopClickListener            goTopListener;

    /**
     * 데이터 RecyclerView
     * @return
     */

    public RecyclerView getDataRecyclerView() {
        return dataRecyclerView;
    }

    /**
     * get fragment 모드.
     * @return - 모드값
     */
    public int getFragmentMode() {
        return fragmentMode;
    }

    @Override
    public void onClick(View view) {
        if(view.getId() == R.id.vod_top_button){//탑버튼
            dataRecyclerView.scrollToPosition(0);
            goTopListener.OnGoTop();
            scrollOffset = 0;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_clip_list, container, false);

        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Empty View 인 경우 textview
        emptyTextView = rootView.findViewById(R.id.clip_empty_textview);
        fragmentParent = rootView.findViewById(R.id.clip_fragment_parent);

        dataRecyclerView = rootView.findViewById(R.id.clip_recycler_view);
        // goToTop Btn
        goToTopButton = rootView.findViewById(R.id.vod_top_button);
        goToTopButton.setOnClickListener(this);

        // Default layout manager built from the context passed to setContext;
        // setLinearLayoutManager can replace it later.
        dataRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        dataRecyclerView.setItemAnimator(null);
        // Keeps up to 45 off-screen item views bound before they are recycled, and the null item
        // animator above turns off change animations.
        dataRecyclerView.setItemViewCacheSize(45);
        dataRecyclerView.setDrawingCacheEnabled(true);
        dataRecyclerView.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);

        // recyclerView Scroll Listener
        dataRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                // dy is added into scrollOffset before the test; for example, scrolling down 300
                // and then up 300 brings it back to 0 and hides the button again.
                boolean isTop = (scrollOffset += dy) == 0;
                // A single item counts as empty here, so the button stays hidden while the adapter
                // holds one row; an adapter must be set before the first scroll event.
                boolean isEmptyAdapter = dataRecyclerView.getAdapter().getItemCount() == 1;

                if (isTop | isEmptyAdapter) goToTopButton.setVisibility(View.GONE);
                else goToTopButton.setVisibility(View.VISIBLE);
            }

        });
    }

    /**
     * Event Context를 설정한다.
     * @param context -
     */
    public void setContext(@NonNull Context context) {
        this.context = context;
    }

    /**
     * 빈상태일때 출력될 메시지 세팅.
     * @param emptyTxt - 출력 메시지
     */
    public void setEmptyTxt( String emptyTxt) {
        emptyText = emptyTxt;
    }

    /**
     * 이 리스트 fragment의 모드 설정
     * @param mode - 모드값
     */
    public void setFragmentMode(int mode) {
        fragmentMode = mode;
    }

    /**
     * gotopTop button 가시성 설정
     * @param visib - 가시성값
     */
    public void setGoToTopBtnVisibility(int visib) {
        goToTopButton.setVisibility(visib);
    }


    /**
     * LinearLayoutManager
     * @param lm - LinearLayoutManager
     */
    public void setLinearLayoutManager(@NonNull LinearLayoutManager lm) {
        // Replaces the default manager set in onViewCreated; setHasFixedSize tells the
        // RecyclerView that changes to adapter content do not change its own size.
        this.linearLayoutManager = lm;
        dataRecyclerView.setLayoutManager(this.linearLayoutManager);
        dataRecyclerView.setHasFixedSize(true);
    }

    /**
     * listen to top Button clicked
     */
    public interface OnGoTopClickListener {
        void OnGoTop();
    }

    public void setOnGoTopClickListener(OnGoTopClickListener listener) {
        goTopListener = listener;
    }

    public void showEmptyText() {
        dataRecyclerView.setVisibility(View.GONE);
        goToTopButton.setVisibility(View.GONE);
        // The parent is resized to fill its FrameLayout container, so the empty message gets the
        // full area once the list is hidden.
        fragmentParent.setLayoutParams(new FrameLayout.LayoutParams(
                                          FrameLayout.LayoutParams.MATCH_PARENT,
                                          FrameLayout.LayoutParams.MATCH_PARENT));
        emptyTextView.setText(emptyText);
        emptyTextView.setVisibility(View.VISIBLE);
    }

}
