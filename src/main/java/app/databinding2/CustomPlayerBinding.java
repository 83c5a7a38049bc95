/*
 * Holds typed references to the views of the view_imbc_custom_player layout and offers static
 * inflate and bind factories that pass that layout ID and a binding component to ViewDataBinding's
 * helpers. Each overload without a component fills in DataBindingUtil.getDefaultComponent() and
 * delegates to the deprecated form that takes one. The class is abstract, so the constructor only
 * stores the views handed to it by a concrete subclass. The cast in each factory relies on the
 * helper returning a CustomPlayerBinding for this layout.
 */
package app.databinding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.media3.ui.PlayerView;

import app.res.LayoutIds;

public abstract class CustomPlayerBinding extends ViewDataBinding {

  @NonNull
  public final ComposeView composeBrightnessVolumeController;

  @NonNull
  public final ComposeView composePlayerErrorView;

  @NonNull
  public final ComposeView composePlayerGuideView;

  @NonNull
  public final PlayerView imbcPlayerView;

  @NonNull
  public final FrameLayout playerAdControllerContainer;

  /**
   * Unlike the other fields, this is a nested binding rather than a view, so the cast screen's
   * children are reached through it, as in playerCastView.castViewBackButton.
   */
  @NonNull
  public final PlayerCastViewBinding playerCastView;

  @NonNull
  public final FrameLayout playerControllerContainer;

  @NonNull
  public final ImageButton playerPreviewBackButton;

  @NonNull
  public final ImageView playerPreviewImageView;

  @NonNull
  public final ConstraintLayout playerPreviewLayout;

  @NonNull
  public final ImageButton playerPreviewPlayButton;

  @NonNull
  public final TextView playerPreviewProgramTitle;

  @NonNull
  public final ImageButton playerScreenLockOnButton;

  @NonNull
  public final LinearLayout playerScreenLockOnLayout;

  @NonNull
  public final View playerShutterView;

  @NonNull
  public final FrameLayout playerVodControllerContainer;

  protected CustomPlayerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ComposeView composeBrightnessVolumeController, ComposeView composePlayerErrorView,
      ComposeView composePlayerGuideView, PlayerView imbcPlayerView,
      FrameLayout playerAdControllerContainer, PlayerCastViewBinding playerCastView,
      FrameLayout playerControllerContainer, ImageButton playerPreviewBackButton,
      ImageView playerPreviewImageView, ConstraintLayout playerPreviewLayout,
      ImageButton playerPreviewPlayButton, TextView playerPreviewProgramTitle,
      ImageButton playerScreenLockOnButton, LinearLayout playerScreenLockOnLayout,
      View playerShutterView, FrameLayout playerVodControllerContainer) {
    // The base class must receive the root and component before the fields are set;
    // _localFieldCount tells it how many observable slots to track.
    super(_bindingComponent, _root, _localFieldCount);
    this.composeBrightnessVolumeController = composeBrightnessVolumeController;
    this.composePlayerErrorView = composePlayerErrorView;
    this.composePlayerGuideView = composePlayerGuideView;
    this.imbcPlayerView = imbcPlayerView;
    this.playerAdControllerContainer = playerAdControllerContainer;
    this.playerCastView = playerCastView;
    this.playerControllerContainer = playerControllerContainer;
    this.playerPreviewBackButton = playerPreviewBackButton;
    this.playerPreviewImageView = playerPreviewImageView;
    this.playerPreviewLayout = playerPreviewLayout;
    this.playerPreviewPlayButton = playerPreviewPlayButton;
    this.playerPreviewProgramTitle = playerPreviewProgramTitle;
    this.playerScreenLockOnButton = playerScreenLockOnButton;
    this.playerScreenLockOnLayout = playerScreenLockOnLayout;
    this.playerShutterView = playerShutterView;
    this.playerVodControllerContainer = playerVodControllerContainer;
  }

  public static CustomPlayerBinding bind(@NonNull View view) {
    // Delegates with the default component; the View passed in must be the root of an already
    // inflated view_imbc_custom_player layout.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static CustomPlayerBinding bind(@NonNull View view, @Nullable Object component) {
    // The base helper picks and returns a ViewDataBinding by layout ID, which is why the result is
    // cast to this type.
    return (CustomPlayerBinding)bind(component, view, LayoutIds.view_imbc_custom_player);
  }

  @NonNull
  public static CustomPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Same as the four-argument form with the default component; with attachToRoot true, the
    // inflated tree is also added to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static CustomPlayerBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, so the layout root gets no layout parameters from
    // a parent.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CustomPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return (CustomPlayerBinding)inflateInternal(inflater, LayoutIds.view_imbc_custom_player, null, false, component);
  }

  @NonNull
  @Deprecated
  public static CustomPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root supplies layout parameters even when attachToRoot is false.
    return (CustomPlayerBinding)inflateInternal(inflater, LayoutIds.view_imbc_custom_player, root, attachToRoot, component);
  }
}
