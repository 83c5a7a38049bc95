/*
 * Asks the user to opt in to promotional push notifications, in two phases on a single dialog. In
 * the first phase, cancel records a refusal directly, while OK asks EventLogManager whether an
 * event is running, and its callback records agreement, possibly after a login prompt or a thanks
 * alert. Recording a choice stores it in shared preferences, subscribes to or unsubscribes from
 * the Firebase messaging topic, and turns the dialog into a dated result screen with only an OK
 * button. Pressing OK there logs an analytics screen, may send an event log, notifies the caller's
 * OnPushDismiss listener and closes the dialog.
 */
package com.zalraren.downloadapp.utils.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.messaging.FirebaseMessaging;
import com.zalraren.downloadapp.R;
import com.zalraren.downloadapp.utils.AppLogger;
import com.zalraren.downloadapp.utils.AppUtils2;
import com.zalraren.downloadapp.utils.EventLogManager;
import com.zalraren.downloadapp.utils.PrefManager;
import com.zalraren.downloadapp.view.setting.login.LoginActivity;
import com.zalraren.downloadapp.view.setting.login.LoginManager;

import java.util.Observable;
import java.util.Observer;

/**
 * 광고성 알림(PUSH) 수신 동의 다이얼로그
 */
public class PushAlarmDialog extends Dialog implements View.OnClickListener, Observer {

    /**
     * Must be an Activity, because handleChoice casts it for analytics and the login prompt uses
     * it to start LoginActivity.
     */
    private final Context context;
    private TextView titleView;
    private TextView contentView;
    private TextView explanView;
    private TextView okButton;
    private ImageView cancelButton;
    private View dialogView;

    /**
     * Called when the dialog finishes, either after the result screen or when show decides to skip
     * the dialog.
     */
    private final OnPushDismiss dismissListener;

    /**
     * True while the question is being asked; applyPushSetting clears it, which moves the OK
     * button and the event callbacks onto the finishing path.
     */
    boolean initialCheck = true;

    /**
     * The choice recorded in the first phase, reused when the result screen is confirmed.
     */
    private boolean agreed = false;
    /**
     * Set when the event check returned a message; together with agreement and login it is
     * required for sending the event log.
     */
    private boolean hasEventMessage = false;

    public PushAlarmDialog(@NonNull Context context, OnPushDismiss listener) {
        super(context, android.R.style.Theme_Translucent_NoTitleBar);

        this.context = context;
        this.dismissListener = listener;
    }

