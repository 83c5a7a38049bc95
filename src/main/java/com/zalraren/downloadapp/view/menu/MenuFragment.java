/*
 * Menu screen fragment that turns the menu rows into navigation: web pages, settings, purchase,
 * login, an external event link and the downloaded-video screen. It reads the saved event URL from
 * preferences to show or hide the event row. It fetches the available-product list with a
 * cookie-aware Retrofit client to show or hide the product view, and repeats that fetch on each
 * resume and whenever LoginManager notifies its observers. It subscribes to LoginManager in
 * onViewCreated and unsubscribes in onDestroyView. The downloaded-video row either runs a storage
 * migration or asks for write-storage permission, whose answer is handled in
 * onStoragePermissionResult.
 */
package com.zalraren.downloadapp.view.menu;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.zalraren.downloadapp.R;
import com.zalraren.downloadapp.data.api.ApiClient;
import com.zalraren.downloadapp.purchase.SamplePurchaseActivity;
import com.zalraren.downloadapp.utils.ActivityUtils;
import com.zalraren.downloadapp.utils.AppUtils2;
import com.zalraren.downloadapp.utils.MigratorAsync;
import com.zalraren.downloadapp.utils.PrefManager;
import com.zalraren.downloadapp.utils.applogger.Logger;
import com.zalraren.downloadapp.utils.download.DownloadStorageHelper;
import com.zalraren.downloadapp.view.common.BaseFragment;
import com.zalraren.downloadapp.view.menu.myvod.MyVodActivity;
import com.zalraren.downloadapp.view.menu.setting.SettingActivity;
import com.zalraren.downloadapp.view.menu.setting.support.UserInfoActivity;
import com.zalraren.downloadapp.view.setting.SettingWebViewActivity;
import com.zalraren.downloadapp.view.setting.login.LoginActivity;
import com.zalraren.downloadapp.view.setting.login.LoginManager;
import com.zalraren.downloadapp.widget.banner.BannerADView;
import com.zalraren.downloadapp.widget.menu.AvailProductResponse;
import com.zalraren.downloadapp.widget.menu.AvailProductView;
import com.zalraren.downloadapp.widget.menu.MenuSubView;

import java.util.ArrayList;
import java.util.Observable;
import java.util.Observer;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.http.GET;
import retrofit2.http.Query;

public class MenuFragment extends BaseFragment implements View.OnClickListener, Observer {
    private AvailProductView availProductView;
    private View rootView;
    private Context context;
    private MenuSubView loginMenu;
    private MenuSubView historyMenu;
    private MenuSubView eventMenu;
    private MenuSubView policyMenu;
    private MenuSubView noticeMenu;
    private MenuSubView userInfoMenu;
    private LinearLayout settingLayout;
    private LinearLayout ticketLayout;
    private LinearLayout myVodLayout;
    private View eventDivider;
    private BannerADView bannerAd;
    private ConstraintLayout bannerContainer;
    public static final String BUY_TICKET_URL = "http://m.tvstation.example/user/mypage/pay.aspx";
    /**
     * An empty value hides the event row and its divider. It is replaced from preferences when the
     * view is created.
     */
    private String eventUrl = "";
    /**
     * Registered in onViewCreated and launched from the downloaded-video row; its result goes to
     * onStoragePermissionResult.
     */
    private ActivityResultLauncher<String> permissionLauncher;

