/*
 * Declares the typed handle for the on-air screen layout, built on the Android data binding
 * library. Each view in the layout is exposed as a non-null final field. The binding also holds
 * two bound variables, an OnAirActivity and an OnAirViewModel. Static factories either inflate
 * activity_onair or attach to a view that was already inflated from it. ActivityOnAirBindingImpl
 * fills the fields and implements the abstract setters, which store the value and schedule a
 * rebind; the getters here only return what those setters stored.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.resources.LayoutIds;

import com.google.android.material.appbar.AppBarLayout;
import com.zalraren.downloadapp.kots.view.onAir.OnAirActivity;
import com.zalraren.downloadapp.kots.view.onAir.OnAirViewModel;
import com.zalraren.downloadapp.kots.view.onAir.schedule.MbicScheduleView;
import com.zalraren.downloadapp.kots.view.onAir.schedule.ScheduleView;
import com.zalraren.downloadapp.kots.view.onAir.talk.LiveTalkView;
import com.zalraren.downloadapp.kots.widget.videoPlayer.nvod.MbicPlayerView;
import com.zalraren.downloadapp.kots.widget.videoPlayer.onAirPlayer.OnAirPlayerView;
import com.zalraren.downloadapp.widget.banner.live.LiveBannerScrollView;

public abstract class ActivityOnAirBinding extends ViewDataBinding {
  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final LiveBannerScrollView bannerScrollView;

  @NonNull
  public final ConstraintLayout clContainer;

  /**
   * In ActivityOnAirBindingImpl this container is VISIBLE only while the view model's onError
   * value is true, and GONE otherwise, including when that value is null.
   */
  @NonNull
  public final FrameLayout containerNullPointer;

  @NonNull
  public final FrameLayout flPlayerview;

  @NonNull
  public final LiveTalkView liveView;

  @NonNull
  public final LinearLayout llContainer;

  /**
   * Shown only while onAir is false. onAirPlayerView takes the opposite state, so exactly one of
   * the two players is visible after each rebind.
   */
  @NonNull
  public final MbicPlayerView mBicPlayerView;

  @NonNull
  public final MbicScheduleView mbicScheduleView;

  /**
   * A click here calls the bound activity's loadChannelList(true) through
   * ActivityOnAirBindingImpl's click callback.
   */
  @NonNull
  public final TextView nullPointView;

  @NonNull
  public final OnAirPlayerView onAirPlayerView;

  @NonNull
  public final LinearLayout onairRightView;

  @NonNull
  public final ScheduleView onairScheduleView;

  /**
   * This view and the two below get their text from currentOnAirInfo while on air, and from
   * currentMbicData otherwise.
   */
  @NonNull
  public final TextView programChannel;

  @NonNull
  public final TextView programScheduleTime;

  @NonNull
  public final TextView programTitle;

  @NonNull
  public final FrameLayout relatedContentContainer;

  /**
   * Written only through setActivity. It is read at click time rather than during binding.
   */
  protected OnAirActivity activity;

  /**
   * Written only through setViewmodel. Its four LiveData values drive every bound view.
   */
  protected OnAirViewModel viewmodel;

  /**
   * The subclass passes views it has already found and cast. _localFieldCount is the number of
   * observable slots the base class tracks, which is 4 in ActivityOnAirBindingImpl.
   */
  protected ActivityOnAirBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppBarLayout appBarLayout, LiveBannerScrollView bannerScrollView,
      ConstraintLayout clContainer, FrameLayout containerNullPointer, FrameLayout flPlayerview,
      LiveTalkView liveView, LinearLayout llContainer, MbicPlayerView mBicPlayerView,
      MbicScheduleView mbicScheduleView, TextView nullPointView, OnAirPlayerView onAirPlayerView,
      LinearLayout onairRightView, ScheduleView onairScheduleView, TextView programChannel,
      TextView programScheduleTime, TextView programTitle, FrameLayout relatedContentContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appBarLayout = appBarLayout;
    this.bannerScrollView = bannerScrollView;
    this.clContainer = clContainer;
    this.containerNullPointer = containerNullPointer;
    this.flPlayerview = flPlayerview;
    this.liveView = liveView;
    this.llContainer = llContainer;
    this.mBicPlayerView = mBicPlayerView;
    this.mbicScheduleView = mbicScheduleView;
    this.nullPointView = nullPointView;
    this.onAirPlayerView = onAirPlayerView;
    this.onairRightView = onairRightView;
    this.onairScheduleView = onairScheduleView;
    this.programChannel = programChannel;
    this.programScheduleTime = programScheduleTime;
    this.programTitle = programTitle;
    this.relatedContentContainer = relatedContentContainer;
  }

  public abstract void setActivity(@Nullable OnAirActivity activity);

  @Nullable
  public OnAirActivity getActivity() {
    return activity;
  }

  public abstract void setViewmodel(@Nullable OnAirViewModel viewmodel);

  @Nullable
  public OnAirViewModel getViewmodel() {
    return viewmodel;
  }

  @NonNull
  public static ActivityOnAirBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passes DataBindingUtil's process-wide default component, which may be null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityOnAirBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates activity_onair and returns the binding for that layout. With
    // attachToRoot false, root only supplies layout parameters; with true, the inflated view is
    // also added to it.
    return ViewDataBinding.<ActivityOnAirBinding>inflateInternal(inflater, LayoutIds.activity_onair, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityOnAirBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityOnAirBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, the returned root is detached and has no parent layout parameters.
    return ViewDataBinding.<ActivityOnAirBinding>inflateInternal(inflater, LayoutIds.activity_onair, null, false, component);
  }

  public static ActivityOnAirBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityOnAirBinding bind(@NonNull View view, @Nullable Object component) {
    // Maps the children of an existing view instead of inflating a new one.
    return (ActivityOnAirBinding)bind(component, view, LayoutIds.activity_onair);
  }
}
