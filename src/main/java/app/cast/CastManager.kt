/*
 * Keeps the shared Cast context, session and remote media client in one singleton and loads a
 * single media item onto a connected receiver. startCast reads the current session from
 * mCastContext and stores its RemoteMediaClient in remoteMediaClient. It then registers a
 * CastStatusCallback, builds the load request through buildMediaInfo, calls onCastStarted and
 * releases the local player. Callers must set mCastSession and mCastContext before startCast: a
 * null session returns early, and a null context throws at the !! dereference.
 */
package app.cast

import ads.util.IntentNavigator
import android.content.Context
import android.net.Uri
import app.log.Logger
import com.google.android.gms.cast.MediaInfo
import com.google.android.gms.cast.MediaLoadRequestData
import com.google.android.gms.cast.MediaMetadata
import com.google.android.gms.cast.MediaTrack
import com.google.android.gms.cast.framework.CastContext
import com.google.android.gms.cast.framework.CastSession
import com.google.android.gms.cast.framework.CastState
import com.google.android.gms.cast.framework.CastStateListener
import com.google.android.gms.cast.framework.media.RemoteMediaClient
import com.google.android.gms.common.images.WebImage
import com.zalraren.downloadapp.cast.ExpandedControlsActivity
import com.zalraren.imbcplayer.player.manager.PlayerManager
import ads.util.TextFormatter
import org.json.JSONObject
import java.util.concurrent.Executor
import java.util.concurrent.Executors

object CastManager {
    var mCastContext: CastContext? = null
    var mCastSession: CastSession? = null
    var castExecutor: Executor = Executors.newSingleThreadExecutor()

    const val CAST_TYPE_HLS = "application/x-mpegurl"
    const val CAST_TYPE_MP4 = "video/mp4"

    var remoteMediaClient: RemoteMediaClient? = null

    var hasValidCastContextOnResume: Boolean = false

    /**
     * Only logs each state change through logCastState; none of the fields in this object are
     * updated by it.
     */
    val defaultCastStateListener = CastStateListener { newState ->
        logCastState(newState)
    }

    /**
     * Removes every item id in the receiver's queue with one request; nothing is sent when there
     * is no session or client, or when the queue is already empty.
     */
    fun clearItem() {
        mCastSession?.remoteMediaClient?.let { mRemoteMediaClient ->
            if (mRemoteMediaClient.mediaQueue.itemIds.isNotEmpty()) {
                mRemoteMediaClient.queueRemoveItems(
                    mRemoteMediaClient.mediaQueue.itemIds,
                    JSONObject()
                )
            }
        }
    }

    private fun buildMediaInfo(
        title: String,
        subTitle: String,
        url: String,
        type: String,
        cover: String,
        background: String,
        tracks: List<MediaTrack>
    ): MediaInfo {
        // The stream is marked buffered rather than live, and the metadata is typed as a movie;
        // cover and background are added as images in that order, so the cover is the first image.
        return MediaInfo.Builder(url)
            .setStreamType(MediaInfo.STREAM_TYPE_BUFFERED)
            .setContentType(type)
            .setMetadata(MediaMetadata(MediaMetadata.MEDIA_TYPE_MOVIE).apply {
                putString(MediaMetadata.KEY_SUBTITLE, subTitle)
                putString(MediaMetadata.KEY_TITLE, title)
                addImage(WebImage(Uri.parse(cover)))
                addImage(WebImage(Uri.parse(background)))
            })
            .setMediaTracks(tracks)
            .build()
    }

    /**
     * Checks the session manager's current session rather than mCastSession, and returns false
     * when mCastContext is null.
     */
    fun isCastConnected(): Boolean {
        val castSession = mCastContext?.sessionManager?.currentCastSession
        return castSession != null && castSession.isConnected
    }

    /**
     * Maps a CastState constant to a message for Logger, and any value outside the four listed
     * states gets the generic unknown text.
     */
    private fun logCastState(state: Int) {
        when (state) {
            CastState.CONNECTED -> {
                "Cast is already connected!"
            }
            CastState.CONNECTING -> {
                "Connecting to cast device..."
            }
            CastState.NOT_CONNECTED -> {
                "Cast isn't connected!"
            }
            CastState.NO_DEVICES_AVAILABLE -> {
                "There are no devices available."
            }
            else -> {
                "Unknown cast state"
            }
        }.let { log ->
            Logger.print(
                this::class.java.simpleName,
                "updateCurrentPlayer",
                log
            )
        }
    }

    fun startCast(info: CastPlaybackInfo,
                  playURL: String,
                  isHlsType: Boolean,
                  currentProgress: Long?,
                  mContext: Context,
                  onCastStarted: () -> Unit) {
        // Returns before touching mCastContext, so nothing loads and onCastStarted is not called.
        if (mCastSession == null) return

        val mediaTracks = ArrayList<MediaTrack>()
        // The session actually used is the session manager's current one, not mCastSession; if it
        // is not connected, startCast ends without loading anything.
        val castSession = mCastContext!!.sessionManager.currentCastSession
        if (castSession?.isConnected == true) {
            remoteMediaClient = castSession.remoteMediaClient
            remoteMediaClient?.registerCallback(CastStatusCallback(mContext))

            // A single video track with id 1 and subtype 0 is the whole track list sent with the
            // media.
            mediaTracks.add(MediaTrack.Builder(1L, MediaTrack.TYPE_VIDEO).setSubtype(0).build())

            // The title and studio name pass through parseHtmlForTitle under !!, so a null result
            // throws; the thumbnail URL fills both image slots.
            val mediaLoadRequest = MediaLoadRequestData.Builder()
                .setMediaInfo(
                    buildMediaInfo(
                        TextFormatter.parseHtmlForTitle(info.title)!!,
                        TextFormatter.parseHtmlForTitle(info.studioName)!!,
                        playURL,
                        if (isHlsType) CAST_TYPE_HLS else CAST_TYPE_MP4,
                        info.thumbnailURL,
                        info.thumbnailURL,
                        mediaTracks
                    )
                )
                .setAutoplay(true)

            // A non-null progress becomes the load start position in milliseconds; null leaves the
            // receiver's default start.
            currentProgress?.let { progress -> mediaLoadRequest.setCurrentTime(progress) }

            remoteMediaClient?.load(mediaLoadRequest.build())

            // Runs right after load is requested, not after the receiver confirms playback, and
            // the local player is released afterwards.
            onCastStarted()
            PlayerManager.releasePlayer()
        }
    }

    /** Opens the expanded controls on the first status update, then stops listening. */
    class CastStatusCallback(private val context: Context) :
        RemoteMediaClient.Callback() {
        /**
         * Unregistering through the shared remoteMediaClient removes this callback only while that
         * field still holds the client it was registered on.
         */
        override fun onStatusUpdated() {
            IntentNavigator.startActivity(context, ExpandedControlsActivity::class.java)
            remoteMediaClient?.unregisterCallback(this)
        }
    }
}
