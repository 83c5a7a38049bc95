/*
 * Shows the detail screen for one broadcast, choosing the episode, foreign-series or movie info
 * view from the DETAIL_CODE extra. The info views report the selected VOD item or clip through
 * callbacks, which feed the player view and are cached so onResume can replay them. Downloads go
 * from the info view's download button to a quality dialog, then a login check, then either
 * storage migration or a storage permission request, and finally startVodDownload. That last step
 * reads mediaList, selectedIndex and vodInfo as left by the earlier steps. Activity results
 * refresh the visible info view, continue a purchase, or re-run update with the last VOD data.
 */
package com.zalraren.downloadapp.view.vod;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.zalraren.imbcplayer.player.PlayerManager;
import com.zalraren.downloadapp.R;
import com.zalraren.downloadapp.utils.ActivityUtils;
import com.zalraren.downloadapp.utils.AppUtils2;
import com.zalraren.downloadapp.utils.ContentFormatter;
import com.zalraren.downloadapp.utils.MigratorAsync;
import com.zalraren.downloadapp.utils.dialog.DialogUtils;
import com.zalraren.downloadapp.utils.download.DownloadStorageHelper;
import com.zalraren.downloadapp.utils.encryption.Encryptor;
import com.zalraren.downloadapp.utils.task.DeviceInfoTask;
import com.zalraren.downloadapp.utils.progress.LoadingDialog;
import com.zalraren.downloadapp.utils.log.Logger;
import com.zalraren.downloadapp.view.clip.ClipData;
import com.zalraren.downloadapp.view.common.BaseActivity;
import com.zalraren.downloadapp.view.setting.login.LoginActivity;
import com.zalraren.downloadapp.view.setting.login.LoginManager;
import com.zalraren.downloadapp.view.vod.model.MediaItem;
import com.zalraren.downloadapp.view.vod.model.VodData;
import com.zalraren.downloadapp.widget.newClipListView.ClipContent;
import com.zalraren.downloadapp.widget.videoPlayer.ad.preroll.ADPrerollUtil;
import com.zalraren.downloadapp.widget.videoPlayer.vodPlayer.VodPlayerUtil;
import com.zalraren.downloadapp.widget.videoPlayer.vodPlayer.VodPlayerView;
import com.zalraren.downloadapp.widget.vodDetail.ForeignInfoView;
import com.zalraren.downloadapp.widget.vodDetail.MovieInfoView;
import com.zalraren.downloadapp.widget.vodDetail.VodInfoView;
import com.zalraren.downloadapp.widget.vodView.VodVo;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * Receives item-change, no-item and progress callbacks from the info views and the player view.
 */
public class VodDeatailActivity extends BaseActivity implements VodInfoView.OnVodListItemChangeListener ,VodInfoView.OnNoItemListener, VodInfoView.VodProgressbarInterface {


    private LoadingDialog progressDialog;

    private VodInfoView vodInfoView;
    private ForeignInfoView foreignInfoView;
    private MovieInfoView movieInfoView;
    private VodPlayerView vodPlayerView;

    VodVo vodInfo;
    private String contentId,broadcastId;
    /**
     * Registered in initializedView during onCreate, since activity-result launchers must be
     * registered before the activity is started.
     */
    private ActivityResultLauncher permissionLauncher;
    /**
     * Read from the FREE_CODE extra; it goes to vodInfoView and, in update, into the slot where
     * OnVodItemChanged passes its auto-play flag.
     */
    public Boolean isFreeActivity = false;
    /**
     * Defaults to 1; codes 1 to 4 use the episode view, 14 the foreign-series view and 18 the
     * movie view.
     */
    private int detailCode;

    /**
     * When the permission is granted, the download starts at once. When it is denied, a
     * rationale-capable denial shows the storage message and any other denial shows the general
     * request message.
     */
    private void onPermissionResult(Boolean isAllGranted) {

        if (isAllGranted) {
                startVodDownload();
        } else {
            if (shouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                showPermissionDialog(R.string.text_permission_storage);
            } else {
                showPermissionDialog(R.string.text_permission_request);
            }
        }
    }

    /**
     * Rebuilt on each quality dialog, in the same order as the dialog rows, so a row index is also
     * an index into this list.
     */
    private ArrayList<MediaItem> mediaList;


