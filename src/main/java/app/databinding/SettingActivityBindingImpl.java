/*
 * Binds the settings screen layout to typed view fields. mapBindings fills a seven-slot array: the
 * root goes at index 0, and six views are found through sViewsWithIds. The private constructor
 * then casts those slots into the base class fields. The layout has no binding expressions, so the
 * dirty bits only record that a pass is pending: invalidateAll sets 0x2 and requests a rebind, and
 * executeBindings just clears the bits.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class SettingActivityBindingImpl extends SettingActivityBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Each value is the slot index mapBindings fills for that view id. Index 0 is kept for the
        // root, so the six ids take 1 to 6.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(app.resources.ViewIds.common_back_btn, 1);
        sViewsWithIds.put(app.resources.ViewIds.setting_sub_view_autologin, 2);
        sViewsWithIds.put(app.resources.ViewIds.setting_sub_view_network, 3);
        sViewsWithIds.put(app.resources.ViewIds.setting_sub_view_auto_play, 4);
        sViewsWithIds.put(app.resources.ViewIds.setting_sub_view_event, 5);
        sViewsWithIds.put(app.resources.ViewIds.setting_sub_view_talk, 6);
    }
    // views
    @NonNull
    private final androidx.coordinatorlayout.widget.CoordinatorLayout rootLayout;

    public SettingActivityBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private SettingActivityBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the base class constructor order, not slot order, so slot 4 (auto-play)
        // is passed second and slot 2 (auto-login) third. Reordering these casts would put views
        // into the wrong fields.
        super(bindingComponent, root, 0
            , (com.zalraren.downloadapp.kots.widget.common.CommonBackBtn) bindings[1]
            , (com.zalraren.downloadapp.kots.widget.menu.setting.SettingSubView) bindings[4]
            , (com.zalraren.downloadapp.kots.widget.menu.setting.SettingSubView) bindings[2]
            , (com.zalraren.downloadapp.kots.widget.menu.setting.SettingSubView) bindings[5]
            , (com.zalraren.downloadapp.kots.widget.menu.setting.SettingSubView) bindings[3]
            , (com.zalraren.downloadapp.kots.widget.menu.setting.SettingSubView) bindings[6]
            );
        this.rootLayout = (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0];
        this.rootLayout.setTag(null);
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
        // Variable id 2 is the only one this layout accepts. Any other id returns false so the
        // caller knows nothing was set.
        if (2 == variableId) {
            setBinding((com.zalraren.downloadapp.kots.view.menu.setting.SettingActivity) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setBinding(@Nullable com.zalraren.downloadapp.kots.view.menu.setting.SettingActivity Binding) {
        // Only stores the activity. executeBindings never reads it, so no dirty bit is raised and
        // no rebind is requested.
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
     * Starts with every bit set, so hasPendingBindings is true until the constructor's
     * invalidateAll narrows it to 0x2.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
