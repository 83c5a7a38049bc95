/*
 * Concrete binding for holder_hotclip: it collects the views by id, casts each one to its declared
 * type and hands them to HotClipHolderBinding. mapBindings fills a five-slot array in which slot 0
 * is the root ConstraintLayout and slots 1 to 4 come from sViewsWithIds. A single long of flags
 * records whether a rebind is pending. The one variable, a HotClipViewHolder, is stored by
 * setBinding, or by setVariable with id 2. executeBindings writes nothing to the views and only
 * clears the flags.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.zalraren.downloadapp.kots.widget.clipListView.HotClipViewHolder;

import app.resources.ViewIds;

public class HotClipHolderBindingImpl extends HotClipHolderBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Maps each view id to its slot in the array from mapBindings; if a slot number changes
        // here, the cast index in the private constructor must change with it (the thumbnail in
        // slot 1 becomes the third superclass argument).
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(ViewIds.hot_clip_thumb_nail_imageview, 1);
        sViewsWithIds.put(ViewIds.hot_clipTitleTextview, 2);
        sViewsWithIds.put(ViewIds.hot_clipNumberTextview, 3);
        sViewsWithIds.put(ViewIds.hot_clip_adult_image, 4);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    /**
     * -1 has every bit set, so a rebind counts as pending from construction. invalidateAll then
     * narrows the flags to 0x2, and executeBindings clears them to 0.
     */
    private long dirtyFlags = -1;
    public HotClipHolderBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 5 is the array length: the root in slot 0 plus the four mapped views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private HotClipHolderBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The arguments follow the superclass order, not the slot order: adult image (4), number
        // (3), thumbnail (1), title (2). The 0 means no observable fields are tracked, which
        // matches onFieldChange returning false.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[4]
            , (android.widget.TextView) bindings[3]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[2]
            );
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the root's own tag before setRootTag attaches this binding to root.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 marks the binding dirty under the lock, and requestRebind then schedules
                // executeBindings.
                dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending: true right after invalidateAll (0x2), false once
            // executeBindings has stored 0.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 2 is the generated variable id of "binding"
        if (2 == variableId) {
            // The cast throws ClassCastException for any object that is not a HotClipViewHolder; a
            // null passes the cast and clears the holder.
            setBinding((HotClipViewHolder) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setBinding(@Nullable HotClipViewHolder Binding) {
        // Only stores the holder; it neither sets dirty flags nor requests a rebind.
        this.binding = Binding;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Resets the flags under the same lock that hasPendingBindings reads; no view is
            // updated from the holder.
            dirtyFlags = 0;
        }
    }
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

}
