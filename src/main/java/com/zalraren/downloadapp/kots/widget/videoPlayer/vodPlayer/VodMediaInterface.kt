/*
 * Extends the base media interface for on-demand video, adding ad tracking, a resume position and
 * a play-time report to a server. setVodData loads an item. Its three-argument form also turns on
 * mid-roll handling and restores the saved position, and prepare later seeks to that position.
 * Each onTime tick sends ad tracking events at fixed seconds and at quartiles, reports the
 * position through VodSeamlessRequest, and counts distinct ticks until a mid-roll ad is requested.
 * The tick counter, the tracking flags and the saved position are shared state, reset by
 * setVodData and onPlayerStateEnded.
 */
package com.zalraren.downloadapp.kots.widget.videoPlayer.vodPlayer

import android.content.Context
import com.google.android.exoplayer2.Player
import com.zalraren.downloadapp.kots.utils.net.NetworkStateManager
import com.zalraren.downloadapp.kots.view.vod.vo.VodDetailInfoVo
import com.zalraren.downloadapp.kots.view.vod.vo.VodPlayInfoVo
import com.zalraren.downloadapp.kots.widget.videoPlayer.VodPlayerUtil
import com.zalraren.downloadapp.kots.widget.videoPlayer.ad.preroll.ADPreRollUtil
import com.zalraren.downloadapp.kots.widget.videoPlayer.vo.PlayerUtilVo
import com.zalraren.imbcplayer.player.common.BaseMediaInterface
import network.RetrofitProvider
import logging.LogUtil
import playback.PlayerHolder
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Query
import java.util.concurrent.TimeUnit
import kotlin.math.roundToInt

class VodMediaInterface : BaseMediaInterface {

    constructor(mContext: Context) : super(mContext)

    val TAG = "VodMediaInterface"

    private var vodDetailInfo: VodDetailInfoVo? = null
    private var vodPlayInfoVo: VodPlayInfoVo? = null
    /**
     * Supplies the ad info for the mid-roll request and is asserted non-null when the tick count
     * reaches the limit.
     */
    private var playerUtilVo: PlayerUtilVo? = null

    /**
     * Counts distinct onTime seconds since the last setVodData or end of playback; reaching
     * FREETOP_AD_REQUST_TIME triggers the mid-roll request.
     */
    private var countTime: Long = 0
    /**
     * Position in seconds; prepare multiplies it by 1000 for seekTo.
     */
    private var playTime: Long = 0

    /**
     * Set on the tick that reaches the limit and left set until a later tick below the limit
     * clears it; onPlayerStateEnded reads it to decide whether to keep the saved position.
     */
    private var isRequestAD = false
    /**
     * Gates the counting, the saved position and the resume seek; only the three-argument
     * setVodData turns it on.
     */
    private var isExistMidRoll = false
    private val FREETOP_AD_REQUST_TIME = 600


    private var mCurrentTracking = -1

    /**
     * One flag per tracking event: index 0 is start, 1 is forty-five seconds, 2 to 4 are the
     * quartiles, so each event is sent at most once per item.
     */
    private var mTrackingFired = booleanArrayOf(false, false, false, false, false)

    fun setVodData(item: VodDetailInfoVo, vodPlayInfoVo: VodPlayInfoVo, playerUtilVo: PlayerUtilVo) {
        // The one-argument overload clears isExistMidRoll, so it must run before the flag is set
        // true below.
        setVodData(item)
        this.vodPlayInfoVo = vodPlayInfoVo
        this.playerUtilVo = playerUtilVo
        isExistMidRoll = true

        LogUtil.print(
            TAG,
            "setVodData()",
            "currentItem.VodInfo.getIsFree() = ${vodDetailInfo!!.vodInfo!!.isFree}"
        )

        countTime = 0
        try {
            // Restores the position saved by an earlier onTime; on any exception the position
            // falls back to 0.
            playTime = VodPlayerUtil.saveFreeVODPlayTime
            LogUtil.print(
                TAG, "prepare()", "playTime= $playTime , countTime = $countTime"
            )
        } catch (e: Exception) {
            playTime = 0
        }

    }

