/*
 * Shows a broadcast schedule panel. setOnAirData stores the selected channel item, shows a loading
 * dialog and calls initializeView. initializeView inflates the layout once, then asks the server
 * for the schedule through the Retrofit ScheduleRequest interface. ScheduleCallback hands the
 * response body to update, which either fills the day selector and builds a fresh ScheduleAdapter
 * from the selected day's nested list, or shows a dialog when the list is empty. Picking a day in
 * ScheduleDaySelectView rebuilds the adapter the same way. The loading dialog opened by
 * setOnAirData is closed in update's finally block or in onFailure.
 */
package com.zalraren.downloadapp.view.onAir.schedule;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.zalraren.downloadapp.R;
import com.zalraren.downloadapp.network.api.ApiClient;
import com.zalraren.downloadapp.utils.log.Logger;
import com.zalraren.downloadapp.utils.adapter.BaseRecyclerHolder;
import com.zalraren.downloadapp.utils.adapter.IRecyclerView;
import com.zalraren.downloadapp.utils.loading.LoadingDialog;
import com.zalraren.downloadapp.utils.recycler.RecyclerViewEmptySupport;
import com.zalraren.downloadapp.widget.emptyView.EmptyView;
import com.zalraren.downloadapp.widget.onAirView.OnAirVo;
import com.zalraren.downloadapp.widget.scheduleDaySelectView.ScheduleDaySelectView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * 방송 편성표 커스텀 뷰
 */
public class ScheduleView extends LinearLayout {

    private RecyclerViewEmptySupport recyclerView; // 편성표 목록 리사이클러 뷰
    private ScheduleAdapter adapter; // 어댑터 뷰
    /**
     * Set by setOnAirData. While it is null, requestUpdate falls back to literal defaults, and
     * getCurrentDate reads and writes its scheduleDate.
     */
    private OnAirVo.OnAirItem onAirData; // 편성표 데이터
    private EmptyView emptyView; // 데이터 없을 경우 보여주는 No Data View
    private Calendar calendar; // 편성표 Date 데이터
    private SimpleDateFormat dateFormat; // 편성표 Date Format
    private ScheduleDaySelectView daySelectView; // 편성 날짜 Data Select View
    private ImageButton closeButton; // 닫기 버튼
    /**
     * Kept from the constructor for the LoadingDialog.getInstance calls in setOnAirData, onFailure
     * and update.
     */
    private Context context;

    /**
     * Only the XML-inflation constructor exists, and it inflates nothing, so the child views and
     * listeners exist only after initializeView runs.
     */
    public ScheduleView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    /*  Schedule Date Format */
    private String getCurrentDate() {
        // An empty scheduleDate is replaced by today's date in eight-digit yyyyMMdd form. Writing
        // it back to onAirData means later calls return the stored value instead of recomputing
        // it.
        if (onAirData.scheduleDate.equals("")) {
            Date date = new Date();
            SimpleDateFormat df = new SimpleDateFormat("yyyyMMdd");

            onAirData.scheduleDate = df.format(date);
            Calendar mCurrentYear = Calendar.getInstance();
            mCurrentYear.setTime(date);
        }

        return onAirData.scheduleDate;
    }

