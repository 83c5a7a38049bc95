/*
 * Shows a broadcast schedule for the selected channel in a sticky-header list and keeps it in step
 * with channel selection. initializeView registers a channel-select listener and sends a first
 * request. Each request goes through requestUpdate to requestScheduleData2, whose asynchronous
 * Retrofit callback passes the returned list to update. update either binds a new ScheduleAdapter
 * and scrolls to the position the adapter reports as live, or, for an empty list, shows a dialog
 * whose OK button moves the selected channel's scheduleDate back one day. selectedChannel is the
 * state these paths share, and it stays null until the first selection.
 */
package com.zalraren.downloadapp.view.onAir.schedule;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.zalraren.downloadapp.R;
import com.zalraren.downloadapp.network.client.RetrofitClient;
import com.zalraren.downloadapp.utils.log.Logger;
import com.zalraren.downloadapp.utils.recycler.RecyclerViewEmptySupport;
import com.zalraren.downloadapp.widget.emptyView.EmptyView;
import com.zalraren.downloadapp.widget.onAirView.OnAirViewListener;
import com.zalraren.downloadapp.widget.onAirView.OnAirVo;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import org.zakariya.stickyheaders.StickyHeaderLayoutManager;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.http.GET;
import retrofit2.http.Query;

public class ScheduleFragment extends Fragment {
    /**
     * Shared instance returned by getInstance; it is created once with an empty argument Bundle
     * and then reused.
     */
    private static ScheduleFragment instance;

    private RecyclerViewEmptySupport recyclerView;
    private EmptyView emptyView;
    private ScheduleAdapter adapter;
    /**
     * Channel last received from the select listener. While it is null, requestUpdate falls back
     * to its fixed default type and code.
     */
    private OnAirVo.OnAirItem selectedChannel;

    private SimpleDateFormat dateFormat;
    private Calendar calendar;

    public static ScheduleFragment getInstance() {
        if (instance == null) {
            Bundle args = new Bundle();
            instance = new ScheduleFragment();
            instance.setArguments(args);
        }

        return instance;
    }

