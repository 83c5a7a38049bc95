/*
 * Connects the views of one voucher row to the VoucherItemBinding fields and tracks whether a
 * rebind is pending. The public constructor walks the inflated tree once through mapBindings,
 * which fills a three-slot array: slot 0 is the root, and slots 1 and 2 are the title and date
 * TextViews chosen by sViewsWithIds. The dirty-flag word is shared state: invalidateAll sets it,
 * hasPendingBindings reads it, and executeBindings clears it without touching any view.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import app.resources.ViewIds;

/**
 * Implements VoucherItemBinding for holder_voucher. setBinding only stores the holder.
 */
public class ProductInfoBindingImpl extends VoucherItemBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Slot 1 is the title view and slot 2 the date view; the private constructor passes them
        // to the superclass as date first, then title.
        sViewsWithIds.put(ViewIds.tv_product_title, 1);
        sViewsWithIds.put(ViewIds.tv_product_date, 2);
    }
    // views
    @NonNull
    private final android.view.ViewGroup mboundView0;

    public ProductInfoBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ProductInfoBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[1]
            );
        this.mboundView0 = (android.view.ViewGroup) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Any non-zero value makes hasPendingBindings report true until executeBindings
                // clears it.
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
        // 2 is BR.binding; any other id gives false, so the caller learns this binding has no such
        // variable.
        if (2 == variableId) {
            setBinding((com.zalraren.downloadapp.kots.widget.menu.VoucherInfoViewHolder) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setBinding(@Nullable com.zalraren.downloadapp.kots.widget.menu.VoucherInfoViewHolder Binding) {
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
