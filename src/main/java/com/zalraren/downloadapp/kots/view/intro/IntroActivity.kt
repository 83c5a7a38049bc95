/*
 * Runs the launch screen: after a network check it starts three server requests together, for
 * shared settings, the app version and the ad settings, and stores their results in shared
 * preferences. The version result drives the flow: an update dialog or a permission check, then
 * the intro video, then the opening ad, whose finish callback opens the tutorial or the main
 * screen. A missing permission detours through PermissionActivity, whose result either resumes the
 * flow at the video or closes the screen. The pause and resume overrides keep the video position
 * across interruptions until playback completes.
 */
package com.zalraren.downloadapp.kots.view.intro

import android.Manifest
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.media.AudioManager
import android.media.MediaPlayer
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.core.net.toUri
import androidx.databinding.DataBindingUtil
import app.databinding.IntroActivityBinding
import dialog.AlertDialogHelper
import app.resources.LayoutIds
import app.resources.StringResIds
import ads.util.AppInfoUtil
import ads.util.IntentNavigator
import ads.util.NativeAdManager
import ads.util.PrefsStore
import network.RetrofitProvider
import com.zalraren.downloadapp.kots.MainActivity
import com.zalraren.downloadapp.kots.network.vo.setting.AdConfigVo
import com.zalraren.downloadapp.kots.network.vo.setting.VersionVo
import com.zalraren.downloadapp.kots.tutorial.TutorialActivity
import com.zalraren.downloadapp.kots.utils.net.NetworkStateManager
import com.zalraren.downloadapp.kots.view.common.BaseActivity
import com.zalraren.downloadapp.network.retrofit.wiz.IRequestWiz
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class IntroActivity : BaseActivity() {
    /**
     * Set by the version response and read later by the update dialog buttons for the store URL;
     * it stays null if the body was null or the request failed.
     */
    private var versionVo: VersionVo? = null
    private var permissionLauncher: ActivityResultLauncher<Intent>? = null
    private lateinit var binding: IntroActivityBinding
    private val openingAdManager = OpeningAdManager(this@IntroActivity)
    /**
     * Playback position in milliseconds saved on pause; -1 means nothing saved. For example,
     * pausing at 12000 stores 12000, and the next resume seeks there and resets it to -1.
     */
    private var videoPosition = -1
    /**
     * Once set by the completion listener, onResume stops restarting the video.
     */
    private var videoCompleted = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The launcher is registered before any request starts, so the permission step can already
        // launch it. RESULT_OK from PermissionActivity goes straight to the video without checking
        // permissions again; any other result closes the screen.
        permissionLauncher = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { result: ActivityResult ->
            if (result.resultCode == RESULT_OK) {
                playIntroVideo()
            } else {
                this@IntroActivity.finish()
            }
        }
        binding = DataBindingUtil.setContentView(this, LayoutIds.activity_intro)
        // The ad manager calls this when it is done, so leaving the intro always goes through
        // nextScreen.
        openingAdManager.onMoveToNext = { nextScreen() }
        NativeAdManager.createEndingAd(this@IntroActivity)

        // 위즈정보 요청 리스너 설정
        setupWizListener()
        // Without a network nothing is requested, and confirming the dialog closes the screen.
        if (!NetworkStateManager.isNetworkAvailable(this)) {
            AlertDialogHelper.showAlertDialog(
                this@IntroActivity,
                resources.getString(StringResIds.text_network_check)
            ) { _: DialogInterface?, _: Int -> finish() }
        } else {
            // These three calls run independently; only the version check feeds the screen flow,
            // while the other two only write preferences.
            WizRequestUtil.requestWizInfo()
            checkAppVersion(versionListener)
            fetchAdConfig()
        }
    }

    private fun setupWizListener() {
            WizRequestUtil.setRequestWizListener(object : WizRequestUtil.RequestWizListener {
                // Each value is stored with the typed setter for its runtime type; a value that is
                // not Boolean, String or Int, including null, goes to the object setter.
                override fun onResponse(prefKey: String, responseValue: Any?) {
                    // 여기서 SharedPreferences에 responseValue가 타입별로 들어간다.
                    if (responseValue is Boolean) PrefsStore.putBooleanToSharedPref(
                        this@IntroActivity,
                        prefKey,
                        responseValue
                    )
                    else if (responseValue is String) PrefsStore.putStringToSharedPref(
                        this@IntroActivity,
                        prefKey,
                        responseValue
                    )
                    else if (responseValue is Int) PrefsStore.putIntegerToSharedPref(
                        this@IntroActivity,
                        prefKey,
                        responseValue
                    )
                    else PrefsStore.putObjectToSharedPref(this@IntroActivity, prefKey, responseValue)
                }
            })
        }

    override fun onDestroy() {
        super.onDestroy()
        // Clearing the launcher makes a later checkPermissions call finish the screen instead of
        // launching.
        permissionLauncher = null
        openingAdManager.cancel()
    }

    override fun onStart() {
        super.onStart()
    }

    override fun onStop() {
        super.onStop()
    }

    override fun onPause() {
        super.onPause()
        // The position is saved only if the video was actually playing, so a pause before playback
        // starts leaves the -1 marker in place.
        if (binding.video.isPlaying) {
            videoPosition = binding.video.currentPosition
            binding.video.pause()
        }
    }

    override fun onResume() {
        super.onResume()
        if (!videoCompleted) {
            if (videoPosition >= 0) binding.video.seekTo(videoPosition)
            binding.video.start()
            videoPosition = -1
        }
    }

    private fun playIntroVideo() {
        // Builds a raw resource URI from the package name and the id looked up by name;
        // getIdentifier returns 0 if no raw resource has that name.
        val introVideoUri = 
            "android.resource://${packageName}/${getRawResourceId("app_intro")}".toUri()
        binding.video.apply {
            setVideoURI(introVideoUri)
            // AUDIOFOCUS_NONE lets the video play without requesting audio focus from other apps.
            setAudioFocusRequest(AudioManager.AUDIOFOCUS_NONE)
            setOnPreparedListener { mp: MediaPlayer ->
                mp.setOnInfoListener { _: MediaPlayer?, what: Int, _: Int ->
                    if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
                        binding.videoPlaceholder.visibility = View.INVISIBLE
                        binding.placeholder.visibility = View.INVISIBLE
                        openingAdManager.loadAd()
                    }
                    false
                }
            }
            // At the end the placeholder returns, and the network is checked again before showing
            // the ad, since the ad manager's finish callback is what moves on to the next screen.
            setOnCompletionListener {
                videoCompleted = true
                binding.videoPlaceholder.visibility = View.VISIBLE
                if (!NetworkStateManager.isNetworkAvailable(this@IntroActivity)) {
                    AlertDialogHelper.showAlertDialog(
                        this@IntroActivity,
                        resources.getString(StringResIds.text_network_check)
                    ) { _: DialogInterface?, _: Int -> finish() }
                } else openingAdManager.showAdIfAvailable()
            }
        }.start()
    }

    private fun getRawResourceId(resName: String?): Int {
        return resources.getIdentifier(resName, "raw", packageName)
    }

    /**
     * Created lazily on first use, which is the checkAppVersion call in onCreate.
     */
    private val versionListener by lazy {
        object : VersionCheckListener {
            override fun isLastVersion(isCoercionUpdate: Boolean) {
                val message = resources.getString(if (isCoercionUpdate) StringResIds.update_force_message else StringResIds.update_notice_message)

                // A forced update offers a single button that opens the store URL and closes the
                // app, so the user has no way to continue.
                if (isCoercionUpdate) {
                    AlertDialogHelper.showAlertDialog(
                        this@IntroActivity, resources.getString(StringResIds.update_text), message,
                        resources.getString(StringResIds.update_text),
                        { _, _ ->
                            this@IntroActivity.startActivity(
                                Intent(Intent.ACTION_VIEW, Uri.parse(versionVo?.url))
                            )
                            this@IntroActivity.finish()
                        }
                    )
                } else {
                    // An optional update has a second button that dismisses the dialog and
                    // continues through the permission check, the same path as isSameVersion.
                    AlertDialogHelper.showAlertDialog(
                        this@IntroActivity,
                        resources.getString(StringResIds.update_text),
                        message,
                        resources.getString(StringResIds.update_text),
                        { _, _ ->
                            this@IntroActivity.startActivity(
                                Intent(Intent.ACTION_VIEW, Uri.parse(versionVo?.url)))
                            this@IntroActivity.finish()
                        },
                        resources.getString(StringResIds.update_later_text),
                        { dialogInterface, _ ->
                            checkPermissions()
                            dialogInterface.dismiss()
                        }
                    )
                }
            }

            override fun isSameVersion() {
                checkPermissions()
            }
        }
    }

    private fun nextScreen() {
        // The key is a one-element list joined to a string, so it equals the tutorial class's
        // simple name. If that flag reads false the tutorial opens, otherwise the main screen;
        // finish then takes the intro off the back stack.
        if (!PrefsStore.getBooleanFromSharedPref(this@IntroActivity, listOf(TutorialActivity::class.java.simpleName).joinToString())) {
            IntentNavigator.startActivity(this@IntroActivity, TutorialActivity::class.java)
        } else {
            IntentNavigator.startActivity(this@IntroActivity, MainActivity::class.java)
        }
        finish()
    }

    private fun checkPermissions() {
        // Permissions are checked in array order and the loop stops at the first one not granted;
        // only when all three are granted does the video start directly.
        for (permission in PERMISSIONS) {
            if (ContextCompat.checkSelfPermission(this@IntroActivity, permission) != PackageManager.PERMISSION_GRANTED) {
                // 권한이 있는지 검사하여서 권한이 없다면 권한 획득 액티비티 클래스를 실행시킵니다.
                val intent = Intent(this@IntroActivity, PermissionActivity::class.java)
                // If the launcher has already been cleared by onDestroy, the screen closes
                // instead.
                permissionLauncher?.launch(intent) ?: finish()
                return
            }
        }
        playIntroVideo()
    }

    /**
     * 광고 설정 데이터 받아오기 및 저장
     */
    private fun fetchAdConfig() {
        val iRequestWiz: IRequestWiz = RetrofitProvider.buildRetrofit("https://control.example/").create(IRequestWiz::class.java)
        iRequestWiz.requestAdConfig().enqueue(object : Callback<AdConfigVo> {
            override fun onResponse(call: Call<AdConfigVo>, response: Response<AdConfigVo>) {
                // A null body is treated like a failure: both ad flags are stored as false.
                response.body()?.let { adConfig ->
                    saveAdConfig(adConfig.useOpeningAd, adConfig.useEndingAd)
                } ?: saveAdConfig(false, false)
            }

            override fun onFailure(call: Call<AdConfigVo>, t: Throwable) {
                // 실패 시 기본값으로 저장
                saveAdConfig(false, false)
            }
        })
    }

    /**
     * 광고 설정값을 SharedPreferences에 저장
     */
    private fun saveAdConfig(useOpeningAd: Boolean, useEndingAd: Boolean) {
        // Both flags are always written together, so a reader sees either both server values or
        // both defaults.
        PrefsStore.putBooleanToSharedPref(this@IntroActivity, "USE_OPENING_AD", useOpeningAd)
        PrefsStore.putBooleanToSharedPref(this@IntroActivity, "USE_ENDING_AD", useEndingAd)
    }

    /**
     * 서버의 앱버전을 조회하여 비교 결과를 리스너로 전달합니다.
     */
    // FIXME : callback 이다. Async/await pattern 권장
    private fun checkAppVersion(listener: VersionCheckListener) {
        val iRequestWiz: IRequestWiz = RetrofitProvider.buildRetrofit("https://control.example/").create(IRequestWiz::class.java)
        iRequestWiz.requestAndroidVersion("android").enqueue(
            object : Callback<VersionVo> {
                override fun onResponse(call: Call<VersionVo>, response: Response<VersionVo>) {
                    // The body is kept in the field for the dialog's URL. Every path below writes
                    // APP_VERSION and calls the listener exactly once.
                    versionVo = response.body()
                    if (versionVo != null) {
                        // A body that has no version or no URL cannot drive an update, so it is
                        // treated as current and startup continues.
                        if (versionVo?.version == null || versionVo?.url == null) {
                            PrefsStore.putBooleanToSharedPref(this@IntroActivity, "APP_VERSION", true)
                            listener.isSameVersion()
                            return
                        }

                        // Only a comparison result of exactly 1 counts as needing an update; 0, -1
                        // or any other value take the no-update branch.
                        val isLastAppVersion = versionVo!!.compareTo(AppInfoUtil.getAppVersion(this@IntroActivity)) == 1
                        // 최신버전이 업데이트가 필요한 버전인 경우.
                        if (isLastAppVersion) {
                            PrefsStore.putBooleanToSharedPref(this@IntroActivity, "APP_VERSION", false)
                            listener.isLastVersion(versionVo!!.isCoercionUpdate)
                        } else {  // 업데이트가 필요없는 최신버전인 경우.
                            PrefsStore.putBooleanToSharedPref(this@IntroActivity, "APP_VERSION", true)
                            listener.isSameVersion()
                        }
                    } else {
                        PrefsStore.putBooleanToSharedPref(this@IntroActivity, "APP_VERSION", true)
                        listener.isSameVersion()
                    }
                }

                override fun onFailure(call: Call<VersionVo>, t: Throwable) {
                    // A failed request never blocks startup: it is stored and reported the same
                    // way as a matching version.
                    PrefsStore.putBooleanToSharedPref(this@IntroActivity, "APP_VERSION", true)
                    listener.isSameVersion()
                }
            })
    }

    /**
     * Receives the version check result: an update to offer, forced or optional, or no update, in
     * which case startup continues to permissions and the video.
     */
    interface VersionCheckListener {
        /**
         * 앱정보가 최근 버전인 경우 현재 버전과의 비교 호출하는 메소드
         * @param isCoercionUpdate 강제 업데이트 여부
         */
        fun isLastVersion(isCoercionUpdate: Boolean)

        /**
         * 앱정보가 최근 버전인 경우 - 업데이트가 필요없는 최신 버전경우.
         */
        fun isSameVersion()
    }

    companion object {
        /**
         * Only these three permissions are checked; if any one of them is not granted,
         * PermissionActivity opens.
         */
        private val PERMISSIONS = arrayOf(
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.RECORD_AUDIO
        )
    }
}
