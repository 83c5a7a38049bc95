/*
 * Builds explicit and view intents for the app's screens, external links and store pages, and
 * starts them from a given Context. The startActivity overloads all funnel into the five-argument
 * version, passing -1 when the caller has no extra flags. The extra-key constants are shared with
 * the screens that read them. Several helpers catch any exception from building or launching the
 * intent and show the server-error toast instead. startLogin, startOnAirActivity, startVodPlayer
 * and startVodProgramDetail have no catch, so a launch failure there reaches the caller.
 */
package ads.util

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Parcelable
import android.widget.Toast
import app.resources.StringResIds
import com.zalraren.downloadapp.kots.view.common.InLinkActivity
import com.zalraren.downloadapp.kots.view.common.NewsActivity
import com.zalraren.downloadapp.kots.view.onAir.OnAirActivity
import com.zalraren.downloadapp.view.setting.login.LoginActivity
import com.zalraren.downloadapp.kots.view.vod.player.VodPlayerActivity
import com.zalraren.downloadapp.kots.view.vodProgramDetail.VodProgramDetailActivity

object IntentNavigator {


	/**
	 * Keys for intent extras; EXTRA_PROGRAM_ID and EXTRA_PROGRAM_TYPE hold the same strings that
	 * startVodProgramDetail writes as literals, so renaming only one side would split them apart.
	 */
	const val EXTRA_PROGRAM_ID: String = "PROGRAM_ID"
	const val EXTRA_CONTENT_ID: String = "CONTENT_ID"
	const val EXTRA_CONTENT_TYPE: String = "CONTENT_TYPE"
	const val EXTRA_BACK_IMG: String = "BACK_IMG"
	const val EXTRA_PROGRAM_TYPE: String = "PROGRAM_TYPE"
	const val EXTRA_BROAD_ID: String = "BROADCAST_ID"
	const val EXTRA_FREE_CODE: String = "FREE_CODE"
	const val EXTRA_DETAIL_CODE: String = "DETAIL_CODE"
	const val EXTRA_ONAIR_CHANNEL_CODE: String = "ONAIR_CHANNEL_CODE"
	const val ONAIR_SCREEN_MODE: String = "ONAIR_SCREEN_MODE"

	/**
	 * @param context Context
	 * @param c Class<*>?
	 */
	fun startActivity(context: Context, c: Class<*>?) {
		// -1 is the value the five-argument overload reads as no extra flags.
		startActivity(context, c, null, null, -1)
	}

	fun startInLinkActivity(context: Context, url: String?) {
		try {
			val intent = Intent(context, InLinkActivity::class.java)
			intent.putExtra("URL", url)
			// Started without FLAG_ACTIVITY_NEW_TASK, so a non-Activity context makes
			// startActivity throw, and this catch turns that into the toast.
			context.startActivity(intent)
		} catch (e: Exception) {
			Toast.makeText(context, context.getString(StringResIds.error_server), Toast.LENGTH_SHORT).show()
		}
	}


	fun startActivity(context: Context, c: Class<*>?, intentKey: String?, intentObject: Parcelable?) {
		startActivity(context, c, intentKey, intentObject, -1)
	}


	/**
	 * Parcelable arguments resolve to the overload above at compile time; both reach the same
	 * code, which checks the runtime type again.
	 */
	fun startActivity(context: Context, c: Class<*>?, intentKey: String?, intentObject: Any?) {
		startActivity(context, c, intentKey, intentObject, -1)
	}

	fun startActivity(context: Context, c: Class<*>?, flags: Int) {
		startActivity(context, c, null, null, flags)
	}
	/**
	 * intent.addFlags, null 값 유효
	 * @param context Context
	 * @param c Class<*>?
	 * @param intentKey String?
	 * @param intentObject Object?
	 * @param flags Int (-1 이면 추가 flag 없음)
	 */
	fun startActivity(context: Context, c: Class<*>?, intentKey: String?, intentObject: Any?, flags: Int) {
		try {
			val intent = Intent(context, c)
			// An extra is stored only when key and object are both non-null and the object is a
			// Parcelable, String or Int; any other type is dropped silently and the activity still
			// starts. Each branch needs its smart cast to pick the matching typed putExtra
			// overload.
			if (intentKey != null && intentObject != null) {
				if (intentObject is Parcelable) {
					intent.putExtra(intentKey, intentObject)
				} else if (intentObject is String) {
					intent.putExtra(intentKey, intentObject)
				} else if (intentObject is Int) {
					intent.putExtra(intentKey, intentObject)
				}
			}
			if (flags != -1) {
				intent.addFlags(flags)
			}
			// FLAG_ACTIVITY_NEW_TASK is always added on top of the caller's flags; for example,
			// flags = FLAG_ACTIVITY_CLEAR_TOP launches with CLEAR_TOP | NEW_TASK, and -1 launches
			// with NEW_TASK alone.
			context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
		} catch (e: Exception) {
			Toast.makeText(context, context.getString(StringResIds.error_server), Toast.LENGTH_SHORT).show()
		}
	}

