/*
 * Runs the startup sequence: check the network, request broadcast info, check the app version,
 * make sure the required permissions are granted, play an intro video, then move on. onCreate
 * stops with an exit dialog when no network is available. Otherwise the version request's callback
 * calls versionListener, which either shows an update dialog or goes straight to checkPermissions.
 * If the permissions are granted the video starts; if any are missing PermissionActivity opens,
 * and its result is handled in onActivityResult. When the video finishes the network is checked
 * again, then the tutorial or main screen opens depending on a stored flag, and this activity
 * finishes.
 */
package com.zalraren.downloadapp.view.intro;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.WindowManager;
import android.widget.VideoView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.zalraren.downloadapp.R;
import com.zalraren.downloadapp.api.client.ApiClient;
import com.zalraren.downloadapp.api.model.version.AppVersionInfo;
import com.zalraren.downloadapp.network.retrofit.wiz.IRequestWiz;
import com.zalraren.downloadapp.utils.ActivityUtils;
import com.zalraren.downloadapp.utils.AppUtils;
import com.zalraren.downloadapp.utils.PrefManager;
import com.zalraren.downloadapp.utils.dialog.DialogUtils;
import com.zalraren.downloadapp.utils.net.NetworkStateManager;
import com.zalraren.downloadapp.view.MainActivity;
import com.zalraren.downloadapp.view.common.BaseActivity;
import com.zalraren.downloadapp.view.tutorial.Tutorial;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/***
 * Intro video play
 *  - 시스템 권한 확인
 *  - android 8.0~ audio focus 설정
 **/
public class IntroActivity extends BaseActivity {

    private VideoView videoView;
    private View      placeholderView;
    /**
     * Set from every version response, including one with no body, and read by the update dialog's
     * button to open the download URL.
     */
    private AppVersionInfo latestVersion = null;

    /**
     * isLastVersion is reached when a newer version exists. For a forced update the dialog has no
     * later button and cannot be cancelled, so the only way on is the update button, which opens
     * latestVersion's URL and finishes. An optional update adds a button that continues to
     * checkPermissions.
     */
    private final VersionCheckListener versionListener = new VersionCheckListener () {
        @Override
        public void isLastVersion(boolean isCoercionUpdate) {
            String update = (isCoercionUpdate) ? "최신 업데이트가 있습니다. 업데이트 후 이용해주세요." : "최신 업데이트가 있습니다. 업데이트하시겠습니까?";

            AlertDialog.Builder builder = new AlertDialog.Builder(IntroActivity.this, android.R.style.Theme_DeviceDefault_Light_Dialog_Alert);
            builder.setMessage(update).setTitle("업데이트").setCancelable(false).setPositiveButton("업데이트", (dialog, which) -> {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(latestVersion.getUrl()));
                startActivity(intent);
                finish();
            });

            if(!isCoercionUpdate) {
                builder.setNegativeButton("나중에", (di, i)->{
                    checkPermissions();
                    di.dismiss();
                });
            }

            builder.create().show();
        }

