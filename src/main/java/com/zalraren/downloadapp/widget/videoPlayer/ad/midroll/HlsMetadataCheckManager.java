/*
 * Plays a stream muted in a separate ExoPlayer only to receive its timed metadata, passing each
 * metadata event to ADMidRollUtil for mid-roll ad timing. start builds the player and data source
 * factory on first use, then chooses an HLS source when the URL contains ".m3u8" and a progressive
 * source otherwise. release detaches the listener and frees the player, so a later start builds a
 * new one.
 */
package com.zalraren.downloadapp.widget.videoPlayer.ad.midroll;

import app.resources.StringResIds;
import app.log.Logger;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;

import androidx.media3.common.MediaItem;
import androidx.media3.common.Metadata;
import androidx.media3.common.Player;
import androidx.media3.common.util.Util;
import androidx.media3.datasource.DataSource;
import androidx.media3.datasource.DefaultDataSourceFactory;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.exoplayer.hls.HlsMediaSource;
import androidx.media3.exoplayer.source.MediaSource;
import androidx.media3.exoplayer.source.ProgressiveMediaSource;

/**
 * HLS Mid-ROLL 광고 삽입 Time을 체크하는 Manager 클래스
 * ExoPlayer의 메타데이터 정보 수신
 */
public class HlsMetadataCheckManager implements Player.Listener {
    //Tag
    private final String tag = "HlsMetadataCheckManager";

    private final Context context;
    private ExoPlayer player;
    private MediaSource mediaSource;
    private DataSource.Factory dataSourceFactory;
    private Handler handler;

    public HlsMetadataCheckManager(Context _context) {
        context = _context;
        // The no-argument Handler binds to the calling thread's Looper, so the manager must be
        // constructed on a thread that has one.
        handler = new Handler();
    }

    @Override
    public void onMetadata(Metadata metadata) {
        Logger.INSTANCE.print(tag, "onMetadata", "onMetadata");
        // ExoPlayer invokes this for each metadata event it reads from the stream.
        ADMidRollUtil.getInstance().updateADMidrollInfo(metadata, true);
    }

    public void release() {

        Logger.INSTANCE.print(tag, "release");
        if (player != null) {
            player.removeListener(this);
            player.release();
            // Clearing the reference makes the next start build a new player rather than reuse a
            // released one.
            player = null;
        }
        if (handler != null) {
            handler = null;
        }
    }

    public void start(String url) {
        // The player and factory are reused across start calls; only the media source is replaced.
        if (player == null) {
            player = new ExoPlayer.Builder(context).build();
            player.addListener(this);
            //Player audio on/off 0.0F off, 1.0F on
            player.setVolume(0.0F);
            dataSourceFactory = new DefaultDataSourceFactory(context,
                    Util.getUserAgent(context, context.getResources().getString(StringResIds.app_name)));
        }

        // Example: a URL ending in playlist.m3u8?token=1 contains ".m3u8" and gets an HLS source,
        // while a URL ending in .mp4 gets a progressive one.
        if (url.contains(".m3u8"))
            mediaSource = new HlsMediaSource.Factory(dataSourceFactory)
                    .createMediaSource(MediaItem.fromUri(Uri.parse(url)));
        else
            mediaSource = new ProgressiveMediaSource.Factory(dataSourceFactory)
                    .createMediaSource(MediaItem.fromUri(Uri.parse(url)));

        // Replaces whatever source was playing before, then prepares and starts playback.
        player.setMediaSource(mediaSource);
        player.prepare();
        player.setPlayWhenReady(true);
    }
}
