/*
 * VOD version of the player view. It looks up its child views from player_view_vod, wires their
 * clicks to one onClick dispatcher, and drives the purchase and preview overlay, the
 * seamless-continue prompt, the next-episode buttons and the settings panel. Quality radio buttons
 * are matched to the VideoQualityManager list. Picking one updates the manager, notifies the
 * listener tagged "VodPlayerView" and turns captions off through the PlayerHolder media interface.
 * Rewind and fast-forward taps less than 800 ms apart grow an amount label and extend the
 * controller timeout, and a posted runnable resets both one second after the last counted tap. The
 * view fields are assigned in init, so the other methods rely on it having run.
 */
package com.zalraren.imbcplayer.player.vod;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.SystemClock;
import android.text.Html;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import com.bumptech.glide.Glide;
import com.zalraren.imbcplayer.R;
import com.zalraren.imbcplayer.player.common.BasePlayerView;
import com.zalraren.imbcplayer.player.util.VideoQualityManager;

import java.util.ArrayList;

import holder.PlayerHolder;
import support.DownloadItem;
import support.Logger;

public class VodPlayerView extends BasePlayerView {
    /**
     * Kept as fields so removeCallbacks can cancel the exact runnable that was posted earlier
     * before a new one is posted.
     */
    private final Runnable rewindHideRunnable = this::hideRewindOverlay;
    private final Runnable fastForwardHideRunnable = this::hideFastForwardOverlay;
    /**
     * Only used to work out the seconds shown on the amount labels. onClick seeks by its own 10000
     * ms.
     */
    private final Long seekIntervalMs = 10 * 1000L;
    private final int doubleTapIntervalMs = 800;
    /**
     * Shared by rewind and fastForward, so a tap on one button within 800 ms of a tap on the other
     * still counts as a repeat.
     */
    private long lastTapTime = 0;
    /**
     * Starts at 1, so the first repeated tap shows 2 × 10 = 20 seconds.
     */
    private int rewindCount = 1;
    private int fastForwardCount = 1;
    /**
     * Base controller timeout that both hide runnables restore.
     */
    int controllerTimeoutMs = 5000;
    private ConstraintLayout purchaseView;
    private AppCompatButton replayButton;
    private AppCompatButton buyButton;
    private TextView rewAmountText, ffwdAmountText;
    private ImageButton rewButton, ffwdButton;
    private ConstraintLayout seamlessView;
    public AppCompatButton login_to_free_watch_button;
    public View login_to_free_watch_view;
    private TextView purchaseTitleText, purchaseDescriptionText;
    private AppCompatButton
            nextEpisodeButton,
            seamlessButton,
            seamlessFromFirstButton;
    /**
     * Holds the url passed when the seamless prompt is shown.
     */
    private String seamlessUrl = null;
    private TextView seamlessTextView;
    private ImageView seamlessPreviewImage;
    private ImageButton closeNextEpisodeButton;
    // setting
    protected RadioGroup qualityRadioGroup;
    protected RadioGroup captionRadioGroup;
    protected View settingView;
    protected Context context;
    private TextView settingCaptionText;
    private Guideline settingGuideline;

    public VodPlayerView(@NonNull Context context) {
        super(context);
    }

    public VodPlayerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public VodPlayerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Example: a tap at 0 ms only records the time. A tap at 500 ms sets the count to 2, shows 20
     * and extends the controller timeout by 500. A tap at 900 ms (400 ms later) shows 30 and adds
     * 400. A gap of 800 ms or more shows nothing new.
     */
    private void fastForward() {
        if (SystemClock.elapsedRealtime() - lastTapTime < doubleTapIntervalMs) {
            ffwdAmountText.removeCallbacks(fastForwardHideRunnable);
            ffwdAmountText.setVisibility(VISIBLE);
            fastForwardCount += 1;
            // Label value is the count times 10 seconds (seekIntervalMs / 1000 in long
            // arithmetic), so a count of 3 gives 30.
            ffwdAmountText.setText(getResources().getString(R.string.ffwd_amount, fastForwardCount * (seekIntervalMs / 1000)));
            ffwdAmountText.postDelayed(fastForwardHideRunnable, 1000);
            // Adds the gap since the previous tap, so the controller stays up while the taps keep
            // coming.
            Long doubleTapTime = SystemClock.elapsedRealtime() - lastTapTime;
            playerView.setControllerShowTimeoutMs(playerView.getControllerShowTimeoutMs() + doubleTapTime.intValue());
        }
        // Updated on every tap, including the first of a series, so the next tap is measured from
        // here.
        lastTapTime = SystemClock.elapsedRealtime();
    }

