/*
 * Concrete OnAirBottomBinding, built from a three-slot array that mapBindings fills with the root,
 * the TabLayout and the ViewPager2. setVariable accepts only variable id 8, casts it to
 * OnAirViewModel and passes it to setViewmodel; it returns false for any other id. With no binding
 * expressions or observed fields, executeBindings only clears mDirtyFlags; invalidateAll sets that
 * value and hasPendingBindings reads it.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import app.resources.ViewIds;

/**
 * Implements OnAirBottomBinding for view_onair_bottom. setViewmodel only stores the view model.
 */
public class OnAirTabBindingImpl extends OnAirBottomBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // The tab layout takes slot 1 and the pager slot 2; slot 0 is the root.
        sViewsWithIds.put(ViewIds.onAirBottomTab, 1);
        sViewsWithIds.put(ViewIds.viewpager, 2);
    }
    // views
    @NonNull
    private final android.view.ViewGroup mboundView0;

    public OnAirTabBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private OnAirTabBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 observable fields is consistent with onFieldChange always returning false.
        super(bindingComponent, root, 0
            , (com.google.android.material.tabs.TabLayout) bindings[1]
            , (androidx.viewpager2.widget.ViewPager2) bindings[2]
            );
        this.mboundView0 = (android.view.ViewGroup) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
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
        if (8 == variableId) {
            // A value of another type fails this cast with ClassCastException; null passes
            // through.
            setViewmodel((com.zalraren.downloadapp.kots.view.onAir.OnAirViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewmodel(@Nullable com.zalraren.downloadapp.kots.view.onAir.OnAirViewModel Viewmodel) {
        // Writes only the inherited viewmodel field; mDirtyFlags is unchanged and no rebind is
        // requested.
        this.viewmodel = Viewmodel;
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
