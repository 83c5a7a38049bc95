package com.zalraren.downloadapp.kots.widget.videoPlayer.ad.preroll.googleAd

/**
 * What a Google (IMA) preroll reports to the player that shows it.
 */
interface GoogleAdPlaybackListener {
    /** The ad is loaded and starts playing; the host shows the ad view now. */
    fun onStart()

    /** The ad request or the ad playback failed. */
    fun onError()

    /** Every ad of the break has been played. */
    fun onComplete()
}
