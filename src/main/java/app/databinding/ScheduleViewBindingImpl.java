/*
 * Concrete binding for view_schedule_view. The constructor maps the tree into four slots, passes
 * the typed views to the parent class, tags the root with this binding and marks it dirty. With no
 * layout expressions, executeBindings only resets the dirty flags. Storing the variable through
 * setBinding schedules no rebind.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.resources.ViewIds;

import com.zalraren.downloadapp.kots.view.onAir.schedule.ScheduleView;
import com.zalraren.downloadapp.kots.widget.scheduleDaySelectView.ScheduleDaySelectView;

public class ScheduleViewBindingImpl extends ScheduleViewBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    // Slot 0 is reserved for the root LinearLayout, so the id-bearing views take slots 1 to 3 and
    // mapBindings is asked for 4 slots.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(ViewIds.closeBtn, 1);
    sViewsWithIds.put(ViewIds.scheduleDaySelectView, 2);
    sViewsWithIds.put(ViewIds.recyclerView_schedule, 3);
  }

  // number of changes and invalidation flags
  private long mDirtyFlags = -1L;

  public ScheduleViewBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }
  private ScheduleViewBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The casts follow the puts above, not the parameter order: closeBtn comes from slot 1, the
    // root container from slot 0, the RecyclerView from slot 3 and the day selector from slot 2.
    super(bindingComponent, root, 0
        , (ImageButton) bindings[1]
        , (LinearLayout) bindings[0]
        , (RecyclerView) bindings[3]
        , (ScheduleDaySelectView) bindings[2]
        );
    // initialize views
    this.container.setTag(null);
    // Clearing the container's tag, then calling setRootTag, leaves the root mapped to this
    // binding.
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // The field starts at -1, so a binding counts as pending even before this; afterwards one
        // bit stays set until executeBindings clears it.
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
    // Only variable id 2 is accepted; other ids return false and leave the binding untouched.
    if (2 == variableId) {
      setBinding((ScheduleView) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setBinding(@Nullable ScheduleView Binding) {
    // Assigns the inherited field without marking anything dirty, so no view refresh follows from
    // this call.
    this.binding = Binding;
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
