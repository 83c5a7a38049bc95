/*
 * Concrete binding for fragment_clip_list. The constructor maps the inflated tree into a four-slot
 * array, hands the typed views to the parent class, tags the root with this binding and marks it
 * dirty. No layout expressions are bound, so executeBindings only clears the dirty flags. The one
 * variable id it accepts is stored without scheduling a rebind.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.resources.ViewIds;

import com.zalraren.downloadapp.kots.view.clip.ClipListFragment;

public class ClipListFragmentBindingImpl extends ClipListFragmentBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    // Slots 1 to 3 hold the views found by these ids and slot 0 holds the root view itself, which
    // is why mapBindings is asked for 4 slots.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(ViewIds.clip_empty_textview, 1);
    sViewsWithIds.put(ViewIds.clip_recycler_view, 2);
    sViewsWithIds.put(ViewIds.vod_go_to_top_button, 3);
  }

  // number of changes and invalidation flags
  private long mDirtyFlags = -1L;

  public ClipListFragmentBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }
  private ClipListFragmentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The array indices must match the puts above: slot 1 is the TextView, slot 0 the FrameLayout
    // root, slot 2 the RecyclerView and slot 3 the ImageButton. A mismatch fails a cast at
    // construction.
    super(bindingComponent, root, 0
        , (TextView) bindings[1]
        , (FrameLayout) bindings[0]
        , (RecyclerView) bindings[2]
        , (ImageButton) bindings[3]
        );
    // initialize views
    this.clipFragmentParent.setTag(null);
    // Clearing the root's tag and then calling setRootTag leaves the root pointing at this
    // binding, so a later bind on the same view can find it.
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // mDirtyFlags starts at -1 (all bits set), so hasPendingBindings is true even before this
        // runs; afterwards one bit stays set until executeBindings resets the flags to 0.
        mDirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // Only variable id 2 is accepted. Any other id returns false, and a value that is not a
    // ClipListFragment throws ClassCastException at the cast.
    if (2 == variableId) {
      setBinding((ClipListFragment) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setBinding(@Nullable ClipListFragment Binding) {
    // Stores the reference without touching mDirtyFlags or calling requestRebind, so this call
    // alone refreshes nothing.
    this.binding = Binding;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // With 0 local fields passed to the parent class, no observed field change ever marks this
    // binding dirty.
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      mDirtyFlags = 0;
    }
  }
}
