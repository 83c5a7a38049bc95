/*
 * Builds and posts the status-bar notifications for VOD downloads on a single low-importance
 * channel. sendNotification prepares a progress builder in a static field without posting it.
 * setProgress then updates that same builder and posts it under the VOD's notification id,
 * throttled by a static timestamp. pauseNotification replaces the shared builder with a
 * cancel-state one, and finishDownload posts a separate completion notice that opens the saved
 * file. Because every post uses vodContent.getNotiId(), a later notice for the same VOD replaces
 * the earlier one.
 */
package com.zalraren.downloadapp.utils.download;

import app.resources.DrawableResources;
import app.resources.StringResIds;

import ads.util.TextFormatter;

import app.download.local.StorageManager;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.SystemClock;

import com.zalraren.downloadapp.kots.widget.vodDetail.VodVo;
import com.zalraren.downloadapp.view.menu.myvod.MyVodActivity;

import java.util.Calendar;

/**
 * 파일 다운로드 시에 상태바에 표시될 Notification 매니저 클래스입니다.
 *
 * <p>알림 채널 생성, 진행률 갱신, 다운로드 완료·일시정지·취소 시 알림 표시를 담당합니다.</p>
 */
public class DownloadNotification {

    // -------------------------------------------------------------------------
    //  상수
    // -------------------------------------------------------------------------

    public @interface Channel {
        /**
         * An annotation type used only to hold the channel id constant; the id, upper-cased, also
         * serves as the channel's display name.
         */
        String DOWNLOAD = "download";
    }

    /** 다운로드 알림에서 사용되는 PendingIntent 요청 코드. */
    public static final int DOWN_REQ_CODE = 100;

    // -------------------------------------------------------------------------
    //  정적 변수
    // -------------------------------------------------------------------------

    private static Notification.Builder builder;
    /**
     * Created lazily by getInstance; sendNotification is the only instance method, and every other
     * method is static.
     */
    private static DownloadNotification instance;
    /** 마지막으로 진행률 알림을 발송한 시각(밀리초). 빈도 제한에 사용됩니다. */
    private static long lastProgressTime = 0;

    // -------------------------------------------------------------------------
    //  Private 헬퍼
    // -------------------------------------------------------------------------

