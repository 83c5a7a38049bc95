/*
 * Builds the header view shown above the content during pull-to-refresh, picking a random loading
 * image and background colour from a list stored in shared preferences under "LOADING_IMG". When
 * that list is missing, empty or fails to load, a bundled default image is shown instead. The
 * refresh layout calls onStateChange with the old and new head states: leaving state 0 picks a new
 * random image, and leaving state 3 re-enables the root view. Animation start and end callbacks
 * are forwarded to an optional listener set through setAnimationListener.
 */
package com.zalraren.downloadapp.widget.swipe;

import app.resources.LayoutIds;
import app.resources.ViewIds;
import ads.util.PrefsStore;
import app.log.Logger;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.bumptech.glide.Glide;
import com.google.gson.reflect.TypeToken;
import com.zalraren.downloadapp.kots.network.vo.wiz.WizVo;

import java.util.ArrayList;
import java.util.Random;

/**
 * 상단에서 Swipe Down 시 증폭되는 View
 */
public class SwipeHeaderView extends LinearLayout implements PullToSwipeRefreshLayout.CustomSwipeRefreshHeadLayout {

    /**
     * Maps the refresh state numbers 0 to 3, the same values switched on in onStateChange, to
     * readable names.
     */
    private static final SparseArray stateNames = new SparseArray();
    static {
        stateNames.put(0, "STATE_NORMAL");
        stateNames.put(1, "STATE_READY");
        stateNames.put(2, "STATE_REFRESHING");
        stateNames.put(3, "STATE_COMPLETE");
    }

    private final Context context;
    private ConstraintLayout container;
    private ViewGroup rootView;
    private ImageView swipeImage, defaultImage;
    /**
     * Image entries read from preferences; updateImage treats null and empty alike and shows
     * defaultImage for both.
     */
    private ArrayList<WizVo> loadingImages;
    private Animation.AnimationListener animationListener;
    private Random random;
    /**
     * Always drawn from 0 to 99 and reduced modulo the list size in updateImage.
     */
    private int randomIndex = 0;
    private int lastState = -1;

    public SwipeHeaderView(Context context) {
        this(context, null);
    }

    public SwipeHeaderView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initializeView();
    }

    /**
     * 기본 뷰 설정을 한다. (이미지 로드)
     */
    private void initializeView() {
        try {
            LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            // Inflated with no parent and cast to ConstraintLayout, so the layout's root must be a
            // ConstraintLayout or the cast throws into the catch below.
            rootView = (ConstraintLayout) LayoutInflater.from(getContext()).inflate(LayoutIds.view_swipe_header, null);
            addView(rootView, lp);
            setGravity(Gravity.CENTER);
            // A Gson TypeToken is passed so the generic element type WizVo survives
            // deserialization.
            loadingImages = (ArrayList<WizVo>) PrefsStore.INSTANCE.getObjectFromSharedPref(context,
                    "LOADING_IMG", new TypeToken<ArrayList<WizVo>>() {
                    }.getType());
            random = new Random();
            randomIndex = random.nextInt(100);
            swipeImage = rootView.findViewById(ViewIds.iv_swipe_img);
            defaultImage = rootView.findViewById(ViewIds.iv_default_img);
            container = rootView.findViewById(ViewIds.cl_container);
            // Must come after the findViewById calls, because updateImage uses container,
            // swipeImage and defaultImage.
            updateImage(randomIndex);

        } catch (Exception e) {
            e.printStackTrace();
            Logger.INSTANCE.print(getClass().getSimpleName(), "initializedView()", e.getMessage());
            swipeImage.setVisibility(View.GONE);
            defaultImage.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 이미지를 변경한다.
     *
     * @param randomIndex 이미지 목록 중 random으로 선택된 index
     */
    private void updateImage(int randomIndex) {
        try {
            if (loadingImages != null) {
                // Assumes images exist; the empty-list check right below reverts these
                // visibilities.
                defaultImage.setVisibility(View.GONE);
                swipeImage.setVisibility(VISIBLE);
                if (loadingImages.size() == 0) {
                    defaultImage.setVisibility(View.VISIBLE);
                    swipeImage.setVisibility(GONE);
                    return;
                }
                // Example: randomIndex 57 with 3 images gives 57 % 3 = 0, so the first entry is
                // used.
                int localIndex = randomIndex % loadingImages.size();
                // The content value is expected as hex colour digits without '#', e.g. "FF0000"
                // becomes "#FF0000"; a malformed value makes Color.parseColor throw, which the
                // catch turns into the default image.
                container.setBackgroundColor(Color.parseColor("#" + loadingImages.get(localIndex).getContent()));
                Glide.with(context).load(loadingImages.get(localIndex).getImage()).into(swipeImage);
            } else {
                defaultImage.setVisibility(View.VISIBLE);
                swipeImage.setVisibility(GONE);
            }

        } catch (Exception e) {

            // Any failure while picking or loading falls back to the default image.
            e.printStackTrace();
            defaultImage.setVisibility(View.VISIBLE);
            swipeImage.setVisibility(GONE);
        }
    }

    /**
     * animation end listener
     */
    @Override
    protected void onAnimationEnd() {
        super.onAnimationEnd();
        // Forwards with the view's current animation so the listener sees the same Animation
        // object.
        if (animationListener != null)
            animationListener.onAnimationEnd(getAnimation());
    }

    /**
     * animation start listener
     */
    @Override
    protected void onAnimationStart() {
        super.onAnimationStart();
        if (animationListener != null)
            animationListener.onAnimationStart(getAnimation());
    }

    /**
     * SwipeDown 시 변경되는 startedPoint(0%) 부터 endPoint(100%) 까지 이벤트 repeat.
     */
    @Override
    public void onStateChange(PullToSwipeRefreshLayout.HeadState oldState, PullToSwipeRefreshLayout.HeadState newState) {
        //현재 상태
        int status = oldState.getRefreshState();
        // Only the old state is switched on below, so each action runs on a transition out of that
        // state, not into it.
        int newStatus = newState.getRefreshState();
        /**
         * 0 : 일반 상태(사용가능 상태)
         */
        newState.getPercent();

        switch (status) {
            case 0:
                // Example: old 0, new 1 (pull started) picks a new random image; old 0, new 0
                // keeps the current one.
                if (status != newStatus) {
                    randomIndex = random.nextInt(100);
                    updateImage(randomIndex);
                }
                break;
            case 1:
                break;
            case 2:
                break;
            case 3:
                // Runs once when the head leaves state 3, the complete state.
                if (status != newStatus) {
                    rootView.setEnabled(true);
                }
                break;
            default:
                break;
        }

        // Stores the old state of this change, not the new one.
        lastState = status;
    }

    /**
     * animation listener를 설정한다.
     */
    public void setAnimationListener(Animation.AnimationListener animationListener) {
        // Passing null stops forwarding; both animation callbacks check for null.
        this.animationListener = animationListener;
    }

}
