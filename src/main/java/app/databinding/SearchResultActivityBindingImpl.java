/*
 * Concrete binding for activity_search_result that locates its views and hands them to the base
 * class. mapBindings walks the root into an eight-slot array using the id table below. The private
 * constructor then casts each slot into the base fields in declaration order. No variables or
 * observed fields exist, so a rebind only resets mDirtyFlags.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.resources.ViewIds;

public class SearchResultActivityBindingImpl extends SearchResultActivityBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  private static final android.util.SparseIntArray sViewsWithIds;
  static {
    // Slots 1 to 7 hold the identified views and slot 0 is the root, which is why mapBindings is
    // asked for 8 slots.
    sViewsWithIds = new android.util.SparseIntArray();
    sViewsWithIds.put(ViewIds.common_back_btn, 1);
    sViewsWithIds.put(ViewIds.ll_search_box, 2);
    sViewsWithIds.put(ViewIds.searchByTextEt, 3);
    sViewsWithIds.put(ViewIds.speech_recog_btn, 4);
    sViewsWithIds.put(ViewIds.tl_search_result, 5);
    sViewsWithIds.put(ViewIds.view_search_result, 6);
    sViewsWithIds.put(ViewIds.vp_search_result, 7);
  }

  private long mDirtyFlags = -1;

  public SearchResultActivityBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
  }

  private SearchResultActivityBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // A local field count of 0 matches onFieldChange watching nothing; bindings[0] becomes
    // clContainer.
    super(bindingComponent, root, 0
      , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
      , (com.zalraren.downloadapp.kots.widget.common.CommonBackBtn) bindings[1]
      , (android.widget.LinearLayout) bindings[2]
      , (com.zalraren.downloadapp.kots.widget.search.SearchByTextEditText) bindings[3]
      , (com.zalraren.downloadapp.kots.widget.search.SpeechRecogBtnView) bindings[4]
      , (com.google.android.material.tabs.TabLayout) bindings[5]
      , (android.view.View) bindings[6]
      , (androidx.viewpager2.widget.ViewPager2) bindings[7]
      );
    // Clears the root's layout marker tag before setRootTag ties this binding to root.
    this.clContainer.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Any nonzero value makes hasPendingBindings return true until executeBindings sets it
        // back to 0.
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
    switch (localFieldId) {
      default: return false;
    }
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      mDirtyFlags = 0;
    }
  }

}
