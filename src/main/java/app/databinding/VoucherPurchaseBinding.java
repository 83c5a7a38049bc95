/*
 * Holds the WebView and back button of activity_voucher_purchase, with static inflate and bind
 * overloads that all resolve through ViewDataBinding with that layout id. Overloads lacking a
 * component use DataBindingUtil.getDefaultComponent(). The subclass supplies both views through
 * the protected constructor.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.resources.LayoutIds;

public abstract class VoucherPurchaseBinding extends ViewDataBinding {
  @NonNull
  public final WebView billingWebview;

  @NonNull
  public final Button purchaseBackButton;

  /**
   * Parameter order is WebView then button, the reverse of their slots 2 and 1 in
   * VoucherPurchaseBindingImpl.
   */
  protected VoucherPurchaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
      WebView billingWebview, Button purchaseBackButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.billingWebview = billingWebview;
    this.purchaseBackButton = purchaseBackButton;
  }

  @NonNull
  public static VoucherPurchaseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates to the four-argument overload with the default component; attachToRoot decides
    // whether root receives the inflated view.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static VoucherPurchaseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<VoucherPurchaseBinding>inflateInternal(inflater, LayoutIds.activity_voucher_purchase, root, attachToRoot, component);
  }

  @NonNull
  public static VoucherPurchaseBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attachment: the returned root has no parent until the caller adds it.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static VoucherPurchaseBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<VoucherPurchaseBinding>inflateInternal(inflater, LayoutIds.activity_voucher_purchase, null, false, component);
  }

  public static VoucherPurchaseBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static VoucherPurchaseBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only if view was inflated from activity_voucher_purchase.
    return (VoucherPurchaseBinding)bind(component, view, LayoutIds.activity_voucher_purchase);
  }
}
