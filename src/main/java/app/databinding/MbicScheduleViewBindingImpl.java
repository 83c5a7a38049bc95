/*
 * Concrete schedule-view binding. The public constructor maps the root and three id-tagged
 * children into a four-slot array, passes them to the parent, then tags the root and requests a
 * first rebind. The binding variable is accepted through setVariable or setBinding and stored in
 * the inherited field. executeBindings reads no variable and only clears the dirty flags.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.zalraren.downloadapp.kots.view.onAir.schedule.MbicScheduleDaySelectView;
import com.zalraren.downloadapp.kots.view.onAir.schedule.ScheduleView;

import app.resources.ViewIds;

public class MbicScheduleViewBindingImpl extends MbicScheduleViewBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot 0 is reserved for the root view, which has no entry here, so the three ids take
        // slots 1 to 3 and the array size below is 4.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(ViewIds.closeBtn, 1);
        sViewsWithIds.put(ViewIds.scheduleDaySelectView, 2);
        sViewsWithIds.put(ViewIds.recyclerView_schedule, 3);
    }

    public MbicScheduleViewBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private MbicScheduleViewBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // bindings[0], the root itself, becomes the container field, so the root is reached
        // through container instead of a separate field.
        super(bindingComponent, root, 0
            , (android.widget.ImageButton) bindings[1]
            , (android.widget.LinearLayout) bindings[0]
            , (androidx.recyclerview.widget.RecyclerView) bindings[3]
            , (MbicScheduleDaySelectView) bindings[2]
            );
        // Clears the root's plain tag before setRootTag stores this binding on the root view.
        this.container.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets a single bit in place of the all-ones initial value; any nonzero value
                // makes hasPendingBindings true.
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
        // Only variable id 2 is recognised. The cast throws ClassCastException if the value is not
        // a ScheduleView, and any other id returns false without storing anything.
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
        // Only stores the reference, which getBinding later reads back.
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
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
