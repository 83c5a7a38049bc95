package app.resources;

/**
 * Every field is a resource identifier, not a measurement. space_10dp holds 2131166214, not 10,
 * and the actual size has to be resolved through the resource lookup before it is used for layout.
 * The fields are static but not final. They are therefore not compile-time constants and cannot be
 * used as switch case labels, and any assignment to one changes what every later reader sees. The
 * values rise with the field names sorted as text rather than by the number inside the name:
 * space_17dp (2131166221) comes before space_1dp (2131166222), and space_9dp (2131166235) is last
 * of that group. The sequence also has gaps, for example 220 between mbic_title_text_size
 * (2131165849) and my_avail_item_height (2131166069). An identifier therefore cannot be derived
 * from a neighbour's value or from the number in its name.
 */
public abstract class DimenResources {


    /**
     * Returns the dimension identifier of adfit_height.
     */
    public static int adfit_height = 2131165267;
    /**
     * Returns the dimension identifier of back_button_margin.
     */
    public static int back_button_margin = 2131165280;
    /**
     * Returns the dimension identifier of back_button_width.
     */
    public static int back_button_width = 2131165281;
    /**
     * Returns the dimension identifier of banner_height.
     */
    public static int banner_height = 2131165282;
    /**
     * Returns the dimension identifier of banner_indicator_group_height.
     */
    public static int banner_indicator_group_height = 2131165283;
    /**
     * Returns the dimension identifier of banner_indicator_size.
     */
    public static int banner_indicator_size = 2131165284;
    /**
     * Returns the dimension identifier of banner_indicator_stroke.
     */
    public static int banner_indicator_stroke = 2131165285;
    /**
     * Returns the dimension identifier of clip_banner_height.
     */
    public static int clip_banner_height = 2131165338;
    /**
     * Returns the dimension identifier of common_screen_bottom_space.
     */
    public static int common_screen_bottom_space = 2131165340;
    /**
     * Returns the dimension identifier of common_screen_space.
     */
    public static int common_screen_space = 2131165341;
    /**
     * Returns the dimension identifier of common_space.
     */
    public static int common_space = 2131165342;
    /**
     * Returns the dimension identifier of design_bottom_navigation_active_text_size.
     */
    public static int design_bottom_navigation_active_text_size = 2131165354;
    /**
     * Returns the dimension identifier of design_bottom_navigation_text_size.
     */
    public static int design_bottom_navigation_text_size = 2131165363;
    /**
     * Returns the dimension identifier of detail_episode_item_fix_size.
     */
    public static int detail_episode_item_fix_size = 2131165399;
    /**
     * Returns the dimension identifier of detail_episode_item_size.
     */
    public static int detail_episode_item_size = 2131165400;
    /**
     * Returns the dimension identifier of detail_episode_list_height.
     */
    public static int detail_episode_list_height = 2131165401;
    /**
     * Returns the dimension identifier of detail_foreignview_content_padding_bottom.
     */
    public static int detail_foreignview_content_padding_bottom = 2131165402;
    /**
     * Returns the dimension identifier of dialog_btn_size.
     */
    public static int dialog_btn_size = 2131165403;
    /**
     * Returns the dimension identifier of dialog_margin_top.
     */
    public static int dialog_margin_top = 2131165404;
    /**
     * Returns the dimension identifier of dialog_push_bth_height.
     */
    public static int dialog_push_bth_height = 2131165405;
    /**
     * Returns the dimension identifier of dialog_push_btn_width.
     */
    public static int dialog_push_btn_width = 2131165406;
    /**
     * Returns the dimension identifier of dialog_push_height.
     */
    public static int dialog_push_height = 2131165407;
    /**
     * Returns the dimension identifier of dialog_push_text_size.
     */
    public static int dialog_push_text_size = 2131165408;
    /**
     * Returns the dimension identifier of dialog_push_title_height.
     */
    public static int dialog_push_title_height = 2131165409;
    /**
     * Returns the dimension identifier of dialog_push_title_text_size.
     */
    public static int dialog_push_title_text_size = 2131165410;
    /**
     * Returns the dimension identifier of dialog_push_width.
     */
    public static int dialog_push_width = 2131165411;
    /**
     * Returns the dimension identifier of divider_height.
     */
    public static int divider_height = 2131165414;
    /**
     * Returns the dimension identifier of empty_text_margin_top.
     */
    public static int empty_text_margin_top = 2131165415;
    /**
     * Returns the dimension identifier of ending_banner_min_height.
     */
    public static int ending_banner_min_height = 2131165416;
    /**
     * Returns the dimension identifier of ending_banner_width.
     */
    public static int ending_banner_width = 2131165417;
    /**
     * Returns the dimension identifier of family_icon_size.
     */
    public static int family_icon_size = 2131165455;
    /**
     * Returns the dimension identifier of family_icon_text_size.
     */
    public static int family_icon_text_size = 2131165456;
    /**
     * Returns the dimension identifier of holder_adult_margin_left.
     */
    public static int holder_adult_margin_left = 2131165469;
    /**
     * Returns the dimension identifier of holder_adult_margin_top.
     */
    public static int holder_adult_margin_top = 2131165470;
    /**
     * Returns the dimension identifier of holder_adult_size.
     */
    public static int holder_adult_size = 2131165471;
    /**
     * Returns the dimension identifier of holder_date.
     */
    public static int holder_date = 2131165472;
    /**
     * Returns the dimension identifier of holder_image_height.
     */
    public static int holder_image_height = 2131165473;
    /**
     * Returns the dimension identifier of holder_image_margin_bottom.
     */
    public static int holder_image_margin_bottom = 2131165474;
    /**
     * Returns the dimension identifier of holder_image_margin_left.
     */
    public static int holder_image_margin_left = 2131165475;
    /**
     * Returns the dimension identifier of holder_image_width.
     */
    public static int holder_image_width = 2131165476;
    /**
     * Returns the dimension identifier of holder_margin_left.
     */
    public static int holder_margin_left = 2131165477;
    /**
     * Returns the dimension identifier of holder_margin_right.
     */
    public static int holder_margin_right = 2131165478;
    /**
     * Returns the dimension identifier of holder_margin_start.
     */
    public static int holder_margin_start = 2131165479;
    /**
     * Returns the dimension identifier of holder_margin_top.
     */
    public static int holder_margin_top = 2131165480;
    /**
     * Returns the dimension identifier of holder_separator_height.
     */
    public static int holder_separator_height = 2131165481;
    /**
     * Returns the dimension identifier of holder_separator_margin_left.
     */
    public static int holder_separator_margin_left = 2131165482;
    /**
     * Returns the dimension identifier of holder_separator_margin_top.
     */
    public static int holder_separator_margin_top = 2131165483;
    /**
     * Returns the dimension identifier of holder_separator_width.
     */
    public static int holder_separator_width = 2131165484;
    /**
     * Returns the dimension identifier of holder_title.
     */
    public static int holder_title = 2131165485;
    /**
     * Returns the dimension identifier of icon_share_height.
     */
    public static int icon_share_height = 2131165486;
    /**
     * Returns the dimension identifier of icon_share_width.
     */
    public static int icon_share_width = 2131165487;
    /**
     * Returns the dimension identifier of in_link_textview_size.
     */
    public static int in_link_textview_size = 2131165488;
    /**
     * Returns the dimension identifier of item_margin_right.
     */
    public static int item_margin_right = 2131165489;
    /**
     * Returns the dimension identifier of line_1px.
     */
    public static int line_1px = 2131165500;
    /**
     * Returns the dimension identifier of loading_img_height.
     */
    public static int loading_img_height = 2131165501;
    /**
     * Returns the dimension identifier of loading_size.
     */
    public static int loading_size = 2131165502;
    /**
     * Returns the dimension identifier of login_btn_vertical_space.
     */
    public static int login_btn_vertical_space = 2131165503;
    /**
     * Returns the dimension identifier of login_checkbox_height.
     */
    public static int login_checkbox_height = 2131165504;
    /**
     * Returns the dimension identifier of login_checkbox_margin_top.
     */
    public static int login_checkbox_margin_top = 2131165505;
    /**
     * Returns the dimension identifier of login_edit_space.
     */
    public static int login_edit_space = 2131165506;
    /**
     * Returns the dimension identifier of login_findbtn_space.
     */
    public static int login_findbtn_space = 2131165507;
    /**
     * Returns the dimension identifier of login_loginbtn_height.
     */
    public static int login_loginbtn_height = 2131165508;
    /**
     * Returns the dimension identifier of login_loginbtn_margin_top.
     */
    public static int login_loginbtn_margin_top = 2131165509;
    /**
     * Returns the dimension identifier of login_margin_end.
     */
    public static int login_margin_end = 2131165510;
    /**
     * Returns the dimension identifier of login_title_margin_bottom.
     */
    public static int login_title_margin_bottom = 2131165511;
    /**
     * Returns the dimension identifier of mbc_family_title.
     */
    public static int mbc_family_title = 2131165843;
    /**
     * Returns the dimension identifier of mbic_title_text_size.
     */
    public static int mbic_title_text_size = 2131165849;
    /**
     * Returns the dimension identifier of my_avail_item_height.
     */
    public static int my_avail_item_height = 2131166069;
    /**
     * Returns the dimension identifier of my_contents_menu_size.
     */
    public static int my_contents_menu_size = 2131166070;
    /**
     * Returns the dimension identifier of my_contents_menu_space.
     */
    public static int my_contents_menu_space = 2131166071;
    /**
     * Returns the dimension identifier of my_icon_size.
     */
    public static int my_icon_size = 2131166072;
    /**
     * Returns the dimension identifier of my_sub_menu_btn_height.
     */
    public static int my_sub_menu_btn_height = 2131166073;
    /**
     * Returns the dimension identifier of my_sub_menu_btn_long_width.
     */
    public static int my_sub_menu_btn_long_width = 2131166074;
    /**
     * Returns the dimension identifier of my_sub_menu_btn_width.
     */
    public static int my_sub_menu_btn_width = 2131166075;
    /**
     * Returns the dimension identifier of my_sub_menu_height.
     */
    public static int my_sub_menu_height = 2131166076;
    /**
     * Returns the dimension identifier of my_title_margin_bottom.
     */
    public static int my_title_margin_bottom = 2131166077;
    /**
     * Returns the dimension identifier of myvod_down_btn.
     */
    public static int myvod_down_btn = 2131166078;
    /**
     * Returns the dimension identifier of myvod_item_bar_space.
     */
    public static int myvod_item_bar_space = 2131166079;
    /**
     * Returns the dimension identifier of myvod_item_btn_linear_width.
     */
    public static int myvod_item_btn_linear_width = 2131166080;
    /**
     * Returns the dimension identifier of myvod_item_btn_size.
     */
    public static int myvod_item_btn_size = 2131166081;
    /**
     * Returns the dimension identifier of myvod_item_horizontal_space.
     */
    public static int myvod_item_horizontal_space = 2131166082;
    /**
     * Returns the dimension identifier of myvod_item_img_width.
     */
    public static int myvod_item_img_width = 2131166083;
    /**
     * Returns the dimension identifier of myvod_item_play_margin_left.
     */
    public static int myvod_item_play_margin_left = 2131166084;
    /**
     * Returns the dimension identifier of myvod_item_play_size.
     */
    public static int myvod_item_play_size = 2131166085;
    /**
     * Returns the dimension identifier of myvod_item_vertical_space.
     */
    public static int myvod_item_vertical_space = 2131166086;
    /**
     * Returns the dimension identifier of native_ad_icon_size.
     */
    public static int native_ad_icon_size = 2131166087;
    /**
     * Returns the dimension identifier of native_ad_media_height.
     */
    public static int native_ad_media_height = 2131166088;
    /**
     * Returns the dimension identifier of native_ad_notification_view_height.
     */
    public static int native_ad_notification_view_height = 2131166089;
    /**
     * Returns the dimension identifier of native_ad_notification_view_width.
     */
    public static int native_ad_notification_view_width = 2131166090;
    /**
     * Returns the dimension identifier of native_ad_text_12sp.
     */
    public static int native_ad_text_12sp = 2131166091;
    /**
     * Returns the dimension identifier of native_ad_text_13sp.
     */
    public static int native_ad_text_13sp = 2131166092;
    /**
     * Returns the dimension identifier of native_ad_title_size.
     */
    public static int native_ad_title_size = 2131166093;
    /**
     * Returns the dimension identifier of notice_dialog_btn_height.
     */
    public static int notice_dialog_btn_height = 2131166096;
    /**
     * Returns the dimension identifier of notice_dialog_checkbox_size.
     */
    public static int notice_dialog_checkbox_size = 2131166097;
    /**
     * Returns the dimension identifier of notice_helptext_padding.
     */
    public static int notice_helptext_padding = 2131166098;
    /**
     * Returns the dimension identifier of notice_item_content_padding.
     */
    public static int notice_item_content_padding = 2131166099;
    /**
     * Returns the dimension identifier of notice_item_content_use_padding.
     */
    public static int notice_item_content_use_padding = 2131166100;
    /**
     * Returns the dimension identifier of onair_channel_list_height.
     */
    public static int onair_channel_list_height = 2131166116;
    /**
     * Returns the dimension identifier of onair_icon_padding.
     */
    public static int onair_icon_padding = 2131166117;
    /**
     * Returns the dimension identifier of onair_live_icon_height.
     */
    public static int onair_live_icon_height = 2131166118;
    /**
     * Returns the dimension identifier of onair_live_icon_margin_end.
     */
    public static int onair_live_icon_margin_end = 2131166119;
    /**
     * Returns the dimension identifier of onair_live_icon_width.
     */
    public static int onair_live_icon_width = 2131166120;
    /**
     * Returns the dimension identifier of onair_onairbottomview_tab_height.
     */
    public static int onair_onairbottomview_tab_height = 2131166123;
    /**
     * Returns the dimension identifier of onair_onairbottomview_talk_item_id_height.
     */
    public static int onair_onairbottomview_talk_item_id_height = 2131166124;
    /**
     * Returns the dimension identifier of onair_onairview_item_progress_height.
     */
    public static int onair_onairview_item_progress_height = 2131166125;
    /**
     * Returns the dimension identifier of onair_talk_edit_byte_height.
     */
    public static int onair_talk_edit_byte_height = 2131166127;
    /**
     * Returns the dimension identifier of onair_talk_edit_height.
     */
    public static int onair_talk_edit_height = 2131166128;
    /**
     * Returns the dimension identifier of onair_talk_edit_margin_top.
     */
    public static int onair_talk_edit_margin_top = 2131166129;
    /**
     * Returns the dimension identifier of onair_talk_edit_space.
     */
    public static int onair_talk_edit_space = 2131166130;
    /**
     * Returns the dimension identifier of onair_text_padding_bottom.
     */
    public static int onair_text_padding_bottom = 2131166131;
    /**
     * Returns the dimension identifier of onair_text_padding_top.
     */
    public static int onair_text_padding_top = 2131166132;
    /**
     * Returns the dimension identifier of onair_top_bar_height.
     */
    public static int onair_top_bar_height = 2131166133;
    /**
     * Returns the dimension identifier of permission_btn_height.
     */
    public static int permission_btn_height = 2131166134;
    /**
     * Returns the dimension identifier of progress_bar_size.
     */
    public static int progress_bar_size = 2131166162;
    /**
     * Returns the dimension identifier of schedule_date_text_size.
     */
    public static int schedule_date_text_size = 2131166171;
    /**
     * Returns the dimension identifier of schedule_date_view_height.
     */
    public static int schedule_date_view_height = 2131166172;
    /**
     * Returns the dimension identifier of schedule_day_item_fix_size.
     */
    public static int schedule_day_item_fix_size = 2131166173;
    /**
     * Returns the dimension identifier of schedule_empty_height.
     */
    public static int schedule_empty_height = 2131166174;
    /**
     * Returns the dimension identifier of schedule_height.
     */
    public static int schedule_height = 2131166175;
    /**
     * Returns the dimension identifier of schedule_holder_height.
     */
    public static int schedule_holder_height = 2131166176;
    /**
     * Returns the dimension identifier of schedule_line_width.
     */
    public static int schedule_line_width = 2131166177;
    /**
     * Returns the dimension identifier of schedule_text_size.
     */
    public static int schedule_text_size = 2131166178;
    /**
     * Returns the dimension identifier of search_close_size.
     */
    public static int search_close_size = 2131166179;
    /**
     * Returns the dimension identifier of search_edit_size.
     */
    public static int search_edit_size = 2131166180;
    /**
     * Returns the dimension identifier of search_edit_space.
     */
    public static int search_edit_space = 2131166181;
    /**
     * Returns the dimension identifier of search_hit_list_item_num_size.
     */
    public static int search_hit_list_item_num_size = 2131166182;
    /**
     * Returns the dimension identifier of search_hit_list_space.
     */
    public static int search_hit_list_space = 2131166183;
    /**
     * Returns the dimension identifier of search_hit_list_title_height.
     */
    public static int search_hit_list_title_height = 2131166184;
    /**
     * Returns the dimension identifier of search_hit_list_title_margin_bottom.
     */
    public static int search_hit_list_title_margin_bottom = 2131166185;
    /**
     * Returns the dimension identifier of search_hit_list_title_padding_top.
     */
    public static int search_hit_list_title_padding_top = 2131166186;
    /**
     * Returns the dimension identifier of search_result_list_item_height.
     */
    public static int search_result_list_item_height = 2131166187;
    /**
     * Returns the dimension identifier of search_result_list_item_img_space.
     */
    public static int search_result_list_item_img_space = 2131166188;
    /**
     * Returns the dimension identifier of search_result_list_item_space.
     */
    public static int search_result_list_item_space = 2131166189;
    /**
     * Returns the dimension identifier of search_result_list_padding_top.
     */
    public static int search_result_list_padding_top = 2131166190;
    /**
     * Returns the dimension identifier of search_result_series_list_padding_top.
     */
    public static int search_result_series_list_padding_top = 2131166191;
    /**
     * Returns the dimension identifier of search_result_tab_height.
     */
    public static int search_result_tab_height = 2131166192;
    /**
     * Returns the dimension identifier of search_result_tab_padding_top.
     */
    public static int search_result_tab_padding_top = 2131166193;
    /**
     * Returns the dimension identifier of search_title_margin_bottom.
     */
    public static int search_title_margin_bottom = 2131166194;
    /**
     * Returns the dimension identifier of setting_sub_height.
     */
    public static int setting_sub_height = 2131166198;
    /**
     * Returns the dimension identifier of setting_sub_switch_thumb_size.
     */
    public static int setting_sub_switch_thumb_size = 2131166199;
    /**
     * Returns the dimension identifier of setting_sub_switch_width.
     */
    public static int setting_sub_switch_width = 2131166200;
    /**
     * Returns the dimension identifier of space_10dp.
     */
    public static int space_10dp = 2131166214;
    /**
     * Returns the dimension identifier of space_11dp.
     */
    public static int space_11dp = 2131166215;
    /**
     * Returns the dimension identifier of space_12dp.
     */
    public static int space_12dp = 2131166216;
    /**
     * Returns the dimension identifier of space_13dp.
     */
    public static int space_13dp = 2131166217;
    /**
     * Returns the dimension identifier of space_14dp.
     */
    public static int space_14dp = 2131166218;
    /**
     * Returns the dimension identifier of space_15dp.
     */
    public static int space_15dp = 2131166219;
    /**
     * Returns the dimension identifier of space_16dp.
     */
    public static int space_16dp = 2131166220;
    /**
     * Returns the dimension identifier of space_17dp.
     */
    public static int space_17dp = 2131166221;
    /**
     * Returns the dimension identifier of space_1dp.
     */
    public static int space_1dp = 2131166222;
    /**
     * Returns the dimension identifier of space_20dp.
     */
    public static int space_20dp = 2131166223;
    /**
     * Returns the dimension identifier of space_23dp.
     */
    public static int space_23dp = 2131166224;
    /**
     * Returns the dimension identifier of space_24dp.
     */
    public static int space_24dp = 2131166225;
    /**
     * Returns the dimension identifier of space_25dp.
     */
    public static int space_25dp = 2131166226;
    /**
     * Returns the dimension identifier of space_28dp.
     */
    public static int space_28dp = 2131166227;
    /**
     * Returns the dimension identifier of space_2dp.
     */
    public static int space_2dp = 2131166228;
    /**
     * Returns the dimension identifier of space_31dp.
     */
    public static int space_31dp = 2131166229;
    /**
     * Returns the dimension identifier of space_3dp.
     */
    public static int space_3dp = 2131166230;
    /**
     * Returns the dimension identifier of space_4dp.
     */
    public static int space_4dp = 2131166231;
    /**
     * Returns the dimension identifier of space_5dp.
     */
    public static int space_5dp = 2131166232;
    /**
     * Returns the dimension identifier of space_7dp.
     */
    public static int space_7dp = 2131166233;
    /**
     * Returns the dimension identifier of space_8dp.
     */
    public static int space_8dp = 2131166234;
    /**
     * Returns the dimension identifier of space_9dp.
     */
    public static int space_9dp = 2131166235;
    /**
     * Returns the dimension identifier of space_company_info.
     */
    public static int space_company_info = 2131166236;
    /**
     * Returns the dimension identifier of support_button_height.
     */
    public static int support_button_height = 2131166237;
    /**
     * Returns the dimension identifier of support_button_text.
     */
    public static int support_button_text = 2131166238;
    /**
     * Returns the dimension identifier of switch_margin_start.
     */
    public static int switch_margin_start = 2131166239;
    /**
     * Returns the dimension identifier of switch_thumb_size.
     */
    public static int switch_thumb_size = 2131166240;
    /**
     * Returns the dimension identifier of switch_track_height.
     */
    public static int switch_track_height = 2131166241;
    /**
     * Returns the dimension identifier of switch_track_width.
     */
    public static int switch_track_width = 2131166242;
    /**
     * Returns the dimension identifier of tab_min_width.
     */
    public static int tab_min_width = 2131166243;
    /**
     * Returns the dimension identifier of tablayout_divider_height.
     */
    public static int tablayout_divider_height = 2131166244;
    /**
     * Returns the dimension identifier of text_detail_clip_item.
     */
    public static int text_detail_clip_item = 2131166245;
    /**
     * Returns the dimension identifier of text_detail_episode_item.
     */
    public static int text_detail_episode_item = 2131166246;
    /**
     * Returns the dimension identifier of text_detail_episode_item_min.
     */
    public static int text_detail_episode_item_min = 2131166247;
    /**
     * Returns the dimension identifier of text_dialog_push_subtitle.
     */
    public static int text_dialog_push_subtitle = 2131166248;
    /**
     * Returns the dimension identifier of text_dialog_push_title.
     */
    public static int text_dialog_push_title = 2131166249;
    /**
     * Returns the dimension identifier of text_login_btn.
     */
    public static int text_login_btn = 2131166250;
    /**
     * Returns the dimension identifier of text_my_sub_menu_btn.
     */
    public static int text_my_sub_menu_btn = 2131166251;
    /**
     * Returns the dimension identifier of text_my_sub_menu_title.
     */
    public static int text_my_sub_menu_title = 2131166252;
    /**
     * Returns the dimension identifier of text_myvod_subtitle.
     */
    public static int text_myvod_subtitle = 2131166253;
    /**
     * Returns the dimension identifier of text_myvod_title.
     */
    public static int text_myvod_title = 2131166254;
    /**
     * Returns the dimension identifier of text_onair_talk_byte.
     */
    public static int text_onair_talk_byte = 2131166255;
    /**
     * Returns the dimension identifier of text_onair_talk_edit.
     */
    public static int text_onair_talk_edit = 2131166256;
    /**
     * Returns the dimension identifier of text_permission.
     */
    public static int text_permission = 2131166257;
    /**
     * Returns the dimension identifier of text_permission_title.
     */
    public static int text_permission_title = 2131166258;
    /**
     * Returns the dimension identifier of text_search_result_item_sub_title.
     */
    public static int text_search_result_item_sub_title = 2131166259;
    /**
     * Returns the dimension identifier of text_search_result_item_title.
     */
    public static int text_search_result_item_title = 2131166260;
    /**
     * Returns the dimension identifier of text_sub_title.
     */
    public static int text_sub_title = 2131166261;
    /**
     * Returns the dimension identifier of text_title.
     */
    public static int text_title = 2131166262;
    /**
     * Returns the dimension identifier of text_title_movie.
     */
    public static int text_title_movie = 2131166263;
    /**
     * Returns the dimension identifier of text_vod_tab.
     */
    public static int text_vod_tab = 2131166264;
    /**
     * Returns the dimension identifier of top_holder_auto_play_margin_left.
     */
    public static int top_holder_auto_play_margin_left = 2131166273;
    /**
     * Returns the dimension identifier of top_holder_fixed_text_size.
     */
    public static int top_holder_fixed_text_size = 2131166274;
    /**
     * Returns the dimension identifier of top_holder_margin_top.
     */
    public static int top_holder_margin_top = 2131166275;
    /**
     * Returns the dimension identifier of top_holder_separator_height.
     */
    public static int top_holder_separator_height = 2131166276;
    /**
     * Returns the dimension identifier of top_holder_separator_margin_top.
     */
    public static int top_holder_separator_margin_top = 2131166277;
    /**
     * Returns the dimension identifier of top_holder_separator_padding.
     */
    public static int top_holder_separator_padding = 2131166278;
    /**
     * Returns the dimension identifier of top_holder_separator_width.
     */
    public static int top_holder_separator_width = 2131166279;
    /**
     * Returns the dimension identifier of top_holder_text_size.
     */
    public static int top_holder_text_size = 2131166280;
    /**
     * Returns the dimension identifier of vod_detail_broad_date.
     */
    public static int vod_detail_broad_date = 2131166281;
    /**
     * Returns the dimension identifier of vod_detail_content_number.
     */
    public static int vod_detail_content_number = 2131166282;
    /**
     * Returns the dimension identifier of vod_detail_margin_bottom.
     */
    public static int vod_detail_margin_bottom = 2131166283;
    /**
     * Returns the dimension identifier of vod_detail_margin_top.
     */
    public static int vod_detail_margin_top = 2131166284;
    /**
     * Returns the dimension identifier of vod_detail_padding_bottom.
     */
    public static int vod_detail_padding_bottom = 2131166285;
    /**
     * Returns the dimension identifier of vod_detail_separator_height.
     */
    public static int vod_detail_separator_height = 2131166286;
    /**
     * Returns the dimension identifier of vod_detail_text_margin_end.
     */
    public static int vod_detail_text_margin_end = 2131166287;
    /**
     * Returns the dimension identifier of vod_detail_title.
     */
    public static int vod_detail_title = 2131166288;
    /**
     * Returns the dimension identifier of vod_expand_button_padding_bottom.
     */
    public static int vod_expand_button_padding_bottom = 2131166289;
    /**
     * Returns the dimension identifier of vod_menu_item_padding.
     */
    public static int vod_menu_item_padding = 2131166290;
    /**
     * Returns the dimension identifier of vod_separator_margin_start.
     */
    public static int vod_separator_margin_start = 2131166291;
    /**
     * Returns the dimension identifier of vod_separator_margin_top.
     */
    public static int vod_separator_margin_top = 2131166292;
    /**
     * Returns the dimension identifier of vod_tab_item_program_horizontal_space.
     */
    public static int vod_tab_item_program_horizontal_space = 2131166293;
    /**
     * Returns the dimension identifier of vod_tab_item_series_icon_height.
     */
    public static int vod_tab_item_series_icon_height = 2131166294;
    /**
     * Returns the dimension identifier of vod_tab_item_vertical_space.
     */
    public static int vod_tab_item_vertical_space = 2131166295;
}
