/*
 * Four singleton overlay states, including loading and failure, under one sealed type.
 */
package app.player.state

sealed class OverlayState {
    object Dismissed : OverlayState()
    object Shown : OverlayState()
    object Loading : OverlayState()
    object Failed : OverlayState()
}
