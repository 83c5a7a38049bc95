/*
 * Runs a repeating java.util.Timer whose background ticks post one shared Runnable to the main
 * looper, so the listener's onTimer and onStop run on the main thread. Starting first stops any
 * running timer, then resets the counter and stores the limit. Once the counter passes a positive
 * limit, the timer stops and onStop fires instead of onTimer. A limit of zero or less keeps
 * ticking until stopTaskTimer is called.
 */
package com.zalraren.downloadapp.utils;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.Timer;
import java.util.TimerTask;

public class TimerManager {
    private final String tag = "TimerManager";

    public interface TimerManagerListener {
        void onTimer();
        void onStop();
    }
    private TimerManagerListener listener = null;

    public TimerManagerListener getListener() {
        return listener;
    }

    public void setListener(TimerManagerListener listener) {
        this.listener = listener;
    }

    public TimerManager() {
    }

    private TimerTask timerTask = null;
    private Timer timer = null;
    private Handler handler = null;
    private Runnable tickRunnable = null;

    /**
     * The count starts at 1: with limitCount 3, ticks 1 to 3 call onTimer and tick 4 stops the
     * timer and calls onStop.
     */
    private int count = 1;
    private int limitCount = 1;

    public void startTaskTimer(int delay, int period, int limitCount) {
        try {
            // Stopping first means a restart never leaves an older Timer running next to the new
            // one.
            stopTaskTimer();
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            count = 1;
            this.limitCount = limitCount;

            Log.e(tag, "TimerManager startTaskTimer limitCount = " + this.limitCount);

            timerTask = new TimerTask() {
                @Override
                public void run() {
                    try {
                        if (handler == null) {
                            // The Handler is created lazily on the timer thread but is bound to
                            // the main looper, so posted work runs on the main thread.
                            handler = new Handler(Looper.getMainLooper());
                        }

                        if(tickRunnable == null) {
                            // The runnable is reused across restarts, so it reads the current limit from the field
                            tickRunnable = new Runnable() {
                                @Override
                                public void run() {
                                    if (TimerManager.this.limitCount > 0 && count > TimerManager.this.limitCount) {
                                        stopTaskTimer();

                                        if (listener != null) {
                                            listener.onStop();
                                        }
                                        return;
                                    } else {
                                        if (listener != null) {
                                            listener.onTimer();
                                        }
                                    }
                                    count++;
                                }
                            };
                        }

                        // Posting instead of calling directly moves each tick from the timer
                        // thread to the main thread. The count is read and incremented there too.
                        handler.post(tickRunnable);
                    } catch (Exception e) {
                        Log.e("TEST", e.toString());

                        e.printStackTrace();
                    }
                }
            };

            timer = new Timer();
            // delay and period are in milliseconds. Timer.schedule throws for a negative delay or
            // a period of zero or less, and the catch below logs that.
            timer.schedule(timerTask, delay, period);
        } catch (Exception e) {
            Log.e("TEST", e.toString());

            e.printStackTrace();
        }
    }

    public void stopTaskTimer() {
        try {
            if (handler != null && tickRunnable != null) {
                // Removing the Runnable drops ticks that are queued but not yet run, so none of
                // them calls onTimer after the stop.
                handler.removeCallbacks(tickRunnable);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            if(timerTask != null) {
                timerTask.cancel();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            if(timer != null) {
                // A cancelled Timer cannot be scheduled again, so each start creates a new one.
                timer.cancel();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
