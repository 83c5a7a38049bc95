package com.zalraren.downloadapp.widget.vodDetail;

import com.zalraren.downloadapp.kots.view.vod.player.VodPlayerType;

/**
 * Codes are explicit, not ordinal. For example, MOVIE sends 18 to listeners.
 * displayName is the program type of the detail page (lowercased into its URL); the deep link
 * routes use the same words.
 */
public enum VodDetailEnum {

    VOD(1, "VOD"),
    // 무료 다시보기: same VOD screen as code 1, opened with the free flag
    FREEVOD(1, "FREEVOD"),
    HOTCLIP(2, "HOTCLIP"),
    SPECIAL(3, "SKETCH"),
    PREVIEW(4, "PREVIEW"),
    // 영화관련
    MOVIE(18, "MOVIE"),
    // 해외라이프
    ABROAD(14, "ABROAD");

    private final int codeNum;
    private final String displayName;

    VodDetailEnum(int codeNum, String displayName){
        this.codeNum = codeNum;
        this.displayName = displayName;
    }

    public int getCodeNum(){return this.codeNum;}

    public String getDisplayName(){return this.displayName;}

    // null (no matching code) opens the replay player.
    public static VodPlayerType toVodPlayerType(VodDetailEnum type) {
        if (type == null) return VodPlayerType.REPLAY;
        switch (type) {
            case FREEVOD: return VodPlayerType.FREE;
            case HOTCLIP: return VodPlayerType.CLIP;
            case SPECIAL: return VodPlayerType.SKETCH;
            case PREVIEW: return VodPlayerType.PREVIEW;
            case MOVIE: return VodPlayerType.MOVIE;
            case ABROAD: return VodPlayerType.OVERSEAS;
            default: return VodPlayerType.REPLAY;
        }
    }
}
