/*
 * Typed handle on one inflated activity_user_info layout: its six views as final fields plus the
 * activity variable. Every static inflate and bind form ends in ViewDataBinding.inflateInternal or
 * bind with LayoutIds.activity_user_info. The plain forms fetch DataBindingUtil's default
 * component, and the deprecated ones take it as an argument. A subclass fills the fields through
 * the protected constructor and stores the activity through setBinding. Callers read the views
 * directly.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.resources.LayoutIds;

import com.zalraren.downloadapp.kots.view.menu.setting.support.UserInfoActivity;
import com.zalraren.downloadapp.kots.widget.common.CommonBackBtn;

/**
 * Binding for activity_user_info: back bar, help text box and the FAQ web page. Its one variable
 * holds the UserInfoActivity itself.
 */
public abstract class ActivityUserInfoBinding extends ViewDataBinding {
  @NonNull
  public final CommonBackBtn commonBackBtn;

  @NonNull
  public final LinearLayout llHelptextInfo;

  @NonNull
  public final ProgressBar pbWebviewLoading;

  @NonNull
  public final TextView tvHelptextContent;

  @NonNull
  public final TextView tvHelptextTitle;

  @NonNull
  public final WebView webView;

  /**
   * Null until a subclass's setBinding stores the activity; getBinding returns it as is.
   */
  protected UserInfoActivity mBinding;

  /**
   * _localFieldCount is how many observable fields the binding watches; the subclass passes 0.
   */
  protected ActivityUserInfoBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CommonBackBtn commonBackBtn,
      LinearLayout llHelptextInfo,
      ProgressBar pbWebviewLoading,
      TextView tvHelptextContent,
      TextView tvHelptextTitle,
      WebView webView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.commonBackBtn = commonBackBtn;
    this.llHelptextInfo = llHelptextInfo;
    this.pbWebviewLoading = pbWebviewLoading;
    this.tvHelptextContent = tvHelptextContent;
    this.tvHelptextTitle = tvHelptextTitle;
    this.webView = webView;
  }

  public abstract void setBinding(@Nullable UserInfoActivity binding);

  @Nullable
  public UserInfoActivity getBinding() {
    return mBinding;
  }

  /**
   * Takes the same path as the deprecated four-argument overload, with the default component that
   * DataBindingUtil holds.
   */
  @NonNull
  public static ActivityUserInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates with no parent and without attaching, so the caller must add the root view itself.
   */
  @NonNull
  public static ActivityUserInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  public static ActivityUserInfoBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityUserInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // All inflation of this layout ends here, in inflateInternal with
    // LayoutIds.activity_user_info.
    return ViewDataBinding.<ActivityUserInfoBinding>inflateInternal(inflater, LayoutIds.activity_user_info, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ActivityUserInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityUserInfoBinding>inflateInternal(inflater, LayoutIds.activity_user_info, null, false, component);
  }

  @Deprecated
  public static ActivityUserInfoBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of an inflated activity_user_info layout.
    return (ActivityUserInfoBinding)bind(component, view, LayoutIds.activity_user_info);
  }
}
