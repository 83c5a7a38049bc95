/*
 * Shows a banner ad inside a container the caller supplies. The first call to setBannerView
 * creates the banner view and attaches a BannerAdCallback bound to that container. Each later call
 * with visible true requests another load. The callback reads bannerVisible and adView back from
 * the holder, so a load result only changes the container while the banner is meant to be shown.
 * destroy acts only after setBannerView has run, because adView is lateinit.
 */
package ads

import android.content.Context
import android.view.View
import android.view.ViewGroup
import com.lorrera.LorreraSDK
import com.lorrera.sdk.LorreraBannerView
import com.lorrera.sdk.callback.iBannerCallback

class BannerAdHolder(
    private val context: Context,
    private val bannerAdId: String,
) {
    internal lateinit var adView: LorreraBannerView

    private var adRequested: Boolean = false

    internal var bannerVisible: Boolean = false

    private val viewFactory = { bannerAdContainer: ViewGroup -> BannerAdCallback(this, bannerAdContainer) }

    private fun loadBannerAd(bannerAdContainer: ViewGroup) {
        adView = LorreraBannerView(context).setBannerUnitId(bannerAdId)
        LorreraSDK.getInstance().setFullScreenMode(true)
        adView.setAdListener(viewFactory(bannerAdContainer))
    }

    fun destroy() {
        if (adRequested) {
            adView.destroyAd()
        }
    }

    fun setBannerView(visible: Boolean, bannerAdContainer: ViewGroup) {
        // The view and listener are created once, so the container from this first call is the one
        // the callback later fills.
        if (!adRequested) {
            loadBannerAd(bannerAdContainer)
            adRequested = true
        }
        bannerVisible = visible

        if (bannerVisible) {
            // An empty container stays hidden until the callback adds the loaded banner.
            if (bannerAdContainer.childCount != 0) {
                bannerAdContainer.visibility = View.VISIBLE
            }
            adView.loadAd()
        } else {
            bannerAdContainer.visibility = View.GONE
        }
    }

    class BannerAdCallback internal constructor(
        private val holder: BannerAdHolder,
        private val container: ViewGroup,
    ) : iBannerCallback {
        override fun onLoadedAdInfo(isLoaded: Boolean, resultMsg: String?) {
            if (!holder.bannerVisible) {
                return
            }
            container.removeAllViews()
            if (isLoaded) {
                container.addView(holder.adView)
                container.visibility = View.VISIBLE
            } else {
                container.visibility = View.GONE
                holder.adView.destroyAd()
            }
        }

        override fun onAdClicked() {
        }
    }
}
