/*
 * Outcomes of a VOD play check: one of four failure objects, or Success carrying the play info and
 * the chosen VOD.
 */
package com.zalraren.downloadapp.kots.view.common.web

import com.zalraren.downloadapp.kots.view.vod.vo.VodPlayInfoVo
import com.zalraren.downloadapp.kots.widget.vodDetail.VodVo

sealed class VodPlayResult {
    data object AdultNotAllowFailed : VodPlayResult()
    data object GEOBlockFailed : VodPlayResult()
    data object PayCheckFailed : VodPlayResult()
    data object GeneralError : VodPlayResult()
    data class Success(val vodPlayInfoVo: VodPlayInfoVo, val selectedVodInfo: VodVo) :
        VodPlayResult()
}
