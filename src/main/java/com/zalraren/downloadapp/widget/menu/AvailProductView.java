/*
 * Inflates a vertical recycler list into this frame and fills it with available products. Each
 * call to update replaces the adapter, and any failure while doing so hides the whole view.
 */
package com.zalraren.downloadapp.widget.menu;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zalraren.downloadapp.R;
import com.zalraren.downloadapp.utils.recycler.RecyclerViewEmptySupport;

import java.util.ArrayList;

public class AvailProductView extends FrameLayout {

    private final Context context;

    private AvailProductAdapter adapter;
    private RecyclerViewEmptySupport recyclerView;

    public AvailProductView(@NonNull Context context) {
        this(context, null);
    }

    public AvailProductView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;

        // The recycler must exist before update is called, because update calls setAdapter on it
        // directly.
        initRecyclerView();
    }

    private void initRecyclerView() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.view_recycler, this);
        recyclerView = view.findViewById(R.id.viewRecycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
    }


    public void update(ArrayList<AvailProductResponse.AvailProduct> availProducts) {
        try {
            // Null on the first update. Later updates clear the previous adapter's vouchers before
            // it is dropped.
            if (adapter != null) {
                adapter.clearVoucher();
            }
            adapter = new AvailProductAdapter(context, availProducts);
            recyclerView.setAdapter(adapter);
        } catch (Exception e) {
            setVisibility(GONE);
        }
    }

}
