package playback

import androidx.media3.common.Player

/** Names of the player's playback states, for logs. */
object PlaybackStateNames {
    fun toReadable(state: Int): String = when (state) {
        Player.STATE_IDLE -> "STATE_IDLE"
        Player.STATE_BUFFERING -> "STATE_BUFFERING"
        Player.STATE_READY -> "STATE_READY"
        Player.STATE_ENDED -> "STATE_ENDED"
        else -> "UNKNOWN($state)"
    }
}
