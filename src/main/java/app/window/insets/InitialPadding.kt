/*
 * Holds a view's four padding values as they were before any insets were added.
 */
package app.window.insets

internal data class InitialPadding(val left: Int, val top: Int, val right: Int, val bottom: Int)
