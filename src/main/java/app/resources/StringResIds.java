/*
 * Names int values through public static fields, one field per name. Names are listed
 * alphabetically and values strictly increase in that order with gaps between runs, so every value
 * is distinct. The fields are not final, so they are not compile-time constants: a switch label
 * cannot use them, each read sees the current value, and any code may reassign one.
 */
package app.resources;

/**
 * Declared abstract, so the class itself cannot be created with new; all access goes through the
 * static fields.
 */
public abstract class StringResIds {
    public static int ad_mob_app_id = 2131951643;
    /**
     * Each _test name is one above the name before it: 2131951644 then 2131951645, and again
     * 2131951646 then 2131951647.
     */
    public static int ad_mob_id_app_open = 2131951644;
    public static int ad_mob_id_app_open_test = 2131951645;
    public static int ad_mob_id_ending = 2131951646;
    public static int ad_mob_id_ending_test = 2131951647;
    /**
     * Values jump here from 2131951647 to 2131951674, so consecutive fields need not differ by one
     * and no value can be derived by adding to a neighbour.
     */
    public static int adult_confirm_message = 2131951674;
    public static int app_id = 2131951679;
    public static int app_name = 2131951680;
    public static int block = 2131951683;
    public static int block_message = 2131951684;
    public static int btn_login = 2131951691;
    public static int caption_on_normal_quality_message = 2131951700;
    public static int com_google_firebase_crashlytics_mapping_file_id = 2131951759;
    public static int concat_sort_text_first_episode = 2131951778;
    public static int concat_sort_text_latest = 2131951779;
    public static int continue_download_message = 2131951782;
    public static int default_web_client_id = 2131951791;
    public static int delete_message = 2131951792;
    public static int dialog_move_mini_app_message = 2131951793;
    public static int download_not_available_message = 2131951794;
    public static int download_status_cancel = 2131951795;
    public static int download_status_success = 2131951796;
    /**
     * err_ entries sort before error_ ones and the two prefixes stay distinct: err_null_text ends
     * at 2131951799 and error_onair_time starts at 2131951804.
     */
    public static int err_null_channel = 2131951798;
    public static int err_null_text = 2131951799;
    public static int error_onair_time = 2131951804;
    public static int error_server = 2131951805;
    public static int error_vod = 2131951806;
    public static int family_service_app_name_mini = 2131951869;
    public static int family_service_app_name_news = 2131951870;
    public static int family_service_app_open_message = 2131951871;
    public static int family_service_title = 2131951872;
    public static int file_already_exists_message = 2131951875;
    public static int firebase_database_url = 2131951876;
    public static int gcm_defaultSenderId = 2131951879;
    public static int geo_block_content_message = 2131951880;
    public static int go_to_storage_text = 2131951881;
    public static int google_api_key = 2131951882;
    public static int google_app_id = 2131951883;
    public static int google_crash_reporting_api_key = 2131951884;
    public static int google_storage_bucket = 2131951885;
    public static int imbc_sign_in = 2131951888;
    public static int login_message = 2131951894;
    public static int mbic_vod_replay_text = 2131951985;
    public static int menu_buy_history = 2131951987;
    public static int menu_fix_user_info = 2131951988;
    public static int menu_login = 2131951989;
    public static int menu_logout = 2131951990;
    public static int menu_setting = 2131951991;
    public static int menu_ticket = 2131951992;
    public static int menu_vod_list = 2131951993;
    /**
     * myvod_no_vod sits at 2131952089, 96 above menu_vod_list at 2131951993, one of the widest
     * gaps in the list.
     */
    public static int myvod_no_vod = 2131952089;
    public static int no_product_message = 2131952096;
    public static int notify_text = 2131952102;
    /**
     * pip_backward through pip_start form an unbroken run, 2131952117 to 2131952120, that carries
     * on through the ten player_setting_ fields up to 2131952130.
     */
    public static int pip_backward = 2131952117;
    public static int pip_forward = 2131952118;
    public static int pip_pause = 2131952119;
    public static int pip_start = 2131952120;
    public static int player_setting_dvs_quality = 2131952121;
    public static int player_setting_hand_quality = 2131952122;
    public static int player_setting_hd_quality = 2131952123;
    public static int player_setting_high_quality = 2131952124;
    public static int player_setting_normal_quality = 2131952125;
    public static int player_setting_quality_title = 2131952126;
    public static int player_setting_subtitle_off = 2131952127;
    public static int player_setting_subtitle_on = 2131952128;
    public static int player_setting_subtitle_title = 2131952129;
    public static int player_setting_title = 2131952130;
    public static int preview_3min_end_message = 2131952132;
    public static int preview_3min_ing_message = 2131952133;
    /**
     * Mixed case in programOrTalent still sorts by character code, placing it before project_id
     * because g comes before j.
     */
    public static int programOrTalent = 2131952134;
    public static int project_id = 2131952135;
    public static int quality_hd = 2131952140;
    public static int quality_md = 2131952141;
    public static int quality_sd = 2131952142;
    public static int remove_text = 2131952145;
    public static int report = 2131952146;
    public static int result_program = 2131952147;
    public static int result_replay = 2131952148;
    public static int seamless_continue_message = 2131952157;
    public static int search_empty_query = 2131952158;
    public static int search_result_no = 2131952160;
    public static int setting_info_use = 2131952165;
    public static int setting_notice = 2131952166;
    public static int setting_privacy = 2131952167;
    public static int setting_terms_use = 2131952168;
    /**
     * The talk_ fields run from 2131952179 to 2131952184; the next value, 2131952186, skips
     * 2131952185.
     */
    public static int talk_close = 2131952179;
    public static int talk_close_neg_btn = 2131952180;
    public static int talk_close_pos_btn = 2131952181;
    public static int talk_empty = 2131952182;
    public static int talk_notice_name = 2131952183;
    public static int talk_write_max_length = 2131952184;
    /**
     * The text_ fields run without a gap from 2131952186 to 2131952213, one value per field across
     * all 28 of them.
     */
    public static int text_blocked_talk = 2131952186;
    public static int text_bottom_nav_category = 2131952187;
    public static int text_bottom_nav_home = 2131952188;
    public static int text_bottom_nav_my = 2131952189;
    public static int text_bottom_nav_search = 2131952190;
    public static int text_btn_login = 2131952191;
    public static int text_cancel = 2131952192;
    public static int text_close = 2131952193;
    public static int text_company_address = 2131952194;
    public static int text_company_info = 2131952195;
    public static int text_delete = 2131952196;
    public static int text_empty_network = 2131952197;
    public static int text_empty_schedule = 2131952198;
    public static int text_ending_dialog = 2131952199;
    public static int text_free_period_expired = 2131952200;
    public static int text_internet_request = 2131952201;
    public static int text_lte_check = 2131952202;
    public static int text_network_check = 2131952203;
    public static int text_no = 2131952204;
    public static int text_ok = 2131952205;
    public static int text_permission_notification = 2131952206;
    public static int text_permission_notification_request = 2131952207;
    public static int text_permission_request = 2131952208;
    public static int text_permission_storage = 2131952209;
    public static int text_permission_voice = 2131952210;
    public static int text_report_type = 2131952211;
    public static int text_talk_delete = 2131952212;
    public static int text_yes = 2131952213;
    /**
     * unblock through update_text are consecutive, 2131952216 to 2131952220.
     */
    public static int unblock = 2131952216;
    public static int update_force_message = 2131952217;
    public static int update_later_text = 2131952218;
    public static int update_notice_message = 2131952219;
    public static int update_text = 2131952220;
    /**
     * vod_detail_buy is 2131952224 and the next field is 2131952226, so values may skip even
     * within one prefix.
     */
    public static int vod_detail_buy = 2131952224;
    public static int vod_detail_no_authority = 2131952226;
    /**
     * The seven vod_menu_ fields are consecutive, 2131952227 to 2131952233, and the last is the
     * largest value in the class.
     */
    public static int vod_menu_drama = 2131952227;
    public static int vod_menu_education = 2131952228;
    public static int vod_menu_end = 2131952229;
    public static int vod_menu_entertainment = 2131952230;
    public static int vod_menu_event = 2131952231;
    public static int vod_menu_free = 2131952232;
    public static int vod_menu_vod = 2131952233;
}
