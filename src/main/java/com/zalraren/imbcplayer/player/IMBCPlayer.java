package com.zalraren.imbcplayer.player;

import static com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions.withCrossFade;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.net.Uri;
import android.text.Html;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.mediarouter.app.MediaRouteButton;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.android.gms.cast.framework.CastButtonFactory;
import com.zalraren.downloadapp.kots.view.setting.login.LoginActivity;
import com.zalraren.imbcplayer.player.common.BasePlayerView;
import com.zalraren.imbcplayer.player.common.PlayerMediaInterface;
import com.zalraren.imbcplayer.player.vod.VodPlayerView;

import java.util.ArrayList;

import ad.MidrollPlayerView;
import ad.PrerollPlayerView;

import clip.ClipPlayerView;

import live.LivePlayerView;
import live.OnAirPlayerView;

import manager.PlayerHolder;
import manager.PlayerUtils;

import res.DrawableRes;
import res.IdRes;
import res.LayoutRes;
import res.StringRes;

import util.DownloadItem;
import util.Logger;

/**
 * Acts as its own click and touch listener. The context it is built with is cast to Activity for
 * finishing, starting activities for result and changing window brightness, so it must be an
 * Activity.
 */
public class IMBCPlayer extends FrameLayout implements View.OnClickListener, View.OnTouchListener {

    /**
     * Set by init and used for the Activity casts, intents, preferences and Glide loads.
     */
    protected Context context;

    private ImageView volumeBrightnessImage;

    private ProgressBar volumeBrightnessProgressBar;

    /**
     * Set on ACTION_DOWN. It is true when the touch starts at or right of half the display width,
     * and then the following vertical moves change brightness instead of volume.
     */
    private boolean isRightSideTouch = false;
    /**
     * True when the touch starts fewer than statusBarHeight pixels from the top of this view.
     * Outside portrait orientation, swipes that start there are ignored.
     */
    private boolean isTouchBelowStatusBar = false;
    /**
     * Filled by setUp from PlayerUtils. Before that it is 0, so no touch counts as starting in the
     * status bar area.
     */
    private int statusBarHeight = 0;

    private double touchStartY; // 터치 Y 시작지점
    private double touchStartX; // 터치 X 시작지점

    /**
     * Fetched once in init. maxVolume is the divisor that turns the current stream volume into a
     * 0–100 progress value.
     */
    private AudioManager audioManager;
    private int maxVolume;

    private MediaRouteButton castViewCastButton;
    public ViewGroup playerViewContainer;

    private MediaRouteButton castButton;
    private TextView castDeviceTextView;
    private ImageView castBackgroundImage;

    private ConstraintLayout castView;
    private ImageButton castViewBackButton;
    private ViewGroup optionControllersContainer;

    private TextView previewTitleTextView;

    private ImageView previewImage;
    private ImageButton previewPlayButton;

    private ProgressBar loadingProgressBar;
    private ConstraintLayout previewView;
    private ImageButton previewBackButton;

    private ConstraintLayout settingView;

    private ConstraintLayout networkView;
    private AppCompatButton networkCancelButton;
    private AppCompatButton networkConfirmButton;

    private ConstraintLayout geoBlockView; // 지역 제한
    private ConstraintLayout ageBlockView; // 연령 제한
    private ConstraintLayout ageAuthView; // 연령 제한 성인 본인 인증
    private ConstraintLayout copyrightView; // 저작권 제한
    private TextView copyrightTextView;
    private AppCompatButton ageCertificationButton;
    private AppCompatButton ageLoginButton;
    private TextView ageAuthDescriptionTextView;
    private TextView ageDescriptionTextView;

    private TextView lockOnTextView;
    private ImageButton lockOnButton;
    private ImageButton settingExitButton;
    private View.OnTouchListener brightnessTouchListener; // 밝기 조절

    /**
     * Kept as a single instance so removeCallbacks in setVolumeBrightVisibility cancels exactly
     * the pending hide before a new one is posted.
     */
    private final Runnable hideVolumeBrightRunnable = this::hideVolumeBright; // 볼륨 밝기 안 보이게

