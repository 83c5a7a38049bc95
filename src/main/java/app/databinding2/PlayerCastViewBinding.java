/*
 * Binds the player_cast_view layout. Each inflate path ends in bind, which looks up every required
 * child by ID and stores it in a public final field. The ConstraintLayout root is kept privately
 * and returned by getRoot(), so every path follows the lookup rules in bind.
 */
package app.databinding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.mediarouter.app.MediaRouteButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.LayoutIds;
import app.res.ViewIds;

public final class PlayerCastViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView castBackgroundImage;

  @NonNull
  public final TextView castDeviceTextview;

  @NonNull
  public final ImageButton castViewBackButton;

  @NonNull
  public final MediaRouteButton castViewCastButton;

  private PlayerCastViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView castBackgroundImage, @NonNull TextView castDeviceTextview,
      @NonNull ImageButton castViewBackButton, @NonNull MediaRouteButton castViewCastButton) {
    this.rootView = rootView;
    this.castBackgroundImage = castBackgroundImage;
    this.castDeviceTextview = castDeviceTextview;
    this.castViewBackButton = castViewBackButton;
    this.castViewCastButton = castViewCastButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PlayerCastViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and no attachment, so the root's layout parameters from the XML are not
    // applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PlayerCastViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false and then adds the view itself, so bind gets the inflated
    // root rather than the parent; attachToParent true needs a non-null parent.
    View root = inflater.inflate(LayoutIds.player_cast_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PlayerCastViewBinding bind(@NonNull View rootView) {
    // id always holds the last ID looked up, so a null lookup that breaks out of the labeled block
    // leaves the missing view's ID for the message. For example, if cast_device_textview is
    // absent, the first check passes, id becomes ViewIds.cast_device_textview, and the thrown
    // message ends with that resource name.
    int id;
    missingId: {
      id = ViewIds.cast_background_image;
      ImageView castBackgroundImage = ViewBindings.findChildViewById(rootView, id);
      if (castBackgroundImage == null) {
        break missingId;
      }

      id = ViewIds.cast_device_textview;
      TextView castDeviceTextview = ViewBindings.findChildViewById(rootView, id);
      if (castDeviceTextview == null) {
        break missingId;
      }

      id = ViewIds.cast_view_back_button;
      ImageButton castViewBackButton = ViewBindings.findChildViewById(rootView, id);
      if (castViewBackButton == null) {
        break missingId;
      }

      id = ViewIds.cast_view_cast_button;
      MediaRouteButton castViewCastButton = ViewBindings.findChildViewById(rootView, id);
      if (castViewCastButton == null) {
        break missingId;
      }

      // The root is cast without a check, so a root that is not a ConstraintLayout throws
      // ClassCastException here.
      return new PlayerCastViewBinding((ConstraintLayout) rootView, castBackgroundImage,
          castDeviceTextview, castViewBackButton, castViewCastButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
