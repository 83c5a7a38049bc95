/*
 * Shows a preview for an on-air item, then on a tap fetches the NVOD play info, may play a preroll
 * ad, and finally plays the stream through the NVOD media interface. update stores the media type
 * and code and resets ad and play-time state. The preview click checks the network and calls
 * requestData, whose answer comes back through the listener set in initListeners. An OK answer
 * goes to updateInfo, which either starts playback at once or asks ADPrerollUtil for an ad,
 * falling back to a direct VAST request when that fails. Blocking answers instead show the age or
 * geo overlay of the current player.
 */
package com.zalraren.downloadapp.widget.videoPlayer.nvod;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.text.Html;
import android.util.AttributeSet;
import android.view.View;

import com.zalraren.downloadapp.network.api.ApiClient;
import com.zalraren.downloadapp.utils.ActivityUtils;
import com.zalraren.downloadapp.utils.AppLogger;
import com.zalraren.downloadapp.utils.dialog.DialogUtils;
import com.zalraren.downloadapp.view.menu.setting.SettingActivity;
import com.zalraren.downloadapp.widget.onAirView.OnAirVo;
import com.zalraren.downloadapp.widget.videoPlayer.ad.ADResponse;
import com.zalraren.downloadapp.widget.videoPlayer.ad.IPlatbreadInterface;
import com.zalraren.downloadapp.widget.videoPlayer.ad.midroll.ADMidrollUtil;
import com.zalraren.downloadapp.widget.videoPlayer.ad.preroll.ADMediaInterface_new;
import com.zalraren.downloadapp.widget.videoPlayer.ad.preroll.ADPrerollUtil;
import com.zalraren.downloadapp.widget.videoPlayer.onAirPlayer.OnAirMediaInterface;
import com.zalraren.downloadapp.widget.videoPlayer.onAirPlayer.OnAirPlayerView;
import com.zalraren.downloadapp.widget.videoPlayer.vo.ADInfo;
import com.zalraren.downloadapp.widget.videoPlayer.vo.NVODInfo;
import com.zalraren.downloadapp.widget.videoPlayer.vo.VASTVo;
import com.zalraren.imbcplayer.player.PlayerManager;
import com.zalraren.imbcplayer.player.PlayerType;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class NVODPlayerView extends OnAirPlayerView {

    /**
     * Ad info whose SMR tracking has already been sent for the current item; update clears it to
     * null so startPlayback sends tracking once per item.
     */
    private ADInfo adInfo;
    /**
     * Exclusion flag from the latest requestData call; the listener combines it with the flag
     * carried by the server answer.
     */
    private boolean exclusionAd;
    /**
     * Play info from the latest updateInfo call, kept so ad completion and the exception fallback
     * can still start content playback.
     */
    private NVODInfo playInfo2;
    /**
     * Set by update and sent with every info request and to the media interface; within this class
     * mediaType is only ever set to "m".
     */
    private String mediaType, mediaCode;


    private boolean pendingAd = false;

    public NVODPlayerView(Context context) {
        this(context, null);
    }

    public NVODPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void initListeners() {
        // Handles answers to requestNVODInfo: transport failures and exceptions both go to
        // resultError, while a parsed answer is routed by its Msg text.
        NVODPlayerUtil.getInstance().setRequestNVODPlayerListener(
                new NVODPlayerUtil.NVODPlayerListener() {

                    @Override
                    public void onFailure(Throwable t) {
                        resultError();
                    }

                    @Override
                    public void Exception(Exception e) {
                        resultError();
                    }

                    @Override
                    public void onResponse(NVODInfo info, boolean isExclustion) {

                        try {
                            AppLogger.Logger.print(getClass().getName(), "setRequestNVODPlayerListener", "NVODPlayInfoVo info msg" + info.Msg);

                            // Only an exact "OK" proceeds to playback; a null info or Msg throws
                            // and ends in the catch below, which only logs.
                            if (info.Msg.equals("OK")) {
                                // True if either requestData or the server answer asked for
                                // exclusion: for example requestData(true, ...) after a midroll
                                // gives true even when the answer carries false.
                                isExclustion = exclusionAd ? exclusionAd : isExclustion;
                                updateInfo(info, isExclustion);
                            } else {
                                // Non-OK answers never reach playback, so the loading dialog is
                                // hidden here; a Msg matching none of the three cases below only
                                // hides it.
                                loadingDialog.hide();
                                switch (info.Msg) {
                                    // 성인인증
                                    case "Adult Login Need":
                                        AppLogger.Logger.print(getClass().getName(), "requestPlayURLInfo", info.Msg + " = 로그인페이지로 이동");
                                        PlayerManager.instance().currentPlayer.setAGE_AUTH_Visibility(View.VISIBLE);
                                        break;
                                    case "Adult Not Allow":
                                        AppLogger.Logger.print(getClass().getName(), "requestPlayURLInfo", info.Msg + " = 성인인증페이지로 이동");
                                        PlayerManager.instance().currentPlayer.setAGE_BLOCK_Visibility(View.VISIBLE);
                                        break;
                                    // GEO
                                    case "GEO Block":
                                        AppLogger.Logger.print(getClass().getName(), "requestPlayURLInfo", info.Msg + " = 지오블락 ");
                                        PlayerManager.instance().currentPlayer.setGEO_BLOCK_Visibility(View.VISIBLE);
                                        break;

                                }
                            }
                        } catch (Exception e) {
                            AppLogger.Logger.print(getClass().getName(), "Exception ", "e = " + e.toString());
                        }
                    }
                });

    }


    @Override
    protected void requestData(boolean isExclustion, boolean isAutoPlay) {

        AppLogger.Logger.print(getClass().getName(), "requestData", "isExclustionAD " + isExclustion);
        // The dialog stays up until the answer is handled by updateInfo, setVideoUrlWithPlayer or
        // the non-OK branch of the listener.
        loadingDialog.show();

        // Stored rather than passed on, because the answer arrives later through the listener
        // registered in initListeners; isAutoPlay is not used here.
        exclusionAd = isExclustion;
        // Relies on mediaType and mediaCode set by update; the result goes to the listener, not
        // back to this method.
        NVODPlayerUtil.getInstance().requestNVODInfo(context, mediaType, mediaCode);
    }


    public void setVideoUrlWithPlayer(final NVODInfo info) {
        try {
            AppLogger.Logger.print(getClass().getName(), "setVideoUrl", "path = " + info.MediaURL);
            loadingDialog.hide();
            // Releases whatever the view was playing, such as a finished preroll ad, before
            // switching it to the live player type.
            videoView.release();
            videoUrl = info.MediaURL;

            // The interface gets the same media type, code and info, so it works on the item being
            // played.
            NVODMediaInterface mMediaInterface = new NVODMediaInterface(context);
            mMediaInterface.setData(mediaType, mediaCode, info);
            videoView.setUp(PlayerType.MBIC_LIVE, mMediaInterface);
            videoView.setPlayURL(videoUrl);
            videoView.prepare();
            // Html.fromHtml turns the item's type title into styled text, and the buffer reduces
            // it to a plain string for the title label.
            StringBuffer sb = new StringBuffer().append(Html.fromHtml(onAirItem.getTypeTitle(), Html.FROM_HTML_MODE_LEGACY));
            PlayerManager.playerView.setProgramTitleTxt(sb.toString());

        } catch (Exception e) {
            AppLogger.Logger.print(getClass().getName(), "setVideoUrl", "Exception = " + e.toString());
            e.printStackTrace();
            // Any failure while setting up the stream goes to the shared error handling instead of
            // leaving a half-prepared player.
            resultError();
        }
    }


    @Override
    public void update(OnAirVo.OnAirItem item) {
        try {
            loadingDialog.hide();
            onAirItem = item;
            StringBuffer sb = new StringBuffer().append(Html.fromHtml(onAirItem.Title, Html.FROM_HTML_MODE_LEGACY));

            // Until the user taps the preview the view uses the on-air interface; the NVOD
            // interface is only set once a play URL arrives.
            videoView.setUp(PlayerType.ON_AIR, new OnAirMediaInterface(context));

            mediaType = "m";
            mediaCode = item.getMediaCode();

            // Clearing this lets startPlayback send tracking for the new item once.
            adInfo = null;

            videoView.setPreviewImage(onAirItem.getOnAirImage(), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                    NetworkCapabilities networkCapabilities = connectivityManager.getNetworkCapabilities(connectivityManager.getActiveNetwork());
                    // Wi-Fi or ethernet plays regardless of the mobile data setting
                    boolean networkEnabled = false;
                    // When the capabilities are null, only the mobile data setting can allow
                    // playback.
                    if (networkCapabilities != null)
                        networkEnabled = networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ||
                                networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET);
                    SharedPreferences sp = context.getSharedPreferences("mbc_shared_preference", Context.MODE_PRIVATE);
                    boolean isALLOW3G = sp.getBoolean("SET_ALLOW_3G", false);

                    // Either condition is enough; the request starts without ad exclusion, so
                    // updateInfo takes the preroll path.
                    if (networkEnabled | isALLOW3G) {
                        requestData(false, false);

                    } else {
                        // Without permission the user is told mobile data playback is off, and
                        // confirming the dialog opens the settings screen.
                        DialogUtils.showAlarmDialog(context, "3G/LTE설정이 OFF상태입니다.\n3G/LTE 상태에서 시청하시려면 ON으로 변경하세요.",
                                (dialog, which) -> {
                                    ActivityUtils.startActivity(context, SettingActivity.class);
                                });
                    }
                }
            });

            // Clears overlays left by a previous item's blocking answer.
            PlayerManager.instance().currentPlayer.setAGE_AUTH_Visibility(View.GONE);
            PlayerManager.instance().currentPlayer.setAGE_BLOCK_Visibility(View.GONE);
            PlayerManager.instance().currentPlayer.setGEO_BLOCK_Visibility(View.GONE);

            NVODPlayerUtil.getInstance().setSaveNVODPlayTime(-1);
            NVODPlayerUtil.getInstance().setSaveNVODCountTime(0);

        } catch (Exception e) {
            AppLogger.Logger.print(getClass().getName(), "update() : ", e.getMessage());
        }
    }


    /**
     * Starts playback directly when ads are excluded, otherwise plays the preroll ad first.
     *
     * @param info
     */
    public void updateInfo(NVODInfo info, boolean isExclustion) {
        try {
            AppLogger.Logger.print(getClass().getName(), "updateInfo", "vo = " + info);
            loadingDialog.hide();

            this.playInfo2 = info;
            // With exclusion the ad request is skipped entirely and content starts at once.
            if (isExclustion) {
                startPlayback(info);

            } else {

                ADInfo adInfo = info.AdInfo;
                // The ad result arrives through the listener set on the next line; the same
                // singleton also supplies userAge and adID for the VAST fallback.
                ADPrerollUtil.getInstance().requestAD(getContext(), adInfo);
                ADPrerollUtil.getInstance().setADPrerollUtilListener(new ADPrerollUtil.ADPrerollUtilListener() {
                    @Override
                    public void onDataLoading() {

                    }

                    @Override
                    public void onDataLoadSuccess(final ADResponse info) {
                        loadingDialog.hide();
                        adPrerollInfo = info;

                        AppLogger.Logger.print(getClass().getName(), "updateInfo", " info.mCurrentAdPosition = " + info.mCurrentAdPosition);
                        AppLogger.Logger.print(getClass().getName(), "updateInfo", " info.mTotalADCount = " + info.mTotalADCount);
                        ADMediaInterface_new mADMediaInterface = new ADMediaInterface_new(getContext());
                        mADMediaInterface.setADData(info);
                        videoView.setUp(PlayerType.AD_PREROLL, mADMediaInterface);
                        videoView.setPlayURL(mADMediaInterface.getCurrentAdUrl());
                        videoView.prepare();
                        // Marks that the ad came from ADPrerollUtil; the VAST fallback sets it to
                        // false instead.
                        ADPrerollUtil.getInstance().isAdPlayed = true;
                    }

                    @Override
                    public void onDataLoadFailure(boolean isMidroll) {

                        AppLogger.Logger.print(getClass().getName(), "onDataLoadFailure", "onDataLoadFailure isMidroll= " + isMidroll);
                        // A failed midroll asks for the play info again with ads excluded, so the
                        // answer goes through updateInfo straight to startPlayback.
                        if (isMidroll) {
                            requestData(true, false);
                        } else {


                            // Fallback for a failed preroll: asks the VAST server directly for a
                            // single ad.
                            Retrofit mClient = ApiClient.buildXMLRetrofit(ApiClient.VAST_URL);
                            IPlatbreadInterface api = mClient.create(IPlatbreadInterface.class);


                            // A missing, empty or non-numeric user age is sent as "0".
                            String age = ADPrerollUtil.getInstance().userAge != null && ADPrerollUtil.getInstance().userAge.matches("\\d+") ? ADPrerollUtil.getInstance().userAge : "0";
                            Call<VASTVo> apiCall = api.requestPlatbreadData(
                                    ApiClient.VAST_CODE_NVOD,
                                    "01",
                                    1,
                                    3,
                                    Integer.parseInt(age),
                                    null,
                                    "pre",
                                    "MBC",
                                    ADPrerollUtil.getInstance().adID
                            );

                            apiCall.enqueue(new Callback<VASTVo>() {
                                @Override
                                public void onResponse(Call<VASTVo> call, Response<VASTVo> response) {
                                    AppLogger.Logger.print(getClass().getName(), "updateInfo", "NVOD VRIX 콜 : " + call.request().url());
                                    ADResponse info = new ADResponse();
                                    ADMediaInterface_new mADMediaInterface = new ADMediaInterface_new(context);

                                    // The fallback plays exactly one ad, so count and position are
                                    // both 1.
                                    info.mTotalADCount = 1;
                                    info.mCurrentAdPosition = 1;
                                    mADMediaInterface.setADData(info);
                                    VASTVo data = response.body() != null ? response.body().getData() : null;

                                    // A VAST answer without data or a media URL counts as a finished ad,
                                    // so playback moves on to content.
                                    if (data == null || data.getUrl() == null) {
                                        AppLogger.Logger.print(getClass().getName(), "onResponse", "data.getUrl() == null  ");
                                        // isMidroll is false on this branch, so this starts
                                        // content with playInfo2.
                                        onADPlayComplete(isMidroll);

                                        return;
                                    }
                                    data.getIconList();
                                    AppLogger.Logger.print(getClass().getName(), "onResponse", "vrix data.getUrl() = " + data.getUrl());
                                    info.setAds(data.getUrl(), data.getDuration(), data.getSkipOffset(), data.getTrackingList(), data.getDetailTargetURL(), data.getImpression(),
                                            data.getDetailTargetURL(), data.getDetailTrackingURL(), data.getSkipTrackingURL(), data.getProgress(), data.getOffset(), data.getComplete());
                                    // Called again after setAds so the interface picks up the
                                    // filled-in ad before its URL is read.
                                    mADMediaInterface.setADData(info, true);

                                    videoView.setUp(PlayerType.AD_PREROLL, mADMediaInterface);
                                    videoView.setPlayURL(mADMediaInterface.getCurrentAdUrl());
                                    videoView.prepare();
                                    ADPrerollUtil.getInstance().isAdPlayed = false;
                                }

                                @Override
                                public void onFailure(Call<VASTVo> call, Throwable t) {

                                    // A network failure of the fallback also skips the ad and goes
                                    // on to content.
                                    onADPlayComplete(isMidroll);
                                    AppLogger.Logger.print(getClass().getName(), "updateInfo", "NVOD VRIX 에러임");
                                }


                            });

                        }
                    }

                    @Override
                    public void onADPlayComplete(boolean isMidroll) {

                        AppLogger.Logger.print(getClass().getName(), "onADPlayComplete", "onADPlayComplete isMidroll = " + isMidroll);

                        // A midroll completion re-requests the play info with exclusion, which
                        // gives setVideoUrlWithPlayer a fresh answer; a preroll completion plays
                        // the info already held.
                        if (isMidroll) {
                            requestData(true, false);
                        } else {
                            startPlayback(playInfo2);
                        }
                    }

                });

            }
        } catch (Exception e) {
            AppLogger.Logger.print(getClass().getName(), "setADPlayUtilListener", "Exception e = " + e);
            // Any failure while setting up the ad falls back to content; playInfo2 is set before
            // the ad work begins.
            startPlayback(playInfo2);
        }
    }

    private void startPlayback(NVODInfo vo) {
        // adInfo is null after update, so tracking goes out on an item's first playback but not
        // when a midroll refetch reaches here again.
        if (adInfo == null) {
            adInfo = vo.AdInfo;
            ADMidrollUtil.getInstance().sendTrackingToSMR(context, adInfo, true, true);
        }
        setVideoUrlWithPlayer(vo);
    }

}
