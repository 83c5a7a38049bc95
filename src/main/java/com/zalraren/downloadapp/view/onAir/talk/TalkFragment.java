/*
 * Shows the talk list of the selected channel, lets the user write and delete entries, and polls
 * for new entries while the screen is visible. The UI does not send requests directly:
 * TalkEventManager calls the TalkUserEventListener registered in initializeView, which sends the
 * matching Retrofit request. After a write or delete response the fragment asks TalkEventManager
 * for page 1 again, and a list response reaches update. talkId is the shared state: channel
 * selection replaces it, and every poll, write and delete uses it. onResume fetches once and
 * starts the timer, onPause stops it, and the static OnRequestTalkData listener hears whether the
 * talk is available.
 */
package com.zalraren.downloadapp.view.onAir.talk;

import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zalraren.downloadapp.R;
import com.zalraren.downloadapp.network.client.RetrofitClient;
import com.zalraren.downloadapp.network.model.banner.LiveBannerVo;
import com.zalraren.downloadapp.utils.TalkEventManager;
import com.zalraren.downloadapp.utils.TimerManager;
import com.zalraren.downloadapp.utils.adapter.BaseViewHolder;
import com.zalraren.downloadapp.utils.adapter.LayoutHolderAdapter;
import com.zalraren.downloadapp.utils.PreferenceManager;
import com.zalraren.downloadapp.utils.log.Logger;
import com.zalraren.downloadapp.utils.recycler.RecyclerViewEmptySupport;
import com.zalraren.downloadapp.widget.banner.BannerRequestUtil;
import com.zalraren.downloadapp.widget.onAirView.OnAirViewListener;
import com.zalraren.downloadapp.widget.onAirView.OnAirVo;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Calendar;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public class TalkFragment extends Fragment {

    /**
     * Retrofit endpoints relative to TALK_URL. Write and delete are form-encoded POSTs; the list
     * is a GET with svcdiv, page and bypass query parameters.
     */
    interface TalkRequest {
        @FormUrlEncoded
        @POST("Talk/TalkDelete")
        Call<TalkVo> deleteTalk(@Field("svcdiv") String svcdiv,
                                @Field("seqno") String seqno
        );

        @GET("Talk/TalkList")
        Call<ArrayList<TalkVo>> requestTalkList(@Query("svcdiv") String svcdiv,
                                                @Query("page") String page,
                                                @Query("bypass") String bypass
        );

        @FormUrlEncoded
        @POST("Talk/TalkWrite")
        Call<TalkVo> writeTalk(@Field("svcdiv") String svcdiv,
                               @Field("content") String content
        );
    }

    /**
     * Shared instance; onDestroy clears it, so the next getInstance creates a fresh fragment.
     */
    private static TalkFragment instance;

    private RecyclerViewEmptySupport talkRecycler;
    private LayoutHolderAdapter<TalkVo> talkAdapter;

    /**
     * Set in onAttach. Holder creation, the cookie-store client, item spacing and inflation all
     * read it, so those steps need the fragment to be attached.
     */
    private Context context;

    private OnAirVo.OnAirItem selectedChannel;
    private TimerManager timerManager;
    /**
     * Talk id used before any channel is selected. A selection replaces it with the channel's own
     * talk id.
     */
    private String talkId = "2913";

    /**
     * The listener is stored only when a new instance is created. While an instance exists, later
     * calls return it and ignore the argument. Because requestListener is static, it outlives the
     * instance until the next creation replaces it.
     */
    public static TalkFragment getInstance(@Nullable OnRequestTalkData requestTalkData) {

        if (instance == null) {
            instance = new TalkFragment();
            requestListener = requestTalkData;
        }

        return instance;
    }

    private BaseViewHolder createTalkHolder(View view) {

        return new TalkViewHolder(context, view);
    }

    /**
     * Delete and write use the cookie-store client built from context, while the list uses the
     * plain client. Any HTTP response, including an error status, triggers a new request for page
     * 1 of the current talkId through TalkEventManager. Failures are only logged.
     */
    private void requestDeleteTalk(String svcId, String seqId) {

        try {
            Logger.print(this.getClass().getName(), "requestDeleteTalk");

            TalkRequest request = RetrofitClient.buildRetrofitWithCookieStore(context, RetrofitClient.TALK_URL).create(TalkRequest.class);
            Call<TalkVo> call = request.deleteTalk(svcId, seqId);

            call.enqueue(new Callback<TalkVo>() {

                @Override
                public void onResponse(Call<TalkVo> call, Response<TalkVo> response) {
                    Logger.print(this.getClass().getName(), "requestDeleteTalk", "call data = " + response.toString());
                    TalkEventManager.getInstance().getTalkList(talkId,1);
                }

                @Override
                public void onFailure(Call<TalkVo> call, Throwable t) {
                    Logger.print(this.getClass().getName(), "requestDeleteTalk", "t = " + t.toString());
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void requestTalkList2(String svcdiv, String page) {

        try {

            TalkRequest requestForTalk = RetrofitClient.buildRetrofit(RetrofitClient.TALK_URL).create(TalkRequest.class);
            // bypass carries the current time in milliseconds, so each list URL differs from the
            // one before it.
            Call<ArrayList<TalkVo>> call = requestForTalk.requestTalkList(svcdiv, page, String.valueOf(Calendar.getInstance().getTimeInMillis()));

            call.enqueue(new Callback<ArrayList<TalkVo>>() {


                @Override
                public void onResponse(Call<ArrayList<TalkVo>> call, Response<ArrayList<TalkVo>> response) {

                    ArrayList<TalkVo> talkVoList = response.body();
                    // A missing body and a transport failure both report onFailed and leave the
                    // shown list as it is.
                    if (talkVoList == null) {

                        if (requestListener != null)
                            requestListener.onFailed();

                        return;
                    }

                    update(talkVoList);
                }

                @Override
                public void onFailure(Call<ArrayList<TalkVo>> call, Throwable t) {

                    if (requestListener != null)
                        requestListener.onFailed();
                }
            });
        } catch (Exception e) {
            if (requestListener != null)
                requestListener.onFailed();
        }
    }

    private void requestWriteTalk(String svcDiv, String talkContents) {

        try {

            TalkRequest request = RetrofitClient.buildRetrofitWithCookieStore(context, RetrofitClient.TALK_URL).create(TalkRequest.class);
            // The text is URL-encoded as UTF-8 before it is passed as the content field; the
            // encoding exception is caught below.
            Call<TalkVo> call = request.writeTalk(svcDiv, URLEncoder.encode(talkContents,"utf-8"));

            call.enqueue(new Callback<TalkVo>() {

                @Override
                public void onResponse(Call<TalkVo> call, Response<TalkVo> response) {
                    Logger.print(this.getClass().getName(), "requestWriteTalk", "call data = " + response.toString());
                    TalkEventManager.getInstance().getTalkList(talkId,1);
                }

                @Override
                public void onFailure(Call<TalkVo> call, Throwable t) {
                    Logger.print(this.getClass().getName(), "requestWriteTalk", "t = " + t.toString());
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Public entry that also replaces talkId, so later polls, writes and deletes use this id.
     */
    public void getTalkList(String talkId, int page){
        this.talkId = talkId;
        requestTalkList2(talkId, String.valueOf(page));
    }

    public void initializeView(View view) {

        talkRecycler = (RecyclerViewEmptySupport) view.findViewById(R.id.viewRecycler);
        talkRecycler.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        contentsInput = (EditText)view.findViewById(R.id.editTalkContents);

        // Each row's view holder is built by createTalkHolder from the inflated holder_talk_item
        // view.
        talkAdapter = new LayoutHolderAdapter<TalkVo>(R.layout.holder_talk_item, (view1) -> {
            return createTalkHolder(view1);
        });

        talkRecycler.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);

                final RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) view.getLayoutParams();

                // The first row gets a 5dp top gap and every later row 12dp. A row with no adapter
                // position, reported as -1, also falls into the 5dp branch.
                final int position = layoutParams.getViewAdapterPosition();
                if (position > 0) {
                    outRect.top = (int)context.getResources().getDimension(R.dimen.space_12dp);
                } else {
                    outRect.top = (int)getResources().getDimension(R.dimen.space_5dp);
                }
            }
        });

        talkRecycler.setAdapter(talkAdapter);

        try {

            // The callback is set before requestLiveBanner so that the response has a receiver. A
            // received banner is handed to the adapter, and a failure is only logged.
            BannerRequestUtil.getInstance().setRequestLiveBanner(new BannerRequestUtil.RequestLiveBanner() {
                @Override
                public void onFailure(String message) {
                    Logger.print(this.getClass().getSimpleName(), "LiveBanner : " + message);
                }

                @Override
                public void onResponse(LiveBannerVo liveBannerVo) {
                    talkAdapter.updateWizVo(liveBannerVo);
                }
            });

            BannerRequestUtil.getInstance().requestLiveBanner();

            // Registered under the simple class name, so TalkEventManager routes writes, list
            // requests and deletes here. Writes and deletes use the current talkId, while list
            // requests use the svcDiv passed in.
            TalkEventManager.getInstance().addTalkUserEventListener(this.getClass().getSimpleName(), new TalkEventManager.TalkUserEventListener() {
                @Override
                public void writeTalk(String data) {
                    requestWriteTalk(talkId, data);
                }

                @Override
                public void getTalkList(String svcDiv, int page) {
                    requestTalkList2(svcDiv, String.valueOf(page));
                }

                @Override
                public void deleteTalk(String seqNo) {
                    requestDeleteTalk(talkId, seqNo);
                }
            });

            /**
             * 채널 변경 콜백 설정
             */
            OnAirViewListener.getInstance().addOnAirViewChannelSelectListener(this.getClass().getSimpleName(), new OnAirViewListener.OnAirViewChannelSelectListener() {
                @Override
                public void OnAirViewChannelSelect(OnAirVo.OnAirItem channel, int position) {
                    selectedChannel = channel;
                    talkId = selectedChannel.getTalkId();


                    // When the channel's talk is hidden, onFailed is reported and nothing is
                    // fetched. Otherwise onSuccess is reported and page 1 of the new talkId is
                    // fetched.
                    if(selectedChannel.isTalkHide()){
                        if (requestListener != null)
                            requestListener.onFailed();
                    } else{
                        if (requestListener != null)
                            requestListener.onSuccess();
                        TalkEventManager.getInstance().getTalkList(talkId, 1);
                    }
                }
            });
        } catch (Exception e) {
            Logger.print("TalkFragment", "initializeView", e.getMessage());
        }
    }

    @Override
    public void onAttach(Context mContext) {
        super.onAttach(mContext);
        this.context = mContext;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // Created here, before onViewCreated sets its listener and onResume starts it.
        timerManager = new TimerManager();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = LayoutInflater.from(context).inflate(R.layout.fragment_talk, null);
        initializeView(rootView);
        return rootView;
    }

    @Override
    public void onDestroy() {
        // Only the stored instance clears the static field, so destroying any other TalkFragment
        // leaves that field as it is.
        if (instance == this)
            instance = null;
        super.onDestroy();
    }

    @Override
    public void onPause() {
        startTimer(false);
        super.onPause();
    }

    @Override
    public void onResume()
    {
        startTimer(true);
        super.onResume();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {

        super.onViewCreated(view, savedInstanceState);

        // Each tick fetches page 1 of the current talkId again, but only while the SET_TALK_ALERT
        // preference is true. onStop takes no action.
        timerManager.setListener(new TimerManager.TimerManagerListener() {
            @Override
            public void onStop() {
            }

            @Override
            public void onTimer() {

                if (PreferenceManager.getInstance().getBooleanFromSharedPref(context, "SET_TALK_ALERT"))
                    TalkEventManager.getInstance().getTalkList(talkId,1);
            }
        });
    }

    /**
     * true fetches page 1 at once and then starts the repeating timer; false stops the timer. The
     * null checks cover a call made before onCreate has created the timer.
     */
    public void startTimer(boolean isStart) {


        if (isStart) {
            TalkEventManager.getInstance().getTalkList(talkId,1);
            if (timerManager != null)
                timerManager.startTaskTimer(5000, 5000, 0);
        } else {
            if (timerManager != null) {
                timerManager.stopTaskTimer();
            }
        }
    }

    public void update(ArrayList<TalkVo> talkList) {
        try {

            // A non-empty list replaces all rows. An empty list, or a null one whose size check
            // throws, hides the list instead.
            if(talkList.size() > 0) {
                talkAdapter.initializeItems(talkList);
                talkRecycler.setVisibility(View.VISIBLE);
            }
            else{
                talkRecycler.setVisibility(View.GONE);
            }
        }catch (Exception e){
            talkRecycler.setVisibility(View.GONE);
        }
    }

    /**
     * Static so that getInstance can set it; every instance shares it.
     */
    private static OnRequestTalkData requestListener;
    protected EditText contentsInput;

    /**
     * Receives whether the selected channel's talk can be shown, and onFailed also for a failed
     * list request or one with no body.
     */
    public interface OnRequestTalkData {
        void onSuccess();
        void onFailed();
    }
}