	fun startInLinkActivity(context: Context, url: String?, title: String?) {
		try {
			val intent = Intent(context, InLinkActivity::class.java)
			intent.putExtra("URL", url)
			intent.putExtra("TITLE", title)
			context.startActivity(intent)
		} catch (e: Exception) {
			Toast.makeText(context, context.getString(StringResIds.error_server), Toast.LENGTH_SHORT).show()
		}
	}

	fun startLinkOpen(context: Context, link: String?) {
		// Only the empty string is rejected here; a null link skips this branch and reaches
		// Uri.parse inside the try.
		if (link == "") {
			Toast.makeText(context, context.getString(StringResIds.error_server), Toast.LENGTH_SHORT).show()
		} else {
			try {
				context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(link)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
			} catch (e: Exception) {
				Toast.makeText(context, context.getString(StringResIds.error_server), Toast.LENGTH_SHORT).show()
			}
		}
	}


	/**
	 * @param context Context
	 */
	fun startLogin(context: Context) {
		// There is no catch here, so a launch failure propagates to the caller.
		context.startActivity(Intent(context, LoginActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
	}

	fun startNewsActivity(context: Context, url: String?) {
		try {
			val intent = Intent(context, NewsActivity::class.java)
			intent.putExtra("URL", url)
			context.startActivity(intent)
		} catch (e: Exception) {
			Toast.makeText(context, context.getString(StringResIds.error_server), Toast.LENGTH_SHORT).show()
		}
	}

	fun startNoticeActivity(context: Context, c: Class<*>?, viewTNotice: String?, isTalkShow: Boolean) {
		try {
			val intent = Intent(context, c)
			// viewTNotice is used as the extra key and isTalkShow as its boolean value.
			intent.putExtra(viewTNotice, isTalkShow)
			context.startActivity(intent)
		} catch (e: Exception) {
			Toast.makeText(context, context.getString(StringResIds.error_server), Toast.LENGTH_SHORT).show()
		}
	}

	fun startOnAirActivity(context: Context, onAirChannel: String?, mode: String) {
		val intent = Intent(context, OnAirActivity::class.java)
		intent.putExtra(EXTRA_ONAIR_CHANNEL_CODE, onAirChannel)
		intent.putExtra(ONAIR_SCREEN_MODE, mode)
		context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
	}


	/**
	 * @param context Context
	 * @param packageName String
	 */
	fun startPackageOrMarket(context: Context, packageName: String) {
		// Installed apps are opened through their launcher intent; otherwise the store details
		// page for packageName is opened.
		if (AppInfoUtil.isExistApp(context = context, packageName = packageName)) {
			val launchIntent = context.packageManager.getLaunchIntentForPackage(packageName)
			launchIntent!!.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
			context.startActivity(launchIntent)
		} else {
			val market = "market://details?id=$packageName"
			try {
				context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(market)))
			} catch (e: ActivityNotFoundException) {
				e.printStackTrace()
			}
		}
	}


	/**
	 * @param context     Context
	 * @param programId   String
	 * @param contentsId  String
	 * @param contentType int
	 */
	fun startVodPlayer(context: Context, programId: String, contentsId: String, contentType: Int) {
		val intent = Intent(context, VodPlayerActivity::class.java)
		intent.putExtra(EXTRA_PROGRAM_ID, programId)
		intent.putExtra(EXTRA_CONTENT_ID, contentsId)
		// contentType goes in as an int extra, so the receiving screen must read it back with
		// getIntExtra.
		intent.putExtra(EXTRA_CONTENT_TYPE, contentType)
		context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
	}

	/**
	 * ProgramId 로 바로 상세페이지로 넘어가기
	 * @param context Context
	 * @param programId String
	 * @param programType String
	 */
	fun startVodProgramDetail(context: Context, programId: String, programType: String) {
		val intent = Intent(context, VodProgramDetailActivity::class.java)
		intent.putExtra("PROGRAM_ID", programId)
		intent.putExtra("PROGRAM_TYPE", programType)
		context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
	}
}
