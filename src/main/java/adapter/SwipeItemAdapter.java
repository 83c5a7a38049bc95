package adapter;

import androidx.recyclerview.widget.RecyclerView;

import com.daimajia.swipe.interfaces.SwipeAdapterInterface;

/**
 * Base of lists whose rows slide open on a swipe (com.daimajia.swipe.SwipeLayout). A subclass names
 * the SwipeLayout of each row through getSwipeLayoutResourceId(int).
 */
public abstract class SwipeItemAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH>
        implements SwipeAdapterInterface {
}
