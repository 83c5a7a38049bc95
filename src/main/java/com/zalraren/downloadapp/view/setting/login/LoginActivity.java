/*
 * Signs the user in with an id and password typed on screen, and opens sign-up and account
 * recovery pages in an outside browser. Pressing login validates both fields, shows a loading
 * overlay, hides the keyboard and starts a new kots LoginManager task for the entered data. The
 * outcome arrives through update from the login.LoginManager singleton, which this activity
 * observes from initViews until onDestroy. A result of 1 returns RESULT_OK and closes the screen.
 * The auto-login checkbox is stored in shared preferences and mirrored into the singleton, while
 * the clear icons and cursor visibility follow the field text and the soft keyboard.
 */
package com.zalraren.downloadapp.view.setting.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import ads.util.PrefsStore;
import app.loading.LoadingOverlay;
import app.log.Logger;
import app.resources.LayoutIds;
import app.resources.ViewIds;
import com.zalraren.downloadapp.kots.network.vo.login.LoginInfoVo;
import com.zalraren.downloadapp.kots.view.common.BaseActivity;
import com.zalraren.downloadapp.kots.view.setting.login.LoginResponseListener;
import com.zalraren.downloadapp.kots.widget.common.CommonBackBtn;
import login.LoginManager;

import java.util.Observable;
import java.util.Observer;

public class LoginActivity extends BaseActivity implements View.OnClickListener , LoginResponseListener, Observer {

    // 회원가입 URL
    public static final String URL_SIGN_IN = "http://m.broadcaster.example/User/Terms_Agree2.aspx";
    // 아이디 찾기 URL
    public static final String URL_FIND_ID = "http://m.broadcaster.example/User/find_id_idn.aspx";
    // 비밀번호 찾기 URL
    public static final String URL_FIND_PW = "https://m.broadcaster.example/User/find_pw_idn.aspx";

    private ConstraintLayout rootLayout; // 최상위 컨테이너 레이아웃
    private CommonBackBtn backButton; // 뒤로 가는 버튼
    private EditText idEditText; // 아이디 텍스트필드
    private EditText pwEditText; // 비밀번호 텍스트필드
    private Button loginButton; // 로그인 버튼
    private Button findIdButton; // 아이디 찾기 버튼
    private Button findPwButton; // 비밀번호 찾기 버튼
    private Button joinButton; // 회원가입 버튼
    private CheckBox autoLoginCheck; // 자동로그인 체크
    private ImageView idCancelButton; // 아이디 텍스트필드 취소 버튼
    private ImageView pwCancelButton; // 비밀번호 텍스트필드 취소 버튼

    /**
     * Singleton that reports login results to update; the same instance holds the auto-login flag.
     */
    private LoginManager loginManager;
    /**
     * Shown in startLogin and hidden only in update.
     */
    private LoadingOverlay loadingDialog;

    /**
     * Fully qualified because it shares its simple name with the imported singleton; a new one is
     * created for each login attempt.
     */
    private com.zalraren.downloadapp.kots.view.setting.login.LoginManager loginTask = null;

    /**
     * 사용자가 입력한 ID 값을 리턴한다.
     * @return 사용자가 입력한 로그인 ID
     */
    private String getLoginId() throws Exception {
        String loginId = idEditText.getText().toString();
        // An empty id shows a toast and throws a bare Exception, which onClick catches, so no
        // request starts; text made only of spaces does not count as empty.
        if (loginId.equals("")) {
            Toast.makeText(this, "아이디를 입력하세요.", Toast.LENGTH_LONG).show();
            throw new Exception();
        }
        return loginId;
    }

    /**
     * 사용자가 입력한 비밀번호 값으로 리턴
     * @return 사용자가 입력한 비밀번호 값
     */
    private String getPassword() throws Exception {
        String loginId = idEditText.getText().toString();
        String pw = pwEditText.getText().toString();
        // The password is checked only when an id is present. buildLoginInfo calls getLoginId
        // first, since Java evaluates arguments left to right, so an empty id has already thrown
        // by the time this runs.
        if(!loginId.equals("")) {
            if (pw.equals("")) {
                Toast.makeText(this, "비밀번호를 입력하세요.", Toast.LENGTH_LONG).show();
                throw new Exception();
            }
        }
        return pw;
    }

