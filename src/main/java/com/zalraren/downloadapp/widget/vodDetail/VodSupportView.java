/*
 * A compound view that inflates one layout holding five panels and seven buttons, and shows one
 * panel chosen from four flags: logged in, free, paid and supported. The host calls
 * updateSupportView with the vod and three content flags, which stores them and calls setView.
 * setView re-reads the login status, hides every panel, then walks a decision tree to reveal one.
 * Each button reports a BUTTON_TYPE code to the listener given to setOnSupportButtonClickListener,
 * and the watch buttons also hide all panels.
 */
package com.zalraren.downloadapp.widget.vodDetail;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.zalraren.downloadapp.R;
import com.zalraren.downloadapp.kots.widget.vodDetail.VodVo;

import login.LoginManager;

public class VodSupportView extends LinearLayout implements View.OnClickListener{
    private VodVo vod;
    private Context context;



    private LinearLayout freeNoLoginWatchView;
    private LinearLayout freeYesLoginWatchView;
    private LinearLayout freePayedView;
    private LinearLayout noLoginPurchaseView;
    private LinearLayout loginDownloadView;
    private Button freeSupportWatchButtonLarge;
    private Button freeSupportPurchaseButtonLarge;
    private Button loginDownloadButtonLarge;
    private Button freeYesSupportWatchButton;
    private Button freeYesSupportPurchaseButton;
    private Button freePayedWatchButton;
    private Button freeDownloadButton;

    /**
     * Flags read by setView. loggedIn is set here at construction and recomputed on each setView
     * call, while the other three change only through updateSupportView and start out false.
     */
    private boolean loggedIn;
    private boolean paid;
    private boolean free;
    private boolean supported;

    public VodSupportView(Context context) {
        super(context);
        initViews(context);
    }

    @Override
    public void onClick(View v) {
        // Two buttons map to PURCHASE, two to DOWNLOAD and two to FREE. Only the watch buttons (HD
        // or FREE) also hide every panel afterwards. The listener is called without a null check,
        // so setOnSupportButtonClickListener must run before any button can be clicked.
        switch (v.getId()) {
            case R.id.vod_free_support_watch_button_large:
                supportButtonClickListener.onSupportButtonClick(BUTTON_TYPE.HD);
                setVisibilityGone();
                break;
            case R.id.vod_free_support_purchase_button_large:
                supportButtonClickListener.onSupportButtonClick(BUTTON_TYPE.PURCHASE);
                break;
            case R.id.vod_login_download_button_large:
                supportButtonClickListener.onSupportButtonClick(BUTTON_TYPE.DOWNLOAD);
                break;
            case R.id.vod_free_yes_support_watch_button:
                supportButtonClickListener.onSupportButtonClick(BUTTON_TYPE.FREE);
                setVisibilityGone();
                break;
            case R.id.vod_free_yes_support_purchase_button:
                supportButtonClickListener.onSupportButtonClick(BUTTON_TYPE.PURCHASE);
                break;
            case R.id.vod_free_payed_watch_button:
                supportButtonClickListener.onSupportButtonClick(BUTTON_TYPE.FREE);
                setVisibilityGone();
                break;
            case R.id.vod_free_download_button:
                supportButtonClickListener.onSupportButtonClick(BUTTON_TYPE.DOWNLOAD);
                break;

        }
    }

    /**
     * Integer codes handed to onSupportButtonClick, which is why the listener takes a plain int
     * rather than an enum.
     */
    public interface BUTTON_TYPE{
        int HD = 0;
        int PURCHASE = 1;
        int DOWNLOAD = 2;
        int FREE = 3;
    }

