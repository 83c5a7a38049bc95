/*
 * Gives the activity_webview layout typed access to five views plus one variable, mActivity, of
 * type SettingWebViewActivity. Callers create the binding through the static inflate or bind
 * overloads, which pass LayoutIds.activity_webview to ViewDataBinding. They then assign the
 * variable with setBinding, and getBinding reads the field back.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.resources.LayoutIds;

import com.zalraren.downloadapp.kots.view.setting.SettingWebViewActivity;
import com.zalraren.downloadapp.kots.widget.common.CommonBackBtn;
import com.zalraren.downloadapp.widget.banner.BannerImageView;

public abstract class WebViewActivityBinding extends ViewDataBinding {
  /**
   * Holds the variable that a subclass assigns in setBinding; it stays null until then, and
   * getBinding returns it as is.
   */
  protected SettingWebViewActivity mActivity;

  @NonNull
  public final BannerImageView bannerImageView;

  @NonNull
  public final CommonBackBtn commonBackBtn;

  @NonNull
  public final ProgressBar pbWebviewLoading;

  @NonNull
  public final View viewWebview;

  @NonNull
  public final WebView webView;

  protected WebViewActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
      BannerImageView bannerImageView, CommonBackBtn commonBackBtn, ProgressBar pbWebviewLoading,
      View viewWebview, WebView webView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bannerImageView = bannerImageView;
    this.commonBackBtn = commonBackBtn;
    this.pbWebviewLoading = pbWebviewLoading;
    this.viewWebview = viewWebview;
    this.webView = webView;
  }

  public abstract void setBinding(@Nullable SettingWebViewActivity binding);

  @Nullable
  public SettingWebViewActivity getBinding() {
    return mActivity;
  }

  @NonNull
  public static WebViewActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot false, root only lends layout parameters and the caller adds the view
    // itself.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static WebViewActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<WebViewActivityBinding>inflateInternal(inflater, LayoutIds.activity_webview, root, attachToRoot, component);
  }

  @NonNull
  public static WebViewActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with neither a parent nor attachment.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static WebViewActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<WebViewActivityBinding>inflateInternal(inflater, LayoutIds.activity_webview, null, false, component);
  }

  public static WebViewActivityBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static WebViewActivityBinding bind(@NonNull View view, @Nullable Object component) {
    // Casts the binding found for view; the cast holds only when view comes from activity_webview.
    return (WebViewActivityBinding)bind(component, view, LayoutIds.activity_webview);
  }
}
