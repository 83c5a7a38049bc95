/*
 * Concrete menu-sub binding. Its public constructor maps the ConstraintLayout root and six
 * id-tagged children into a seven-slot array, then forwards the children to the parent in its
 * declared argument order. The MenuSubView variable, id 2, is only stored. The dirty flag is set
 * by invalidateAll, reported by hasPendingBindings and cleared by executeBindings, which binds no
 * expressions.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.zalraren.downloadapp.kots.widget.menu.MenuSubView;

import app.resources.ViewIds;

public class MenuSubViewBindingImpl extends MenuSubViewBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Ids map to slots 1 to 6 because slot 0 holds the root, and the size 7 passed to
        // mapBindings covers both.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(ViewIds.iv_menu_user, 1);
        sViewsWithIds.put(ViewIds.tv_menu_title, 2);
        sViewsWithIds.put(ViewIds.iv_menu_sub, 3);
        sViewsWithIds.put(ViewIds.tv_menu_sub, 4);
        sViewsWithIds.put(ViewIds.tv_menu_login_btn, 5);
        sViewsWithIds.put(ViewIds.tv_menu_update, 6);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    public MenuSubViewBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private MenuSubViewBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are reordered here to match the parent's parameters. bindings[3], iv_menu_sub,
        // goes first, while bindings[1], iv_menu_user, goes second.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[3]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[6]
            );
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the root layout's plain tag, and setRootTag next ties this binding to the root.
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Called after every field is set, so the requested rebind sees a fully built binding and
        // the all-ones initial flags become a single bit.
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
        // Any id other than 2 is left unstored and reported with false. A value for id 2 that is
        // not a MenuSubView throws ClassCastException.
        if (2 == variableId) {
            setBinding((MenuSubView) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setBinding(@Nullable MenuSubView Binding) {
        this.binding = Binding;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Reset to zero so hasPendingBindings reports false until the next invalidateAll.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
