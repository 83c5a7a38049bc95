/*
 * Holds typed references to the views of the layout LayoutIds.activity_in_link and to the
 * InLinkActivity bound to it. adViewContainer is itself a nested ViewBannerAdBinding, so the
 * banner's views are reached through it, while the other five fields are plain views. A concrete
 * subclass fills the fields through the protected constructor and implements setBinding, which
 * stores into the activity field that getBinding returns. The static inflate and bind overloads
 * create or attach the binding for that layout, with the short forms supplying DataBindingUtil's
 * default component.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zalraren.downloadapp.kots.view.common.InLinkActivity;
import com.zalraren.downloadapp.kots.widget.common.CommonBackBtn;

import app.resources.LayoutIds;

public abstract class InLinkActivityBinding extends ViewDataBinding {
  /**
   * Banner Ad
   */
  @NonNull
  public final ViewBannerAdBinding adViewContainer;

  @NonNull
  public final ImageButton enewsShareBtn;

  @NonNull
  public final CommonBackBtn inlinkBackBtn;

  @NonNull
  public final TextView inlinkTxt;

  @NonNull
  public final View inlinkView;

  @NonNull
  public final WebView inlinkWebView;

  /**
   * Holds the bound InLinkActivity; it is null until a subclass's setBinding stores one, and
   * getBinding reads it under that name.
   */
  protected InLinkActivity activity;

  protected InLinkActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ViewBannerAdBinding adViewContainer, ImageButton enewsShareBtn, CommonBackBtn inlinkBackBtn,
      TextView inlinkTxt, View inlinkView, WebView inlinkWebView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.adViewContainer = adViewContainer;
    this.enewsShareBtn = enewsShareBtn;
    this.inlinkBackBtn = inlinkBackBtn;
    this.inlinkTxt = inlinkTxt;
    this.inlinkView = inlinkView;
    this.inlinkWebView = inlinkWebView;
  }

  /**
   * The concrete subclass implements this setter; getBinding returns only the activity field.
   */
  public abstract void setBinding(@Nullable InLinkActivity activity);

  @Nullable
  public InLinkActivity getBinding() {
    return activity;
  }

  @NonNull
  public static InLinkActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Adds the default component and keeps the caller's parent and attach flag by deferring to the
    // four-argument overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static InLinkActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Leads to the overload that inflates with a null parent and attachToRoot false, so the caller
    // must add the returned root to a hierarchy.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  public static InLinkActivityBinding bind(@NonNull View view) {
    // Wraps a view already inflated from activity_in_link instead of inflating it again.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static InLinkActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates activity_in_link and returns the binding the data binding library
    // creates for it.
    return ViewDataBinding.<InLinkActivityBinding>inflateInternal(inflater, LayoutIds.activity_in_link, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static InLinkActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent and no attach, the root view is created detached, and no parent layout
    // parameters are applied to it.
    return ViewDataBinding.<InLinkActivityBinding>inflateInternal(inflater, LayoutIds.activity_in_link, null, false, component);
  }

  @Deprecated
  public static InLinkActivityBinding bind(@NonNull View view, @Nullable Object component) {
    // Narrows the general binding that ViewDataBinding.bind returns for activity_in_link to this
    // class.
    return (InLinkActivityBinding)bind(component, view, LayoutIds.activity_in_link);
  }
}
