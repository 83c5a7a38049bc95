/*
 * Gives typed access to the views of an ad controller layout, so callers can reach them without
 * repeated id lookups. inflate adds the layout's views to a parent that the caller supplies, then
 * passes that parent to bind. bind searches the parent for nine required child views by id and
 * passes them to the private constructor. Because the parent is what gets bound, getRoot returns
 * the parent and not a view made by the layout. A missing id stops binding with an exception that
 * names it, so no instance holds a null field.
 */
package app.databinding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.ViewIds;
import app.res.LayoutIds;

public final class ControllerAdBinding implements ViewBinding {
  /**
   * The view that was passed to bind. For instances made by inflate, this is the parent group and
   * not the layout's own top view.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageButton controllerAdBackButton;

  @NonNull
  public final TextView controllerAdCountText;

  @NonNull
  public final TextView controllerAdDetailText;

  @NonNull
  public final ImageView controllerAdNextImage;

  @NonNull
  public final TextView controllerAdNextProgramText;

  @NonNull
  public final TextView controllerAdRemainTimeText;

  /**
   * Found by id among the bound view's descendants like the other fields, so it is a child of the
   * root and never the root itself.
   */
  @NonNull
  public final ConstraintLayout controllerAdRootLayout;

  @NonNull
  public final TextView controllerAdSkipText;

  @NonNull
  public final TextView controllerAdTitleText;

  private ControllerAdBinding(@NonNull View rootView,
      @NonNull ImageButton controllerAdBackButton, @NonNull TextView controllerAdCountText,
      @NonNull TextView controllerAdDetailText, @NonNull ImageView controllerAdNextImage,
      @NonNull TextView controllerAdNextProgramText, @NonNull TextView controllerAdRemainTimeText,
      @NonNull ConstraintLayout controllerAdRootLayout, @NonNull TextView controllerAdSkipText,
      @NonNull TextView controllerAdTitleText) {
    this.rootView = rootView;
    this.controllerAdBackButton = controllerAdBackButton;
    this.controllerAdCountText = controllerAdCountText;
    this.controllerAdDetailText = controllerAdDetailText;
    this.controllerAdNextImage = controllerAdNextImage;
    this.controllerAdNextProgramText = controllerAdNextProgramText;
    this.controllerAdRemainTimeText = controllerAdRemainTimeText;
    this.controllerAdRootLayout = controllerAdRootLayout;
    this.controllerAdSkipText = controllerAdSkipText;
    this.controllerAdTitleText = controllerAdTitleText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * findChildViewById looks only below rootView, in the fixed order shown. The first null result
   * ends the search, so if two views are missing only the earlier one in this order is reported.
   */
  @NonNull
  public static ControllerAdBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing
    int id;
    missingId: {
      id = ViewIds.controller_ad_back_button;
      ImageButton controllerAdBackButton = ViewBindings.findChildViewById(rootView, id);
      if (controllerAdBackButton == null) {
        break missingId;
      }

      id = ViewIds.controller_ad_count_text;
      TextView controllerAdCountText = ViewBindings.findChildViewById(rootView, id);
      if (controllerAdCountText == null) {
        break missingId;
      }

      id = ViewIds.controller_ad_detail_text;
      TextView controllerAdDetailText = ViewBindings.findChildViewById(rootView, id);
      if (controllerAdDetailText == null) {
        break missingId;
      }

      id = ViewIds.controller_ad_next_image;
      ImageView controllerAdNextImage = ViewBindings.findChildViewById(rootView, id);
      if (controllerAdNextImage == null) {
        break missingId;
      }

      id = ViewIds.controller_ad_next_program_text;
      TextView controllerAdNextProgramText = ViewBindings.findChildViewById(rootView, id);
      if (controllerAdNextProgramText == null) {
        break missingId;
      }

      id = ViewIds.controller_ad_remain_time_text;
      TextView controllerAdRemainTimeText = ViewBindings.findChildViewById(rootView, id);
      if (controllerAdRemainTimeText == null) {
        break missingId;
      }

      id = ViewIds.controller_ad_root_layout;
      ConstraintLayout controllerAdRootLayout = ViewBindings.findChildViewById(rootView, id);
      if (controllerAdRootLayout == null) {
        break missingId;
      }

      id = ViewIds.controller_ad_skip_text;
      TextView controllerAdSkipText = ViewBindings.findChildViewById(rootView, id);
      if (controllerAdSkipText == null) {
        break missingId;
      }

      id = ViewIds.controller_ad_title_text;
      TextView controllerAdTitleText = ViewBindings.findChildViewById(rootView, id);
      if (controllerAdTitleText == null) {
        break missingId;
      }

      return new ControllerAdBinding(rootView, controllerAdBackButton, controllerAdCountText,
          controllerAdDetailText, controllerAdNextImage, controllerAdNextProgramText,
          controllerAdRemainTimeText, controllerAdRootLayout, controllerAdSkipText,
          controllerAdTitleText);
    }
    // Reached only by a break, with id still holding the id that failed. The number is turned into
    // its full resource name so the message names the layout entry instead of a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ControllerAdBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // @NonNull is not enforced at run time, so a null parent is rejected here, before anything is
    // inflated.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a parent given, the new views are attached to it, and bind then finds them as the
    // parent's children. Any earlier child of the parent that carries one of the same ids would be
    // found first.
    inflater.inflate(LayoutIds.view_player_controller_ad, parent);
    return bind(parent);
  }
}
