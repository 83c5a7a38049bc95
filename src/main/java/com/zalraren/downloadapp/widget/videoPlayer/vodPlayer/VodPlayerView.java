/*
 * A FrameLayout that holds the player and runs both VOD and clip playback. update and updateClip
 * act on a nation code. A block code shows an overlay. OK shows either a resume choice or a
 * preview image; tapping the image checks the network and asks VodPlayerUtil for play info. The
 * replies reach the listeners registered in initView and the ad classes of this package. These
 * either play the media URL or run an ad first and then call startVod. playerType, vodData, the
 * clip objects and resumeTime are state that these callbacks share.
 */
package com.zalraren.downloadapp.widget.videoPlayer.vodPlayer;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.zalraren.downloadapp.R;
import com.zalraren.downloadapp.network.api.ApiClient;
import com.zalraren.downloadapp.utils.ActivityUtils;
import com.zalraren.downloadapp.utils.ContentFormatter;
import com.zalraren.downloadapp.utils.dialog.DialogUtils;
import com.zalraren.downloadapp.utils.loading.LoadingDialog;
import com.zalraren.downloadapp.utils.log.Logger;
import com.zalraren.downloadapp.utils.net.NetworkUtil;
import com.zalraren.downloadapp.view.clip.ClipData;
import com.zalraren.downloadapp.view.menu.setting.SettingActivity;
import com.zalraren.downloadapp.view.setting.login.LoginManager;
import com.zalraren.downloadapp.view.vod.model.PaymentInfo;
import com.zalraren.downloadapp.view.vod.model.VodData;
import com.zalraren.downloadapp.widget.newClipListView.ClipContent;
import com.zalraren.downloadapp.widget.videoPlayer.ad.ADResponse;
import com.zalraren.downloadapp.widget.videoPlayer.ad.IPlatbreadInterface;
import com.zalraren.downloadapp.widget.videoPlayer.ad.preroll.ADMediaInterface_new;
import com.zalraren.downloadapp.widget.videoPlayer.ad.preroll.ADPrerollUtil;
import com.zalraren.downloadapp.widget.videoPlayer.vo.ADInfo;
import com.zalraren.downloadapp.widget.videoPlayer.vo.PlayUrlInfo;
import com.zalraren.downloadapp.widget.videoPlayer.vo.VASTVo;
import com.zalraren.downloadapp.widget.vodDetail.VodInfoView;
import com.zalraren.imbcplayer.player.IMBCPlayer;
import com.zalraren.imbcplayer.player.PlayerManager;
import com.zalraren.imbcplayer.player.PlayerType;
import com.zalraren.imbcplayer.player.common.BasePlayer;
import com.zalraren.imbcplayer.player.util.PlayerLogger;
import com.zalraren.imbcplayer.player.util.VideoQuality;
import com.zalraren.imbcplayer.player.util.VideoQualityManager;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * As OnStateEndListener it decides what follows when VOD content ends. As OnAutoPlayChangeListener
 * it keeps autoPlay in step with the VodPlayerUtil setting.
 */
public class VodPlayerView extends FrameLayout implements VodNewMediaInterface.OnStateEndListener, VodPlayerUtil.OnAutoPlayChangeListener {

    /**
     * Kept from construction and used for the loading dialog, the media interfaces, the network
     * checks and the dialogs. The listener classes in this package also read it through the view.
     */
    Context context;
    /**
     * Set by update. It decides between the free and the paid play request in the preview tap
     * handlers and in callToPlayVod.
     */
    private Boolean isFree;
    /**
     * Set by update. It stays null for a view that has only ever received updateClip, and onResume
     * checks for that.
     */
    VodData vodData;
    LoadingDialog loadingDialog;
    /**
     * The last nation code passed to update or updateClip. onResume and resultError pass it back
     * into update.
     */
    private String resultCode;
    IMBCPlayer player;
    /**
     * The last pre-roll reply that loaded, written by ClipAdListener and by the free-play ad
     * listener.
     */
    ADResponse adData;
    boolean isPayed = false;
    int playerType = -1; // VOD=0, CLIP_PAGE=1, CLIP_MORE_PAGE=2, PROGRAM_PAGE=3
    private String playUrl;
    private ClipData clipData;
    private ClipContent clipContent;
    /**
     * Given to the media interface that updateClip builds. VOD content and the clips started
     * through startVod end in OnStateEnd instead.
     */
    private VodNewMediaInterface.OnStateEndListener stateEndListener;
    /**
     * Resume offset in seconds, kept as a string. The seamless buttons set it, and the play-URL
     * handlers turn it into milliseconds for seekTo.
     */
    String resumeTime;


    /**
     * Passes null attributes, so views built in code and views inflated from XML share one
     * initialisation path.
     */
    public VodPlayerView(Context context) {
        this(context, null);
    }

