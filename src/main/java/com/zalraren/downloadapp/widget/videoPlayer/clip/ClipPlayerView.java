/*
 * Shows one clip, content or broadcast item in a Jzvd player as a thumbnail and title, and on
 * start plays an optional preroll ad followed by the item's media. update() stores the item, works
 * out contentId and creates a fresh ClipMediaInterface. The start button calls requestPlay, and
 * the result comes back through the VodPlayerUtil listeners registered in initView. Those
 * listeners request ad data from ADPlayerUtil, and every ad outcome ends in onADPlayComplete,
 * which switches Jzvd's process-wide media interface to the item's ClipMediaInterface. When the
 * item finishes, onEnded asks the ClipListView to select the next item, so update must run before
 * playback.
 */
package com.zalraren.downloadapp.widget.videoPlayer.clip;

import android.content.Context;
import android.os.Build;
import android.text.Html;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.jzvd.JZMediaManager;
import cn.jzvd.Jzvd;
import cn.jzvd.JzvdMgr;
import cn.jzvd.JzvdStd;
import cn.jzvd.d;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.zalraren.downloadapp.R;
import com.zalraren.downloadapp.network.retrofit.RetrofitClient;
import com.zalraren.downloadapp.data.model.ContentData.ContentItem;
import com.zalraren.downloadapp.utils.dialog.LoadingDialog;
import com.zalraren.downloadapp.utils.log.Logger;
import com.zalraren.downloadapp.utils.net.NetworkHelper;
import com.zalraren.downloadapp.view.clip.BroadcastItem;
import com.zalraren.downloadapp.view.clip.ClipItem;
import com.zalraren.downloadapp.view.vod.data.VodInfo;
import com.zalraren.downloadapp.widget.clipListView.ClipListView;
import com.zalraren.downloadapp.widget.videoPlayer.ad.AdData;
import com.zalraren.downloadapp.widget.videoPlayer.ad.IPlatbreadInterface;
import com.zalraren.downloadapp.widget.videoPlayer.ad.preroll.ADMediaInterface;
import com.zalraren.downloadapp.widget.videoPlayer.ad.preroll.ADPlayerUtil;
import com.zalraren.downloadapp.widget.videoPlayer.vo.AdParams;
import com.zalraren.downloadapp.widget.videoPlayer.vo.PlayUrlInfo;
import com.zalraren.downloadapp.widget.videoPlayer.vo.VASTVo;
import com.zalraren.downloadapp.widget.videoPlayer.vodPlayer.VodPlayerUtil;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.n;

public class ClipPlayerView extends FrameLayout implements ClipMediaInterface.OnPlayStateChangedListener{





    /**
     * Called through the ClipMediaInterface created in update when the item finishes. ClipItem and
     * ContentItem are handed to the last ClipListView given to update, which drives the next
     * update. Any other type, such as BroadcastItem, stops here.
     */
    @Override
    public void onEnded(Object item) {
        if(item instanceof ClipItem){
            Logger.print(getClass().getSimpleName(),"onEnded()",((ClipItem)item).getClipId());
            clipListView.clickItem(item);
        }
        else if(item instanceof ContentItem){
            Logger.print(getClass().getSimpleName(),"onEnded()",((ContentItem)item).originId);
            clipListView.clickItem(item);

        }
    }

    @Override
    public void onBuffered() {

    }

    @Override
    public void onReady() {

    }

    private View.OnClickListener selectQualityClickListener;
    /**
     * A new instance is created on every update. It is installed as Jzvd's media interface only
     * when content, not an ad, is about to play.
     */
    private ClipMediaInterface clipMediaInterface;
    JzvdStd videoView;
    private Context context;
    /**
     * The last item passed to update. onResume, resultError and server notices pass it back into
     * update to restore the idle view.
     */
    private Object currentData;
    /**
     * Resolved in update from the item type. The start button reads it when it requests play info.
     */
    private String contentId = "";
    private String clipType = "";
    private TextView titleView;
    private LoadingDialog loadingDialog;
    /**
     * Set from VodInfo.MediaURL when content playback starts after the ad step.
     */
    private String mediaUrl;
    private ClipListView clipListView;
    public ClipPlayerView(Context context) {
        this(context, null);
    }

