/*
 * Six singleton player panel states; since the type is sealed, a when over them can cover every
 * case without else.
 */
package app.player.state

sealed class PlayerPanelState {
    object Idle : PlayerPanelState()
    object Playing : PlayerPanelState()
    object Paused : PlayerPanelState()
    object Ended : PlayerPanelState()
    object Skipped : PlayerPanelState()
    object Stopped : PlayerPanelState()
}
