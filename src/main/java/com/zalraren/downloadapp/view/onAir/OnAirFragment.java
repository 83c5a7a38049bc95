/*
 * Drives the live on-air screen. On each resume, pull-to-refresh or retry it fetches the broadcast
 * list from the server, orders it, and tags each entry with a channel code, a talk id and a
 * hidden-talk flag. It then pushes the selected entry into the channel strip, the player and the
 * bottom info view. Channel taps in the strip and setChannel calls both end in a new fetch, and
 * setChannel's choice is applied once a response lists it. The current selection is published as a
 * media code through the shared observable integer.
 */
package com.zalraren.downloadapp.view.onAir;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import cn.jzvd.Jzvd;
import cn.jzvd.VideoManager;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.android.material.appbar.AppBarLayout;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zalraren.downloadapp.R;
import com.zalraren.downloadapp.network.retrofit.RetrofitClient;
import com.zalraren.downloadapp.utils.ActivityStarter;
import com.zalraren.downloadapp.utils.TalkEventManager;
import com.zalraren.downloadapp.utils.PreferenceManager;
import com.zalraren.downloadapp.utils.AppUtils2;
import com.zalraren.downloadapp.utils.dialog.DialogUtil;
import com.zalraren.downloadapp.utils.image.ImageLoader;
import com.zalraren.downloadapp.utils.loading.LoadingDialog;
import com.zalraren.downloadapp.utils.log.Logger;
import com.zalraren.downloadapp.utils.net.NetworkStateManager;
import com.zalraren.downloadapp.view.MainActivity;
import com.zalraren.downloadapp.view.base.BaseFragment;
import com.zalraren.downloadapp.view.onAir.schedule.ScheduleFragment;
import com.zalraren.downloadapp.view.onAir.talk.TalkFragment;
import com.zalraren.downloadapp.view.payment.KCreditActivity;
import com.zalraren.downloadapp.view.setting.login.LoginActivity;
import com.zalraren.downloadapp.view.setting.login.LoginManager;
import com.zalraren.downloadapp.widget.banner.BannerRequestUtil;
import com.zalraren.downloadapp.widget.onAirView.ChannelCodeUtil;
import com.zalraren.downloadapp.widget.onAirView.OnAirConfigVo;
import com.zalraren.downloadapp.widget.onAirView.OnAirView;
import com.zalraren.downloadapp.widget.onAirView.OnAirViewListener;
import com.zalraren.downloadapp.widget.onAirView.OnAirVo;
import com.zalraren.downloadapp.widget.onAirView.observable.OnAirObservable;
import com.zalraren.downloadapp.widget.swipe.PullToSwipeRefreshLayout;
import com.zalraren.downloadapp.widget.videoPlayer.onAirPlayer.OnAirPlayerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Observable;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * setChannel은 초기값이 설정 되어있지 않은가 아니면 서버로부터 언제 요청이 올지 모르기 때문에
 * 저장하고 서버로부터 요청 받았을때 처리.
 */
public class OnAirFragment extends BaseFragment implements PullToSwipeRefreshLayout.OnRefreshListener, View.OnClickListener, AppBarLayout.OnOffsetChangedListener {

    private Context context;
    private PullToSwipeRefreshLayout refreshLayout;
    private OnAirBottomView bottomView;
    private OnAirView onAirView;
    private OnAirPlayerView playerView;
    /**
     * The entry the player and info views are showing; null until the first list arrives or a
     * channel is picked.
     */
    private OnAirVo.OnAirItem currentOnAir;
    private LoadingDialog loadingDialog;
    private Map<String, OnAirConfigVo> configMap = new HashMap<>();

    // 톡시청자 정보
    private Map<String, Boolean> hideTalkMap = new HashMap<>();

    private FrameLayout nullPointerContainer;
    private TextView nullPointerTextView;
    private int selectedPosition = -1;
    private ArrayList<OnAirVo.OnAirItem> onAirList;
    private int pendingIndex = 0;
    /**
     * Schedule code requested through setChannel, held until a server response lists it; null
     * means no switch is waiting.
     */
    private String pendingChannel;

    private AppBarLayout appBarLayout;

    private ImageView writeButton;
    private ImageView backGlowImage;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This runs after onAttach, so the context field is already set. The stored JSON maps talk
        // ids to hidden flags. When nothing is stored or parsing yields null, the map starts
        // empty, so every later lookup falls back to not hidden.
        String jsonString = PreferenceManager.getInstance().getStringFromSharedPref(context, "HIDE_TALK_LIST");
        Gson gson = new Gson();
        hideTalkMap = gson.fromJson(jsonString, new TypeToken<Map<String, Boolean>>() {
        }.getType());
        if (hideTalkMap == null) {
            hideTalkMap = new HashMap<>();
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Logger.print("LIFE_CYCLE", "onCreateView", OnAirFragment.class.getSimpleName());
        View result = inflater.inflate(R.layout.fragment_onair, container, false);
        return result;
    }

