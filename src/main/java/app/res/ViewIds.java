/*
 * Holds integer view IDs used to find views in inflated layouts. PlayerCastViewBinding and
 * PurchaseViewBinding pass these fields to ViewBindings.findChildViewById, so each value must
 * match the ID the layout assigns, or bind throws its missing-view NullPointerException. The
 * fields are static and not final, so each lookup reads whatever value the field holds at call
 * time.
 */
package app.res;

public abstract class ViewIds {
  public static int controller_ad_root_layout = 2131362071;

  public static int controller_ad_next_image = 2131362068;

  public static int controller_ad_title_text = 2131362073;

  public static int controller_ad_detail_text = 2131362067;

  public static int controller_ad_remain_time_text = 2131362070;

  public static int controller_ad_back_button = 2131362065;

  public static int controller_ad_skip_text = 2131362072;

  public static int controller_ad_next_program_text = 2131362069;

  public static int controller_ad_count_text = 2131362066;

  public static int network_cancel_button = 2131362543;

  public static int network_confirm_button = 2131362544;

  public static int network_description_textivew = 2131362545;

  public static int network_not_textview = 2131362546;

  /**
   * bottom_guideline through top_guideline are the six IDs that PurchaseViewBinding.bind looks up,
   * in this order.
   */
  public static int bottom_guideline = 2131361940;

  public static int purchase_cancle_button = 2131362640;

  public static int purchase_confirm_button = 2131362641;

  public static int purchase_description_textview = 2131362642;

  public static int purchase_view_container = 2131362643;

  public static int top_guideline = 2131362856;

  /**
   * These fourteen IDs, together with player_cast_view and imbcPlayerView, match by name the
   * sixteen fields of CustomPlayerBinding.
   */
  public static int player_controller_container = 2131362607;

  public static int player_ad_controller_container = 2131362605;

  public static int player_vod_controller_container = 2131362616;

  public static int player_shutter_view = 2131362615;

  public static int player_screen_lock_on_layout = 2131362614;

  public static int player_screen_lock_on_button = 2131362613;

  public static int player_preview_layout = 2131362610;

  public static int player_preview_imageView = 2131362609;

  public static int player_preview_back_button = 2131362608;

  public static int player_preview_program_title = 2131362612;

  public static int player_preview_play_button = 2131362611;

  public static int compose_brightness_volume_controller = 2131362042;

  public static int compose_player_guide_view = 2131362044;

  public static int compose_player_error_view = 2131362043;

  public static int controller_title_textview = 2131362082;

  public static int controller_back_button = 2131362074;

  public static int controller_schedule_button = 2131362079;

  public static int controller_list_button = 2131362075;

  public static int controller_setting_button = 2131362081;

  public static int controller_live_talk_button = 2131362076;

  public static int controller_pause = 2131362078;

  public static int controller_screen_lock_off_button = 2131362080;

  public static int controller_onair_root_layout = 2131362077;

  /**
   * cast_view_back_button, cast_view_cast_button, cast_device_textview and cast_background_image
   * are the four IDs that PlayerCastViewBinding.bind requires; bind checks cast_background_image
   * first.
   */
  public static int cast_view_back_button = 2131362005;

  public static int cast_view_cast_button = 2131362006;

  /**
   * This is a view ID, separate from LayoutIds.player_cast_view despite the shared name; the two
   * are different ints and cannot be swapped.
   */
  public static int player_cast_view = 2131362606;

  public static int cast_device_textview = 2131361999;

  public static int cast_background_image = 2131361979;

  public static int mbic_vod_episode_button = 2131362424;

  public static int mbic_vod_episode_close_button = 2131362425;

  public static int controller_vod_root_layout = 2131362090;

  public static int controller_vod_back_button = 2131362083;

  public static int controller_vod_title_textview = 2131362094;

  public static int controller_vod_list_button = 2131362087;

  public static int controller_vod_setting_button = 2131362092;

  public static int controller_vod_rew = 2131362088;

  public static int controller_vod_rew_amount_textview = 2131362089;

  public static int controller_vod_ffwd = 2131362085;

  public static int controller_vod_ffwd_amount_textview = 2131362086;

  public static int controller_vod_slash = 2131362093;

  public static int controller_vod_screen_lock_off_button = 2131362091;

  public static int controller_vod_cast_button = 2131362084;

  public static int exo_progress = 2131362205;

  public static int exo_play_pause = 2131362201;

  public static int exo_duration = 2131362184;

  public static int exo_position = 2131362203;

  public static int imbcPlayerView = 2131362305;

  public static int MoveVodLayout = 2131361799;

  /**
   * Like imbcPlayerView, this name keeps its camel case; PurchaseViewBinding's field of the same
   * name is the root view, taken without this ID.
   */
  public static int purchaseLayout = 2131362638;
}