    /**
     * Delay in milliseconds before the volume/brightness indicator hides after its last update.
     */
    private final int hideDelayMillis = 2000;

    /**
     * Fills the container and centres the view. setUp calls this with the view it just stored in
     * PlayerHolder.
     */
    public void addPlayerView(BasePlayerView masterView) {

        Log.d("IMBCPlayer", "addPlayerView [" + this.hashCode() + "] ");

        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER);

        playerViewContainer.addView(masterView, layoutParams);

    }

    /**
     * Dispatches by view id for every button that init registered with this listener.
     */
    @Override
    public void onClick(View view) {

        int id = view.getId();

        if (id == IdRes.age_login_button) {

            Context context = this.context;

            // Started for result, so the reply goes to the hosting activity and not to this view.
            Intent intent = new Intent(context, LoginActivity.class);

            ((Activity) this.context).startActivityForResult(intent, 156);

        } else if (id == IdRes.network_cancel_button) {

            setNetworkDialog_Visibility(View.GONE);

        } else if (id == IdRes.age_certification_button) { // 성인인증

            String adultAuthLink = "https://member.tvstation.example/user/info/UserAdult.aspx";

            Uri uri = Uri.parse(adultAuthLink);

            Intent adultAuthIntent = new Intent(Intent.ACTION_VIEW, uri);

            this.context.startActivity(adultAuthIntent);

        } else if (id == IdRes.network_confirm_button) {

            // commit writes the SET_ALLOW_3G flag synchronously, before the dialog closes and the
            // controller comes back.
            this.context.getSharedPreferences("mbc_shared_preference", 0).edit().putBoolean("SET_ALLOW_3G", true).commit();

            setNetworkDialog_Visibility(View.GONE);

        } else if (id == IdRes.setting_exit_button) {

            setSetting_Visibility(View.GONE);

        } else if (id == IdRes.preview_back_button) {

            // Without an active player view the back button does nothing; otherwise it closes the
            // hosting activity.
            if (PlayerHolder.INSTANCE.getPlayerView() == null) return;

            ((Activity) this.context).finish();

        } else if (id == IdRes.base_lock_on_button) {

            // The screen-hold toggle is delegated to the media interface; this class only tracks
            // the flag through setScreenHold and clears it in clearAllView and completion.
            PlayerHolder.INSTANCE.getPlayerMediaInterface().toggleScreenHold(false);

        }

    }

    /**
     * Only logs the error codes; it changes no overlay or player state.
     */
    public void onError(int what, int extra) {
        Log.e("IMBCPlayer", "onError " + what + " - " + extra + " [" + this.hashCode() + "] ");
    }

    /**
     * Turns vertical drags into brightness (right half) or volume (left half) steps. It always
     * returns false, so the touch is never consumed and the player view still handles its own
     * touches.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {

        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {

            this.touchStartX = event.getX();
            this.touchStartY = event.getY();

            this.isRightSideTouch = !(this.touchStartX < getResources().getDisplayMetrics().widthPixels / 2.0f);
            this.isTouchBelowStatusBar = event.getY() < this.statusBarHeight;

        } else if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {

            double mTouchPositionX = event.getX();
            double mTouchPositionY = event.getY();

            double deltaX = Math.floor(mTouchPositionX - this.touchStartX);
            double deltaY = Math.floor(mTouchPositionY - this.touchStartY);

            // A move counts only when it is mostly vertical and at least 50 px. For example, a
            // start of (100,100) and a move to (110,160) give deltaX 10 and deltaY 60, which is a
            // downward step.
            if ((Math.abs(deltaY) > Math.abs(deltaX)) && (Math.abs(deltaY) >= 50)) {

                // Swipes that start near the top edge in landscape are skipped.
                if (this.isTouchBelowStatusBar && (this.context.getResources().getConfiguration().orientation != Configuration.ORIENTATION_PORTRAIT))
                    return false;

                if (this.isRightSideTouch) {

                    WindowManager.LayoutParams mLayoutParams = ((Activity) this.context).getWindow().getAttributes();
                    // A negative value means the window follows the system setting; the swipe
                    // starts from 0.5 then, as the current players do.
                    if (mLayoutParams.screenBrightness < 0) mLayoutParams.screenBrightness = 0.5f;

                    // Positive deltaY means the finger moved down, which dims the screen. Upward
                    // moves brighten it.
                    if (deltaY > 0) {

                        mLayoutParams.screenBrightness -= 0.1f;

                        // Floors the value at 0.01, so this swipe never sets brightness to 0.
                        if (mLayoutParams.screenBrightness <= 0) mLayoutParams.screenBrightness = 0.01f;

                    } else {

                        mLayoutParams.screenBrightness += 0.1f;

                        if (mLayoutParams.screenBrightness > 1) mLayoutParams.screenBrightness = 1;

                    }

                    this.volumeBrightnessImage.setImageResource(DrawableRes.ic_brightness);
                    // The brightness fraction becomes a percentage. For example, 0.5 after one
                    // downward step is 0.4, which shows as 40.
                    this.volumeBrightnessProgressBar.setProgress((int) (mLayoutParams.screenBrightness * 100), true);

                    setVolumeBrightVisibility(View.VISIBLE);

                    ((Activity) this.context).getWindow().setAttributes(mLayoutParams);

                } else {

                    if (deltaY > 0) {

                        // Each qualifying step moves the music stream by one system volume step.
                        this.audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_LOWER, AudioManager.FLAG_VIBRATE);

                    } else {

                        this.audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_RAISE, AudioManager.FLAG_VIBRATE);

                    }

                    int mCurrentDeviceVolume = this.audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);

                    this.volumeBrightnessImage.setImageResource(DrawableRes.ic_sound);
                    // Integer percent of the maximum. For example, volume 7 of max 15 gives
                    // 7*100/15 = 46.
                    this.volumeBrightnessProgressBar.setProgress(mCurrentDeviceVolume * 100 / this.maxVolume, true);

                    setVolumeBrightVisibility(View.VISIBLE);

                }

                // Only Y is re-based, so every further 50 px of vertical travel triggers another
                // step. X keeps its ACTION_DOWN origin, so horizontal drift keeps adding to
                // deltaX.
                this.touchStartY = mTouchPositionY;

            }

        }

        return false;
    }

    /**
     * Hides the preview overlay before playback is prepared. The media call is skipped when no
     * interface is set.
     */
    public void prepare() {

        this.previewView.setVisibility(View.GONE);

        if (PlayerHolder.INSTANCE.getPlayerMediaInterface() != null)
            PlayerHolder.INSTANCE.getPlayerMediaInterface().prepare();

    }

    /**
     * No-op when no media interface is registered.
     */
    public void release() {
        if (PlayerHolder.INSTANCE.getPlayerMediaInterface() != null)
            PlayerHolder.INSTANCE.getPlayerMediaInterface().release();
    }

    /**
     * Detaches the holder's player view from whatever parent holds it. The holder reference itself
     * is cleared by clearPlayerView.
     */
    public void removePlayerView() {

        if (PlayerHolder.INSTANCE.getPlayerView() != null && PlayerHolder.INSTANCE.getPlayerView().getParent() != null) {
            ((ViewGroup) PlayerHolder.INSTANCE.getPlayerView().getParent()).removeView(PlayerHolder.INSTANCE.getPlayerView());
        }

    }

    public void seekComplete() {

    }

    public void setBufferProgress() {

    }

    /**
     * The four block setters turn the controller off whatever visibility is passed, and they
     * refresh the description text from string resources parsed as HTML.
     */
    public void setCopyRight_BLOCK_Visibility(final int visibility) {

        PlayerHolder.INSTANCE.getPlayerView().getmPlayerView().setUseController(false);

        this.copyrightTextView.setText(Html.fromHtml(getResources().getString(StringRes.copyright_block_description), 0));
        this.copyrightView.setVisibility(visibility);

    }

    public void setGEO_BLOCK_Visibility(final int visibility) {

        PlayerHolder.INSTANCE.getPlayerView().getmPlayerView().setUseController(false);

        this.geoBlockView.setVisibility(visibility);
    }

    public void setAGE_BLOCK_Visibility(final int visibility) {

        PlayerHolder.INSTANCE.getPlayerView().getmPlayerView().setUseController(false);

        this.ageDescriptionTextView.setText(Html.fromHtml(getResources().getString(StringRes.age_limit_description), 0));
        this.ageBlockView.setVisibility(visibility);
    }

    public void setAGE_AUTH_Visibility(final int visibility) {

        PlayerHolder.INSTANCE.getPlayerView().getmPlayerView().setUseController(false);

        this.ageAuthDescriptionTextView.setText(Html.fromHtml(getResources().getString(StringRes.age_certification_description), 0));
        this.ageAuthView.setVisibility(visibility);

    }

    /**
     * Unlike the block setters, this one re-enables the controller when the cast view is hidden.
     */
    public void setCastViewVisibility(int v) {

        PlayerHolder.INSTANCE.getPlayerView().getmPlayerView().setUseController(v != View.VISIBLE);

        this.castView.setVisibility(v);

    }

    public void setExpandBtnListener(View.OnClickListener onClickListener) {

        PlayerHolder.INSTANCE.getPlayerView().setExpandButtonListener(onClickListener);

    }

    /**
     * The controller is usable only while the network dialog is not visible. The same rule applies
     * in setSetting_Visibility.
     */
    public void setNetworkDialog_Visibility(final int visibility) {

        PlayerHolder.INSTANCE.getPlayerView().getmPlayerView().setUseController(visibility != View.VISIBLE);

        this.networkView.setVisibility(visibility);

    }

    public void setSetting_Visibility(final int visibility) {

        PlayerHolder.INSTANCE.getPlayerView().getmPlayerView().setUseController(visibility != View.VISIBLE);

        this.settingView.setVisibility(visibility);

    }

    public void setPauseBtnListener(View.OnClickListener onClickListener) {
        PlayerHolder.INSTANCE.getPlayerView().setPauseButtonListener(onClickListener);
    }

    public void setPlayBtnListener(View.OnClickListener onClickListener) {
        PlayerHolder.INSTANCE.getPlayerView().setPlayButtonListener(onClickListener);
    }

    /**
     * Writes straight into the media interface's playURL field, so setUp must already have
     * registered an interface.
     */
    public void setPlayURL(String url) {
        PlayerHolder.INSTANCE.getPlayerMediaInterface().playURL = url;
    }

    /**
     * Shows the preview overlay with its image and play button. It hides the volume indicator and
     * disables the controller so neither shows over the preview.
     */
    public void setPreviewImage(String url, View.OnClickListener onClickListener) {

        try {

            this.previewView.setVisibility(View.VISIBLE);

            setVolumeBrightVisibility(View.GONE);

            PlayerHolder.INSTANCE.getPlayerView().getmPlayerView().setUseController(false);

            // Skips both memory and disk cache, so each call fetches the image again.
            Glide.with(getContext())
                    .load(url)
                    .dontAnimate()
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .skipMemoryCache(true)
                    .into(this.previewImage);

            this.previewPlayButton.setOnClickListener(onClickListener);

        } catch (Exception e) {
            Logger.INSTANCE.print(getClass().getSimpleName(), "setPreviewImage", e.toString());
        }
    }

    public void setPreviewImageGone() {

        this.previewView.setVisibility(View.GONE);

    }

    /**
     * Setting a title also makes the preview overlay visible.
     */
    public void setPreviewTitleText(String titleText) {

        try {

            Logger.INSTANCE.print("IMBCPlayer", "setPreviewTitleText", "titleText : " + titleText);

            this.previewView.setVisibility(View.VISIBLE);

            this.previewTitleTextView.setText(titleText);

        } catch (Exception e) {
            Logger.INSTANCE.print(getClass().getSimpleName(), "setPreviewTitleText", e.toString());

        }

    }

    public void setVideoQuality(ArrayList<DownloadItem> data, final int currentVideoQuality) {
        PlayerHolder.INSTANCE.getPlayerView().setVideoQualityDataList(data, currentVideoQuality);
    }

    public void changeProgressBarVisibility(int visible) {

        this.loadingProgressBar.setVisibility(visible);

    }

    public void setScheduleBtnListener(View.OnClickListener onClickListener) {
        PlayerHolder.INSTANCE.getPlayerView().setScheduleButtonListener(onClickListener);
    }

    public void setTalkBtnListener(View.OnClickListener onClickListener) {
        PlayerHolder.INSTANCE.getPlayerView().setTalkButtonListener(onClickListener);
    }

    /**
     * Replaces the active player. Any old view is cleared, stopped and released first, and then
     * the new interface and the view for playerType are installed and wired up.
     */
    public void setUp(PlayerType playerType, PlayerMediaInterface playerMediaInterface) {

        try {

            if (PlayerHolder.INSTANCE.getPlayerView() != null) {

                // clearPlayerView calls release on the media interface still in PlayerHolder, so
                // this teardown must come before the new interface is stored.
                clearAllView();

                PlayerHolder.INSTANCE.getPlayerView().getmPlayerView().getPlayer().stop();

                clearPlayerView();

            }

        } catch (Exception e) {

            Logger.INSTANCE.print(getClass().getSimpleName(), "setUp : e.toString()   " + e.toString());

        }

        // Each listed PlayerType maps to one view class; the default branch creates no view.
        PlayerHolder.INSTANCE.setPlayerMediaInterface(playerMediaInterface);

        switch (playerType) {

            case ON_AIR: {
                PlayerHolder.INSTANCE.setPlayerView(new OnAirPlayerView(this.context));
                break;
            }

            case AD_PREROLL: {
                PlayerHolder.INSTANCE.setPlayerView(new PrerollPlayerView(this.context));
                break;
            }

            case AD_MIDROLL: {
                PlayerHolder.INSTANCE.setPlayerView(new MidrollPlayerView(this.context));
                break;
            }

            case MBIC_LIVE: {
                PlayerHolder.INSTANCE.setPlayerView(new LivePlayerView(this.context));
                break;
            }

            case VOD: {
                PlayerHolder.INSTANCE.setPlayerView(new VodPlayerView(this.context));
                break;
            }

            case CLIP: {
                PlayerHolder.INSTANCE.setPlayerView(new ClipPlayerView(this.context));
                break;
            }

            default: {
                break;
            }

        }

        PlayerHolder.INSTANCE.getPlayerView().setPlayerType(playerType);

        addPlayerView(PlayerHolder.INSTANCE.getPlayerView());

        // Keeps the screen on for the hosting activity while this player is set up.
        PlayerUtils.INSTANCE.scanForActivity(this.getContext()).getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        PlayerHolder.INSTANCE.setCurrentPlayer(this);

        PlayerHolder.INSTANCE.getPlayerView().setOnTouchListener(this);

        // Hooks the controller so that showing it hides the volume/brightness indicator.
        PlayerHolder.INSTANCE.getPlayerView().getmPlayerView().setControllerVisibilityListener(this::onControllerVisibilityChanged);

        // Read here rather than in init so each setUp refreshes the status-bar threshold used by
        // onTouch.
        this.statusBarHeight = PlayerUtils.INSTANCE.getStatusBarHeight(this.context);

    }

    /**
     * Together with the hideController call in setVolumeBrightVisibility, this stops the
     * controller and the indicator from showing at the same time.
     */
    private void onControllerVisibilityChanged(int visibility) {

        if (visibility == View.VISIBLE) {

            setVolumeBrightVisibility(View.GONE);

        }

    }

    /**
     * Every call first cancels any pending auto-hide, so repeated swipes keep the indicator up.
     * Only VISIBLE posts a new hide after hideDelayMillis.
     */
    private void setVolumeBrightVisibility(int visibility) {

        this.volumeBrightnessImage.removeCallbacks(this.hideVolumeBrightRunnable);

        this.volumeBrightnessImage.setVisibility(visibility);
        this.volumeBrightnessProgressBar.setVisibility(visibility);

        if (visibility == View.VISIBLE) {

            this.volumeBrightnessImage.postDelayed(this.hideVolumeBrightRunnable, this.hideDelayMillis);

            PlayerHolder.INSTANCE.getPlayerView().getmPlayerView().hideController();

        }

    }

    /**
     * Uses INVISIBLE rather than GONE, and because it is not VISIBLE it posts no further hide.
     */
    private void hideVolumeBright() {
        setVolumeBrightVisibility(View.INVISIBLE);
    }

    /**
     * init sets this to the player itself, so callers get the same volume/brightness handler that
     * setUp attaches to the player view.
     */
    public View.OnTouchListener getBrightnessTouchListener() {
        return this.brightnessTouchListener;
    }

    /**
     * Inflates the base layout into this frame and caches its child views. Every findViewById here
     * depends on the inflate running first.
     */
    public void init(Context context) {

        View.inflate(context, LayoutRes.player_layout_base, this);

        this.context = context;

        castButton = findViewById(IdRes.player_cast_button);
        castViewCastButton = findViewById(IdRes.cast_view_cast_button);
        castDeviceTextView = findViewById(IdRes.cast_device_textview);
        castBackgroundImage = findViewById(IdRes.cast_background_image);
        castViewBackButton = findViewById(IdRes.cast_view_back_button);
        castViewBackButton.setOnClickListener(this::onCastBackClicked);
        // The controller-area cast button starts hidden but is still wired to the media route
        // system, as is the one inside the cast view.
        castButton.setVisibility(View.GONE);

        CastButtonFactory.setUpMediaRouteButton(context, castButton);
        CastButtonFactory.setUpMediaRouteButton(context, castViewCastButton);

        this.castView = findViewById(IdRes.base_cast_view);

        this.playerViewContainer = findViewById(IdRes.player_view_container);

        this.optionControllersContainer = findViewById(IdRes.base_option_controllers);
        this.optionControllersContainer.setVisibility(View.VISIBLE);

        this.volumeBrightnessImage = findViewById(IdRes.base_volume_brightness_imageview);
        this.volumeBrightnessProgressBar = findViewById(IdRes.base_volume_brightness_progressbar);

        // The maximum music volume is cached once. onTouch divides by it, so it is not refreshed
        // if the device limit changes later.
        this.audioManager = (AudioManager) (context).getSystemService(Context.AUDIO_SERVICE);
        this.maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);

        this.previewView = findViewById(IdRes.base_player_preview_view);

        this.previewBackButton = findViewById(IdRes.preview_back_button);
        this.previewBackButton.setOnClickListener(this);

        this.previewTitleTextView = findViewById(IdRes.preview_title_textview);
        this.previewImage = findViewById(IdRes.preview_image);
        this.previewPlayButton = findViewById(IdRes.preview_play);
        this.loadingProgressBar = findViewById(IdRes.loading);

        this.settingView = findViewById(IdRes.base_setting_view);
        this.settingExitButton = findViewById(IdRes.setting_exit_button);

        this.geoBlockView = findViewById(IdRes.base_geo_block_view);
        this.ageBlockView = findViewById(IdRes.base_age_block_view);
        this.ageAuthView = findViewById(IdRes.base_age_auth_view);
        this.copyrightView = findViewById(IdRes.base_copyright_view);
        this.networkView = findViewById(IdRes.base_network_view);
        this.copyrightTextView = findViewById(IdRes.copyright_textview);
        this.ageCertificationButton = findViewById(IdRes.age_certification_button);
        this.lockOnButton = findViewById(IdRes.base_lock_on_button);
        this.lockOnTextView = findViewById(IdRes.base_lock_on_textview);
        this.networkCancelButton = findViewById(IdRes.network_cancel_button);
        this.networkConfirmButton = findViewById(IdRes.network_confirm_button);
        this.ageLoginButton = findViewById(IdRes.age_login_button);
        this.ageAuthDescriptionTextView = findViewById(IdRes.age_auth_description_textview);
        this.ageDescriptionTextView = findViewById(IdRes.age_description_textview);

        this.ageLoginButton.setOnClickListener(this);
        this.networkConfirmButton.setOnClickListener(this);
        this.networkCancelButton.setOnClickListener(this);
        this.settingExitButton.setOnClickListener(this);
        this.ageCertificationButton.setOnClickListener(this);
        this.lockOnButton.setOnClickListener(this);

        this.brightnessTouchListener = this;

    }

    /**
     * In full screen, back returns to portrait through the media interface; otherwise it closes
     * the activity.
     */
    private void onCastBackClicked(View view) {

        if (PlayerHolder.INSTANCE.isFullScreen())
            PlayerHolder.INSTANCE.getPlayerMediaInterface().makePortraitScreen();
        else
            ((Activity) context).finish();

    }

    /**
     * Switches to the cast overlay. It disables the controller, loads the thumbnail uncached and
     * cross-faded at the current size of the background image, shows the device name, and releases
     * the local player.
     */
    public void showCastView(String deviceName, String thumbUrl) {

        PlayerHolder.INSTANCE.getPlayerView().getmPlayerView().setUseController(false);

        Glide.with(context)
                .load(thumbUrl)
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .override(castBackgroundImage.getWidth(), castBackgroundImage.getHeight())
                .transition(withCrossFade())
                .into(castBackgroundImage);

        castDeviceTextView.setText(String.format("%s에서 재생 중", deviceName));

        castView.setVisibility(View.VISIBLE);

        // The local player is released only after the overlay is visible, so the screen does not
        // go blank in between.
        PlayerHolder.INSTANCE.getPlayerView().getmPlayerView().getPlayer().release();

    }

    /**
     * setCastViewVisibility re-enables the controller, but the block setters that follow turn it
     * off again, so the controller ends disabled.
     */
    public void clearAllView() {
        setCastViewVisibility(View.GONE);
        setCopyRight_BLOCK_Visibility(View.GONE);
        setAGE_AUTH_Visibility(View.GONE);
        setGEO_BLOCK_Visibility(View.GONE);
        setAGE_BLOCK_Visibility(View.GONE);

        // Hides the lock button and text only when a hold was recorded, and then clears the flag.
        if (screenHold) {

            setHoldVisibility(View.GONE);
            screenHold = false;

        }
    }

    /**
     * Records whether the screen hold is on. setScreenHold changes only this flag and not the lock
     * button's visibility.
     */
    private boolean screenHold = false;

    public void setHoldVisibility(int visibility) {
        this.lockOnButton.setVisibility(visibility);
        this.lockOnTextView.setVisibility(visibility);
    }

    public void setScreenHold(boolean isScreenHold) {
        this.screenHold = isScreenHold;
    }
    public boolean isScreenHold() {
        return screenHold;
    }

    public void showPurchaseView() {
        PlayerHolder.INSTANCE.getPlayerView().showPurchaseView();
    }

    /**
     * Casting is inferred purely from the cast overlay's visibility.
     */
    public Boolean isCasting() {
        return castView.getVisibility() == View.VISIBLE;
    }

    /**
     * Every constructor runs init, so the child views and the audio manager are ready as soon as
     * the view exists.
     */
    public IMBCPlayer(@NonNull Context context) {
        super(context);
        this.init(context);
    }

    public IMBCPlayer(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.init(context);
    }

    public IMBCPlayer(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.init(context);
    }

    public void activeCaption(boolean activate) {

        PlayerHolder.INSTANCE.getPlayerView().activeCaption(activate);

    }

    /**
     * Releases media, detaches the view, and clears the holder. It does nothing when no player
     * view is active.
     */
    public void clearPlayerView() {

        if (PlayerHolder.INSTANCE.getPlayerView() != null) {

            release();

            removePlayerView();

            PlayerHolder.INSTANCE.setPlayerView(null);

        }

    }

    public void pause() {
        if (PlayerHolder.INSTANCE.getPlayerMediaInterface() != null)
            PlayerHolder.INSTANCE.getPlayerMediaInterface().pause();
    }

    public void start() {
        if (PlayerHolder.INSTANCE.getPlayerMediaInterface() != null)
            PlayerHolder.INSTANCE.getPlayerMediaInterface().start();
    }

    public void stop() {
        if (PlayerHolder.INSTANCE.getPlayerMediaInterface() != null)
            PlayerHolder.INSTANCE.getPlayerMediaInterface().stop();
    }

    /**
     * On playback end it clears any screen hold and releases the media interface, which must be
     * set.
     */
    public void completion() {

        if (screenHold) {

            setHoldVisibility(View.GONE);
            screenHold = false;

        }

        PlayerHolder.INSTANCE.getPlayerMediaInterface().release();

    }

}
