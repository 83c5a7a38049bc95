/*
 * Defines the player's two screen layouts, fullscreen and playlist sidebar, as singleton subtypes
 * of a sealed class that compare equal by type and carry fixed hash codes and short names.
 */
package com.zalraren.downloadapp.kots.view.vod.player

sealed class ViewMode {
    /** 시청 전체화면 */
    object FullscreenViewMode : ViewMode() {
        override fun equals(other: Any?): Boolean = other is FullscreenViewMode
        override fun hashCode(): Int = 365754736
        override fun toString(): String = "Fullscreen"
    }
    /** 시청 사이드바 */
    object PlaylistSidebarViewMode : ViewMode() {
        override fun equals(other: Any?): Boolean = other is PlaylistSidebarViewMode
        override fun hashCode(): Int = -1667916651
        override fun toString(): String = "PlaylistSidebar"
    }
}