    private void initViews(Context context) {
        this.context = context;
        LayoutInflater.from(getContext()).inflate(R.layout.view_vod_support, this);
        // A user counts as logged in here when the user id is non-null and non-empty. setView
        // later replaces this value with the result of checkLoginStatus.
        loggedIn =  !(LoginManager.INSTANCE.getUserId() == null || LoginManager.INSTANCE.getUserId().equals(""));

        freeNoLoginWatchView = findViewById(R.id.vod_free_no_login_watch_view);
        freeYesLoginWatchView = findViewById(R.id.vod_free_yes_login_watch_view);
        freePayedView = findViewById(R.id.vod_free_payed_view);
        noLoginPurchaseView = findViewById(R.id.vod_no_login_purchase_view);
        loginDownloadView = findViewById(R.id.vod_login_download_view);

        freeSupportWatchButtonLarge = findViewById(R.id.vod_free_support_watch_button_large);
        freeSupportPurchaseButtonLarge = findViewById(R.id.vod_free_support_purchase_button_large);
        loginDownloadButtonLarge = findViewById(R.id.vod_login_download_button_large);

        freeYesSupportWatchButton = findViewById(R.id.vod_free_yes_support_watch_button);
        freeYesSupportPurchaseButton = findViewById(R.id.vod_free_yes_support_purchase_button);
        freePayedWatchButton = findViewById(R.id.vod_free_payed_watch_button);
        freeDownloadButton = findViewById(R.id.vod_free_download_button);

        // Every button routes to this view's onClick, which tells them apart by view id.
        freeSupportWatchButtonLarge.setOnClickListener(this);
        freeSupportPurchaseButtonLarge.setOnClickListener(this);
        loginDownloadButtonLarge.setOnClickListener(this);
        freeYesSupportWatchButton.setOnClickListener(this);
        freeYesSupportPurchaseButton.setOnClickListener(this);
        freePayedWatchButton.setOnClickListener(this);
        freeDownloadButton.setOnClickListener(this);
    }


    private OnSupportButtonClickListener supportButtonClickListener;

    public void setOnSupportButtonClickListener(OnSupportButtonClickListener supportButtonClickListener) {
        this.supportButtonClickListener = supportButtonClickListener;
    }

    public interface OnSupportButtonClickListener {
        void onSupportButtonClick(int type);
    }

    /**
     * For example, logged in, free, not paid and not supported shows freeYesLoginWatchView, while
     * the same flags when logged out show noLoginPurchaseView. Free and supported content always
     * shows freeNoLoginWatchView, whatever the login or paid state. Non-free content ignores
     * supported: it shows loginDownloadView only when logged in and paid, and noLoginPurchaseView
     * otherwise.
     */
    public void setView(){
        loggedIn = LoginManager.INSTANCE.checkLoginStatus(getContext());
        //free,paid,loggedIn,isSuppored
        setVisibilityGone();
        if(loggedIn){
            if(free){
                if(paid){
                    if(supported){
                        freeNoLoginWatchView.setVisibility(VISIBLE);
                    }else{
                        freePayedView.setVisibility(VISIBLE);
                    }
                }else{
                    if(supported){
                        freeNoLoginWatchView.setVisibility(VISIBLE);
                    }else{
                        freeYesLoginWatchView.setVisibility(VISIBLE);
                    }
                }
            }else{
                if(paid){
                    loginDownloadView.setVisibility(VISIBLE);
                }else{
                    noLoginPurchaseView.setVisibility(VISIBLE);
                }
            }
        }else{
            if(free){
                if(supported){
                    freeNoLoginWatchView.setVisibility(VISIBLE);
                }else{
                    noLoginPurchaseView.setVisibility(VISIBLE);
                }
            }else{
                noLoginPurchaseView.setVisibility(VISIBLE);
            }
        }

    }

    /**
     * Hides all five panels without touching the stored flags, so a later setView call brings the
     * chosen panel back.
     */
    public void setVisibilityGone(){
        freeNoLoginWatchView.setVisibility(GONE);
        freeYesLoginWatchView.setVisibility(GONE);
        freePayedView.setVisibility(GONE);
        noLoginPurchaseView.setVisibility(GONE);
        loginDownloadView.setVisibility(GONE);
    }

    /**
     * Constructor used when the view comes from an XML layout; it runs the same initViews setup as
     * the single-argument one.
     */
    public VodSupportView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    /**
     * Note the parameter order: paid comes before free. The flags are stored before setView runs
     * because setView reads the fields, not the arguments.
     */
    public void updateSupportView(VodVo vod,boolean paid,boolean free,boolean supported) {
        this.vod = vod;
        this.free = free;
        this.paid = paid;
        this.supported = supported;
        setView();
    }
}
