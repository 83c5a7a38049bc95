/*
 * Decides whether the app may use the network, and tells the user with a dialog when it may not.
 * isEnableToUseLteCheck asks NetworkStateManager for availability and a numeric state, treating 0
 * as mobile data and 1 as Wi-Fi, and checks the SET_ALLOW_3G preference from PrefsStore.
 * isNetworkAvailable works on its own from the active network's capabilities and the same
 * preference, and shows no dialog.
 */
package network

import ads.util.IntentNavigator
import ads.util.PrefsStore
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import app.log.Logger
import dialog.AlertDialogHelper
import app.resources.StringResIds
import com.zalraren.downloadapp.kots.utils.net.NetworkStateManager
import com.zalraren.downloadapp.kots.view.menu.setting.SettingActivity

object NetworkChecker {
    /**
     * Returns true only on Wi-Fi, or on mobile data with SET_ALLOW_3G set; every other path
     * returns false.
     */
    fun isEnableToUseLteCheck(context: Context): Boolean {

        try {
            return if (NetworkStateManager.isNetworkAvailable(context)) {
                when (NetworkStateManager.getNetworkState(context)) {
                    // 모바일 데이터
                    0 ->
                        if (PrefsStore.getBooleanFromSharedPref(context, "SET_ALLOW_3G")) {
                            true
                        } else {
                            // The settings button opens SettingActivity; false is returned at
                            // once, without waiting for the dialog.
                            AlertDialogHelper.showAlertDialogWithCancel(
                                context,
                                context.resources.getString(StringResIds.app_name),
                                context.resources.getString(StringResIds.text_lte_check),
                                context.resources.getString(StringResIds.menu_setting),
                                { _, _ ->
                                    IntentNavigator.startActivity(context, SettingActivity::class.java)
                                }
                            )
                            false
                        }

                    // Wi-Fi
                    1 -> true
                    else -> false
                }

            } else {
                AlertDialogHelper.showAlertDialog(context, "네트워크 연결을 확인해주세요." ) { dialog, _ -> dialog.dismiss() }
                false
            }
        } catch (e: Exception) {
            // Any exception, including one from showing a dialog, is logged and falls through to
            // the final false.
            Logger.print(NetworkChecker::class.java.simpleName, "checkUseLteUtil", e.message.toString())
        }
        return false
    }

    /**
     * 인터넷 연결 여부 확인
     */
    fun isNetworkAvailable(context: Context): Boolean {
        var isAvailable = false

        val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

        val activeNetwork = cm.activeNetwork

        // Network Capability 가져오기
        val nc = cm.getNetworkCapabilities(activeNetwork)

        // With no active network the capabilities are null, so the result stays false and the
        // preference override below is skipped.
        if (nc != null) {
            // 네트워크 타입 별 분기처리
            isAvailable = when {
                // Mobile and other transports count as unavailable here unless the preference
                // override applies.
                nc.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) || nc.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) -> {
                    true
                }
                else -> {
                    false
                }
            }
        }

        // A true SET_ALLOW_3G forces the result to true whatever the transport, as long as there is
        // an active network.
        if (nc != null && PrefsStore.getBooleanFromSharedPref(context, "SET_ALLOW_3G")) {
            isAvailable = true
        }

        return isAvailable
    }
}
