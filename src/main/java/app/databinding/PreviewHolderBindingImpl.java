/*
 * Concrete binding for holder_preview. The public constructor has mapBindings fill an eight-slot
 * array, with the root in slot 0 and the seven listed ids in slots 1 to 7. The private constructor
 * casts the slots into the parent's fields in the parent's parameter order, which differs from
 * slot order. The root ConstraintLayout is kept in a private field. setVariable forwards variable
 * id 2 to setBinding, which only stores the holder, and executeBindings just clears the dirty
 * flags.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import app.resources.ViewIds;

import com.zalraren.downloadapp.kots.widget.clipListView.PreviewViewHolder;

public class PreviewHolderBindingImpl extends PreviewHolderBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Each value is a slot in the bindings array; previewBroadDataTextview sits in slot 1 and
        // becomes the second constructor argument below.
        sViewsWithIds.put(ViewIds.previewBroadDataTextview, 1);
        sViewsWithIds.put(ViewIds.previewContentTextview, 2);
        sViewsWithIds.put(ViewIds.preview_thumbnail_imageview, 3);
        sViewsWithIds.put(ViewIds.previewTitleTextview, 4);
        sViewsWithIds.put(ViewIds.previewNumberTextview, 5);
        sViewsWithIds.put(ViewIds.preview_separator, 6);
        sViewsWithIds.put(ViewIds.preview_adult_image, 7);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public PreviewHolderBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 8 is the root slot plus the seven ids listed above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private PreviewHolderBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The arguments follow the parent's parameter order; for example, slot 7 comes first
        // because previewAdultImage is the first parameter.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[7]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[5]
            , (android.view.View) bindings[6]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.TextView) bindings[4]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the root's layout tag now that mapping is done.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // The binding starts with a pass pending, so hasPendingBindings stays true until
        // executeBindings clears the flag.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
        // Any id other than 2 returns false, telling the caller this layout has no such variable.
        if (2 == variableId) {
            setBinding((PreviewViewHolder) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setBinding(@Nullable PreviewViewHolder Binding) {
        this.binding = Binding;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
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
