/*
 * Enumerates the VOD menu entries, each pairing a string resource for its label with an integer
 * code and a day count, all exposed through getters; several entries carry -1 in code or day.
 */
package com.zalraren.downloadapp.view.vod.enums;

import com.zalraren.downloadapp.R;

public enum VodMenuParam {
    PROGRAM_ALL(R.string.vod_menu_vod, 0, 7),
    PROGRAM_DRAMA(R.string.vod_menu_drama, 1, 14),
    PROGRAM_ENTER(R.string.vod_menu_entertainment, 2, 14),
    PROGRAM_EDU(R.string.vod_menu_education, 3, 14),
    PROGRAM_FREE(R.string.vod_menu_free, 1, -1),
    PROGRAM_END(R.string.vod_menu_end, 3, -1),
    PROGRAM_MOVIE(R.string.vod_menu_movie, -1, -1),
    PROGRAM_EVENT(R.string.vod_menu_event, -1, -1);

    private final int resString;
    /**
     * Not unique: PROGRAM_DRAMA and PROGRAM_FREE both carry 1, and PROGRAM_EDU and PROGRAM_END
     * both carry 3, so a lookup by code alone cannot tell them apart.
     */
    private final int code;
    private final int day;

    VodMenuParam(int resString, int code, int day) {
        this.resString = resString;
        this.code = code;
        this.day = day;
    }

    public int getCode() {
        return code;
    }

    public int getDay() {
        return day;
    }

    public int getResString() {
        return resString;
    }
}
