package com.zalraren.downloadapp.widget.vodDetail;

/**
 * Codes are explicit, not ordinal. For example, MOVIE sends 18 to listeners.
 */
public enum VodDetailEnum {

    VOD(1),
    HOTCLIP(2),
    SPECIAL(3),
    PREVIEW(4),
    // 영화관련
    MOVIE(18),
    // 해외라이프
    ABROAD(14);

    private final int codeNum;

    VodDetailEnum(int codeNum){
        this.codeNum = codeNum;
    }

    public int getCodeNum(){return this.codeNum;}
}
