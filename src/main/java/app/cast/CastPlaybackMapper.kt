/*
 * Converts the app's content objects into CastPlaybackInfo for CastManager.startCast. The
 * VodBaseInfo dispatcher picks a converter by runtime type and returns null for any other subtype.
 * Most titles are numberToText of a content number, one space, then a title text. A null program
 * title or image becomes an empty string.
 */
package app.cast

import ads.util.TextFormatter
import com.zalraren.downloadapp.kots.view.clip.ClipDetailVo
import com.zalraren.downloadapp.kots.view.vod.player.VodBaseInfo
import com.zalraren.downloadapp.kots.view.vod.player.VodPlayerType
import com.zalraren.downloadapp.kots.view.vod.vo.VodDetailInfoVo
import com.zalraren.downloadapp.kots.widget.newClipListView.PreviewVo

fun VodBaseInfo.toCastPlaybackInfo(type: VodPlayerType?): CastPlaybackInfo? =
    when (this) {
        is VodDetailInfoVo -> this.toCastPlaybackInfo()
        is ClipDetailVo -> this.toCastPlaybackInfo(type)
        is PreviewVo -> this.toCastPlaybackInfo()
        else -> null
    }

/**
 * When vodInfo is null, both the studio name and the thumbnail fall back to empty strings.
 */
fun VodDetailInfoVo.toCastPlaybackInfo(): CastPlaybackInfo {
    return CastPlaybackInfo(
        TextFormatter.numberToText(vodInfo?.contentNumber) + " " + vodInfo?.title,
        vodInfo?.programTitle ?: "",
        vodInfo?.thumbnail ?: ""
    )
}

fun ClipDetailVo.toCastPlaybackInfo(type: VodPlayerType?): CastPlaybackInfo {
    // The type picks the title source: CLIP formats clipTitle with htmlTextContainsNewLine, SKETCH
    // parses contentTitle with parseHtmlForTitle, and any other type, including null, gives an
    // empty title.
    val title = when (type) {
        VodPlayerType.CLIP -> TextFormatter.numberToText(contentNum) + " " + TextFormatter.htmlTextContainsNewLine(clipTitle)
        VodPlayerType.SKETCH -> TextFormatter.numberToText(contentNum) + " " + TextFormatter.parseHtmlForTitle(contentTitle)
        else -> ""
    }

    return CastPlaybackInfo(
        title,
        programTitle ?: "",
        clipImg ?: ""
    )
}

/**
 * Unlike the clip mapper, contentTitle is appended with no HTML handling.
 */
fun PreviewVo.toCastPlaybackInfo(): CastPlaybackInfo =
    CastPlaybackInfo(
        TextFormatter.numberToText(contentNumber) + " " + contentTitle,
        programTitle ?: "",
        contentImg ?: ""
    )
