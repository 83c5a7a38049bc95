/*
 * Runs on the UI thread to swap the live stream for a midroll ad. It releases the live player,
 * hands the ad info to a midroll media interface, then sets up an AD_MIDROLL player on the
 * interface's current ad URL and prepares it.
 */
package com.zalraren.downloadapp.widget.videoPlayer.onAirPlayer;

import com.zalraren.downloadapp.utils.AppLogger.Logger;
import com.zalraren.downloadapp.widget.videoPlayer.ad.midroll.ADMidrollMediaInterface;
import com.zalraren.downloadapp.widget.videoPlayer.ad.midroll.AdMidrollInfo;
import com.zalraren.imbcplayer.player.PlayerType;

class MidrollPlayTask implements Runnable {
    final MidrollStartTask startTask;

    MidrollPlayTask(MidrollStartTask startTask) {
        this.startTask = startTask;
    }

    @Override
    public void run() {
        Logger.print(MidrollPlayTask.class.getName(), "onStartMidroll", "onStartMidroll");
        startTask.midrollListener.playerView.videoView.release();
        // 프리롤과 미드롤의 차이가 발생함.
        ADMidrollMediaInterface admmi = new ADMidrollMediaInterface(startTask.midrollListener.playerView.getContext());
        AdMidrollInfo info = startTask.adMidrollInfo;
        // videoUrl is the live URL last set by setVideoUrl. It is written into the shared info
        // object before setADMidrollInfo, so the interface receives it.
        info.currentOnAirUrl = startTask.midrollListener.playerView.videoUrl;
        admmi.setADMidrollInfo(info);
        startTask.midrollListener.playerView.videoView.setUp(PlayerType.AD_MIDROLL, admmi);
        startTask.midrollListener.playerView.videoView.setPlayURL(admmi.getCurrentAdUrl());
        startTask.midrollListener.playerView.videoView.prepare();
    }
}
