/*
 * Gives typed access to the views of an on-air player controller: seven image buttons, a
 * constraint layout and a title text. inflate attaches the layout to a caller's parent and then
 * binds that parent, so every field is looked up among the parent's descendants and getRoot
 * returns the parent. bind checks each required id in turn and passes the results to the private
 * constructor only when all nine are found. Otherwise it throws with the name of the first missing
 * id.
 */
package app.databinding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.ViewIds;
import app.res.LayoutIds;

public final class ControllerOnairBinding implements ViewBinding {
  /**
   * For bindings made by inflate, this is the parent that received the inflated views, not the
   * layout's top view.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageButton controllerBackButton;

  @NonNull
  public final ImageButton controllerListButton;

  @NonNull
  public final ImageButton controllerLiveTalkButton;

  /**
   * Looked up by id like the buttons. Because findChildViewById never matches the view it searches
   * from, this layout must sit below the bound root.
   */
  @NonNull
  public final ConstraintLayout controllerOnairRootLayout;

  @NonNull
  public final ImageButton controllerPause;

  @NonNull
  public final ImageButton controllerScheduleButton;

  @NonNull
  public final ImageButton controllerScreenLockOffButton;

  @NonNull
  public final ImageButton controllerSettingButton;

  @NonNull
  public final TextView controllerTitleTextview;

  private ControllerOnairBinding(@NonNull View rootView, @NonNull ImageButton controllerBackButton,
      @NonNull ImageButton controllerListButton, @NonNull ImageButton controllerLiveTalkButton,
      @NonNull ConstraintLayout controllerOnairRootLayout, @NonNull ImageButton controllerPause,
      @NonNull ImageButton controllerScheduleButton,
      @NonNull ImageButton controllerScreenLockOffButton,
      @NonNull ImageButton controllerSettingButton, @NonNull TextView controllerTitleTextview) {
    this.rootView = rootView;
    this.controllerBackButton = controllerBackButton;
    this.controllerListButton = controllerListButton;
    this.controllerLiveTalkButton = controllerLiveTalkButton;
    this.controllerOnairRootLayout = controllerOnairRootLayout;
    this.controllerPause = controllerPause;
    this.controllerScheduleButton = controllerScheduleButton;
    this.controllerScreenLockOffButton = controllerScreenLockOffButton;
    this.controllerSettingButton = controllerSettingButton;
    this.controllerTitleTextview = controllerTitleTextview;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * Each lookup assigns id before the search, so at any break id names exactly the view that was
   * not found. Views later in the order are not checked once one is missing.
   */
  @NonNull
  public static ControllerOnairBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing
    int id;
    missingId: {
      id = ViewIds.controller_back_button;
      ImageButton controllerBackButton = ViewBindings.findChildViewById(rootView, id);
      if (controllerBackButton == null) {
        break missingId;
      }

      id = ViewIds.controller_list_button;
      ImageButton controllerListButton = ViewBindings.findChildViewById(rootView, id);
      if (controllerListButton == null) {
        break missingId;
      }

      id = ViewIds.controller_live_talk_button;
      ImageButton controllerLiveTalkButton = ViewBindings.findChildViewById(rootView, id);
      if (controllerLiveTalkButton == null) {
        break missingId;
      }

      id = ViewIds.controller_onair_root_layout;
      ConstraintLayout controllerOnairRootLayout = ViewBindings.findChildViewById(rootView, id);
      if (controllerOnairRootLayout == null) {
        break missingId;
      }

      id = ViewIds.controller_pause;
      ImageButton controllerPause = ViewBindings.findChildViewById(rootView, id);
      if (controllerPause == null) {
        break missingId;
      }

      id = ViewIds.controller_schedule_button;
      ImageButton controllerScheduleButton = ViewBindings.findChildViewById(rootView, id);
      if (controllerScheduleButton == null) {
        break missingId;
      }

      id = ViewIds.controller_screen_lock_off_button;
      ImageButton controllerScreenLockOffButton = ViewBindings.findChildViewById(rootView, id);
      if (controllerScreenLockOffButton == null) {
        break missingId;
      }

      id = ViewIds.controller_setting_button;
      ImageButton controllerSettingButton = ViewBindings.findChildViewById(rootView, id);
      if (controllerSettingButton == null) {
        break missingId;
      }

      id = ViewIds.controller_title_textview;
      TextView controllerTitleTextview = ViewBindings.findChildViewById(rootView, id);
      if (controllerTitleTextview == null) {
        break missingId;
      }

      return new ControllerOnairBinding(rootView, controllerBackButton, controllerListButton,
          controllerLiveTalkButton, controllerOnairRootLayout, controllerPause,
          controllerScheduleButton, controllerScreenLockOffButton, controllerSettingButton,
          controllerTitleTextview);
    }
    // Only a break out of the labelled block gets here. The numeric id is turned into its full
    // resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ControllerOnairBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The annotation on parent is not checked at run time, so this explicit check fails fast with
    // the argument's name.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // inflate with a non-null parent attaches the new views to it and returns the parent. bind is
    // given that parent, so views it already held with the same ids earlier in its child order
    // would be matched instead.
    inflater.inflate(LayoutIds.view_player_controller_onair_mbic, parent);
    return bind(parent);
  }
}