    /**
     * Runs 1 s after the last counted tap. It hides the label, resets the count and restores the
     * base timeout, so the next series starts again at 20 seconds.
     */
    private void hideFastForwardOverlay() {
        ffwdAmountText.setVisibility(INVISIBLE);
        fastForwardCount = 1;
        playerView.setControllerShowTimeoutMs(controllerTimeoutMs);
    }

    private void hideRewindOverlay() {
        rewAmountText.setVisibility(INVISIBLE);
        rewindCount = 1;
        playerView.setControllerShowTimeoutMs(controllerTimeoutMs);
    }

    // clickSettingBtn @Override
    @Override
    public void clickSettingBtn() {
        playerView.hideController();
        settingView.setVisibility(VISIBLE);
    }

    @Override
    public int getLayoutId() {
        return R.layout.player_view_vod;
    }

    /**
     * Stores the context for onBackButtonClicked and the Glide load. initSettingView runs last
     * because it uses settingGuideline and settingCaptionText, which are looked up above.
     */
    @Override
    public void init(Context context) {
        super.init(context);

        this.context = context;

        purchaseView = findViewById(R.id.vod_purchase_view);
        purchaseTitleText = findViewById(R.id.purchase_title_textview);
        purchaseDescriptionText = findViewById(R.id.purchase_description_textview);
        replayButton = findViewById(R.id.purchase_replay_button);
        buyButton = findViewById(R.id.purchase_buy_button);

        playerView = findViewById(R.id.vod_player_view);

        rewAmountText = findViewById(R.id.vod_rew_amount_textview);
        ffwdAmountText = findViewById(R.id.vod_ffwd_amount_textview);
        rewButton = findViewById(R.id.exo_rew);
        ffwdButton = findViewById(R.id.exo_ffwd);
        ffwdAmountText.setVisibility(INVISIBLE);

        seamlessView = findViewById(R.id.vod_seamless_view);
        seamlessButton = findViewById(R.id.seamless_button);
        seamlessFromFirstButton = findViewById(R.id.seamless_from_first_button);
        seamlessTextView = findViewById(R.id.seamless_textview);
        seamlessPreviewImage = findViewById(R.id.seamless_preview_image);

        nextEpisodeButton = findViewById(R.id.vod_next_button);
        closeNextEpisodeButton = findViewById(R.id.vod_x_button);

        settingGuideline = findViewById(R.id.setting_guideline);
        settingCaptionText = findViewById(R.id.setting_caption_textview);

        login_to_free_watch_view = findViewById(R.id.login_to_free_watch_view);
        login_to_free_watch_button = findViewById(R.id.free_watch_login_button);

        // Every button below sends its click to this view's onClick, which branches on the view
        // id.
        nextEpisodeButton.setOnClickListener(this);
        closeNextEpisodeButton.setOnClickListener(this);
        seamlessButton.setOnClickListener(this);
        seamlessFromFirstButton.setOnClickListener(this);
        rewButton.setOnClickListener(this);
        ffwdButton.setOnClickListener(this);
        replayButton.setOnClickListener(this);
        buyButton.setOnClickListener(this);

        initSettingView();
    }

