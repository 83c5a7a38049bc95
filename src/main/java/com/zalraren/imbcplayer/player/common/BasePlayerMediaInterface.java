/*
 * Abstract contract that a concrete player fills in. It covers playback control and position
 * queries, ad actions, screen mode, captions, picture-in-picture, the visibility of block screens
 * and dialogs, and callbacks for each ExoPlayer state. It also holds state shared with callers:
 * the ExoPlayer instance, the play URL, ad counters and texts, and one optional TimeListener for
 * per-second callbacks. Views such as VodPlayerView reach the player through getPlayer and call
 * these methods for replay, payment, pause and caption changes.
 */
package com.zalraren.imbcplayer.player.common;

import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.ui.PlayerView;

// player와 관련된 API
public abstract class BasePlayerMediaInterface {
    public abstract void pause(); //일시정지
    public abstract void start(); //재생시작
    public abstract void stop(); //정지
    public abstract void release();
    public abstract void seekTo(long position);
    public abstract long getCurrentPosition();//get current position of video
    public abstract long getDuration(); //get total duration of video
    public abstract boolean isPlaying();//get whether video is playing or not

    public abstract void setVolume(float left, float right);
    public abstract void changeVideoQuality();
    public abstract void playPreRoll();

    public abstract void makePortraitScreen(); // 세로모드 설정
    public abstract void makeFullscreen(); // 가로모드 설정
    public abstract void toggleCaption(boolean style); // 캡션설정

    public abstract void makePlayerPip(); // pip 설정
    public abstract void onTime(long second);

    public abstract void clickADLink();
    public abstract void clickSkipAD();

    public abstract void onProgressChanged(long currentPosition, int index, boolean fromAd);
    public abstract void setPlayer(PlayerView player);
    public abstract void onPlayerStateEnded();
    public abstract void onPlayerStateBuffering();
    public abstract void onPlayerStateReady();
    public abstract void onPlayerStateIDLE();

    public abstract void prepare();
    public abstract void clickReplay();

    public abstract void clickPayment();

    public abstract void setGEO_BLOCK_Visibility(int visibility);
    public abstract void setCopyRight_BLOCK_Visibility(int visibility);
    public abstract void setAGE_AUTH_Visibility(int visibility);
    public abstract void setAGE_BLOCK_Visibility(int visibility);
    public abstract void setNetworkDialog_Visibility(int visibility);
    public abstract void setSetting_Visibility(int visibility);

    /**
     * Never assigned in this class, so getPlayer returns null until a subclass sets it. Callers
     * such as VodPlayerView's seek handling read position and duration from it directly.
     */
    protected ExoPlayer exoPlayer;

    // 재생
    public String playURL = "";                 // 재생 URL
    public String fromAd = "";

    // 광고
    public int mCurrentAdPosition = 0;
    public int mTotalADCount = 0;
    public int offsetADTime = 0;
    public String noticeADCount;
    public String adMidRollNextProgramTitle;

    /**
     * Holds a single listener, so each call replaces the previous one.
     */
    public void setTimeListener(TimeListener timeListener) {
        this.timeListener = timeListener;
    }

    /**
     * Public as well as settable through the setter, so it is null until one of them assigns it.
     */
    public TimeListener timeListener;
    public TimeListener getTimeListener() {
        return timeListener;
    }

    public ExoPlayer getPlayer() {
        return exoPlayer;
    }

    // onTime 콜백 인터페이스
    public interface TimeListener {
        void onTime(long second);
    }
}
