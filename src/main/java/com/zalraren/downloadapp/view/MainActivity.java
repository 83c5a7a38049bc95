/*
 * Hosts the app's four main tabs and runs start-up work for the main screen. onCreate installs the
 * security provider, logs whether a Firebase instance token arrived, warns when on mobile data,
 * records analytics, handles any deep link and starts auto login. It then wires a ViewPager2 with
 * swiping turned off to the bottom navigation, so only menu selections change pages. Deep links
 * are also handled from onNewIntent, and provider installation is retried in onPostResume after a
 * request-code-1 result. The back button goes through an ending dialog, and onDestroy pauses
 * active downloads and logs out unless auto login is on.
 */
package com.zalraren.downloadapp.view;

import android.animation.Animator;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.gms.security.ProviderInstaller;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;
import com.google.firebase.messaging.FirebaseMessaging;
import com.zalraren.downloadapp.R;
import com.zalraren.downloadapp.utils.ActivityUtils;
import com.zalraren.downloadapp.utils.AppLogger.Logger;
import com.zalraren.downloadapp.utils.dialog.EndingDialog;
import com.zalraren.downloadapp.utils.dialog.PromotionDialog;
import com.zalraren.downloadapp.utils.dialog.PushAlarmDialog;
import com.zalraren.downloadapp.utils.download.DownloadManager;
import com.zalraren.downloadapp.utils.net.NetworkStateManager;
import com.zalraren.downloadapp.view.category.CategoryFragment;
import com.zalraren.downloadapp.view.common.BaseActivity;
import com.zalraren.downloadapp.view.common.fragment.BaseFragment;
import com.zalraren.downloadapp.view.home.HomeFragment;
import com.zalraren.downloadapp.view.menu.MenuFragment;
import com.zalraren.downloadapp.view.onAir.OnAirActivity;
import com.zalraren.downloadapp.view.search.SearchFragment;
import com.zalraren.downloadapp.view.setting.login.LoginManager;
import com.zalraren.downloadapp.widget.vodDetail.VodDetailEnum;

