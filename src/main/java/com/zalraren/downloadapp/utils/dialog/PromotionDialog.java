/*
 * Shows a translucent dialog that pages through promotion banners and can be hidden for the rest
 * of the day. show() compares the stored opt-out date with today's Seoul-time month and day, and
 * either dismisses at once or requests banners and shows the window. onCreate makes the window
 * draw behind transparent system bars, binds the views and registers the banner callback, which
 * fills the pager or dismisses when nothing arrives. The pager adapter and the page listener both
 * read the shared bannerList. The close button and every banner view report to the same
 * OnPromotionClick listener, and closing with the checkbox ticked saves today's date so later
 * show() calls skip the dialog that day.
 */
package com.zalraren.downloadapp.utils.dialog;

import app.resources.ViewIds;

import ads.util.PrefsStore;

import app.log.Logger;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.view.WindowCompat;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.zalraren.downloadapp.kots.network.vo.wiz.WizVo;
import com.zalraren.downloadapp.widget.banner.BannerImageView;
import com.zalraren.downloadapp.widget.banner.BannerRequestUtil;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

import app.resources.LayoutIds;

import app.window.insets.SystemBarUtils;

public class PromotionDialog extends Dialog {

    // -------------------------------------------------------------------------
    //  콜백 인터페이스
    // -------------------------------------------------------------------------

    public interface OnPromotionClick {
        /**
         * Called when the close button is tapped, after any opt-out date has been saved; the same
         * listener is also handed to every BannerImageView.
         */
        void OnCloseClick();
    }

    // -------------------------------------------------------------------------
    //  상수
    // -------------------------------------------------------------------------

    public final String SAVE_TIME_INFO = "SAVE_TIME_INFO";

    // -------------------------------------------------------------------------
    //  인스턴스 변수
    // -------------------------------------------------------------------------

    private final Context           context;
    private final OnPromotionClick  listener;

    private ConstraintLayout    container;
    private ViewPager           viewPager;
    private TextView            countText;
    private ImageView           closeButton;
    private ProgressBar         loadingBar;
    private CheckBox            showTodayCheck;
    private PromotionPagerAdapter adapter;
    /**
     * Raw list set by the banner callback; getCount, instantiateItem and the page listener all
     * read it, so the adapter is attached only once it is known to be non-empty.
     */
    private List                bannerList;

    // -------------------------------------------------------------------------
    //  생성자
    // -------------------------------------------------------------------------

    public PromotionDialog(Context context, OnPromotionClick listener) {
        // Uses the platform translucent no-title theme instead of the default dialog frame.
        super(context, android.R.style.Theme_Translucent_NoTitleBar);
        this.context  = context;
        this.listener = listener;
    }

    // -------------------------------------------------------------------------
    //  Window 설정
    // -------------------------------------------------------------------------

    /**
     * 콘텐츠가 시스템 바 뒤까지 그려지도록 Window fit 을 비활성화합니다.
     */
    private void disableFitSystemWindows() {
        Window window = getWindow();
        if (window != null) {
            WindowCompat.setDecorFitsSystemWindows(window, false);
        }
    }

    private void applyBarPadding() {
        // Runs after setContentView in onCreate; before the layout is set this lookup would find
        // no root view.
        View root = findViewById(ViewIds.container_dialog);
        SystemBarUtils.applySystemBarPadding(root);
    }

    private void setTransparentSystemBars() {
        Window window = getWindow();
        if (window != null) {
            // The draw-system-bar-backgrounds flag is what lets the status and navigation bar
            // colors set below take effect.
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
            window.setNavigationBarColor(Color.TRANSPARENT);
        }
    }

    // -------------------------------------------------------------------------
    //  날짜 유틸
    // -------------------------------------------------------------------------

    private String getCurrentDateMMdd() {
        try {
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeZone(TimeZone.getTimeZone("Asia/Seoul"));
            Date date = calendar.getTime();
            SimpleDateFormat format = new SimpleDateFormat("MM/dd");
            // The formatter gets the same Seoul zone, so the day boundary follows Korean time
            // whatever the device zone is; e.g. 23:30 UTC on March 14 formats as "03/15".
            format.setTimeZone(calendar.getTimeZone());
            String mmdd = format.format(date);
            Logger.INSTANCE.print(this.getClass().getSimpleName(), "getCurrentDateMMdd()", "mmdd= " + mmdd);
            return mmdd;
        } catch (Exception e) {
            // Any failure here yields an empty string, which shouldShow and the close handler then
            // use as the date.
            return "";
        }
    }

    // -------------------------------------------------------------------------
    //  초기화
    // -------------------------------------------------------------------------

