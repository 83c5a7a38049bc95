/*
 * Concrete activity_user_info binding: it maps the layout's views into the typed fields once, then
 * keeps a dirty-flag word under its own lock. invalidateAll marks the binding dirty and asks for a
 * rebind. executeBindings runs later and only clears the flags, since no view reads the variable.
 * setVariable routes id 2 to setBinding and refuses any other id.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import app.resources.ViewIds;

/**
 * setBinding only stores the activity; no view reads it, so executeBindings just clears the flags.
 */
public class ActivityUserInfoBindingImpl extends ActivityUserInfoBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Each view id points to its slot in the array mapBindings fills. Slot 0 is the root, so seven
     * slots cover the root and six views.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(ViewIds.commonBackBtn, 1);
        sViewsWithIds.put(ViewIds.ll_helptext_info, 2);
        sViewsWithIds.put(ViewIds.tv_helptext_title, 3);
        sViewsWithIds.put(ViewIds.tv_helptext_content, 4);
        sViewsWithIds.put(ViewIds.webView, 5);
        sViewsWithIds.put(ViewIds.pb_webview_loading, 6);
    }
    // views
    @NonNull
    private final android.view.ViewGroup mboundView0;

    public ActivityUserInfoBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private ActivityUserInfoBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots go to the base fields by id, not in slot order. pbWebviewLoading is slot 6 though
        // it is the third view argument, and tvHelptextContent (slot 4) comes before
        // tvHelptextTitle (slot 3).
        super(bindingComponent, root, 0
            , (com.zalraren.downloadapp.kots.widget.common.CommonBackBtn) bindings[1]
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.ProgressBar) bindings[6]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[3]
            , (android.webkit.WebView) bindings[5]
            );
        this.mboundView0 = (android.view.ViewGroup) bindings[0];
        // The root's tag is cleared once mapping is done, and setRootTag then ties the root view
        // to this binding.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Field initializers have already run by now, so the all-ones start value is replaced by
        // 0x2L here.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Any nonzero value counts as pending; 0x2L is the only bit this class ever sets.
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
        // Any other id returns false, telling the caller this layout has no such variable.
        if (2 == variableId) {
            setBinding((com.zalraren.downloadapp.kots.view.menu.setting.support.UserInfoActivity) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setBinding(@Nullable com.zalraren.downloadapp.kots.view.menu.setting.support.UserInfoActivity Binding) {
        // Changes no dirty flag and requests no rebind.
        this.mBinding = Binding;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered (count 0), so there is nothing to react to.
        return false;
    }

    @Override
    protected void executeBindings() {
        // Flags are read and written only while holding this object's lock, as in invalidateAll
        // and hasPendingBindings.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