    public VodPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.initView(context);
    }

    /**
     * Inflates the layout and sets up the player in VOD mode with a plain BasePlayer. It then
     * registers this view with the VodPlayerUtil and VideoQualityManager singletons for auto-play
     * changes, quality picks, paid play replies through PlayUrlInfoListener, and free play
     * replies.
     */
    private void initView(Context context) {
        this.context = context;
        View v = LayoutInflater.from(this.getContext()).inflate(R.layout.widget_vod_player_view, this);
        loadingDialog = new LoadingDialog(context);
        player = (IMBCPlayer) v.findViewById(R.id.videoView);
        player.setUp(PlayerType.VOD, new BasePlayer(context));
        VodPlayerUtil.getInstance().setOnAutoPlayChangeListener((isAutoPlay) -> {
            this.autoPlay = isAutoPlay;
        });
        VideoQualityManager.instance().init();
        // The quality listener is keyed by the simple class name. A quality pick asks for play
        // info again for the picked item of the current broadcast, which needs vodData to be set.
        VideoQualityManager.instance().addVideoQualityListener(this.getClass().getSimpleName(), new VideoQualityManager.VideoQualityEventListener() {
            @Override
            public void onDisplayVideoQuality(String videoQualityId) {
            }

            @Override
            public void onClickVideoQuality(String quality, String itemId) {
                VodPlayerUtil.getInstance().requestPlayInfo(VodPlayerView.this.context, vodData.VodInfo.BroadcastId, itemId);
            }
        });

        // VOD 재생 요청
        VodPlayerUtil.getInstance().setRequestPlayURLInfoListener(new PlayUrlInfoListener(this));

        // Free play reply: the loading dialog is hidden and a pre-roll is requested with the
        // content's play time. The ad listener below then starts the content when the ad ends,
        // when no ad exists, or when the VAST call fails.
        VodPlayerUtil.getInstance().setRequestFreePlayURLInfoListener(new VodPlayerUtil.RequestFreePlayURLInfoListener() {
            // 무료 재생
            @Override
            public void onResponse(PaymentInfo info, String resultCode, PlayUrlInfo vo) {
                VodPlayerView.this.isPayed = info.PayedYN.equals("Y");
                Logger.print(getClass().getName(), "setRequestFreePlayURLInfoListener", "\uBB34\uB8CC \uC7AC\uC0DD");
                loadingDialog.hide();
                ADInfo adInfo = vo.AdInfo;
                adInfo.playtime = info.PlayTime;
                ADPrerollUtil.getInstance().requestAD(context, adInfo);
                ADPrerollUtil.getInstance().setADPrerollUtilListener(new ADPrerollUtil.ADPrerollUtilListener() {
                    @Override
                    public void onADPlayComplete(boolean midroll) {
                        if (LoginManager.getInstance().isLogin()) {
                            Logger.print(getClass().getName(), "onADPlayComplete", "onADPlayComplete info.ItemType = " + info.ItemType);
                            Logger.print(getClass().getName(), "onADPlayComplete", "onADPlayComplete VodPlayerUtil.getInstance().getSaveFreeVODPlayTime()= " + VodPlayerUtil.getInstance().getSaveFreeVODPlayTime());
                            VodNewMediaInterface vodNewMediaInterface = new VodNewMediaInterface(VodPlayerView.this.context);
                            vodNewMediaInterface.setVodData(VodPlayerView.this.vodData, info, vo);
                            vodNewMediaInterface.setOnStateEndListener(() -> OnStateEnd());

                            setPlayUrl(info.MediaURL, vodNewMediaInterface);
                            // Only VOD items seek. For example, resumeTime "120" seeks to 120000
                            // ms.
                            if (info.ItemType.equals("VOD")){
                                if (resumeTime != null && !resumeTime.equals("")) {
                                    PlayerManager.instance().playerMediaInterface.seekTo(Long.parseLong(resumeTime) * 1000);
                                }
                            }
                            PlayerManager.playerView.setProgramTitleTxt(
                                    ContentFormatter.getInstance().contentNumCombiner(vo.mediaInfo.ContentNumber, vo.mediaInfo.ProgramTitle));
                        } else {
                            PreviewMediaInterface vodPreviewInterface = new PreviewMediaInterface(context);
                            vodPreviewInterface.setVodData(vodData);
                            setPlayUrl(info.MediaURL, vodPreviewInterface);
                            showPreviewIngLayout();
                        }
                        ADPrerollUtil.getInstance().isAdPlayed = true;
                    }

                    @Override
                    public void onDataLoading() {

                    }

                    @Override
                    public void onDataLoadFailure(boolean midroll) {
                        Logger.print(getClass().getName(), "setRequestFreePlayURLInfoListener", "\uBB34\uB8CC\uC2DC\uCCAD SMR \uAD11\uACE0 \uC5C6\uC74C");
                        Logger.print(this.getClass().getName(), "onDataLoadFailure", "onDataLoadFailure");
                        // This try only covers building and enqueuing the request. Exceptions
                        // inside the async callbacks are not caught here.
                        try {
                            Call<VASTVo> call = ApiClient.buildXMLRetrofit(ApiClient.VAST_URL)
                                    .create(IPlatbreadInterface.class)
                                    .requestPlatbreadData(getInvenCode(), "01", 1, 3,
                                            ADPrerollUtil.getInstance().userAge == null || !ADPrerollUtil.getInstance().userAge.matches("\\d+") ? 0 : Integer.parseInt(ADPrerollUtil.getInstance().userAge), null, "pre", "MBC", ADPrerollUtil.getInstance().adID);
                            call.enqueue(new Callback<VASTVo>() {
                                @Override
                                public void onResponse(Call<VASTVo> call, Response<VASTVo> response) {
                                    Logger.print(getClass().getName(), "setRequestFreePlayURLInfoListener", "\uBB34\uB8CC\uC2DC\uCCAD VRIX \uCF5C : " + call.request().url());
                                    ADResponse response1 = new ADResponse();
                                    ADMediaInterface_new adMedia = new ADMediaInterface_new(VodPlayerView.this.context);
                                    adMedia.setADData(response1);

                                    VASTVo vastResponse = response.body();
                                    VASTVo data = vastResponse == null ? null : vastResponse.getData();
                                    // No ad data or ad URL counts as a finished ad, so content
                                    // starts at once.
                                    if (data == null || data.getUrl() == null) {
                                        Logger.print(this.getClass().getName(), "onResponse", "data.getUrl() == null  ");
                                        Logger.print(getClass().getName(), "setRequestFreePlayURLInfoListener", "\uBB34\uB8CC\uC2DC\uCCAD \uAD11\uACE0\uAC00 \uC5C6\uC5B4...");
                                        // This unqualified call resolves to the enclosing ad
                                        // listener's onADPlayComplete, so a reply with no ad
                                        // starts content exactly as a finished ad would.
                                        onADPlayComplete(ADPrerollUtil.getInstance().isMidroll());
                                        return;
                                    }

                                    data.getIconList();

                                    Logger.print(this.getClass().getName(), "onResponse", "vrix data.getUrl() = " + data.getUrl());

                                    response1.setAds(data.getUrl(), data.getDuration(), data.getSkipOffset(), data.getTrackingList(),
                                            data.getDetailTargetURL(), data.getImpression(), data.getDetailTargetURL(),
                                            data.getDetailTrackingURL(), data.getSkipTrackingURL(),
                                            data.getProgress(), data.getOffset(), data.getComplete());
                                    adMedia.setADData(response1, true);
                                    player.setUp(PlayerType.AD_PREROLL, adMedia);
                                    player.setPlayURL(adMedia.getCurrentAdUrl());
                                    player.prepare();
                                }

                                @Override
                                public void onFailure(Call<VASTVo> call, Throwable e) {
                                    // A failed VAST call also starts the content as though the ad
                                    // had finished.
                                    onADPlayComplete(ADPrerollUtil.getInstance().isMidroll());
                                    Logger.print(getClass().getName(), "setRequestFreePlayURLInfoListener", "\uBB34\uB8CC\uC2DC\uCCAD VRIX \uC5D0\uB7EC\uC784");
                                }
                            });
                        } catch (Exception e) {
                            Logger.print(this.getClass().getName(), "onDataLoadFailure", e.toString());
                        }
                    }

                    @Override
                    public void onDataLoadSuccess(ADResponse vo) {
                        Logger.print(this.getClass().getName(), "setRequestFreePlayURLInfoListener", "무료시청 SMR 광고");
                        loadingDialog.hide();
                        adData = vo;
                        Logger.print(this.getClass().getName(), "updateInfo", " info.mCurrentAdPosition = " + vo.mCurrentAdPosition);
                        Logger.print(this.getClass().getName(), "updateInfo", " info.mTotalADCount = " + vo.mTotalADCount);
                        ADMediaInterface_new adMedia = new ADMediaInterface_new(VodPlayerView.this.context);
                        adMedia.setADData(vo);
                        player.setUp(PlayerType.AD_PREROLL, adMedia);
                        player.setPlayURL(adMedia.getCurrentAdUrl());
                        player.prepare();
                    }
                });
            }

            @Override
            public void onFailure(Throwable t) {
                Logger.print(this.getClass().getName(), "onFailure", "Throwable = " + t.getMessage());
                resultError();
            }

            @Override
            public void Exception(Exception e) {
                Logger.print(this.getClass().getName(), "Exception", "Exception = " + e.getMessage());
                resultError();
            }

            @Override
            public void onNoticeFromServer(String msg) {
                loadingDialog.hide();
            }
        });
    }

    /**
     * Keeps only MediaList items whose IconTypeID is "1", in list order, each labelled through
     * getReplaceQuality with its ItemId. For example, IconTypeIDs "1", "2", "1" give two entries,
     * from items 0 and 2. A null vodData gives one entry with a null label and id, so the list is
     * never empty.
     */
    private ArrayList<VideoQuality> buildVideoQualityList(VodData vodData) {
        ArrayList<VideoQuality> list = new ArrayList<>();

        if ( vodData == null ) {
            list.add(new VideoQuality(null, null));
            return list;
        }
        for (int i = 0; i < vodData.MediaList.size(); i++) {
            if (vodData.MediaList.get(i).IconTypeID.equals("1"))
                list.add(new VideoQuality(ContentFormatter.getInstance().getReplaceQuality(vodData.MediaList.get(i).IconType), vodData.MediaList.get(i).ItemId));
        }

        return list;
    }

    /**
     * Maps a position in the filtered quality list back to its MediaList index by counting the "1"
     * items. For example, IconTypeIDs "2", "1", "1" with position 1 give index 2. A position past
     * the last quality is returned unchanged. vodData must be set.
     */
    private int getMediaIndexForQuality(int qualityPosition) {
        int count = 0;
        for (int i = 0; i < vodData.MediaList.size(); i++) {
            if (vodData.MediaList.get(i).IconTypeID.equals("1")) {
                if (count == qualityPosition)
                    return i;
                count++;
            }
        }
        return qualityPosition;
    }

    /**
     * Written by the initView lambda, by OnAutoPlayChange and by updateClip. The auto-play
     * decisions themselves read VodPlayerUtil.isAutoPlay.
     */
    boolean autoPlay = false;
    /**
     * Set by update and read by PlayUrlInfoListener to choose the title format.
     */
    int contentType = -1;

    @Override
    public void OnAutoPlayChange(boolean isAutoPlay) {
        this.autoPlay = isAutoPlay;
    }

    /**
     * @param data          VOD 정보
     * @param contentType   타입 판단
     * @param isFree        무료인지
     * @param nationCodeKey 권한
     */
    public void update(VodData data, int contentType, boolean isFree, String nationCodeKey) {
        // Everything runs inside one try block. Any exception, such as a null data or a null
        // nationCodeKey in the string switch, is logged, and the view stays in whatever state it
        // had reached.
        try {
            this.resultCode = nationCodeKey;
            // Forces VOD mode. Clip screens go through updateClip, which sets its own playerType.
            this.playerType = 0;
            Logger.print(this.getClass().getName(), "update", "item = " + data.VodInfo.ProgramTitle);
            loadingDialog.hide();
            this.vodData = data;
            this.contentType = contentType;
            // The player is reset to an empty VOD interface before any play request can be sent
            // from here.
            player.setUp(PlayerType.VOD, new VodNewMediaInterface(this.context));
            this.isFree = isFree;

            ArrayList<VideoQuality> videoQualityDataList = new ArrayList<>();
            Logger.print(this.getClass().getName(), "update", "videoQualityDataList = " + videoQualityDataList);
            // Builds the same filtered quality list as buildVideoQualityList and selects position
            // 0 in the quality manager.
            for (int i = 0; i < data.MediaList.size(); i++) {
                if (data.MediaList.get(i).IconTypeID.equals("1"))
                    videoQualityDataList.add(new VideoQuality(ContentFormatter.getInstance().getReplaceQuality(data.MediaList.get(i).IconType), data.MediaList.get(i).ItemId));
            }

            VideoQualityManager.instance().setVideoQualityDataList(videoQualityDataList, 0);
            Logger.print(this.getClass().getName(), "update", "videoQualityDataList.size() = " + videoQualityDataList.size());
            // Only the four listed codes change the view. Any other code leaves the player that
            // was just reset.
            switch (nationCodeKey) {
                case "OK":
                    // OK checks the first media item for a resume point. If there is one, the
                    // seamless buttons replace the preview image. If there is none, the thumbnail
                    // preview waits for a tap.
                    requestPlayInfoForSeemless(data.MediaList.get(0).ItemId, new SeemlessListener() {
                        @Override
                        public void isExist(boolean isExist, PlayUrlInfo vo) {
                            // progressbarInterface must have been set through
                            // setVodProgressbarInterface before this reply arrives.
                            progressbarInterface.hideProgressBar();
                            if (isExist) {
                                player.setPreviewImageGone();
                                ((com.zalraren.imbcplayer.player.vod.VodPlayerView) PlayerManager.playerView).setSeamlessButtonListener((int buttonIndex) -> {
                                    // Button 0 plays from the start, since resumeTime "0" seeks to
                                    // 0 ms. Any other button resumes at the server's MediaTime.
                                    if (buttonIndex == 0) {
                                        callToPlayVod();
                                        resumeTime = "0";
                                    } else {
                                        callToPlayVod();
                                        resumeTime = vo.seamInfo.MediaTime;
                                    }
                                });
                                ((com.zalraren.imbcplayer.player.vod.VodPlayerView) PlayerManager.playerView).setSeamlessViewVisibility(View.VISIBLE, vo.seamInfo.MediaTime, vo.mediaInfo.Picture);
                            } else {
                                player.setPreviewImage(vodData.VodInfo.Thumbnail, new OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        // Wi-Fi or Ethernet always allows playback. Any other
                                        // network needs SET_ALLOW_3G, which defaults to false; no
                                        // active network (null capabilities) never allows it.
                                        ConnectivityManager cm =
                                                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                                        NetworkCapabilities capabilities = cm.getNetworkCapabilities(cm.getActiveNetwork());
                                        boolean lteEnable = false;
                                        if (capabilities != null) {
                                            if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ||
                                                    capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)) {
                                                lteEnable = true;
                                            }
                                        }

                                        boolean is3G = capabilities != null && context.getSharedPreferences("mbc_shared_preference", Context.MODE_PRIVATE).getBoolean("SET_ALLOW_3G", false);
                                        lteEnable = lteEnable | is3G;

                                        if (lteEnable) {
                                            if (isFree) {
                                                // 무료 재생일 때
                                                Logger.print(this.getClass().getName(), "update", "무료다");
                                                VodPlayerUtil.getInstance().requestFreePlayInfo(context, vodData.VodInfo.BroadcastId, vodData.MediaList.get(0).ItemId);
                                            } else {
                                                Logger.print(this.getClass().getName(), "update", "무료아니다");
                                                // A paid play picks quality position 0 when only one
                                                // quality exists and position 1 otherwise, then maps
                                                // that position to a MediaList item. For example,
                                                // with three "1" items the second of them is
                                                // requested.
                                                if (videoQualityDataList.size() == 1) {
                                                    VideoQualityManager.instance().setVIdeoQuality(0);
                                                } else {
                                                    VideoQualityManager.instance().setVIdeoQuality(1);
                                                }
                                                VodPlayerUtil.getInstance().requestPlayInfo(context, vodData.VodInfo.BroadcastId, "" + vodData.MediaList.get(getMediaIndexForQuality(VideoQualityManager.videoQualityManager.getCurrentVideoQualityPosition())).ItemId);
                                            }
                                        } else {
                                            // On a mobile network that the setting does not allow,
                                            // playback is refused with a dialog whose button opens
                                            // the settings screen.
                                            DialogUtils.showAlarmDialog(context, "3G/LTE설정이 OFF상태입니다.\n3G/LTE 상태에서 시청하시려면 ON으로 변경하세요.",
                                                    (dialog, which) -> {
                                                        ActivityUtils.startActivity(context, SettingActivity.class);
                                                    });
                                        }
                                    }
                                });
                            }
                        }
                    });
                    break;
                case "Adult Login Need":
                    //액세스 거부 연령대들이 동영상 시청기능을 요구할때의 처리코드.
                    player.setUp(PlayerType.VOD, new VodNewMediaInterface(this.context));
                    PlayerManager.instance().currentPlayer.setAGE_BLOCK_Visibility(View.VISIBLE);
                    break;
                case "Adult Not Allow":
                    player.setUp(PlayerType.VOD, new VodNewMediaInterface(this.context));
                    PlayerManager.instance().currentPlayer.setAGE_AUTH_Visibility(View.VISIBLE);
                    break;
                case "GEO Block":
                    player.setUp(PlayerType.VOD, new VodNewMediaInterface(this.context));
                    PlayerManager.instance().currentPlayer.setGEO_BLOCK_Visibility(View.VISIBLE);
                    break;
            }
        } catch (Exception e) {
            Logger.print(this.getClass().getName(), "update", "e =  " + e);
        }
    }

    @Override
    public void focusableViewAvailable(View v) {
        super.focusableViewAvailable(v);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    /**
     * Runs update again with the saved arguments, which rebuilds the preview or the seamless
     * choice. A view without vodData returns early. update also sets playerType back to 0.
     */
    public void onResume() {
        if (vodData == null)
            return;
        update(vodData, contentType, isFree, resultCode);
    }

    public void onPause() {
        player.pause();
    }

    /**
     * Clip version of update. It records the nation code and, for OK, the clip state. It then
     * either sends the play request at once or waits for a tap on the clip image.
     */
    public void updateClip(ClipData clipData, ClipContent clipContent, int playerType, boolean autoPlay, String nationCode, boolean isAdPlayed) {
        this.resultCode = nationCode;
        switch (nationCode) {
            case "GEO Block":
                player.setUp(PlayerType.VOD, new VodNewMediaInterface(this.context));
                PlayerManager.instance().currentPlayer.setGEO_BLOCK_Visibility(View.VISIBLE);
                break;
            case "Adult Not Allow":
                player.setUp(PlayerType.VOD, new VodNewMediaInterface(this.context));
                PlayerManager.instance().currentPlayer.setAGE_AUTH_Visibility(View.VISIBLE);
                break;
            case "OK":
                this.autoPlay = autoPlay;
                this.playerType = playerType;
                this.clipData = clipData;
                this.clipContent = clipContent;
                VodNewMediaInterface vodNewMediaInterface = new VodNewMediaInterface(this.context);
                // The end listener is read when this runs, so setStateEndListener must be called
                // before updateClip for it to take effect.
                vodNewMediaInterface.setOnStateEndListener(stateEndListener);

                player.setUp(PlayerType.VOD, vodNewMediaInterface);
                player.setPlayURL(playUrl);
                // vodData may be null for clips. In that case the quality list holds one empty
                // entry.
                player.setVideoQuality(this.buildVideoQualityList(vodData), VideoQualityManager.instance().getCurrentVideoQualityPosition());
                // Type 3 takes its image from clipContent, and the other types take theirs from
                // clipData.
                String clipImageUrl = (playerType == 3) ? this.clipContent.ContentImg : this.clipData.getContentImg();
                // Auto play skips the preview image only for types 1 and 2, and only when no ad
                // has played yet. The non-short-circuit operators evaluate every operand but give
                // the same result as && and ||.
                if (VodPlayerUtil.getInstance().isAutoPlay() & (this.playerType == 1 | this.playerType == 2) & !isAdPlayed) {
                    if (playerType == 1) {
                        // Type 1 requests by clip id and type 2 by content id, both with "0" as
                        // the media id.
                        VodPlayerUtil.getInstance().requestPlayInfo(this.context, clipData.getClipId(), "0");
                    } else if (playerType == 2) {
                        VodPlayerUtil.getInstance().requestPlayInfo(this.context, clipData.getContentId(), "0");
                    }
                    return;
                }
                player.setPreviewImage(clipImageUrl, new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Same network gate as in update: Wi-Fi or Ethernet always passes, and any
                        // other active network passes when SET_ALLOW_3G is true.
                        ConnectivityManager cm =
                                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                        NetworkCapabilities capabilities = cm.getNetworkCapabilities(cm.getActiveNetwork());
                        boolean lteEnable = false;
                        if (capabilities != null) {
                            if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ||
                                    capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)) {
                                lteEnable = true;
                            }
                        }

                        boolean is3G = capabilities != null && context.getSharedPreferences("mbc_shared_preference", Context.MODE_PRIVATE).getBoolean("SET_ALLOW_3G", false);
                        lteEnable = lteEnable | is3G;

                        if (lteEnable) {
                            if (playerType == 1) {
                                VodPlayerUtil.getInstance().requestPlayInfo(context, clipData.getClipId(), "0");
                            } else if (playerType == 2) {
                                VodPlayerUtil.getInstance().requestPlayInfo(context, clipData.getContentId(), "0");
                            } else if (playerType == 3) {
                                // Type 3 requests by the clip content's id with "-1" as the media
                                // id.
                                VodPlayerUtil.getInstance().requestPlayInfo(context, clipContent.getContentId(), "-1");
                            }
                        } else {
                            DialogUtils.showAlarmDialog(context, "3G/LTE설정이 OFF상태입니다.\n3G/LTE 상태에서 시청하시려면 ON으로 변경하세요.",
                                    (dialog, which) -> {
                                        ActivityUtils.startActivity(context, SettingActivity.class);
                                    });
                        }
                    }
                });
                break;
            case "Adult Login Need":
                player.setUp(PlayerType.VOD, new VodNewMediaInterface(this.context));
                PlayerManager.instance().currentPlayer.setAGE_BLOCK_Visibility(View.VISIBLE);
                break;
            // Any other nation code changes nothing, not even the player setup.
            default:
                break;
        }
    }

    /**
     * Resets the player to an empty VOD interface and shows the VOD thumbnail. A tap passes the
     * network gate and then sends the free or the paid play request. vodData must be set.
     */
    public void setPreviewImage() {
        player.setUp(PlayerType.VOD, new VodNewMediaInterface(this.context));
        player.setPreviewImage(vodData.VodInfo.Thumbnail, new OnClickListener() {
            @Override
            public void onClick(View view) {
                ConnectivityManager cm =
                        (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkCapabilities capabilities = cm.getNetworkCapabilities(cm.getActiveNetwork());
                boolean lteEnable = false;
                if (capabilities != null) {
                    if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ||
                            capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)) {
                        lteEnable = true;
                    }
                }

                boolean is3G = capabilities != null && context.getSharedPreferences("mbc_shared_preference", Context.MODE_PRIVATE).getBoolean("SET_ALLOW_3G", false);
                lteEnable = lteEnable | is3G;

                if (lteEnable) {
                    if (isFree) {
                        // 무료 재생일 때
                        VodPlayerUtil.getInstance().requestFreePlayInfo(context, vodData.VodInfo.BroadcastId, vodData.MediaList.get(0).ItemId);
                    } else {
                        // When a current quality exists, the paid request uses quality position 0,
                        // mapped to its MediaList item. Without one it uses the first item.
                        if ( VideoQualityManager.instance().getCurrentVideoQualityData() != null ) {
                            VideoQualityManager.instance().setVIdeoQuality(0);
                            VodPlayerUtil.getInstance().requestPlayInfo(context, vodData.VodInfo.BroadcastId, "" + vodData.MediaList.get(getMediaIndexForQuality(VideoQualityManager.videoQualityManager.getCurrentVideoQualityPosition())).ItemId);
                        } else
                            VodPlayerUtil.getInstance().requestPlayInfo(context, vodData.VodInfo.BroadcastId, "" + vodData.MediaList.get(0).ItemId);
                    }
                } else {
                    DialogUtils.showAlarmDialog(context, "3G/LTE설정이 OFF상태입니다.\n3G/LTE 상태에서 시청하시려면 ON으로 변경하세요.",
                            (dialog, which) -> {
                                ActivityUtils.startActivity(context, SettingActivity.class);
                            });
                }
            }
        });
    }

    /**
     * 재생요청
     *
     * @param swipePlay seamless 일 경우 true
     */
    public void playVod(boolean swipePlay) {
        // The seamless flag is stored on vodData and the loading dialog is shown only when the LTE
        // check passes. No play request is sent from this method.
        Logger.print(this.getClass().getName(), "playVod", "isPlaySeemless = " + swipePlay);
        if (NetworkUtil.getInstance().isEnableToUseLteCheck(getContext())) {
            this.vodData.isPlaySeemless = swipePlay;
            loadingDialog.show();
        }
    }

    public void callToPlayVod() {
        // Called by the seamless buttons. A free item is requested by its first media item. A paid
        // item sets quality position 1 and maps it through getMediaIndexForQuality, or uses the
        // first item when no quality is current.
        if (isFree)
            VodPlayerUtil.getInstance().requestFreePlayInfo(this.context, vodData.VodInfo.BroadcastId, vodData.MediaList.get(0).ItemId);
        else {
            if ( VideoQualityManager.instance().getCurrentVideoQualityData() != null ) {
                VideoQualityManager.instance().setVIdeoQuality(1);
                VodPlayerUtil.getInstance().requestPlayInfo(this.context, vodData.VodInfo.BroadcastId, "" + vodData.MediaList.get(getMediaIndexForQuality(VideoQualityManager.videoQualityManager.getCurrentVideoQualityPosition())).ItemId);
            } else {
                VodPlayerUtil.getInstance().requestPlayInfo(this.context, vodData.VodInfo.BroadcastId, "" + vodData.MediaList.get(0).ItemId);
            }
        }
    }

    public void resultError() {
        // Hides the dialog and shows a short toast (duration 0 is LENGTH_SHORT). It then runs
        // update again with the saved state, so the preview or the seamless choice comes back.
        loadingDialog.hide();
        Toast.makeText(getContext(), "재생에 실패하였습니다.", 0).show();
        update(vodData, contentType, isFree, resultCode);
    }

    /**
     * setUp comes first, so the URL and the quality list go to the new media interface. The
     * quality list is rebuilt from vodData at the current position, and prepare runs last.
     */
    public void setPlayUrl(String currentPlayUrl, BasePlayer mediaInterface) {
        this.player.setUp(PlayerType.VOD, mediaInterface);
        player.setPlayURL(currentPlayUrl);
        player.setVideoQuality(this.buildVideoQualityList(vodData), VideoQualityManager.instance().getCurrentVideoQualityPosition());
        player.prepare();
    }

    /**
     * Casts the shared player view to the VOD player view class, so it must be that class when
     * this runs.
     */
    public void showPreviewIngLayout() {
        PlayerManager.playerView.showPurchaseView();
        ((com.zalraren.imbcplayer.player.vod.VodPlayerView) PlayerManager.playerView).showPreviewIngLayout();
    }

    /**
     * Called by the ad classes after an ad ends, is missing or fails. PlayUrlInfoListener sends a
     * VOD (type 0) down the ad path only when it is unpaid, so type 0 plays a preview here. Every
     * other type plays the full stream, hides the settings button and sets the clip title.
     */
    public void startVod(PaymentInfo info) {
        if (this.playerType == 0) {
            // 미리보기 재생
            PreviewMediaInterface previewMediaInterface = new PreviewMediaInterface(context);
            previewMediaInterface.setVodData(vodData);
            setPlayUrl(info.MediaURL, previewMediaInterface);
            showPreviewIngLayout();
        } else {
            VodNewMediaInterface vodNewMediaInterface = new VodNewMediaInterface(context);
            vodNewMediaInterface.setVodData(vodData);
            vodNewMediaInterface.setOnStateEndListener(this::OnStateEnd);
            setPlayUrl(info.MediaURL, vodNewMediaInterface);
            PlayerManager.playerView.setSettingButtonVisibility(View.GONE);
            // Types 1 and 2 take the title from clipData, and type 3 takes it from clipContent.
            int type = this.playerType;
            if (type == 2 | type == 1) {
                PlayerManager.playerView.setProgramTitleTxt(
                        ContentFormatter.getInstance().contentNumCombiner(clipData.getContentNum(), clipData.getProgramTitle()));
            } else if (type == 3) {
                PlayerManager.playerView.setProgramTitleTxt(
                        ContentFormatter.getInstance().contentNumCombiner(clipContent.ContentNumber, clipContent.ProgramTitle));
            }
        }
    }

    /**
     * Runs when content ends. A paid VOD goes back to its thumbnail and reports play time. Clip
     * types 1 and 2 either hand over to auto play or show the clip preview again, and type 3
     * always shows the preview. An unpaid VOD does nothing.
     */
    @Override
    public void OnStateEnd() {
        if (this.playerType == 0 & this.isPayed) {
            this.setPreviewImage();
            // VOD 종료
            VodNewMediaInterface.VodSeemlessRequest service = ApiClient.buildRetrofitWithCookieStore(context, ApiClient.MEDIA_API_URL).create(VodNewMediaInterface.VodSeemlessRequest.class);
            // Reports with the broadcast id, "1" and the FlaSum of the first media item. The reply
            // is ignored, and a failure is only logged.
            Call<String> call = service.updatePlayTime(vodData.VodInfo.BroadcastId, "1",
                    this.vodData.MediaList.get(0).FlaSum);

            call.enqueue(new Callback<String>() {
                @Override
                public void onResponse(Call<String> call, Response<String> response) {

                }

                @Override
                public void onFailure(Call<String> call, Throwable t) {
                    PlayerLogger.print(getClass().getName(), "updatePlayTime", "onFailure ");
                }
            });
        }
        // Each clip type is checked on its own if, so only the branch that matches the current
        // playerType runs.
        if (this.playerType == 1 & VodPlayerUtil.getInstance().isAutoPlay()) {
            VodPlayerUtil.getInstance().autoPlayEnd(1);
        } else if (this.playerType == 1) {
            this.setClipPreview(1);
        }
        if (this.playerType == 2 & VodPlayerUtil.getInstance().isAutoPlay()) {
            VodPlayerUtil.getInstance().autoPlayEnd(2);
        } else if (this.playerType == 2) {
            this.setClipPreview(2);
        }
        if (this.playerType == 3) {
            this.setClipPreview(3);
        }
    }

    /**
     * Also sets playerType to type. Any type other than 1, 2 or 3 gets a null image, and a tap on
     * it sends nothing after the network gate.
     */
    public void setClipPreview(int type) {
        this.playerType = type;
        String clipImageUrl = null;
        if (type == 3) {
            clipImageUrl = this.clipContent.ContentImg;
        } else if (type == 2 | type == 1) {
            clipImageUrl = this.clipData.getContentImg();
        }
        player.setPreviewImage(clipImageUrl, new OnClickListener() {
            @Override
            public void onClick(View view) {
                ConnectivityManager cm =
                        (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkCapabilities capabilities = cm.getNetworkCapabilities(cm.getActiveNetwork());
                boolean lteEnable = false;
                if (capabilities != null) {
                    if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ||
                            capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)) {
                        lteEnable = true;
                    }
                }

                boolean is3G = capabilities != null && context.getSharedPreferences("mbc_shared_preference", Context.MODE_PRIVATE).getBoolean("SET_ALLOW_3G", false);
                lteEnable = lteEnable | is3G;

                if (lteEnable) {
                    if (type == 1) {
                        VodPlayerUtil.getInstance().requestPlayInfo(context, clipData.getClipId(), "0");
                    } else if (type == 2) {
                        VodPlayerUtil.getInstance().requestPlayInfo(context, clipData.getContentId(), "0");
                    } else if (type == 3) {
                        VodPlayerUtil.getInstance().requestPlayInfo(context, clipContent.getContentId(), "-1");
                    }
                } else {
                    DialogUtils.showAlarmDialog(context, "3G/LTE설정이 OFF상태입니다.\n3G/LTE 상태에서 시청하시려면 ON으로 변경하세요.",
                            (dialog, which) -> {
                                ActivityUtils.startActivity(context, SettingActivity.class);
                            });
                }
            }
        });
    }

    /**
     * Stored for the next updateClip. A player that is already set up keeps the listener it was
     * given.
     */
    public void setStateEndListener(VodNewMediaInterface.OnStateEndListener stateEndListener) {
        this.stateEndListener = stateEndListener;
    }

    private VodInfoView.VodProgressbarInterface progressbarInterface;

    public void setVodProgressbarInterface(VodInfoView.VodProgressbarInterface progressbarInterface) {
        this.progressbarInterface = progressbarInterface;
    }

    /**
     * isExist is true when a usable resume point exists. vo is null when the request failed.
     */
    public interface SeemlessListener {
        void isExist(boolean isExist, PlayUrlInfo vo);
    }

    /**
     * 시무레스 기능이 있는지 판단하는 함수
     */
    public void requestPlayInfoForSeemless(String mediaId, SeemlessListener listener) {
        // Uses the broadcast id from vodData and the isFree flag, so update must have set both. A
        // null body, seamInfo or MediaTime counts as no resume point. For example, "754" gives
        // true, and "", "0" or "1" give false. A null listener is never called.
        VodPlayerUtil.getInstance().reqeustPlayInfoForSeemless(context, vodData.VodInfo.BroadcastId, mediaId, isFree, new Callback<PlayUrlInfo>() {
            @Override
            public void onResponse(Call<PlayUrlInfo> call, Response<PlayUrlInfo> response) {
                PlayUrlInfo vo = response.body();
                String mediaTime = "";
                if (vo != null && vo.seamInfo != null && vo.seamInfo.MediaTime != null)
                    mediaTime = vo.seamInfo.MediaTime;
                // MediaTime 이 0 또는 1 이면 이어보기를 사용하지 않음
                if (!mediaTime.isEmpty() && !(mediaTime.equals("0") | mediaTime.equals("1"))) {
                    if (listener != null)
                        listener.isExist(true, vo);
                } else {
                    if (listener != null)
                        listener.isExist(false, vo);
                }
            }

            @Override
            public void onFailure(Call<PlayUrlInfo> call, Throwable t) {
                Logger.print(this.getClass().getName(), "update onFailure", " playerUtilVo.seamInfo.MediaTime t =  " + t.getMessage());
                if (listener != null)
                    listener.isExist(false, null);
            }
        });
    }

    /**
     * Read by the free-play VAST fallback: type 0 uses the VOD inventory code, and every other
     * type uses the clip code.
     */
    public String getInvenCode() {
        if (this.playerType == 0) {
            return ApiClient.VAST_CODE_VOD;
        }
        return ApiClient.VAST_CODE_CLIP;
    }

    public int getPlayerType() {
        return playerType;
    }

    public IMBCPlayer getVideoView() {
        return player;
    }
}
