/*
 * Plays a queue of preroll ads and fires their tracking URLs as playback advances. setADData fills
 * the queue, and getCurrentAdUrl takes the next ad and resets its quartile flags. onTime, called
 * with whole seconds, decides which impression, start, progress, time, quartile and complete URLs
 * are due and passes each to sendUrlToSMR, which issues an asynchronous GET. Click and skip
 * handlers send their own trackers. Ending, skipping and errors go through checkNextPreRoll or the
 * ADPreRollUtil listener chosen by prerollType, which loads the next ad or reports completion or
 * failure.
 */
package com.zalraren.downloadapp.kots.widget.videoPlayer.ad.preroll

import android.content.Context
import android.content.Intent
import android.net.Uri

import com.google.android.exoplayer2.PlaybackException
import com.zalraren.downloadapp.kots.utils.net.NetworkStateManager
import com.zalraren.downloadapp.kots.widget.videoPlayer.ad.AdResultInfoVo
import com.zalraren.downloadapp.kots.widget.videoPlayer.ad.AdServerResultInfoVo
import com.zalraren.imbcplayer.player.common.BasePlayerInterface

import java.util.LinkedList
import java.util.Queue

import kotlin.math.roundToInt

import app.log.Logger as LogUtil
import network.RetrofitProvider
import playback.PlayerHolder

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Url

open class ADMediaInterface(var mContext: Context) : BasePlayerInterface(mContext) {

    companion object {
        const val TAG = "ADMediaInterface"
    }

    /**
     * Ads waiting to play, in the order setADData offered them; getCurrentAdUrl removes them one
     * at a time.
     */
    private var adDataList: Queue<AdServerResultInfoVo.Ads> = LinkedList()
    /**
     * Set in getCurrentAdUrl; every tracker read by onTime, clickADLink and clickSkipAD comes from
     * this ad.
     */
    private var currentAdInfo: AdServerResultInfoVo.Ads? = null
    /**
     * Sent flags for first quartile, midpoint and third quartile, in that order; reset to all
     * false when getCurrentAdUrl takes a new ad, so a quartile missed on a skipped second is sent
     * once later.
     */
    private var logSendList = booleanArrayOf(false, false, false)
    /**
     * Index of the next progress entry to send; only setADData resets it.
     */
    private var progressCount = 0

    // 재생 시간(초)이 전체 길이의 1/4 단위 지점인지 확인
    fun calculateSendQuarterPoint(quarterPoint: Int, time: Long): Boolean {
        // Example: a getDuration() of 30000 gives 30 - 1 = 29, and 29 / 4f = 7.25, which rounds to
        // 7, so quartile points 1, 2 and 3 match seconds 7, 14 and 21 exactly.
        val total = ((getDuration() / 1000 - 1) / 4f).roundToInt()
        return time == total * quarterPoint.toLong()
    }

    /**
     * Returns the next queued ad's content URL, or an empty string when the queue is empty, and
     * stores that ad's skip offset in offsetADTime.
     */
    open fun getCurrentAdUrl(): String? {
        if (adDataList.peek() != null) {
            currentAdInfo = adDataList.poll()
            logSendList = booleanArrayOf(false, false, false)
            val contentUrl = currentAdInfo?.contentUrl
            var offset = 0
            try {
                // A missing skip block or offset throws on !!; the empty catch leaves offset at 0.
                offset = currentAdInfo?.skip?.offset!!
            } catch (e: Exception) {}
            offsetADTime = offset
            return contentUrl
        } else {
            return ""
        }
    }

    /**
     * Does nothing for a null or empty URL or when the network is reported unavailable; otherwise
     * a new Retrofit instance is built on every call.
     */
    private fun sendUrlToSMR(url: String?) {
        if (url.isNullOrEmpty()) return
        if (NetworkStateManager.isNetworkAvailable(mContext).not()) return

        try {
            val retrofit =
                RetrofitProvider.buildRetrofitWithCookieStore(mContext, "https://addev.smartmediarep.com/NetInsight/i/")
            // Because trackingLog takes its URL through @Url, an absolute tracking URL replaces
            // the base URL given above.
            val service = retrofit.create(ADRequest::class.java)

            // enqueue returns at once; both callback outcomes are only logged, with no retry.
            service.trackingLog(url)
                .enqueue(object : Callback<Void> {
                    override fun onFailure(call: Call<Void>, t: Throwable) {
                        LogUtil.print(TAG, "sendUrlToSMR, Tracking FAIL!")
                    }

                    override fun onResponse(call: Call<Void>, response: Response<Void>) {
                        LogUtil.print(TAG,"sendUrlToSMR", "Tracking OK!")
                    }
                })
        } catch (e: Exception) {
            LogUtil.print(TAG,"sendUrlToSMR", "Exception e = ${e.message}")
        }
    }


