/*
 * Shows a live channel as a preview image and, on request, fetches its play info and plays it in
 * an IMBCPlayer. requestData asks OnAirPlayerUtil for play info by channel type. The response
 * listener either shows a block overlay or calls updateInfo2, which starts playback directly,
 * after a preroll ad, or shows the purchase view. playTargetChannel then picks the stream URL and
 * setVideoUrl starts it. update must run before any request because every path reads onAirItem,
 * and resultError returns to the preview through update.
 */
package com.zalraren.downloadapp.widget.videoPlayer.onAirPlayer;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.text.Html;
import android.text.Spanned;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.zalraren.downloadapp.R;
import com.zalraren.downloadapp.utils.ActivityUtils;
import com.zalraren.downloadapp.utils.AppLogger.Logger;
import com.zalraren.downloadapp.utils.dialog.DialogUtils;
import com.zalraren.downloadapp.utils.loading.LoadingDialog;
import com.zalraren.downloadapp.view.menu.setting.SettingActivity;
import com.zalraren.downloadapp.widget.onAirView.OnAirVo;
import com.zalraren.downloadapp.widget.videoPlayer.ad.ADResponse;
import com.zalraren.downloadapp.widget.videoPlayer.ad.midroll.ADMidrollUtil;
import com.zalraren.downloadapp.widget.videoPlayer.ad.preroll.ADMediaInterface_new;
import com.zalraren.downloadapp.widget.videoPlayer.ad.preroll.ADPrerollUtil;
import com.zalraren.downloadapp.widget.videoPlayer.vo.ADInfo;
import com.zalraren.downloadapp.widget.videoPlayer.vo.OnAirPlayInfoVo;
import com.zalraren.imbcplayer.player.IMBCPlayer;
import com.zalraren.imbcplayer.player.PlayerManager;
import com.zalraren.imbcplayer.player.PlayerType;
import com.zalraren.imbcplayer.player.util.VideoQuality;
import com.zalraren.imbcplayer.player.util.VideoQualityManager;

import java.util.ArrayList;

public class OnAirPlayerView extends FrameLayout {
    public final static int SCHEDULE_BOTTOMSHEET    = 0;
    public final static int TALK_BOTTOMSHEET        = 1;

    /**
     * One player widget from the layout; live, preroll and midroll playback all reuse it through
     * setUp, setPlayURL and prepare.
     */
    public IMBCPlayer videoView;
    protected Context context;

    /**
     * Live URL last given to setVideoUrl, already reordered by decryptUrl for the branches that
     * use it; MidrollPlayTask copies it into the midroll ad info.
     */
    protected String videoUrl;
    protected OnAirVo.OnAirItem onAirItem;

    /**
     * Type of the channel last passed through playTargetChannel; it is only logged and updated
     * there.
     */
    protected String tempOnAirType;
    protected boolean active;

    /**
     * Preroll response from the latest successful ad load.
     */
    protected ADResponse adPrerollInfo;
    /**
     * Null after update; the next playTargetChannel stores the response's AdInfoVo here and may
     * send tracking, so tracking happens once per update.
     */
    private ADInfo adInfoVo;
    /**
     * Last response handled by updateInfo2; MidrollListener replays it through playTargetChannel
     * when a midroll ends.
     */
    protected OnAirPlayInfoVo playInfo;