        @Override
        public void isSameVersion() {
            checkPermissions();
        }
    };

    /**
     * -1 marks no recorded position. onPause records the position and pauses the video.
     */
    private int videoPosition = -1;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_intro);

        // 변수 초기화
        init();

        // 네트웍 연결확인
        if(!NetworkStateManager.getInstance().isNetWorkAvailable(this)) {
            // Returning here skips the broadcast-info request and the version check, so closing
            // the dialog through exitWithoutNetwork is the only path left.
            DialogUtils.showAlertDialog(this, "네트워크 연결을 확인해주세요.", this::exitWithoutNetwork);
            return;
        }

        // 방송 정보 받아오기
        WizRequestUtil.getInstance().requestWizInfo();
        // apk 버전 확인 - 일반업데이트, 강제업데이트, 업데이트 취소 처리
        checkAppVersion(versionListener);
    }

    // 권한 허용 체크
    private void checkPermissions() {
        // Any exception from the permission check falls back to playing the video, the same as if
        // all permissions were granted.
        try {
            String[] perms = PermissionActivity.PERMISSIONS;
            boolean granted = true;

            // Stops at the first permission that is not granted; one missing permission is enough
            // to send the user to PermissionActivity.
            for (String perm : perms) {
                int check = ContextCompat.checkSelfPermission(this, perm);
                if (check != PackageManager.PERMISSION_GRANTED) {
                    granted = false;
                    break;
                }
            }

            if (granted) {
                //권한 획득 완료
                playIntroVideo();
            } else {
                //권한이 없는 경우, 권한 획득 화면 호출
                startActivityForResult(new Intent(this, PermissionActivity.class), PermissionActivity.REQ_CODE_PERMISSION);
            }
        } catch (Exception e) {
            playIntroVideo();
        }
    }

    private int getRawResourceId(String name) {
        String packageName = getPackageName();
        // getIdentifier returns 0 when no raw resource has that name.
        return getResources().getIdentifier(name, "raw", packageName);
    }

    private void exitWithoutNetwork(DialogInterface di, int index) {
        finish();
    }

    private boolean onVideoInfo(MediaPlayer mediaPlayer, int what, int extra) {
        // Hides the placeholder once the first video frame is rendered; returning false leaves the
        // info event unhandled by this listener.
        if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
            placeholderView.setVisibility(View.INVISIBLE);
        }

        return false;
    }

    // view init
    private void init() {
        placeholderView = findViewById(R.id.placeholder);
        videoView = findViewById(R.id.video);

        // WizRequestUtil RequestWiz Data 확인
        WizRequestUtil.getInstance().setRequestWizListener((key, obj) -> {
            if (obj instanceof Boolean){
                PrefManager.getInstance().putBooleanToSharedPref(this, key, (Boolean) obj);
            } else if (obj instanceof String){
                PrefManager.getInstance().putStringToSharedPref(this, key, (String) obj);
            } else if (obj instanceof Integer){
                PrefManager.getInstance().putIntegerToSharedPref(this, key, (Integer) obj);
            } else {
                PrefManager.getInstance().putObjectToSharedPref(this, key, obj);
            }
        });
    }

    private void onVideoPrepared(MediaPlayer mediaPlayer) {
        mediaPlayer.setOnInfoListener((mp, what ,extra) -> onVideoInfo(mp, what, extra));
    }

    private void exitOnVideoNetworkError(DialogInterface di, int index) {
        finish();
    }

    private void goToNextScreen() {
        // The flag is keyed by Tutorial's simple class name; when it reads false the tutorial
        // opens, otherwise the main screen. The finish() below keeps this activity out of the back
        // stack.
        boolean isTutorialSeen = PrefManager.getInstance().getBooleanFromSharedPref(this, Tutorial.class.getSimpleName());

        if(!isTutorialSeen) {
            ActivityUtils.startActivity(this, Tutorial.class);
        } else {
            ActivityUtils.startActivity(this, MainActivity.class);
        }

        finish();
    }

    private void onVideoCompleted(MediaPlayer mediaPlayer) {
        // 영상 끝났을 때 네트워크 연결 안되어 있으면 앱 종료
        if(!NetworkStateManager.getInstance().isNetWorkAvailable(this)) {
            DialogUtils.showAlertDialog(this, "네트워크 연결을 확인해주세요.", (di,index)->{
                exitOnVideoNetworkError(di, index);
            });
        } else {
            // Fullscreen is cleared so the next screen shows the system bars, and goToNextScreen
            // is posted to the current thread's looper so it runs after this completion callback
            // returns.
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);      //  시스템 바
            new Handler().post(this::goToNextScreen);
        }
    }

    public interface VersionCheckListener {
        void isLastVersion(boolean isCoercionUpdate);
        void isSameVersion();
    }

    private void checkAppVersion(VersionCheckListener listener) {
        // compareTo returning 1 means the server version is newer than the installed one.
        // "APP_VERSION" is stored false only in that case and true in every other case, including
        // a failed request, an empty body or a missing version string. All of those go on to
        // isSameVersion.
        ApiClient.buildRetrofit(ApiClient.COMMON_URL).create(IRequestWiz.class).requestAndroidVersion("android").enqueue(new Callback<AppVersionInfo>() {
            @Override
            public void onFailure(Call<AppVersionInfo> call, Throwable t) {
                PrefManager.getInstance().putBooleanToSharedPref(IntroActivity.this, "APP_VERSION", true);
                listener.isSameVersion();
            }

            @Override
            public void onResponse(Call<AppVersionInfo> call, Response<AppVersionInfo> response) {
                AppVersionInfo version = response.body();
                latestVersion = version;

                if(version != null) {
                    if(version.getVersion() != null) {
                        if(version.compareTo(AppUtils.getAppVersion(IntroActivity.this)) == 1) {
                            // 최신버전이 있습니다.
                            PrefManager.getInstance().putBooleanToSharedPref(IntroActivity.this, "APP_VERSION", false);
                            listener.isLastVersion(version.isCoercionUpdate());
                        } else {
                            // 최신버전이 없습니다.(최신버전입니다.)
                            PrefManager.getInstance().putBooleanToSharedPref(IntroActivity.this, "APP_VERSION", true);
                            listener.isSameVersion();
                        }
                    } else {
                        PrefManager.getInstance().putBooleanToSharedPref(IntroActivity.this, "APP_VERSION", true);
                        listener.isSameVersion();
                    }
                } else {
                    // A response with no body is treated as current, like a failed request.
                    PrefManager.getInstance().putBooleanToSharedPref(IntroActivity.this, "APP_VERSION", true);
                    listener.isSameVersion();
                }
            }
        });
    }

    // intro video play
    private void playIntroVideo() {
        int id = getRawResourceId("app_intro");
        // Builds an android.resource URI from the package name and the numeric raw id, so the
        // video is read from the app's own resources.
        Uri videoUri = Uri.parse("android.resource://" + getPackageName() + "/" + id);
        videoView.setVideoURI(videoUri);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // AUDIOFOCUS_NONE on Android 8.0 and later lets the intro play without taking audio
            // focus from other apps.
            videoView.setAudioFocusRequest(AudioManager.AUDIOFOCUS_NONE);   //dual audio play 되도록 set
        }

        // The info listener is attached only once the player is prepared, because it is set on the
        // MediaPlayer handed to onVideoPrepared.
        videoView.setOnPreparedListener(mp -> onVideoPrepared(mp));
        videoView.setOnCompletionListener(mp -> onVideoCompleted(mp));

        videoView.start();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if(requestCode == PermissionActivity.REQ_CODE_PERMISSION) {
            // Only the permission request code is handled: RESULT_OK starts the video,
            // RESULT_CANCELED ends the intro, and any other result code leaves the screen as it
            // is.
            if(resultCode == RESULT_OK) {
                // 권한 획득
                playIntroVideo();
            } else if(resultCode == RESULT_CANCELED) {
                // 권한 취소
                finish();
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if(videoView != null) {
            videoPosition = videoView.getCurrentPosition();
            videoView.pause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if(videoView != null) {
            // Resumes from the position saved in onPause; before any pause, videoPosition still
            // holds its initial -1.
            videoView.seekTo(videoPosition);
            videoView.start();
        }
    }
}