public class MainActivity extends BaseActivity implements ProviderInstaller.ProviderInstallListener
        , PushAlarmDialog.OnPushDismiss {
    private FragmentManager fragmentManager;
    private BottomNavigationView bottomNavigation;
    public Context mContext;
    /**
     * Used as both the adapter item count and the offscreen page limit, so all four tab fragments
     * stay alive once created.
     */
    private final int tabCount = 4;

    /**
     * 알림 받기 Dialog
     */
    private PushAlarmDialog pushAlarmDialog;
    private LinearLayout hideBarLayout;

    /**
     * 프로모션 Dialog
     */
    private PromotionDialog promotionDialog;
    /**
     * Set in onCreate to the most recently created instance.
     */
    public static AppCompatActivity mainActivity;

    /**
     * Filled in by TabPagerAdapter when those pages are created. selectTabFromMenu null-checks
     * categoryfagment because it stays null until page 1 is built.
     */
    public BaseFragment categoryfagment;
    public BaseFragment homeFagment;
    /**
     * Set by onActivityResult, then used and cleared by onPostResume.
     */
    private boolean needsProviderInstall;
    private ViewPager2 viewPager;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only marks that the provider install should run again; the retry happens in
        // onPostResume.
        if (requestCode == 1) {
            needsProviderInstall = true;
        }
    }

    /**
     * Creates pages by position: 0 home, 1 category, 2 search and 3 menu, matching the positions
     * selectTabFromMenu switches to.
     */
    class TabPagerAdapter extends FragmentStateAdapter {
        public TabPagerAdapter(@NonNull FragmentManager fragmentManager, @NonNull Lifecycle lifecycle) {
            super(fragmentManager, lifecycle);
        }

        @NonNull
        @Override
        public Fragment createFragment(int position) {
            switch (position) {
                case 0:
                    homeFagment = new HomeFragment();
                    return homeFagment;
                case 1:
                    categoryfagment = new CategoryFragment();
                    return categoryfagment;
                case 2:
                    return new SearchFragment();
                case 3:
                    return new MenuFragment();
            }
            // Not reached, because getItemCount limits positions to 0 through 3.
            return null;
        }

        @Override
        public int getItemCount() {
            return tabCount;
        }
    }

    public void disableToolTip() {
        // Returning true consumes each long press, so the four tab items get no default long-press
        // handling.
        View.OnLongClickListener l = (v) -> true;
        findViewById(R.id.home_tap).setOnLongClickListener(l);
        findViewById(R.id.category_tap).setOnLongClickListener(l);
        findViewById(R.id.search_tap).setOnLongClickListener(l);
        findViewById(R.id.my_tap).setOnLongClickListener(l);
    }

    @Override
    public void onBackPressed() {
        // 종료 관리
        EndingDialog.getInstance(MainActivity.this).setListener(new EndingDialog.EndingDialogClickListener() {
            @Override
            public void OnConfirmClick() {
                finish();
            }

            @Override
            public void OnImageClick(String url) {
                Uri uriUrl = Uri.parse(url);
                Intent launchBrowser = new Intent(Intent.ACTION_VIEW, uriUrl);
                startActivity(launchBrowser);
            }
        }).show();
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        mContext = this;
        fragmentManager = getSupportFragmentManager();

        // Runs asynchronously; the result arrives in onProviderInstalled or
        // onProviderInstallFailed, and neither does anything here.
        ProviderInstaller.installIfNeededAsync(this, this);
        FirebaseInstanceId.getInstance().getInstanceId().addOnCompleteListener(new OnCompleteListener<InstanceIdResult>() {
            @Override
            public void onComplete(@NonNull Task<InstanceIdResult> task) {
                if (!task.isSuccessful()) {
                    Logger.print(MainActivity.class.getSimpleName(), "getInstanceId failed", task.getException() + "");
                    return;
                }
                // Get new Instance ID token
                String firebaseToken = task.getResult().getToken();
                // Logs only whether a token arrived, not the token itself.
                Logger.print(MainActivity.class.getSimpleName(), "token received = " + (firebaseToken != null));
            }
        });

        // getNetworkState returns TYPE_MOBILE only for a cellular network without Wi-Fi, so the
        // data charge warning appears only in that case.
        if (NetworkStateManager.getInstance().getNetworkState(this) == ConnectivityManager.TYPE_MOBILE) {
            Toast.makeText(
                    this, "3G/LTE를 이용 중입니다. 요금제에 따라 데이터 요금이 부과될 수 있습니다.", Toast.LENGTH_LONG).show();
        }
        FirebaseMessaging.getInstance().setAutoInitEnabled(true);
        FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        // Reports the home screen name, since page 0 is shown first.
        mFirebaseAnalytics.setCurrentScreen(MainActivity.this, getScreenName(0), null);
        Intent deeplinkIntent = getIntent();
        handleDeepLink(deeplinkIntent);

        LoginManager.getInstance().autoLogin(this);

        // Registered under the class name, so a later registration under the same name replaces
        // this one; the callback only logs the position.
        MainTabListener.getInstance().addListener(MainActivity.class.getSimpleName(), new MainTabListener.MainTabChangedListener() {
            @Override
            public void OnMainTabChanged(int position) {
                Logger.print(getClass().getName(), "OnMainTabChanged", "position = " + position);
            }
        });

        viewPager = findViewById(R.id.container);
        bottomNavigation = findViewById(R.id.bottom_navigation);
        bottomNavigation.setItemIconTintList(null);
        viewPager.setAdapter(new TabPagerAdapter(fragmentManager, getLifecycle()));
        // Swiping is disabled, so pages change only through the bottom navigation.
        viewPager.setUserInputEnabled(false);
        viewPager.setOffscreenPageLimit(tabCount);
        // selectTabFromMenu always returns true, which lets the navigation bar show the tapped
        // item as selected.
        bottomNavigation.setOnItemSelectedListener(item -> selectTabFromMenu(item));
        disableToolTip();
        mainActivity = this;

        hideBarLayout = findViewById(R.id.ll_hide_bar);
        // After a 5000 ms delay the bar slides up 500 pixels over 500 ms, and is then set to GONE
        // so it no longer takes up layout space.
        hideBarLayout.animate()
                .translationY(-500)
                .setDuration(500)
                .setStartDelay(5000)
                .setListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        hideBarLayout.setVisibility(View.GONE);
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {
                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {
                    }
                });
    }

    private boolean selectTabFromMenu(MenuItem item){
        // Before switching, category's back() is called only when that fragment exists and the
        // pager is on a page other than category (1).
        if(categoryfagment!=null){
            if(viewPager.getCurrentItem()!=1){
                categoryfagment.back();
            }
        }
        // Menu ids map to the positions TabPagerAdapter uses. An unknown id leaves the page
        // unchanged, but true is still returned.
        switch (item.getItemId()) {
            case R.id.category_tap:
                viewPager.setCurrentItem(1, false);
                break;
            case R.id.home_tap:
                viewPager.setCurrentItem(0, false);
                break;
            case R.id.my_tap:
                viewPager.setCurrentItem(3, false);
                break;
            case R.id.search_tap:
                viewPager.setCurrentItem(2, false);
                break;
        }
        return true;
    }

    /**
     * Reads the bid and scode query parameters. A non-empty bid wins and opens the VOD detail;
     * otherwise a non-empty scode opens OnAirActivity with that channel code. For example,
     * ?bid=a&scode=b opens only the VOD detail, and a link with neither parameter does nothing.
     */
    private void handleDeepLink(Intent intent) {
        Uri deeplinkmData = intent.getData();
        if (deeplinkmData != null) {
            Logger.print(this.getClass().getSimpleName(), "deeplnkMove uri : " + deeplinkmData);

            String bid = deeplinkmData.getQueryParameter("bid");
            String scode = deeplinkmData.getQueryParameter("scode");

            if (bid != null && !bid.equals("")) {
                ActivityUtils.startVodDetailActivity(this, "", "", bid, VodDetailEnum.VOD.getCodeNum());
            } else if (scode != null && !scode.equals("")) {
                this.runOnUiThread(new Runnable() {
                    public void run() {
                        Intent intent = new Intent(mContext, OnAirActivity.class);
                        intent.putExtra("ONAIR_CHANNEL_CODE", scode);
                        // Started through mContext with FLAG_ACTIVITY_NEW_TASK added.
                        mContext.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                    }
                });
            }
        }
    }


    @Override
    public void onProviderInstalled() {
        // 별도 처리 없음
    }

    @Override
    public void onProviderInstallFailed(int errorCode, Intent intent) {
        // 별도 처리 없음
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();

        if (needsProviderInstall) {
            ProviderInstaller.installIfNeededAsync(this, this);
        }

        // Cleared on every resume, so one request-code-1 result triggers at most one retry.
        needsProviderInstall = false;
    }

    /**
     * Network state updates get no handling in this activity.
     */
    @Override
    public void updateNetworkState(int loginType, boolean isConnected) {

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Deep links delivered to an already running instance take the same path as the one read
        // in onCreate.
        handleDeepLink(intent);
    }

    @Override
    protected void onDestroy() {
        // Downloads are paused and their map cleared before super.onDestroy. Logout runs
        // afterwards, and only when auto login is off.
        if (DownloadManager.getInstance().isDownloading()) {
            DownloadManager.getInstance().pauseDownload();
            DownloadManager.getInstance().clearMap();
        }
        super.onDestroy();

        if (!LoginManager.getInstance().isAutoLogin()) {
            LoginManager.getInstance().logout(this);
        }
    }

    public void showPushAlram() {
        // Passes this as the dismiss callback, so closing the push dialog leads to onPushDismiss
        // and then the promotion dialog.
        pushAlarmDialog = new PushAlarmDialog(this, this);
        Logger.print(getClass().getName(), "showPushAlram", "pushAlarmDialog = " + pushAlarmDialog);
        pushAlarmDialog.show();
    }

    @Override
    public void onPushDismiss() {
        // The dialog is kept in a field so its own close callback can dismiss it.
        promotionDialog = new PromotionDialog(this, new PromotionDialog.OnPromotionClick() {
            @Override
            public void OnCloseClick() {
                promotionDialog.dismiss();
            }
        });
        promotionDialog.show();
    }
    private String getScreenName(int pos){
        // The default branch covers every position other than 1 to 3, so 0 and any out-of-range
        // value give the home screen name.
        switch (pos){
            default: return "홈첫화면";
            case 1: return "카테고리첫화면";
            case 2: return "검색첫화면";
            case 3: return "마이첫화면";
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
    }
}
