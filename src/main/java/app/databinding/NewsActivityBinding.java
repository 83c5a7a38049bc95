/*
 * Exposes typed views of activity_news: a NewsBackBtn, two image buttons, a title TextView, a
 * plain View and a WebView. It also holds one layout variable, a NewsActivity. That variable is
 * read through getBinding and written through setBinding, which the concrete subclass implements;
 * both go through the activity field. Every static inflate and bind overload resolves to
 * ViewDataBinding with LayoutIds.activity_news, filling in DataBindingUtil.getDefaultComponent()
 * when no component is given.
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

import app.resources.LayoutIds;

import com.zalraren.downloadapp.kots.view.common.NewsActivity;
import com.zalraren.downloadapp.kots.widget.common.NewsBackBtn;

public abstract class NewsActivityBinding extends ViewDataBinding {
  @NonNull
  public final NewsBackBtn newsBackBtn;

  @NonNull
  public final ImageButton newsImageBtn;

  @NonNull
  public final ImageButton newsShareBtn;

  @NonNull
  public final TextView newsTitle;

  /**
   * This field is typed only as View, so widget-specific methods need a cast.
   */
  @NonNull
  public final View newsView;

  @NonNull
  public final WebView newsWebView;

  /**
   * Backing store for the layout variable named binding; it stays null until setBinding is called.
   */
  protected NewsActivity activity;

  protected NewsActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
      NewsBackBtn newsBackBtn, ImageButton newsImageBtn, ImageButton newsShareBtn,
      TextView newsTitle, View newsView, WebView newsWebView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.newsBackBtn = newsBackBtn;
    this.newsImageBtn = newsImageBtn;
    this.newsShareBtn = newsShareBtn;
    this.newsTitle = newsTitle;
    this.newsView = newsView;
    this.newsWebView = newsWebView;
  }

  /**
   * The implementation stores the activity in the activity field, and getBinding returns that
   * field.
   */
  public abstract void setBinding(@Nullable NewsActivity activity);

  @Nullable
  public NewsActivity getBinding() {
    return activity;
  }

  @NonNull
  public static NewsActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static NewsActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true, the inflated root is added to root at once.
    return ViewDataBinding.<NewsActivityBinding>inflateInternal(inflater, LayoutIds.activity_news, root, attachToRoot, component);
  }

  @NonNull
  public static NewsActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static NewsActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The result is not attached to anything; the caller must place getRoot() into a parent or
    // window.
    return ViewDataBinding.<NewsActivityBinding>inflateInternal(inflater, LayoutIds.activity_news, null, false, component);
  }

  public static NewsActivityBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static NewsActivityBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only when the view is the root of activity_news.
    return (NewsActivityBinding)bind(component, view, LayoutIds.activity_news);
  }
}
