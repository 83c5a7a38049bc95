/*
 * Gives typed access to the sixteen views of an on-demand playback controller, whose top view is a
 * ConstraintLayout. Either inflate overload builds the layout without attaching it during
 * inflation, attaches it afterwards if asked, and then binds the layout's own root. bind looks up
 * fifteen views by id below that root and takes the root itself as the sixteenth, by casting. The
 * first missing id aborts binding with an exception that names it. Only a successful bind reaches
 * the private constructor, so every field is set.
 */
package app.databinding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.media3.ui.DefaultTimeBar;
import androidx.mediarouter.app.MediaRouteButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.ViewIds;
import app.res.LayoutIds;

public final class ControllerVodBinding implements ViewBinding {
  /**
   * The same object as controllerVodRootLayout. Keeping the ConstraintLayout type lets getRoot
   * return it without a cast by the caller.
   */
  @NonNull
  private final ConstraintLayout rootLayout;

  @NonNull
  public final ImageButton controllerVodBackButton;

  @NonNull
  public final MediaRouteButton controllerVodCastButton;

  @NonNull
  public final ImageButton controllerVodFfwd;

  @NonNull
  public final TextView controllerVodFfwdAmountTextview;

  @NonNull
  public final ImageButton controllerVodListButton;

  @NonNull
  public final ImageButton controllerVodRew;

  @NonNull
  public final TextView controllerVodRewAmountTextview;

  @NonNull
  public final ConstraintLayout controllerVodRootLayout;

  @NonNull
  public final ImageButton controllerVodScreenLockOffButton;

  @NonNull
  public final ImageButton controllerVodSettingButton;

  @NonNull
  public final TextView controllerVodSlash;

  @NonNull
  public final TextView controllerVodTitleTextview;

  @NonNull
  public final TextView exoDuration;

  @NonNull
  public final ImageButton exoPlayPause;

  @NonNull
  public final TextView exoPosition;

  @NonNull
  public final DefaultTimeBar exoProgress;

