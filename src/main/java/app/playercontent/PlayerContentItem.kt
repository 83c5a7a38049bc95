/*
 * Defines the display model for player content rows and builds it from several source types
 * through overloaded from factories. Each factory maps an id, a title, an image URL and an age,
 * usually replacing null with an empty string. It also tags the row with a PlayerContentItemType,
 * which the adapter checks to lay out clips differently. from(VodBaseListItem) dispatches on the
 * runtime type to the specific overloads and throws for any other subtype.
 */
package app.playercontent

import android.text.Html
import ads.util.TextFormatter
import com.zalraren.downloadapp.kots.view.playerContentList.PlayerContentItemType
import com.zalraren.downloadapp.kots.view.vod.player.VodBaseListItem
import com.zalraren.downloadapp.kots.widget.episodeView.EpisodeVo
import com.zalraren.downloadapp.kots.widget.newClipListView.PreviewVo
import com.zalraren.downloadapp.kots.widget.newClipListView.SpecialVo
import com.zalraren.downloadapp.kots.widget.onAirView.MbicVo
import com.zalraren.downloadapp.kots.widget.onAirView.OnAirVo
import R.ClipVo

data class PlayerContentItem(
    val id: String,
    val mainText: String,
    val subText: String? = null,
    val imageUrl: String,
    val type: PlayerContentItemType,
    val targetAge: Int? = null,
) {
    companion object {
        /**
         * Adds a fixed suffix to a non-blank number. For example, "12" gains the suffix, while
         * blank input such as "" or "  " returns an empty string.
         */
        private fun appendRoundSuffix(str: String): String {
            return if (str.isNotBlank()) "${str}회" else ""
        }

        /**
         * The schedule code becomes the id. The age arrives as a string and becomes null if it is
         * not an integer: "15" gives 15, and a non-numeric value gives null. fromHtml decodes
         * entities and drops tags from the title.
         */
        fun from(info: OnAirVo.OnAirInfo): PlayerContentItem {
            return PlayerContentItem(
                id = info.scheduleCode ?: "",
                mainText = Html.fromHtml(info.title ?: "", Html.FROM_HTML_MODE_LEGACY).toString(),
                subText = info.typeTitle,
                imageUrl = TextFormatter.replaceHttpToHttps(info.onAirImage) ?: "",
                type = PlayerContentItemType.ON_AIR,
                targetAge = info.targetAge?.toIntOrNull()
            )
        }

        /**
         * Has no subtitle, so the adapter hides that view. The age is already an Int and is passed
         * through unchanged.
         */
        fun from(data: MbicVo.MbicData) : PlayerContentItem{
            return PlayerContentItem(
                id = data.channelId ?:"",
                mainText = Html.fromHtml(data.channelName ?:"", Html.FROM_HTML_MODE_LEGACY).toString(),
                subText = null,
                imageUrl = data.picture ?:"",
                type = PlayerContentItemType.MBIC,
                targetAge = data.targetAge
            )
        }

        fun from(item: VodBaseListItem): PlayerContentItem {
            // Each branch calls the overload for its smart-cast type, not this method again,
            // because the more specific overload is chosen.
            return when (item) {
                is ClipVo -> from(item)
                is EpisodeVo -> from(item)
                is PreviewVo -> from(item)
                is SpecialVo -> from(item)
                else -> throw IllegalArgumentException("Unsupported item type: ${item::class.java.name}")
            }
        }

        /**
         * The episode number with the suffix becomes the main text, and the HTML-parsed title
         * becomes the subtitle.
         */
        fun from(item: EpisodeVo): PlayerContentItem {
            return PlayerContentItem(
                id = item.contentId ?:"",
                mainText = appendRoundSuffix(item.contentNumber ?:""),
                subText = TextFormatter.parseHtmlForTitle(item.contentTitle),
                imageUrl = item.contentImg ?:"",
                type = PlayerContentItemType.EPISODE,
                targetAge = item.targetAge?.toIntOrNull()
            )
        }

        /**
         * Clip fields are used without a null fallback. The main text is empty because the adapter
         * hides it for clips and shows only the subtitle.
         */
        fun from(item: ClipVo): PlayerContentItem {
            return PlayerContentItem(
                id = item.clipId,
                mainText = "",
                subText = TextFormatter.parseHtmlForTitle(item.clipTitle),
                imageUrl = item.clipImg,
                type = PlayerContentItemType.CLIP,
                targetAge = item.targetAge
            )
        }

        /**
         * The title goes through htmlTextContainsNewLine instead of parseHtmlForTitle, after a
         * null title is replaced with an empty string.
         */
        fun from(item: PreviewVo): PlayerContentItem {
            return PlayerContentItem(
                id = item.contentId ?:"",
                mainText = appendRoundSuffix(item.contentNumber ?:""),
                subText = TextFormatter.htmlTextContainsNewLine(item.contentTitle?:""),
                imageUrl = item.previewImg ?:"",
                type = PlayerContentItemType.PREVIEW,
                targetAge = item.targetAge
            )
        }

        /**
         * The parsed title becomes the main text, with an empty string when parsing yields null.
         * There is no subtitle.
         */
        fun from(item: SpecialVo): PlayerContentItem {
            return PlayerContentItem(
                id = item.contentId ?: "",
                mainText = TextFormatter.parseHtmlForTitle(item.contentTitle) ?: "",
                subText = null,
                imageUrl = item.contentImg ?: "",
                type = PlayerContentItemType.SPECIAL,
                targetAge = item.targetAge?.toIntOrNull()
            )
        }
    }

    /**
     * Only a targetAge of exactly 19 returns true. Null or any other value returns false, which
     * hides the badge in the adapter.
     */
    fun isAdultContent(): Boolean = targetAge == 19

}
