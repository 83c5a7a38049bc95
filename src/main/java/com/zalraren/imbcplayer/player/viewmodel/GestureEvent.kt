/*
 * Describes a gesture starting on a given control type, or ending.
 */
package com.zalraren.imbcplayer.player.viewmodel

import com.zalraren.imbcplayer.player.view.ControlType

sealed class GestureEvent {
    data class Start(val type: ControlType) : GestureEvent()
    object Stop : GestureEvent()
}
