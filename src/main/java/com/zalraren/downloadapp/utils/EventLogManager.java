/*
 * Sends two kinds of request to a fixed control host through RetrofitProvider. An event check
 * hands the first result's content, or a failure message, to a single EventCheckListener. An event
 * log request logs its outcome and passes it on to setEventLogOnResponse or setEventLogOnFailure.
 * Both calls are enqueued, so results arrive later through Retrofit callbacks, and the check
 * listener must be set before the response comes back. A lazily created shared instance is
 * available, though the public constructor also allows separate ones.
 */
package com.zalraren.downloadapp.utils;

import network.RetrofitProvider;

import app.log.Logger;

import android.content.Context;

import com.zalraren.downloadapp.kots.network.vo.wiz.WizVo;

import java.util.HashMap;
import java.util.List;
import java.util.Set;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.http.GET;
import retrofit2.http.Query;

public class EventLogManager {
    public interface EventLogListener {
        void onFailure(Call<String> call, Throwable t);
        void onResponse(Call<String> call, Response<String> response);
    }

    public interface EventCheckListener {
        void onFailure(String message);
        void onResponse(String url);
    }

    public interface IEventCheck {

        @GET("App/V2/Event/Push")
        Call<List<WizVo>> requestEventCheck(@Query("type") String type, @Query("top") int imageCnt, @Query("randomYN") String randomYN);
    }

    public interface IEventLog {

        @GET("App/EventLog")
        Call<String> requestEvent(@Query("eventid") int eventId, @Query("device") String type);
    }

    private static EventLogManager instance = null;

    /**
     * Creates the instance on the first call and returns that same one afterwards.
     */
    public static EventLogManager getInstance() {
        if(instance == null) {
            instance = new EventLogManager();
        }
        return instance;
    }

    private final String tag = getClass().getSimpleName();
    private final HashMap eventLogListeners=null;
    /**
     * Only one check listener is held; setting another replaces it, and null turns check callbacks
     * off.
     */
    private EventCheckListener eventCheckListener;

    public EventLogManager() {

    }

    /**
     * Asks for type android with top 0 and randomYN Y. Only the first element of the returned list
     * is used.
     */
    public void checkEventExist() {
        try {
            RetrofitProvider.INSTANCE.buildRetrofit("https://control.example/")
                    .create(IEventCheck.class)
                    .requestEventCheck("android", 0, "Y")
                    .enqueue(new Callback<List<WizVo>>() {
                        @Override
                        public void onFailure(Call<List<WizVo>> call, Throwable t) {
                            if (eventCheckListener != null) {
                                eventCheckListener.onFailure(t.getMessage());
                            }
                        }

                        @Override
                        public void onResponse(Call<List<WizVo>> call, Response<List<WizVo>> response) {
                            // An empty list gives onResponse(null) and a non-empty list gives the
                            // first item's content. A null body, which Retrofit returns for an
                            // error status, gives onFailure("body is null").
                            if (response.body() != null && eventCheckListener != null) {
                                if (response.body().size() == 0) {
                                    eventCheckListener.onResponse(null);
                                } else {
                                    int size = response.body().size();
                                    eventCheckListener.onResponse(response.body().get(0).getContent());
                                }
                            } else if (eventCheckListener != null) {
                                eventCheckListener.onFailure("body is null");
                            }
                        }
                    });


        } catch (Exception e) {
            // Exceptions thrown while building or enqueuing the request go to the same failure
            // callback as network errors.
            e.printStackTrace();

            if (eventCheckListener != null) {
                eventCheckListener.onFailure(e.getMessage());
            }
        }
    }

    public void setEventCheckListener(EventCheckListener listener) {
        this.eventCheckListener = listener;
    }

    /**
     * Sends type as eventid with the fixed device value A, through a Retrofit built with the
     * context's cookie store. Errors while building it are only printed.
     */
    public void sendEventLog(Context context, int type) {
        try {
            RetrofitProvider.INSTANCE.buildRetrofitWithCookieStore(context, "https://control.example/")
                    .create(IEventLog.class)
                    .requestEvent(type, "A")
                    .enqueue(new Callback<String>() {
                        @Override
                        public void onFailure(Call<String> call, Throwable t) {

                            Logger.INSTANCE.print(tag, "onFailure", t.getMessage());

                            setEventLogOnFailure(call, t);
                        }

                        @Override
                        public void onResponse(Call<String> call, Response<String> response) {
                            // The body may be null here, for example on an error status, and then
                            // prints as "null".
                            Logger.INSTANCE.print(tag, "onResponse", response.body() + ", " + response.code());

                            setEventLogOnResponse(call, response);
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Calls onFailure on each stored listener in key order. An exception from one listener ends
     * the loop, so any later listeners are not called, and the exception is printed.
     */
    public void setEventLogOnFailure(Call<String> call, Throwable t) {
        try {
            if (eventLogListeners != null) {
                for (String key : (Set<String>)eventLogListeners.keySet()) {
                    Logger.INSTANCE.print(tag, "onFailure", "key = " + key);
                    ((EventLogListener)eventLogListeners.get(key)).onFailure(call, t);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Works like setEventLogOnFailure but forwards the response, and an exception from one
     * listener likewise stops the rest.
     */
    public void setEventLogOnResponse(Call<String> call, Response<String> response) {
        try {
            if (eventLogListeners != null) {
                for (String key : (Set<String>)eventLogListeners.keySet()) {
                    Logger.INSTANCE.print(tag, "onResponse", "key = " + key);
                    ((EventLogListener)eventLogListeners.get(key)).onResponse(call, response);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
