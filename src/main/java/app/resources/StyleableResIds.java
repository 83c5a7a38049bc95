/*
 * Pairs int arrays with index fields. Each array, such as draggable_view, lists ascending values,
 * and every field whose name starts with an array's name plus an underscore holds a position in
 * that array. Fields without an initializer default to 0, so the first position of each array is
 * the one written without a value. Nothing is final, so any code can change both the indexes and
 * the array elements.
 */
package app.resources;

public abstract class StyleableResIds {
    /**
     * BannerImageView_biv_aspect_ratio is 0 by default and biv_ratio_enable is 1, matching the two
     * entries of BannerImageView.
     */
    public static int BannerImageView_biv_aspect_ratio;
    public static int BannerImageView_biv_ratio_enable = 1;
    public static int CommonBackBtnViewTemplate_common_back_enable_btn;
    public static int CommonBackBtnViewTemplate_common_back_title = 1;
    public static int MenuSubViewTemplate_menu_isArrow;
    public static int MenuSubViewTemplate_menu_isLogin = 1;
    public static int MenuSubViewTemplate_menu_title_text = 2;
    public static int SearchHitListTemplate_search_isKeyword;
    public static int SearchHitListTemplate_search_title_text = 1;
    public static int SettingSubViewTemplate_setting_content_text;
    public static int SettingSubViewTemplate_setting_title_text = 1;
    public static int SwipeDeleteLayout_dragEdge2;
    public static int SwipeDeleteLayout_flingVelocity2 = 1;
    public static int SwipeDeleteLayout_minDistRequestDisallowParent2 = 2;
    public static int SwipeDeleteLayout_swipe_mode2 = 3;
    public static int VodSummaryViewTemplate_vod_summary_title;
    /**
     * The nine draggable_panel_ indexes run from 0 to 8 in name order, matching the nine array
     * entries; for example, draggable_panel_x_scale_factor = 7 selects 2130970002.
     */
    public static int draggable_panel_enable_click_to_maximize_panel;
    public static int draggable_panel_enable_click_to_minimize_panel = 1;
    public static int draggable_panel_enable_horizontal_alpha_effect = 2;
    public static int draggable_panel_enable_touch_listener_panel = 3;
    public static int draggable_panel_top_fragment_height = 4;
    public static int draggable_panel_top_fragment_margin_bottom = 5;
    public static int draggable_panel_top_fragment_margin_right = 6;
    public static int draggable_panel_x_scale_factor = 7;
    public static int draggable_panel_y_scale_factor = 8;
    public static int draggable_view_bottom_view_id;
    public static int draggable_view_enable_click_to_maximize_view = 1;
    public static int draggable_view_enable_click_to_minimize_view = 2;
    public static int draggable_view_enable_minimized_horizontal_alpha_effect = 3;
    public static int draggable_view_top_view_height = 4;
    /**
     * draggable_view_top_view_id is 5, so it reads draggable_view[5], which is 2130969932.
     */
    public static int draggable_view_top_view_id = 5;
    public static int draggable_view_top_view_margin_bottom = 6;
    public static int draggable_view_top_view_margin_right = 7;
    public static int draggable_view_top_view_resize = 8;
    public static int draggable_view_top_view_x_scale_factor = 9;
    public static int draggable_view_top_view_y_scale_factor = 10;

    /**
     * Each array's length equals the number of its index fields, from 1 for VodSummaryViewTemplate
     * to 11 for draggable_view, so an index one past the last field would run off the end.
     */
    public static int[] BannerImageView = {2130968701, 2130968702};
    public static int[] CommonBackBtnViewTemplate = {2130968929, 2130968930};
    public static int[] MenuSubViewTemplate = {2130969469, 2130969470, 2130969471};
    public static int[] SearchHitListTemplate = {2130969654, 2130969655};
    public static int[] SettingSubViewTemplate = {2130969665, 2130969666};
    public static int[] SwipeDeleteLayout = {2130969024, 2130969124, 2130969474, 2130969771};
    public static int[] VodSummaryViewTemplate = {2130969982};
    public static int[] draggable_panel = {2130969057, 2130969059, 2130969061, 2130969063, 2130969928, 2130969929,
            2130969930, 2130970002, 2130970003};
    public static int[] draggable_view = {2130968716, 2130969058, 2130969060, 2130969062, 2130969931, 2130969932,
            2130969933, 2130969934, 2130969935, 2130969936, 2130969937};
}
