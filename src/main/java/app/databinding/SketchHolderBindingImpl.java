/*
 * Concrete binding for holder_sketch. mapBindings fills a five-slot array from the id table, and
 * the constructor reorders the slots into the base class's parameter order. setVariable routes
 * variable id 2 into setBinding. setBinding only stores the holder and executeBindings only clears
 * mDirtyFlags, so no view is written from the holder here.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.resources.ViewIds;
import com.zalraren.downloadapp.kots.widget.clipListView.SketchViewHolder;

public class SketchHolderBindingImpl extends SketchHolderBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  private static final android.util.SparseIntArray sViewsWithIds;
  static {
    // Slots are 1 thumbnail, 2 title, 3 date and 4 adult image; slot 0 is the ConstraintLayout
    // root, giving 5 slots.
    sViewsWithIds = new android.util.SparseIntArray();
    sViewsWithIds.put(ViewIds.sketch_thumbnail_imageview, 1);
    sViewsWithIds.put(ViewIds.sketch_title_textview, 2);
    sViewsWithIds.put(ViewIds.sketch_date_textview, 3);
    sViewsWithIds.put(ViewIds.special_adult_image, 4);
  }

  @NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

  private long mDirtyFlags = -1;

  public SketchHolderBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }

  private SketchHolderBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Passes bindings[3] first because the base constructor takes the date TextView before the
    // thumbnail.
    super(bindingComponent, root, 0
      , (android.widget.TextView) bindings[3]
      , (android.widget.ImageView) bindings[1]
      , (android.widget.TextView) bindings[2]
      , (android.widget.ImageView) bindings[4]
      );
    this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Uses bit 0x2 rather than the 0x1 of the variable-free bindings; any nonzero value still
        // counts as pending.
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
    // Any other id leaves the holder untouched and returns false.
    if (2 == variableId) {
      setBinding((com.zalraren.downloadapp.kots.widget.clipListView.SketchViewHolder) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setBinding(@Nullable SketchViewHolder Binding) {
    // Stores the holder without setting a dirty bit or calling requestRebind, so this call
    // schedules no rebind.
    this.binding = Binding;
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
