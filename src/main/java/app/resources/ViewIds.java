/*
 * Maps names to integer identifiers through public static int fields on an abstract holder.
 * Callers read a field by name, and no code here computes, checks or groups the values. Names are
 * declared in ASCII order: the names that start with an uppercase letter come first, and an
 * underscore sorts after any letter. The values rise strictly with that order. The fields are not
 * final, so a reassignment anywhere changes what later reads return.
 */
package app.resources;

/**
 * It has no methods and, being abstract, cannot be created with new, so it acts only as a
 * namespace. Its non-final fields are not constant expressions. They cannot serve as switch case
 * labels, and their values are read at run time rather than copied into callers when those callers
 * are compiled.
 */
public abstract class ViewIds {
    /**
     * BtnBackGoogleAd (2131361795) and ViewOnairPurchase (2131361808) come before every lowercase
     * name because uppercase letters sort first, and they hold the two smallest values in the
     * class.
     */
    public static int BtnBackGoogleAd = 2131361795;
    public static int ViewOnairPurchase = 2131361808;
    /**
     * adUiContainer comes before ad_app_icon because U sorts before an underscore. The ad_ fields
     * that follow are distinct but not always one apart: ad_body is 2131361870, ad_call_to_action
     * is 2131361871 and ad_headline is 2131361873.
     */
    public static int adUiContainer = 2131361867;
    public static int ad_app_icon = 2131361868;
    public static int ad_body = 2131361870;
    public static int ad_call_to_action = 2131361871;
    public static int ad_headline = 2131361873;
    public static int ad_media = 2131361877;
    public static int ad_notification_view = 2131361878;
    public static int ad_stars = 2131361881;
    public static int ad_store = 2131361882;
    public static int ad_view_container = 2131361883;
    /**
     * Every value in this class lies between 2131361795 and 2131362978, below the lowest LayoutIds
     * value of 2131558428, so no identifier here equals one from LayoutIds, MenuIds or MipmapIds.
     */
    public static int appBarLayout = 2131361906;
    public static int availProductView = 2131361915;
    public static int background = 2131361917;
    public static int banner_ad = 2131361920;
    public static int banner_image_view = 2131361922;
    public static int banner_pager = 2131361923;
    public static int banner_scroll_view = 2131361924;
    public static int bar_gray = 2131361925;
    public static int bar_gray2 = 2131361926;
    public static int billing_webview = 2131361934;
    public static int block_btn = 2131361935;
    public static int bottom_guideline = 2131361940;
    public static int bottom_navigation = 2131361941;
    public static int bt_cancel = 2131361951;
    public static int bt_confirm = 2131361952;
    /**
     * The btn_ fields run from 2131361953 to 2131361963, but btn_join (2131361955) to btn_login
     * (2131361957) skips a number, so the next value cannot be found by adding one to the previous
     * field.
     */
    public static int btn_find_id = 2131361953;
    public static int btn_find_pw = 2131361954;
    public static int btn_join = 2131361955;
    public static int btn_login = 2131361957;
    public static int btn_mbic_vod_replay = 2131361958;
    public static int btn_mbic_vod_replay_close = 2131361959;
    public static int btn_preview_login_back = 2131361960;
    public static int btn_preview_purchase_back = 2131361961;
    public static int btn_purchase = 2131361962;
    public static int btn_replay = 2131361963;
    public static int category_tap = 2131362007;
    public static int cb_dialog_visible = 2131362008;
    public static int cb_login_auto = 2131362009;
    public static int cl_btn_container = 2131362022;
    public static int cl_container = 2131362023;
    public static int cl_dialog_container = 2131362024;
    public static int cl_myvod_container = 2131362025;
    public static int clip_empty_textview = 2131362027;
    public static int clip_fragment_parent = 2131362028;
    public static int clip_recycler_view = 2131362030;
    /**
     * closeBtn (2131362033) and close_button (2131362036) are separate identifiers, and so are
     * commonBackBtn (2131362040) and common_back_btn (2131362041). Names that differ only in case
     * style are not interchangeable.
     */
    public static int closeBtn = 2131362033;
    public static int close_button = 2131362036;
    public static int comment = 2131362039;
    public static int commonBackBtn = 2131362040;
    public static int common_back_btn = 2131362041;
    public static int confirmView = 2131362047;
    /**
     * container (2131362051) and containerNullPointer (2131362052) are one apart because the
     * shorter name sorts first. The container_ names come after them because an underscore sorts
     * after every letter.
     */
    public static int container = 2131362051;
    public static int containerNullPointer = 2131362052;
    public static int container_banner = 2131362054;
    public static int container_button = 2131362055;
    public static int container_dialog = 2131362057;
    public static int container_toolbar = 2131362058;
    public static int content = 2131362059;
    public static int contentNumber = 2131362060;
    public static int content_list_container = 2131362062;
    public static int date = 2131362106;
    public static int delete = 2131362112;
    public static int divider = 2131362128;
    public static int dot_tab_layout = 2131362131;
    public static int editTalkContents = 2131362145;
    /**
     * emptyTextView (2131362150), emptyView (2131362151), empty_talk, tvEmptyText and tv_empty are
     * five distinct values. Code must read the one whose name it means, and LayoutIds.view_empty
     * is yet another number.
     */
    public static int emptyTextView = 2131362150;
    public static int emptyView = 2131362151;
    public static int empty_talk = 2131362152;
    public static int enewsShareBtn = 2131362158;
    public static int episodeContainer = 2131362161;
    public static int et_login_id = 2131362169;
    public static int et_login_pw = 2131362170;
    public static int family_title = 2131362225;
    public static int fl_container = 2131362239;
    public static int fl_delete = 2131362240;
    public static int fl_playerview = 2131362241;
    public static int fragment_container = 2131362246;
    public static int fragment_recycler = 2131362248;
    public static int googleAdViewContainer = 2131362259;
    public static int guideline_end = 2131362265;
    public static int guideline_start = 2131362266;
    /**
     * guideline_ver1 and guideline_ver2 differ by one (2131362267 and 2131362268), following the
     * order of their names.
     */
    public static int guideline_ver1 = 2131362267;
    public static int guideline_ver2 = 2131362268;
    public static int home_tap = 2131362276;
    /**
     * hot_clipNumberTextview comes before hot_clip_adult_image because N sorts before an
     * underscore. The four hot_clip fields run from 2131362280 to 2131362283, one apart.
     */
    public static int hot_clipNumberTextview = 2131362280;
    public static int hot_clipTitleTextview = 2131362281;
    public static int hot_clip_adult_image = 2131362282;
    public static int hot_clip_thumb_nail_imageview = 2131362283;
    public static int image = 2131362292;
    public static int imageContainer = 2131362293;
    public static int imbcPlayer = 2131362304;
    /**
     * inlinkBackBtn, inlinkTxt, inlink_view and inlink_webView take 2131362314 to 2131362317 in
     * that order, with the camel-case names first.
     */
    public static int inlinkBackBtn = 2131362314;
    public static int inlinkTxt = 2131362315;
    public static int inlink_view = 2131362316;
    public static int inlink_webView = 2131362317;
    /**
     * The iv_ fields from iv_back to iv_write take every number from 2131362324 to 2131362340,
     * giving 17 values for 17 names.
     */
    public static int iv_back = 2131362324;
    public static int iv_close = 2131362325;
    public static int iv_default_img = 2131362326;
    public static int iv_dialog_cancel = 2131362327;
    public static int iv_ellipsis = 2131362328;
    public static int iv_img = 2131362329;
    public static int iv_login_id_cancel = 2131362330;
    public static int iv_login_pw_cancel = 2131362331;
    public static int iv_menu_sub = 2131362332;
    public static int iv_menu_user = 2131362333;
    public static int iv_myvod_btn = 2131362334;
    public static int iv_myvod_image = 2131362335;
    public static int iv_myvod_play_img = 2131362336;
    public static int iv_promotion_img = 2131362337;
    public static int iv_search_result_img = 2131362338;
    public static int iv_swipe_img = 2131362339;
    public static int iv_write = 2131362340;
    public static int layoutGoogleAdController = 2131362347;
    public static int layout_mbic_vod_replay = 2131362351;
    public static int layout_preview_login = 2131362352;
    public static int layout_preview_purchase = 2131362353;
    public static int liveBannerImageView = 2131362368;
    public static int liveState = 2131362369;
    public static int liveView = 2131362370;
    /**
     * The fields from ll_articledetail_image_function through loadingLinear take each number from
     * 2131362374 to 2131362387, with 14 names and 14 values.
     */
    public static int ll_articledetail_image_function = 2131362374;
    public static int ll_bottom_bar = 2131362375;
    public static int ll_container = 2131362376;
    public static int ll_delete = 2131362377;
    public static int ll_helptext_info = 2131362378;
    public static int ll_hide_bar = 2131362379;
    public static int ll_hide_live = 2131362380;
    public static int ll_myvod = 2131362381;
    public static int ll_notice_title_container = 2131362382;
    public static int ll_search_box = 2131362383;
    public static int ll_setting = 2131362384;
    public static int ll_ticket = 2131362385;
    public static int loading = 2131362386;
    public static int loadingLinear = 2131362387;
    /**
     * mBicPlayerView (2131362392) sorts before main_act_container (2131362393) because uppercase B
     * comes before lowercase a.
     */
    public static int mBicPlayerView = 2131362392;
    public static int main_act_container = 2131362393;
    public static int main_text = 2131362394;
    public static int mbic_channel_name_textview = 2131362421;
    public static int mbic_content_textview = 2131362422;
    public static int mbic_schedule_view = 2131362423;
    public static int media_route_menu_item = 2131362429;
    /**
     * The seven menu_sub_view_ fields run from 2131362434 to 2131362440, one apart. The similarly
     * named LayoutIds.view_menu_sub is a separate and much larger number.
     */
    public static int menu_sub_view_event = 2131362434;
    public static int menu_sub_view_history = 2131362435;
    public static int menu_sub_view_login = 2131362436;
    public static int menu_sub_view_notice = 2131362437;
    public static int menu_sub_view_policy = 2131362438;
    public static int menu_sub_view_useinfo = 2131362439;
    public static int menu_sub_view_version = 2131362440;
    public static int mini_btn = 2131362444;
    public static int mini_btn_text = 2131362445;
    public static int my_tap = 2131362533;
    public static int my_vod_container = 2131362534;
    public static int native_ad_view = 2131362535;
    /**
     * The fields from newsImageBtn through news_webView take each number from 2131362550 to
     * 2131362559. news_BackBtn (2131362553) comes before news_back (2131362554) because uppercase
     * B sorts before lowercase b.
     */
    public static int newsImageBtn = 2131362550;
    public static int newsShareBtn = 2131362551;
    public static int newsTitle = 2131362552;
    public static int news_BackBtn = 2131362553;
    public static int news_back = 2131362554;
    public static int news_back_title = 2131362555;
    public static int news_btn = 2131362556;
    public static int news_btn_text = 2131362557;
    public static int news_view = 2131362558;
    public static int news_webView = 2131362559;
    public static int normal = 2131362563;
    public static int nullPointView = 2131362568;
    public static int onAirBottomTab = 2131362575;
    public static int onAirPlayerView = 2131362576;
    public static int onairRightView = 2131362580;
    public static int onair_schedule_view = 2131362581;
    /**
     * The six pb_ fields take 2131362595 to 2131362600, one apart, from pb_dialog_loading to
     * pb_webview_loading.
     */
    public static int pb_dialog_loading = 2131362595;
    public static int pb_loading = 2131362596;
    public static int pb_mbic = 2131362597;
    public static int pb_myvod_bar = 2131362598;
    public static int pb_onair_percenttime = 2131362599;
    public static int pb_webview_loading = 2131362600;
    public static int placeholder = 2131362604;
    /**
     * The fields from previewBroadDataTextview through programTitle take every number from
     * 2131362622 to 2131362632. The preview names with uppercase letters come before the preview_
     * names.
     */
    public static int previewBroadDataTextview = 2131362622;
    public static int previewContentTextview = 2131362623;
    public static int previewNumberTextview = 2131362624;
    public static int previewTitleTextview = 2131362625;
    public static int preview_3min_container = 2131362626;
    public static int preview_adult_image = 2131362627;
    public static int preview_separator = 2131362628;
    public static int preview_thumbnail_imageview = 2131362629;
    public static int programChannel = 2131362630;
    public static int programScheduleTime = 2131362631;
    public static int programTitle = 2131362632;
    public static int purchase_back_button = 2131362639;
    public static int recogProgress = 2131362646;
    public static int recyclerView = 2131362648;
    public static int recyclerView_channel_list = 2131362649;
    public static int recyclerView_schedule = 2131362650;
    public static int related_content_container = 2131362652;
    public static int report_btn = 2131362653;
    public static int rv_hit_list = 2131362662;
    public static int rv_myvod_list = 2131362663;
    public static int same_level = 2131362664;
    public static int scheduleContainer = 2131362669;
    public static int scheduleDaySelectView = 2131362670;
    /**
     * The fields from seamless_button through searchEt take each number from 2131362677 to
     * 2131362686. searchBtn, searchByTextEt and searchEt sort before search_close because
     * uppercase letters come before an underscore.
     */
    public static int seamless_button = 2131362677;
    public static int seamless_container = 2131362678;
    public static int seamless_from_first_button = 2131362679;
    public static int seamless_preview_image = 2131362680;
    public static int seamless_textview = 2131362681;
    public static int seamless_view_back_button = 2131362682;
    public static int seamless_view_title_textview = 2131362683;
    public static int searchBtn = 2131362684;
    public static int searchByTextEt = 2131362685;
    public static int searchEt = 2131362686;
    public static int search_close = 2131362691;
    public static int search_hit_list_view_keyword = 2131362695;
    public static int search_hit_list_view_person = 2131362696;
    public static int search_scroll_view = 2131362699;
    public static int search_tap = 2131362701;
    public static int setting_compose_view = 2131362723;
    /**
     * The setting_sub_view_ fields run from 2131362724 to 2131362728, right after
     * setting_compose_view at 2131362723, and they are distinct from LayoutIds.view_setting_sub.
     */
    public static int setting_sub_view_auto_play = 2131362724;
    public static int setting_sub_view_autologin = 2131362725;
    public static int setting_sub_view_event = 2131362726;
    public static int setting_sub_view_network = 2131362727;
    public static int setting_sub_view_talk = 2131362728;
    public static int side_guideline = 2131362738;
    public static int sketch_date_textview = 2131362740;
    public static int sketch_thumbnail_imageview = 2131362741;
    public static int sketch_title_textview = 2131362742;
    public static int special_adult_image = 2131362752;
    public static int speech_recog_btn = 2131362754;
    public static int start_btn = 2131362771;
    public static int sub_text = 2131362780;
    public static int swipe = 2131362786;
    public static int switch_setting = 2131362788;
    public static int talk_list_recyclerview = 2131362811;
    public static int talk_sheet_title_text = 2131362812;
    public static int talk_write_button = 2131362813;
    public static int textByteInfo = 2131362816;
    public static int textView = 2131362823;
    public static int time = 2131362844;
    public static int title = 2131362845;
    public static int tl_search_result = 2131362849;
    public static int top_guideline = 2131362856;
    /**
     * The fields from tutorial_pager through tv_setting_title take every number from 2131362866 to
     * 2131362905, giving 40 names and 40 values. Within this block each field is its predecessor
     * plus one: tvEmptyText is 2131362868 and tv_ad_continue_notice is 2131362869.
     */
    public static int tutorial_pager = 2131362866;
    public static int tvDescriptionGoogleAd = 2131362867;
    public static int tvEmptyText = 2131362868;
    public static int tv_ad_continue_notice = 2131362869;
    public static int tv_back_title = 2131362870;
    public static int tv_dialog_ok = 2131362871;
    public static int tv_dialog_push_content = 2131362872;
    public static int tv_dialog_push_explan = 2131362873;
    public static int tv_dialog_push_title = 2131362874;
    public static int tv_ellipsis = 2131362875;
    public static int tv_empty = 2131362876;
    public static int tv_helptext_content = 2131362877;
    public static int tv_helptext_title = 2131362878;
    public static int tv_hit_list_title = 2131362879;
    public static int tv_html_content = 2131362880;
    public static int tv_html_title = 2131362881;
    public static int tv_inquiry = 2131362882;
    public static int tv_keyword = 2131362883;
    public static int tv_login_free_watch_description = 2131362884;
    public static int tv_menu_login_btn = 2131362885;
    public static int tv_menu_sub = 2131362886;
    public static int tv_menu_title = 2131362887;
    public static int tv_menu_update = 2131362888;
    public static int tv_myvod_ordering = 2131362889;
    public static int tv_myvod_percent = 2131362890;
    public static int tv_myvod_subtitle = 2131362891;
    public static int tv_myvod_title = 2131362892;
    public static int tv_notice_date = 2131362893;
    public static int tv_notice_title = 2131362894;
    public static int tv_preview_guide = 2131362895;
    public static int tv_preview_purchase_description = 2131362896;
    public static int tv_product_date = 2131362897;
    public static int tv_product_title = 2131362898;
    public static int tv_promotion_cnt = 2131362899;
    public static int tv_rank = 2131362900;
    public static int tv_search_result_channel = 2131362901;
    public static int tv_search_result_cnt = 2131362902;
    public static int tv_search_result_date = 2131362903;
    public static int tv_setting_content = 2131362904;
    public static int tv_setting_title = 2131362905;
    public static int userid = 2131362911;
    /**
     * videoPlayer (2131362917) sorts before videoPlayerContainer (2131362918) because a name that
     * is a prefix of another comes first. video, videoPlayer, videoPlayerContainer,
     * videoPlayerWithAdPlayback, videoViewArea and videoViewContainer are six distinct values.
     */
    public static int video = 2131362914;
    public static int videoPlayer = 2131362917;
    public static int videoPlayerContainer = 2131362918;
    public static int videoPlayerWithAdPlayback = 2131362919;
    public static int videoViewArea = 2131362922;
    public static int videoViewContainer = 2131362923;
    public static int video_placeholder = 2131362925;
    /**
     * view (2131362926) and viewRecycler (2131362929) come before view_contains (2131362930). The
     * view_ fields here are separate from LayoutIds names that start with view_, such as
     * view_recycler at 2131558695.
     */
    public static int view = 2131362926;
    public static int viewRecycler = 2131362929;
    public static int view_contains = 2131362930;
    public static int view_dialog_push = 2131362931;
    public static int view_menu_event = 2131362933;
    public static int view_myvod = 2131362934;
    public static int view_notice = 2131362935;
    public static int view_notice_item_bottom = 2131362936;
    public static int view_notice_item_top = 2131362937;
    public static int view_search_result = 2131362939;
    public static int view_select_bg = 2131362940;
    public static int view_setting_sub_top = 2131362941;
    public static int view_webview = 2131362947;
    public static int viewpager = 2131362948;
    public static int vod_adult_imageview = 2131362951;
    public static int vod_broad_date_textview = 2131362952;
    /**
     * The vod_free_ fields take every number from 2131362953 to 2131362961, nine names in ASCII
     * order, and vod_go_to_top_button follows at 2131362962.
     */
    public static int vod_free_download_button = 2131362953;
    public static int vod_free_no_login_watch_view = 2131362954;
    public static int vod_free_payed_view = 2131362955;
    public static int vod_free_payed_watch_button = 2131362956;
    public static int vod_free_support_purchase_button_large = 2131362957;
    public static int vod_free_support_watch_button_large = 2131362958;
    public static int vod_free_yes_login_watch_view = 2131362959;
    public static int vod_free_yes_support_purchase_button = 2131362960;
    public static int vod_free_yes_support_watch_button = 2131362961;
    public static int vod_go_to_top_button = 2131362962;
    public static int vod_login_download_button_large = 2131362963;
    public static int vod_login_download_view = 2131362964;
    public static int vod_no_login_purchase_view = 2131362965;
    public static int vod_number_textview = 2131362966;
    public static int vod_player_view = 2131362967;
    public static int vod_preview_textview = 2131362968;
    public static int vod_separator = 2131362969;
    public static int vod_thumbnail_imageView = 2131362970;
    public static int vod_title_textview = 2131362971;
    /**
     * voiceRecogBtn (2131362972) and vp_dialog (2131362974) are two apart, so a field's value
     * cannot be derived by counting its position in the list.
     */
    public static int voiceRecogBtn = 2131362972;
    public static int vp_dialog = 2131362974;
    public static int vp_search_result = 2131362975;
    /**
     * webView (2131362976), web_swipe_layout and web_webview (2131362978) hold the three largest
     * values. webView, web_webview, view_webview and inlink_webView are four distinct identifiers.
     */
    public static int webView = 2131362976;
    public static int web_swipe_layout = 2131362977;
    public static int web_webview = 2131362978;
}
