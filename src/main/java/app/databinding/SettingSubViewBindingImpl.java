/*
 * Concrete binding for the setting item layout. mapBindings fills five slots (the root
 * ConstraintLayout plus a title TextView, a Switch, a View and a content TextView), and the
 * constructor passes the four children to SettingSubViewBinding and marks the binding dirty. A
 * SettingSubView can be stored through setVariable or setBinding, but executeBindings never reads
 * it and only clears the flags.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zalraren.downloadapp.kots.widget.menu.setting.SettingSubView;

/**
 * 설정 창 개별 항목 규격 레이아웃
 *
 * @see SettingSubView
 */
public class SettingSubViewBindingImpl extends SettingSubViewBinding  {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Slots 1 to 4; slot 0 is the root, hence the count of 5 given to mapBindings.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(app.resources.ViewIds.tv_setting_title, 1);
        sViewsWithIds.put(app.resources.ViewIds.switch_setting, 2);
        sViewsWithIds.put(app.resources.ViewIds.view_setting_sub_top, 3);
        sViewsWithIds.put(app.resources.ViewIds.tv_setting_content, 4);
    }
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public SettingSubViewBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private SettingSubViewBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts follow the superclass parameter order: Switch (slot 2), content TextView (slot
        // 4), title TextView (slot 1), then the View in slot 3.
        super(bindingComponent, root, 0
            , (android.widget.Switch) bindings[2]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[1]
            , (android.view.View) bindings[3]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2L is set although executeBindings tests no bit; any non-zero value keeps
                // hasPendingBindings true until the pass runs.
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
        // Only variable id 2 is accepted; any other id returns false.
        if (2 == variableId) {
            setBinding((SettingSubView) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setBinding(@Nullable SettingSubView Binding) {
        // The value is stored without setting a dirty flag or requesting a rebind, so no view
        // changes in response.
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
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
