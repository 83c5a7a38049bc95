/*
 * Concrete binding for activity_main, which has no variables or expressions to evaluate. The
 * public constructor has mapBindings collect the layout's views into a five-slot array, using
 * sViewsWithIds to place each id. The private constructor then casts each slot to its field.
 * Binding work is only dirty-flag bookkeeping: invalidateAll sets a flag and asks for a rebind,
 * and executeBindings clears it.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import app.resources.ViewIds;

public class MainActivityBindingImpl extends MainActivityBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Each number is a slot in the bindings array, and slot 0 is the root; for example,
        // bindings[3] becomes the ViewPager2.
        sViewsWithIds.put(ViewIds.ad_view_container, 1);
        sViewsWithIds.put(ViewIds.ll_hide_bar, 2);
        sViewsWithIds.put(ViewIds.container, 3);
        sViewsWithIds.put(ViewIds.bottom_navigation, 4);
    }

    public MainActivityBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 5 is the root slot plus the four ids listed above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private MainActivityBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // When slot 1 is empty the ad container field is null; otherwise its view is wrapped by
        // ViewBannerAdBinding.bind.
        super(bindingComponent, root, 0
            , bindings[1] != null ? ViewBannerAdBinding.bind((android.view.View) bindings[1]) : null
            , (com.google.android.material.bottomnavigation.BottomNavigationView) bindings[4]
            , (androidx.viewpager2.widget.ViewPager2) bindings[3]
            , (android.widget.LinearLayout) bindings[2]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            );
        this.mainActContainer.setTag(null);
        // Stores this binding on the root so that DataBindingUtil.getBinding on that view can find
        // it later.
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
            // Any set bit means a pass is still owed; the read takes the same lock that
            // executeBindings uses.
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