    private void initViews(){

        rootLayout = findViewById( ViewIds.cl_container );
        backButton = findViewById( ViewIds.commonBackBtn );
        idEditText = findViewById( ViewIds.et_login_id );
        pwEditText = findViewById( ViewIds.et_login_pw );
        loginButton = findViewById( ViewIds.btn_login );
        findIdButton = findViewById( ViewIds.btn_find_id );
        findPwButton = findViewById( ViewIds.btn_find_pw );
        joinButton = findViewById( ViewIds.btn_join );
        autoLoginCheck = findViewById( ViewIds.cb_login_auto );
        idCancelButton = findViewById( ViewIds.iv_login_id_cancel );
        pwCancelButton = findViewById( ViewIds.iv_login_pw_cancel );
        loadingDialog = new LoadingOverlay(this);
        // Runs on every layout pass, so the cursors appear when the keyboard opens and disappear
        // when it closes.
        rootLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                idEditText.setCursorVisible(isKeyboardShown(idEditText.getRootView()));
                pwEditText.setCursorVisible(isKeyboardShown(pwEditText.getRootView()));
            }
        });
        idEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // The clear icon shows only while the field has text; the visibility checks skip
                // redundant updates and leave an INVISIBLE icon untouched.
                if( charSequence.toString().equals( "" ) ) {
                    if( idCancelButton.getVisibility() == View.VISIBLE ) {
                        idCancelButton.setVisibility( View.GONE );
                    }
                }
                else {
                    if( idCancelButton.getVisibility() == View.GONE ) {
                        idCancelButton.setVisibility( View.VISIBLE );
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        pwEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // The password clear icon follows the same rule as the id clear icon.
                if( charSequence.toString().equals( "" ) ) {
                    if( pwCancelButton.getVisibility() == View.VISIBLE ) {
                        pwCancelButton.setVisibility( View.GONE );
                    }
                }
                else {
                    if( pwCancelButton.getVisibility() == View.GONE ) {
                        pwCancelButton.setVisibility( View.VISIBLE );
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // Six controls share onClick, which tells them apart by view id.
        loginButton.setOnClickListener( this );
        joinButton.setOnClickListener( this );
        findIdButton.setOnClickListener( this );
        findPwButton.setOnClickListener( this );
        idCancelButton.setOnClickListener( this );
        pwCancelButton.setOnClickListener( this );

        loginManager = LoginManager.getInstance();

        // A preference that was never saved reads as true, so auto-login starts checked.
        autoLoginCheck.setChecked( PrefsStore.INSTANCE.getBooleanFromSharedPref( this, "AUTO_LOGIN", true ) );
        // Only a true value is pushed to the singleton here; a stored false leaves the singleton's
        // current flag as it is.
        if( autoLoginCheck.isChecked() ) {
            LoginManager.getInstance().setAutoLogin( true );
        }
        // Attached after setChecked, so loading the stored value does not fire it and rewrite the
        // preference; later toggles update both the singleton and the preference.
        autoLoginCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
                LoginManager.getInstance().setAutoLogin( checked );
                PrefsStore.INSTANCE.putBooleanToSharedPref( LoginActivity.this,  "AUTO_LOGIN", checked );
            }
        });
        // Undone in onDestroy, so the singleton drops this activity.
        loginManager.addObserver(this);
    }

    private boolean isKeyboardShown(View rootView) {
        final int SOFT_KEYBOARD_HEIGHT_DP_THRESHOLD = 100;

        Rect r = new Rect();
        rootView.getWindowVisibleDisplayFrame(r);

        // The window counts as covered by a keyboard when the root view's bottom lies more than
        // 100 dp below the visible frame's bottom; at density 3 the limit is 300 px, so a 900 px
        // gap returns true and a 120 px gap returns false.
        DisplayMetrics dm = rootView.getResources().getDisplayMetrics();
        /* heightDiff = rootView height - status bar height (r.top) - visible frame height (r.bottom - r.top) */
        int heightDiff = rootView.getBottom() - r.bottom;
        /* Threshold size: dp to pixels, multiply with display density */
        boolean isKeyboardShown = heightDiff > SOFT_KEYBOARD_HEIGHT_DP_THRESHOLD * dm.density;

        return isKeyboardShown;
    }

    private void startLogin(LoginInfoVo loginInfoVo ){
        try {
            loadingDialog.show();
            InputMethodManager imm =
                    (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(rootLayout.getWindowToken(), 0);
            // Each attempt gets a fresh task with this activity as its response listener, and
            // login(false) starts it.
            loginTask = new com.zalraren.downloadapp.kots.view.setting.login.LoginManager(this, loginInfoVo);
            loginTask.login( false );
        }
        catch(Exception e){
            e.printStackTrace();
        }
    }

    private LoginInfoVo buildLoginInfo() throws Exception {
        // Reads the id before the password, so at most one validation toast appears per press.
        return new LoginInfoVo(
                LoginResponseListener.LOGIN_TYPE_IMBC,
                getLoginId(),
                getPassword()
        );
    }

    /**
     * 웹페이지를 오픈하는 인터넷 브라우저를 연다.<br>
     * - 회원가입 <br>
     * - 아이디 찾기<br>
     * - 비밀번호 찾기
     * @param viewId
     */
    private void openWebPage(int viewId) {
        try {
            // Only the three link buttons map to pages; any other id returns without opening
            // anything.
            String url = "";
            if( viewId == ViewIds.btn_join ) {
                url = URL_SIGN_IN;
            }
            else if( viewId == ViewIds.btn_find_id ){
                url = URL_FIND_ID;
            }
            else if( viewId == ViewIds.btn_find_pw ){
                url = URL_FIND_PW;
            }
            else {
                return;
            }
            Uri uri = Uri.parse( url );
            // ACTION_VIEW hands the page to whatever app handles it; failures, such as having no
            // handler, are only printed.
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            startActivity(intent);
        } catch( Exception e ) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View view) {
        // The ids are not constants, so they cannot be switch labels.
        int id = view.getId();
        if (id == ViewIds.btn_login) {
                try {
                    // A validation exception from buildLoginInfo stops here, after its toast and
                    // before startLogin.
                    LoginInfoVo infoVo = buildLoginInfo();
                    startLogin(infoVo);
                } catch (Exception e) {
                    e.printStackTrace();
                }
        } else if (id == ViewIds.btn_find_id || id == ViewIds.btn_find_pw || id == ViewIds.btn_join) {
                openWebPage( view.getId() );
        } else if (id == ViewIds.iv_login_id_cancel) {
                // Clearing the text fires the TextWatcher, which then hides the clear icon.
                idEditText.setText( "" );
        } else if (id == ViewIds.iv_login_pw_cancel) {
                pwEditText.setText( "" );
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.activity_login);
        initViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the task reference and stops observing the singleton, so it no longer calls into
        // this destroyed activity.
        try {
            if( loginTask != null ) {
                loginTask = null;
            }
            loginManager.deleteObserver( this );
        } catch(Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onLoginComplete(LoginInfoVo infoVo) {
        // Only social login types start a request with the returned info; completions of the
        // own-account type do nothing here.
        if( infoVo.getSocialTypeByInteger() != LOGIN_TYPE_IMBC) {
            startLogin( infoVo );
        }
    }

    @Override
    public void onLoginFailed(int code) {
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void update(Observable observable, Object arg) {
        // Only notifications from the singleton are handled; arg must be an Integer, and a null or
        // other type throws, is printed and skips hiding the overlay.
        if( observable instanceof LoginManager) {
            try {
                int resultType = (Integer) arg;
                // 1: 로그인 성공
                if( resultType == 1 ) {
                    // A result of 1 reports RESULT_OK to the caller and closes the screen; any
                    // other value only hides the overlay and keeps the screen open.
                    setResult( Activity.RESULT_OK );
                    finish();
                }
                loadingDialog.hide();
            } catch(Exception e ) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void updateNetworkState(int networkState, boolean isNetWorkAvailable) {
        // Network changes are only logged on this screen.
        Logger.INSTANCE.print( getClass().getName(), "updateNetworkState", "state = " + networkState +", isNetWorkAvailable = " + isNetWorkAvailable );
    }
}