    fun setVodData(item: VodDetailInfoVo) {
        vodDetailInfo = item
        mCurrentTracking = 0
        // Resets the tracking flags so a new item fires its start and quartile events again.
        mTrackingFired.fill(false)
        isExistMidRoll = false
    }

    /**
     * Reports the current position to the server; the response is only logged, and every guard
     * below returns silently.
     */
    private fun updatePlayTime2(
        broadcastId: String?,
        mediaTime: String?,
        flaSum: String?
    ) {


        LogUtil.print(
            TAG,
            "updatePlayTime",
            "broadcastId = $broadcastId , mediaTime = $mediaTime,flaSum = $flaSum"
        )
        LogUtil.print(TAG, "updatePlayTime", "isExistMidRoll =  $isExistMidRoll")
        try {
            if (!NetworkStateManager.isNetworkAvailable(mContext)) {
                return
            }

            if (broadcastId == null) {
                return
            }
            // If no media interface is held, the assertion throws and the catch at the end logs
            // it.
            if (PlayerHolder.playerMediaInterface?.isPlaying!!.not()) {
                return
            }

            var player = PlayerHolder.playerView?.getmPlayerView()?.player ?: return

            // The Retrofit client is built on every call, with a cookie store bound to mContext.
            val seamlessAPI =
                RetrofitProvider.buildRetrofitWithCookieStore(mContext, "https://mediaapi.example/")
                    .create(
                        VodSeamlessRequest::class.java
                    )

            seamlessAPI.updatePlayTime(broadcastId, mediaTime, flaSum).enqueue(object : Callback<String> {
                override fun onResponse(call: Call<String>, response: Response<String>) {
                    LogUtil.print(TAG, "updatePlayTime", "Seamless updated complete!")

                }

                override fun onFailure(call: Call<String>, t: Throwable) {
                    LogUtil.print(TAG, "updatePlayTime", "Seamless updated fail!")

                }

            })
        } catch (e: Exception) {
            LogUtil.print(TAG, "updatePlayTime", "error = $e")
        }
    }

    override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
        super.onPlayerStateChanged(playWhenReady, playbackState)

