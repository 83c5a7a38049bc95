/*
 * Small package-manager helpers: one reads this app's version name, the other checks whether
 * another package has a launcher activity. If the version lookup fails, it returns an empty
 * string.
 */
package ads.util

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import app.log.Logger

object AppInfoUtil {

    fun getAppVersion(context: Context): String {
        return try {
            // A null package info or a null version name also yields the empty string.
            context.packageManager?.getPackageInfo(context.packageName, 0)?.versionName ?: ""
        } catch (e: PackageManager.NameNotFoundException) {
            Logger.print("AppInfoUtil", e.toString())
            ""
        }
    }

    /**
     * Matches the exact package name among launcher activities. An app without a launcher
     * activity counts as absent.
     */
    fun isExistApp(context: Context, packageName: String): Boolean {
        var result = false

        // An implicit MAIN/LAUNCHER intent lists every installed app that shows in the launcher,
        // with one entry per launcher activity.
        val intent = Intent(Intent.ACTION_MAIN, null as Uri?)
        intent.addCategory(Intent.CATEGORY_LAUNCHER)
        val installList = context.packageManager.queryIntentActivities(intent, 0)
        try {
            for (i in installList.indices) {
                val installAppName = installList[i].activityInfo.packageName
                if (installAppName == packageName) {
                    result = true
                    break
                }
            }
        } catch (e: Exception) {

        }
        return result
    }

}
