/*
 * Concrete binding for the on-air player layout. It finds the layout's views by slot, passes them
 * to OnAirPlayerBinding and tracks pending work in one dirty-flag word. Construction maps the view
 * tree, clears the root's marker tag, attaches itself to the root and marks itself dirty. No
 * expressions are bound here, so executeBindings does nothing but consume the flags.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.databinding2.PurchaseViewBinding;

import com.zalraren.downloadapp.kots.widget.videoPlayer.onAirPlayer.OnAirPlayerView;

import app.resources.ViewIds;

public class OnAirPlayerViewBinding extends OnAirPlayerBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  // views
  @NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

  // runtime flag
  private long mDirtyFlags = -1L;

  static {
    sIncludes = null;
    // Each view id maps to its slot in the array that mapBindings fills. Slot 0 is the root, so
    // the ids take slots 1 to 9 and the array size is 10.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(ViewIds.ViewOnairPurchase, 1);
    sViewsWithIds.put(ViewIds.videoViewArea, 2);
    sViewsWithIds.put(ViewIds.imbcPlayer, 3);
    sViewsWithIds.put(ViewIds.googleAdViewContainer, 4);
    sViewsWithIds.put(ViewIds.setting_compose_view, 5);
    sViewsWithIds.put(ViewIds.layout_mbic_vod_replay, 6);
    sViewsWithIds.put(ViewIds.btn_mbic_vod_replay, 7);
    sViewsWithIds.put(ViewIds.btn_mbic_vod_replay_close, 8);
    sViewsWithIds.put(ViewIds.tv_ad_continue_notice, 9);
  }

  public OnAirPlayerViewBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
  }

  private OnAirPlayerViewBinding(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Slot 1 holds the included purchase view. It is wrapped with PurchaseViewBinding.bind, or
    // passed as null if mapBindings found nothing there.
    super(bindingComponent, root, 0, bindings[1] != null ? PurchaseViewBinding.bind((View) bindings[1]) : null, (android.widget.Button) bindings[7], (android.widget.ImageButton) bindings[8], (android.widget.FrameLayout) bindings[4], (com.zalraren.imbcplayer.player.view.IMBCCustomPlayer) bindings[3], (android.widget.LinearLayout) bindings[6], (androidx.compose.ui.platform.ComposeView) bindings[5], (android.widget.TextView) bindings[9], (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]);
    this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    this.rootLayout.setTag(null);
    // Stores this binding as the root view's tag so the runtime can find it again from the view.
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // Replaces the flags with the single bit 0x2 instead of OR-ing it in, so hasPendingBindings
      // stays true until the next executeBindings.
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
  public boolean setVariable(int variableId, @Nullable Object variable) {
    boolean variableSet = true;
    // Only variable id 2 is handled, and any other id returns false. A value of the wrong type
    // throws ClassCastException.
    if (2 == variableId) {
      setBinding((com.zalraren.downloadapp.kots.widget.videoPlayer.onAirPlayer.OnAirPlayerView) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setBinding(@Nullable OnAirPlayerView Binding) {
    // Stores the value only; it sets no dirty bit and requests no rebind.
    this.mBinding = Binding;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // Reads and clears the flags under the same lock as invalidateAll. An invalidation that
      // comes in after the clear therefore stays pending.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
  }
  // dirty flag
  /* flag mapping
      flag 1 (0x2L): null
  flag mapping end*/
}
