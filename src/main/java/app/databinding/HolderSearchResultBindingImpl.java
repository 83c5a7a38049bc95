/*
 * Implements the search-result binding with no variables and no observed data. The constructor
 * maps six views into the parent fields, and executeBindings only clears the dirty flag, so a
 * rebind never changes a view. setVariable reports every id as accepted without storing anything,
 * and onFieldChange never reports a change.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import app.resources.ViewIds;

public class HolderSearchResultBindingImpl extends HolderSearchResultBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final android.util.SparseIntArray sViewsWithIds;
  static {
    // These are ids for slots 1 to 5; slot 0 is the root container, found by its layout tag.
    sViewsWithIds = new android.util.SparseIntArray();
    sViewsWithIds.put(ViewIds.iv_search_result_img, 1);
    sViewsWithIds.put(ViewIds.tv_html_title, 2);
    sViewsWithIds.put(ViewIds.tv_search_result_cnt, 3);
    sViewsWithIds.put(ViewIds.tv_search_result_channel, 4);
    sViewsWithIds.put(ViewIds.tv_search_result_date, 5);
  }

  public HolderSearchResultBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
  }
  private HolderSearchResultBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Slots are assigned by id, not by argument order. The count view is slot 3 and the channel
    // view slot 4, as in sViewsWithIds, so bindings[4] goes to tvSearchResultChannel and
    // bindings[3] to tvSearchResultCnt.
    super(bindingComponent, root, 0
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
        , (android.widget.ImageView) bindings[1]
        , (com.zalraren.downloadapp.kots.widget.common.CommonHtmlTextView) bindings[2]
        , (android.widget.TextView) bindings[4]
        , (android.widget.TextView) bindings[3]
        , (android.widget.TextView) bindings[5]
        );
    this.clContainer.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // 0x1 is the only bit used, and it only marks a pending pass.
        mDirtyFlags = 0x1L;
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
    return variableSet;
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
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
