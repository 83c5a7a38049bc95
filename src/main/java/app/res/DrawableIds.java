/*
 * Holds integer IDs of drawable resources in static fields. The values are plain ints, so code
 * must pass them to a resource lookup such as Resources.getDrawable or ImageView.setImageResource
 * before anything can be drawn.
 */
package app.res;

/**
 * Abstract with only static members, so it cannot be instantiated directly and serves as a
 * namespace. Because the fields are not final, they are not compile-time constants and cannot be
 * used as switch case labels.
 */
public abstract class DrawableIds {
  public static int btn_lock_off_s = 2131230904;

  public static int btn_lock_on_s = 2131230905;

  public static int btn_back = 2131230893;

  public static int btn_vod_list = 2131230919;

  public static int btn_x_s = 2131230922;

  public static int exo_styled_controls_pause = 2131231078;

  public static int exo_styled_controls_play = 2131231079;

  public static int ic_launcher_background = 2131231157;

  public static int seekbar_thumb = 2131231569;

  public static int icon_schedule = 2131231324;

  public static int ic_19 = 2131231094;

  public static int bg_ad_notification = 2131230877;

  public static int ic_next = 2131231301;

  public static int btn_mbc_next_episode = 2131230906;

  public static int cast_mbc_logo = 2131230975;

  public static int bg_cast_title = 2131230883;

  public static int bg_white_radius_4 = 2131230892;

  public static int ic_btn_reverse = 2131231105;

  public static int ic_btn_forward = 2131231102;

  public static int ic_btn_expand = 2131231101;

  public static int ic_btn_shrink = 2131231107;

  public static int ic_btn_talk = 2131231109;

  public static int ic_btn_x_s = 2131231111;

  public static int ic_btn_setting = 2131231106;

  public static int ic_btn_play = 2131231104;

  public static int ic_btn_stop = 2131231108;

  public static int ic_btn_list = 2131231103;

  public static int pb_rotate_bar = 2131231516;

  public static int bg_mbc_default = 2131230885;

  public static int ic_brightness = 2131231100;

  public static int ic_sound = 2131231304;

  public static int loading_icon = 2131231347;

  public static int ic_warning = 2131231314;

  public static int line_silver = 2131231346;
}