    public OnAirPlayerView(Context context) {
        this(context, null);
    }
    public OnAirPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }
    private LoadingDialog loadingDialog;
    /**
     * Inflates the layout into this view so findViewById finds the player inside it. The quality
     * manager is initialized before initListeners registers a listener with it.
     */
    protected void initView(Context context){
        this.context = context;
        View view = LayoutInflater.from(getContext()).inflate(R.layout.widget_onair_player_view, this);
        loadingDialog= new LoadingDialog(context);
        videoView = view.findViewById(R.id.videoView);

        VideoQualityManager.instance().init();

        initListeners();
    }

    @Override
    public void focusableViewAvailable(View self) {
        super.focusableViewAvailable(self);
    }

    /**
     * Rebuilds the URL from fixed-offset segments: characters 0 to 83 stay, then 140 to 157, 84 to
     * 105, 158 to 220, 106 to 139 and everything from 221 on. The segment lengths 84, 18, 22, 63
     * and 34 add up to 221, so the output is as long as the input. A null URL, or one shorter than
     * 221 characters, throws inside the try; the exception is logged and the empty string is
     * returned.
     */
    private String decryptUrl(String url){
        String result = "";
        try {
            Logger.print(getClass().getName(), "decryptUrl", "url = "+url);
            Logger.print(getClass().getName(), "decryptUrl", "substring(0, 84) = "+url.substring(0, 84));
            Logger.print(getClass().getName(), "decryptUrl", "url.substring(140, 18) = "+url.substring(140, 140+18));
            Logger.print(getClass().getName(), "decryptUrl", "url.substring(84, 22) = "+url.substring(84, 84+22));
            Logger.print(getClass().getName(), "decryptUrl", "url.substring(158, 63) = "+url.substring(158, 158+63));
            Logger.print(getClass().getName(), "decryptUrl", "url.substring(106, 34) = "+url.substring(106, 106+34));
            Logger.print(getClass().getName(), "decryptUrl", "url.substring(221, url.length()) = "+url.substring(221, url.length()));

            result = url.substring(0, 84)
                    + url.substring(140, 140+18)
                    + url.substring(84, 84+22)
                    + url.substring(158, 158+63)
                    + url.substring(106, 106+34)
                    + url.substring(221, url.length());

            Logger.print(getClass().getName(), "decryptUrl", "result = "+result);

        }catch(Exception e){
            Logger.print(getClass().getName(), "decryptUrl","Exception e = "+e);
        }
        return result;
    }

    /**
     * Builds the quality choices for the channel from a table where column 0 is the label and
     * columns 1 to 3 hold a quality id per channel kind. A null cell drops that row. The column is
     * read from the field onAirItem, which update assigns before calling here.
     */
    private ArrayList<VideoQuality> getLiveQualityData(OnAirVo.OnAirItem item) {

        Logger.print(getClass().getSimpleName(), "getLiveQualityData", "item = "+item);

        int chType;

        // VideoQuality 맵핑 - 인덱스 1:TV, 2:PLUS, 3:MBCNET
        if (onAirItem.Type.equals("TV")) {
            chType = 1;
        } else if (onAirItem.Type.equals("MBCPLUS")) {
            chType = 2;
        } else {
            chType = 3;
        }

        // 인덱스 3:MBCNET 수정
        if (onAirItem.ScheduleCode.equals("MBCNET")){
            chType = 3;
        }

        String[][] LIVE_VIDEO_QUALITY_DATA = new String[][]{
                {"일반화질(무료)",  "3", "2", null},
                {"고화질(유료)",    "5", "3", null},
                {"HD고화질(유료)",  "6", "4", null}};

        ArrayList<VideoQuality> result = new ArrayList<>();
        for(int i=0; i<LIVE_VIDEO_QUALITY_DATA.length; i++){
            String[] vo = LIVE_VIDEO_QUALITY_DATA[i];
            if (vo[chType] != null) {
                result.add(new VideoQuality(vo[0], vo[chType]));
            }
            Logger.print(getClass().getSimpleName(), "getLiveQualityData", "vo[0] = "+vo[0]);
            Logger.print(getClass().getSimpleName(), "getLiveQualityData", "vo[chType] = "+vo[chType]);
        }
        return result;
    }

    /**
     * Starts the live stream from a play-info response. It is called from updateInfo2, from its
     * preroll callbacks and from MidrollListener.onStopMidroll. onAirItem must be set, or the
     * first log line throws NullPointerException to the caller.
     */
    final void playTargetChannel(OnAirPlayInfoVo result) {
        Logger.print(getClass().getName(), "playTargetChannel", "onAirVo.Type = "+onAirItem.Type);
        Logger.print(getClass().getName(), "playTargetChannel", "onAirVo.ScheduleCode = "+onAirItem.ScheduleCode);
        Logger.print(getClass().getName(), "playTargetChannel", "tempOnAirType = "+tempOnAirType);
        Logger.print(getClass().getName(), "playTargetChannel", "onAirVo.Type = "+onAirItem.Type);

        if(adInfoVo==null){
            adInfoVo = result.AdInfoVo;
            // The non-short-circuit | evaluates getChCode even when ScheduleCode already matches.
            // Tracking is skipped for "MBCNET" schedules and channel code "16".
            if(!(onAirItem.ScheduleCode.equals("MBCNET") | onAirItem.getChCode().equals("16"))) {
                ADMidrollUtil.getInstance().sendTrackingToSMR(context, adInfoVo, true, false);
            }
        }

        if(tempOnAirType==null || !tempOnAirType.equals(onAirItem.Type)){
            Logger.print(getClass().getName(), "playTargetChannel", "(tempOnAirType == null || tempOnAirType != onAirVo.Type");
            tempOnAirType = onAirItem.Type;
        }

        // 플러스 채널 구분
        if (!onAirItem.Type.equals("TV") && (!onAirItem.Type.equals("MBCPLUS") || onAirItem.ScheduleCode.equals("MBCNET"))) {
            setVideoUrl(result.MediaURL);
        } else {
            setVideoUrl(decryptUrl(result.MediaInfo.MediaURL));
            PlayerManager.playerView.setProgramTitleTxt(onAirItem.getTypeTitle());
        }
    }

    /**
     * Handles an OK response and stores it in playInfo. "MBCNET" schedules, channel code "16" and
     * MediaInfo with IsPay "Y" play at once. Otherwise quality position 0 first requests a preroll
     * ad, and any other position shows the purchase view. Exceptions thrown while choosing, such
     * as a null onAirItem or AdInfoVo, end in resultError.
     */
    private void updateInfo2(OnAirPlayInfoVo vo, boolean isExclustionAD) {
        try {
            Logger.print(getClass().getName(), "updateInfo", "vo = "+vo);
            Logger.print(getClass().getName(), "updateInfo", "VideoQualityManager.instance().getCurrentVideoQualityPosition() = "+VideoQualityManager.instance().getCurrentVideoQualityPosition());

            loadingDialog.hide();

            playInfo = vo;

            if (onAirItem.ScheduleCode.equals("MBCNET") | onAirItem.getChCode().equals("16")) {
                playTargetChannel(vo);
                PlayerManager.playerView.setProgramTitleTxt(onAirItem.getTypeTitle());
            } else {
                // 무료화질
                if(vo.MediaInfo != null && vo.MediaInfo.IsPay != null && vo.MediaInfo.IsPay.equals("Y")){
                    playTargetChannel(vo); //프리미엄채널
                } else if(VideoQualityManager.instance().getCurrentVideoQualityPosition()==0){
                    ADInfo adInfo = vo.AdInfoVo;
                    loadingDialog.show();

                    ADPrerollUtil.getInstance().requestAD(getContext(), adInfo);
                    // Success plays the ad through an AD_PREROLL interface and sets isAdPlayed.
                    // Load failure and ad completion both call playTargetChannel with the same vo,
                    // so the live stream follows either way.
                    ADPrerollUtil.getInstance().setADPrerollUtilListener(new ADPrerollUtil.ADPrerollUtilListener() {
                        @Override
                        public void onDataLoading() {}
                        @Override
                        public void onDataLoadSuccess(ADResponse result) {
                            loadingDialog.hide();
                            adPrerollInfo = result;

                            Logger.print(getClass().getName(), "updateInfo",  "infoVo.adcount = "+adInfo.adcount);
                            Logger.print(getClass().getName(), "updateInfo",  " info.mCurrentAdPosition = "+result.mCurrentAdPosition);
                            Logger.print(getClass().getName(), "updateInfo",  " info.mTotalADCount = "+result.mTotalADCount);

                            ADMediaInterface_new adMediaInterface = new ADMediaInterface_new(getContext());
                            adMediaInterface.setADData(result);

                            videoView.setUp(PlayerType.AD_PREROLL, adMediaInterface);
                            videoView.setPlayURL(adMediaInterface.getCurrentAdUrl());
                            videoView.prepare();

                            ADPrerollUtil.getInstance().isAdPlayed = true;

                        }
                        @Override
                        public void onDataLoadFailure(boolean isFallack) {
                            Logger.print(getClass().getName(), "onDataLoadFailure",  "onDataLoadFailure");
                            playTargetChannel(vo);
                        }

                        @Override
                        public void onADPlayComplete(boolean onPlaySubro) {
                            Logger.print(getClass().getName(), "onADPlayComplete",  "onADPlayComplete");
                            playTargetChannel(vo);
                        }
                    });
                } else {
                    // The return skips the midroll ad info update below, so only the branches that
                    // start playback reach it.
                    videoView.showPurchaseView();
                    return;
                }
            }

            // Gives the response's ad info to the midroll helper, which later triggers
            // MidrollListener.
            ADMidrollUtil.getInstance().setTargetAdInfoVo(context, vo.AdInfoVo);
            loadingDialog.hide();
        } catch (Exception e) {
            Logger.print(getClass().getName(), "setADPlayUtilListener", "Exception e = "+e);
            resultError();
        }
    }

    /**
     * Loads the live stream into the player. release runs before the new ON_AIR setUp. The URL,
     * the quality list at the manager's current position, captions for "TV" only and a play button
     * that re-requests play info are all set before prepare. Any exception goes to resultError,
     * which resets to the preview.
     */
    private void setVideoUrl(final String videoUrl) {
        try {
            Logger.print(getClass().getName(), "setVideoUrl", "path = "+videoUrl);
            loadingDialog.hide();
            videoView.release();
            this.videoUrl = videoUrl;
            videoView.setUp(PlayerType.ON_AIR, new OnAirMediaInterface(context));
            videoView.setPlayURL(this.videoUrl);
            // The quality list comes from getLiveQualityData, so an "MBCNET" or other non-TV,
            // non-plus channel gets an empty list.
            videoView.setVideoQuality(getLiveQualityData(onAirItem), VideoQualityManager.instance().getCurrentVideoQualityPosition());
            videoView.activeCaption(onAirItem.Type.equals("TV"));                         //해설방송 여부 설정
            videoView.setPlayBtnListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    requestData(false,false);
                }
            });
            videoView.prepare();
        } catch (Exception e) {
            Logger.print(getClass().getName(), "setVideoUrl",  "Exception = "+e);
            e.printStackTrace();
            resultError();
        }
    }

    /**
     * Registers three listeners: a quality pick re-requests play info, server responses drive
     * playback or block overlays, and midroll events go to a MidrollListener bound to this view.
     * The quality listener is keyed by the simple class name.
     */
    protected void initListeners() {
        VideoQualityManager.instance().addVideoQualityListener(this.getClass().getSimpleName(), new VideoQualityManager.VideoQualityEventListener() {
            @Override
            public void onClickVideoQuality(String title, String id) {
                requestData(false,false);
            }

            @Override
            public void onDisplayVideoQuality(String title) {

            }
        });

        /*  서버통신부분*/
        OnAirPlayerUtil.getInstance().setRequestOnAirPlayerListener(new OnAirPlayerUtil.RequestOnAirPlayerListener() {
            @Override
            public void onResponse(OnAirPlayInfoVo vo, boolean exclusionAD, boolean hideLoading) {
                try {
                    Logger.print(getClass().getName(), "setRequestOnAirPlayerListener", "OnAirPlayInfoVo info msg"+vo.Msg);

                    Logger.print(getClass().getName(), "onTime", "setRequestOnAirPlayerListener check info.Msg= "+vo.Msg);
                    if (vo.Msg.equals("OK")) {
                        loadingDialog.hide();

                        if(!hideLoading){
                            updateInfo2(vo, exclusionAD); //플레이어 처리.
                        }
                    } else {
                        loadingDialog.hide();

                        if(PlayerManager.instance().currentPlayer != null){
                            PlayerManager.instance().currentPlayer.stop();  //재생중일 경우 중지.
                        }

                        // 카피라이트 팝업 처리.
                        final String otherCode = vo.Msg;
                        // Each of the four known messages shows its own overlay. Any other message
                        // only hides the dialog and stops the current player.
                        switch (otherCode) {
                            case "No OnAir":{
                                Logger.print(getClass().getName(), "requestPlayURLInfo", vo.Msg + " = 로그인페이지로 이동");
                                videoView.setCopyRight_BLOCK_Visibility(VISIBLE);
                                break;
                            }
                            case "Adult Login Need":{
                                Logger.print(getClass().getName(), "requestPlayURLInfo", vo.Msg + " = 로그인페이지로 이동");
                                videoView.setAGE_AUTH_Visibility(VISIBLE);   // 성인인증
                                break;
                            }

                            case "Adult Not Allow":{
                                Logger.print(getClass().getName(), "requestPlayURLInfo", vo.Msg + " = 성인인증페이지로 이동");
                                videoView.setAGE_BLOCK_Visibility(VISIBLE);   // 성인인증
                                break;
                            }
                            case "GEO Block":{
                                Logger.print(getClass().getName(), "requestPlayURLInfo", vo.Msg + " = 지오블락 ");
                                videoView.setGEO_BLOCK_Visibility(VISIBLE);
                                break;
                            }
                        }
                    }
                }catch(Exception e){
                    Logger.print(getClass().getName(), "Exception ", "e = "+e);
                }


            }
            @Override
            public void onBlockCheck() {
                // Re-requests with ads excluded and no loading dialog, so the response can only
                // update block overlays.
                requestData(true, true);
            }

            @Override
            public void onFailure(Throwable t) {
                // Both network failures and exceptions reset the view through resultError.
                resultError();
            }

            @Override
            public void Exception(Exception e) {
                resultError();
            }
        });

        /* 중도광고 관련한 처리*/
        ADMidrollUtil.getInstance().setMidrollUtilListener(new MidrollListener(this));

    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The player is released whenever the view is detached, whatever it was playing.
        videoView.release();
    }

    /**
     *pause
     * **/
    public void onPause() {
        videoView.pause();
    }

    /**
     *resume
     * **/
    public void onResume() {
        // Fetches fresh play info with the loading dialog instead of resuming the paused player.
        requestData(false, false);
    }

    /**
     *서버 데이터 요청
     * requestOnAirMBCInfo : [ TV ]
     * requestOnAirMBCPlusInfo : [ PLUS ]
     * requestOnAirNVODInfo : [ NVOD ]
     * **/
    protected void requestData(boolean exclusionAD, boolean hideLoading) {
        Logger.print(getClass().getName(), "requestData", "isExclustionAD = "+exclusionAD);

        if(!hideLoading){
            loadingDialog.show();
        }

        if(onAirItem.Type.equals("TV")){
            OnAirPlayerUtil.getInstance().requestOnAirMBCInfo(context, VideoQualityManager.instance().getCurrentVideoQualityData()!=null && VideoQualityManager.instance().getCurrentVideoQualityData().id!=null ? VideoQualityManager.instance().getCurrentVideoQualityData().id : "3", exclusionAD, hideLoading);
        } else {
            if (onAirItem.Type.equals("MBCPLUS") && !onAirItem.ScheduleCode.equals("MBCNET")) {
                OnAirPlayerUtil.getInstance().requestOnAirMBCPlusInfo(context, VideoQualityManager.instance().getCurrentVideoQualityData() != null ? VideoQualityManager.instance().getCurrentVideoQualityData().id : "2", onAirItem.getChCode(), exclusionAD, hideLoading);
            } else {
                OnAirPlayerUtil.getInstance().requestOnAirNVODInfo(context, onAirItem.MediaCode, exclusionAD, hideLoading);
            }
        }
    }

    public IMBCPlayer getVideoView() {
        return videoView;
    }

    public void resultError() {
        // The toast duration 0 is Toast.LENGTH_SHORT.
        loadingDialog.hide();
        Toast.makeText(getContext(), "재생에 실패하였습니다.", 0).show();
        // Resets to the preview of the same item, so the user can tap to try again.
        update(onAirItem);
    }

    /**
     *통신 갱신 handler.
     * **/
    public void update(OnAirVo.OnAirItem item) {
        // Resets the view to the preview of item. Clearing adInfoVo lets the next
        // playTargetChannel send tracking again. Any exception, for example a null item or no
        // current player in PlayerManager, is logged by message and the remaining steps are
        // skipped.
        try {
            adInfoVo = null;

            loadingDialog.hide();
            onAirItem = item;
            Spanned title = Html.fromHtml(onAirItem.Title, Html.FROM_HTML_MODE_LEGACY);      //제목.
            StringBuffer tempTitle = new StringBuffer();
            tempTitle.append(title);

            // 라이브 채널 변경
            videoView.setUp(PlayerType.ON_AIR, new OnAirMediaInterface(context));
            // Quality position 0 is shown here, whatever the manager's current position is;
            // setVideoUrl later applies the manager's position.
            videoView.setVideoQuality(getLiveQualityData(item), 0);
            videoView.setPreviewImage(onAirItem.getOnAirImage(), new OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Playback starts on Wi-Fi or Ethernet. On other networks it starts only when
                    // SET_ALLOW_3G is true. Null capabilities, for example with no active network,
                    // never start it. Otherwise an alert opens the settings screen.
                    ConnectivityManager assistant = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                    // getActiveNetwork returns null when no network is active, and the
                    // capabilities lookup then yields null.
                    Network network = assistant.getActiveNetwork();
                    NetworkCapabilities capabilities = assistant.getNetworkCapabilities(network);

                    boolean isWifiTRANSPORT_WIFI = false;
                    if (capabilities != null) {
                        isWifiTRANSPORT_WIFI = capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI);
                        isWifiTRANSPORT_WIFI = isWifiTRANSPORT_WIFI | capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET);
                    }
                    SharedPreferences preference = context.getSharedPreferences("mbc_shared_preference", Context.MODE_PRIVATE);
                    boolean is5GOver = capabilities != null && preference.getBoolean("SET_ALLOW_3G", false);

                    if (is5GOver | isWifiTRANSPORT_WIFI) {
                        requestData(false, false);
                    } else {
                        // The alert's button opens SettingActivity instead of starting playback.
                        DialogUtils.showAlarmDialog(context, "3G/LTE설정이 OFF상태입니다.\n3G/LTE 상태에서 시청하시려면 ON으로 변경하세요.", (dialog, which) -> {
                            startSettingActivity(dialog, which);
                        });
                    }
                }

                private void startSettingActivity(DialogInterface dialog, int which) {
                    ActivityUtils.startActivity(context, SettingActivity.class);
                }
            });

            // Hides the block overlays that onResponse may have shown for an earlier item.
            PlayerManager.instance().currentPlayer.setAGE_AUTH_Visibility(GONE);  // 성인인증
            PlayerManager.instance().currentPlayer.setAGE_BLOCK_Visibility(GONE);   // 성인인증
            PlayerManager.instance().currentPlayer.setGEO_BLOCK_Visibility(GONE);
        } catch (Exception e) {
            Logger.print(getClass().getName(), "update() : ", e.getMessage());
        }
    }

    /**
     * Callback through which a host can be asked to show a bottom sheet by type; this class only
     * stores it.
     */
    public interface BottomSheetListener {
        void OnShowBottomSheet(int sheetType);
    }
    protected BottomSheetListener bottomSheetListener;
    public void setBottomSheetListener(BottomSheetListener listener) {
        this.bottomSheetListener = listener;
    }

    protected void setActive(boolean isActive) {
        this.active = isActive;
    }

}
