package app.base;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zalraren.downloadapp.kots.utils.adapter.IRecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * List of one row layout. Each row is inflated from layoutResId, wrapped in the holder that
 * iRecyclerView builds, and shown its item through BaseViewHolder.initializeView.
 */
public class BaseAdapter extends RecyclerView.Adapter<BaseViewHolder> {

    private final int layoutResId;
    private final IRecyclerView iRecyclerView;
    private final ArrayList<Object> items = new ArrayList<>();

    public BaseAdapter(int layoutResId, IRecyclerView iRecyclerView) {
        this.layoutResId = layoutResId;
        this.iRecyclerView = iRecyclerView;
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(layoutResId, parent, false);
        return iRecyclerView.createHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
        holder.initializeView(items.get(position));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public Object getItem(int position) {
        return items.get(position);
    }

    public ArrayList<Object> getItems() {
        return items;
    }

    /**
     * Replaces the rows with a copy of newItems, so later changes to that list show only after
     * another call.
     */
    public void initializeItems(List<?> newItems) {
        items.clear();
        items.addAll(newItems);
        notifyDataSetChanged();
    }
}
