package ads.util

import android.content.Context
import app.resources.StringResIds
import org.jsoup.parser.Parser

/**
 * String 포멧들 통합
 */
object TextFormatter {



	fun contentNumCombiner(contentNum: String?, title: String?): String {
		// The regex drops leading zeros but keeps a lone one: title "T" with "012" gives "T 12화",
		// with "000" gives "T 0화".
		return String.format("%s %s화", title, contentNum?.replaceFirst("^0+(?!$)".toRegex(), ""))
	}

	/**
	 * URL decoding 함수 (구간 순서를 재배치)
	 * @param url String
	 * @return String 실패 시 ""
	 */
	fun decryptUrl(url: String): String {
		// Reassembles fixed segments in the order [0,84) [140,158) [84,106) [158,221) [106,140)
		// [221,end); input shorter than 221 characters throws and yields "".
		var packed = ""
		try {
			val dummy = url.substring(0, 84)
			val nonce_1 = url.substring(140, 158)
			val dummy2 = url.substring(84, 106)
			val nonce_3 = url.substring(158, 221)
			val dummy3 = url.substring(106, 140)
			val nonce_2 = url.substring(221)
			packed = "$dummy$nonce_1$dummy2$nonce_3$dummy3$nonce_2"
		} catch (e: Exception) {
		}
		return packed
	}



	fun getReplaceQuality(context: Context, iconType: String): String {
		val result: String
		// Unknown codes are returned unchanged.
		result = when (iconType) {
			"HD" -> context.getString(StringResIds.player_setting_hd_quality)
			"MD" -> context.getString(StringResIds.player_setting_high_quality)
			"SD" -> context.getString(StringResIds.player_setting_normal_quality)
			"DVS" -> context.getString(StringResIds.player_setting_dvs_quality)
			"HAND" -> context.getString(StringResIds.player_setting_hand_quality)
			else -> iconType
		}
		return result
	}

	fun getReplaceSpeed(speed: Int): String {
		// Integer division truncates: 800 gives "800k", 1500 gives "1M".
		return if(speed < 1000){
			"${speed}k"
		} else {
			"${speed/1000}M"
		}
	}


	/**
	 * HTML 태그를 제거하고 HTML 엔티티를 문자로 변환
	 * @param text
	 * @return text
	 */
	fun htmlTextContainsNewLine(text: String?): String {
		var text = text
		val REGEX_HTML = "<(/)?([a-zA-Z]*)(\\s[a-zA-Z]*=[^>]*)?(\\s)*(/)?>"
		// Tags are stripped before entities are decoded, so "&lt;b&gt;" survives as the literal
		// text "<b>".
		text = text?.replace(REGEX_HTML.toRegex(), "")
		return Parser.unescapeEntities(text ?: "", false)
	}




	/**
	 *
	 * @param contentNum String?
	 * @return String
	 */
	fun noZeroContentNum(contentNum: String?) : String {
		return when {
			contentNum.isNullOrBlank() -> {""}
			// These labels are kept as they are; "회" is appended to every result, so a blank input
			// gives just "회".
			contentNum == "특집" || contentNum == "스페셜" || contentNum == "프롤로그" -> contentNum
			else -> {
				contentNum!!.replaceFirst("^0+(?!$)".toRegex(), "")
			}
		}.plus("회")
	}


	/**
	 * @param contentNum String?
	 * @return String
	 */
	fun numberToText(contentNum: String?) : String {
		return (contentNum?.replaceFirst("^0+(?!$)".toRegex(), "") ?: "") + "회"
	}


  /**
   * @param string: String?
   * @return String?
   */
  fun parseHtmlForTitle(string: String?): String? {
    return Parser.unescapeEntities(string ?: return null, false)
  }




	/**
	 * 날짜의 '-' 를 '.' 로 변환
	 * @param broadDate String
	 * @return String
	 */
	fun replaceDateDash(broadDate: String): String {
		return broadDate.replace('-', '.')
	}






	/**
	 * @param url String?
	 * @return String?
	 */
	fun replaceHttpToHttps(url: String?): String? {
    url ?:return null
		return if (url.startsWith("https")) url else "http".toRegex().replaceFirst(url, "https")
	}
}
