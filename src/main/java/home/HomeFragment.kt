/*
 * Shows the home tab as a web page through the inherited VodDetailWebFragment, setting the page
 * address once the base class has been created. Banner visibility goes to slot 0 of MainActivity's
 * per-tab table rather than to any field of this fragment.
 */
package home

import android.os.Bundle
import ads.util.PrefsStore
import app.push.dialog.PushConsentDialog
import app.resources.LayoutIds
import com.zalraren.downloadapp.kots.MainActivity
import com.zalraren.downloadapp.kots.view.common.web.VodDetailWebFragment
import com.zalraren.downloadapp.utils.TimeUtils

/**
 * 홈 탭 전용 Fragment.
 *
 * VodDetailWebFragment를 상속해 홈 페이지를 표시합니다.
 */
class HomeFragment : VodDetailWebFragment() {

    override val layoutRes: Int get() = LayoutIds.fragment_web

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTargetUrl("https://m.broadcaster.example/wiz/app/v6/home")
    }

    /** 홈 탭(인덱스 0) 광고 상태를 Companion에 기록합니다. */
    override fun setBannerAdVisible(visible: Boolean) {
        MainActivity.bannerAdVisiblePerTab[0] = visible
    }

    override fun showPushAlarm() {
        // The dialog opens only while the SET_EVENT_ALERT preference reads false and TimeUtils
        // reports the push prompt as due.
        if (!PrefsStore.getBooleanFromSharedPref(requireContext(), "SET_EVENT_ALERT") && TimeUtils.getTimeUtils().isVisiblePush(requireContext()))
            PushConsentDialog().show(parentFragmentManager, "pushAlarmDialog")
    }
}
