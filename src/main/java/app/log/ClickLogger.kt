/*
 * Turns UI events into string maps. Each map is echoed to Logger under the method's name and then
 * sent as a "click" event through LoggerFacade. Each send method maps a numeric code to a fixed
 * label, adds the shared nth_agent value and then makes those two calls in that order.
 * sendLoginLog instead forwards a user id to LoggerFacade.setUserId. The object keeps no state
 * between calls.
 */
package app.log

import app.logger.LoggerFacade

object ClickLogger {

    fun sendMainTabLog(tabId: Int) {
        // This default label covers tab 0 and any id outside 1 to 3.
        var nth_gubun1 = "홈탭"

        when (tabId) {
            1 -> {
                nth_gubun1 = "카테고리탭"
            }
            2 -> {
                nth_gubun1 = "검색탭"
            }
            3 -> {
                nth_gubun1 = "마이탭"
            }
        }

        val params = HashMap<String, String>()
        params["nth_agent"] = "exampletvAPP__AOS"
        params["nth_gubun1"] = nth_gubun1
        params["_A_depth1"] = "첫화면"

        sendLogParams("sendMainTabLog", params)
        LoggerFacade.event("click", params)
    }

    fun sendOnAirItemLog(onAirType: Int, channelName: String) {
        // Only type 1 gets its own label; every other value falls to the second label.
        val nth_gubun1 = when (onAirType) {
            1 -> {
                "Mbic Live"
            }
            else -> {
                "온에어"
            }
        }

        val params = HashMap<String, String>()
        params["nth_agent"] = "exampletvAPP__AOS"
        params["nth_gubun1"] = nth_gubun1
        params["_A_depth1"] = channelName

        sendLogParams("sendOnAirItemLog", params)
        LoggerFacade.event("click", params)
    }

    fun sendLoginLog(userId: String?) {
        // A null id and an empty id take the same branch, which passes an empty string to
        // setUserId.
        if (userId == null || userId.isEmpty()) {
            Logger.print("NETTHRU_LOGGER", "sendLoginLog", "LOGOUT")
            LoggerFacade.setUserId("")
        } else {
            Logger.print("NETTHRU_LOGGER", "sendLoginLog", "LOGIN ---> $userId")
            LoggerFacade.setUserId(userId)
        }
    }

    fun sendBroadcastLog(
        categoryName: String,
        itemTitle: String,
        epiPlayType: Int,
        isFreePlay: Boolean,
    ) {
        // This is a var because the free-play rule below may replace it.
        var a_depth2 = when (epiPlayType) {
            1 -> {
                "핫클립"
            }
            2 -> {
                "현장스케치"
            }
            3 -> {
                "예고"
            }
            else -> {
                "다시보기"
            }
        }

        // The override applies only to type 0, which takes the else label; types 1 to 3 keep their
        // own label even when free. For example, type 0 with free play gives the free label, and
        // type 0 without it gives the replay label.
        if (isFreePlay && epiPlayType == 0) {
            a_depth2 = "무료보기"
        }

        // The prefix depends only on isFreePlay, not on the play type. Two underscores join it to
        // the category name.
        val nth_gubun2 = if (isFreePlay) {
            "지금무료__$categoryName"
        } else {
            "다시보기__$categoryName"
        }

        val params = HashMap<String, String>()
        params["nth_agent"] = "exampletvAPP__AOS"
        params["nth_gubun2"] = nth_gubun2
        params["_A_depth1"] = itemTitle
        params["_A_depth2"] = a_depth2

        sendLogParams("sendBroadcastLog", params)
        LoggerFacade.event("click", params)
    }

    fun sendOptionLog(id: Int, isOn: Boolean) {
        val nth_gubun2 = "마이탭__설정"

        // Ids 1 to 3 have their own labels; 0 and any other value fall to the auto-login label.
        val _Adepth_1 = when (id) {
            2 -> {
                "이벤트 알림 설정"
            }
            3 -> {
                "톡 새로고침 설정"
            }
            1 -> {
                "네트워크 설정"
            }
            else -> {
                "자동로그인 설정"
            }
        }

        // Unlike the tab and on-air events, this map carries nth_gubun2 and no nth_gubun1.
        val params = HashMap<String, String>()
        params["nth_agent"] = "exampletvAPP__AOS"
        params["nth_gubun2"] = nth_gubun2
        params["_A_depth1"] = _Adepth_1
        params["_A_depth2"] = (if (isOn) "on" else "off")

        sendLogParams("sendOptionLog", params)
        LoggerFacade.event("click", params)
    }

    private fun sendLogParams(tag: String, params: HashMap<String, String>) {
        // HashMap iteration order is unspecified, so keys may print in a different order from the
        // one they were inserted in.
        val paramsinfo = params.entries.joinToString(separator = ", ") { "${it.key}=${it.value}" }

        Logger.print("NETTHRU_LOGGER", tag, " $paramsinfo")
    }
}
