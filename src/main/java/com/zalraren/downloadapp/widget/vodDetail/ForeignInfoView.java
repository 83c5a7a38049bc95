/*
 * Shows details for an overseas program: an episode list with a sort header, a summary and an
 * expandable detail panel for the selected episode, and a support button whose visibility follows
 * payment status. The host calls setFragmentManager to attach the list fragment and set the two
 * ids, then calls requestForeignData; episode pages arrive through the listener registered in
 * setListener during construction. Selecting an episode starts three async steps in turn:
 * requestData loads VodData, update loads overseas info and fills the text views, and
 * requestForeignSupportData answers the payment listener. programBroadcastId, broadcastId,
 * selectedIndex and vodDetailResponse are shared across these callbacks, and each detail response
 * overwrites the ids and vodDetailResponse.
 */
package com.zalraren.downloadapp.widget.vodDetail;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.ConcatAdapter;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zalraren.downloadapp.R;
import com.zalraren.downloadapp.purchase.BillingUtil;
import com.zalraren.downloadapp.utils.ContentFormatter;
import com.zalraren.downloadapp.utils.dialog.LoadingDialog;
import com.zalraren.downloadapp.utils.log.Logger;
import com.zalraren.downloadapp.network.api.ApiClient;
import com.zalraren.downloadapp.view.clip.ClipListFragment;
import com.zalraren.downloadapp.view.vod.VodDeatailActivity;
import com.zalraren.downloadapp.view.vod.model.PaymentInfo;
import com.zalraren.downloadapp.view.vod.model.VodData;
import com.zalraren.downloadapp.view.vodTab.model.VodTabResponse;
import com.zalraren.downloadapp.widget.episodeView.EpisodeRequestUtil;
import com.zalraren.downloadapp.widget.episodeView.EpisodeResponse;
import com.zalraren.downloadapp.widget.newClipListView.ClipListAdapter;
import com.zalraren.downloadapp.widget.newClipListView.SortHeaderAdapter;
import com.zalraren.downloadapp.widget.newClipListView.TopListHolder;
import com.zalraren.downloadapp.widget.videoPlayer.vo.PlayUrlInfo;
import com.zalraren.downloadapp.widget.videoPlayer.vodPlayer.VodPlayerUtil;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * Also serves as the sort listener type, although the header adapter is given a lambda that
 * forwards to onSortClick.
 */
public class ForeignInfoView extends LinearLayout implements View.OnClickListener ,TopListHolder.OnSortClickListener{

    // 프로그램 상세 정보
    private VodData vodDetailResponse;
    /**
     * Body of the last overseas info response; it stays null until the first response and becomes
     * null again when a response has no body.
     */
    private VodTabResponse.VodTabInfo contentInfo;
    private Context context;

    private TextView titleTextView;
    private TextView numberTextView;
    private TextView dateTextView;
    private TextView contentTextView;
    private ImageButton expandButton;
    private Button supportButton;
    private View separatorView;

    private ConstraintLayout detailView;
    private ImageButton detailExpandButton;
    private TextView detailTitleView;
    private TextView detailNumberView;
    private TextView detailDateView;
    private TextView detailContentView;

    private ClipListFragment clipListFragment;
    private ClipListAdapter clipListAdapter;
    private FragmentManager fragmentManager;
    private boolean isSameBroadcast = false;
    /**
     * Position of the selected episode in the clip adapter; -1 means nothing has been selected
     * yet, which makes reloadItem and resumeVodInfo do nothing.
     */
    private int selectedIndex = -1;

    /**
     * Program id used for episode list requests; it is compared with broadcastId to pick the
     * episode to focus first.
     */
    private String programBroadcastId;
    private String broadcastId;

    private LoadingDialog loadingDialog;

    private VodInfoView.OnVodListItemChangeListener changeListener;

    public ForeignInfoView(Context context) {
        this(context, null);
    }

