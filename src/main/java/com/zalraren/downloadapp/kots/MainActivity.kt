/*
 * Hosts the app's four main tabs: a non-swipeable ViewPager2 driven by a bottom navigation bar,
 * plus a top bar that slides away shortly after start. onCreate must set the data binding first,
 * because every view access goes through requiredBinding, which throws while binding is null. It
 * then checks the security provider, sets up FCM and analytics, warns about mobile data, tries
 * auto-login, builds the views and starts routing deep links. Back presses may show an ending
 * dialog. Teardown pauses downloads and logs out unless auto-login is on. A shared per-tab banner
 * flag array decides the banner state on each tab switch.
 */
package com.zalraren.downloadapp.kots

import android.animation.Animator
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import androidx.databinding.DataBindingUtil
import login.LoginManager
import app.databinding.MainActivityBinding
import app.download.local.MyVodDownloadManager
import app.log.ClickLogger
import app.log.Logger
import app.resources.LayoutIds
import app.resources.ViewIds
import ads.util.NativeAdManager
import ads.util.PrefsStore
import com.google.android.gms.security.ProviderInstaller
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.messaging.FirebaseMessaging
import com.zalraren.downloadapp.kots.deeplink.DeepLinkManager
import com.zalraren.downloadapp.kots.utils.dialog.EndingDialog
import com.zalraren.downloadapp.kots.utils.net.NetworkStateManager
import com.zalraren.downloadapp.kots.view.common.BaseActivity

class MainActivity : BaseActivity() , ProviderInstaller.ProviderInstallListener {
    private var binding: MainActivityBinding? = null

    // binding 이 없으면 IllegalArgumentException 을 던진다
    private val requiredBinding: MainActivityBinding
        get() = requireNotNull(binding)

    /**
     * Resolved on first access and then cached, so getBannerAdContainer must not run before
     * onCreate sets the binding.
     */
    private val bannerAdContainerLazy: Lazy<LinearLayout> = lazy { requiredBinding.adViewContainer.root }

    override fun getBannerAdContainer(): ViewGroup = bannerAdContainerLazy.value
    /**
     * 현재 선택된 탭에서 배너 광고를 보여야 하는지 반환합니다.
     *
     * @return 현재 탭에서 배너 광고가 요청된 상태이면 true
     */
    val isCurrentTabBannerVisible: Boolean
        get() {

            // The pager index is 0..NUM_PAGES-1, which matches the size of bannerAdVisiblePerTab.
            val position =requiredBinding.container.getCurrentItem()
            return bannerAdVisiblePerTab!![position]
        }


    /**
     * 구글 설정 에러 발생 시 재 구성 하기 위한 변수.
     */
    private var needsProviderReinstall = false

