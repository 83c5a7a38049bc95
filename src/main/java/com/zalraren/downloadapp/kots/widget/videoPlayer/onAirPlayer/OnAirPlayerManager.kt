/*
 * Wraps the shared PlayerManager for the on-air view. Building the object initializes the player
 * with the given context and view. setupAndPlay attaches one listener and starts a URL, and
 * clearManager detaches that listener. The listener turns player callbacks into UiState values
 * sent through onPlayerEvent, and forwards stream metadata to the mid-roll ad helper. The owner
 * should assign onPlayerEvent before playing and call clearManager when finished.
 */
package com.zalraren.downloadapp.kots.widget.videoPlayer.onAirPlayer

import android.content.Context
import androidx.media3.common.Metadata
import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import androidx.media3.ui.PlayerView
import app.log.Logger
import app.state.UiState
import com.zalraren.downloadapp.widget.videoPlayer.ad.midroll.ADMidRollUtil
import com.zalraren.imbcplayer.player.manager.PlayerManager
import playback.PlaybackStateNames

class OnAirPlayerManager(
    val context: Context,
    val playerView: PlayerView,
) {
    companion object {
        const val TAG = "OnairPlayerManager"
    }

    private val playerListener =
        object : Player.Listener {
            override fun onMetadata(metadata: Metadata) {
                super.onMetadata(metadata)
                // Metadata carried in the stream is handed on for mid-roll ad handling, with false
                // as the second argument.
                ADMidRollUtil.getInstance().updateADMidrollInfo(metadata, false)
            }

            override fun onPlaybackStateChanged(state: Int) {
                Logger.print(
                    TAG,
                    "onPlaybackStateChanged",
                    "state=" + PlaybackStateNames.toReadable(
                        state,
                    ),
                )

                // STATE_ENDED has no branch, so reaching the end of a stream sends no event.
                when (state) {
                    Player.STATE_READY -> {
                        onPlayerEvent?.invoke(UiState.Success)
                    }

                    Player.STATE_BUFFERING -> {
                        onPlayerEvent?.invoke(UiState.Loading)
                    }

                    Player.STATE_IDLE -> {
                        onPlayerEvent?.invoke(UiState.Failure)
                    }
                }
            }

            override fun onPlayerError(error: PlaybackException) {
                Logger.print(TAG, "onPlayerError", "error=$error")
                // A playback error is reported as Empty, which is distinct from the Failure sent
                // when the player drops to idle.
                onPlayerEvent?.invoke(UiState.Empty)
            }

            override fun onRenderedFirstFrame() {
                super.onRenderedFirstFrame()
                onPlayerEvent?.invoke(UiState.Initial)
            }
        }

    init {
        PlayerManager.initializePlayer(
            context,
            playerView,
        )
    }

    fun clearManager() {
        com.zalraren.imbcplayer.player.manager.PlayerManager
            .removeListener(playerListener)
    }

    fun setupAndPlay(absPath: String?) {
        com.zalraren.imbcplayer.player.manager.PlayerManager.apply {
            // Reset so the URL plays from its beginning rather than from a position left by
            // earlier playback.
            startPosition = 0
            addListener(playerListener)
            playUrl(absPath)
        }
    }

    /**
     * Events are silently dropped while this is null, because every call site uses a safe call.
     */
    var onPlayerEvent: ((UiState) -> Unit)? = null
}