    /* 편성표 데이터가 없을 경우 보여주는 Dialog View */
    private void showEmptyDialog() {
        // The dialog offers only an OK button, and its handler moves scheduleDate one day back.
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext(), android.R.style.Theme_DeviceDefault_Light_Dialog_Alert);
        builder.setMessage(getResources().getString(R.string.text_empty_schedule))
                .setPositiveButton(getResources().getString(R.string.text_ok), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();

                        Date data = null;
                        try {
                            SimpleDateFormat df = new SimpleDateFormat("yyyyMMdd");
                            // Parses the stored date, or today if it was empty, so the subtraction
                            // below starts from the same value getCurrentDate reports.
                            data = df.parse(getCurrentDate());
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }

                        calendar = Calendar.getInstance();
                        calendar.setTime(data);
                        // Calendar.add rolls month and year boundaries, so the first day of a
                        // month becomes the last day of the previous month. No new request is
                        // issued here; the change only affects later reads of scheduleDate.
                        calendar.add(Calendar.DAY_OF_MONTH, -1); // 현재 날짜에서 마이너스 1 => 즉, 어제 날짜 출력

                        dateFormat = new SimpleDateFormat("yyyyMMdd");
                        String yesterday = dateFormat.format(calendar.getTime());
                        onAirData.scheduleDate = yesterday;
                    }
                })
                .create();

        AlertDialog dialog = builder.create();
        dialog.show();
    }

    /**
     * Retrofit endpoint: a GET to Schedule/ListForApp relative to the base URL given to
     * ApiClient.buildRetrofit. The two arguments are sent as the type and sCode query parameters,
     * and the JSON array is mapped to ScheduleVo objects.
     */
    interface ScheduleRequest {
        @GET("Schedule/ListForApp")
        Call<ArrayList<ScheduleVo>> requestScheduleData(@Query("type") String types, @Query("sCode") String SCode);

    }

    /*  편성표 데이터 요청  */
    private void requestSchedule(String types, String sCode) {
        try {
            Logger.print(this.getClass().getName(), "requestScheduleData");
            // enqueue runs the call in the background and delivers ScheduleCallback on the Android
            // main thread, which is why update may touch views. The catch only covers errors
            // raised while building or enqueuing; network errors arrive in onFailure.
            ApiClient.buildRetrofit(ApiClient.COMMON_URL).create(ScheduleRequest.class).requestScheduleData(types, sCode).enqueue(new ScheduleCallback());
        } catch (Exception e) {
            e.printStackTrace();
            Logger.print(this.getClass().getSimpleName(), "requestScheduleData : " + e.getMessage());
        }
    }

    /* 편성표 요청 결과를 화면에 반영 */
    private class ScheduleCallback implements Callback<ArrayList<ScheduleVo>> {
        @Override
        public void onResponse(Call<ArrayList<ScheduleVo>> call, Response<ArrayList<ScheduleVo>> response) {
            Logger.print(ScheduleCallback.class.getName(), "requestScheduleData", "call data = " + response);

            // Retrofit also calls onResponse for non-2xx statuses, where body() is null. update
            // then throws on its size check inside its try, and its finally still hides the
            // loading dialog.
            ArrayList<ScheduleVo> data = response.body();
            update(data);
        }

        @Override
        public void onFailure(Call<ArrayList<ScheduleVo>> call, Throwable t) {
            Logger.print(ScheduleCallback.class.getName(), "requestScheduleData", "t = " + t);
            // On a network failure only the loading dialog is closed, and the panel keeps whatever
            // it showed before.
            LoadingDialog.getInstance(context).hide();
        }

    }

    public void initializeView() {
        try {
            // recyclerView doubles as the inflated flag. The first call inflates and attaches the
            // listeners, and later calls only re-request, so listeners are never attached twice.
            if (recyclerView != null) {
                // Already inflated and bound; only refresh the data.
                requestUpdate();
                return;
            }
            // Inflating with this as the parent attaches the layout to this LinearLayout and
            // returns this view, so root is the ScheduleView itself.
            View root = LayoutInflater.from(getContext()).inflate(R.layout.view_schedule_view, this);

            recyclerView = (RecyclerViewEmptySupport) root.findViewById(R.id.recyclerView_schedule);
            recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));

            emptyView = (EmptyView) root.findViewById(R.id.emptyView);
            emptyView.setEmptyText(getResources().getString(R.string.text_empty_schedule));

            daySelectView = (ScheduleDaySelectView) root.findViewById(R.id.scheduleDaySelectView);
            daySelectView.setOnScheduleDaySelectListener(new ScheduleDaySelectView.OnScheduleDaySelectListener() {
                @Override
                public void onClicked(ScheduleVo data, int position) {
                    // The clicked item and position are not used. The items come from
                    // daySelectView.getScheduleVo().list, and a new adapter replaces the old one
                    // on each click.
                    adapter = new ScheduleAdapter(R.layout.holder_schedule_content, new IRecyclerView() {
                        @Override
                        public BaseRecyclerHolder createHolder(View view) {
                            return new ScheduleHolder(view);
                        }
                    });
                    recyclerView.setAdapter(adapter);
                    adapter.initializeItems(daySelectView.getScheduleVo().list);

                    Logger.print(getClass().getName(), "requestScheduleData", "(scheduleDaySelectView.getScheduleVo().list =  " + daySelectView.getScheduleVo().list.size());

                    // Brings the entry that the adapter reports as live into view.
                    recyclerView.getLayoutManager().scrollToPosition(adapter.getLivePosition());
                }
            });

            closeButton = (ImageButton) root.findViewById(R.id.closeBtn);
            closeButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Because root is this view, closing hides the whole panel. setOnAirData makes
                    // it visible again.
                    root.setVisibility(GONE);
                }
            });

            requestUpdate();
        } catch (Exception e) {
            // Errors during inflation or binding are only logged here.
            Logger.print("ScheduleView", "initializeView", e.getMessage());
        }
    }

    public void requestUpdate() {
        // Without onAirData, the query uses the literal defaults. Otherwise it uses the item's
        // type and ScheduleCode.
        String types = onAirData == null ? "TV" :onAirData.getType();
        String sCode = onAirData == null ? "MBC" : onAirData.ScheduleCode;
        requestSchedule(types, sCode);
    }

    public void setOnAirData(OnAirVo.OnAirItem data) {
        // Order matters: onAirData is stored before initializeView because requestUpdate reads it
        // to build the query. The dialog shown here is hidden by the callback path.
        LoadingDialog.getInstance(context).show();
        onAirData = data;
        setVisibility(VISIBLE);
        initializeView();
    }

    /* 편성표 데이터 화면 데이터로 변환 가공 */
    public void update(ArrayList<ScheduleVo> list) {
        try {
            // For a non-empty list, the selector receives the whole list, and the recycler shows
            // the nested list of the selector's current ScheduleVo. A new adapter is created
            // rather than refreshing the old one.
            if (list.size() != 0) { // 편성표 데이터가 있을 경우
                daySelectView.setVisibility(VISIBLE);
                daySelectView.initializedAdapter(list);
                daySelectView.update(list);

                adapter = new ScheduleAdapter(R.layout.holder_schedule_content, new IRecyclerView() {
                    @Override
                    public BaseRecyclerHolder createHolder(View view) {
                        return new ScheduleHolder(view);
                    }
                });
                recyclerView.setAdapter(adapter);
                adapter.initializeItems(daySelectView.getScheduleVo().list);

                Logger.print(this.getClass().getName(), "requestScheduleData", "(scheduleDaySelectView.getScheduleVo().list =  " + daySelectView.getScheduleVo().list.size());

                recyclerView.getLayoutManager().scrollToPosition(adapter.getLivePosition());
            } else {

                // For an empty list, the day selector is hidden and the OK dialog is shown, while
                // the recycler keeps its previous adapter.
                daySelectView.setVisibility(GONE);
                showEmptyDialog();
            }
        } catch (Exception e) {
        } finally {
            // Runs after success, after empty data and after any swallowed exception, so the
            // loading dialog is hidden once the response is handled.
            LoadingDialog.getInstance(context).hide();
        }
    }
}