    override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?,
    ) {
        // A result with request code 1 only sets a flag; the provider install is retried later in
        // onPostResume.
        super.onActivityResult(requestCode, resultCode, data)

        // Set the flag for any further onPostResume() calls.
        if (requestCode == 1) {
            needsProviderReinstall = true
        }
    }



    /**
     * 파이어베이스 FCM 토큰을 가지고 오는 함수
     */
    private fun initFirebaseMessaging() {

        // The token arrives asynchronously and is only logged: on failure the exception text, on
        // success the token itself.
        FirebaseMessaging.getInstance().getToken().addOnCompleteListener { task ->
            if (!task.isSuccessful) {
                Logger.print(
                    MainActivity::class.java.simpleName,
                    "getInstanceId failed", task.getException().toString()
                )
            } else {
                val token = task.getResult()
                Logger.print(MainActivity::class.java.simpleName, "token = $token")
            }
        }

        // Turns on automatic FCM initialization, so token generation no longer waits for an
        // explicit request.
        FirebaseMessaging.getInstance().setAutoInitEnabled(true)


      // Logs the first-screen event for tab 0, which is the home name, with no parameters.
      FirebaseAnalytics.getInstance(baseContext).logEvent(screenNameForTab(0), null)
    }

    /**
     * 탭 위치에 해당하는 첫화면 이벤트 이름
     */
    private fun screenNameForTab(firstPosition: Int): String {
        // Tab 1 is category, 2 search and 3 my; any other value, including 0, falls back to the
        // home event name.
        return when (firstPosition) {
            1 -> "카테고리첫화면"
            2 -> "검색첫화면"
            3 -> "마이첫화면"
            else -> "홈첫화면"
        }
    }

    private fun performAutoLogin() {
        LoginManager.autoLogin(baseContext)
    }

    private fun initViews() {
        setupBottomNavigation()
        setupViewPager()
        startHideBarAnimation()
    }

    private fun setupBottomNavigation() {

        // A null tint list keeps the icons' own colors instead of the navigation bar's tint.
        requiredBinding.bottomNavigation.setItemIconTintList(null)
        // Maps the selected menu item to a page index, with unknown IDs going to page 0. It
        // switches pages without animation, applies that tab's banner flag and logs the tab click.
        // Returning true lets the bar show the item as selected.
        requiredBinding.bottomNavigation.setOnItemSelectedListener { item ->
            val pos: Int = when (item.itemId) {
                ViewIds.home_tap -> 0
                ViewIds.category_tap -> 1
                ViewIds.search_tap -> 2
                ViewIds.my_tap -> 3
                else -> 0
            }

            requiredBinding.container.setCurrentItem(pos, false)

            setBannerAdView(bannerAdVisiblePerTab!!.get(pos))

            ClickLogger.sendMainTabLog(pos)
            true
        }


        setupTabLongClickListeners()
    }

    private fun setupViewPager() {
        requiredBinding.container.setAdapter(
            MainPagerAdapter(
                getSupportFragmentManager(),
                lifecycle
            )
        )
        // Keeping as many offscreen pages as there are tabs keeps every tab fragment alive once
        // created, so switching tabs does not rebuild them.
        requiredBinding.container.setOffscreenPageLimit(MainPagerAdapter.NUM_PAGES)
        // Swiping is disabled, so pages change only through the bottom bar or changeTab.
        requiredBinding.container.setUserInputEnabled(false)
    }

    private fun setupTabLongClickListeners() {
        // 탭의 롱클릭은 아무 동작 없이 소비한다
        val longClickListener = View.OnLongClickListener { v ->
            true
        }

        findViewById<View>(ViewIds.home_tap).setOnLongClickListener(longClickListener)
        findViewById<View>(ViewIds.category_tap).setOnLongClickListener(longClickListener)
        findViewById<View>(ViewIds.search_tap).setOnLongClickListener(longClickListener)
        findViewById<View>(ViewIds.my_tap).setOnLongClickListener(longClickListener)
    }

    /*
     * 0: HomeFragment
     * 1: CategoryWebFragment
     * 2: SearchFragment
     * 3: MenuFragment
     */
    fun changeTab(position: Int) {
        // Setting selectedItemId below also runs the bottom-bar selection listener, so the page
        // switch, banner update and click log happen there as well. For example, changeTab(2)
        // selects search_tap, and the listener maps it back to page 2.
        requiredBinding.container.setCurrentItem(position, false)
        val menuItemId = when (position) {


            0 -> ViewIds.home_tap
            1 -> ViewIds.category_tap
            2 -> ViewIds.search_tap
            3 -> ViewIds.my_tap
            else -> ViewIds.home_tap
        }

        requiredBinding.bottomNavigation.selectedItemId = menuItemId
    }


    private fun startHideBarAnimation() {
        val hideBar = requiredBinding.llHideBar


        // After a 5000 ms delay, the bar slides up by 500 pixels over 500 ms.
        hideBar.animate()
            .translationY(-500f)
            .setDuration(500)
            .setStartDelay(5000)
            .setListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {
                }

                override fun onAnimationEnd(animation: Animator) {
                    // Going GONE at the end removes the bar from layout, so it no longer takes
                    // space.
                    hideBar.visibility = View.GONE
                }

                override fun onAnimationCancel(animation: Animator) {
                }

                override fun onAnimationRepeat(animation: Animator) {
                }
            })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Must come before any requiredBinding use, including initViews and the lazy banner
        // container.
        binding = DataBindingUtil.setContentView(this, LayoutIds.activity_main)

        //구글보안 맞추기
        ProviderInstaller.installIfNeededAsync(baseContext, this)

        //FCM 세팅
        initFirebaseMessaging()


        //3g, LTE 인 경우 사용자 알림
        if (NetworkStateManager.getNetworkState(baseContext) == 0) {
            Toast.makeText(
                baseContext,
                "3G/LTE를 이용 중입니다. 요금제에 따라 데이터 요금이 부과될 수 있습니다.",
                Toast.LENGTH_LONG
            ).show()
        }


        //자동로그인 여부 체크
        this.performAutoLogin()

        //이벤트 리스너 등록
        initViews()

        // The observer is tied to this activity's lifecycle and ignores null routes.
        // navigateToDeepLink is a DeepLinkManager extension on the activity, so it is called
        // inside with(DeepLinkManager).
        DeepLinkManager.deepLinkStore.observe(this) { route: DeepLinkManager.DeepLinkRoute? ->
            if (route != null) {
                with(DeepLinkManager) { this@MainActivity.navigateToDeepLink(route) }
            }
        }




        // Handle the back button event
        onBackPressedDispatcher
            .addCallback(
                this,
                object : OnBackPressedCallback(true) {
                    // This enabled callback replaces the default back handling. With the ending-ad
                    // preference on, the activity finishes only when the dialog is confirmed;
                    // otherwise it finishes at once.
                    override fun handleOnBackPressed() {
                        //엔딩광고 사용 설정이 있을때
                        if (shouldShowEndingAd()) {
                            EndingDialog(
                                this@MainActivity,
                                object : EndingDialog.EndingDialogClickListener {
                                    override fun onConfirmClick() {
                                        finish()
                                    }
                                }).show()

                        } else {
                            finish()
                        }
                    }
                })
    }

    /**
     * 엔딩광고를 보여줘야 하는지 여부
     *
     * @return 엔딩광고 표시 여부
     */
    private fun shouldShowEndingAd(): Boolean {
        // Reads the "USE_ENDING_AD" flag from shared preferences on every back press, so a changed
        // preference applies without a restart.
        return PrefsStore.getBooleanFromSharedPref(

            this@MainActivity,  "USE_ENDING_AD"
        )
    }


    /**
     * 진행중이던 다운로드 일시정지 처리
     */
    override fun onDestroy() {
        super.onDestroy()

        //다운로드중단
        val downloadManager: MyVodDownloadManager =
            MyVodDownloadManager.getInstance()

        // Only an active download is paused and its map cleared; when nothing is downloading, the
        // manager is left alone.
        if (downloadManager.isDownloading) {
            downloadManager.pauseDownload()

            downloadManager.clearMap()
        }


        //자동로그인 안하면 로그아웃
        if (!LoginManager.isAutoLogin) {
            LoginManager.logout(baseContext)
        }

        NativeAdManager.clear()

    }

    override fun onProviderInstalled() {
    }

    override fun onProviderInstallFailed(errorCode: Int, recoveryIntent: Intent?) {
    }


    /**
     * 재설치가 필요하다고 표시된 경우 다시 설치
     */
    override fun onPostResume() {
        super.onPostResume()
        // Clearing the flag after the retry means each qualifying activity result triggers exactly
        // one reinstall attempt.
        if (needsProviderReinstall) {
            ProviderInstaller.installIfNeededAsync(baseContext, this)
            needsProviderReinstall = false
        }
    }

    companion object {
        /**
         * Shared across activity instances and indexed by tab position; every tab starts with its
         * banner flag false.
         */
        internal val bannerAdVisiblePerTab = BooleanArray(MainPagerAdapter.NUM_PAGES)

        init {
            for (i in 0..<MainPagerAdapter.NUM_PAGES) {
                bannerAdVisiblePerTab[i] = false
            }
        }

    }
}
