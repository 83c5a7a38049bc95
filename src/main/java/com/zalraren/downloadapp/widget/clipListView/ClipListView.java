/*
 * Shows a vertical list that loads one of three kinds of content through the shared
 * ClipListRequestUtil singleton and draws each row with ClipListHolder. The constructor inflates
 * the layout, builds the adapter and registers the response callbacks. initClipList then picks
 * which request to send. Each response replaces clipList and goes through update, which either
 * shows the empty view or rebuilds the adapter with the current header text. Row taps reach
 * onItemClick, which checks the network and hands the item to the registered OnClipClickListener,
 * while clickItem lets a caller move on to the item after a given one.
 */
package com.zalraren.downloadapp.widget.clipListView;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.bumptech.glide.Glide;
import com.zalraren.downloadapp.R;
import com.zalraren.downloadapp.model.original.OriginalContentList;
import com.zalraren.downloadapp.model.original.OriginalContentList.ContentItem;
import com.zalraren.downloadapp.utils.ActivityStarter;
import com.zalraren.downloadapp.utils.adapter.BaseViewHolder;
import com.zalraren.downloadapp.utils.adapter.IRecyclerView;
import com.zalraren.downloadapp.utils.adapter.RecyclerAdapter;
import com.zalraren.downloadapp.utils.net.NetworkStateManager;
import com.zalraren.downloadapp.utils.recycler.RecyclerViewEmptySupport;
import com.zalraren.downloadapp.utils.recycler.RecyclerViewOnItemClickListener;
import com.zalraren.downloadapp.view.clip.BroadcastItem;
import com.zalraren.downloadapp.view.clip.ClipItem;
import com.zalraren.downloadapp.widget.emptyView.EmptyView;

import java.util.ArrayList;
import java.util.List;

public class ClipListView extends FrameLayout implements  RecyclerViewOnItemClickListener.OnItemClickListener{

    private RecyclerViewEmptySupport recyclerView;
    private EmptyView emptyView;
    private RecyclerAdapter adapter;
    private ClipListHolder.OnClipClickListener clipListener = null;
    private Context context;
    private String headerText = "";
    private TextView titleView;
    /**
     * Holds whatever the last response delivered: ClipItem, ContentItem or BroadcastItem objects,
     * or null after a null original-list response, in which case both click handlers return early.
     */
    private ArrayList clipList = new ArrayList<>();
    private int selectedIndex = -1;

    public ClipListView(Context context) {
        this(context,null);
    }


    // Notifies the listener with the item that follows the given one in the list
    public void clickItem(Object data){
        if(clipListener == null || clipList == null)return;

        // Walks until it finds an item of the same type as data with an equal id; items of any
        // other type never match, so if nothing matches currentPosition ends equal to the list
        // size.
        int currentPosition = 0;
        for(Object item : clipList){
            if(item instanceof ClipItem) {
                if((data instanceof ClipItem)){
                    String clipId = ((ClipItem) item).getClipId();
                    String newId = ((ClipItem) data).getClipId();
                    if(clipId.equals(newId)) break;
                }
            }else if(item instanceof ContentItem){
                if((data instanceof ContentItem)){
                    int clipId = ((ContentItem) item).contentId;
                    int newId = ((ContentItem) data).contentId;
                    if(clipId == newId) break;
                }

            }
            currentPosition++;
        }
        // Fires only when a next item exists. With three items and a match at index 1, the
        // listener gets index 2 with false; a match at index 2, or no match (position 3), sends
        // nothing.
        if(currentPosition < clipList.size() -1){
            clipListener.OnClipClick(clipList.get(currentPosition +1) , false);

        }

    }

    public void initClipList(String broadCast, String headerText, String contType){
        this.headerText = headerText;
        // The title is shown only when headerText is empty, and the sketch and original branches
        // hide it in every case.
        titleView.setVisibility(headerText.equals("") ? VISIBLE : GONE);
        // contType chooses the request: "C" for clips, "S" for sketches, anything else for the
        // original list, whose id must parse as an int or Integer.parseInt throws
        // NumberFormatException.
        if(contType.equals("C")){
            ClipListRequestUtil.getInstance().requestClipList(broadCast);
        }else if( contType.equals("S")){
            titleView.setVisibility(GONE);
            ClipListRequestUtil.getInstance().requestSketchList(broadCast);
        }else{
            titleView.setVisibility(GONE);
            ClipListRequestUtil.getInstance().requestOriginalList(Integer.parseInt(broadCast));
        }
    }

    public void initializeView(){

        View mainView = LayoutInflater.from(context).inflate(R.layout.view_recycler, this);

        recyclerView = mainView.findViewById(R.id.viewRecycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));

        // Taps are routed through RecyclerViewOnItemClickListener back to onItemClick on this
        // view.
        recyclerView.addOnItemTouchListener(
                new RecyclerViewOnItemClickListener(getContext(), recyclerView, this));

        emptyView = mainView.findViewById(R.id.emptyView);
        emptyView.setEmptyText( getResources().getString(R.string.text_empty_clip_vod) );