    /**
     * Back does nothing, so the dialog ends only through handleChoice or the skip path in show.
     */
    @Override
    public void onBackPressed() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_push);
        initViews();
        // The listener registered here on the shared EventLogManager is what completes the first
        // phase after OK starts the event check.
        EventLogManager.getInstance().setEventCheckListener(new EventLogManager.EventCheckListener() {
            @Override
            public void onFailure(String errorMessage) {
                // During the first phase a failed check is treated as agreement; after that the
                // earlier choice is passed on unchanged, which finishes the dialog.
                if (initialCheck) {
                    agreed = true;
                }
                hasEventMessage = false;
                AppLogger.Logger.print(this.getClass().getSimpleName(), "onFailure() : " + errorMessage);
                handleChoice(agreed);
            }

            @Override
            public void onResponse(String alertMessage) {
                // Any response counts as agreement; the message only decides whether a thanks
                // alert or a login prompt comes first.
                agreed = true;
                hasEventMessage = (alertMessage != null);

                if (alertMessage != null) {
                    if (LoginManager.getInstance().isLogin()) {
                        showEventThanks();
                        handleChoice(true);
                    } else {
                        // Logged-out users are asked to log in; either answer records agreement,
                        // and yes also opens LoginActivity.
                        showConfirmDialog(alertMessage, new OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int i) {
                                        Intent intent = new Intent(context, LoginActivity.class);
                                        context.startActivity(intent);
                                        handleChoice(true);
                                    }
                                },

                                new OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int i) {
                                        handleChoice(true);
                                    }
                                });
                    }
                } else {
                    handleChoice(true);
                }
            }
        });
    }

    @Override
    public void show() {
        // The dialog is shown only when shouldShow allows it. When the check says no, the listener
        // is notified first and then the dialog is closed.
        if (shouldShow()) {
            super.show();
        } else {
            dismissListener.onPushDismiss();
            dismiss();
        }
    }

    /**
     * Shows the dialog without consulting shouldShow.
     */
    public void showByForce() {
        super.show();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Paired with deleteObserver in onStop; initViews also registers, so observation starts as
        // soon as the views exist.
        LoginManager.getInstance().addObserver(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        LoginManager.getInstance().deleteObserver(this);
    }

    private void initViews() {
        LoginManager.getInstance().addObserver(this);

        titleView = findViewById(R.id.tv_dialog_push_title);
        contentView = findViewById(R.id.tv_dialog_push_content);
        explanView = findViewById(R.id.tv_dialog_push_explan);
        cancelButton = findViewById(R.id.iv_dialog_cancel);
        dialogView = findViewById(R.id.view_dialog_push);
        okButton = findViewById(R.id.tv_dialog_ok);

        cancelButton.setOnClickListener(this);
        okButton.setOnClickListener(this);
        okButton.setText("좋아요");
        explanView.setText(Html.fromHtml("<font>광고성 알림(PUSH) 수신 여부는</font><br/><font color = '#3c60f5'>설정 > 이벤트 알림 설정</font><font>에서 변경가능</font>", Html.FROM_HTML_MODE_LEGACY));
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.iv_dialog_cancel:
                handleChoice(false);
                break;
            case R.id.tv_dialog_ok:
                // In the first phase OK starts the asynchronous event check instead of recording a
                // choice, and the listener set in onCreate finishes it; on the result screen OK
                // confirms the recorded choice.
                if (initialCheck) {
                    EventLogManager.getInstance().checkEventExist();
                } else {
                    handleChoice(agreed);
                }
                break;
        }
    }

    /**
     * A stored agreement under SET_EVENT_ALERT makes show skip the dialog; otherwise isVisiblePush
     * decides, and any exception falls back to showing it.
     */
    private boolean shouldShow() {
        try {
            if (PrefManager.getInstance().getBooleanFromSharedPref(context, "SET_EVENT_ALERT")) {
                return false;
            } else {
                return AppUtils2.getTimeUtils().isVisiblePush(context);
            }
        } catch (Exception e) {
            return true;
        }
    }

    private void applyPushSetting(boolean accepted) {
        try {
            // Cleared first, so later handleChoice calls take the finishing path even if a later
            // step throws.
            initialCheck = false;

            String message;

            if (accepted) {
                message = "동의";
            } else {
                message = "미 동의";
            }

            Spanned html = Html.fromHtml("<font>광고성 알림(PUSH) 수신에</font> <font color = '#3c60f5'>" + message + "</font><font>하셨습니다.</font>" +
                    "<br/><font>" + AppUtils2.getTimeUtils().getCurrentDate() + "</font>", Html.FROM_HTML_MODE_LEGACY);

            okButton.setText("확인");
            contentView.setText(html);
            cancelButton.setVisibility(View.INVISIBLE);

            // Only a refusal stores the current date under PUSH_ALERT.
            if (!accepted) {
                PrefManager.getInstance().putStringToSharedPref(context, "PUSH_ALERT", AppUtils2.getTimeUtils().getCurrentDate());
            }

            // Stored as true only on agreement, which is what later makes shouldShow skip the
            // dialog.
            PrefManager.getInstance().putBooleanToSharedPref(context, "SET_EVENT_ALERT", accepted);

            if (accepted) {
                FirebaseMessaging.getInstance().subscribeToTopic("android_201906");
            } else {
                FirebaseMessaging.getInstance().unsubscribeFromTopic("android_201906");
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void handleChoice(boolean accepted) {
        // The first call records the choice and shows the result screen; any later call finishes
        // the dialog.
        if (initialCheck) {
            agreed = accepted;
            applyPushSetting(accepted);
        } else {
            String pushPopupType;

            if (this.agreed) {
                pushPopupType = "알림팝업동의";
            } else {
                pushPopupType = "알림팝업미동의";
            }

            // The screen name follows the stored choice, not the argument. For example, cancel
            // records false, and the following OK then logs the refusal screen name.
            FirebaseAnalytics.getInstance(context).setCurrentScreen((Activity) context, pushPopupType, null);

            // For example, an agreement after an event message while logged in sends event log
            // type 2, whereas a refusal or a null message sends nothing.
            if (this.agreed && this.hasEventMessage && LoginManager.getInstance().isLogin()) {
                EventLogManager.getInstance().sendEventLog(this.context, 2);
            }

            dismissListener.onPushDismiss();
            dismiss();
        }
    }

    private void showEventThanks() {

        // A separate system alert opened over this dialog; closing it leaves the push dialog in
        // whatever phase it was in.
        AlertDialog.Builder builder = new AlertDialog.Builder(context, android.R.style.Theme_DeviceDefault_Light_Dialog_Alert);

        builder.setTitle(context.getString(R.string.app_name))
                .setMessage(Html.fromHtml("이벤트에 참여해주셔서 감사합니다.", Html.FROM_HTML_MODE_LEGACY))
                .setIcon(context.getApplicationInfo().icon)
                .setPositiveButton("확인", new OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        builder.create();
        builder.show();
    }

    /**
     * The message is rendered as HTML, so any markup in the event message is interpreted.
     */
    private void showConfirmDialog(String message, OnClickListener posListener, OnClickListener negListener) {

        AlertDialog.Builder builder = new AlertDialog.Builder(context, android.R.style.Theme_DeviceDefault_Light_Dialog_Alert);

        builder.setTitle(context.getString(R.string.app_name))
                .setMessage(Html.fromHtml(message, Html.FROM_HTML_MODE_LEGACY))
                .setIcon(context.getApplicationInfo().icon)
                .setPositiveButton("예", posListener)
                .setNegativeButton("아니오", negListener);
        builder.create();
        builder.show();
    }

    @Override
    public void update(Observable o, Object arg) {
        // Shows the thanks alert when LoginManager notifies while this dialog is visible, for
        // instance after a login started from the prompt, provided LoginManager notifies at that
        // point.
        if (o instanceof LoginManager) {
            if (isShowing()) {
                showEventThanks();
            }
        }
    }

    public interface OnPushDismiss {
        public void onPushDismiss();
    }

}
