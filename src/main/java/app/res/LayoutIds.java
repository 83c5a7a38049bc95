/*
 * Holds integer layout resource IDs; the binding classes pass view_imbc_custom_player,
 * player_cast_view and purchase_view_onair to their inflate and bind methods.
 */
package app.res;

public abstract class LayoutIds {
  public static int mbic_next_episode_view = 2131558565;

  public static int network_setting_view = 2131558640;

  public static int purchase_view_onair = 2131558674;

  public static int player_cast_view = 2131558657;

  public static int view_imbc_custom_player = 2131558684;

  public static int view_player_controller_ad = 2131558690;

  public static int view_player_controller_onair_mbic = 2131558691;

  public static int view_player_controller_vod = 2131558692;

  public static int view_vod_control = 2131558702;
}
