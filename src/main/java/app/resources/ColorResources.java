package app.resources;

/**
 * Each field holds a resource identifier, not a packed color value, so black (2131099686) has to
 * be resolved through the resource lookup before it is painted. The fields are static but not
 * final, so any assignment changes the value for every later reader. They are also not
 * compile-time constants, so they cannot serve as switch case labels.
 */
public abstract class ColorResources {
    /**
     * 검정색.
     */
    public static int black = 2131099686;
    /**
     * 검정 20% 투명.
     */
    public static int black_alpha_20 = 2131099688;
    /**
     * 검정 50% 투명.
     */
    public static int black_alpha_50 = 2131099689;
    /**
     * 검정 70% 투명.
     */
    public static int black_alpha_70 = 2131099690;
    public static int bottom_color = 2131099695;
    public static int colorAccent = 2131099735;
    public static int colorPrimary = 2131099736;
    /**
     * 상세 영역 배경 색.
     */
    public static int detail_background = 2131099788;
    /**
     * 상세 영역 분할 선 색.
     */
    public static int detail_divider_color = 2131099789;
    /**
     * 상세 영역 라인 색.
     */
    public static int detail_line_color = 2131099790;
    public static int dot_stroke = 2131099795;
    /**
     * 인트로 화면 배경 색.
     */
    public static int intro_backgroundColor = 2131099810;
    /**
     * 로그인 버튼 색.
     */
    public static int login_btn_color = 2131099811;
    /**
     * The values rise in field order but are not contiguous. Here they jump from login_btn_color
     * (2131099811) to my_back_color (2131100360), a gap of 549.
     */
    public static int my_back_color = 2131100360;
    public static int my_divider_color = 2131100361;
    /**
     * ONAIR 컨텐츠 화면 배경.
     */
    public static int onair_background = 2131100365;
    /**
     * 플레이어 설정 배경.
     */
    public static int player_setting_background = 2131100366;
    /**
     * 플레이어 설정 분할 선.
     */
    public static int player_setting_divider = 2131100367;
    /**
     * 플레이어 설정 미선택.
     */
    public static int player_setting_text_unselected = 2131100368;
    public static int program_detail_background = 2131100378;
    public static int text_program_description = 2131100397;
    /**
     * 검색결과 탭 제목 색.
     */
    public static int text_search_tab_highlight = 2131100398;
    public static int text_talk_edit = 2131100399;
    public static int text_unselected_color = 2131100400;
    /**
     * VOD 탭 텍스트 미선택 색.
     */
    public static int text_vod_tab_normal = 2131100401;
    /**
     * VOD 탭 텍스트 선택 색.
     */
    public static int text_vod_tab_selected = 2131100402;
    /**
     * 투명 색상.
     */
    public static int transparent = 2131100406;
    /**
     * 온보딩 화면 배경 색.
     */
    public static int tutorial_background = 2131100407;
    public static int violet = 2131100410;
    public static int vod_list_divider = 2131100411;
    public static int vod_new_background = 2131100412;
    /**
     * 신규 N회 표시 텍스트 색.
     */
    public static int vod_new_content_number_text = 2131100413;
    /**
     * 하얀색.
     */
    public static int white = 2131100414;
    /**
     * 하얀색 60% 투명.
     */
    public static int white_alpha_60 = 2131100415;
    /**
     * 하얀색 80% 투명.
     */
    public static int white_alpha_80 = 2131100416;
}