    private void bindViews() {
        try {
            container      = findViewById(ViewIds.container_dialog);
            viewPager      = findViewById(ViewIds.vp_dialog);
            countText      = findViewById(ViewIds.tv_promotion_cnt);
            closeButton    = findViewById(ViewIds.iv_close);
            loadingBar     = findViewById(ViewIds.pb_dialog_loading);
            showTodayCheck = findViewById(ViewIds.cb_dialog_visible);

            // The spinner stays visible until the adapter builds its first page.
            loadingBar.setVisibility(View.VISIBLE);

            closeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (showTodayCheck.isChecked()) {
                        // Today's month and day are stored only when the checkbox is ticked;
                        // shouldShow compares against this value.
                        PrefsStore.INSTANCE.putStringToSharedPref(getContext(), SAVE_TIME_INFO, getCurrentDateMMdd());
                    }
                    // The dialog does not dismiss itself here; closing is left to OnCloseClick.
                    listener.OnCloseClick();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 오늘 광고를 더 이상 보지 않기로 설정한 경우 다이얼로그를 표시하지 않습니다.
     *
     * @return true 이면 다이얼로그를 표시합니다.
     */
    private boolean shouldShow() {
        boolean shouldShow = true;
        try {
            String savedDate = PrefsStore.INSTANCE.getStringFromSharedPref(getContext(), SAVE_TIME_INFO);
            // Shown unless the saved value equals today's; e.g. a saved "03/14" hides the dialog
            // on March 14, and on March 15 it shows again.
            shouldShow = !getCurrentDateMMdd().equals(savedDate);
        } catch (Exception e) {
            // 오류 시 다이얼로그를 표시합니다.
        }
        return shouldShow;
    }

    // -------------------------------------------------------------------------
    //  Dialog 생명주기
    // -------------------------------------------------------------------------

    @Override
    public void onBackPressed() {
        // 뒤로 가기를 무시합니다. 닫으려면 X 버튼을 사용합니다.
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window flags are set before setContentView and the bar padding after it, because
        // applyBarPadding looks up the root of the inflated layout.
        disableFitSystemWindows();
        setTransparentSystemBars();
        setContentView(LayoutIds.dialog_promotion);
        applyBarPadding();
        bindViews();
        // The callback is registered on the shared BannerRequestUtil instance, and show() is what
        // issues the request.
        BannerRequestUtil.getInstance().setRequestIntroBanner(new BannerRequestUtil.RequestIntroBanner() {
            @Override
            public void onResponse(List<WizVo> banners) {
                bannerList = banners;
                // A null or empty list dismisses without the container ever being made visible.
                if (bannerList == null) {
                    dismiss();
                } else if (bannerList.size() == 0) {
                    dismiss();
                } else {
                    // A single banner gets no counter.
                    if (bannerList.size() < 2) {
                        countText.setVisibility(View.GONE);
                    }
                    container.setVisibility(View.VISIBLE);
                    // The adapter reads the outer bannerList set just above.
                    adapter = new PromotionPagerAdapter(context);
                    viewPager.setAdapter(adapter);
                    viewPager.addOnPageChangeListener(pageChangeListener);
                    // The counter starts on the first page; e.g. three banners show "1/3".
                    countText.setText("1/" + bannerList.size());

                }
            }

            @Override
            public void onFailure(String message) {
                dismiss();
            }
        });
    }

    @Override
    public void show() {
        // When the user opted out for today, super.show() is never called, so onCreate does not
        // run and no banners are requested.
        if (!shouldShow()) {
            dismiss();
        } else {
            // The request goes out before super.show(); on the first show, super.show() is what
            // runs onCreate and registers the response callback.
            BannerRequestUtil.getInstance().requestIntroBanner();
            super.show();
        }
    }

    // -------------------------------------------------------------------------
    //  페이지 변경 리스너
    // -------------------------------------------------------------------------

    ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            // Position is zero-based, so selecting the third of three pages shows "3/3".
            countText.setText((position + 1) + "/" + bannerList.size());
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    };

    // -------------------------------------------------------------------------
    //  ViewPager Adapter
    // -------------------------------------------------------------------------

    class PromotionPagerAdapter extends PagerAdapter {

        private final Context context;
        /**
         * Overwritten by each instantiateItem call, so it refers only to the most recently built
         * page.
         */
        private BannerImageView bannerImageView;

        public PromotionPagerAdapter(Context context) {
            this.context = context;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            // Each page object is its inflated view, so removing the object removes the page.
            container.removeView((View) object);
        }

        @Override
        public int getCount() {
            // Reads the dialog's bannerList, so that list must be set before setAdapter.
            return bannerList.size();
        }

        @Override
        @NonNull
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            // Inflated without a parent; it is added to the pager's container further down.
            View itemView = LayoutInflater.from(context).inflate(LayoutIds.holder_imageview, null);
            WizVo info = (WizVo) bannerList.get(position);
            bannerImageView = itemView.findViewById(ViewIds.iv_img);
            // Each banner forwards its promotion clicks to the dialog's listener.
            bannerImageView.setOnPromotionClickListener(listener);
            bannerImageView.update(info);
            bannerImageView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                        // On finger lift, logs a screen view named with a fixed prefix plus the
                        // 1-based page number; the cast requires the dialog to have been built
                        // with an Activity context.
                        FirebaseAnalytics.getInstance(PromotionDialog.this.context)
                                .setCurrentScreen(
                                        (Activity) PromotionDialog.this.context,
                                        "프로모션배너" + (position + 1),
                                        null);
                    }
                    // Returning false leaves the event unconsumed, so the banner's own click
                    // handling still runs.
                    return false;
                }
            });
            // The spinner is hidden as soon as the first page is built.
            loadingBar.setVisibility(View.GONE);
            container.addView(itemView);
            return itemView;
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            // Matches the object returned by instantiateItem, which is the view itself.
            return view == object;
        }
    }
}