        emptyView.setTextAttrs((int)getResources().getDimension(R.dimen.search_title_margin_bottom),
                (int)getResources().getDimension(R.dimen.detail_no_clip_padding_top));


        titleView = (TextView) findViewById(R.id.title);
        titleView.setText("화제의 1분");
        titleView.setPadding((int)context.getResources().getDimension(R.dimen.common_screen_space),
                (int)context.getResources().getDimension(R.dimen.detail_clp_title_space),
                (int)context.getResources().getDimension(R.dimen.common_screen_space),
                (int)context.getResources().getDimension(R.dimen.detail_clp_title_space));

        // createHolder reads the headerText field each time a holder is built, so new holders pick
        // up the value current at that moment rather than at adapter creation.
        adapter = new RecyclerAdapter<>(R.layout.holder_clip_list, new IRecyclerView() {
            @Override
            public BaseViewHolder createHolder(View view) {
                return new ClipListHolder(context, view,
                        Glide.with(context),headerText);
            }
        });

        recyclerView.setAdapter(adapter);
        // Each of the three response callbacks replaces clipList wholesale and refreshes through
        // update; the failure callbacks do nothing, so the previous list and display stay as they
        // were.
        ClipListRequestUtil.getInstance().setClipListListener(new ClipListRequestUtil.RequestClipListListener() {
            @Override
            public void onResponse(List<ClipItem> clipItems) {
                clipList = (ArrayList) clipItems;
                if(clipList != null){
                    update(clipList);
                }
            }

            @Override
            public void onFailure(String error) {

            }
        });
        ClipListRequestUtil.getInstance().setOriginalListListener(new ClipListRequestUtil.RequestOriginalListListener(){
            @Override
            public void onResponse(OriginalContentList broadcastItems) {
                // A null response sets clipList to null, which skips update and makes both click
                // handlers return early until another response arrives.
                clipList = broadcastItems == null ? null : (ArrayList) broadcastItems.getContentList();
                if(clipList != null){
                    update(clipList);
                }
            }

            @Override
            public void onFailure(String error) {

            }
        });
        ClipListRequestUtil.getInstance().setSketchListListener(new ClipListRequestUtil.RequestSketchListListener() {
            @Override
            public void onResponse(List<BroadcastItem> broadcastItems) {
                clipList = (ArrayList) broadcastItems;
                if(clipList != null){
                    update(clipList);
                }
            }

            @Override
            public void onFailure(String error) {

            }
        });

    }

    /**
     * Builds a fresh adapter instead of notifying the old one, so every holder is recreated with
     * the new header text; it is filled from the clipList field, not from any list passed to
     * update.
     */
    public void notifyDataSetChanged(String headerText) {

        this.headerText = headerText;

        adapter = new RecyclerAdapter<>(R.layout.holder_clip_list, new IRecyclerView() {
            @Override
            public BaseViewHolder createHolder(View view) {
                return new ClipListHolder(context, view, Glide.with(context), ClipListView.this.headerText);
            }
        });
        recyclerView.setAdapter(adapter);
        adapter.initializeItems(clipList);
    }

    @Override
    public void onItemClick(View view, int position) {

        if(clipList == null)return;
        Object obj = clipList.get(position);
        // The network check runs after the item lookup but before any dispatch, and a true result
        // drops the tap.
        if(NetworkStateManager.getInstance().checkNetworkDisconnectedWithDialog(context, null) == true)return;

        if(obj instanceof ClipItem){
            if(clipListener != null){
                clipListener.OnClipClick(obj,true);
            }else{
                // Without a listener a ClipItem opens its detail screen, turns off the transition
                // animation and finishes the current screen, which requires context to be an
                // Activity.
                ActivityStarter.startClipDetailActivity(context, ((ClipItem) obj).getClipId(), null, ((ClipItem) obj).getClipImg());
                ((Activity)context).overridePendingTransition(0,0);
                ((Activity)context).finish();
            }

        }else if(obj instanceof ContentItem) {
            // ContentItem and BroadcastItem rows have no fallback, so without a listener their
            // taps do nothing.
            if (clipListener != null) {
                clipListener.OnClipClick(obj, true);
            }
        }else if(obj instanceof BroadcastItem){
            if(clipListener != null){
                clipListener.OnClipClick(obj,true);
            }
        }
    }

    public void setClipListener( ClipListHolder.OnClipClickListener listener ){
        clipListener = listener;
    }

    public void setEmptyView() {
        recyclerView.setEmptyView(emptyView);
    }
    /**
     * An empty list attaches the empty view and clears the rows, while a non-empty list is loaded
     * and then the adapter is rebuilt through notifyDataSetChanged. Any exception, such as a null
     * list failing on size(), hides the whole view.
     */
    public void update( ArrayList items){
        try {
            if (items.size() == 0) {
                setEmptyView();
                adapter.initializeItems(items);
            } else {
                adapter.initializeItems(items);
                notifyDataSetChanged(headerText);
            }
        }catch (Exception e){
            setVisibility(GONE);
        }

    }
    public ClipListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Must be set before initializeView, which reads this field for inflation, the layout
        // manager and the holders.
        this.context = context;
        initializeView();
    }
}
