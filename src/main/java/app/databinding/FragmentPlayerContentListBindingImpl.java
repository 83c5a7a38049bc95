/*
 * Concrete binding for fragment_player_content_list. The public constructor lets mapBindings fill
 * a six-slot array with the root ConstraintLayout and the five id-registered children, then passes
 * the children to FragmentPlayerContentListBinding in its parameter order. The layout has no
 * variables or expressions, so a single dirty flag only records whether the pending rebind has
 * run.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class FragmentPlayerContentListBindingImpl extends FragmentPlayerContentListBinding  {

    /**
     * Null because this layout includes no other binding layouts.
     */
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view id to its array slot; slot 0 is kept for the root, so title through loading
     * take slots 1 to 5 and the array needs 6 entries.
     */
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(app.resources.ViewIds.title, 1);
        sViewsWithIds.put(app.resources.ViewIds.close_button, 2);
        sViewsWithIds.put(app.resources.ViewIds.divider, 3);
        sViewsWithIds.put(app.resources.ViewIds.recyclerView, 4);
        sViewsWithIds.put(app.resources.ViewIds.loading, 5);
    }
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public FragmentPlayerContentListBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private FragmentPlayerContentListBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageButton) bindings[2]
            , (android.view.View) bindings[3]
            , (android.widget.ProgressBar) bindings[5]
            , (androidx.recyclerview.widget.RecyclerView) bindings[4]
            , (android.widget.TextView) bindings[1]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // After the root's tag is cleared, setRootTag stores this binding on root so a later bind
        // on the same view can find it.
        this.mboundView0.setTag(null);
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
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
            // Returns true for any id even though the value is discarded, since the layout
            // declares no variables.
            return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Nothing to apply; clearing the flag is what makes hasPendingBindings report false
            // after the first pass.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
