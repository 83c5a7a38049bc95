/*
 * Shows a horizontal strip of BroadcastItem cards that is built once in the constructor.
 * Construction inflates the shared recycler layout, gives every HitClipHolder the same Glide
 * request manager and adds spacing between items. Callers fill the strip through updateHitClip,
 * which hands the list straight to the adapter.
 */
package com.zalraren.downloadapp.widget.clipListView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.zalraren.downloadapp.R;
import com.zalraren.downloadapp.utils.adapter.BaseViewHolder;
import com.zalraren.downloadapp.utils.adapter.IRecyclerView;
import com.zalraren.downloadapp.utils.adapter.RecyclerAdapter;
import com.zalraren.downloadapp.utils.adapter.SpaceItemDecoration;
import com.zalraren.downloadapp.utils.recycler.RecyclerViewOnItemClickListener;
import com.zalraren.downloadapp.view.clip.BroadcastItem;
import com.zalraren.downloadapp.widget.emptyView.EmptyView;

import java.util.ArrayList;

public class HitClipListView extends FrameLayout implements RecyclerViewOnItemClickListener.OnItemClickListener {

    private RecyclerView recyclerView;
    private EmptyView emptyView;
    private RecyclerAdapter<BroadcastItem> adapter;
    private RequestManager glideManager;

    public HitClipListView(@NonNull Context context) {
        this(context, null);
    }

    public HitClipListView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    private void initViews() {
        // One RequestManager tied to this view's context is created up front and shared by every
        // holder the adapter creates, rather than one per row.
        glideManager = Glide.with(getContext());

        View view = LayoutInflater.from(getContext()).inflate(R.layout.view_recycler, this);
        recyclerView = view.findViewById(R.id.viewRecycler);
        emptyView = view.findViewById(R.id.emptyView);
        emptyView.setEmptyText( getResources().getString(R.string.text_empty_clip_vod) );
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));

        adapter = new RecyclerAdapter<>(R.layout.holder_hit_clip, new IRecyclerView() {
            @Override
            public BaseViewHolder createHolder(View view) {
                return new HitClipHolder(getContext(), view, glideManager);
            }
        });

        // The spacing comes from two dimension resources, each truncated to whole pixels by its
        // int cast before it reaches the decoration.
        recyclerView.addItemDecoration(new SpaceItemDecoration(
                (int)getResources().getDimension(R.dimen.item_margin_right),
                (int)(getResources().getDimension(R.dimen.common_screen_space))));

        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onItemClick(View view, int position) {

    }

    public void updateHitClip(ArrayList<BroadcastItem> items){
        // Both constructors assign the adapter through initViews, so after construction this check
        // always passes and the items replace whatever the strip showed before.
        if(adapter != null){
            adapter.initializeItems(items);
        }
    }

}
