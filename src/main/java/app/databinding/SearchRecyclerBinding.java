/*
 * Concrete binding for the search result layout. It fills SearchResultFragmentBinding's empty
 * text, recycler and loading views from the mapped view tree. It has no variables or observed
 * fields. Its only runtime state is the dirty flag, which invalidateAll sets and executeBindings
 * clears.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.resources.ViewIds;

public class SearchRecyclerBinding extends SearchResultFragmentBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  // views
  @NonNull
  private final android.widget.LinearLayout rootLayout;

  // runtime flag
  private long mDirtyFlags = -1L;

  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // fragment_recycler takes slot 1, emptyTextView slot 2 and loadingLinear slot 3. Slot 0 is the
    // root, which gives the size 4 passed to mapBindings.
    sViewsWithIds.put(ViewIds.fragment_recycler, 1);
    sViewsWithIds.put(ViewIds.emptyTextView, 2);
    sViewsWithIds.put(ViewIds.loadingLinear, 3);
  }

  public SearchRecyclerBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }

  private SearchRecyclerBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Reorders the slots to match the superclass parameters: slot 2 becomes emptyTextView, slot 1
    // fragmentRecycler and slot 3 loadingLinear.
    super(bindingComponent, root, 0, (android.widget.TextView) bindings[2], (androidx.recyclerview.widget.RecyclerView) bindings[1], (android.widget.LinearLayout) bindings[3]);
    this.rootLayout = (android.widget.LinearLayout) bindings[0];
    // Clears the root's marker tag, so later getTag() calls on it return null.
    this.rootLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      // True from construction until the first executeBindings, because invalidateAll leaves 0x1
      // set.
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    boolean variableSet = true;
    // Returns true for every id and stores nothing.
    return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
  }
  // dirty flag
  /* flag mapping
      flag 0 (0x1L): null
  flag mapping end*/
}
