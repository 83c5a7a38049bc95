/*
 * Shows a movie's title and preview, plus a support button that either plays the movie or starts a
 * purchase depending on payment. requestData loads VodData with the cookie store, then requests
 * movie support data and calls update with the program broadcast id. update loads movie info from
 * GLOBAL_URL and hides the whole view when the info has no movie category. The support listener
 * registered by setListener turns the payment flag into the button's label and click action, and
 * that action reads vodDetailResponse, so requestData must have succeeded first.
 */
package com.zalraren.downloadapp.widget.vodDetail;

import android.content.Context;
import android.text.Html;
import android.text.method.ScrollingMovementMethod;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.zalraren.downloadapp.R;
import com.zalraren.downloadapp.purchase.BillingUtil;
import com.zalraren.downloadapp.utils.dialog.LoadingDialog;
import com.zalraren.downloadapp.utils.log.Logger;
import com.zalraren.downloadapp.network.api.ApiClient;
import com.zalraren.downloadapp.view.vod.VodDeatailActivity;
import com.zalraren.downloadapp.view.vod.model.PaymentInfo;
import com.zalraren.downloadapp.view.vod.model.VodData;
import com.zalraren.downloadapp.view.vodTab.model.VodTabResponse;
import com.zalraren.downloadapp.widget.videoPlayer.vo.PlayUrlInfo;
import com.zalraren.downloadapp.widget.videoPlayer.vodPlayer.VodPlayerUtil;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.http.GET;
import retrofit2.http.Query;

public class MovieInfoView extends LinearLayout {

    private final Context context;
    private VodData vodDetailResponse;

    private TextView titleTextView;
    private TextView contentTextView;
    private Button supportButton;

    private LoadingDialog loadingDialog;

    public MovieInfoView(Context context) {
        this(context, null);
    }

    public MovieInfoView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;

