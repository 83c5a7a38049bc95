/*
 * When the live talk view reports it has closed, turns off the view model's live talk refresh.
 */
package com.zalraren.downloadapp.kots.view.onAir

import com.zalraren.downloadapp.kots.view.onAir.talk.LiveTalkView

class TalkViewCloseListener(private val activity: OnAirActivity) :
    LiveTalkView.LiveTalkViewStateListener
{
    override fun isClosed() {
        activity.onAirViewModel.toggleLiveTalkRefresh(false)
    }
}
