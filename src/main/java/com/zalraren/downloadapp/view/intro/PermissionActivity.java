/*
 * Permission notice screen started by IntroActivity with REQ_CODE_PERMISSION. Pressing the confirm
 * view stores a shown flag and returns RESULT_OK. On later launches that flag makes onCreate
 * return RESULT_OK and finish at once. Leaving any other way keeps the default RESULT_CANCELED,
 * which makes IntroActivity finish.
 */
package com.zalraren.downloadapp.view.intro;

import android.Manifest;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.zalraren.downloadapp.R;
import com.zalraren.downloadapp.utils.PrefManager;
import com.zalraren.downloadapp.view.common.BaseActivity;

public class PermissionActivity extends BaseActivity {

    public static final int REQ_CODE_PERMISSION         = 100;
    public static final int REQ_CODE_PERMISSION_SETTING = 101;

    /**
     * Also read by IntroActivity.checkPermissions, which opens this screen when any of these is
     * not granted.
     */
    public static final String[] PERMISSIONS = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.RECORD_AUDIO,
    };

    private TextView confirmView;

    public boolean alreadyShown() {
        return PrefManager.getInstance().getBooleanFromSharedPref(this, PermissionActivity.class.getSimpleName());
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_permission);

        confirmView = findViewById(R.id.confirmView);
        confirmView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PrefManager.getInstance().putBooleanToSharedPref(PermissionActivity.this, PermissionActivity.class.getSimpleName(), true);
                setResult(RESULT_OK);
                finish();
            }
        });

        if(alreadyShown()) {
            setResult(RESULT_OK);
            finish();
        }
    }
}