    /**
     * Called from update when the returned list is empty. The OK handler changes nothing when no
     * channel is selected.
     */
    private void showEmptyScheduleDialog(){

        AlertDialog.Builder b = new AlertDialog.Builder(getContext(), AlertDialog.THEME_DEVICE_DEFAULT_LIGHT);
        b.setMessage(getResources().getString(R.string.text_empty_schedule)).setPositiveButton(getResources().getString(R.string.text_ok), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int arg1) {
                        dialog.dismiss();

                        if (selectedChannel == null) {
                            return;
                        }

                        // scheduleDate is kept as yyyyMMdd. Parsing it, subtracting one day with
                        // Calendar.add and formatting it again moves it to the previous day, and
                        // Calendar handles month and year rollover. The new value is only stored;
                        // no request is sent from here.
                        Date date = null;
                        try {
                            date = new SimpleDateFormat("yyyyMMdd").parse(getScheduleDate());
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }

                        calendar = Calendar.getInstance();
                        calendar.setTime(date);
                        calendar.add(Calendar.DATE, -1);
                        dateFormat = new SimpleDateFormat("yyyyMMdd");

                        selectedChannel.scheduleDate = dateFormat.format(calendar.getTime());
                    }
                }
            );

        AlertDialog msgDlg2 = b.create();
        msgDlg2.show();
    }

    /**
     * Expects selectedChannel to be non-null. An empty scheduleDate is first replaced by today's
     * date in yyyyMMdd, so later calls return that stored value rather than a fresh one.
     */
    private String getScheduleDate(){

        if(selectedChannel.scheduleDate.equals("")){

            Date date = new Date();
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd");
            selectedChannel.scheduleDate = dateFormat.format(date);

            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);
        }

        return selectedChannel.scheduleDate;
    }

    /**
     * Builds a client for COMMON_URL on every call and enqueues the request, so the result arrives
     * later through the callback, which Retrofit on Android runs on the main thread. Failures are
     * only logged and leave the current list as it is.
     */
    private void requestScheduleData2(String type, String code) {
        try{
            Logger.print(this.getClass().getName(), "requestScheduleData");

            ScheduleRequest requestForStatus = RetrofitClient.buildRetrofit(RetrofitClient.COMMON_URL).create(ScheduleRequest.class);
            Call<ArrayList<ScheduleVo>> call = requestForStatus.requestScheduleData(type, code);

            call.enqueue(new Callback<ArrayList<ScheduleVo>>() {

                @Override
                public void onResponse(Call<ArrayList<ScheduleVo>> call, Response<ArrayList<ScheduleVo>> response) {
                    Logger.print(this.getClass().getName(), "requestScheduleData", "call data = " + response.toString());
                    // Retrofit gives a null body for an unsuccessful HTTP status. The size check
                    // in update then throws inside its own try, so nothing changes on screen.
                    update(response.body());
                }

                @Override
                public void onFailure(Call<ArrayList<ScheduleVo>> call, Throwable t) {
                    Logger.print(this.getClass().getName(), "requestScheduleData", "t = " + t.toString());
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            Logger.print(ScheduleFragment.class.getSimpleName(), "requestScheduleData : " + e.getMessage());
        }
    }

    public void initializeView(View view) {
        try{

            recyclerView = (RecyclerViewEmptySupport) view.findViewById(R.id.recyclerView_schedule);
            // update casts the layout manager back to StickyHeaderLayoutManager when scrolling, so
            // it must stay this type.
            recyclerView.setLayoutManager(new StickyHeaderLayoutManager());

            emptyView = (EmptyView) view.findViewById(R.id.emptyView);
            emptyView.setEmptyText(getResources().getString(R.string.text_empty_schedule));

            // Registered under the simple class name. Each selection stores the channel and then
            // requests that channel's schedule.
            OnAirViewListener.getInstance().addOnAirViewChannelSelectListener(this.getClass().getSimpleName(), new OnAirViewListener.OnAirViewChannelSelectListener() {
                @Override
                public void OnAirViewChannelSelect(OnAirVo.OnAirItem channel, int position) {
                    selectedChannel = channel;

                    requestUpdate();
                }
            });

            // Initial load: with no channel selected yet, this requests the default type and code.
            requestUpdate();

        } catch (Exception e) {
            Logger.print("ScheduleView", "initializeView", e.getMessage());
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = LayoutInflater.from(container.getContext()).inflate(R.layout.fragment_schedule, null);
        initializeView(rootView);
        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }


    /**
     * Retrofit endpoint, relative to COMMON_URL, that returns the schedule list for a channel type
     * and schedule code, sent as the type and sCode query parameters.
     */
    interface ScheduleRequest {
        @GET("Schedule/ListForApp")
        Call<ArrayList<ScheduleVo>> requestScheduleData(@Query("type") String type,
                                                        @Query("sCode") String code
        );
    }



    /**
     * Uses the selected channel's type and ScheduleCode, or the fixed defaults when none is
     * selected. The overload below does the same for a channel passed in, without storing that
     * channel.
     */
    public void requestUpdate(){

        String type = selectedChannel == null ? "TV" : selectedChannel.getType();
        String ScheduleCode = selectedChannel == null ? "MBC" : selectedChannel.ScheduleCode;

        requestScheduleData2(type, ScheduleCode);
    }

    public void requestUpdate(OnAirVo.OnAirItem onAirItem){

        String type = onAirItem == null ? "TV" : onAirItem.getType();
        String ScheduleCode = onAirItem == null ? "MBC" : onAirItem.ScheduleCode;

        requestScheduleData2(type, ScheduleCode);
    }

    public void update(ArrayList<ScheduleVo> schedules) {
        try{
            // A non-empty list replaces the adapter outright instead of updating the existing one.
            if(schedules.size() != 0){

                adapter = new ScheduleAdapter(schedules);
                recyclerView.setAdapter(adapter);

                recyclerView.stopScroll();
                recyclerView.scrollTo(0, 0);

                // Right after setAdapter the list may have no laid-out children yet, so the live
                // position cannot be reached. This pre-draw listener returns false to skip frames
                // until children exist, then removes itself and scrolls. Removing it first keeps
                // it from running on every later draw.
                recyclerView.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                    @Override
                    public boolean onPreDraw() {

                        if (recyclerView.getChildCount() > 0) {


                            recyclerView.getViewTreeObserver().removeOnPreDrawListener(this);
                            ((StickyHeaderLayoutManager)recyclerView.getLayoutManager()).scrollToPosition(adapter.getLivePostion());

                            return true;
                        }

                        return false;
                    }
                });

                // When children already exist, the scroll also happens at once.
                if (recyclerView.getChildCount() > 0) {
                    ((StickyHeaderLayoutManager)recyclerView.getLayoutManager()).scrollToPosition(adapter.getLivePostion());
                }

        }else{
                // An empty list leaves the old adapter in place and shows the empty-schedule
                // dialog.
                showEmptyScheduleDialog();
            }
        } catch (Exception e){
            // Errors while binding the schedule are ignored.
        }
    }
}
