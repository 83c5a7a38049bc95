/*
 * Turns AppsFlyer deep link results into stored routes, and later turns those routes into screen
 * launches. The listener hands each result to handleResult. A route is built only when the status
 * is FOUND and both the deep link value and sub1 are non-blank, and it is then posted into a
 * LiveData. Whoever observes it calls navigateToDeepLink on a Context. That call clears the stored
 * route, looks up the (value, sub1) pair in a fixed table and calls IntentNavigator with sub2 and
 * sub3 as identifiers.
 */
package com.zalraren.downloadapp.kots.deeplink

import ads.util.IntentNavigator
import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.appsflyer.deeplink.DeepLink
import com.appsflyer.deeplink.DeepLinkListener
import com.appsflyer.deeplink.DeepLinkResult
import com.zalraren.downloadapp.kots.view.vod.player.VodPlayerType
import com.zalraren.downloadapp.widget.vodDetail.VodDetailEnum

object DeepLinkManager {
    /**
     * Holds the latest pending route. LiveData replays its current value to every new observer, so
     * a route can still be delivered until navigateToDeepLink clears it.
     */
    private val mutableStore = MutableLiveData<DeepLinkRoute?>()
    val deepLinkStore: LiveData<DeepLinkRoute?> = mutableStore

    val deepLinkListener: DeepLinkListener = DeepLinkListener { result ->
        this.handleResult(result)
    }

    private fun handleResult(result: DeepLinkResult) {
        // Results that are not FOUND leave any route already stored untouched.
        if (result.status != DeepLinkResult.Status.FOUND) {
            return
        }
        val deepLink = result.deepLink
        // If the value or sub1 is missing or blank, nothing is posted, so a partly filled link
        // does nothing.
        val key = with(DestinationKey) { deepLink.getDestinationKey() } ?: return
        val params = with(DeeplinkParams) { deepLink.getParams() }

        val route = DeepLinkRoute(key, params)
        // postValue can be called from any thread. If several posts land before the main thread
        // runs, only the last one is delivered.
        this.mutableStore.postValue(route)
    }

    fun Context.navigateToDeepLink(route: DeepLinkRoute) {
        // The route is cleared first, on the main thread as setValue requires, so it is not
        // replayed to a later observer. This happens even when the key has no mapping or a needed
        // id is missing.
        mutableStore.value = null
        val (key, params) = route
        // Both strings must match exactly and case-sensitively. For example, ("player", "vod") has
        // no entry, so nothing opens.
        val action = navActions[key] ?: return
        when (action) {
            is NavAction.OnAir, NavAction.Mbic -> {
                val channelId = params.sub2 ?: return
                IntentNavigator.startOnAirActivity(this, channelId, "FULL_SCREEN")
            }
            is NavAction.VodPlayer -> {
                val programId = params.sub2 ?: return
                // The player needs both ids. With sub2 = "p1" and no sub3, nothing is launched.
                val videoId = params.sub3 ?: return
                IntentNavigator.startVodPlayer(this, programId, videoId, action.type.code)
            }
            is NavAction.VodDetail -> {
                val programId = params.sub2 ?: return
                // The detail screen receives the enum's displayName, while the player branch
                // passes the type's code.
                IntentNavigator.startVodProgramDetail(this, programId, action.type.displayName)
            }
        }
    }

    data class DeepLinkRoute(val key: DestinationKey, val params: DeeplinkParams)

    /**
     * sub2 and sub3 are null when the link lacks those keys. Only the branches that need a value
     * reject null.
     */
    data class DeeplinkParams(val sub2: String?, val sub3: String?) {
        companion object {
            const val KEY_2: String = "deep_link_sub2"
            const val KEY_3: String = "deep_link_sub3"

            fun DeepLink.getParams(): DeeplinkParams {
                return DeeplinkParams(getStringValue(KEY_2), getStringValue(KEY_3))
            }
        }
    }

    /**
     * Data-class equality lets this serve as the map key: two keys match only when both value and
     * sub1 are equal.
     */
    data class DestinationKey(val value: String, val sub1: String) {
        companion object {
            const val KEY_1: String = "deep_link_sub1"

            // Returns null when the deep link value or sub1 is missing or blank
            fun DeepLink.getDestinationKey(): DestinationKey? {
                val deepLinkValue = deepLinkValue
                val sub1 = getStringValue(KEY_1)
                if (deepLinkValue.isNullOrBlank() || sub1.isNullOrBlank()) return null
                return DestinationKey(deepLinkValue, sub1)
            }
        }
    }

    /**
     * Being sealed lets the when in navigateToDeepLink cover every case without an else branch.
     */
    private sealed interface NavAction {
        data object OnAir : NavAction

        data object Mbic : NavAction

        data class VodPlayer(val type: VodPlayerType) : NavAction

        data class VodDetail(val type: VodDetailEnum) : NavAction
    }

    /**
     * For content kinds, "programDetail" opens a detail screen and "player" opens the player. sub1
     * "SKETCH" maps to the SPECIAL detail type. ONAIR and MBIC have only "player" entries.
     */
    private val navActions: Map<DestinationKey, NavAction> = mapOf(
        DestinationKey("player", "ONAIR") to NavAction.OnAir,
        DestinationKey("player", "MBIC") to NavAction.Mbic,
        DestinationKey("programDetail", "VOD") to NavAction.VodDetail(VodDetailEnum.VOD),
        DestinationKey("player", "VOD") to NavAction.VodPlayer(VodPlayerType.REPLAY),
        DestinationKey("programDetail", "FREEVOD") to NavAction.VodDetail(VodDetailEnum.FREEVOD),
        DestinationKey("player", "FREEVOD") to NavAction.VodPlayer(VodPlayerType.FREE),
        DestinationKey("programDetail", "HOTCLIP") to NavAction.VodDetail(VodDetailEnum.HOTCLIP),
        DestinationKey("player", "HOTCLIP") to NavAction.VodPlayer(VodPlayerType.CLIP),
        DestinationKey("programDetail", "SKETCH") to NavAction.VodDetail(VodDetailEnum.SPECIAL),
        DestinationKey("player", "SKETCH") to NavAction.VodPlayer(VodPlayerType.SKETCH),
        DestinationKey("programDetail", "PREVIEW") to NavAction.VodDetail(VodDetailEnum.PREVIEW),
        DestinationKey("player", "PREVIEW") to NavAction.VodPlayer(VodPlayerType.PREVIEW),
    )
}
