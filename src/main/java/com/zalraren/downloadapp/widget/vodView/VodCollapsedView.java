/*
 * Presents two horizontal rows, recent programs and seamless videos, each a RecyclerView with its
 * own adapter and a glow image. initView wires layouts, adapters, spacing and one shared scroll
 * listener into both rows. updateWithVisibility and updateSeamless fill the rows and hide a row,
 * with its glow, when its data is empty or an exception is thrown. Scroll state from both rows
 * goes to a single optional RecyclerViewScrollingListener. Taps on the recent row open a detail
 * screen through onItemClick.
 */
package com.zalraren.downloadapp.widget.vodView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.zalraren.downloadapp.R;
import com.zalraren.downloadapp.content.recent.RecentProgramHolder;
import com.zalraren.downloadapp.content.seamless.SeamlessResponse;
import com.zalraren.downloadapp.content.seamless.SeamlessHolder;
import com.zalraren.downloadapp.utils.ActivityStarter;
import com.zalraren.downloadapp.utils.adapter.BaseViewHolder;
import com.zalraren.downloadapp.utils.adapter.IRecyclerView;
import com.zalraren.downloadapp.utils.adapter.RecyclerAdapter;
import com.zalraren.downloadapp.utils.adapter.SpaceItemDecoration;
import com.zalraren.downloadapp.utils.net.NetworkStateManager;
import com.zalraren.downloadapp.utils.recycler.RecyclerViewOnItemClickListener;
import com.zalraren.downloadapp.view.setting.login.LoginManager;
import com.zalraren.downloadapp.view.vod.model.VodItem;
import com.zalraren.downloadapp.widget.vodDetail.VodDetailEnum;

import java.util.ArrayList;

