// Stands in for Glide's RequestBuilder (com.bumptech.glide.RequestBuilder): loads one image into an
// ImageView. The bytes are read (http/https through OkHttp, else a file path or a content/file URI)
// and decoded with BitmapFactory on a worker thread; the placeholder shows meanwhile, the error
// drawable (if any) on any failure. A newer load into the same ImageView cancels the older one.
package com.bumptech.glide

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.TransitionDrawable
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.util.LruCache
import android.widget.ImageView
import androidx.core.content.ContextCompat
import androidx.core.view.doOnLayout
import com.bumptech.glide.load.DecodeFormat
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.BaseRequestOptions
import java.io.File
import java.io.IOException
import java.util.WeakHashMap
import java.util.concurrent.Executors
import java.util.concurrent.Future
import okhttp3.OkHttpClient
import okhttp3.Request

private val worker = Executors.newFixedThreadPool(4)
private val mainHandler = Handler(Looper.getMainLooper())
private val httpClient by lazy { OkHttpClient() }

// Decoded bitmaps in KB, up to an eighth of the heap.
private val memoryCache = object : LruCache<String, Bitmap>((Runtime.getRuntime().maxMemory() / 8 / 1024).toInt()) {
    override fun sizeOf(key: String, value: Bitmap): Int = value.byteCount / 1024
}

/** The load in flight for each ImageView; touched on the main thread only. */
private class Load {
    var task: Future<*>? = null
}
private val loads = WeakHashMap<ImageView, Load>()

class RequestBuilder<TranscodeType> internal constructor(
    private val context: Context,
    private val model: Any?,
) : BaseRequestOptions<RequestBuilder<TranscodeType>>() {

    private var crossFadeMillis = 0

    fun transition(options: DrawableTransitionOptions): RequestBuilder<TranscodeType> {
        crossFadeMillis = options.crossFadeMillis
        return this
    }

    fun into(view: ImageView) {
        loads.remove(view)?.task?.cancel(true)
        if (fitsCenter) view.scaleType = ImageView.ScaleType.FIT_CENTER
        view.setImageDrawable(drawable(view, placeholderId))

        when (model) {
            null -> showError(view)
            // Resource drawables (vectors too) are set as they are.
            is Int -> view.setImageDrawable(drawable(view, model))
            else -> {
                val load = Load()
                loads[view] = load
                if (overrideWidth > 0 && overrideHeight > 0) {
                    start(view, load, overrideWidth, overrideHeight)
                } else {
                    // The view's size is known after layout; 0 then means the image's own size.
                    view.doOnLayout { if (loads[view] === load) start(view, load, view.width, view.height) }
                }
            }
        }
    }

    private fun start(view: ImageView, load: Load, width: Int, height: Int) {
        val key = "$model|${width}x$height|$decodeFormat|${transformations.joinToString()}"
        val cached = if (skipsMemoryCache) null else memoryCache.get(key)
        if (cached != null) {
            loads.remove(view)
            view.setImageDrawable(BitmapDrawable(view.resources, cached))
            return
        }
        load.task = worker.submit {
            val bitmap = try {
                decode(read(), width, height)?.let { decoded ->
                    transformations.fold(decoded) { bitmap, transformation -> transformation.transform(bitmap, width, height) }
                }
            } catch (e: Exception) {
                null
            }
            mainHandler.post {
                if (loads[view] !== load) return@post
                loads.remove(view)
                if (bitmap == null) {
                    showError(view)
                    return@post
                }
                if (!skipsMemoryCache) memoryCache.put(key, bitmap)
                show(view, BitmapDrawable(view.resources, bitmap))
            }
        }
    }

    private fun read(): ByteArray {
        val source = model.toString()
        if (source.startsWith("http://") || source.startsWith("https://")) {
            httpClient.newCall(Request.Builder().url(source).build()).execute().use { response ->
                if (!response.isSuccessful) throw IOException("HTTP ${response.code} for $source")
                return response.body?.bytes() ?: throw IOException("No body for $source")
            }
        }
        if (source.startsWith("/")) return File(source).readBytes()
        val input = context.contentResolver.openInputStream(Uri.parse(source))
            ?: throw IOException("Cannot open $source")
        return input.use { it.readBytes() }
    }

    /** Subsamples by powers of two while both sides stay at least the target size. */
    private fun decode(bytes: ByteArray, width: Int, height: Int): Bitmap? {
        val bounds = BitmapFactory.Options()
        bounds.inJustDecodeBounds = true
        BitmapFactory.decodeByteArray(bytes, 0, bytes.size, bounds)
        if (bounds.outWidth <= 0 || bounds.outHeight <= 0) return null

        val options = BitmapFactory.Options()
        options.inSampleSize = 1
        if (width > 0 && height > 0) {
            while (bounds.outWidth / (options.inSampleSize * 2) >= width && bounds.outHeight / (options.inSampleSize * 2) >= height) {
                options.inSampleSize *= 2
            }
        }
        if (decodeFormat == DecodeFormat.PREFER_RGB_565 && bounds.outMimeType == "image/jpeg") {
            options.inPreferredConfig = Bitmap.Config.RGB_565
        }
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.size, options)
    }

    private fun show(view: ImageView, result: BitmapDrawable) {
        if (crossFadeMillis == 0) {
            view.setImageDrawable(result)
            return
        }
        val fade = TransitionDrawable(arrayOf(view.drawable ?: ColorDrawable(Color.TRANSPARENT), result))
        fade.isCrossFadeEnabled = true
        view.setImageDrawable(fade)
        fade.startTransition(crossFadeMillis)
    }

    /** Without an error drawable the placeholder stays. */
    private fun showError(view: ImageView) {
        if (errorId != 0) view.setImageDrawable(drawable(view, errorId))
    }

    private fun drawable(view: ImageView, resourceId: Int) =
        if (resourceId == 0) null else ContextCompat.getDrawable(view.context, resourceId)
}
