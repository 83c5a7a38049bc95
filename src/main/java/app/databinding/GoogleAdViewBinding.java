/*
 * Declares the typed view handles for the view_google_ad layout and the static entry points that
 * create them. Every inflate and bind overload ends in a ViewDataBinding call with
 * LayoutIds.view_google_ad, which yields the concrete subclass. That subclass fills the seven
 * final fields through the protected constructor. Overloads without a component argument pass
 * DataBindingUtil.getDefaultComponent().
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.resources.LayoutIds;

import com.zalraren.downloadapp.kots.widget.videoPlayer.ad.preroll.googleAd.videoplayer.GoogleAdVideoPlayer;
import com.zalraren.downloadapp.kots.widget.videoPlayer.ad.preroll.googleAd.videoplayer.GoogleAdVideoPlayerWithAdPlayback;

public abstract class GoogleAdViewBinding extends ViewDataBinding {
  @NonNull
  public final ImageButton BtnBackGoogleAd;

  @NonNull
  public final FrameLayout adUiContainer;

  @NonNull
  public final ConstraintLayout layoutGoogleAdController;

  @NonNull
  public final TextView tvDescriptionGoogleAd;

  @NonNull
  public final GoogleAdVideoPlayer videoPlayer;

  @NonNull
  public final ConstraintLayout videoPlayerContainer;

  @NonNull
  public final GoogleAdVideoPlayerWithAdPlayback videoPlayerWithAdPlayback;

  /**
   * Subclasses must pass views in this parameter order, which is not the order of their slots.
   * _localFieldCount goes straight to ViewDataBinding, and the Impl subclass in this package
   * passes 0.
   */
  protected GoogleAdViewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageButton BtnBackGoogleAd, FrameLayout adUiContainer, ConstraintLayout layoutGoogleAdController,
      TextView tvDescriptionGoogleAd, GoogleAdVideoPlayer videoPlayer,
      ConstraintLayout videoPlayerContainer, GoogleAdVideoPlayerWithAdPlayback videoPlayerWithAdPlayback) {
    super(_bindingComponent, _root, _localFieldCount);
    this.BtnBackGoogleAd = BtnBackGoogleAd;
    this.adUiContainer = adUiContainer;
    this.layoutGoogleAdController = layoutGoogleAdController;
    this.tvDescriptionGoogleAd = tvDescriptionGoogleAd;
    this.videoPlayer = videoPlayer;
    this.videoPlayerContainer = videoPlayerContainer;
    this.videoPlayerWithAdPlayback = videoPlayerWithAdPlayback;
  }

  @NonNull
  public static GoogleAdViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Same as the four-argument form with the default component. With attachToRoot true the
    // inflated view is added to root; otherwise root only supplies layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static GoogleAdViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<GoogleAdViewBinding>inflateInternal(inflater, LayoutIds.view_google_ad, root, attachToRoot, component);
  }

  @NonNull
  public static GoogleAdViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, so the caller must add getRoot() to a
    // container itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static GoogleAdViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<GoogleAdViewBinding>inflateInternal(inflater, LayoutIds.view_google_ad, null, false, component);
  }

  public static GoogleAdViewBinding bind(@NonNull View view) {
    // Binds to an already inflated view; the cast in the overload below holds only if that view
    // came from view_google_ad.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static GoogleAdViewBinding bind(@NonNull View view, @Nullable Object component) {
    return (GoogleAdViewBinding)bind(component, view, LayoutIds.view_google_ad);
  }
}