        initView(context);
        setListener();
    }

    private void initView(Context context) {

        View view = LayoutInflater.from(context).inflate(R.layout.view_movie_info, this);

        titleTextView = view.findViewById(R.id.tv_info_title);
        contentTextView = view.findViewById(R.id.tv_info_content);
        supportButton = view.findViewById(R.id.movie_support_button);
        loadingDialog = new LoadingDialog(this.context);
        // Lets a long preview scroll inside the TextView instead of growing the layout.
        contentTextView.setMovementMethod(new ScrollingMovementMethod());
        setListener();
    }

    /**
     * The argument is only used for requestVodInfo; the support request and update take their
     * values from the response.
     */
    public void requestData(String broadcastId) {

        Retrofit retrofit = ApiClient.buildRetrofitWithCookieStore(context, ApiClient.COMMON_URL);
        VodDeatailActivity.ProgramDetailInfoRequest request = retrofit.create(VodDeatailActivity.ProgramDetailInfoRequest.class);

        request.requestVodInfo(broadcastId).enqueue(new Callback<VodData>() {
            @Override
            public void onResponse(Call<VodData> call, Response<VodData> response) {
                Logger.print(this.getClass().getName(), "requestData", "response.body() =  " + response);

                // A missing body stops the chain, so the support button and the text keep their
                // previous state.
                if (response.body() == null) return;
                vodDetailResponse = response.body();
                VodPlayerUtil.getInstance().requestMovieSupportData(context, vodDetailResponse.VodInfo.BroadcastId, vodDetailResponse.VodInfo.ItemID);
                // update is keyed by ProgramBroadcastID, while the support request uses
                // BroadcastId and ItemID.
                update(vodDetailResponse.VodInfo.ProgramBroadcastID, vodDetailResponse.VodInfo.Preview);
            }

            @Override
            public void onFailure(Call<VodData> call, Throwable t) {
                Logger.print(this.getClass().getName(), "requestData", "onFailure ");
            }
        });
    }

    public void setListener(){

        VodPlayerUtil.getInstance().setRequestMovieSupportURLInfoListener(new VodPlayerUtil.RequestMovieSupportURLInfoListener() {
            @Override
            public void onResponse(PaymentInfo payment, String payinfo, PlayUrlInfo playUrlInfo) {
                // The button ends up visible in both cases, because setSupportBtnPayed sets it
                // VISIBLE before choosing its label; PayedYN must be non-null.
                supportButton.setVisibility(GONE);
                setSupportBtnPayed(payment.PayedYN.equals("Y"));
            }
        });
    }

    /**
     * Must be set before update's response arrives, because it is called without a null check.
     */
    private VodInfoView.OnVodListItemChangeListener changeListener;
    public void setOnVodListItemChangeListener(VodInfoView.OnVodListItemChangeListener changeListener) {
        this.changeListener = changeListener;
    }

    /**
     * Each call replaces the click listener, so the latest payment state decides what a tap does:
     * when paid, the tap requests play info for the loaded broadcast and item; otherwise it starts
     * billing.
     */
    public void setSupportBtnPayed(boolean isPayed){

        supportButton.setVisibility(VISIBLE);

        if(isPayed){

            supportButton.setText("시청하기");
            supportButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reads vodDetailResponse at click time, so it uses the most recently loaded
                    // movie.
                    VodPlayerUtil.getInstance().requestPlayInfo(context, vodDetailResponse.VodInfo.BroadcastId, vodDetailResponse.VodInfo.ItemID);
                }
            });
        }else{

            supportButton.setText("구매하기");
            supportButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    BillingUtil.getInstance().startBillingProcess(context);
                }
            });
        }
    }

    /* 영화 관련 */
    public void update(String broadcastId, String preview) {

        loadingDialog.show();
        IRequestMovieInfo request = ApiClient.buildRetrofit(ApiClient.GLOBAL_URL).create(IRequestMovieInfo.class);
        request.requestMovieInfo(broadcastId).enqueue(new Callback<VodTabResponse.VodTabInfo>() {
            @Override
            public void onResponse(Call<VodTabResponse.VodTabInfo> call, Response<VodTabResponse.VodTabInfo> response) {
                VodTabResponse.VodTabInfo contentInfo = response.body();

                // The dialog is hidden before the body is checked, so it closes whether or not the
                // body is null.
                loadingDialog.hide();
                if (contentInfo != null) {

                    // Without a movie category, the whole view is hidden and the listener is not
                    // notified.
                    if(contentInfo.getMovieCategoryId() == null){
                        setVisibility(GONE);
                    }else{
                        setVisibility(VISIBLE);

                        // Reports the MOVIE code, 18, together with the loaded VodData.
                        changeListener.OnVodItemChanged(vodDetailResponse, VodDetailEnum.MOVIE.getCodeNum(), false, "OK");
                        titleTextView.setText(contentInfo.getProgramTitle());
                        // Joining the Spanned result with a String gives plain text, so the HTML
                        // preview is rendered to text and the VodData preview is appended as it
                        // is. For example, "<b>Intro</b>" plus "Summary" shows "IntroSummary".
                        contentTextView.setText(Html.fromHtml(contentInfo.getPreview(), Html.FROM_HTML_MODE_LEGACY) + preview);
                    }
                }
            }

            @Override
            public void onFailure(Call<VodTabResponse.VodTabInfo> call, Throwable t) {
                loadingDialog.hide();
            }
        });
    }

    /**
     * Paths are relative to GLOBAL_URL, and each method sends its id as the programId query
     * parameter.
     */
    interface IRequestMovieInfo {

        @GET("MovieApi/RetrieveProgramInfo")
        Call<VodTabResponse.VodTabInfo> requestMovieInfo(@Query("programId") String programId);

        @GET("MovieApi/RetrieveContentInfo")
        Call<VodTabResponse.VodTabInfo> requestMovieContentInfo(@Query("programId") String programId);
    }
}