    public JzvdStd getVideoView() {
        return videoView;
    }



    public ClipPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }
    /**
     * Builds the layout and sets the Jzvd statics. It also registers both VodPlayerUtil listeners,
     * so responses to requestPlay arrive in the callbacks below.
     */
    private void initView(Context context){
        this.context = context;
        loadingDialog = new LoadingDialog(context);

        View view = LayoutInflater.from(getContext()).inflate(R.layout.widget_clip_player_view, this);
        videoView = findViewById(R.id.videoView);
        // Gives the player an empty source so it is already set up before any item is loaded.
        videoView.setUp("", "",0);
        //FULLSCREEN_ORIENTATION와 NORMAL_ORIENTATION할 때 Activity의 방향을 정해놓는다.
        Jzvd.FULLSCREEN_ORIENTATION = 0;
        Jzvd.NORMAL_ORIENTATION = 1;
        // These Jzvd setters are static, so they affect every Jzvd player in the process, not just
        // this view.
        Jzvd.setVideoImageDisplayType(0);
        Jzvd.setMediaInterface(new d());
        // Tapping start requests play info from position "0" only when the network check passes.
        // Otherwise the tap does nothing here.
        videoView.setStartButtonEventListener(new Jzvd.StartButtonEventListener() {
            @Override
            public void onClickStartButton() {
                Logger.print(getClass().getSimpleName(),"onClickStartButton", "onClickStartButton" + " : " + contentId);
                if(NetworkHelper.getInstance().isEnableToUseLteCheck(getContext()))
                requestPlay(contentId, "0");
            }
        });

        titleView = view.findViewById(R.id.vodTitle);
        VodPlayerUtil.getInstance().setRequestPlayURLInfoListener(new VodPlayerUtil.RequestPlayURLInfoListener() {
            @Override
            public void Exception(Exception exception) {
                Logger.print(getClass().getName(),"Exception", "Exception" + " = " + exception.getMessage());
                resultError();
            }

            @Override
            public void onFailure(Throwable t) {
                Logger.print(getClass().getName(),"onFailure", "Throwable" + " = " + t.getMessage());
                resultError();
            }

            // The message is not shown. The dialog is closed and update resets the view to the
            // current item's thumbnail and title.
            @Override
            public void onNoticeFromServer(String message) {
                loadingDialog.hide();
                update(currentData, clipType, clipListView);
            }

            @Override
            public void onResponse(VodInfo vodInfo, String userName, PlayUrlInfo playUrlInfo) {
                loadingDialog.hide();
                AdParams adParams = playUrlInfo.AdInfo;
                adParams.platform = "MOBILEAPP";
                adParams.playertype = "ANDROID";
                adParams.os = Build.VERSION.RELEASE;
                adParams.devicemodel = Build.MODEL;
                adParams.playtime = vodInfo.PlayTime;
                ADPlayerUtil.getInstance().requestAD(getContext(), adParams);
                ADPlayerUtil.getInstance().setADPlayUtilListener(new ADPlayerUtil.ADPlayUtilListener() {
                    // Shared endpoint of every ad path: success, failure, empty VAST or exception.
                    // It stops the current playback, puts the clip interface in place and starts
                    // the item's media URL. The trailing setUp argument is 1 here and 2 for ad
                    // setups.
                    @Override
                    public void onADPlayComplete() {
                        loadingDialog.hide();
                        Logger.print(getClass().getName(),"onADPlayComplete", "onADPlayComplete");
                        mediaUrl = vodInfo.MediaURL;
                        videoView.onCompletion();
                        Jzvd.setMediaInterface(new d());
                        Jzvd.setMediaInterface(clipMediaInterface);
                        videoView.setUp(mediaUrl, "",0,1);
                        // Reuses the current player's currentScreen when one is registered,
                        // otherwise 0.
                        videoView.startVideo(JzvdMgr.getCurrentJzvd() != null ? JzvdMgr.getCurrentJzvd().currentScreen : 0);

                    }

                    @Override
                    public void onDataLoadFailure() {
                        Logger.print(getClass().getName(),"onDataLoadFailure", "onDataLoadFailure");
                        // An ad load failure skips the ad and goes straight to content.
                        onADPlayComplete();
                    }

                    @Override
                    public void onDataLoadSuccess(AdData adData) {
                        Logger.print(getClass().getName(),"onDataLoadSuccess", "onDataLoadSuccess");
                        loadingDialog.hide();

                        videoView.onCompletion();
                        ADMediaInterface adMediaInterface = new ADMediaInterface(getContext());
                        // An empty ad list leads to a VAST request instead. A missing body, data
                        // or URL, a network failure or an exception while building the client all
                        // fall back to onADPlayComplete.
                        if(adData.ads.size() == 0){ // 원내 VAST 처리


                            try {
                                IPlatbreadInterface advertiseInterface = RetrofitClient.buildXMLRetrofit(RetrofitClient.VAST_URL).create(IPlatbreadInterface.class);
                                advertiseInterface.requestPlatbreadData("KDQKJ", "01", 1, 3, 0, null,"pre","MBC").enqueue(new Callback<VASTVo>() {
                                    @Override
                                    public void onResponse(Call<VASTVo> call, n<VASTVo> response) {
                                        VASTVo vastVo = response.body();
                                        VASTVo data = vastVo != null ? vastVo.getData() : null;
                                        if(data == null || data.getUrl()==null)
                                        {
                                            Logger.print(getClass().getName(),"onResponse", "data.getUrl() == null" + "  ");
                                            onADPlayComplete();
                                            return;
                                        }
                                        data.getIconList();
                                        Logger.print(getClass().getName(),"onResponse", "vrix data.getUrl()" + " = " + data.getUrl());
                                        // Fills the existing AdData from the VAST fields before it
                                        // is given to the ad interface with the extra true flag.
                                        adData.setAds(data.getUrl(),
                                                data.getDuration(), data.getSkipOffset(),
                                        data.getTrackingList(), data.getDetailTargetURL(),
                                                data.getImpression(), data.getDetailTargetURL(),
                                                data.getDetailTrackingURL(), data.getSkipTrackingURL(), data.getProgress());
                                        adMediaInterface.setADData(adData, true);
                                        Jzvd.setMediaInterface(adMediaInterface);
                                        videoView.setUp(adMediaInterface.getCurrentAdUrl(), "",0,2);
                                        videoView.startVideo(JzvdMgr.getCurrentJzvd() != null ? JzvdMgr.getCurrentJzvd().currentScreen : 0);

                                    }

                                    @Override
                                    public void onFailure(Call<VASTVo> call, Throwable t) {
                                        onADPlayComplete();

                                    }
                                });

                            }catch (Exception e){
                                onADPlayComplete();

                            }
                        }else{
                            // A non-empty ad list is played directly through a new
                            // ADMediaInterface, which replaces Jzvd's global interface until
                            // onADPlayComplete switches it back.
                            adMediaInterface.setADData(adData);
                            Jzvd.setMediaInterface(adMediaInterface);
                            videoView.setUp(adMediaInterface.getCurrentAdUrl(), "",0,2);
                            videoView.startVideo(JzvdMgr.getCurrentJzvd() != null ? JzvdMgr.getCurrentJzvd().currentScreen : 0);

                        }
                    }
                });
            }
        });

        // Runs the same ad-then-content sequence as the listener above, for responses delivered
        // through the free-play callback.
        VodPlayerUtil.getInstance().setRequestFreePlayURLInfoListener(new VodPlayerUtil.RequestFreePlayURLInfoListener() {
            @Override
            public void Exception(Exception exception) {
                Logger.print(getClass().getName(),"Exception", "Exception" + " = " + exception.getMessage());
                resultError();
            }

            @Override
            public void onFailure(Throwable t) {
                Logger.print(getClass().getName(),"onFailure", "Throwable" + " = " + t.getMessage());
                resultError();
            }

            @Override
            public void onNoticeFromServer(String message) {
                loadingDialog.hide();
                update(currentData, clipType, clipListView);
            }

            @Override
            public void onResponse(VodInfo vodInfo, String userName, PlayUrlInfo playUrlInfo) {
                loadingDialog.hide();
                AdParams adParams = playUrlInfo.AdInfo;
                adParams.platform = "MOBILEAPP";
                adParams.playertype = "ANDROID";
                adParams.os = Build.VERSION.RELEASE;
                adParams.devicemodel = Build.MODEL;
                adParams.playtime = vodInfo.PlayTime;
                ADPlayerUtil.getInstance().requestAD(getContext(), adParams);
                ADPlayerUtil.getInstance().setADPlayUtilListener(new ADPlayerUtil.ADPlayUtilListener() {
                    @Override
                    public void onADPlayComplete() {
                        loadingDialog.hide();
                        Logger.print(getClass().getName(),"onADPlayComplete", "onADPlayComplete");
                        mediaUrl = vodInfo.MediaURL;
                        videoView.onCompletion();
                        Jzvd.setMediaInterface(new d());
                        Jzvd.setMediaInterface(clipMediaInterface);
                        videoView.setUp(mediaUrl, "",0,1);
                        videoView.startVideo(JzvdMgr.getCurrentJzvd() != null ? JzvdMgr.getCurrentJzvd().currentScreen : 0);

                    }

                    @Override
                    public void onDataLoadFailure() {
                        Logger.print(getClass().getName(),"onDataLoadFailure", "onDataLoadFailure");
                        onADPlayComplete();
                    }

                    @Override
                    public void onDataLoadSuccess(AdData adData) {
                        Logger.print(getClass().getName(),"onDataLoadSuccess", "onDataLoadSuccess");
                        loadingDialog.hide();

                        videoView.onCompletion();
                        ADMediaInterface adMediaInterface = new ADMediaInterface(getContext());
                        // Uses the same VAST fallback rules as the first listener: any missing
                        // data or error plays content without an ad.
                        if(adData.ads.size() == 0){ // 원내 VAST 처리


                            try {
                                IPlatbreadInterface advertiseInterface = RetrofitClient.buildXMLRetrofit(RetrofitClient.VAST_URL).create(IPlatbreadInterface.class);
                                advertiseInterface.requestPlatbreadData("KDQKJ", "01", 1, 3, 0, null,"pre","MBC").enqueue(new Callback<VASTVo>() {
                                    @Override
                                    public void onResponse(Call<VASTVo> call, n<VASTVo> response) {
                                        VASTVo vastVo = response.body();
                                        VASTVo data = vastVo != null ? vastVo.getData() : null;
                                        if(data == null || data.getUrl()==null)
                                        {
                                            Logger.print(getClass().getName(),"onResponse", "data.getUrl() == null" + "  ");
                                            onADPlayComplete();
                                            return;
                                        }
                                        data.getIconList();
                                        Logger.print(getClass().getName(),"onResponse", "vrix data.getUrl()" + " = " + data.getUrl());
                                        adData.setAds(data.getUrl(),
                                                data.getDuration(), data.getSkipOffset(),
                                                data.getTrackingList(), data.getDetailTargetURL(),
                                                data.getImpression(), data.getDetailTargetURL(),
                                                data.getDetailTrackingURL(), data.getSkipTrackingURL(), data.getProgress());
                                        adMediaInterface.setADData(adData, true);
                                        Jzvd.setMediaInterface(adMediaInterface);
                                        videoView.setUp(adMediaInterface.getCurrentAdUrl(), "",0,2);
                                        videoView.startVideo(JzvdMgr.getCurrentJzvd() != null ? JzvdMgr.getCurrentJzvd().currentScreen : 0);

                                    }

                                    @Override
                                    public void onFailure(Call<VASTVo> call, Throwable t) {
                                        onADPlayComplete();

                                    }
                                });

                            }catch (Exception e){
                                onADPlayComplete();

                            }
                        }else{
                            adMediaInterface.setADData(adData);
                            Jzvd.setMediaInterface(adMediaInterface);
                            videoView.setUp(adMediaInterface.getCurrentAdUrl(), "",0,2);
                            videoView.startVideo(JzvdMgr.getCurrentJzvd() != null ? JzvdMgr.getCurrentJzvd().currentScreen : 0);
                        }
                    }
                });
            }
        });

    }


    /**
     * Closes the loading dialog, shows a playback-failure toast and rebuilds the idle view for the
     * current item.
     */
    public void resultError(){
        loadingDialog.hide();
        Toast.makeText(getContext(), "재생에 실패하였습니다." ,Toast.LENGTH_SHORT).show();
        update(currentData, clipType, clipListView);

    }
    public void onPause(){
        Logger.print(getClass().getName(),"onPause", "onPause");

        // Pauses whichever Jzvd player is current, which may not be this view's.
        if(JzvdMgr.getCurrentJzvd()!=null)
            JzvdMgr.getCurrentJzvd().onPause();
    }
    /**
     * Reloads the thumbnail and title only. update never starts playback, so the user must press
     * start again.
     */
    public void onResume(){
        if(currentData != null)
            update(currentData, clipType, clipListView);
    }
    /**
     * For a ClipItem, type must be non-null, and "C" selects the clip id instead of the content
     * id. An unrecognised type keeps the previous contentId and shows an empty title and image.
     */
    public void update(Object data, String type, ClipListView clipListView){
        currentData = data;
        this.clipListView = clipListView;
        clipType = type;
        clipMediaInterface = new ClipMediaInterface();
        clipMediaInterface.setStateChangedListener(this);

        clipMediaInterface.setCurrentData(currentData);
        String clipTitle = "";
        String imgUrl = "";
        if(data instanceof ClipItem){
            clipTitle = ((ClipItem)data).getClipTitle();
            imgUrl = ((ClipItem)data).getClipImg();
            contentId = type.equals("C") ? ((ClipItem)data).getClipId() : ((ClipItem)data).getContentId();
        }else if(data instanceof ContentItem){
            clipTitle = ((ContentItem)data).contentTitle;
            imgUrl = ((ContentItem)data).getContentImg();
            contentId = ((ContentItem)data).originId;
        }
        else if(data instanceof BroadcastItem){
            clipTitle = ((BroadcastItem)data).getTitle();
            imgUrl = ((BroadcastItem)data).getPicture();
            contentId = ((BroadcastItem)data).getBroadCastId();
        }

        // Resizes to the thumbnail view's current size and bypasses both the memory and disk
        // caches, so the image is fetched again on every update.
        Glide.with(this).load(imgUrl).override(videoView.thumbImageView.getWidth(), videoView.thumbImageView.getHeight()).placeholder(R.drawable.default_thum_main).diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true).into(videoView.thumbImageView);

        final CharSequence charSequence;
        // Keeps a leading "<" as literal text and parses only the rest as HTML, so "<News> today"
        // becomes "<" + fromHtml("News> today"). The title must be non-null for startsWith.
        if(clipTitle.startsWith("<"))
            charSequence = "<" + Html.fromHtml(clipTitle.substring(1));
        else charSequence = Html.fromHtml(clipTitle);

        titleView.setText(charSequence);
        // Resets the caption, preview and quality settings on the player for each item.
        videoView.setExistCaption(false);
        videoView.setPreview(false);
        videoView.setVideoQuality(null, 1);




    }

    @Override
    public void focusableViewAvailable(View v) {
        super.focusableViewAvailable(v);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        videoView.release();
    }

    public boolean backPress(){
        // Returns whatever Jzvd's static backPress reports.
        return Jzvd.backPress();
    }


    /**
     * Shows the loading dialog, which the VodPlayerUtil listeners registered in initView close on
     * every outcome.
     */
    public void requestPlay(String contentId, String startTime){
        loadingDialog.show();

        VodPlayerUtil.getInstance().requestPlayInfo(context, contentId, startTime);

    }

    public void setSelectQualityClickListener(View.OnClickListener selectQualityClickListener) {
        Logger.print(getClass().getName(),"setSelectQualityClickListener", "setSelectQualityClickListener" + " = " + selectQualityClickListener);
        this.selectQualityClickListener = selectQualityClickListener;
    }
    /**
     * Releases the player, then replaces JZMediaManager's shared media interface with a new
     * instance so the clip or ad interface is no longer installed. It also removes the quality
     * listener keyed by this class's simple name.
     */
    public void release(){
        if(videoView!=null)videoView.release();
        JZMediaManager.instance().jzMediaInterface = null;
        JZMediaManager.instance().jzMediaInterface = new d();
        videoView.removeVideoQualityListener(getClass().getSimpleName());
    }
    /**
     * Releases only the player. Jzvd's shared media interface and the quality listener stay in
     * place.
     */
    public void releaseVideo(){
        if(videoView!=null )videoView.release();
    }
}
