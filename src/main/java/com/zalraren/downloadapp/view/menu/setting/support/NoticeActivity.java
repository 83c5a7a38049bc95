/*
 * Lists posts from one of two boards, chosen by the isNotice intent extra: the notice board when
 * it is true, and the usage guide board when it is false or missing. onCreate inflates the layout
 * and runs initializedView. That method binds the views, picks the title and board id, and sets up
 * a vertical RecyclerView whose RecyclerAdapter builds NoticeViewHolders. Its last step is
 * loadNotices, which shows a LoadingDialog and queues a Retrofit call through IRequestNotice; the
 * adapter is filled on success. For the guide board, loadHelpText also fetches help text and shows
 * the first item's content in a separate block.
 */
package com.zalraren.downloadapp.view.menu.setting.support;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zalraren.downloadapp.R;
import com.zalraren.downloadapp.network.api.ApiClient;
import com.zalraren.downloadapp.network.model.common.EventItem;
import com.zalraren.downloadapp.utils.adapter.BaseRecyclerHolder;
import com.zalraren.downloadapp.utils.adapter.IRecyclerView;
import com.zalraren.downloadapp.utils.adapter.RecyclerAdapter;
import com.zalraren.downloadapp.utils.loading.LoadingDialog;
import com.zalraren.downloadapp.view.common.BaseActivity;
import com.zalraren.downloadapp.widget.common.CommonBackBtn;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.http.GET;
import retrofit2.http.Query;

public class NoticeActivity extends BaseActivity {
    // 뷰
    private CommonBackBtn backButton;
    private RecyclerView recyclerView;
    /**
     * Built in initializedView before loadNotices is called, so the network callback always finds
     * it set.
     */
    private RecyclerAdapter<NoticeListResponse.NoticeItem> noticeAdapter;
    private LoadingDialog progressDialog;

    // 정보텍스트 뷰
    private LinearLayout helpTextLayout;
    private TextView helpTextTitle;
    private TextView helpTextContent;

    // 프래그먼트 설정 변수
    private boolean isNotice = false;
    // 게시판 ID
    private String boardId = "";
    //화면 타이틀
    private String screenTitle = "";

    //--------------------------------------------------------------------------------------------
    // Network Method
    //--------------------------------------------------------------------------------------------
    /**
     * 공지사항 및 정보이용 요청
     */
    private void loadNotices(String boardId) {
        // Shown before the call is queued. Failure, a missing body and success each hide it again.
        progressDialog.show();
        // notice is always 1 and content always "yes"; only the board id varies. enqueue returns
        // at once, and Retrofit on Android delivers the callbacks on the main thread, which is why
        // they can touch views.
        ApiClient.buildRetrofit(ApiClient.BOARD_URL).create(IRequestNotice.class).requestNoticeInfo(boardId,1,"yes")
                .enqueue(new Callback<NoticeListResponse>() {
                    @Override
                    public void onFailure(Call<NoticeListResponse> call, Throwable t) {
                        // On failure only the dialog is hidden; the adapter is left as it was.
                        progressDialog.hide();
                    }

                    @Override
                    public void onResponse(Call<NoticeListResponse> call, Response<NoticeListResponse> response) {
                        // 오류 응답은 본문이 없음
                        if (response.body() == null) {
                            progressDialog.hide();
                            return;
                        }

                        // The cast requires getNoticeList to return an ArrayList; any other List
                        // type would throw ClassCastException here.
                        ArrayList<NoticeListResponse.NoticeItem> postList = (ArrayList<NoticeListResponse.NoticeItem>) response.body().getNoticeList();

                        // 어댑터 데이터 초기
                        noticeAdapter.initializeItems(postList);

                        progressDialog.hide();
                    }
                });
    }

    /**
     * Fetches help text from the common host and uses only the first item of the list. An empty
     * list hides the help block. A null body, as on an error response, leaves the block with the
     * visibility set by the layout.
     */
    private void loadHelpText() {
        // The try covers only building and queuing the call. Exceptions thrown later inside the
        // callbacks are not caught here.
        try {
            ApiClient.buildRetrofit(ApiClient.COMMON_URL).create(IRequestNotice.class).requestHelpText()
                    .enqueue(new Callback<List<EventItem>>() {
                        @Override
                        public void onFailure(Call<List<EventItem>> call, Throwable t) {
                            helpTextLayout.setVisibility(View.GONE);
                        }

                        @Override
                        public void onResponse(Call<List<EventItem>> call, Response<List<EventItem>> response) {
                            if (response.body() != null) {
                                if (response.body().size() != 0) {
                                    EventItem item = response.body().get(0);
                                    helpTextContent.setText(item.getContent());
                                    helpTextLayout.setVisibility(View.VISIBLE);
                                } else {
                                    helpTextLayout.setVisibility(View.GONE);
                                }
                            }
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //--------------------------------------------------------------------------------------------
    // Callback method
    //--------------------------------------------------------------------------------------------
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notice);

        initializedView();
    }

    //--------------------------------------------------------------------------------------------
    // Initialized Method
    //--------------------------------------------------------------------------------------------
    /**
     * 뷰 설정
     */
    private void initializedView() {
        // A missing extra gives false, which selects the usage guide board in the branch below.
        isNotice = getIntent().getBooleanExtra("isNotice", false);

        helpTextLayout = findViewById(R.id.ll_helptext_info);
        helpTextTitle = findViewById(R.id.tv_helptext_title);
        // The title view stays hidden; only the content text is ever filled in.
        helpTextTitle.setVisibility(View.GONE);
        helpTextContent = findViewById(R.id.tv_helptext_content);

        // 뷰 설정
        recyclerView = (RecyclerView) findViewById(R.id.rv_notice_list);
        backButton = (CommonBackBtn) findViewById(R.id.commonBackBtn);

        progressDialog = new LoadingDialog(this);

        if (isNotice) {
            screenTitle = getResources().getString(R.string.setting_notice);
            boardId = ApiClient.BOARD_NOTICE;
        } else {
            screenTitle = getResources().getString(R.string.setting_info_use);
            boardId = ApiClient.BOARD_GUIDE;
            // Help text is requested only for the guide board. On the notice board the help block
            // keeps its layout-defined visibility.
            loadHelpText();
        }

        backButton.setTitle(screenTitle);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // 리사이클러 뷰 레이아웃 매니저 설정
        recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()
                , RecyclerView.VERTICAL, false));

        // 리사이클러 뷰 어댑터 설정
        noticeAdapter = new RecyclerAdapter<>(R.layout.holder_notice, new IRecyclerView() {
            @Override
            public BaseRecyclerHolder createHolder(View root) {
                // Each holder gets the boardId chosen above, which is already set before the
                // adapter is built, together with this activity.
                return new NoticeViewHolder(root, boardId, NoticeActivity.this);
            }
        });
        recyclerView.setAdapter(noticeAdapter);

        // 특정 게시글 가져오기
        loadNotices(boardId);
    }

    //--------------------------------------------------------------------------------------------
    // 인터페이스
    //--------------------------------------------------------------------------------------------
    interface IRequestNotice {
        /**
         * bid selects the board; the other two query values are the fixed ones passed by
         * loadNotices.
         */
        @GET("board/list.aspx")
        Call<NoticeListResponse> requestNoticeInfo(@Query("bid") String bid, @Query("notice") int notice, @Query("content") String con);

        /**
         * Resolved against COMMON_URL, unlike the board list, which uses BOARD_URL.
         */
        @GET("App/V2/Help/Helptext")
        Call<List<EventItem>> requestHelpText();
    }
}
