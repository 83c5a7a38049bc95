/*
 * Shows a horizontal, snapping list of episodes in a RecyclerView, with one episode selected and
 * highlighted. A selection can come from a tap (onItemClick), from a scroll that settles on a new
 * item (the idle scroll handler), or from update(), which loads a list and finds the current vod
 * id in it. updateSnapping and updateScroll share the selection steps, and only updateSnapping
 * notifies OnEpisodeClickListener. On the first pre-draw, side padding is set so that any item can
 * be centred, and an endless scroll listener is attached that requests further pages through
 * EpisodeRequestUtil.
 */
package com.zalraren.downloadapp.widget.episodeView;

import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.zalraren.downloadapp.R;
import com.zalraren.downloadapp.utils.CenterLayoutManager;
import com.zalraren.downloadapp.utils.DisplayUtils;
import com.zalraren.downloadapp.utils.scroll.EndlessScrollListener;
import com.zalraren.downloadapp.utils.recycler.RecyclerViewOnItemClickListener;
import com.zalraren.downloadapp.view.vod.enums.VodMenuParam;

import java.util.ArrayList;
import java.util.Collections;

public class EpisodeView extends FrameLayout implements RecyclerViewOnItemClickListener.OnItemClickListener {

    public Context mContext;

    private RecyclerView recyclerView;
    private EpisodeAdapter adapter;
    private LinearSnapHelper snapHelper;

    /**
     * Page count from the last update(); onLoadMore checks it before requesting another page.
     */
    private int totalPages = 0;
    /**
     * Stays -1 until update() or a tap selects an item; onConfigurationChanged jumps back to this
     * index.
     */
    private int selectedPosition = -1;
    private String vodId = "";
    private String foreignId = "";
    private boolean sortAscending = false;
    private boolean isForeign = false;
    private ArrayList<EpisodeItem> items = new ArrayList<EpisodeItem>();

    /**
     * Last position treated as snapped; the idle scroll handler compares against it so that
     * settling on the same item does not select it again.
     */
    private int snappedPosition = -1;
    private int sidePadding = 0;
    private int windowWidth = 0;
    private int itemWidth = 0;

    private ViewTreeObserver treeObserver;

    private OnEpisodeClickListener listener;

    public interface OnEpisodeClickListener {
        public void onClicked(EpisodeItem pItem, int pPos);
    }

    public EpisodeView(Context context) {
        this(context, null);
    }

    public EpisodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        setupRecycler(context);