    /**
     * The back button inside the panel only hides the panel. It does not touch playback or the
     * controller.
     */
    private void initSettingView() {
        Logger.INSTANCE.print(this.getClass().getSimpleName(), "initSettingView", "initSettingView ");
        settingView = findViewById(R.id.vod_setting_view);

        // [setting] onClickBackButton
        ImageButton settingViewBackButton = settingView.findViewById(R.id.setting_exit_button);
        settingViewBackButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                settingView.setVisibility(INVISIBLE);
            }
        });

        qualityRadioGroup = settingView.findViewById(R.id.setting_quality_radio_group);
        captionRadioGroup = settingView.findViewById(R.id.setting_caption_radio_group);

        // 자막설정 off
        settingGuideline.setGuidelinePercent((float) 1.0);
        settingCaptionText.setVisibility(GONE);
        captionRadioGroup.setVisibility(GONE);
    }


    // setting View Clicked
    private void onQualitySelected(int position, ArrayList videoQualityDataList, View v) {
        if (VideoQualityManager.instance().getCurrentVideoQualityPosition() == position) {
            return;
        }
        // 라디오그룹 체크 해제 및 설정
        qualityRadioGroup.check(qualityRadioGroup.getChildAt(position).getId());
        // VideoQualityData 변경
        VideoQualityManager.instance().setCurrentVideoQualityData((DownloadItem) videoQualityDataList.get(position));
        // 설정 클릭 처리
        VideoQualityManager.instance().setOnClick("VodPlayerView", position);
        // 자막 끄기
        PlayerHolder.INSTANCE.getPlayerMediaInterface().toggleCaption(false);
    }

    private void onPurchaseClicked() {
        PlayerHolder.INSTANCE.getPlayerMediaInterface().clickPayment();
    }

    /**
     * Casts the stored context, so this view must have been created with an Activity context or
     * the cast throws.
     */
    @Override
    public void onBackButtonClicked() {
        ((Activity) context).onBackPressed();
    }

    public void setSeamlessButtonListener(SeamlessButtonListener seamlessButtonListener) {
        this.seamlessButtonListener = seamlessButtonListener;
    }

    public interface SeamlessButtonListener {
        /**
         * onClick passes 1 from seamless_button and 0 from seamless_from_first_button.
         */
        void OnClickSeamlessButton(int playContinuously);
    }


    SeamlessButtonListener seamlessButtonListener;


    /**
     * With VISIBLE it loads the preview, pauses playback, sets the HTML description, turns off the
     * player controller and keeps the url. With any other value it only sets a black background on
     * the preview image. The container then takes the given visibility in both cases.
     */
    public void setSeamlessViewVisibility(int visible, String url, String previewUrl) {
        if(visible == View.VISIBLE) {
            Glide.with(context).load(previewUrl).into(seamlessPreviewImage);
            PlayerHolder.INSTANCE.getPlayerMediaInterface().pause();
            seamlessTextView.setText(Html.fromHtml(getResources().getString(R.string.continue_description), Html.FROM_HTML_MODE_LEGACY));
            PlayerHolder.INSTANCE.getPlayerView().getmPlayerView().setUseController(false);
            this.seamlessUrl = url;
        }
        else {
            seamlessPreviewImage.setBackground(new ColorDrawable(Color.BLACK));
        }
        seamlessView.setVisibility(visible);

    }

    /**
     * The close button and the next button always share the same visibility.
     */
    public void setNextEpisodeViewVisibility(int visible) {
        closeNextEpisodeButton.setVisibility(visible);
        nextEpisodeButton.setVisibility(visible);
    }


    @Override
    public void setProgramTitleTxt(String title) {
        super.setProgramTitleTxt(title);
    }

    @Override
    public void setVideoQualityDataList(ArrayList<DownloadItem> videoQualityDataList, int index) {
        super.setVideoQualityDataList(videoQualityDataList, index);
        // 처음 셋팅이 아닌, 완전히 셋팅 변화를 확인하기 위한 값
        VideoQualityManager.instance().setChangedSettingStatus(false);
        // 기존 선택 변경
        qualityRadioGroup.check(qualityRadioGroup.getChildAt(index).getId());
        // videoQualityDataList 의 길이가 1일때
        if (videoQualityDataList.size() == 1) {
            PlayerHolder.INSTANCE.getPlayerView().setSettingButtonVisibility(GONE);
        }
        // radio button과 videoQualityData 갯수 동일하게 맞추기
        for (int i = 0; i < 4; i++) {
            RadioButton btn = (RadioButton) qualityRadioGroup.getChildAt(i);
            if (videoQualityDataList.size() > i) {
                if (videoQualityDataList.get(i).getTitle() == null) {
                    btn.setVisibility(GONE);
                } else {
                    if (!videoQualityDataList.get(i).getTitle().equals(btn.getText())) {
                        btn.setVisibility(GONE);
                    }
                }
            } else {
                btn.setVisibility(GONE);
            }
        }
        // Any list size other than exactly four hides the fourth button, even if its title
        // matched.
        if (videoQualityDataList.size() != 4) {
            RadioButton captionBtn = (RadioButton) qualityRadioGroup.getChildAt(3);
            captionBtn.setVisibility(GONE);
        }
        // set Click listener
        for (int i = 0; i < videoQualityDataList.size(); i++) {
            // Effectively final copy of i so each lambda selects its own position.
            int finalI = i;
            RadioButton btn = (RadioButton) qualityRadioGroup.getChildAt(i);
            btn.setOnClickListener(v -> onQualitySelected(finalI, videoQualityDataList, v));
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        if (id == R.id.purchase_replay_button) {
            PlayerHolder.INSTANCE.getPlayerMediaInterface().clickReplay();
        } else if (id == R.id.purchase_buy_button) {
            onPurchaseClicked();
        } else if (id == R.id.exo_ffwd) {
            fastForward();
            PlayerHolder playerHolder = PlayerHolder.INSTANCE;
            // Seek target is the current position plus 10 s, capped at the duration. Example:
            // 55000 with a duration of 60000 gives 60000.
            long seekTime = playerHolder.getPlayerMediaInterface().getPlayer().getCurrentPosition()+10000;
            if(seekTime>playerHolder.getPlayerMediaInterface().getPlayer().getDuration())//limit
                seekTime = playerHolder.getPlayerMediaInterface().getPlayer().getDuration();
            playerHolder.getPlayerMediaInterface().getPlayer().seekTo(seekTime);

        } else if (id == R.id.exo_rew) {
            rewind();
            PlayerHolder playerHolder = PlayerHolder.INSTANCE;
            // Seek target is the current position minus 10 s, floored at zero. Example: 4000 gives
            // -6000, which becomes 0.
            long seekTime = playerHolder.getPlayerMediaInterface().getPlayer().getCurrentPosition()-10000;
            if(seekTime<0)//limit
                seekTime = 0;
            playerHolder.getPlayerMediaInterface().getPlayer().seekTo(seekTime);

        } else if (id == R.id.seamless_button) {
            // setSeamlessButtonListener must have been called, as the listener is used without a
            // null check. The prompt is hidden after the listener runs.
            seamlessButtonListener.OnClickSeamlessButton(1);
            setSeamlessViewVisibility(View.GONE, null, null);
        } else if (id == R.id.seamless_from_first_button) {
            seamlessButtonListener.OnClickSeamlessButton(0);
            setSeamlessViewVisibility(View.GONE, null, null);
        } else if (id == R.id.vod_x_button) {
            setNextEpisodeViewVisibility(GONE);
        }
    }

    /**
     * Same counting as fastForward, with its own count, label and runnable. Only lastTapTime is
     * shared between the two.
     */
    private void rewind() {
        if (SystemClock.elapsedRealtime() - lastTapTime < doubleTapIntervalMs) {
            Long doubleTapTime = SystemClock.elapsedRealtime() - lastTapTime;
            rewAmountText.removeCallbacks(rewindHideRunnable);
            rewAmountText.setVisibility(VISIBLE);
            // 10초를 기준으로 20초, 30초,,,
            rewindCount += 1;
            rewAmountText.setText(getResources().getString(R.string.rew_amount, rewindCount * (seekIntervalMs / 1000)));
            rewAmountText.postDelayed(rewindHideRunnable, 1000);
            playerView.setControllerShowTimeoutMs(playerView.getControllerShowTimeoutMs() + doubleTapTime.intValue());
        }
        lastTapTime = SystemClock.elapsedRealtime();
    }


    public void showPreviewEndLayout() {
        // Needs a selected quality entry in VideoQualityManager, because its title is bolded into
        // the message.
        String message = "<b>" + VideoQualityManager.instance().getVideoQualityData().getTitle() + "</b> " + getResources().getString(R.string.purchase_3min_preview_end);
        // End state: dimmed background, description, replay and buy buttons all shown, and the
        // progress bar hidden.
        purchaseView.setBackgroundColor(getResources().getColor(R.color.black_op40, null));
        purchaseTitleText.setText(Html.fromHtml(message, Html.FROM_HTML_MODE_LEGACY));
        purchaseDescriptionText.setVisibility(View.VISIBLE);

        PlayerHolder.INSTANCE.getCurrentPlayer().changeProgressBarVisibility(GONE);
        replayButton.setVisibility(View.VISIBLE);
        buyButton.setVisibility(View.VISIBLE);
    }

    public void showPreviewIngLayout() {
        String message = "<b>" + VideoQualityManager.instance().getVideoQualityData().getTitle() + "</b> " + getResources().getString(R.string.purchase_3min_preview_ing);
        // In-progress state: transparent background, and the description, replay and buy buttons
        // hidden so playback stays visible.
        purchaseView.setBackgroundColor(getResources().getColor(R.color.transparent, null));
        purchaseTitleText.setText(Html.fromHtml(message, Html.FROM_HTML_MODE_LEGACY));
        purchaseDescriptionText.setVisibility(View.GONE);
        replayButton.setVisibility(GONE);
        buyButton.setVisibility(GONE);
        PlayerHolder.INSTANCE.getCurrentPlayer().changeProgressBarVisibility(GONE);
    }

    @Override
    public void showPurchaseView() {
        // Shows only the container and the title. Their content and the buttons come from
        // showPreviewEndLayout or showPreviewIngLayout.
        purchaseView.setVisibility(VISIBLE);
        purchaseTitleText.setVisibility(VISIBLE);
        PlayerHolder.INSTANCE.getCurrentPlayer().changeProgressBarVisibility(GONE);
    }
}
