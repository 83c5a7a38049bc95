/*
 * Declares the typed view handles for the on-air player layout and the static ways to get them, by
 * inflating the layout or by attaching to a view tree that already exists. Each inflate or bind
 * overload without a component argument supplies DataBindingUtil.getDefaultComponent() and
 * forwards to the matching overload that takes a component. That overload passes the layout id to
 * ViewDataBinding, and the data binding runtime builds the concrete subclass. The subclass hands
 * the located views to the constructor once, and the fields are final. The one bindable value, an
 * OnAirPlayerView, is held in mBinding.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.databinding2.PurchaseViewBinding;

import com.zalraren.downloadapp.kots.widget.videoPlayer.onAirPlayer.OnAirPlayerView;
import com.zalraren.imbcplayer.player.view.IMBCCustomPlayer;

import app.resources.LayoutIds;

public abstract class OnAirPlayerBinding extends ViewDataBinding {
  /**
   * Holds the binding of the included purchase layout rather than a raw view, so callers reach its
   * views through it.
   */
  @NonNull
  public final PurchaseViewBinding ViewOnairPurchase;

  @NonNull
  public final Button btnMbicVodReplay;

  @NonNull
  public final ImageButton btnMbicVodReplayClose;

  @NonNull
  public final FrameLayout googleAdViewContainer;

  @NonNull
  public final IMBCCustomPlayer imbcPlayer;

  @NonNull
  public final LinearLayout layoutMbicVodReplay;

  @NonNull
  public final ComposeView settingComposeView;

  @NonNull
  public final TextView tvAdContinueNotice;

  @NonNull
  public final ConstraintLayout videoViewArea;

  /**
   * Set through setBinding and null until a value is bound.
   */
  protected OnAirPlayerView mBinding;

  protected OnAirPlayerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      PurchaseViewBinding ViewOnairPurchase, Button btnMbicVodReplay,
      ImageButton btnMbicVodReplayClose, FrameLayout googleAdViewContainer,
      IMBCCustomPlayer imbcPlayer, LinearLayout layoutMbicVodReplay,
      ComposeView settingComposeView, TextView tvAdContinueNotice, ConstraintLayout videoViewArea) {
    // The superclass records the root and sets up tracking for the given number of observable
    // local fields.
    super(_bindingComponent, _root, _localFieldCount);
    this.ViewOnairPurchase = ViewOnairPurchase;
    this.btnMbicVodReplay = btnMbicVodReplay;
    this.btnMbicVodReplayClose = btnMbicVodReplayClose;
    this.googleAdViewContainer = googleAdViewContainer;
    this.imbcPlayer = imbcPlayer;
    this.layoutMbicVodReplay = layoutMbicVodReplay;
    this.settingComposeView = settingComposeView;
    this.tvAdContinueNotice = tvAdContinueNotice;
    this.videoViewArea = videoViewArea;
  }

  /**
   * Abstract, so each concrete binding decides whether storing the value also schedules a rebind.
   */
  public abstract void setBinding(@Nullable OnAirPlayerView binding);

  @Nullable
  public OnAirPlayerView getBinding() {
    return mBinding;
  }

  @NonNull
  public static OnAirPlayerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // A non-null root with attachToRoot false still supplies layout parameters, but the view is
    // not added to it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static OnAirPlayerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  public static OnAirPlayerBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static OnAirPlayerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout by its id and returns the binding that the runtime
    // creates for that layout.
    return ViewDataBinding.<OnAirPlayerBinding>inflateInternal(inflater, LayoutIds.widget_onair_player_view, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static OnAirPlayerBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<OnAirPlayerBinding>inflateInternal(inflater, LayoutIds.widget_onair_player_view, null, false, component);
  }

  @Deprecated
  public static OnAirPlayerBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id decides which binding class the runtime picks, and the cast relies on that
    // class extending this one.
    return (OnAirPlayerBinding)bind(component, view, LayoutIds.widget_onair_player_view);
  }
}
