/*
 * Typed handle on one inflated activity_vod_program_detail layout: a fragment container and the
 * nested binding of the included banner layout, with no variables. Every static factory ends in
 * ViewDataBinding.inflateInternal or bind with LayoutIds.activity_vod_program_detail. The
 * non-deprecated forms supply DataBindingUtil's default component. A subclass fills both fields
 * through the protected constructor and builds the nested binding itself.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.resources.LayoutIds;

/**
 * Binding for activity_vod_program_detail: the fragment container and the included banner-ad
 * layout.
 */
public abstract class ActivityVodProgramDetailBinding extends ViewDataBinding {
  /**
   * Holds the included layout's binding, not its view.
   */
  @NonNull
  public final ViewBannerAdBinding adViewContainer;

  @NonNull
  public final FrameLayout fragmentContainer;

  /**
   * The subclass passes 0 for _localFieldCount, since no observable fields are watched.
   */
  protected ActivityVodProgramDetailBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ViewBannerAdBinding adViewContainer,
      FrameLayout fragmentContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.adViewContainer = adViewContainer;
    this.fragmentContainer = fragmentContainer;
  }

  /**
   * The root view is attached to root only when attachToRoot is true.
   */
  @NonNull
  public static ActivityVodProgramDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates with no parent, so the caller adds the root view.
   */
  @NonNull
  public static ActivityVodProgramDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  public static ActivityVodProgramDetailBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityVodProgramDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // All inflation of this layout ends here, in inflateInternal with
    // LayoutIds.activity_vod_program_detail.
    return ViewDataBinding.<ActivityVodProgramDetailBinding>inflateInternal(inflater, LayoutIds.activity_vod_program_detail, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ActivityVodProgramDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityVodProgramDetailBinding>inflateInternal(inflater, LayoutIds.activity_vod_program_detail, null, false, component);
  }

  @Deprecated
  public static ActivityVodProgramDetailBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of an inflated activity_vod_program_detail layout.
    return (ActivityVodProgramDetailBinding)bind(component, view, LayoutIds.activity_vod_program_detail);
  }
}