    //===============================================================
    // 내부 클래스
    //
    //===============================================================
    public interface IRequestOnAirData {

        /**
         * Endpoint for the on-air list; requestOnAirData always passes "PC" as the type.
         */
        @GET(value = "Schedule/PCONAIR")
        Call<OnAirVo> requestOnAirList(@Query("type") String type);

    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        Logger.print("LIFE_CYCLE","onViewCreated",OnAirFragment.class.getSimpleName());
        super.onViewCreated(view, savedInstanceState);
        loadingDialog = new LoadingDialog(context);
        playerView = (OnAirPlayerView) view.findViewById(R.id.onAirPlayerView);
        // The payment dialog's confirm button records a screen view in Firebase Analytics and
        // opens the credit purchase screen tagged "ONAIR" under request code 4959, which
        // onActivityResult checks. It then closes the dialog.
        playerView.setPaymentClickListener(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(requireActivity());
                mFirebaseAnalytics.setCurrentScreen(requireActivity(), "결제시도", null);
                Intent intent = new Intent(context, KCreditActivity.class);
                intent.putExtra("PURCHASETYPE", "ONAIR");
                startActivityForResult(intent, 4959);
                dialog.dismiss();
            }
        });
        refreshLayout = (PullToSwipeRefreshLayout) view.findViewById(R.id.swipe_layout);
        bottomView = (OnAirBottomView) view.findViewById(R.id.onAirBottomView);
        nullPointerContainer = (FrameLayout) view.findViewById(R.id.conateinerNullPointer);
        nullPointerTextView = (TextView) view.findViewById(R.id.nullPointView);
        backGlowImage = (ImageView) view.findViewById(R.id.iv_onair_back_glow);
        appBarLayout = (AppBarLayout) view.findViewById(R.id.container);
        appBarLayout.addOnOffsetChangedListener(this);
        refreshLayout.setOnRefreshListener(this);
        nullPointerContainer.setOnClickListener(this);
        nullPointerTextView.setOnClickListener(this);
        onAirView = (OnAirView) view.findViewById(R.id.onAirView);
        onAirView.setEnableItemSelect(true);

        // Registered with the shared listener under this class's simple name. A channel picked in
        // the strip becomes the current item, and its MediaCode must parse as an int for the
        // observable. The list is then fetched again so the player picks up the entry at the new
        // position, and caption data is reset for the new stream.
        OnAirViewListener.getInstance().addOnAirViewChannelSelectListener(OnAirFragment.class.getSimpleName(), new OnAirViewListener.OnAirViewChannelSelectListener() {
            @Override
            public void OnAirViewChannelSelect(OnAirVo.OnAirItem onAirItem, int position) {

                // onAirView 의 selection은 OnAirFragment 에서 , 해당 프래그먼트에서 정보를 업데이트한다..

                OnAirObservable.getInstance();
                OnAirObservable.getObservableInt().set(Integer.parseInt(onAirItem.MediaCode));
                currentOnAir = onAirItem;
                onAirView.setSelectedPosition(position);
                reloadOnAirList();
                VideoManager.instance().initCaptionData();
            }
        });

        writeButton = (ImageView) view.findViewById(R.id.iv_write);
        writeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // When offline, the alert from isNetworkUnavailable is the only response.
                // Logged-out users get a dialog whose confirm button opens login. Otherwise the
                // host, which must be MainActivity for this cast to succeed, opens the talk
                // screen.
                if (!isNetworkUnavailable(context)) {
                    if (!LoginManager.getInstance().isLogin()) {
                        DialogUtil.showAlarmDialog(getActivity(), "로그인이 필요한 서비스입니다.\n로그인 화면으로 이동하시겠습니까?", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                ActivityStarter.startActivity(context, LoginActivity.class);
                            }
                        });
                    } else {
                        MainActivity activity = (MainActivity) context;
                        activity.inflateTalkFragment();
                    }
                }
            }
        });


        // The write button is visible only while the talk list reports that it is shown.
        TalkEventManager.getInstance().addTalkListShownEventListener(OnAirFragment.class.getSimpleName(), new TalkEventManager.TalkListShownEventListener() {
            @Override
            public void onTalkListShown(boolean b) {
                Logger.print(getClass().getSimpleName(),"onTalkListShown","b = "+b);
                if(b){
                    writeButton.setVisibility(View.VISIBLE);
                }else{
                    writeButton.setVisibility(View.GONE);
                }
            }
        });

        // 재생창
        OnAirObservable.getInstance();
        // Each new view starts the observable at 0 until a channel is picked or a pending one is
        // matched.
        OnAirObservable.getObservableInt().set(Integer.parseInt("0"));
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Kept for the network check, dialogs, preferences and image loading; onCreate can read
        // preferences through it because onAttach runs first.
        this.context = context;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
        // bottomView is null only if no view exists yet. Every resume refetches the list, so
        // on-air data is current when the screen returns.
        if (bottomView != null) {
            bottomView.setVisible(true);
        }
        reloadOnAirList();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Teardown is wrapped because the dialog or player may not exist yet; any failure is only
        // printed.
        try {
            if (bottomView != null) {
                bottomView.setVisible(false);
            }
            loadingDialog.hide();
            playerView.onPause();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 네트워크 연결 상태 확인
     *
     * @param context
     * @return 네트워크를 사용할 수 없으면 true
     */
    private boolean isNetworkUnavailable(Context context) {
        // Besides answering the question, an offline result hides the loading dialog and shows an
        // alert on the UI thread, so callers only need to return. The context must be an Activity
        // for the cast.
        boolean result = false;
        if (!NetworkStateManager.getInstance().isNetWorkAvalable(context)) {
            result = true;
            Activity activity = (Activity) context;
            if (activity != null) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        loadingDialog.hide();
                        DialogUtil.showAlertDialog(context, "네트워크 연결을 확인해 주세요.", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                            }
                        });
                    }
                });
            }
        }
        return result;
    }

    /**
     * Shown when updateOnAirInfo hits a NullPointerException; tapping its text reloads the list
     * through onClick.
     */
    public void showNullPointerView() {
        if (nullPointerContainer.getVisibility() == View.GONE) {
            nullPointerContainer.setVisibility(View.VISIBLE);
        }
    }

    public void goneNullPointerView() {
        if (nullPointerContainer.getVisibility() == View.VISIBLE) {
            nullPointerContainer.setVisibility(View.GONE);
        }
    }

    private void reloadOnAirList() {
        try {
            // The dialog is shown before the request. Every exit of requestOnAirData hides it
            // again, including the offline return, the failure callback, a null body, success and
            // a caught exception.
            loadingDialog.show();
            requestOnAirData();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void requestOnAirData() {
        if (isNetworkUnavailable(context)) {
            return;
        }
        // The Retrofit instance and the service proxy are rebuilt on every request.
        Retrofit retrofit = RetrofitClient.buildRetrofit(RetrofitClient.COMMON_URL);
        IRequestOnAirData requestOnAirData = retrofit.create(IRequestOnAirData.class);

        String _type = "PC";
        Call<OnAirVo> call = requestOnAirData.requestOnAirList(_type);

        call.enqueue(new Callback<OnAirVo>() {
            @Override
            public void onFailure(Call<OnAirVo> call, Throwable t) {
                refreshLayout.setRefreshing(false);
                loadingDialog.hide();
            }

            @Override
            public void onResponse(Call<OnAirVo> call, Response<OnAirVo> response) {
                try {
                    OnAirVo result = response.body();
                    if (result == null) {
                        refreshLayout.setRefreshing(false);
                        loadingDialog.hide();
                        return;
                    }
                    // When isInChList2Time reports true for the server time, the Ch24 entries come
                    // first; otherwise TV leads, and radio always comes last. For example, with 3
                    // TV, 2 Ch24 and 2 radio items and the check true, positions 0–1 are Ch24, 2–4
                    // TV and 5–6 radio. The strip's selected position indexes into this order.
                    boolean isChList = AppUtils2.getTimeUtils().isInChList2Time(context, result.getServerTime());
                    onAirList = new ArrayList<>();
                    if (isChList) {
                        // CH, TV , RADIO
                        onAirList.addAll(result.getCh24OnairList());
                        onAirList.addAll(result.getTvOnairList());
                    } else {
                        // TV, CH, RADIO
                        onAirList.addAll(result.getTvOnairList());
                        onAirList.addAll(result.getCh24OnairList());
                    }
                    onAirList.addAll(result.getRadioOnairList());
                    for (OnAirVo.OnAirItem onAir : onAirList) {
                        String chCode = ChannelCodeUtil.getChCodeByScheduleCode(onAir.ScheduleCode);
                        String talkId = ChannelCodeUtil.getTalkIdByScheduleCode(onAir.ScheduleCode);
                        onAir.setChCode(chCode);
                        onAir.setTalkId(talkId);
                        // Talk ids missing from the saved map count as not hidden.
                        Boolean isHide = hideTalkMap.get(talkId);
                        onAir.setTalkHide(isHide == null ? false : isHide);
                    }

                    updateOnAirInfo(onAirList);

                    // The background image comes from the first entry in the list, not from the
                    // selected one.
                    if (onAirList.size() > 0)
                        loadBackgroundImage(onAirList.get(0).getOnAirImage());
                    refreshLayout.setRefreshing(false);
                    loadingDialog.hide();
                } catch (Exception e) {
                    e.printStackTrace();
                    refreshLayout.setRefreshing(false);
                    loadingDialog.hide();
                }

                // This runs after the try block, whether it succeeded or failed. Each ScheduleCode
                // is compared with the pending code. The first match becomes current and is pushed
                // to the player, the bottom view, page 1 of the talk list and the schedule, and
                // then the pending code is cleared. With no match the code stays set, so a later
                // response can still apply it.
                if (pendingChannel != null) {
                    for (int i = 0; i < onAirList.size(); i++) {
                        if (pendingChannel.equals(onAirList.get(i).ScheduleCode)) {

                            OnAirObservable.getInstance();
                            OnAirObservable.getObservableInt().set(Integer.parseInt(onAirList.get(i).MediaCode));
                            currentOnAir = onAirList.get(i);
                            onAirView.setSelectedPosition(i);
                            playerView.update(currentOnAir);
                            bottomView.initOnAirInfo(currentOnAir);
                            TalkFragment.getInstance(null).getTalkList(currentOnAir.getTalkId(), 1);
                            ScheduleFragment.getInstance().requestUpdate(currentOnAir);
                            pendingChannel = null;
                            break;
                        }
                    }
                }
            }
        });
    }

    public void updateOnAirInfo(ArrayList<OnAirVo.OnAirItem> items) {
        try {
            // Nothing is drawn until the strip has a selection; -1 means none yet.
            if (items == null || items.size() == 0 || onAirView.getSelectedPosition() == -1) {
                return;
            }

            onAirView.update(items);
            backGlowImage.setVisibility(View.VISIBLE);
            // The player always gets the fresh item at the selected position. currentOnAir and the
            // bottom view are set here only the first time; later changes come through the channel
            // listener or the pending-channel path.
            playerView.update(items.get(onAirView.getSelectedPosition()));
            if (currentOnAir == null) {
                currentOnAir = items.get(onAirView.getSelectedPosition());
                bottomView.initOnAirInfo(currentOnAir);
            }

            goneNullPointerView();
        } catch (NullPointerException e) {
            e.printStackTrace();
            showNullPointerView();
        }
    }

    @Override
    public void updateNetworkState(int i, boolean b) {

    }

    @Override
    public void onRefresh() {
        reloadOnAirList();
        if (currentOnAir != null) {
            TalkEventManager.getInstance().getTalkList(currentOnAir.getTalkId(), 1);
        }

        BannerRequestUtil.getInstance().requestLiveBanner();
    }

    @Override
    public void onClick(View view) {
        // Only the text view is handled; taps elsewhere on the container match no case and do
        // nothing.
        switch (view.getId()) {
            case R.id.nullPointView:
                reloadOnAirList();
                break;
        }
    }

    public void playerFullScreen() {
    }

    private void loadBackgroundImage(String imgUrl) {
        // Loads the image into the refresh layout with corner radius 30 and Glide's disk caching
        // turned off.
        new ImageLoader.ImageLoadBuilder(context).setImg(imgUrl).setView(refreshLayout).setRadius(30).setDiskCacheStrategy(DiskCacheStrategy.NONE).setSkipCache(true).apply();
    }

    public void closePlayer() {
        try {
            // Hands the back action to the video library's player; errors are printed and ignored.
            Jzvd.backPress();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void update(Observable observable, Object arg) {
        super.update(observable, arg);
        try {
            Logger.print(this.getClass().getSimpleName(), "Observable update");
        } catch (Exception e) {
            Logger.print(OnAirFragment.class.getSimpleName(), "Observable update Exception e = " + e.toString());
            e.printStackTrace();
        }
    }

    /**
     * A channel may be requested before any list has loaded, so the schedule code is stored and
     * applied when a response lists it. This path fetches without showing the loading dialog.
     */
    public void setChannel(String chCode) {
        pendingChannel = chCode;
        requestOnAirData();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent i) {
        super.onActivityResult(requestCode, resultCode, i);

        if (resultCode == Activity.RESULT_OK) {
            // 4959 is the request code the payment button launches with.
            if (requestCode == 4959) {
                String result = i.getStringExtra("RESULTCODE");
                if (result.equals("0")) {
                    String purchaseType = i.getStringExtra("PURCHASETYPE");
                    if (purchaseType.equals("ONAIR")) {

                    }
                }
            }
        }
    }

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int openPercent) {
        // AppBarLayout reports an offset of 0 when fully expanded, so pull-to-refresh is enabled
        // only while the bar is fully open.
        refreshLayout.setEnabled(openPercent == 0);
    }
}
