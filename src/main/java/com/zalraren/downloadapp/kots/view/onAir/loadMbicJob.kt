/*
 * Asks the view model to load the Mbic list, optionally showing loading.
 */
package com.zalraren.downloadapp.kots.view.onAir

internal suspend fun loadMbicJob(activity: OnAirActivity, isLoading: Boolean) {
    activity.onAirViewModel.loadMbicList(isShowLoading = isLoading)
}