    private static NotificationManager getNotificationManager(Context context) {
        return (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    private static int getSmallIconRes() {
        return DrawableResources.ic_notification;
    }

    // -------------------------------------------------------------------------
    //  Public 정적 메서드
    // -------------------------------------------------------------------------

    /**
     * 알림 채널을 생성합니다. Android O 이상에서 알림을 표시하려면 채널이 필요합니다.
     */
    public static void createChannel(Context context) {
        // NotificationChannel and the two-argument Notification.Builder used in this class need
        // API 26, so this must run on Android O or higher before any notify call.
        NotificationChannel notificationChannel = new NotificationChannel(
                Channel.DOWNLOAD,
                Channel.DOWNLOAD.toUpperCase(),
                NotificationManager.IMPORTANCE_LOW);
        notificationChannel.setDescription("Download Notification");
        notificationChannel.setLockscreenVisibility(Notification.VISIBILITY_PRIVATE);
        notificationChannel.setLightColor(Color.GRAY);
        // No sound, lights or vibration, so frequent progress reposts stay silent.
        notificationChannel.setSound(null, null);
        notificationChannel.enableLights(false);
        notificationChannel.enableVibration(false);
        getNotificationManager(context).createNotificationChannel(notificationChannel);
    }

    /**
     * 지정된 ID의 알림을 제거합니다.
     */
    public static void deleteNotification(Context context, int notiId) {
        // VodDownloadTask calls this just before finishDownload posts under the same id, so the
        // completion notice takes the place of the progress one.
        getNotificationManager(context).cancel(notiId);
    }

    /**
     * 다운로드 완료 알림을 표시합니다.
     *
     * <p>알림 탭 시 다운로드된 파일을 재생할 수 있도록 PendingIntent를 설정합니다.</p>
     *
     * @param context    앱 컨텍스트
     * @param id         알림 채널 ID
     * @param vodContent 다운로드가 완료된 VOD 정보
     */
    public static void finishDownload(Context context, String id, VodVo vodContent) {
        Intent fileIntent = new Intent(Intent.ACTION_VIEW);
        // Resolves the saved file through scoped storage by its download name.
        Uri scopedUri = StorageManager.getInstance().getScopedFileUri(context, vodContent.getDownloadName());
        fileIntent.setDataAndType(scopedUri, "video/*");
        // The read grant lets whichever app handles the view intent open this content URI.
        fileIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

        PendingIntent pendingIntent;
        // From Android 12 a PendingIntent must declare its mutability, so FLAG_IMMUTABLE is used
        // there; older versions use FLAG_UPDATE_CURRENT.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.S) {
            pendingIntent = PendingIntent.getActivity(context, DOWN_REQ_CODE, fileIntent, PendingIntent.FLAG_IMMUTABLE);
        } else {
            pendingIntent = PendingIntent.getActivity(context, DOWN_REQ_CODE, fileIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        }

        // A local builder, separate from the static one, so later setProgress calls leave the
        // completion notice untouched.
        Notification.Builder builder = new Notification.Builder(context, id);

        // The title reads "[itemType] programTitle contentNumber", with the number formatted by
        // noZeroContentNum, the same as in pauseNotification and sendNotification; auto-cancel
        // removes the notice on tap.
        builder.setContentText(context.getResources().getString(StringResIds.download_status_success))
                .setContentTitle("[" + vodContent.getItemType() + "] " + vodContent.getProgramTitle() + " " + TextFormatter.INSTANCE.noZeroContentNum(vodContent.getContentNumber()))
                .setContentIntent(pendingIntent)
                .setOnlyAlertOnce(true)
                .setWhen(Calendar.getInstance().getTimeInMillis())
                .setSound(null)
                .setVibrate(null)
                .setSmallIcon(getSmallIconRes())
                .setAutoCancel(true);

        // Posting under the VOD's notification id replaces any notice already shown with that id.
        getNotificationManager(context).notify(vodContent.getNotiId(), builder.build());
    }

    public static DownloadNotification getInstance() {
        // Lazy creation with no locking.
        if (instance == null) instance = new DownloadNotification();
        return instance;
    }

    /**
     * 다운로드 일시정지/취소 시 알림을 표시합니다.
     */
    public static void pauseNotification(Context context, VodVo vodContent) {
        Intent intent = new Intent(context, MyVodActivity.class);
        // Tapping opens MyVodActivity; CLEAR_TOP together with SINGLE_TOP brings an existing
        // instance forward instead of stacking a new one.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);

        PendingIntent pendingIntent;
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.S) {
            pendingIntent = PendingIntent.getActivity(context, DOWN_REQ_CODE, intent, PendingIntent.FLAG_IMMUTABLE);
        } else {
            pendingIntent = PendingIntent.getActivity(context, DOWN_REQ_CODE, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        }

        // Replaces the shared static builder, so a later setProgress would post this cancel-state
        // notice again.
        builder = new Notification.Builder(context, Channel.DOWNLOAD);
        builder.setContentTitle("[" + vodContent.getItemType() + "] " + vodContent.getProgramTitle() + " " + TextFormatter.INSTANCE.noZeroContentNum(vodContent.getContentNumber()))
                .setContentText(context.getResources().getString(StringResIds.download_status_cancel))
                .setSmallIcon(getSmallIconRes())
                .setContentIntent(pendingIntent)
                .setAutoCancel(false);

        getNotificationManager(context).notify(vodContent.getNotiId(), builder.build());
    }

    /**
     * 다운로드 진행률 알림을 갱신합니다.
     *
     * <p>너무 잦은 알림 갱신을 방지하기 위해 700ms 간격으로 제한됩니다.</p>
     *
     * @param context     앱 컨텍스트
     * @param progress    진행률 값 (0~100, -1 이면 진행률 갱신 없이 알림만 다시 표시)
     * @param vodContent  다운로드 중인 VOD 정보
     */
    public static void setProgress(Context context, int progress, VodVo vodContent) {
        long currentTime = SystemClock.elapsedRealtime();
        // Skips any call within 700 ms of the last progress post; e.g. with the last post at
        // 10,000 ms, a call at 10,500 returns while one at 10,800 proceeds. The timestamp is
        // static, so all downloads share it.
        if (lastProgressTime != 0 && currentTime - lastProgressTime < 700) {
            return;
        }

        // A progress of -1 reposts the builder unchanged and does not move the timestamp.
        if (progress != -1) {
            // Clears the default sound and vibration, and shows the value both as a bar out of 100
            // and as text; e.g. 42 becomes "42%".
            builder.setDefaults(0)
                    .setProgress(100, progress, false)
                    .setSound(null)
                    .setVibrate(null)
                    .setContentText(String.valueOf(progress) + "%");
            lastProgressTime = currentTime;
        }

        // Requires the builder to have been set by sendNotification or pauseNotification; a
        // download's progress notice is first posted here.
        getNotificationManager(context).notify(vodContent.getNotiId(), builder.build());
    }

    // -------------------------------------------------------------------------
    //  Public 인스턴스 메서드
    // -------------------------------------------------------------------------

    /**
     * 다운로드 진행 알림의 빌더를 생성합니다.
     *
     * @param context    앱 컨텍스트
     * @param channelId  알림 채널 ID
     * @param vodContent 다운로드할 VOD 정보
     */
    public void sendNotification(Context context, String channelId, VodVo vodContent) {
        Intent intent = new Intent(context, MyVodActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);

        PendingIntent pendingIntent;
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.S) {
            pendingIntent = PendingIntent.getActivity(context, DOWN_REQ_CODE, intent, PendingIntent.FLAG_IMMUTABLE);
        } else {
            pendingIntent = PendingIntent.getActivity(context, DOWN_REQ_CODE, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        }

        // Only builds the notice; nothing is posted until setProgress updates and posts this
        // static builder.
        builder = new Notification.Builder(context, channelId);
        builder.setWhen(Calendar.getInstance().getTimeInMillis())
                .setContentIntent(pendingIntent)
                .setSound(null)
                .setContentTitle("[" + vodContent.getItemType() + "] " + vodContent.getProgramTitle() + " " + TextFormatter.INSTANCE.noZeroContentNum(vodContent.getContentNumber()))
                .setSmallIcon(getSmallIconRes())
                .setVibrate(null);
    }
}
