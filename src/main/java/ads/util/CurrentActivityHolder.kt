/*
 * Keeps one process-wide reference to the most recently set activity; it is null until the first
 * set.
 */
package ads.util

import android.app.Activity

object CurrentActivityHolder {
    private var activity: Activity? = null
    fun getCurrentActivity() = activity

    fun setCurrentActivity(activity: Activity) {
        this.activity = activity
    }
}
