/*
 * Receives midroll ad start and stop events for an OnAirPlayerView. A start passes the ad info to
 * MidrollStartTask on a new thread, which reaches the UI thread through MidrollPlayTask. A stop
 * releases the ad player and replays the stored playInfo through playTargetChannel.
 */
package com.zalraren.downloadapp.widget.videoPlayer.onAirPlayer;

import com.zalraren.downloadapp.utils.AppLogger.Logger;
import com.zalraren.downloadapp.widget.videoPlayer.ad.midroll.ADMidrollUtil;
import com.zalraren.downloadapp.widget.videoPlayer.ad.midroll.AdMidrollInfo;

class MidrollListener implements ADMidrollUtil.MidrollUtilListener {
    final OnAirPlayerView playerView;

    MidrollListener(OnAirPlayerView playerView) {
        this.playerView = playerView;
    }

    @Override
    public void onStartMidroll(final AdMidrollInfo info) {
        Thread thread = new Thread(new MidrollStartTask(this, info));
        thread.start();
    }

    @Override
    public void onStopMidroll(String playUrl) {
        Logger.print(MidrollListener.class.getName(), "onStopMidroll", "onStopMidroll");
        playerView.videoView.release();
        playerView.playTargetChannel(playerView.playInfo);
    }
}
