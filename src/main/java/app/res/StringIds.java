/*
 * Holds integer IDs of string resources in static, non-final fields. Each value is only a key: the
 * text comes from Context.getString or Resources.getString, so it follows the device's locale and
 * configuration.
 */
package app.res;

/**
 * Reading a field gives a number, not text; passing it where a CharSequence is expected does not
 * compile, while TextView.setText(int) resolves it to the string.
 */
public abstract class StringIds {
  public static int rew_amount = 2131952149;

  public static int ffwd_amount = 2131951874;

  public static int slash = 2131952171;

  public static int continue_text = 2131951783;

  public static int login = 2131951893;

  public static int lock_on = 2131951892;

  public static int ads_detail = 2131951672;

  public static int ads_title = 2131951673;

  public static int free_watch_login_button_text = 2131951877;

  public static int free_watch_text = 2131951878;

  public static int overseas_block = 2131952111;

  public static int age_certification_description = 2131951676;

  public static int age_limit_description = 2131951677;

  public static int age_auth = 2131951675;

  public static int vod_detail_expand = 2131952225;

  public static int network_description = 2131952094;

  public static int current_network_no = 2131951787;

  public static int purchase_buy = 2131952136;

  public static int purchase_play = 2131952138;

  public static int purchase_confirm = 2131952137;

  public static int purchase_replay = 2131952139;

  public static int no_media_block_description = 2131952095;

  public static int copyright_block_description = 2131951786;

  public static int default_block_description = 2131951788;

  public static int video_play_fail_description = 2131952223;

  public static int continue_beginning = 2131951781;

  public static int ad_notification = 2131951648;

  public static int app_name = 2131951680;

  public static int cancel = 2131951699;

  public static int confirm = 2131951780;
}
