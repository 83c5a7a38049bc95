/*
 * Menu row whose layout is chosen from three XML attributes. It shows a sub icon, a login/logout
 * row, or an app version row with an update link. It observes the login manager, so the login row
 * refreshes its name, button and labels whenever the login state changes. It registers while
 * attached to a window and unregisters on detach. The views must be inflated before the attributes
 * are applied, because applying them writes into those views.
 */
package com.zalraren.downloadapp.widget.menu;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.TypedArray;
import android.net.Uri;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.zalraren.downloadapp.AppStyleable;
import com.zalraren.downloadapp.R;
import com.zalraren.downloadapp.utils.ActivityUtils;
import com.zalraren.downloadapp.utils.AppLogger;
import com.zalraren.downloadapp.utils.AppUtils;
import com.zalraren.downloadapp.utils.PrefManager;
import com.zalraren.downloadapp.utils.dialog.DialogUtils;
import com.zalraren.downloadapp.utils.download.DownloadManager;
import com.zalraren.downloadapp.view.setting.login.LoginActivity;
import com.zalraren.downloadapp.view.setting.login.LoginManager;

import java.util.Observable;
import java.util.Observer;

public class MenuSubView extends ConstraintLayout implements Observer {
    private final Context context;

    private ImageView subIcon;
    private ImageView userIcon;

    private TextView loginButton;
    private TextView titleView;
    private TextView subTextView;
    private TextView updateView;

    private boolean loginMode;
    /**
     * With showSubIcon set, the login and version branches are both skipped even if loginMode is
     * true.
     */
    private boolean showSubIcon;

    private String subtitle;
    /**
     * App store link opened by the update label in version mode.
     */
    private final String marketUrl = "market://details?id=com.zalraren.downloadapp";

    public MenuSubView(Context context) {
        this(context, null);
    }

