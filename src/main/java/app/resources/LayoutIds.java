/*
 * Maps names to integer identifiers through public static int fields on an abstract holder class,
 * with names grouped by prefix such as activity_, dialog_, fragment_, holder_, view_ and widget_.
 * Callers read a field by name, and nothing in the class computes or checks a value. The fields
 * are not final, so any code can reassign one and change what later reads return. Names are
 * declared in ASCII order, and the values rise strictly with that order.
 */
package app.resources;

/**
 * Being abstract, it cannot be created with new and serves only as a namespace for its static
 * fields. The fields lack final, so they are not constant expressions: they cannot be switch case
 * labels, and callers read them at run time instead of having the numbers copied in at compile
 * time.
 */
public abstract class LayoutIds {
    /**
     * All values here lie between 2131558428 and 2131558710, a range that shares no number with
     * MenuIds, MipmapIds or ViewIds, so an identifier from this class never equals one from those
     * three.
     */
    public static int activity_in_link = 2131558428;
    public static int activity_intro = 2131558429;
    public static int activity_login = 2131558430;
    public static int activity_main = 2131558431;
    public static int activity_my_vod = 2131558432;
    public static int activity_news = 2131558433;
    public static int activity_onair = 2131558434;
    public static int activity_permission = 2131558435;
    public static int activity_search_result = 2131558436;
    public static int activity_setting = 2131558437;
    public static int activity_tutorial = 2131558438;
    public static int activity_user_info = 2131558439;
    public static int activity_vod_player = 2131558440;
    public static int activity_vod_program_detail = 2131558441;
    public static int activity_voucher_purchase = 2131558442;
    public static int activity_webview = 2131558443;
    /**
     * Values increase but are not always consecutive: activity_webview is 2131558443 while the
     * next field, bottom_sheet_talk, is 2131558467, so a value cannot be worked out by adding one
     * to its neighbour.
     */
    public static int bottom_sheet_talk = 2131558467;
    public static int content_ad_native = 2131558477;
    public static int contents_menu = 2131558478;
    public static int dialog_ending = 2131558495;
    public static int dialog_promotion = 2131558496;
    public static int dialog_push = 2131558497;
    public static int fragment_channel_list = 2131558510;
    public static int fragment_clip_list = 2131558511;
    public static int fragment_menu = 2131558512;
    public static int fragment_player_content_list = 2131558513;
    public static int fragment_search = 2131558514;
    public static int fragment_search_result = 2131558515;
    public static int fragment_talk_write = 2131558517;
    public static int fragment_web = 2131558518;
    /**
     * The holder_ fields from holder_dialog_list_item (2131558519) to holder_voucher (2131558539)
     * are each one apart, giving 21 values for 21 names.
     */
    public static int holder_dialog_list_item = 2131558519;
    public static int holder_episode = 2131558520;
    public static int holder_hotclip = 2131558521;
    public static int holder_imageview = 2131558522;
    public static int holder_live_banner_imageview = 2131558523;
    public static int holder_mbic = 2131558524;
    public static int holder_mbic_schedule_content = 2131558525;
    public static int holder_mbic_schedule_date = 2131558526;
    public static int holder_my_vod = 2131558527;
    public static int holder_notice = 2131558528;
    public static int holder_on_air = 2131558529;
    public static int holder_preview = 2131558530;
    public static int holder_recycler_banner = 2131558531;
    public static int holder_schedule = 2131558532;
    public static int holder_schedule_content = 2131558533;
    public static int holder_search_hit = 2131558534;
    public static int holder_search_result = 2131558535;
    public static int holder_sketch = 2131558536;
    public static int holder_talk_item = 2131558537;
    public static int holder_vod = 2131558538;
    public static int holder_voucher = 2131558539;
    public static int item_player_content = 2131558545;
    public static int view_banner_ad = 2131558679;
    public static int view_ellipsis_text = 2131558680;
    /**
     * view_empty (2131558681) is a different number from the similarly named ViewIds fields
     * emptyView and tv_empty, so each lookup must use the class and name it means.
     */
    public static int view_empty = 2131558681;
    public static int view_episode = 2131558682;
    public static int view_google_ad = 2131558683;
    public static int view_live_banner_scroll = 2131558685;
    public static int view_mbic_schedule_day_select = 2131558686;
    public static int view_mbic_schedule_view = 2131558687;
    public static int view_menu_sub = 2131558688;
    public static int view_onair_bottom = 2131558689;
    public static int view_preview_3min_guide = 2131558693;
    public static int view_promotion = 2131558694;
    public static int view_recycler = 2131558695;
    public static int view_schedule = 2131558696;
    public static int view_schedule_view = 2131558697;
    public static int view_seamless = 2131558698;
    public static int view_setting_sub = 2131558699;
    public static int view_swipe_header = 2131558700;
    public static int view_tutorial = 2131558701;
    public static int view_vod_support = 2131558703;
    public static int widget_backbtn = 2131558704;
    public static int widget_news_backbtn = 2131558705;
    public static int widget_onair_player_view = 2131558706;
    public static int widget_search_edittext = 2131558707;
    public static int widget_search_hit_list = 2131558708;
    public static int widget_vod_player_view = 2131558709;
    public static int widget_voice = 2131558710;
}
