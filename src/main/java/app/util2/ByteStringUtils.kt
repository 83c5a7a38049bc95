/*
 * Guesses whether a buffer holds text by decoding at most 16 code points from a copy of its first
 * 64 bytes, leaving the buffer itself unread.
 */
package app.util2

import java.io.EOFException
import okio.Buffer

internal fun Buffer.isProbablyUtf8(): Boolean {
    try {
        val prefix = Buffer()
        val byteCount = size.coerceAtMost(64)
        copyTo(prefix, 0, byteCount)

        for (i in 0 until 16) {
            if (prefix.exhausted()) {
                break
            }
            val codePoint = prefix.readUtf8CodePoint()
            // A control character other than whitespace marks the content as binary.
            if (Character.isISOControl(codePoint) && !Character.isWhitespace(codePoint)) {
                return false
            }
        }
        return true
    } catch (_: EOFException) {
        return false
    }
}