        windowWidth = DisplayUtils.getWindowWidth(getContext());
        itemWidth = (int) getResources().getDimension(R.dimen.detail_episode_item_fix_size);
    }

    /**
     * Matches the broadcast id, or ContentId when the broadcast id is null. When nothing matches,
     * the whole view is hidden and -1 is returned, so callers that skip selection on -1 leave the
     * list GONE.
     */
    private int findPositionById(String itemId) {
        for (int i = 0; i < adapter.getItems().size(); i++) {
            EpisodeItem it = (EpisodeItem) adapter.getItems().get(i);
            String id = it.getBroadcastID() == null ? it.ContentId : it.getBroadcastID();
            if (id.equals(itemId)) {
                return i;
            }
        }

        this.setVisibility(View.GONE);
        return -1;
    }

    private void setupRecycler(Context context) {
        View v = LayoutInflater.from(getContext()).inflate(R.layout.view_episode, this);

        recyclerView = (RecyclerView) v.findViewById(R.id.recyclerView);
        CenterLayoutManager centerWithPaddingManager = new CenterLayoutManager(context);
        snapHelper = new LinearSnapHelper();
        recyclerView.setLayoutManager(centerWithPaddingManager);
        adapter = new EpisodeAdapter(0);
        recyclerView.setAdapter(adapter);

        recyclerView.addOnItemTouchListener(new RecyclerViewOnItemClickListener(getContext(), recyclerView, this));

        // Registered here and removed on its first call, so the padding and scroll listener are
        // set up once, at the first draw.
        treeObserver = recyclerView.getViewTreeObserver();
        treeObserver.addOnPreDrawListener(preDrawListener);

        // The snap helper settles scrolling on the item nearest the centre; the idle handler later
        // asks it which view that is.
        snapHelper.attachToRecyclerView(recyclerView);
    }

    /**
     * Loads the list without selecting or scrolling anything; items holds the same list the
     * adapter gets, so indices into items match adapter positions.
     */
    public void initializedAdapter(ArrayList<EpisodeItem> pEpisodeItems) {
        this.items = pEpisodeItems;
        adapter.initializeItems(pEpisodeItems);
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // Jump back to the selected episode after the configuration change
        scrollSnapping(selectedPosition, true);
    }

    @Override
    public void onItemClick(View view, int position) {
        // Selects the item, notifies the listener, and then smooth-scrolls after 200 ms.
        updateSnapping(position, false);

        // Set after selection so that when the smooth scroll settles on this same index, the idle
        // handler sees no change and does not notify the listener a second time.
        snappedPosition = position;
    }

    /**
     * Only scrolls, leaving the selection and highlight unchanged; the non-direct path waits 200
     * ms and then animates.
     */
    public void scrollSnapping(final int pPosition, boolean directly) {
        if (directly) {
            recyclerView.scrollToPosition(pPosition);
        } else {
            recyclerView.postDelayed(new Runnable() {
                public void run() {
                    recyclerView.smoothScrollToPosition(pPosition);
                }
            }, 200L);
        }
    }

    public void scrollToPisitionWithOffset(int pPosition) {
        windowWidth = DisplayUtils.getWindowWidth(getContext());
        itemWidth = (int) getResources().getDimension(R.dimen.detail_episode_item_fix_size);

        // Example: a window 1080 px wide and an item 360 px wide give (1080 - 360) / 2 = 360, so
        // the item starts 360 px in from the edge, which centres it.
        sidePadding = (windowWidth - itemWidth) / 2;

        LinearLayoutManager centerWithPaddingManager = (LinearLayoutManager) recyclerView.getLayoutManager();

        centerWithPaddingManager.scrollToPositionWithOffset(pPosition, sidePadding);
    }

    public void setOnEpisodeClickListener(OnEpisodeClickListener pListener) {
        this.listener = pListener;
    }

    /**
     * pos is taken before any reversal, so for a descending list it is the last index. After
     * Collections.reverse that index holds the caller's first item: [A,B,C] becomes [C,B,A], and
     * pos 2 is A.
     */
    public void update(ArrayList<EpisodeItem> pItems, int pTotalPages, String pVodId, boolean isPipStart, boolean is_asc) {

        this.items = pItems;
        this.vodId = pVodId;
        int pos = is_asc ? 0 : items.size() - 1;
        this.totalPages = pTotalPages;
        if (this.items == null || this.items.size() == 0) {
            return;
        }

        if (is_asc == false) {
            // Reverses the caller's list in place, and the same list object then goes to the
            // adapter.
            Collections.reverse(this.items);
        }
        adapter.initializeItems(this.items);
        // Ascending selects index 0 through updateSnapping, which notifies the listener.
        // Descending looks up vodId and selects through updateScroll without notifying, falling
        // back to pos. If the lookup hides the view, updateScroll makes it visible again.
        if (isPipStart) {
            this.snappedPosition = pos;
            if (is_asc) {
                updateSnapping(pos, true);
            } else {
                int po = findPositionById(this.vodId);
                updateScroll((po != -1) ? po : pos, true);
            }
        } else {
            // If vodId is not found, snappedPosition becomes -1 and the view stays hidden with no
            // selection change.
            int tmp = findPositionById(this.vodId);
            this.snappedPosition = tmp;
            if (tmp != -1) {
                updateScroll(tmp, false);
            }
        }
    }

    /**
     * Does the same selection steps as updateSnapping but does not call the listener; pPos must be
     * a valid index into items.
     */
    public void updateScroll(int pPos, boolean directly) {
        selectedPosition = pPos;
        // The adapter is told the selection by broadcast id, not by index.
        adapter.setSeletedPos(items.get(pPos).getBroadcastID());
        EpisodeHighlighter.resetSelected(recyclerView, pPos);
        this.setVisibility(View.VISIBLE);
        if (directly) {
            recyclerView.scrollToPosition(pPos);
        } else {
            recyclerView.postDelayed(new Runnable() {
                public void run() {
                    recyclerView.smoothScrollToPosition(pPos);
                }
            }, 200L);
        }
    }

    public void updateSnapping(int pPos, boolean directly) {
        selectedPosition = pPos;
        adapter.setSeletedPos(items.get(pPos).getBroadcastID());
        EpisodeHighlighter.resetSelected(recyclerView, pPos);

        this.setVisibility(View.VISIBLE);

        if (directly) {
            recyclerView.scrollToPosition(pPos);
        } else {
            recyclerView.postDelayed(new Runnable() {
                public void run() {
                    recyclerView.smoothScrollToPosition(pPos);
                }
            }, 200L);
        }

        if (listener != null) {
            listener.onClicked(adapter.getItem(pPos), pPos);
        }
    }

    /**
     * Runs once, before the first draw, once sizes can be measured.
     */
    private ViewTreeObserver.OnPreDrawListener preDrawListener = new ViewTreeObserver.OnPreDrawListener() {
        @Override
        public boolean onPreDraw() {

            // Setup of the default padding/scroll position
            windowWidth = DisplayUtils.getWindowWidth(getContext());
            itemWidth = (int) getResources().getDimension(R.dimen.detail_episode_item_fix_size);
            // Half of the leftover width on each side lets the first and last items scroll to the
            // centre.
            sidePadding = (windowWidth - itemWidth) / 2;

            // Remove this listener after padding is set, otherwise we would set it on each draw
            recyclerView.getViewTreeObserver().removeOnPreDrawListener(this);
            // setPadding causes another layout and draw. Because the listener is already removed,
            // that draw does not repeat this setup or add a second scroll listener.
            recyclerView.setPadding(sidePadding, 0, sidePadding, 0);

            recyclerView.addOnScrollListener(new EndlessScrollListener(recyclerView, VodMenuParam.PROGRAM_MOVIE.getCode()) {
                @Override
                public boolean onLoadMore(int page, int totalItemsCount) {

                    // Requests page + 1 in foreign or vod mode, depending on isForeign, with the
                    // current sort order.
                    if (totalPages > 1 || page <= totalPages) {
                        if (isForeign)
                            EpisodeRequestUtil.getInstance().requestForeignEpisode(foreignId, page + 1, sortAscending);
                        else
                            EpisodeRequestUtil.getInstance().requestVodEpisode(vodId, page + 1, sortAscending);

                    }
                    return true;
                }

                @Override
                public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);

                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        // When scrolling stops, the position of the view the snap helper has
                        // centred is read.
                        View snapView = snapHelper.findSnapView(recyclerView.getLayoutManager());
                        int index = recyclerView.getLayoutManager().getPosition(snapView);

                        if (snappedPosition != index) {
                            // The list is already aligned, so it jumps directly without animating;
                            // this selects the centred item and notifies the listener.
                            updateSnapping(index, true);
                            snappedPosition = index;
                        }
                    }
                }

            });
            return true;
        }
    };

}
