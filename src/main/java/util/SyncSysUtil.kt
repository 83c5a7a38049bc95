package util

import kotlin.math.roundToInt

object SyncSysUtil {
    /** Rounds to the nearest whole number, halves up: 7.25 gives 7, 7.5 gives 8. */
    fun roundToInt(value: Float): Int = value.roundToInt()
}
