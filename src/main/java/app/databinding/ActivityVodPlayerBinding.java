/*
 * Typed handle on one inflated activity_vod_player layout, holding its three views as final fields
 * and no variables. Every static inflate and bind form ends in ViewDataBinding.inflateInternal or
 * bind with LayoutIds.activity_vod_player. The deprecated forms let the caller pass a component,
 * and the others use DataBindingUtil's default one. A subclass fills the fields through the
 * protected constructor.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.resources.LayoutIds;

import com.zalraren.downloadapp.kots.widget.videoPlayer.vodPlayer.VodPlayerView;

/**
 * Binding for activity_vod_player: the VOD player view, the side play-list container and the
 * guideline that splits the two.
 */
public abstract class ActivityVodPlayerBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout contentListContainer;

  @NonNull
  public final Guideline sideGuideline;

  @NonNull
  public final VodPlayerView vodPlayerView;

  /**
   * _localFieldCount is the number of observable fields watched; with no variables, the subclass
   * passes 0.
   */
  protected ActivityVodPlayerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout contentListContainer,
      Guideline sideGuideline,
      VodPlayerView vodPlayerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.contentListContainer = contentListContainer;
    this.sideGuideline = sideGuideline;
    this.vodPlayerView = vodPlayerView;
  }

  /**
   * The root view is attached to root only when attachToRoot is true. With a null root, nothing is
   * attached.
   */
  @NonNull
  public static ActivityVodPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Same as passing a null parent and false, so the caller adds the root view itself.
   */
  @NonNull
  public static ActivityVodPlayerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Wraps a view already inflated from this layout, using the default component.
   */
  public static ActivityVodPlayerBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityVodPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityVodPlayerBinding>inflateInternal(inflater, LayoutIds.activity_vod_player, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ActivityVodPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityVodPlayerBinding>inflateInternal(inflater, LayoutIds.activity_vod_player, null, false, component);
  }

  @Deprecated
  public static ActivityVodPlayerBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of an inflated activity_vod_player layout.
    return (ActivityVodPlayerBinding)bind(component, view, LayoutIds.activity_vod_player);
  }
}