public class VodCollapsedView extends FrameLayout implements
        RecyclerViewOnItemClickListener.OnItemClickListener{
    private Context context;
    private TextView seamlessTitle;
    private ImageView recentGlow;
    private ImageView seamlessGlow;
    private RecyclerView recentRecycler;
    private RecyclerView seamlessRecycler;
    private RecyclerAdapter<VodItem> recentAdapter;
    private RecyclerAdapter<SeamlessResponse> seamlessAdapter;
    /**
     * Stays null until setRecyclerScrollingListener is called; scroll changes before then are
     * dropped.
     */
    private RecyclerViewScrollingListener scrollingListener;
    /**
     * Receives true while either row is being dragged or settling, and false once a row goes idle.
     */
    public interface RecyclerViewScrollingListener{
        void isScrolling(boolean isScrolling);
    }
    public VodCollapsedView(@NonNull Context context) {
        this(context, null);
    }

    public VodCollapsedView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }
    private void initView() {
        View view = LayoutInflater.from(context).inflate(R.layout.view_vod_collapsed,this);
        seamlessTitle = view.findViewById(R.id.tv_seamless_vod);
        // Padding the sides with the screen margin and the bottom with the item margin, together
        // with the fixed height and bottom gravity, places the text at the bottom of a tall title
        // band.
        seamlessTitle.setPadding((int)getResources().getDimension(R.dimen.common_screen_space), 0, (int)getResources().getDimension(R.dimen.common_screen_space),(int)getResources().getDimension(R.dimen.item_margin_top));
        seamlessTitle.setHeight((int)getResources().getDimension(R.dimen.vod_seamless_title_height));
        seamlessTitle.setGravity(Gravity.BOTTOM);
        recentGlow = view.findViewById(R.id.iv_recent_glow);
        seamlessGlow = view.findViewById(R.id.iv_seamless_glow);
        recentRecycler = view.findViewById(R.id.rv_recent_program);
        seamlessRecycler = view.findViewById(R.id.rv_seamless_vod);

        recentRecycler.setLayoutManager(new LinearLayoutManager(context,RecyclerView.HORIZONTAL,false));
        seamlessRecycler.setLayoutManager(new LinearLayoutManager(context,RecyclerView.HORIZONTAL,false));

        recentAdapter = new RecyclerAdapter<>(R.layout.holder_recent_program, new IRecyclerView() {
            @Override
            public BaseViewHolder createHolder(View itemView) {
                return new RecentProgramHolder(itemView, Glide.with(getContext()));
            }
        });
        seamlessAdapter = new RecyclerAdapter<>(R.layout.holder_seamless, new IRecyclerView() {
            @Override
            public BaseViewHolder createHolder(View itemView) {
                return new SeamlessHolder(itemView, Glide.with(getContext()),
                        getContext());
            }
        });

        recentRecycler.setAdapter(recentAdapter);
        seamlessRecycler.setAdapter(seamlessAdapter);
        // The scrollListener field initializer has already run when the constructor body calls
        // initView, so the same non-null listener is attached to both rows.
        recentRecycler.addOnScrollListener(scrollListener);
        seamlessRecycler.addOnScrollListener(scrollListener);

        recentRecycler.addItemDecoration(
                new SpaceItemDecoration((int) getResources().getDimension(R.dimen.item_margin_right), (int) getResources().getDimension(R.dimen.common_screen_space)));
        // Only the recent row routes taps to this view, which is why onItemClick reads from
        // recentAdapter.
        recentRecycler.addOnItemTouchListener(
                new RecyclerViewOnItemClickListener(getContext(), recentRecycler, this));

        seamlessRecycler.addItemDecoration(
                new SpaceItemDecoration((int) getResources().getDimension(R.dimen.item_margin_right), (int) getResources().getDimension(R.dimen.common_screen_space)));
    }

    /**
     * Maps RecyclerView states onto a boolean. DRAGGING and SETTLING both report true and IDLE
     * reports false, so after a fling the listener sees true until the row stops.
     */
    RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {

        @Override
        public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);

            if(scrollingListener!=null){
                if(newState==RecyclerView.SCROLL_STATE_DRAGGING){
                    scrollingListener.isScrolling(true);
                }else if(newState==RecyclerView.SCROLL_STATE_IDLE){
                    scrollingListener.isScrolling(false);
                }else if(newState==RecyclerView.SCROLL_STATE_SETTLING){
                    scrollingListener.isScrolling(true);
                }
            }
        }
    };

    @Override
    public void onItemClick(View view, int position) {
        try {
            // A true result means the connection check failed, so navigation is skipped.
            if(NetworkStateManager.getInstance().checkNetworkDisconnectedWithDialog(view.getContext(), null)){
                return;
            }
            // Sends the tapped item's picture, an empty string, its broadcast id turned into a
            // string and the VOD code. Any exception, such as a position outside the adapter, is
            // printed and the tap is ignored.
            ActivityStarter.startVodDetailActivity(getContext(), recentAdapter.getItem(position).getPicture(), "", String.valueOf(recentAdapter.getItem(position).getBroadCastId()), VodDetailEnum.VOD.getCodeNum());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    public void setRecyclerScrollingListener(RecyclerViewScrollingListener scrollingListener){
        this.scrollingListener =scrollingListener;
    }

    /**
     * A null response leaves the row as it was. An empty SeamList hides the title, row and glow;
     * otherwise all three are shown and the adapter's items are replaced. Any exception, such as a
     * null SeamList, hides all three.
     */
    public void updateSeamless(SeamlessResponse list){
        if(list!=null) {
            try {
                if (list.SeamList.size() == 0) {
                    seamlessTitle.setVisibility(View.GONE);
                    seamlessRecycler.setVisibility(View.GONE);

                    seamlessGlow.setVisibility(View.GONE);
                } else {
                    seamlessGlow.setVisibility(View.VISIBLE);

                    seamlessTitle.setVisibility(View.VISIBLE);
                    seamlessRecycler.setVisibility(View.VISIBLE);
                    // The title is the logged-in user's name followed by a fixed escaped text
                    // suffix.
                    seamlessTitle
                            .setText(LoginManager.getInstance().
                                    getUserName(getContext())+"\ub2d8\uc774 \uc2dc\uccad\ud55c \uc601\uc0c1");
                    seamlessAdapter.initializeItems(list.SeamList);
                }
            } catch (Exception e) {
                seamlessTitle.setVisibility(View.GONE);
                seamlessRecycler.setVisibility(View.GONE);

                seamlessGlow.setVisibility(View.GONE);
            }
        }
    }
    /**
     * A non-empty list replaces the adapter items and shows the row and glow. An empty list only
     * hides them and leaves the old items in the adapter. A null list throws, and the catch hides
     * them the same way.
     */
    public void updateWithVisibility(ArrayList<VodItem> list){
        try {
            if(list.size()>0){
                recentAdapter.initializeItems(list);
                recentRecycler.setVisibility(View.VISIBLE);

                recentGlow.setVisibility(View.VISIBLE);

            }else{
                recentRecycler.setVisibility(View.GONE);

                recentGlow.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            recentRecycler.setVisibility(View.GONE);

            recentGlow.setVisibility(View.GONE);
        }
    }
}
