/*
 * Shows a vertical list of WeekClip rows, each drawn by a WeekClipHolder that shares one Glide
 * request manager. The constructor inflates the shared recycler layout and builds the adapter, and
 * updateHitClip later replaces the rows with a new list.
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
import com.zalraren.downloadapp.utils.recycler.RecyclerViewOnItemClickListener;
import com.zalraren.downloadapp.view.clip.week.WeekClip;
import com.zalraren.downloadapp.widget.emptyView.EmptyView;

import java.util.ArrayList;

public class WeekClipListView extends FrameLayout implements RecyclerViewOnItemClickListener.OnItemClickListener {

    private RecyclerView recyclerView;
    private EmptyView emptyView;
    private RecyclerAdapter<WeekClip> adapter;
    private RequestManager glideManager;

    public WeekClipListView(@NonNull Context context) {
        this(context, null);
    }

    public WeekClipListView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    private void initViews() {
        // One RequestManager tied to this view's context is shared by every holder instead of
        // being created per row.
        glideManager = Glide.with(getContext());

        View view = LayoutInflater.from(getContext()).inflate(R.layout.view_recycler, this);
        recyclerView = view.findViewById(R.id.viewRecycler);
        emptyView = view.findViewById(R.id.emptyView);
        emptyView.setEmptyText( getResources().getString(R.string.text_empty_clip_vod) );
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        // Padding is cleared here so rows reach the list's edges whatever padding the inflated
        // layout gave it.
        recyclerView.setPadding(0,0,0,0);
        adapter = new RecyclerAdapter<>(R.layout.holder_week_clip, new IRecyclerView() {
            @Override
            public BaseViewHolder createHolder(View view) {
                return new WeekClipHolder(getContext(), view, glideManager);
            }
        });

        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onItemClick(View view, int position) {

    }

    /**
     * Takes WeekClip items and passes them straight to the adapter, which both constructors set
     * through initViews before any caller can reach it.
     */
    public void updateHitClip( ArrayList<WeekClip> items ){
        if(adapter != null){
            adapter.initializeItems(items);
        }
    }

}
