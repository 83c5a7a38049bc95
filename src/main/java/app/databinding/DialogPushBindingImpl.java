/*
 * Concrete binding for dialog_push, with no variables and no observed fields. The constructor lets
 * mapBindings walk the root into a five-slot array and passes slots 1 to 4 to DialogPushBinding.
 * It then clears the root's tag, registers itself on the root and marks itself dirty.
 * executeBindings only clears mDirtyFlags, which is the value hasPendingBindings checks.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import app.resources.ViewIds;

public class DialogPushBindingImpl extends DialogPushBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Maps each view id to its slot in the bindings array; slot 0 holds the root, so these
        // slots start at 1.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(ViewIds.tv_dialog_push_content, 1);
        sViewsWithIds.put(ViewIds.tv_dialog_push_explan, 2);
        sViewsWithIds.put(ViewIds.tv_dialog_ok, 3);
        sViewsWithIds.put(ViewIds.iv_dialog_cancel, 4);
    }
    // views
    @NonNull
    private final android.view.ViewGroup mboundView0;

    public DialogPushBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 5 slots are the root plus the four entries of sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private DialogPushBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts follow the slot table: ivDialogCancel comes from slot 4 and
        // tvDialogPushContent from slot 1. The 0 observable fields matches onFieldChange always
        // returning false.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[4]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[2]
            );
        this.mboundView0 = (android.view.ViewGroup) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Leaves a rebind pending, so executeBindings runs once after construction.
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
            // There are no expressions to apply, so clearing the flags is the whole bind and makes
            // hasPendingBindings return false.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
