package app.resources;

/**
 * Every field is a drawable resource identifier, not an image. It has to be resolved through the
 * resource lookup before anything can be drawn. The fields are static but not final, so they are
 * not compile-time constants, cannot be switch case labels, and any assignment changes the value
 * for every later reader. The values rise with the field names in text order. Some runs are
 * consecutive, such as intro_01 to intro_03 (2131231342 to 2131231344) and img_my_01 to img_my_03
 * (2131231335 to 2131231337). Elsewhere there are gaps, for example 144 between ic_live
 * (2131231158) and ic_notification (2131231302). No identifier should be computed by stepping from
 * another.
 */
public abstract class DrawableResources {


    /**
     * Returns the drawable identifier of authority_android.
     */
    public static int authority_android = 2131230866;
    /**
     * Returns the drawable identifier of bar_gray.
     */
    public static int bar_gray = 2131230876;
    /**
     * Returns the drawable identifier of bg_adult_logo.
     */
    public static int bg_adult_logo = 2131230878;
    /**
     * Returns the drawable identifier of bg_auto_checkbox.
     */
    public static int bg_auto_checkbox = 2131230879;
    /**
     * Returns the drawable identifier of bg_black_radius.
     */
    public static int bg_black_radius = 2131230880;
    /**
     * Returns the drawable identifier of bg_btn_10radius.
     */
    public static int bg_btn_10radius = 2131230881;
    /**
     * Returns the drawable identifier of bg_btn_10radius_border.
     */
    public static int bg_btn_10radius_border = 2131230882;
    /**
     * Returns the drawable identifier of bg_episode_item_selected.
     */
    public static int bg_episode_item_selected = 2131230884;
    /**
     * Returns the drawable identifier of bg_onair_item.
     */
    public static int bg_onair_item = 2131230886;
    /**
     * Returns the drawable identifier of bg_onair_talk_edit.
     */
    public static int bg_onair_talk_edit = 2131230887;
    /**
     * Returns the drawable identifier of bg_permission_ok_btn.
     */
    public static int bg_permission_ok_btn = 2131230888;
    /**
     * Returns the drawable identifier of bg_promotion_checkbox.
     */
    public static int bg_promotion_checkbox = 2131230889;
    /**
     * Returns the drawable identifier of bg_purchase_button.
     */
    public static int bg_purchase_button = 2131230890;
    /**
     * Returns the drawable identifier of bg_schedule_live.
     */
    public static int bg_schedule_live = 2131230891;
    /**
     * Returns the drawable identifier of btn_box_play.
     */
    public static int btn_box_play = 2131230894;
    /**
     * Returns the drawable identifier of btn_box_trash.
     */
    public static int btn_box_trash = 2131230895;
    /**
     * Returns the drawable identifier of btn_close.
     */
    public static int btn_close = 2131230900;
    /**
     * Returns the drawable identifier of btn_open.
     */
    public static int btn_open = 2131230908;
    /**
     * Returns the drawable identifier of btn_play_s.
     */
    public static int btn_play_s = 2131230909;
    /**
     * Returns the drawable identifier of btn_search.
     */
    public static int btn_search = 2131230914;
    /**
     * Returns the drawable identifier of btn_search_voice.
     */
    public static int btn_search_voice = 2131230915;
    /**
     * Returns the drawable identifier of btn_search_x.
     */
    public static int btn_search_x = 2131230916;
    /**
     * Returns the drawable identifier of btn_send.
     */
    public static int btn_send = 2131230917;
    /**
     * Returns the drawable identifier of btn_talk_write.
     */
    public static int btn_talk_write = 2131230918;
    /**
     * Returns the drawable identifier of btn_x.
     */
    public static int btn_x = 2131230920;
    /**
     * Returns the drawable identifier of btn_x_gray_b.
     */
    public static int btn_x_gray_b = 2131230921;
    /**
     * Returns the drawable identifier of default_dot.
     */
    public static int default_dot = 2131230999;
    /**
     * Returns the drawable identifier of default_mbc_thum.
     */
    public static int default_mbc_thum = 2131231000;
    /**
     * Returns the drawable identifier of default_thum_main.
     */
    public static int default_thum_main = 2131231001;
    /**
     * Returns the drawable identifier of default_thum_vod_drama_list.
     */
    public static int default_thum_vod_drama_list = 2131231002;
    /**
     * Returns the drawable identifier of default_thum_vod_movie_list.
     */
    public static int default_thum_vod_movie_list = 2131231003;
    /**
     * Returns the drawable identifier of dot_selector.
     */
    public static int dot_selector = 2131231011;
    /**
     * Returns the drawable identifier of ic_ad_notification.
     */
    public static int ic_ad_notification = 2131231095;
    /**
     * Returns the drawable identifier of ic_btn_x_gray_b.
     */
    public static int ic_btn_x_gray_b = 2131231110;
    /**
     * Returns the drawable identifier of ic_gotop.
     */
    public static int ic_gotop = 2131231123;
    /**
     * Returns the drawable identifier of ic_live.
     */
    public static int ic_live = 2131231158;
    /**
     * Returns the drawable identifier of ic_notification.
     */
    public static int ic_notification = 2131231302;
    /**
     * Returns the drawable identifier of icon_category_active.
     */
    public static int icon_category_active = 2131231315;
    /**
     * Returns the drawable identifier of icon_category_inactive.
     */
    public static int icon_category_inactive = 2131231316;
    /**
     * Returns the drawable identifier of icon_close.
     */
    public static int icon_close = 2131231317;
    /**
     * Returns the drawable identifier of icon_home_active.
     */
    public static int icon_home_active = 2131231318;
    /**
     * Returns the drawable identifier of icon_home_inactive.
     */
    public static int icon_home_inactive = 2131231319;
    /**
     * Returns the drawable identifier of icon_mbic.
     */
    public static int icon_mbic = 2131231320;
    /**
     * Returns the drawable identifier of icon_mypage_active.
     */
    public static int icon_mypage_active = 2131231321;
    /**
     * Returns the drawable identifier of icon_mypage_inactive.
     */
    public static int icon_mypage_inactive = 2131231322;
    /**
     * Returns the drawable identifier of icon_open.
     */
    public static int icon_open = 2131231323;
    /**
     * Returns the drawable identifier of icon_schedule.
     */
    public static int icon_schedule = 2131231324;
    /**
     * Returns the drawable identifier of icon_search_active.
     */
    public static int icon_search_active = 2131231325;
    /**
     * Returns the drawable identifier of icon_search_inactive.
     */
    public static int icon_search_inactive = 2131231326;
    /**
     * Returns the drawable identifier of icon_share.
     */
    public static int icon_share = 2131231327;
    /**
     * Returns the drawable identifier of icon_talk.
     */
    public static int icon_talk = 2131231328;
    /**
     * Returns the drawable identifier of img_arrow.
     */
    public static int img_arrow = 2131231329;
    /**
     * Returns the drawable identifier of img_check.
     */
    public static int img_check = 2131231332;
    /**
     * Returns the drawable identifier of img_check_gray.
     */
    public static int img_check_gray = 2131231333;
    /**
     * Returns the drawable identifier of img_my_01.
     */
    public static int img_my_01 = 2131231335;
    /**
     * Returns the drawable identifier of img_my_02.
     */
    public static int img_my_02 = 2131231336;
    /**
     * Returns the drawable identifier of img_my_03.
     */
    public static int img_my_03 = 2131231337;
    /**
     * Returns the drawable identifier of img_person.
     */
    public static int img_person = 2131231338;
    /**
     * Returns the drawable identifier of imnews_1.
     */
    public static int imnews_1 = 2131231339;
    /**
     * Returns the drawable identifier of indicator_vod_tab.
     */
    public static int indicator_vod_tab = 2131231340;
    /**
     * Returns the drawable identifier of intro_01.
     */
    public static int intro_01 = 2131231342;
    /**
     * Returns the drawable identifier of intro_02.
     */
    public static int intro_02 = 2131231343;
    /**
     * Returns the drawable identifier of intro_03.
     */
    public static int intro_03 = 2131231344;
    /**
     * Returns the drawable identifier of item_player_content_image_background.
     */
    public static int item_player_content_image_background = 2131231345;
    /**
     * Returns the drawable identifier of loading_icon.
     */
    public static int loading_icon = 2131231347;
    /**
     * Returns the drawable identifier of login_box.
     */
    public static int login_box = 2131231348;
    /**
     * Returns the drawable identifier of logo_mbcnews.
     */
    public static int logo_mbcnews = 2131231349;
    /**
     * Returns the drawable identifier of mbc_logo_white.
     */
    public static int mbc_logo_white = 2131231374;
    /**
     * Returns the drawable identifier of mini_1.
     */
    public static int mini_1 = 2131231375;
    /**
     * Returns the drawable identifier of month_black_bg.
     */
    public static int month_black_bg = 2131231432;
    /**
     * Returns the drawable identifier of myvod_download.
     */
    public static int myvod_download = 2131231498;
    /**
     * Returns the drawable identifier of myvod_pause.
     */
    public static int myvod_pause = 2131231499;
    /**
     * Returns the drawable identifier of pb_rotate_bar.
     */
    public static int pb_rotate_bar = 2131231516;
    /**
     * Returns the drawable identifier of player_play_small.
     */
    public static int player_play_small = 2131231518;
    /**
     * Returns the drawable identifier of progress_circular_bar.
     */
    public static int progress_circular_bar = 2131231520;
    /**
     * Returns the drawable identifier of progress_download_bar.
     */
    public static int progress_download_bar = 2131231521;
    /**
     * Returns the drawable identifier of progress_loading.
     */
    public static int progress_loading = 2131231522;
    /**
     * Returns the drawable identifier of progress_onair_bar.
     */
    public static int progress_onair_bar = 2131231523;
    /**
     * Returns the drawable identifier of red_dot_bg.
     */
    public static int red_dot_bg = 2131231565;
    /**
     * Returns the drawable identifier of reloading_banner_logo.
     */
    public static int reloading_banner_logo = 2131231566;
    /**
     * Returns the drawable identifier of search_delete.
     */
    public static int search_delete = 2131231568;
    /**
     * Returns the drawable identifier of selected_dot.
     */
    public static int selected_dot = 2131231570;
    /**
     * Returns the drawable identifier of selector_category.
     */
    public static int selector_category = 2131231571;
    /**
     * Returns the drawable identifier of selector_home.
     */
    public static int selector_home = 2131231572;
    /**
     * Returns the drawable identifier of selector_menu_color.
     */
    public static int selector_menu_color = 2131231573;
    /**
     * Returns the drawable identifier of selector_mypage.
     */
    public static int selector_mypage = 2131231574;
    /**
     * Returns the drawable identifier of selector_search.
     */
    public static int selector_search = 2131231575;
    /**
     * Returns the drawable identifier of selector_switch_thumb.
     */
    public static int selector_switch_thumb = 2131231576;
    /**
     * Returns the drawable identifier of setting_off_button.
     */
    public static int setting_off_button = 2131231577;
    /**
     * Returns the drawable identifier of setting_on_button.
     */
    public static int setting_on_button = 2131231578;
    /**
     * Returns the drawable identifier of switch_thumb_selector.
     */
    public static int switch_thumb_selector = 2131231579;
    /**
     * Returns the drawable identifier of switch_track.
     */
    public static int switch_track = 2131231580;
    /**
     * Returns the drawable identifier of switch_track_selector.
     */
    public static int switch_track_selector = 2131231581;
    /**
     * Returns the drawable identifier of talk_text_x.
     */
    public static int talk_text_x = 2131231582;
    /**
     * Returns the drawable identifier of union.
     */
    public static int union = 2131231587;
    /**
     * Returns the drawable identifier of widget_search_edittext.
     */
    public static int widget_search_edittext = 2131231588;
}
