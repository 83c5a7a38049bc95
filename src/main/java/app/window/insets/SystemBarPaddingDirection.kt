/*
 * Flags for which sides of a view take system-bar inset padding. A false side keeps only its
 * original padding, and ALL and NONE are the two preset extremes.
 */
package app.window.insets

data class SystemBarPaddingDirection(
    val top: Boolean,
    val bottom: Boolean,
    val left: Boolean,
    val right: Boolean
) {
    companion object {
        val ALL = SystemBarPaddingDirection(
            top = true,
            bottom = true,
            left = true,
            right = true
        )

        val NONE = SystemBarPaddingDirection(
            top = false,
            bottom = false,
            left = false,
            right = false
        )
    }
}
