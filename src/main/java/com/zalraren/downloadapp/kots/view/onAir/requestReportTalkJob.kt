/*
 * Reports a talk at the given position and shows the view model's returned result in an alert
 * dialog.
 */
package com.zalraren.downloadapp.kots.view.onAir

import com.zalraren.downloadapp.kots.view.onAir.talk.TalkVo
import dialog.AlertDialogHelper

internal suspend fun requestReportTalkJob(activity: OnAirActivity, comment: TalkVo, pos: Int) {
    activity.onAirViewModel.reportLiveTalk(comment, pos).also {
        AlertDialogHelper.showAlertDialog(activity, it)
    }
}
