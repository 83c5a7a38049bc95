package com.zalraren.downloadapp.utils;

// 키보드 매니저 이벤트
public interface KeyBoardManagerListener {

    /** 키보드 오픈 이벤트
     * @param nKeyPadHeight 키보드 높이
     * @param nCurrentHeight 현재화면 높이
     */
    void onShowKeyBoard(int nKeyPadHeight, int nCurrentHeight);

    /**
     * Called when the keyboard closes; parameters as in onShowKeyBoard.
     */
    void onHideKeyBoard(int nKeyPadHeight, int nCurrentHeight);

}