    /**
     * The row index is saved before either path, because startVodDownload reads the chosen media
     * from selectedIndex. A logged-out user is sent to login instead, and in that case the index
     * is not stored.
     */
    private void onQualitySelected(DialogInterface dialogInterface, int i){

        if (LoginManager.getInstance().isLogin()) {
            selectedIndex = i;
            //  저장소 선택 후 다운로드 수행
            if (DownloadStorageHelper.getInstance().isExStorageUsage(getApplicationContext())) {
                Logger.print("DEV" , getClass().getSimpleName(), "이전 저장소 사용 중");
                new MigratorAsync(this).execute();

            } else {
                permissionLauncher.launch(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }
        } else {
            ActivityUtils.startActivity(this, LoginActivity.class);
        }
    }

    /**
     * Builds a quality list from the media items of the given VOD data and shows it as a
     * selectable dialog. It also stores vodInfo and mediaList for the later download step.
     */
    private void showQualityDialog(VodData vodData){

        try {

            vodInfo = vodData.VodInfo;
            ArrayAdapter<String> qualityAdapter = new ArrayAdapter<>(this, R.layout.holder_dialog_list_item, R.id.textView);
            mediaList = new ArrayList<MediaItem>();
            StringBuffer title  = new StringBuffer();


            title.append(vodData.VodInfo.ProgramTitle)
                    .append(" ")
                    .append(ContentFormatter.getInstance().noZeroContentNum(vodData.VodInfo.ContentNumber));


            for (MediaItem mediaItem : vodData.MediaList) {
                // Only media whose IconTypeID is "2" are offered; each row reads as the formatted
                // quality, a space, and the formatted speed.
                if (mediaItem.IconTypeID.equals("2")){
                    String quality = ContentFormatter.getInstance().getReplaceQuality(mediaItem.IconType);
                    mediaList.add(mediaItem);
                    qualityAdapter.add(quality + " " + ContentFormatter.getInstance().getReplaceSpeed(mediaItem.Speed));
                }

            }

                  // When no media item qualifies, an alert replaces the dialog and no download
                  // state is used.
                  if (mediaList.size() == 0) {
                      DialogUtils.showAlertDialog(context, "해당 프로그램은 다운로드를 제공하지 않습니다.");
            } else {

                android.app.AlertDialog.Builder qualityBuilder = new android.app.AlertDialog.Builder(this, android.R.style.Theme_DeviceDefault_Light_Dialog_Alert);

                qualityBuilder.setTitle( title.toString())
                        .setNegativeButton("취소", (dialog, which) -> dialog.dismiss())
                        .setAdapter(
                                qualityAdapter,
                                (dialog, which) -> {
                                    onQualitySelected(dialog,which);

                                });
                qualityBuilder.show();
                   }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private ConstraintLayout container;
    private FrameLayout networkEmptyView;
    private TextView emptyText;


    /**
     * Must run after setContentView and after the intent extras are read, because the switch and
     * the view setup use detailCode, broadcastId and contentId.
     */
    private void initializedView() {
        container = findViewById(R.id.cl_container);
        vodPlayerView = findViewById(R.id.vodPlayerView);
        networkEmptyView = findViewById(R.id.emptyViewNetwork);
        emptyText = findViewById(R.id.emptyText);

        vodInfoView = findViewById(R.id.vod_info_view);
        foreignInfoView = findViewById(R.id.foreign_info_view);
        movieInfoView = findViewById(R.id.movie_info_view);
        progressDialog = new LoadingDialog(this);
        permissionLauncher = registerForActivityResult(new ActivityResultContracts.RequestPermission(), this::onPermissionResult);

        // Codes 1 to 4 all behave the same way. The default case only records the screen name and
        // leaves every view at its layout visibility.
        switch (detailCode)
        {
            case 1:
                FirebaseAnalytics.getInstance(this).setCurrentScreen(this, "다시보기상세", null);
                vodInfoView.setVisibility(View.VISIBLE);
                break;
            case 2:
                FirebaseAnalytics.getInstance(this).setCurrentScreen(this, "다시보기상세", null);
                vodInfoView.setVisibility(View.VISIBLE);
                break;
            case 3:
                FirebaseAnalytics.getInstance(this).setCurrentScreen(this, "다시보기상세", null);
                vodInfoView.setVisibility(View.VISIBLE);
                break;
            case 4:
                FirebaseAnalytics.getInstance(this).setCurrentScreen(this, "다시보기상세", null);
                vodInfoView.setVisibility(View.VISIBLE);
                break;
            case 14: //해외시리즈
                FirebaseAnalytics.getInstance(this).setCurrentScreen(this, "해외시리즈상세", null);
                foreignInfoView.setVisibility(View.VISIBLE);
                foreignInfoView.setFragmentManager(getSupportFragmentManager(),broadcastId,contentId );
                 foreignInfoView.requestForeignData();
                foreignInfoView.setOnVodListItemChangeListener(this);
                break;
            case 18: //영화
                FirebaseAnalytics.getInstance(this).setCurrentScreen(this, "영화상세", null);
                movieInfoView.setVisibility(View.VISIBLE);
                movieInfoView.setOnVodListItemChangeListener(this);
                movieInfoView.requestData(contentId);
                break;
            default:
                FirebaseAnalytics.getInstance(this).setCurrentScreen(this, "다시보기상세", null);
                break;

        }

        // The episode view is always initialized and given listeners, whichever view the switch
        // made visible.
        vodInfoView.initInfoView(getSupportFragmentManager(),isFreeActivity,detailCode,broadcastId,contentId);
        vodInfoView.setOnVodListItemChangeListener(this);
        vodInfoView.setOnDownloadButtonListener(new VodInfoView.OnDownloadButtonListener() {
            @Override
            public void OnDownloadButtonClick(VodData vodData) {
                 showQualityDialog(vodData);
            }
        });
        vodInfoView.setVodProgressbarInterface(this);
        vodPlayerView.setVodProgressbarInterface(this);
        vodInfoView.setOnNoItemListener(this);
        // The loading dialog stays up until an item callback or hideProgressBar hides it.
        progressDialog.show();
    }


    /**
     * Clears the shared preroll-ad flag for the new clip and caches every argument so onResume can
     * replay the same clip.
     */
    @Override
    public void OnClipItemChanged(ClipData clipData, ClipContent clipContent, int clipIndex, boolean isFirstClip, String currentPlayId, boolean isLastClip) {
        ADPrerollUtil.getInstance().isAdPlayed = false;
        currentClip = clipData;
        currentClipList = clipContent;
        this.clipIndex = clipIndex;
        this.isFirstClip = isFirstClip;
        this.isLastClip = isLastClip;
        this.currentPlayId = currentPlayId;
        vodPlayerView.updateClip(clipData, clipContent, clipIndex, isFirstClip, currentPlayId, isLastClip);
        progressDialog.hide();
    }

    /**
     * The info view reports that it has nothing to show, so the screen closes.
     */
    @Override
    public void OnNoItem() {
        finish();
    }

    /**
     * Shared by both item callbacks; OnVodItemChanged sets it to the VOD play key.
     */
    String currentPlayId;

    VodData vodItem;
    int vodIndex;
    boolean isVodAutoPlay;
    String vodPlayKey;

    ClipData currentClip;
    ClipContent currentClipList;
    int clipIndex;
    boolean isFirstClip;
    boolean isLastClip;

    /**
     * Clears the preroll-ad flag, caches the VOD selection for replay in onResume, and hands it to
     * the player.
     */
    @Override
    public void OnVodItemChanged(VodData vodData, int vodIndex, boolean isAutoPlay, String vodPlayKey) {
        ADPrerollUtil.getInstance().isAdPlayed = false;
        vodItem = vodData;
        this.vodIndex = vodIndex;
        this.isVodAutoPlay = isAutoPlay;
        this.vodPlayKey = vodPlayKey;
        currentPlayId = vodPlayKey;
        vodPlayerView.update(vodData, vodIndex, isAutoPlay, vodPlayKey);
        progressDialog.hide();
    }

    /**
     * True when the broadcast id and content id from the intent are equal.
     */
    boolean isSameId = false;

    /**
     * Retrofit definitions for the App/VodInfo endpoint; the free variant adds an isFree query
     * parameter.
     */
    public interface ProgramDetailInfoRequest {
        @GET("App/VodInfo")
        Call<VodData> requestFreeVodInfo(@Query("broadcastid") String broadcastId, @Query("isFree") String isFree);

        @GET("App/VodInfo")
        Call<VodData> requestVodInfo(@Query("broadcastid") String broadcastid);
    }


    @Override
    public void hideProgressBar() {
        progressDialog.hide();
    }

    @Override
    public void showProgressBar() {
        progressDialog.show();
    }


    private Context context;

    /**
     * Results other than RESULT_OK are ignored, so each request code below handles only a
     * successful return.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        //  결과 확인
        if (resultCode != RESULT_OK) return;

        switch (requestCode) {
            // Only the first visible view, checked in the order episode, movie, foreign, is
            // refreshed; exceptions are logged, not thrown.
            case 9028:
                try {
                    if (vodInfoView.getVisibility() == View.VISIBLE)
                        vodInfoView.resumeVodInfo();
                    else if (movieInfoView.getVisibility() == View.VISIBLE) {
                        movieInfoView.requestData(contentId);
                    } else if (foreignInfoView.getVisibility() == View.VISIBLE) {
                        foreignInfoView.reloadItem();
                    }

                } catch (Exception e) {

                    Logger.print(getClass().getName(),
                            "onResume()",
                            e.toString());

                }
                break;
            case 4959: {
                // RESULTCODE "0" continues the purchase. The DOWN type requests a download of
                // ITEMID for vodInfo, and any other type requests play info for the current
                // broadcast.
                if (data.getStringExtra("RESULTCODE").equals("0")) {
                    if (data.getStringExtra("PURCHASETYPE").equals("DOWN")) {
                        VodPlayerUtil.getInstance().requestDownload(this, vodInfo, data.getStringExtra("ITEMID"), vodInfo.getItemType());
                    } else {
                        VodPlayerUtil.getInstance().requestPlayInfo(this, currentVodData.VodInfo.BroadcastId, data.getStringExtra("ITEMID"));
                    }
                }
            }
            break;
            case 5959:
                // Re-applies the last VOD data; update returns at once if none has arrived.
                update(currentVodData);
                break;
            case 156:
                // Unlike code 9028, both the episode and the foreign views are resumed when both
                // are visible.
                if (vodInfoView.getVisibility() == View.VISIBLE)
                    vodInfoView.resumeVodInfo();
                if (foreignInfoView.getVisibility() == View.VISIBLE)
                   foreignInfoView.resumeVodInfo();
                break;
        }
    }



    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vod_detail);

        context = this;

        // FREE_CODE defaults to false and DETAIL_CODE to 1 when the extra is absent.
        isFreeActivity = getIntent().getBooleanExtra("FREE_CODE", false);
        broadcastId = getIntent().getStringExtra("BROADCAST_ID");
        contentId = getIntent().getStringExtra("CONTENT_ID");
        detailCode = getIntent().getIntExtra("DETAIL_CODE",1);
        isSameId = broadcastId.equals(contentId);
        //copyright 액션
        if(contentId  == null) {
            PlayerManager.instance().currentPlayer.setCopyRight_BLOCK_Visibility(View.VISIBLE);
        }

        // Called last, since it reads the fields set above.
        initializedView();
    }

    @Override
    protected void onDestroy() {
        // The loading dialog is dismissed before the activity is destroyed; any error from
        // releasing the player is ignored.
        progressDialog.dismiss();
        super.onDestroy();
        try {
            PlayerManager.instance().getCurrentPlayer().release();
            } catch (Exception e) {
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        try {
            vodPlayerView.onPause();
        } catch(Exception e) {
            Logger.print(getClass().getSimpleName(), "onPause() : " + e.getMessage());
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Device info is refreshed on every resume.
        new DeviceInfoTask(context).execute();

        // 0: VOD player, 1-3: clip players
        switch (vodPlayerView.getPlayerType()) {
            case 0:
                OnVodItemChanged(vodItem, vodIndex, isVodAutoPlay, vodPlayKey);
                break;
            case 1:
            case 2:
            case 3:
                OnClipItemChanged(currentClip, currentClipList, clipIndex, isFirstClip, currentPlayId, isLastClip);
                break;
        }
    }

    /**
     * The app icon and label form the dialog header; id is the string resource shown as the
     * message.
     */
    public void showPermissionDialog(int id) {

        AlertDialog.Builder mDialog = new AlertDialog.Builder(context)
                .setIcon(getApplicationInfo().icon)
                .setTitle(getApplicationInfo().labelRes)
                .setMessage(id)
                .setPositiveButton(R.string.text_ok, (dialog, which) -> dialog.dismiss());

        mDialog.show();
    }

    /**
     * Row chosen in the quality dialog, used as the index into mediaList.
     */
    int selectedIndex = 0;


    /**
     * Fills vodInfo with a yyyyMMddHHmm download stamp, the formatted quality as item type, and
     * the media ItemId as the quality value. It then starts the download with the raw IconType, so
     * showQualityDialog and onQualitySelected must run first.
     */
    public void startVodDownload(){

        vodInfo.setDownloadDate(AppUtils2.getTimeUtils().getTime_yyyyMMddHHmm());
        vodInfo.setItemType(ContentFormatter.getInstance().getReplaceQuality(mediaList.get(selectedIndex).IconType));
        vodInfo.setQuality(mediaList.get(selectedIndex).ItemId  + "");
        vodInfo.setItemType(ContentFormatter.getInstance().getReplaceQuality(mediaList.get(selectedIndex).IconType));

        VodPlayerUtil.getInstance().scopedDownload(this, vodInfo, mediaList.get(selectedIndex).ItemId + "", mediaList.get(selectedIndex).IconType);
    }


    /**
     * Last VOD data passed to update; request codes 4959 and 5959 reuse it.
     */
    VodData currentVodData;
    /**
     * Pushes VOD data into the view chosen by detailCode, then prepares vodInfo for downloads and
     * refreshes the player.
     */
    public void update(VodData vodData) {

        if (vodData == null){
            return ;
        }

        String synopsis = vodData.VodInfo.Preview;
        try {
            // Only codes 1, 14 and 18 forward the data to a view; codes 2 to 4 take the default
            // branch, which only records the screen name.
            switch (detailCode)
            {
                 case 1:
                     FirebaseAnalytics.getInstance(this).setCurrentScreen(this, "다시보기상세", null);
                    vodInfoView.update(vodData);
                    break;
                case 14:
                    FirebaseAnalytics.getInstance(this).setCurrentScreen(this, "해외시리즈상세", null);
                    foreignInfoView.update(broadcastId,synopsis,vodData.VodInfo.ContentNumber,vodData.VodInfo.BroadDateString);
                    break;
                case 18:
                    FirebaseAnalytics.getInstance(this).setCurrentScreen(this, "영화상세", null);
                    movieInfoView.update(broadcastId,synopsis);
                    break;
                default:
                    FirebaseAnalytics.getInstance(this).setCurrentScreen(this, "다시보기상세", null);
                    break;
            }


            currentVodData = vodData;

            vodInfo = vodData.VodInfo;
            // Stays empty when the user is logged out or encryption fails; otherwise it holds the
            // encrypted user id, which is stored through setBroadDate.
            String square = "";
            try {
                if (LoginManager.getInstance().isLogin()) {
                    square = Encryptor.encrypt(LoginManager.KEY_ENCTYPE, LoginManager.getInstance().getUserId());
                }
            } catch (Exception e) {
                Logger.print(getClass().getSimpleName(), "update userId : " + e.getMessage());
            }
            vodInfo.setBroadDate(square);
            // Parses characters 5 to 12 of contentId as an int. For example, "00001234" in those
            // positions gives 1234. A shorter or non-numeric id throws, which is caught below, so
            // the player is not updated.
            vodInfo.setNotiId(Integer.parseInt(contentId.substring(5, 13)));
            vodInfo.setDownloadDate(AppUtils2.getTimeUtils().getTime_yyyyMMddHHmm());

            // Index -1 is passed instead of a list position, with isFreeActivity in the auto-play
            // slot.
            vodPlayerView.update(currentVodData, -1, isFreeActivity, currentPlayId);
        } catch (Exception e) {
            Logger.print(getClass().getName(), "update", "e =  " + e);
        }
    }


}