    @Override
    public void update(Observable observable, Object obj) { //interface method
        // Notifications from any other Observable are ignored. Exceptions from the refetch are
        // printed and swallowed so the notifier is not interrupted.
        if (observable instanceof LoginManager) {
            try { //로그인 및 로그아웃 변경 될 때 실시간 신청중 라이브 업데이트
                requestAvailProducts();
            } catch(Exception e) { e.printStackTrace(); }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        rootView = inflater.inflate(R.layout.fragment_menu, container, false);
        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Must come before initViews, which reads eventUrl to choose the visibility of the event
        // row and divider.
        eventUrl = PrefManager.getInstance().getStringFromSharedPref(getContext(), "EVENT_URL");
        initViews(view);
        // Subscribing before the first fetch means a login change during this request still
        // triggers another fetch.
        LoginManager.getInstance().addObserver(this);
        requestAvailProducts();
        permissionLauncher = registerForActivityResult(new ActivityResultContracts.RequestPermission(), (isGranted) -> {
            onStoragePermissionResult(isGranted);
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // The banner data and the product list are fetched again each time the fragment resumes,
        // so changes made on other screens show up when the user returns.
        bannerAd.getBannerADData();
        requestAvailProducts();
    }

    @Override
    public void onDestroyView() {
        // Undoes the subscription from onViewCreated so LoginManager stops calling update on a
        // fragment whose views are gone.
        LoginManager.getInstance().deleteObserver(this);
        super.onDestroyView();
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Kept for Retrofit, analytics, activity launches and dialogs. The ticket and event rows
        // cast it to Activity, so the host must be an Activity.
        this.context = context;
    }

    private void initViews(View view) {
        loginMenu = (MenuSubView) view.findViewById(R.id.menu_sub_view_login);
        historyMenu = (MenuSubView) view.findViewById(R.id.menu_sub_view_history);
        eventMenu = (MenuSubView) view.findViewById(R.id.menu_sub_view_event);
        policyMenu = (MenuSubView) view.findViewById(R.id.menu_sub_view_policy);
        noticeMenu = (MenuSubView) view.findViewById(R.id.menu_sub_view_notice);
        userInfoMenu = (MenuSubView) view.findViewById(R.id.menu_sub_view_useinfo);
        loginMenu = (MenuSubView) view.findViewById(R.id.menu_sub_view_login);
        availProductView = (AvailProductView) view.findViewById(R.id.availProductView);
        settingLayout = (LinearLayout) view.findViewById(R.id.ll_setting);
        ticketLayout = (LinearLayout) view.findViewById(R.id.ll_ticket);
        myVodLayout = (LinearLayout) view.findViewById(R.id.ll_myvod);
        eventDivider = view.findViewById(R.id.view_menu_event);
        bannerAd = view.findViewById(R.id.banner_ad);
        bannerContainer = view.findViewById(R.id.container_banner);
        // The banner area appears only after the ad loads successfully and is collapsed when
        // loading fails.
        bannerAd.setOnSuccessListener(new BannerADView.OnSuccessListener() {
            @Override
            public void onSuccess() {
                if (bannerContainer != null) {
                    bannerContainer.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFailed() {
                if (bannerContainer != null) {
                    bannerContainer.setVisibility(View.GONE);
                }
            }
        });
        userInfoMenu.setOnClickListener(this);
        noticeMenu.setOnClickListener(this);
        policyMenu.setOnClickListener(this);
        historyMenu.setOnClickListener(this);
        loginMenu.setOnClickListener(this);
        eventMenu.setOnClickListener(this);
        settingLayout.setOnClickListener(this);
        ticketLayout.setOnClickListener(this);
        myVodLayout.setOnClickListener(this);
        // For example, an empty string saved under EVENT_URL hides both the divider and the row,
        // so the event click handler never opens an empty URI.
        eventDivider.setVisibility(eventUrl.equals("") ? View.GONE : View.VISIBLE);
        eventMenu.setVisibility(eventUrl.equals("") ? View.GONE : View.VISIBLE);
    }

    private void onStoragePermissionResult(Boolean isGranted) {
        if (isGranted) {
            ActivityUtils.startActivity(context, MyVodActivity.class);
        } else {
            // A true rationale means the user declined earlier without blocking further prompts,
            // so the storage-specific message is shown. Otherwise the general request message is
            // shown, which also covers the case where the user chose not to be asked again.
            if (shouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                showPermissionDialog(R.string.text_permission_storage);
            } else {
                showPermissionDialog(R.string.text_permission_request);
            }
        }
    }


    private void requestAvailProducts() {
        // Uses the cookie store so the server can tell which user is signed in. Start and end
        // dates are both the current avail date, and the request asks for page 1 with a page size
        // of 10.
        ApiClient.buildRetrofitWithCookieStore(context, ApiClient.MEDIA_API_URL)
                .create(IRequestAvailProduct.class)
                .requestAvailProductList(
                        AppUtils2.getTimeUtils().getCurrentAvailDate(),
                        AppUtils2.getTimeUtils().getCurrentAvailDate(),
                        1,10)
                .enqueue(new Callback<AvailProductResponse>() {
                    @Override
                    public void onResponse(Call<AvailProductResponse> call,
                                           Response<AvailProductResponse> response) {
                        try {
                            // A null body makes getProductList throw. The catch below swallows
                            // that, and the view keeps its previous visibility.
                            if (response.body().getProductList() == null) {
                                availProductView.setVisibility(View.GONE);
                            } else if (response.body().getProductList().size() == 0) {
                                availProductView.setVisibility(View.GONE);
                            } else {
                                availProductView.setVisibility(View.VISIBLE);
                                // Only a non-empty list makes the view visible and refills it.
                                // Null and empty lists both hide it.
                                availProductView.update((ArrayList) response.body().getProductList());
                            }
                        } catch (Exception e) { e.printStackTrace(); }
                    }

                    // On transport failure the product view is left as it was.
                    @Override
                    public void onFailure(Call<AvailProductResponse> call, Throwable t) {
                    }
                });
    }

    @Override
    public void onClick(View view) {
        // Each row is told apart by its view id. Rows whose ids are not listed do nothing.
        switch (view.getId()) {
            case R.id.menu_sub_view_history :
                // Payment history needs a signed-in user. Otherwise the login screen opens
                // instead.
                if (LoginManager.getInstance().isLogin()) {
                    ActivityUtils.startActivity(getContext(), SettingWebViewActivity.class, SettingWebViewActivity.class.getName(), "http://icash.tvstation.example/mobile/mypage/history.asp?IsApp=Y");
                } else {
                    ActivityUtils.startActivity(getContext(), LoginActivity.class);
                }
                break;
            case R.id.menu_sub_view_notice :
                ActivityUtils.startActivity(getContext(), SettingWebViewActivity.class, SettingWebViewActivity.class.getName(), "http://m.tvstation.example/notice/index?position=0");
                break;
            case R.id.menu_sub_view_policy :
                ActivityUtils.startActivity(getContext(), SettingWebViewActivity.class, SettingWebViewActivity.class.getName(), "http://m.tvstation.example/notice/terms.html?IsApp=Y");
                break;
            case R.id.menu_sub_view_useinfo :
                ActivityUtils.startActivity(getContext(), UserInfoActivity.class);
                break;
            case R.id.ll_setting :
                ActivityUtils.startActivity(getContext(), SettingActivity.class);
                break;
            case R.id.ll_ticket :
                // Records the purchase menu as the current analytics screen before opening the
                // purchase activity.
                FirebaseAnalytics.getInstance(context).setCurrentScreen((Activity) context, "이용권메뉴", null);
                Intent intent = new Intent(context, SamplePurchaseActivity.class);
                getContext().startActivity(intent);
                break;
            case R.id.menu_sub_view_event :
                FirebaseAnalytics.getInstance(context).setCurrentScreen((Activity) context, "이벤트메뉴", null);
                // Opens the link with an external ACTION_VIEW intent. The row is visible only when
                // eventUrl is not empty.
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(eventUrl)));
                break;
            case R.id.ll_myvod :
                // When external storage usage is flagged, the migration task runs instead of the
                // permission request. Otherwise the permission answer decides whether the
                // downloaded-video screen opens.
                if (DownloadStorageHelper.getInstance().isExStorageUsage(getContext())) {
                    new MigratorAsync(getContext()).execute();
                } else {
                    Logger.print("DEV", getClass().getSimpleName(), "이전 저장소 사용 안함");
                    permissionLauncher.launch(Manifest.permission.WRITE_EXTERNAL_STORAGE);
                }
                break;
        }
    }

    /**
     * Network state changes from the base fragment need no reaction on this screen.
     */
    @Override
    public void updateNetworkState(int networkType, boolean connected) { }

    public void showPermissionDialog(int msgId) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
                // The host activity's icon and app label serve as the dialog icon and title. The
                // single OK button only dismisses the dialog.
                builder.setIcon(getActivity().getApplicationInfo().icon)
                        .setTitle(getActivity().getApplicationInfo().labelRes)
                        .setMessage(msgId)
                        .setPositiveButton(R.string.text_ok, (dialog, id) -> {
                            dialog.dismiss();
                        }).create();
        builder.show();
    }

    /**
     * Retrofit turns this interface into the product-list call. The relative path is resolved
     * against MEDIA_API_URL, and the four arguments become query parameters.
     */
    interface IRequestAvailProduct {
        @GET("Bill/AppAvailProductList")
        Call<AvailProductResponse> requestAvailProductList(@Query("sdate") String sDate, @Query("edate") String eDate, @Query("page") int page,  @Query("pageSize") int pageSize);
    }
}