    /**
     * Each tick runs in a fixed order: events at fixed seconds, then the progress catch-up, then
     * quartile points, then completion at the ad's duration.
     */
    override fun onTime(timeSec: Long) {
        // 같은 초에 중복으로 들어온 콜백은 무시
        if (tempTime == timeSec) return
        tempTime = timeSec

        if (timeSec == 1L) {
            currentAdInfo?.impression?.forEach {
                sendUrlToSMR(it)
            }

            currentAdInfo?.trackingUrl?.start?.forEach {
                sendUrlToSMR(it)
            }

            // Offset-0 progress entries fire at second 1, together with impression and start. A
            // missing current ad or progress list sends nothing.
            currentAdInfo?.progress?.forEach {
                if (!currentAdInfo?.progress.isNullOrEmpty()) {
                    if (currentAdInfo?.progress?.get(progressCount)?.offset == 0) {
                        sendUrlToSMR(currentAdInfo?.progress?.get(progressCount)!!.url)
                        progressCount++
                    }
                }
            }
        } else if (timeSec == 15L) {
            currentAdInfo?.trackingUrl?.fifteenSeconds?.forEach {
                sendUrlToSMR(it)
            }
            LogUtil.print(TAG,"onTime", "CALL : 14 fifteenSeconds")

        } else if (timeSec == 30L) {
            currentAdInfo?.trackingUrl?.thirtySeconds?.forEach {
                sendUrlToSMR(it)
            }
            LogUtil.print(TAG,"onTime", "CALL : 29  thirtySeconds")
        }

        // Each of size iterations sends the current entry if its offset is at or before timeSec,
        // so several overdue entries can go out in one tick, in list order. Example: with offsets
        // 5 and 10 and a first tick at 12, both are sent.
        currentAdInfo?.progress?.forEach {
            if (progressCount < currentAdInfo!!.progress!!.size) {
                val offset = currentAdInfo?.progress?.get(progressCount)?.offset
                if (offset != null && offset.toLong() <= timeSec) {
                    sendUrlToSMR(currentAdInfo?.progress?.get(progressCount)?.url)
                    progressCount++
                }
            }
        }

        // The branches exclude each other, so one tick triggers at most one quartile point; a
        // later point first sends any earlier quartile whose flag is still false.
        if (calculateSendQuarterPoint(1, timeSec)) {
            logSendList[0] = true
            currentAdInfo?.trackingUrl?.firstQuartile?.forEach {
                sendUrlToSMR(it)
            }

            LogUtil.print(TAG,"onTime", "CALL : 1st QuarterPoint")
        } else if (calculateSendQuarterPoint(2, timeSec)) {

            if (logSendList[0].not()) {
                currentAdInfo?.trackingUrl?.firstQuartile?.forEach {
                    sendUrlToSMR(it)
                }
                logSendList[0] = true
                LogUtil.print(TAG,"onTime", "광고 1st 중간에 빠져서 채움")
            }

            currentAdInfo?.trackingUrl?.mid_point?.forEach {
                sendUrlToSMR(it)
            }

            logSendList[1] = true
            LogUtil.print(TAG,"onTime", "CALL : 2nd QuarterPoint")
        } else if (calculateSendQuarterPoint(3, timeSec)) {
            if (logSendList[0].not()) {
                currentAdInfo?.trackingUrl?.firstQuartile?.forEach {
                    sendUrlToSMR(it)
                }
                logSendList[0] = true
                LogUtil.print(TAG,"onTime", "광고 1st 중간에 빠져서 채움")
            }

            if (logSendList[1].not()) {
                currentAdInfo?.trackingUrl?.mid_point?.forEach {
                    sendUrlToSMR(it)
                }
                logSendList[1] = true
                LogUtil.print(TAG,"onTime", "광고 2nd 중간에 빠져서 채움")
            }


            currentAdInfo?.trackingUrl?.thirdQuartile?.forEach {
                LogUtil.print(TAG,"onTime", "trackingUrl?.thirdQuartile : $it")
                sendUrlToSMR(it)
            }

            logSendList[2] = true
            LogUtil.print(TAG,"onTime", "CALL : 3rd QuarterPoint")
        }

        // At the ad's last second, every quartile not yet flagged is sent in order before
        // complete. A missing or non-numeric duration skips this.
        if (timeSec == currentAdInfo?.duration?.toLongOrNull()) {
            val mCompleteUrlList = currentAdInfo?.trackingUrl?.complete
            LogUtil.print(TAG,"onTime", "tracking_url.complete = $mCompleteUrlList")

            if (logSendList[0].not()) {
                currentAdInfo?.trackingUrl?.firstQuartile?.forEach {
                    sendUrlToSMR(it)
                }
                logSendList[0] = true
                LogUtil.print(TAG,"onTime", "광고 1st 빠져서 채움")
            }

            if (logSendList[1].not()) {
                currentAdInfo?.trackingUrl?.mid_point?.forEach {
                    sendUrlToSMR(it)
                }
                logSendList[1] = true
                LogUtil.print(TAG,"onTime", "광고 2nd 중간에 빠져서 채움")
            }

            if (logSendList[2].not()) {
                currentAdInfo?.trackingUrl?.thirdQuartile?.forEach {
                    sendUrlToSMR(it)
                }
                logSendList[2] = true
                LogUtil.print(TAG,"onTime", "광고 3rd 빠져서 채움")
            }

            currentAdInfo?.trackingUrl?.complete?.forEach {
                sendUrlToSMR(it)
            }

            LogUtil.print(TAG,"onTime", "광고 complete")
        }
    }

