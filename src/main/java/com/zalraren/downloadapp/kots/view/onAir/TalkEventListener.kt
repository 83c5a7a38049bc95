package com.zalraren.downloadapp.kots.view.onAir

import com.zalraren.downloadapp.kots.view.onAir.talk.TalkUserEventListener
import com.zalraren.downloadapp.kots.view.onAir.talk.TalkVo

/**
 * Routes talk actions: unblock requests directly; delete, report and block go through click
 * handlers.
 */
class TalkEventListener(private val activity: OnAirActivity) : TalkUserEventListener {
    override fun deleteTalk(comment: TalkVo) = activity.onDeleteTalkClick(comment)
    override fun reportTalk(comment: TalkVo) = activity.onReportTalkClick(comment)
    override fun blockTalk(comment: TalkVo) = activity.onBlockTalkClick(comment)
    override fun unblockTalk(comment: TalkVo) = activity.requestUnblockTalk(comment)
}