    public ForeignInfoView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.view_foreign_info, this);
        supportButton = findViewById(R.id.foreign_support_button);
        titleTextView = findViewById(R.id.foreign_title_textview);
        numberTextView = findViewById(R.id.foreign_content_number_textview);
        dateTextView = findViewById(R.id.foreign_content_date_textview);
        contentTextView = findViewById(R.id.foreign_content_textview);
        expandButton = findViewById(R.id.foreign_expand_button);
        separatorView = findViewById(R.id.foreign_separator_view);
        detailView = findViewById(R.id.foreign_detail_view);
        detailExpandButton = findViewById(R.id.foreign_detail_expand_button);
        detailTitleView = findViewById(R.id.foreign_detail_title_textview);
        detailDateView = findViewById(R.id.foreign_detail_content_date_textview);
        detailNumberView = findViewById(R.id.foreign_detail_content_number_textview);
        detailContentView = findViewById(R.id.foreign_detail_content_textview);
        // The fragment is only created here; it is placed on screen later by setFragmentManager.
        clipListFragment = new ClipListFragment();
        clipListFragment.setFragmentMode(4);
        clipListFragment.setContext(context);

        detailExpandButton.setOnClickListener(this);
        expandButton.setOnClickListener(this);
        supportButton.setOnClickListener(this);
        loadingDialog = new LoadingDialog(getContext());
        this.context = context;

        // Registers the payment and episode listeners at construction, so they are in place before
        // the host calls requestForeignData.
        setListener();
    }

    public RecyclerView getForeignReclyerFragment() {
        return clipListFragment.getDataRecyclerView();
    }

    @Override
    public void onClick(View v) {

        // The expand button on the summary shows the detail panel, and the button inside the panel
        // hides it again; the support button starts the billing flow with this view's context.
        switch (v.getId()) {
            case R.id.foreign_expand_button:
                detailView.setVisibility(VISIBLE);
                break;
            case R.id.foreign_detail_expand_button:
                detailView.setVisibility(GONE);
                break;
            case R.id.foreign_support_button:
                BillingUtil.getInstance().startBillingProcess(context);
                break;
        }
    }

    /**
     * Must run before requestForeignData so that programBroadcastId is set; programBroadcast must
     * be non-null because equals is called on it. commit() schedules the transaction instead of
     * running it at once.
     */
    public void setFragmentManager(FragmentManager fm, String programBroadcast, String broadcastID){
        fragmentManager = fm;
        fragmentManager.beginTransaction()
                .add(R.id.fragment_container_view, clipListFragment)
                .commit();

        this.broadcastId = broadcastID;
        programBroadcastId = programBroadcast;
        isSameBroadcast = programBroadcast.equals(broadcastID);
    }

    public void setLinearLayoutManager(LinearLayoutManager manager){
        clipListFragment.setLinearLayoutManager(manager);

        // With no item animator, the notifyDataSetChanged on each selection does not animate the
        // rows; up to 45 off-screen item views are kept in the cache.
        getForeignReclyerFragment().setItemAnimator(null);
        getForeignReclyerFragment().setItemViewCacheSize(45);
        getForeignReclyerFragment().setDrawingCacheEnabled(true);
        getForeignReclyerFragment().setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);

    }

    /**
     * Repeats the detail requests for the remembered selection without changing it.
     */
    public void reloadItem() {

        if(selectedIndex != -1){

            selectListItem(selectedIndex);
        }
    }

    /**
     * The argument is the episode's ContentId. The try block only covers building the request and
     * enqueueing it; exceptions thrown inside the callbacks are not caught here.
     */
    public void requestData(String contendId) {

        try {
            Retrofit retrofit = ApiClient.buildRetrofitWithCookieStore(context, ApiClient.COMMON_URL);
            VodDeatailActivity.ProgramDetailInfoRequest request = retrofit.create(VodDeatailActivity.ProgramDetailInfoRequest.class);

            request.requestVodInfo(contendId).enqueue(new Callback<VodData>() {
                @Override
                public void onResponse(Call<VodData> call, Response<VodData> response) {
                    Logger.print(this.getClass().getName(), "requestData", "response.body() =  " + response);

                    // An empty body leaves all state and views as they were, and no loading dialog
                    // has been shown yet at this point.
                    if (response.body() == null) return;
                    vodDetailResponse = response.body();

                    // Both ids are replaced with the selected episode's values, so later
                    // requestForeignData calls use the new programBroadcastId.
                    programBroadcastId = vodDetailResponse.VodInfo.ProgramBroadcastID;
                    broadcastId = vodDetailResponse.VodInfo.BroadcastId;

                    // Support data for the broadcast is requested first; update then loads the
                    // overseas info, and on success it makes the foreign support request that the
                    // listener in setListener answers.
                    VodPlayerUtil.getInstance().requestSupportData(context, broadcastId, "0");
                    update(broadcastId, vodDetailResponse.VodInfo.Preview,
                            vodDetailResponse.VodInfo.ContentNumber,
                            vodDetailResponse.VodInfo.BroadDate);
                }

                @Override
                public void onFailure(Call<VodData> call, Throwable t) {
                    Logger.print(this.getClass().getName(), "requestData", "onFailure ");
                }
            });
        } catch (Exception e) {
            Logger.print(this.getClass().getName(), "requestData", "Exception e = " + e);
        }
    }

    public void requestForeignData(){
        // Always asks for page 1 with the current sortType; the response reaches the foreign
        // episode listener registered in setListener.
        EpisodeRequestUtil.getInstance().requestForeignEpisode(programBroadcastId, 1, true, sortType);
    }

    public void resumeVodInfo() {
        if(selectedIndex != -1){
            selectListItem(selectedIndex);
        }
    }

    /**
     * Requires clipListAdapter, which exists only after the first episode response. The chosen
     * ContentId is highlighted through notifyDataSetChanged and then passed to requestData, which
     * starts the detail request chain.
     */
    public void selectListItem(int index){
        selectedIndex = index;
        clipListAdapter.setSelectedContentId(clipListAdapter.getEpisode(index).ContentId);
        clipListAdapter.notifyDataSetChanged();

        requestData(clipListAdapter.getEpisode(index).ContentId);
    }

    public void setListener(){
        VodPlayerUtil.getInstance().setRequestForeignSupportURLInfoListener(new VodPlayerUtil.RequestForeignSupportURLInfoListener() {
            @Override
            public void onResponse(PaymentInfo payment, String payinfo, PlayUrlInfo playUrlInfo) {

                // "N" shows the support button and any other value hides it; PayedYN must be
                // non-null, because equals is called on it.
                if (payment.PayedYN.equals("N")) {
                    supportButton.setVisibility(VISIBLE);
                } else {
                    supportButton.setVisibility(GONE);
                }
            }
        });

        clipListFragment.setOnGoTopClickListener(new ClipListFragment.OnGoTopClickListener() {
            @Override
            public void OnGoTop() {
            }
        });

        EpisodeRequestUtil.getInstance().setForeignEpisodeListener(new EpisodeRequestUtil.RequestForeignEpisodeListener() {
            @Override
            public void onResponse(EpisodeResponse response, int pageNo, int pageSize, boolean isMore, int sortType) {

                // Later pages, and the first page after a sort has cleared the adapter, are
                // appended to the existing adapter; the adapter, the header and the focus listener
                // are built only on the first response.
                if (clipListAdapter != null) {
                    clipListAdapter.addClipData(response.ContList);
                } else {

                    clipListAdapter = new ClipListAdapter(context);
                    clipListAdapter.setEpisodeDataList(response.ContList);
                    clipListAdapter.setOnItemClickListener(new ClipListAdapter.OnItemClickEventListener() {
                        @Override
                        public void onItemClick(View v, int position) {
                            selectListItem(position);
                        }
                    });

                    // The lambda forwards header clicks to onSortClick, so sorting stays in this
                    // view.
                    TopListHolder.OnSortClickListener sortRequestListener =((v, typeValue, mPosition) -> onSortClick(v, typeValue, mPosition));
                    headerAdapter = new SortHeaderAdapter(false, 4, sortRequestListener, context, false);

                    // The header comes first, so the sort header sits above the episode rows in
                    // one RecyclerView.
                    ConcatAdapter concatAdapter =  new ConcatAdapter(headerAdapter, clipListAdapter);

                    getForeignReclyerFragment().setAdapter(concatAdapter);

                    /**
                     *
                     *  아래는 해외판 ChildVod로 처음 들어왔을 때, 주 방송분에 해당하는 영상에 Focus가 오도록 하기 위함.
                     *
                     */
                    getForeignReclyerFragment().getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                        @Override
                        public void onGlobalLayout() {

                            // Runs on the first layout after the adapter is set. Example:
                            // programBroadcastId "P" and broadcastId "B" differ, so the list is
                            // scanned for the episode whose ContentId is "B" and that index is
                            // selected; if no episode matches, nothing is selected. When the two
                            // ids are equal, the first episode is selected.
                            if(!programBroadcastId.equals(broadcastId)){
                                for(int i=0; i<clipListAdapter.getItemCount(); i++){
                                    if(clipListAdapter.getEpisode(i).ContentId.equals(broadcastId)){
                                        selectListItem(i);
                                        break;
                                    }
                                }
                            }else {
                                selectListItem(0);
                            }
                            // The listener removes itself, so the automatic selection happens only
                            // once; a later sort does not add it again and makes no automatic
                            // selection.
                            getForeignReclyerFragment().getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        }
                    });
                }
            }

            @Override
            public void onFailure(String errorMsg) {
                Logger.print(this.getClass().getSimpleName(), "EpisodeRequestUtil", errorMsg);
            }
        });
    }

    /* 해외판 관련 */
    public void update(String broadcastId, String preview, String contentNumber, String broadDate) {

        // The dialog is hidden once a response or a failure arrives.
        loadingDialog.show();
        // The overseas info comes from GLOBAL_URL without the cookie store that requestData uses;
        // broadcastId is sent as the programId query parameter.
        IRequestForeignInfo request = ApiClient.buildRetrofit(ApiClient.GLOBAL_URL).create(IRequestForeignInfo.class);
        request.requestForeignInfo(broadcastId).enqueue(new Callback<VodTabResponse.VodTabInfo>() {
            @Override
            public void onResponse(Call<VodTabResponse.VodTabInfo> call, Response<VodTabResponse.VodTabInfo> response) {
                contentInfo = response.body();

                // A missing body leaves every text view as it was, but the dialog is still hidden
                // below.
                if (contentInfo != null) {

                    separatorView.setVisibility(VISIBLE);

                    // changeListener must be set beforehand because it is called without a null
                    // check; -1 is passed where MovieInfoView passes its type code.
                    changeListener.OnVodItemChanged(vodDetailResponse, -1, false, "OK");

                    titleTextView.setText(vodDetailResponse.VodInfo.ProgramTitle);
                    // The summary and the detail panel get the same title, number, date and
                    // preview, read from vodDetailResponse rather than from contentInfo.
                    numberTextView.setText(ContentFormatter.getInstance().numberToText(contentNumber));
                    dateTextView.setText(vodDetailResponse.VodInfo.BroadDateString);

                    // A null or empty Preview shows a fixed message saying there is no content
                    // information.
                    contentTextView.setText(vodDetailResponse.VodInfo.Preview == null || vodDetailResponse.VodInfo.Preview.equals("") ?
                            "내용정보가 없습니다." : vodDetailResponse.VodInfo.Preview);

                    detailTitleView.setText(vodDetailResponse.VodInfo.ProgramTitle);
                    detailNumberView.setText(ContentFormatter.getInstance().numberToText(contentNumber));
                    detailDateView.setText(vodDetailResponse.VodInfo.BroadDateString);

                    detailContentView.setText(vodDetailResponse.VodInfo.Preview == null || vodDetailResponse.VodInfo.Preview.equals("") ?
                            "내용정보가 없습니다." : vodDetailResponse.VodInfo.Preview);

                    // The result arrives in the listener registered in setListener, which sets the
                    // support button's visibility.
                    VodPlayerUtil.getInstance().requestForeignSupportData(context, vodDetailResponse.VodInfo.BroadcastId, vodDetailResponse.VodInfo.ItemID);

                }
                loadingDialog.hide();
            }

            @Override
            public void onFailure(Call<VodTabResponse.VodTabInfo> call, Throwable t) {
                loadingDialog.hide();
            }
        });
    }

    /**
     * Retrofit paths are relative to GLOBAL_URL, and each method sends its id as the programId
     * query parameter.
     */
    interface IRequestForeignInfo {

        @GET("Api/RetrieveProgramInfo")
        Call<VodTabResponse.VodTabInfo> requestForeignInfo(@Query("programId") String programId);

        @GET("Api/RetrieveContentInfo")
        Call<VodTabResponse.VodTabInfo> requestForeignContentInfo(@Query("programId") String contentId);
    }

    /**
     * Must be set before any overseas info response arrives, because update calls it
     * unconditionally.
     */
    public void setOnVodListItemChangeListener(VodInfoView.OnVodListItemChangeListener changeListener) {
        this.changeListener = changeListener;
    }

    /**
     *  ClipListAdapter의 Sort Header
     *
     */
    SortHeaderAdapter headerAdapter;
    /**
     * Sort type sent with every episode request; it stays 0 until a header click changes it.
     */
    int sortType = 0;
    @Override
    public void onSortClick(View v, int typeValue, int mPosition) {

        // Hides the go-to-top button, stores the new sort, empties the list and requests page 1
        // again; the response is appended to the emptied adapter. clipListAdapter already exists
        // here because the header is only created together with it.
        clipListFragment.setGoToTopBtnVisibility(GONE);
        sortType = typeValue;
        clipListAdapter.clearData();
        requestForeignData();
    }
}
