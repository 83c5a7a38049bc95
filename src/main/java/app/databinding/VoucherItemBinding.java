/*
 * Declares the abstract binding for the holder_voucher item layout. It keeps the product title and
 * product date text views in final fields, plus a VoucherInfoViewHolder variable that only a
 * subclass sets. Every static inflate and bind helper resolves through ViewDataBinding with the
 * holder_voucher layout id and casts the result to this type.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zalraren.downloadapp.kots.widget.menu.VoucherInfoViewHolder;

public abstract class VoucherItemBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.TextView tvProductDate;
    @NonNull
    public final android.widget.TextView tvProductTitle;
    /**
     * Null until the subclass's setBinding runs. getBinding returns it unchanged.
     */
    protected VoucherInfoViewHolder mBinding;
    protected VoucherItemBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.TextView tvProductDate
        , android.widget.TextView tvProductTitle
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.tvProductDate = tvProductDate;
        this.tvProductTitle = tvProductTitle;
    }
    public abstract void setBinding(@Nullable VoucherInfoViewHolder Binding);
    @Nullable
    public VoucherInfoViewHolder getBinding() {
        return mBinding;
    }

    @NonNull
    public static VoucherItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses DataBindingUtil's default component. With attachToRoot true the row is added to the
        // given parent.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static VoucherItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // ViewDataBinding picks the concrete binding for holder_voucher, and it is returned as
        // this type.
        return (VoucherItemBinding) ViewDataBinding.inflateInternal(inflater, app.resources.LayoutIds.holder_voucher, root, attachToRoot, component);
    }
    @NonNull
    public static VoucherItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static VoucherItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // No parent is given, so the root is inflated detached, without layout params from a
        // parent.
        return (VoucherItemBinding) ViewDataBinding.inflateInternal(inflater, app.resources.LayoutIds.holder_voucher, null, false, component);
    }
    public static VoucherItemBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static VoucherItemBinding bind(@NonNull View view, @Nullable Object component) {
        // Wraps a view already inflated from holder_voucher rather than creating one.
        return (VoucherItemBinding) ViewDataBinding.bind(component, view, app.resources.LayoutIds.holder_voucher);
    }
}
