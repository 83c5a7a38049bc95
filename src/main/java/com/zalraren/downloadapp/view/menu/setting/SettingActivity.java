/*
 * Shows four settings switches (auto login, allowing 3G, event alerts and talk alerts), each
 * backed by a boolean kept in shared preferences through PrefManager. onCreate inflates the layout
 * and calls initializedView, which reads each stored flag into its switch and only then attaches
 * this activity as the change listener. onCheckedChanged branches on the toggled button's id.
 * Three switches write their flag straight away, and auto login also updates LoginManager. The
 * event switch opens PushAlarmDialog instead, and resyncs itself from the stored flag when that
 * dialog is dismissed.
 */
package com.zalraren.downloadapp.view.menu.setting;

import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;

import androidx.annotation.Nullable;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.zalraren.downloadapp.R;
import com.zalraren.downloadapp.utils.PrefManager;
import com.zalraren.downloadapp.utils.dialog.PushAlarmDialog;
import com.zalraren.downloadapp.view.common.BaseActivity;
import com.zalraren.downloadapp.view.setting.login.LoginManager;
import com.zalraren.downloadapp.widget.common.CommonBackBtn;
import com.zalraren.downloadapp.widget.menu.setting.SettingSubView;

/**
 * One onCheckedChanged serves all four switches, telling them apart by comparing the button id
 * against the sub view layout ids.
 */
public class SettingActivity extends BaseActivity implements CompoundButton.OnCheckedChangeListener {
    // 뷰
    private CommonBackBtn backButton;
    private SettingSubView autoLoginView;
    private SettingSubView networkView;
    private SettingSubView eventView;
    private SettingSubView talkView;

    // 알림 설정
    private PushAlarmDialog pushAlarmDialog;

    //--------------------------------------------------------------------------------------------
    // Initialized Method
    //--------------------------------------------------------------------------------------------
    /**
     * 뷰 초기화 및 설정
     */
    public void initializedView() {
        // 뷰 설정
        backButton = (CommonBackBtn) findViewById(R.id.common_back_btn);
        autoLoginView = (SettingSubView) findViewById(R.id.setting_sub_view_autologin);
        networkView = (SettingSubView) findViewById(R.id.setting_sub_view_network);
        eventView = (SettingSubView) findViewById(R.id.setting_sub_view_event);
        talkView = (SettingSubView) findViewById(R.id.setting_sub_view_talk);

        // 스위치ui 설정
        autoLoginView.initializeSwitch(PrefManager.getInstance()
                .getBooleanFromSharedPref(this, "AUTO_LOGIN", true));
        // Unlike the auto login switch above, which passes true so it starts on when the flag was
        // never saved, these three use the overload without a default, so their fallback is
        // decided inside PrefManager.
        networkView.initializeSwitch(PrefManager.getInstance()
                .getBooleanFromSharedPref(this, "SET_ALLOW_3G"));
        eventView.initializeSwitch(PrefManager.getInstance()
                .getBooleanFromSharedPref(this, "SET_EVENT_ALERT"));
        talkView.initializeSwitch(PrefManager.getInstance()
                .getBooleanFromSharedPref(this, "SET_TALK_ALERT"));

        // 스위치 버튼 리스너 설정
        autoLoginView.setOnCheckedChangeListener(autoLoginView.getId(), this);
        // Listeners are attached only after every switch has its stored value, so setting the
        // initial state cannot reach onCheckedChanged and rewrite the preferences.
        networkView.setOnCheckedChangeListener(networkView.getId(), this);
        eventView.setOnCheckedChangeListener(eventView.getId(), this);
        talkView.setOnCheckedChangeListener(talkView.getId(), this);

        // 뷰 클릭 리스너
        eventView.setOnClickListener(eventView.getId(), new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        // 뒤로가기 클릭 리스너 설정
        backButton.setOnClickListener(new BackBtnOnClickListener());
    }

    //--------------------------------------------------------------------------------------------
    // Callback method
    //--------------------------------------------------------------------------------------------
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);

        // initializedView looks views up with findViewById, so it must run after setContentView
        // has inflated activity_setting.
        initializedView();
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        // Ids that match none of the four sub views fall through to default and are ignored.
        switch (compoundButton.getId()) {
            case R.id.setting_sub_view_autologin:
                // The flag is saved first and then mirrored into LoginManager, so the in-memory
                // login setting agrees with what the next launch will read.
                PrefManager.getInstance().putBooleanToSharedPref(this, "AUTO_LOGIN", isChecked);
                LoginManager.getInstance().setAutoLogin(isChecked);
                break;

            case R.id.setting_sub_view_network:
                PrefManager.getInstance().putBooleanToSharedPref(this, "SET_ALLOW_3G", isChecked);
                break;

            case R.id.setting_sub_view_event:
                // This case does not save isChecked. PushAlarmDialog is opened, and
                // SET_EVENT_ALERT is read back once it is dismissed, so the switch ends up showing
                // whatever the dialog left in preferences.
                pushAlarmDialog =
                        new PushAlarmDialog(this, new PushAlarmDialog.OnPushDismiss() {
                            @Override
                            public void onPushDismiss() {
                                // The flag read back here drives both the switch position and the
                                // analytics screen name below.
                                boolean unSubPush = PrefManager.getInstance().getBooleanFromSharedPref(SettingActivity.this,
                                        "SET_EVENT_ALERT");
                                // 잠시 리스너를 끊고 결과 처리
                                eventView.setOnCheckedChangeListener(eventView.getId(), null);
                                // The listener was detached on the line above, so resetting the
                                // switch here cannot reach the event case again and open another
                                // dialog.
                                eventView.initializeSwitch(unSubPush);
                                // The screen name is picked from the stored flag, with one name
                                // for on and one for off.
                                FirebaseAnalytics.getInstance(SettingActivity.this).setCurrentScreen(SettingActivity.this,
                                        unSubPush ? "설정알림ON" : "설정알림OFF", null);
                                // Reattaches this activity so that later taps by the user are
                                // handled again.
                                eventView.setOnCheckedChangeListener(eventView.getId(), SettingActivity.this);
                            }
                        });

                // The case ends here. The outcome is applied only in the dismiss callback above.
                pushAlarmDialog.showByForce();
                break;

            case R.id.setting_sub_view_talk:
                PrefManager.getInstance().putBooleanToSharedPref(this, "SET_TALK_ALERT", isChecked);
                break;

            default:
                break;
        }
    }

    //==============================================================================================
    private class BackBtnOnClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            // The back button just closes the screen and sets no result.
            finish();
        }
    }

}
