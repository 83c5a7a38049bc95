/*
 * Binds a layout whose LinearLayout root holds one RecyclerView, as a subclass of
 * ChannelListFragmentBinding. The RecyclerView is passed to the parent constructor, while the root
 * is kept here in rootLayout. The accepted variable is an OnAirViewModel stored through
 * setViewmodel without scheduling a rebind. executeBindings only clears the dirty flags.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.resources.ViewIds;

import com.zalraren.downloadapp.kots.view.onAir.OnAirViewModel;

public class OnAirChannelListBindingImpl extends ChannelListFragmentBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    // Only the RecyclerView has an id entry; slot 0 is the root, so mapBindings is asked for 2
    // slots.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(ViewIds.recyclerView_channel_list, 1);
  }
  // views
  @NonNull
  private final LinearLayout rootLayout;

  // number of changes and invalidation flags
  private long mDirtyFlags = -1L;

  public OnAirChannelListBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
  }
  private OnAirChannelListBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // bindings[1] must be the RecyclerView because it was put at index 1 above; any other view
    // there fails the cast.
    super(bindingComponent, root, 0
        , (RecyclerView) bindings[1]
        );
    // initialize views
    this.rootLayout = (LinearLayout) bindings[0];
    // Clearing the tag used during mapping, then calling setRootTag, leaves the root pointing at
    // this binding for later lookups.
    this.rootLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // The flags start at -1 (all bits set); this narrows them to one bit, which keeps
        // hasPendingBindings true until executeBindings zeroes them.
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
    // Variable id 8 is the only one accepted. Any other id returns false, and a value that is not
    // an OnAirViewModel throws ClassCastException at the cast.
    if (8 == variableId) {
      setViewmodel((OnAirViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setViewmodel(@Nullable OnAirViewModel Viewmodel) {
    // viewmodel is inherited from ChannelListFragmentBinding. Storing it leaves mDirtyFlags alone
    // and requests no rebind.
    this.viewmodel = Viewmodel;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      mDirtyFlags = 0;
    }
  }
}
