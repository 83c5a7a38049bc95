/*
 * Moves from the background thread started by MidrollListener.onStartMidroll to the UI thread by
 * posting a MidrollPlayTask. The player view's context must be an Activity, or the cast throws
 * ClassCastException.
 */
package com.zalraren.downloadapp.widget.videoPlayer.onAirPlayer;

import android.app.Activity;

import com.zalraren.downloadapp.widget.videoPlayer.ad.midroll.AdMidrollInfo;

class MidrollStartTask implements Runnable {
    final MidrollListener midrollListener;
    final AdMidrollInfo adMidrollInfo;

    MidrollStartTask(MidrollListener midrollListener, AdMidrollInfo adMidrollInfo) {
        this.midrollListener = midrollListener;
        this.adMidrollInfo = adMidrollInfo;
    }

    @Override
    public void run() {
        ((Activity)midrollListener.playerView.context).runOnUiThread(new MidrollPlayTask(this));
    }
}
