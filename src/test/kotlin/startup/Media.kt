package startup

import android.graphics.PixelFormat
import android.graphics.SurfaceTexture
import android.media.MediaCodecInfo.CodecCapabilities
import android.media.MediaCodecInfo.CodecProfileLevel
import android.media.MediaFormat
import android.view.Surface
import android.view.SurfaceHolder
import android.view.SurfaceView
import android.view.View
import androidx.media3.common.C
import androidx.media3.common.Metadata
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.metadata.MetadataOutput
import androidx.media3.exoplayer.upstream.DefaultBandwidthMeter
import androidx.media3.extractor.metadata.id3.TextInformationFrame
import androidx.media3.ui.PlayerView
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.MediaCodecInfoBuilder
import org.robolectric.shadows.ShadowMediaCodec
import org.robolectric.shadows.ShadowMediaCodecList
import org.robolectric.shadows.ShadowSurfaceView

/**
 * The device's media part: a video decoder for the served H.264 clip, registered with Robolectric's
 * codec shadows so that media3's ExoPlayer finds one and reaches READY, and the timed metadata a live
 * stream carries (the `meta:` step).
 */
object Media {
    private const val AVC_DECODER = "device.avc.decoder"
    private const val BUFFER_SIZE = 256 * 1024

    /** Lists an H.264 decoder among the device's codecs; it hands each access unit on as its frame. */
    fun registerDecoder() {
        val format = MediaFormat().apply { setString(MediaFormat.KEY_MIME, MediaFormat.MIMETYPE_VIDEO_AVC) }
        val level = CodecProfileLevel().apply {
            profile = CodecProfileLevel.AVCProfileHigh
            level = CodecProfileLevel.AVCLevel52
        }
        val capabilities = MediaCodecInfoBuilder.CodecCapabilitiesBuilder.newBuilder().setMediaFormat(format).setIsEncoder(false)
            .setProfileLevels(arrayOf(level)).setColorFormats(intArrayOf(CodecCapabilities.COLOR_FormatYUV420Flexible)).build()
        ShadowMediaCodecList.addCodec(
            MediaCodecInfoBuilder.newBuilder().setName(AVC_DECODER).setIsSoftwareOnly(true).setCapabilities(capabilities).build())
        ShadowMediaCodec.addDecoder(AVC_DECODER, ShadowMediaCodec.CodecConfig(BUFFER_SIZE, BUFFER_SIZE) { input, output -> output.put(input) })
    }

    private val surfaces = java.util.WeakHashMap<SurfaceView, Surface>()
    private val told = java.util.Collections.newSetFromMap(java.util.WeakHashMap<SurfaceHolder.Callback, Boolean>())

    /**
     * The window system gives a shown SurfaceView its surface and tells each of its holder's callbacks
     * (a player that draws into it), so that the decoder renders frames and the player reports its first.
     */
    fun showSurfaces(views: List<View>) {
        views.filterIsInstance<SurfaceView>().filter { it.isShown && it !is android.widget.VideoView }.forEach { view ->
            val holder = Shadow.extract<ShadowSurfaceView>(view).fakeSurfaceHolder
            val surface = surfaces.getOrPut(view) { Surface(SurfaceTexture(false)) }
            val given = object : SurfaceHolder by holder { override fun getSurface() = surface }
            holder.callbacks.filter { told.add(it) }.forEach {
                it.surfaceCreated(given)
                it.surfaceChanged(given, PixelFormat.RGBA_8888, view.width, view.height)
            }
        }
    }

    /**
     * `meta:TEXT`: the live stream (served under `{base}/live/`) that a player is playing carries an
     * ID3 TXXX frame with TEXT; each such player hands it to its listeners as its metadata output does.
     */
    fun meta(phone: Phone, text: String) {
        val frame = Metadata(TextInformationFrame("TXXX", null, listOf(text)))
        val live = players(phone).filter { it.currentMediaItem?.localConfiguration?.uri?.toString()?.startsWith("${phone.server.url}/live/") == true }
        if (live.isEmpty()) throw StepFailed("no player plays a live stream")
        live.forEach { (field(it, "componentListener") as MetadataOutput).onMetadata(frame) }
    }

    /** What the player shown on [root] plays, and its state: `READY http://.../live/MBC/3.mp4`. */
    fun playing(phone: Phone, root: View): String? {
        val player = shownPlayer(phone, root) ?: return null
        val uri = player.currentMediaItem?.localConfiguration?.uri ?: return null
        val state = when (player.playbackState) {
            Player.STATE_BUFFERING -> "BUFFERING"
            Player.STATE_READY -> "READY"
            Player.STATE_ENDED -> "ENDED"
            else -> "IDLE"
        }
        return "$state ${uri.buildUpon().clearQuery()}"
    }

    /** Whether the player shown on [root] plays a clip that ends within a second and a half (an ad before its stream). */
    fun ending(phone: Phone, root: View): Boolean {
        val player = shownPlayer(phone, root) ?: return false
        return player.isPlaying && player.duration != C.TIME_UNSET && player.duration - player.currentPosition < 1500
    }

    private fun shownPlayer(phone: Phone, root: View) =
        phone.views(root).filterIsInstance<PlayerView>().firstOrNull { it.isShown && it.player != null }?.player

    /** The players not yet released: each registers with the shared bandwidth meter while it lives. */
    private fun players(phone: Phone): List<ExoPlayer> {
        val dispatcher = field(DefaultBandwidthMeter.getSingletonInstance(phone.app), "eventDispatcher")!!
        return (field(dispatcher, "listeners") as List<*>).mapNotNull { field(field(it!!, "listener")!!, "player") as? ExoPlayer }
    }

    private fun field(owner: Any, name: String): Any? {
        val holder = generateSequence<Class<*>>(owner.javaClass) { it.superclass }.first { c -> c.declaredFields.any { it.name == name } }
        return holder.getDeclaredField(name).apply { isAccessible = true }.get(owner)
    }
}
