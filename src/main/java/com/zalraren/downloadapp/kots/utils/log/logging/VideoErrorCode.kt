package com.zalraren.downloadapp.kots.utils.log.logging

// 1 + VideoError,   2 + PlayerError,  3 + OtherError
// 1xx 콘텐츠정보에러 - API
// 2xx 콘텐츠실행에러 - Player

enum class VideoErrorCode(val code:String) {

    /************************************************************
     *
     *   Contents Error - VideoError
     *
     ************************************************************/
    API_FAIL("101"),
    API_EMPTY_DATA("102"),


    /************************************************************
     *
     *   Contents Error - PlayerError
     *
     ************************************************************/
    PLAYER_ERROR("201"),


    /************************************************************
     *
     *   OTHER Error
     *
     ************************************************************/
    FAIL_TO_PLAY("301"),
    /**
     * New codes keep the grouping by leading digit: 1xx API, 2xx player, 3xx other. Codes are
     * strings.
     */
    FAIL_TO_PREPARE("302")
}