    public MenuSubView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        // Order matters: initAttributes calls setTypeArray, which dereferences the views found
        // here, so swapping these calls would throw on the first setText.
        initViews(context);
        initAttributes(attrs);
    }

    private void initAttributes(AttributeSet attrs) {
        if (attrs != null) {
            TypedArray typedArray = getContext().obtainStyledAttributes(attrs, AppStyleable.MenuSubViewTemplate);
            setTypeArray(typedArray);
            typedArray.recycle();
        }
    }

    private void initViews(Context context) {
        // java.util.Observable ignores an observer that is already registered, so adding again in
        // onAttachedToWindow creates no duplicate.
        LoginManager.getInstance().addObserver(this);

        View view = LayoutInflater.from(context).inflate(R.layout.view_menu_sub, this);
        userIcon = view.findViewById(R.id.iv_menu_user);
        subIcon = view.findViewById(R.id.iv_menu_sub);

        titleView = view.findViewById(R.id.tv_menu_title);
        subTextView = view.findViewById(R.id.tv_menu_sub);
        updateView = view.findViewById(R.id.tv_menu_update);
        loginButton = view.findViewById(R.id.tv_menu_login_btn);

    }

    /**
     * The loginState value is captured by both click listeners, so the listeners are rebound on
     * every call to match the current state.
     */
    private void updateLoginState(boolean loginState) {
        try {
            if (loginState) {
                // When logged in, the login button is hidden and the update label turns into a
                // logout action that asks for confirmation first.
                loginButton.setVisibility(INVISIBLE);
                titleView.setText(LoginManager.getInstance().getUserName(context));

                updateView.setText(getContext().getResources().getString(R.string.menu_logout));

            } else {
                titleView.setText("");

                loginButton.setVisibility(VISIBLE);
                loginButton.setText(getContext().getResources().getString(R.string.menu_login));
                updateView.setText(getContext().getResources().getString(R.string.imbc_sign_in));
            }

            loginButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The button stays clickable when logged in but does nothing, because this
                    // guard uses the captured state.
                    if (!loginState) {
                        ActivityUtils.startActivity(getContext(), LoginActivity.class);
                    }
                }
            });

            updateView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (loginState) {
                        DialogUtils.showAlarmDialog(getContext(), "로그아웃 하시겠습니까?", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // After confirmation, logout runs first, then a toast, then any
                                // running download is paused, so no download continues once the
                                // session has ended.
                                LoginManager.getInstance().logout(getContext());
                                Toast.makeText(getContext(), "로그아웃 되었습니다.", Toast.LENGTH_SHORT).show();

                                if (DownloadManager.getInstance().isDownloading()) {
                                    DownloadManager.getInstance().pauseDownload();
                                }
                            }
                        });

                    } else {
                        // When logged out, the same label opens a sign-up page in the browser
                        // instead.
                        Uri uriUrl = Uri.parse("http://m.portal.example/User/Terms_Agree2.aspx");
                        Intent launchBrowser = new Intent(Intent.ACTION_VIEW, uriUrl);
                        getContext().startActivity(launchBrowser);
                    }
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Attribute indices come from AppStyleable.MenuSubViewTemplate: 2 is the subtitle, 1 is the
     * login mode and 0 is the sub icon flag. Both flags default to false.
     */
    private void setTypeArray(TypedArray typedArray) {
        subtitle = typedArray.getString(2);
        loginMode = typedArray.getBoolean(1, false);
        showSubIcon = typedArray.getBoolean(0, false);

        // Without a subtitle, no mode is applied and the row keeps its inflated defaults.
        if (subtitle != null) {
            titleView.setText(subtitle);
            if (showSubIcon) {
                subIcon.setVisibility(VISIBLE);
                loginButton.setVisibility(INVISIBLE);
            } else {
                if (loginMode) {
                    updateView.setVisibility(VISIBLE);
                    loginButton.setVisibility(VISIBLE);
                    userIcon.setVisibility(VISIBLE);

                    // Login mode shifts the title to the end by a 10dp start margin, making room
                    // for the visible user icon.
                    LayoutParams layoutParams = (LayoutParams) titleView.getLayoutParams();
                    layoutParams.setMarginStart((int) getResources().getDimension(R.dimen.space_10dp));
                    titleView.setLayoutParams(layoutParams);

                    // Sets the initial state here; later changes arrive through update or
                    // onAttachedToWindow.
                    updateLoginState(LoginManager.getInstance().isLogin());

                } else {
                    if (!loginMode && !showSubIcon) {
                        subTextView.setVisibility(VISIBLE);
                        updateView.setText("업데이트");
                        loginButton.setVisibility(INVISIBLE);
                        // For example, an app version of 1.2.0 shows as "v.1.2.0".
                        subTextView.setText("v." + AppUtils.getAppVersion(getContext()));
                        // The update label is made visible only while the APP_VERSION preference
                        // is false; otherwise its visibility comes from the layout.
                        if (!PrefManager.getInstance().getBooleanFromSharedPref(getContext(), "APP_VERSION")) {
                            updateView.setVisibility(VISIBLE);
                        }

                        updateView.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(marketUrl));
                                getContext().startActivity(intent);
                            }
                        });

                    }
                }
            }
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        LoginManager.getInstance().addObserver(this);
        // Re-reads the login state on reattach, because changes made while detached were not
        // observed.
        if (loginMode) {
            updateLoginState(LoginManager.getInstance().isLogin());
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Unregisters before the superclass call, so the singleton manager stops holding this view
        // after detach.
        LoginManager.getInstance().deleteObserver(this);
        super.onDetachedFromWindow();
    }

    @Override
    public void update(Observable o, Object arg) {
        try {
            AppLogger.Logger.print(getClass().getSimpleName(), "Observable update");
            if (o instanceof LoginManager) {
                AppLogger.Logger.print(getClass().getSimpleName(), " observable instanceof LoginManager");
                // A Handler built with no arguments uses the calling thread's looper. Posting
                // defers the view changes out of the notify call, onto that looper's queue.
                Handler handler = new Handler();
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (loginMode) {
                            updateLoginState(LoginManager.getInstance().isLogin());
                        }
                    }
                });
            }
        } catch (Exception e) {
            AppLogger.Logger.print(getClass().getSimpleName(), "Observable update Exception e = " + e);
            e.printStackTrace();
        }
    }
}
