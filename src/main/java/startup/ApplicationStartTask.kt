package startup

import android.content.Context
import app.log.Logger
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import com.zalraren.downloadapp.kots.widget.videoPlayer.ad.preroll.ADPreRollUtil
import kotlin.concurrent.thread

/**
 * Reads the device's advertising id, which preroll ad requests send as adid. Screens run it on
 * every resume, since the user may reset the id or limit ad tracking while the app is away.
 */
class ApplicationStartTask(private val context: Context) {

    /**
     * The Play services lookup blocks and may not run on the main thread, so it runs on its own
     * thread. On failure ADPreRollUtil keeps the id it had (at first the all-zero id).
     */
    fun execute() {
        thread {
            try {
                val info = AdvertisingIdClient.getAdvertisingIdInfo(context)
                // With ad tracking limited the id is not to be used for ads: the all-zero id goes out.
                ADPreRollUtil.adID = if (info.isLimitAdTrackingEnabled || info.id.isNullOrEmpty()) {
                    "00000000-0000-0000-0000-000000000000"
                } else {
                    info.id!!
                }
            } catch (e: Exception) {
                Logger.print("ApplicationStartTask", "execute", "advertising id: ${e.message}")
            }
        }
    }
}
