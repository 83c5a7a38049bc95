/*
 * Concrete TalkWriteFragmentBinding: mapBindings collects six slots, with the root in slot 0 and
 * five mapped views in slots 1 to 5. Each slot is cast and passed to the superclass constructor.
 * Unlike the other concrete bindings here, it keeps no root field of its own: it passes slot 0
 * straight to the superclass. A flags word tracks pending rebinds, executeBindings only clears it,
 * and setVariable stores nothing.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import app.resources.ViewIds;

public class TalkWriteBinding extends TalkWriteFragmentBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Each number is the slot index the constructor reads; changing one here means changing
        // the cast index too.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(ViewIds.container, 1);
        sViewsWithIds.put(ViewIds.iv_close, 2);
        sViewsWithIds.put(ViewIds.editTalkContents, 3);
        sViewsWithIds.put(ViewIds.iv_write, 4);
        sViewsWithIds.put(ViewIds.textByteInfo, 5);
    }
    /**
     * Starting at -1 sets every bit, so a rebind counts as pending from construction.
     */
    private long dirtyFlags = -1;
    public TalkWriteBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 6 is the array length: the root in slot 0 plus five mapped views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private TalkWriteBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 0 (the root) and slot 1 (container) go in first as ConstraintLayouts. The others
        // follow the superclass order rather than the slot order, e.g. the edit text from slot 3
        // comes before the close icon from slot 2.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (com.zalraren.downloadapp.view.onAir.talk.CatchBackPressEditText) bindings[3]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.TextView) bindings[5]
            );
        // background is a superclass field; its tag is cleared before setRootTag attaches this
        // binding to root.
        this.background.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x1 marks the binding dirty; requestRebind then schedules executeBindings.
                dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            // No variable id is recognised: nothing is stored, yet true is returned for any id.
            return variableSet;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clears the flags under the lock that hasPendingBindings reads, leaving every view as
            // it was.
            dirtyFlags = 0;
        }
    }
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

}
