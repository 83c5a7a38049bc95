/*
 * Writes debug text to logcat under the fixed tag "MyLog". Every overload checks the constant
 * DEBUG first, so nothing reaches Log while it is false. The three-string overload passes its
 * arguments to the priority overload at Log.DEBUG.
 */
package app.log

import android.util.Log

object Logger {

    private val DEBUG: Boolean = false

    /**
     * For example, print("a", "b") builds "[ a ]  [ b ]  ", with trailing spaces. A call with
     * exactly three strings resolves to the non-vararg overload below instead.
     */
    @JvmStatic
    fun print(vararg params: String) {
        if (DEBUG) {
            val stringBuilder = StringBuilder()

            for (param in params) {
                stringBuilder.append("[ ").append(param).append(" ]  ")
            }

            Log.d("MyLog", stringBuilder.toString())
        }
    }

    @JvmStatic
    fun print(clsName: String, methodName: String, logData: String): Boolean {
        if (DEBUG) {
            print(Log.DEBUG, clsName, methodName, logData)
        }
        // It returns false whatever DEBUG is.
        return false
    }

    @JvmStatic
    fun print(priority: Int, clsName: String, methodName: String, logData: String) {
        if (DEBUG) {
            // Priorities other than these five, such as Log.ASSERT, match no branch and print
            // nothing.
            when (priority) {
                Log.VERBOSE -> Log.v(
                    "MyLog",
                    "[ $clsName ] [ $methodName ] $logData"
                )

                Log.DEBUG -> Log.d(
                    "MyLog",
                    "[ $clsName ] [ $methodName ] $logData"
                )

                Log.INFO -> Log.i(
                    "MyLog",
                    "[ $clsName ] [ $methodName ] $logData"
                )

                Log.WARN -> Log.w(
                    "MyLog",
                    "[ $clsName ] [ $methodName ] $logData"
                )

                Log.ERROR -> Log.e(
                    "MyLog",
                    "[ $clsName ] [ $methodName ] $logData"
                )
            }
        }
    }

}
