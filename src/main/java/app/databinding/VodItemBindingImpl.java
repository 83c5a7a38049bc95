/*
 * Binds the holder_vod row. mapBindings fills eight slots: the root at 0 and seven views found by
 * the ids in sViewsWithIds. The private constructor casts these into the base class fields. The
 * layout has no expressions, so a pass only clears the dirty bits. setBinding just keeps the
 * VodViewHolder for callers of getBinding.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zalraren.downloadapp.kots.widget.clipListView.VodViewHolder;

public class VodItemBindingImpl extends VodItemBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Values are slot indices 1 to 7. Slot 0 is the root.
        sViewsWithIds.put(app.resources.ViewIds.vod_broad_date_textview, 1);
        sViewsWithIds.put(app.resources.ViewIds.vod_preview_textview, 2);
        sViewsWithIds.put(app.resources.ViewIds.vod_thumbnail_imageView, 3);
        sViewsWithIds.put(app.resources.ViewIds.vod_title_textview, 4);
        sViewsWithIds.put(app.resources.ViewIds.vod_number_textview, 5);
        sViewsWithIds.put(app.resources.ViewIds.vod_separator, 6);
        sViewsWithIds.put(app.resources.ViewIds.vod_adult_imageview, 7);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    public VodItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Eight slots: the root plus the seven id-mapped views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private VodItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Casts follow the base constructor, not slot order. Slot 7, the adult image, goes first
        // and slot 4, the title, goes last.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[7]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[2]
            , (android.view.View) bindings[6]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.TextView) bindings[4]
            );
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // The root's tag is cleared here so that setRootTag below can store this binding on it.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Apart from the all-ones start value, 0x2 is the only bit set. So
                // hasPendingBindings is true just between this call and the next pass.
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
        // Id 2 is the only accepted variable. Other ids return false.
        if (2 == variableId) {
            setBinding((VodViewHolder) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setBinding(@Nullable VodViewHolder Binding) {
        // No dirty bit or rebind follows, as executeBindings does not read the holder.
        this.mBinding = Binding;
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
    /**
     * All ones until the constructor's invalidateAll replaces it with 0x2.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