    /**
     * Reaching the end of playback goes to the same next-ad step as a skip, without the skip
     * trackers.
     */
    override fun onPlayerStateEnded() {

        checkNextPreRoll()
    }

    /**
     * Click trackers are handed off before the browser intent starts. If building the intent
     * throws, no trackers are sent; if startActivity throws, they have already gone out. Either
     * exception is only logged.
     */
    override fun clickADLink() {
        try {
            val clickUrl = currentAdInfo?.trackingUrl?.click
            val browserIntent = Intent(Intent.ACTION_VIEW, Uri.parse(clickUrl))

            val clickTracking = currentAdInfo?.trackingUrl?.clickTracking
            if (clickTracking.isNullOrEmpty().not()) {
                clickTracking?.forEach {
                    sendUrlToSMR(it)
                }
            }

            mContext.startActivity(browserIntent)
        } catch (e: Exception) {
            LogUtil.print(TAG,"clickADLink", "Exception e = ${e.message}")
        }
    }

    /**
     * Sends the skip trackers, then hands control to checkNextPreRoll as when an ad ends.
     */
    override fun clickSkipAD() {
        val skip = currentAdInfo?.trackingUrl?.skip
        if (skip.isNullOrEmpty().not()) {
            skip?.forEach {
                sendUrlToSMR(it)
            }
        }

        checkNextPreRoll()
    }

    /**
     * Clears the player view, then asks ADPreRollUtil for the next preroll while mTotalADCount
     * exceeds mCurrentAdPosition. Otherwise it completes the player and tells the listener
     * matching prerollType that ad playback is done. Example: position 1 of 2 loads another ad;
     * position 2 of 2 finishes.
     */
    fun checkNextPreRoll() {
        PlayerHolder.currentPlayer?.clearPlayerView()

        if (mTotalADCount > mCurrentAdPosition) {
            ADPreRollUtil.setPreRoll2SMRSite(mContext)
        } else {
            PlayerHolder.currentPlayer?.completion()


            when (ADPreRollUtil.prerollType) {
                ADPreRollUtil.PreRollType.MBIC -> ADPreRollUtil.adserverMbicPreRollUtilListener?.onADPlayComplete()
                else -> ADPreRollUtil.adserverPreRollUtilListener?.onADPlayComplete()
            }
        }
    }

    /**
     * Copies the position and total count that checkNextPreRoll compares. It keeps the previous
     * fromAd when the new one is null and appends the ads without clearing any still queued.
     */
    fun setADData(item: AdResultInfoVo) {
        mCurrentAdPosition = item.mCurrentAdPosition
        mTotalADCount = item.mTotalADCount
        if(item.adData.from != null){
            fromAd  = item.adData.from
        }
        item.adData.ads?.forEach {
            adDataList.offer(it)
        }

        progressCount = 0
    }

    /**
     * After the base handler runs, reports a data load failure to the listener matching
     * prerollType.
     */
    override fun onPlayerError(error: PlaybackException) {
        super.onPlayerError(error)
        when (ADPreRollUtil.prerollType) {
            ADPreRollUtil.PreRollType.MBIC ->  ADPreRollUtil.adserverMbicPreRollUtilListener!!.onDataLoadFailure()
            else -> ADPreRollUtil.adserverPreRollUtilListener!!.onDataLoadFailure()
        }
    }

    /**
     * Retrofit service used by sendUrlToSMR; the Void body means only success or failure is
     * observed.
     */
    interface ADRequest {
        @GET
        fun trackingLog(@Url url:String) : Call<Void>
    }
}
