/*
 * Loads the channel list via the view model, always passing "APP" as pIsOnAir.
 */
package com.zalraren.downloadapp.kots.view.onAir

internal suspend fun loadOnAirJob(activity: OnAirActivity, isLoading: Boolean) {
    activity.onAirViewModel.loadChannelList(pIsOnAir = "APP", isShowLoading = isLoading)
}
