package com.zalraren.downloadapp.kots.widget.videoPlayer.ad.preroll.googleAd

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.activity.ComponentActivity
import app.databinding.GoogleAdViewBinding
import com.zalraren.downloadapp.kots.widget.videoPlayer.ad.preroll.googleAd.videoplayer.GoogleAdVideoPlayerController

/**
 * Plays the IMA ad of tagUrl. Building the view sends the ad request at once; the view is not
 * shown until listener.onStart, when the host adds it to its ad container.
 */
class PreRollGoogleADPlayerView(
    context: Context,
    attrs: AttributeSet?,
    listener: GoogleAdPlaybackListener,
    tagUrl: String
) : FrameLayout(context, attrs) {

    private val binding = GoogleAdViewBinding.inflate(LayoutInflater.from(context), this, true)

    // Taps on the player area pause and resume the ad.
    private val controller = GoogleAdVideoPlayerController(
        context,
        binding.videoPlayerWithAdPlayback,
        binding.videoPlayerContainer,
        tagUrl,
        listener
    )

    init {
        // The back button over the ad acts as the system back of the host screen.
        binding.BtnBackGoogleAd.setOnClickListener {
            (context as? ComponentActivity)?.onBackPressedDispatcher?.onBackPressed()
        }
    }

    /**
     * The host removes the view when the ad ends, fails or the player is torn down. Removing it
     * mid-ad stops the ad and frees the IMA loader and manager.
     */
    override fun onDetachedFromWindow() {
        controller.releaseAdsResources()
        super.onDetachedFromWindow()
    }
}
