package ads.util

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.util.DisplayMetrics

object WindowMetrics {




	/**
	 * context 에서 Activity 를 찾아 화면 너비(px)를 반환
	 *
	 * @param context
	 * @return
	 */
	fun getWindowWidth(context: Context): Int{
		var context = context
		// Unwraps wrappers until an Activity is found; if none is, the cast below throws
		// ClassCastException.
		while (context !is Activity && context is ContextWrapper) {
			context = context.baseContext
		}
		val displayMetrics = DisplayMetrics()
		(context as Activity).windowManager.defaultDisplay.getMetrics(displayMetrics)
		return displayMetrics.widthPixels
	}
}