        when (playbackState) {
            Player.STATE_ENDED -> {
                LogUtil.print(TAG, "STATE", "끝나서 forth 전달")
                // Sent on every end of playback when an ad was played.
                if (ADPreRollUtil.isAdPlayed) ADPreRollUtil.sendTrackingToSMR(
                    mContext,
                    ADPreRollUtil.forthQuartile,
                    false
                )



                onStateEndListener?.onStateEnd()

                LogUtil.print(TAG, "STATE", "ENDED isRequestAD=$isRequestAD")
            }
        }

    }

    override fun onTime(tempTime: Long) {
        // The duration in seconds feeds the quartile checks; if reading it throws, the whole tick
        // is skipped.
        var mVideoDuration = try {
            TimeUnit.MILLISECONDS.toSeconds(PlayerHolder.playerMediaInterface?.player?.duration!!)
        } catch (e: Exception) {
            LogUtil.print(TAG, "onTime()", e.toString())
            return
        }

        if (ADPreRollUtil.isAdPlayed) {
            if (tempTime == 1L && !mTrackingFired[0]) {
                mTrackingFired[0] = true
                ADPreRollUtil.sendTrackingToSMR(
                        mContext,
                        ADPreRollUtil.startPoint,
                        false
                )
                LogUtil.print(TAG, "onTime", "${tempTime}초에 start 생성!")
            }
            if (tempTime == 45L && !mTrackingFired[1]) {
                mTrackingFired[1] = true
                ADPreRollUtil.sendTrackingToSMR(
                        mContext,
                        ADPreRollUtil.second45,
                        false
                )
                LogUtil.print(TAG, "onTime", "${tempTime}초에 45 Second 생성!")
            }
            // For a 120-second duration the quartiles fall at 30, 60 and 90. Because of the
            // else-if chain, at most one quartile event is sent per tick.
            if ((.25 * mVideoDuration).roundToInt() == tempTime.toInt() && !mTrackingFired[2]) {
                mTrackingFired[2] = true
                ADPreRollUtil.sendTrackingToSMR(
                        mContext,
                        ADPreRollUtil.firstQuartile,
                        false
                )
                LogUtil.print(TAG, "onTime", "${tempTime}초에 first 생성!")
            } else if ((.5 * mVideoDuration).roundToInt() == tempTime.toInt() && !mTrackingFired[3]) {
                mTrackingFired[3] = true
                ADPreRollUtil.sendTrackingToSMR(
                        mContext,
                        ADPreRollUtil.secondQuartile,
                        false
                )
                LogUtil.print(TAG, "onTime", "${tempTime}초에 second 생성!")
            } else if ((mVideoDuration * .75).roundToInt() == tempTime.toInt() && !mTrackingFired[4]) {
                mTrackingFired[4] = true
                ADPreRollUtil.sendTrackingToSMR(
                        mContext,
                        ADPreRollUtil.thirdQuartile,
                        false
                )
                LogUtil.print(TAG, "onTime", "${tempTime}초에 third 생성!")
            }
        }

        // A tick that repeats the stored second does nothing past this point.
        if (this.tempTime == tempTime)
            return


        // Needs vodInfo, otherwise the assertion throws here, outside any catch. The update is
        // skipped when mediaList has no first item with a flaSum.
        if (vodDetailInfo != null) {
            val flaSum = vodDetailInfo!!.mediaList?.firstOrNull()?.flaSum
            if (flaSum != null) updatePlayTime2(
                vodDetailInfo!!.vodInfo!!.broadcastId,
                tempTime.toString(),
                flaSum
            )
        }

        if (!isExistMidRoll)
            return

        // Example: ticks 1 through 599 only save the position; the tick that raises countTime to
        // 600 also requests the ad. After that, counting stops until onPlayerStateEnded resets
        // countTime.
        if (countTime < FREETOP_AD_REQUST_TIME) {
            isRequestAD = false
            this.tempTime = tempTime
            countTime++
            playTime = tempTime
            // Stored globally so that a later setVodData can resume from this second.
            VodPlayerUtil.saveFreeVODPlayTime = tempTime
            // request a mid-roll ad once the count reaches the limit
            if (countTime == FREETOP_AD_REQUST_TIME.toLong()) {
                isRequestAD = true
                val adInfo = playerUtilVo!!.adInfo
                // Reuses the ad info in playerUtilVo and overwrites its keyword and count for a
                // single mid-roll ad.
                adInfo!!.customkeyword = "SERVICE=MBC_NOWFREE_MID"
                adInfo.adcount = "1"
                ADPreRollUtil.requestAdServerPreRoll(mContext, adInfo, true)
            }
        }

        LogUtil.print(
                TAG,
                "onTime()",
                "countTime = $countTime , playTime = $playTime" + "isRequestAD = $isRequestAD"
        )

    }

    override fun onPlayerStateEnded() {
        super.onPlayerStateEnded()

        if (!isExistMidRoll)
            return

        // Restarts the count for the next playback.
        countTime = 0
        LogUtil.print(TAG, "onPlayerStateEnded", "playTime = $playTime")

        // If the ad was requested, the saved position is kept so playback resumes there; otherwise
        // it is cleared and the next prepare starts from 0.
        if (!isRequestAD) {
            playTime = 0
            VodPlayerUtil.saveFreeVODPlayTime = (0)
        }
    }

    override fun prepare() {
        super.prepare()

        if (!isExistMidRoll)
            return

        // Resume: the stored seconds become milliseconds for the seek.
        LogUtil.print(TAG, "prepare", "playTime = $playTime")

        //이어보기
        seekTo(playTime * 1000)
    }

    /**
     * Called on STATE_ENDED, after any fourth-quartile tracking has been sent.
     */
    var onStateEndListener : OnStateEndListener? = null
    interface OnStateEndListener {
        fun onStateEnd()
    }

    /**
     * A Retrofit GET endpoint whose three query values are passed through as given; the body is
     * read as a String.
     */
    interface VodSeamlessRequest {
        @GET("Seamless/UpdatePlayTime")
        fun updatePlayTime(
            @Query("broadcastId") broadcastId: String?,
            @Query("mediaTime") mediaTime: String?,
            @Query("flaSum") flaSum: String?
        ): Call<String>
    }
}
