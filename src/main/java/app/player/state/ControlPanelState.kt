/*
 * Three singleton control panel states; a when over them can be exhaustive.
 */
package app.player.state

sealed class ControlPanelState {
    object Opening : ControlPanelState()
    object Closing : ControlPanelState()
    object Hidden : ControlPanelState()
}