  private ControllerVodBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton controllerVodBackButton,
      @NonNull MediaRouteButton controllerVodCastButton, @NonNull ImageButton controllerVodFfwd,
      @NonNull TextView controllerVodFfwdAmountTextview,
      @NonNull ImageButton controllerVodListButton, @NonNull ImageButton controllerVodRew,
      @NonNull TextView controllerVodRewAmountTextview,
      @NonNull ConstraintLayout controllerVodRootLayout,
      @NonNull ImageButton controllerVodScreenLockOffButton,
      @NonNull ImageButton controllerVodSettingButton, @NonNull TextView controllerVodSlash,
      @NonNull TextView controllerVodTitleTextview, @NonNull TextView exoDuration,
      @NonNull ImageButton exoPlayPause, @NonNull TextView exoPosition,
      @NonNull DefaultTimeBar exoProgress) {
    this.rootLayout = rootView;
    this.controllerVodBackButton = controllerVodBackButton;
    this.controllerVodCastButton = controllerVodCastButton;
    this.controllerVodFfwd = controllerVodFfwd;
    this.controllerVodFfwdAmountTextview = controllerVodFfwdAmountTextview;
    this.controllerVodListButton = controllerVodListButton;
    this.controllerVodRew = controllerVodRew;
    this.controllerVodRewAmountTextview = controllerVodRewAmountTextview;
    this.controllerVodRootLayout = controllerVodRootLayout;
    this.controllerVodScreenLockOffButton = controllerVodScreenLockOffButton;
    this.controllerVodSettingButton = controllerVodSettingButton;
    this.controllerVodSlash = controllerVodSlash;
    this.controllerVodTitleTextview = controllerVodTitleTextview;
    this.exoDuration = exoDuration;
    this.exoPlayPause = exoPlayPause;
    this.exoPosition = exoPosition;
    this.exoProgress = exoProgress;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static ControllerVodBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and no attaching, so the new root gets no layout params from a parent until
    // a caller adds it to one.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ControllerVodBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is still passed to inflate so the root gets layout params generated by that
    // parent. Attaching is left to addView below, so the value bound is always the layout's own
    // root and not the parent.
    View root = inflater.inflate(LayoutIds.view_player_controller_vod, parent, false);
    // attachToParent true requires a non-null parent, because parent is dereferenced here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Unlike the views looked up by id, the root layout is taken from rootView itself. Lookups run
   * in a fixed order, and the first null ends the search, so only the earliest missing view is
   * reported.
   */
  @NonNull
  public static ControllerVodBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing
    int id;
    missingId: {
      id = ViewIds.controller_vod_back_button;
      ImageButton controllerVodBackButton = ViewBindings.findChildViewById(rootView, id);
      if (controllerVodBackButton == null) {
        break missingId;
      }

      id = ViewIds.controller_vod_cast_button;
      MediaRouteButton controllerVodCastButton = ViewBindings.findChildViewById(rootView, id);
      if (controllerVodCastButton == null) {
        break missingId;
      }

      id = ViewIds.controller_vod_ffwd;
      ImageButton controllerVodFfwd = ViewBindings.findChildViewById(rootView, id);
      if (controllerVodFfwd == null) {
        break missingId;
      }

      id = ViewIds.controller_vod_ffwd_amount_textview;
      TextView controllerVodFfwdAmountTextview = ViewBindings.findChildViewById(rootView, id);
      if (controllerVodFfwdAmountTextview == null) {
        break missingId;
      }

      id = ViewIds.controller_vod_list_button;
      ImageButton controllerVodListButton = ViewBindings.findChildViewById(rootView, id);
      if (controllerVodListButton == null) {
        break missingId;
      }

      id = ViewIds.controller_vod_rew;
      ImageButton controllerVodRew = ViewBindings.findChildViewById(rootView, id);
      if (controllerVodRew == null) {
        break missingId;
      }

      id = ViewIds.controller_vod_rew_amount_textview;
      TextView controllerVodRewAmountTextview = ViewBindings.findChildViewById(rootView, id);
      if (controllerVodRewAmountTextview == null) {
        break missingId;
      }

      // findChildViewById never returns the view it searches from, so the root layout is obtained
      // by casting rootView instead. If rootView is not a ConstraintLayout, a ClassCastException
      // is thrown here, before the remaining lookups run.
      ConstraintLayout controllerVodRootLayout = (ConstraintLayout) rootView;

      id = ViewIds.controller_vod_screen_lock_off_button;
      ImageButton controllerVodScreenLockOffButton = ViewBindings.findChildViewById(rootView, id);
      if (controllerVodScreenLockOffButton == null) {
        break missingId;
      }

      id = ViewIds.controller_vod_setting_button;
      ImageButton controllerVodSettingButton = ViewBindings.findChildViewById(rootView, id);
      if (controllerVodSettingButton == null) {
        break missingId;
      }

      id = ViewIds.controller_vod_slash;
      TextView controllerVodSlash = ViewBindings.findChildViewById(rootView, id);
      if (controllerVodSlash == null) {
        break missingId;
      }

      id = ViewIds.controller_vod_title_textview;
      TextView controllerVodTitleTextview = ViewBindings.findChildViewById(rootView, id);
      if (controllerVodTitleTextview == null) {
        break missingId;
      }

      id = ViewIds.exo_duration;
      TextView exoDuration = ViewBindings.findChildViewById(rootView, id);
      if (exoDuration == null) {
        break missingId;
      }

      id = ViewIds.exo_play_pause;
      ImageButton exoPlayPause = ViewBindings.findChildViewById(rootView, id);
      if (exoPlayPause == null) {
        break missingId;
      }

      id = ViewIds.exo_position;
      TextView exoPosition = ViewBindings.findChildViewById(rootView, id);
      if (exoPosition == null) {
        break missingId;
      }

      id = ViewIds.exo_progress;
      DefaultTimeBar exoProgress = ViewBindings.findChildViewById(rootView, id);
      if (exoProgress == null) {
        break missingId;
      }

      // rootView already passed the same cast above, so this cast cannot fail here. rootLayout and
      // controllerVodRootLayout end up as one object.
      return new ControllerVodBinding((ConstraintLayout) rootView, controllerVodBackButton,
          controllerVodCastButton, controllerVodFfwd, controllerVodFfwdAmountTextview,
          controllerVodListButton, controllerVodRew, controllerVodRewAmountTextview,
          controllerVodRootLayout, controllerVodScreenLockOffButton, controllerVodSettingButton,
          controllerVodSlash, controllerVodTitleTextview, exoDuration, exoPlayPause, exoPosition,
          exoProgress);
    }
    // Reached only by a break, with id holding the view that was not found. The id is turned into
    // its resource name so the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
