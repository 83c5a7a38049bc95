/*
 * Builds click-analytics events for UI actions. Each send method maps integer codes and flags to
 * fixed Korean labels and fills a fresh string map under keys such as nth_agent, nth_gubun1/2 and
 * _A_depth1/2. It prints that map through Logger via printMapLog, then passes it to
 * Analytics.event as a "click" event. sendLoginLog instead sets or clears the analytics user id.
 * No state is kept between calls.
 */
package com.zalraren.downloadapp.kots.utils.log

import app.log.Logger
import app.logger.LoggerFacade as Analytics

/**
 * 넷스루 로깅 이벤트
 */

object NetThruLogger {
    /**
     * Formats entries as key=value joined by commas, with a leading space; HashMap iteration order
     * is not fixed, so the printed order can differ between calls.
     */
    private fun printMapLog(msg: String, params: Map<String, String>) {
        Logger.print(
            "NETTHRU_LOGGER",
            msg,
            " ${params.entries.map { "${it.key}=${it.value}" }.joinToString(", ")}"
        )
    }

    /**
     * 방송 아이템 클릭 로거 정보 전송
     */
    fun sendBroadcastLog(categoryName: String, itemTitle: String, type: Int, isFree: Boolean) {
        val params = hashMapOf<String, String>()
        // Branch order matters: a free item gets 무료보기 only when type is 0. A free item with type 1
        // still gets 핫클립, and a non-free type 0 or any unknown type falls back to 다시보기.
        val location = when {
            isFree && type == 0 -> "무료보기"
            type == 1 -> "핫클립"
            type == 2 -> "현장스케치"
            type == 3 -> "예고"
            else -> "다시보기"
        }
        // For example, isFree=false with categoryName "드라마" gives "다시보기__드라마".
        val reference = if (isFree) "지금무료__$categoryName" else "다시보기__$categoryName"
        params["nth_agent"] = "mbctvAPP__AOS"// 0. 고정
        params["nth_gubun2"] = reference
        params["_A_depth1"] = itemTitle
        params["_A_depth2"] = location

        printMapLog("sendBroadcastLog", params)
        Analytics.event("click", params)
    }

    fun sendLoginLog(userId: String?) {
        // Null and empty ids are both treated as logout, and the user id is reset to an empty
        // string.
        if (userId.isNullOrEmpty()) {
            //로그아웃
            Logger.print("NETTHRU_LOGGER", "sendLoginLog", "LOGOUT")
            Analytics.setUserId("")
        } else {
            // 로그인
            Logger.print("NETTHRU_LOGGER", "sendLoginLog", "LOGIN ---> $userId")
            Analytics.setUserId(userId)
        }
    }

    /**
     * 첫화면의 넷스루 로거 정보 전송
     */
    fun sendMainTabLog(tabId: Int) {
        // 첫화면 공통
        val agent = "mbctvAPP__AOS"// 0. 고정
        val depth1 = "첫화면" // 1. 고정

        // Any tabId other than 1 to 3, including 0 or negative values, is logged as the home tab.
        val clickName = when (tabId) {
            1 -> "카테고리탭"
            2 -> "검색탭"
            3 -> "마이탭"
            else -> "홈탭"
        }

        val params = hashMapOf<String, String>().apply {
            put("nth_agent", agent)
            put("nth_gubun1", clickName)
            put("_A_depth1", depth1)
        }

        printMapLog("sendMainTabLog", params)
        Analytics.event("click", params)
    }

    /**
     * 온에어의 아이템 클릭 로거 정보 전송
     */
    fun sendOnAirItemLog(programId: Int, channelName: String) {
        val agent = "mbctvAPP__AOS"// 0. 고정
        // Only programId 1 is labeled Mbic Live; every other id is labeled 온에어.
        val gubun1 = if (programId == 1) "Mbic Live" else "온에어"

        val params = hashMapOf<String, String>().apply {
            put("nth_agent", agent)
            put("nth_gubun1", gubun1)
            put("_A_depth1", channelName)
        }

        printMapLog("sendOnAirItemLog", params)
        Analytics.event("click", params)
    }

    /**
     * 설정 로거 정보 전송
     */
    fun sendOptionLog(itemId: Int, value: Boolean) {
        val agent = "mbctvAPP__AOS" // 0. 고정
        val gubun2 = "마이탭__설정" //  1. 마이탭 설정
        val on = if (value) "on" else "off"
        // Any itemId outside 1 to 3 falls back to the auto-login label.
        val optionName = when (itemId) {
            1 -> "네트워크 설정"
            2 -> "이벤트 알림 설정"
            3 -> "톡 새로고침 설정"
            else -> "자동로그인 설정"
        } // 2. 설정 이름

        val params = hashMapOf<String, String>().apply {
            put("nth_agent", agent)
            put("nth_gubun2", gubun2)
            put("_A_depth1", optionName)
            put("_A_depth2", on)
        }

        printMapLog("sendOptionLog", params)
        Analytics.event("click", params)
    }

    /**
     * 플러스 로거 전송
     */
    fun sendPlusLog(type: Int, itemTitle: String) {
        val agent = "mbctvAPP__AOS"// 0. 고정
        // Only type 1 maps to the overseas-series label and all other types map to the movie
        // label, while _A_depth2 is always 다시보기.
        val gubun2 = if (type == 1) "플러스__해외시리즈" else "플러스__영화"
        val depth2 = "다시보기"
        val params = hashMapOf<String, String>().apply {
            put("nth_agent", agent)
            put("nth_gubun2", gubun2)
            put("_A_depth1", itemTitle)
            put("_A_depth2", depth2)
        }

        printMapLog("sendPlusLog", params)
        Analytics.event("click", params)
    }
}
