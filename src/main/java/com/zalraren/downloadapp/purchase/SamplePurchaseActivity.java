/*
 * Shows a product-selection web page and runs Google Play Billing purchases for it, reporting each
 * completed purchase to a backend before finishing it on Play. onCreate loads the page, exposes a
 * JavaScript bridge, builds the BillingClient with its purchase-update listener and then connects.
 * Once connected, it re-processes outstanding purchases, requests history and caches SKU details,
 * which purchaseItem later needs to launch the Play flow. Purchases from the listener or the
 * startup query go to purchaseInAPPItem (report, then consume) or purchaseSUBS (report, then
 * acknowledge). Both show the shared loading dialog and close it through hideBar.
 */
package com.zalraren.downloadapp.purchase;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchaseHistoryRecord;
import com.android.billingclient.api.PurchaseHistoryResponseListener;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;
import com.zalraren.downloadapp.R;
import com.zalraren.downloadapp.network.client.ApiClient;
import com.zalraren.downloadapp.utils.dialog.LoadingDialog;
import com.zalraren.downloadapp.utils.AppLogger;
import com.zalraren.downloadapp.view.common.BaseActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * Handles its own back button through View.OnClickListener, so onClick must dispatch on the view
 * id.
 */
public class SamplePurchaseActivity extends BaseActivity implements View.OnClickListener {

    Context mContext;

    Button backBtn;

    WebView billingWebView;

    BillingClient billingClient;

    /**
     * Only the first entry of each list is ever used as a product ID (get(0) in the reports and in
     * the listener's routing). The whole list is sent as the SKU query in querySkuDetails, so any
     * extra entries would be queried but never bought.
     */
    List<String> subscriptionItemList = new ArrayList<>(Arrays.asList("imbc_pack_automatic_payment_3553"));
    List<String> inAppItemList = new ArrayList<>(Arrays.asList("imbc_30days_allusingpass_3555"));
    /**
     * Filled asynchronously by the querySkuDetails callbacks and null until each response arrives;
     * purchaseItem reads element 0 of these lists to build the flow parameters.
     */
    List<SkuDetails> subscriptionSkuDetails;
    List<SkuDetails> inAppSkuDetails;

    /**
     * One dialog is shared by both report paths: each report shows it before its server call, and
     * hideBar hides it.
     */
    protected LoadingDialog customProgressBar;

    // SUBS OR INAPP
    final String TAG = "PURCHASE_LOG";
    /**
     * Set by purchaseItem to "SUBS" or "INAPP" to record which kind of flow was launched last.
     */
    String billingCategory = null;

    String BILLING_URL = "https://billing.example/Webview/SelectProduct4AOS.asp";
    /**
     * Sent to the server as the first BillingCallVo argument on every subscription and in-app
     * report.
     */
    String istest = "N";        // 테스트 할때 = "Y", 배포 = "N"

    @Override
    public void onClick(View v) {

        // Only the back button id is matched; clicks from any other view fall through the switch
        // and do nothing.
        switch (v.getId()) {
            case R.id.purchase_back_button:
                finish();
                break;
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_sample_purchase);

        mContext = SamplePurchaseActivity.this;

        backBtn = findViewById(R.id.purchase_back_button);
        billingWebView = findViewById(R.id.billing_webview);

        billingWebView.loadUrl(BILLING_URL);        // WebView load

        billingWebView.clearCache(true);            // WebView cache clear

        billingWebView.setBackgroundColor(Color.BLACK);     // WebView background color change

        billingWebView.getSettings().setJavaScriptEnabled(true);    // JS enable

        billingWebView.getSettings().setTextZoom(100);     // TextZoom 기본 : 100

        billingWebView.setLayerType(View.LAYER_TYPE_HARDWARE, null);

        billingWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);     // 캐시 꺼줌

        // The page's script reaches the BillingJavascriptInterface instance through the global
        // object name given here, so that name and the page must agree.
        billingWebView.addJavascriptInterface(new BillingJavascriptInterface(mContext), "iMBCHandler");// 이 부분을 활용하면 Web -> App 으로 호출을 할 수 있음

        backBtn.setOnClickListener(this);   // purchase back button

        customProgressBar = new LoadingDialog(mContext);

        // initBillingClient must run first, because connectToGooglePlay calls startConnection on
        // the billingClient field it assigns.
        initBillingClient();

        connectToGooglePlay();

    }

    /**
     * The connection result comes back asynchronously. Only an OK response starts the follow-up
     * queries. Any other code, and a later disconnect, are only logged, and nothing here
     * reconnects.
     */
    private void connectToGooglePlay() {

        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(@NonNull BillingResult billingResult) {
                // The three queries below run independently and their callbacks can return in any
                // order; none of them waits for another.
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    /**
                     *  Purchased Item Acknowledge && Process
                     */
                    getAcknowledgePurchasedItem();

                    /**
                     *  History
                     */
                    queryPurchaseHistoryAsync();

                    /**
                     *  SkuDetail; subscription & inapp
                     */
                    querySkuDetails();
                    AppLogger.print(getClass().getName(), "connectToGooglePlay", "빌링 연동 완료");
                }
            }

            @Override
            public void onBillingServiceDisconnected() {
                AppLogger.print(getClass().getName(), "connectToGooglePlay", "Service Disconnected.");
            }
        });
    }

    /**
     * Recovers purchases that were paid for but never finished, such as ones left after a failed
     * report or after the app closed mid-flow. It runs separate subscription and in-app queries,
     * and each callback hands matching purchases to the same report methods used by the live
     * listener.
     */
    private void getAcknowledgePurchasedItem() {

        billingClient.queryPurchasesAsync(BillingClient.SkuType.SUBS, new PurchasesResponseListener() {
            @Override
            public void onQueryPurchasesResponse(@NonNull BillingResult billingResult, @NonNull List<Purchase> list) {

                // Any exception inside the loop is caught and logged, which stops processing of
                // the remaining entries in this list only.
                try {
                    if (list == null | list.size() == 0) {
                        AppLogger.print(getClass().getName(), "getAcknowledgePurchasedItem", "SUBS 구매 중인 상품 없음");
                    } else {
                        for (Purchase purchase : list) {
                            if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                                // An unacknowledged purchased subscription still needs the server
                                // report and acknowledgment. An acknowledged one is already
                                // complete and is only logged.
                                if (!purchase.isAcknowledged()) {
                                    AppLogger.print(getClass().getName(), "getAcknowledgePurchasedItem", "이거 구독 구매 했는데?.." + purchase.getOriginalJson());
                                    purchaseSUBS(purchase);
                                } else {
                                    AppLogger.print(getClass().getName(), "getAcknowledgePurchasedItem", "이 사람 구독 중이야~" + purchase.getOriginalJson());
                                }
                            } else if (purchase.getPurchaseState() == Purchase.PurchaseState.PENDING) {
                                AppLogger.print(getClass().getName(), "getAcknowledgePurchasedItem", "구독 펜딩 " + purchase.getOriginalJson());
                            }
                        }
                    }
                } catch (Exception e) {
                    AppLogger.print(getClass().getName(), "getAcknowledgePurchasedItem", e.toString());
                }
            }
        });

        billingClient.queryPurchasesAsync(BillingClient.SkuType.INAPP, new PurchasesResponseListener() {
            @Override
            public void onQueryPurchasesResponse(@NonNull BillingResult billingResult, @NonNull List<Purchase> list) {

                try {
                    if (list == null | list.size() == 0) {
                        AppLogger.print(getClass().getName(), "queryPurchasesAsync", "INAPP 구매 가능 중인 상품 없음");
                    } else {
                        // Consumed in-app purchases no longer appear in this query, so any
                        // PURCHASED entry here was never consumed and is reported again, with no
                        // acknowledgment check.
                        for (Purchase purchase : list) {
                            if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {

                                AppLogger.print(getClass().getName(), "queryPurchasesAsync", "이거 구매 했는데?.." + purchase.getOriginalJson());
                                purchaseInAPPItem(purchase);

                            } else if (purchase.getPurchaseState() == Purchase.PurchaseState.PENDING) {
                                AppLogger.print(getClass().getName(), "queryPurchasesAsync", "INAPP Pending");
                            }
                        }
                    }
                } catch (Exception e) {
                    AppLogger.print(getClass().getName(), "queryPurchasesAsync", e.toString());
                }

            }
        });
    }

    /**
     * Creates the client whose listener receives every result of launchBillingFlow; purchaseItem's
     * own return value carries only whether the flow started.
     */
    private void initBillingClient() {

        PurchasesUpdatedListener purchaseListener = new PurchasesUpdatedListener() {
            @Override
            public void onPurchasesUpdated(@NonNull BillingResult billingResult, @Nullable List<Purchase> list) {

                // On success, the loop returns right after handing off the first purchased entry.
                // Any further purchased entries in the same callback are left for
                // getAcknowledgePurchasedItem on the next connection.
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && list != null) {

                    for (Purchase purchase : list) {
                        if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                            // Routing uses the purchase's first SKU. It takes the in-app path only
                            // when that SKU equals the first inAppItemList entry, and any other
                            // purchased SKU goes to the subscription path.
                            if (purchase.getSkus().get(0).equals(inAppItemList.get(0))) {

                                purchaseInAPPItem(purchase);
                                return;
                            }
                            purchaseSUBS(purchase);
                            return;
                        } else if (purchase.getPurchaseState() == Purchase.PurchaseState.PENDING) {
                            AppLogger.print(getClass().getName(), "onPurchasesUpdated", "Pending purchase : " + purchase.getOriginalJson());
                        }
                    }
                } else if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.USER_CANCELED) { // The user has canceled the purchase.
                    AppLogger.print(getClass().getName(), "onPurchasesUpdated", "USER_CANCELED");
                } else if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED) { // Purshace 가 여러번 되었을 때 시도 하였을 경우 발생
                    AppLogger.print(getClass().getName(), "onPurchasesUpdated", "ITEM_ALREADY_OWNED");

                    // A purchase of the in-app product in this list is sent through the
                    // report-and-consume path again, so it can be bought afterwards. Subscription
                    // entries are not handled in this branch.
                    if (list != null) {
                        for (Purchase purchase : list) {
                            if (purchase.getSkus() != null && purchase.getSkus().get(0).equals(inAppItemList.get(0))) {
                                purchaseInAPPItem(purchase);
                                break;
                            }
                        }
                    }
                } else {
                    AppLogger.print(getClass().getName(), "onPurchasesUpdated", "구매요청이 실패했습니다." + billingResult.getResponseCode());
                }
            }
        };

        // The library requires pending purchases to be enabled before build() succeeds. PENDING
        // purchases are then only logged here and picked up by the startup query once they
        // complete.
        billingClient = BillingClient.newBuilder(mContext).setListener(purchaseListener).enablePendingPurchases().build();
    }

    /**
     * Reports an in-app purchase, then consumes it. It is called from billing callbacks, so the
     * dialog is shown through runOnUiThread. The report always sends the first inAppItemList ID,
     * not the purchase's own SKU list.
     */
    private void purchaseInAPPItem(Purchase purchase) {

        try {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    customProgressBar.show();
                }
            });

            // front 로딩 바 시작
        } catch (Exception e) {
            AppLogger.print(getClass().getName(), "purchaseInAPPItem", e.toString());
        }

        try {

            // The field order here (test flag, package name, product ID, purchase token) is the
            // order BillingCallVo's constructor takes them in.
            BillingCallVo billingCallVo = new BillingCallVo(istest
                    , purchase.getPackageName()
                    , inAppItemList.get(0)
                    , purchase.getPurchaseToken());

            // Builds a new Retrofit instance with the cookie store on every report, against
            // ApiClient.MEDIA_API_URL. Both purchase paths use the same endpoint.
            BillingToPayLetter retNative = ApiClient.buildRetrofitWithCookieStore(mContext, ApiClient.MEDIA_API_URL).create(BillingToPayLetter.class);
            Call<BillingResultVo> call = retNative.sendResultToPayLetter(BillingCallVo.parameters(billingCallVo));
            call.enqueue(new Callback<BillingResultVo>() {
                @Override
                public void onResponse(Call<BillingResultVo> call, Response<BillingResultVo> response) {

                    AppLogger.print(getClass().getName(), "purchaseInAPPItem", "INAPP CODE : " + response.body().ReturnCode);
                    AppLogger.print(getClass().getName(), "purchaseInAPPItem", "INAPP MESSAGE : " + response.body().ReturnMessage);

                    // Only these five server codes count as accepted. Any other code shows the
                    // returned code and message, and the purchase stays unconsumed, so the startup
                    // query sends it again on the next connection.
                    if (response.body().ReturnCode == 0 | response.body().ReturnCode == -113 | response.body().ReturnCode == -111 | response.body().ReturnCode == -112 | response.body().ReturnCode == 1756) {

                        // Accepted result codes: consume the purchase
                        ConsumeParams consumeParams = ConsumeParams.newBuilder().setPurchaseToken(purchase.getPurchaseToken()).build();
                        // Consuming removes the purchase from the owned list so the product can be
                        // bought again. The dialog closes with the success message only when
                        // consumption returns OK.
                        ConsumeResponseListener listener = new ConsumeResponseListener() {
                            @Override
                            public void onConsumeResponse(@NonNull BillingResult billingResult, @NonNull String s) {

                                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                                    try {
                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                hideBar(true);
                                            }
                                        });

                                    } catch (Exception e) {
                                        AppLogger.print(getClass().getName(), "purchaseInAPPItem", e.toString());
                                    }

                                    AppLogger.print(getClass().getName(), "purchaseInAPPItem", "INAPP 구매 성공! Generated Token : " + purchase.getPurchaseToken());
                                    for (String skuData : purchase.getSkus()) {
                                        AppLogger.print(getClass().getName(), "purchaseInAPPItem", "INAPP 구매 성공! SKU Data : " + skuData);
                                    }
                                    AppLogger.print(getClass().getName(), "purchaseInAPPItem", "INAPP 구매 성공! OrderId : " + purchase.getOrderId());
                                    AppLogger.print(getClass().getName(), "purchaseInAPPItem", "INAPP 구매 성공! PurchaseState : " + purchase.getPurchaseState());
                                    AppLogger.print(getClass().getName(), "purchaseInAPPItem", "INAPP 구매 성공! PackageName : " + purchase.getPackageName());
                                    AppLogger.print(getClass().getName(), "purchaseInAPPItem", "INAPP 구매 성공! JSON : " + purchase.getOriginalJson());
                                    AppLogger.print(getClass().getName(), "purchaseInAPPItem", "INAPP 구매 성공! Signature : " + purchase.getSignature());
                                }
                            }
                        };

                        // Consumption comes only after the server accepts the report, so a
                        // purchase the server has not recorded stays owned and is retried later.
                        billingClient.consumeAsync(consumeParams, listener);

                    } else {
                        BillingUtil.getInstance().showOversea(mContext, "에러가 발생하였습니다. " + "에러코드 : " + response.body().ReturnCode + " 에러메세지 : " + response.body().ReturnMessage);

                    }
                }

                @Override
                public void onFailure(Call<BillingResultVo> call, Throwable t) {
                    try {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                hideBar(false);
                            }
                        });

                    } catch (Exception e) {
                        AppLogger.print(getClass().getName(), "onFailure", e.toString());
                    }
                    AppLogger.print(getClass().getName(), "onFailure", t.toString());
                }
            });
        } catch (Exception e) {
            AppLogger.print(getClass().getName(), "onFailure", e.toString());
        }
    }

    /**
     * Mirrors purchaseInAPPItem for subscriptions: it reports with the first subscriptionItemList
     * ID, then acknowledges instead of consuming, because an acknowledged subscription stays
     * owned.
     */
    private void purchaseSUBS(Purchase purchase) {

        try {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    customProgressBar.show();
                }
            });

            // front 로딩 바 시작
        } catch (Exception e) {
            AppLogger.print(getClass().getName(), "purchaseInAPPItem", e.toString());
        }

        try {
            BillingCallVo billingCallVo = new BillingCallVo(istest
                    , purchase.getPackageName()
                    , subscriptionItemList.get(0)
                    , purchase.getPurchaseToken());

            BillingToPayLetter retNative = ApiClient.buildRetrofitWithCookieStore(mContext, ApiClient.MEDIA_API_URL).create(BillingToPayLetter.class);
            Call<BillingResultVo> call = retNative.sendResultToPayLetter(BillingCallVo.parameters(billingCallVo));

            call.enqueue(new Callback<BillingResultVo>() {
                @Override
                public void onResponse(Call<BillingResultVo> call, Response<BillingResultVo> response) {

                    AppLogger.print(getClass().getName(), "purchaseSUBS", "SUBS CODE : " + response.body().ReturnCode);
                    AppLogger.print(getClass().getName(), "purchaseSUBS", "SUBS MESSAGE : " + response.body().ReturnMessage);

                    // The accepted set differs from the in-app one; only 0 and 1756 appear in both
                    // lists. Any other code shows the server's code and message and leaves the
                    // subscription unacknowledged.
                    if (response.body().ReturnCode == 0 | response.body().ReturnCode == -114 | response.body().ReturnCode == -116 | response.body().ReturnCode == -115 | response.body().ReturnCode == 1756) {

                        // Accepted result codes: acknowledge the subscription
                        AcknowledgePurchaseParams acknowledgePurchaseParams = AcknowledgePurchaseParams.newBuilder().setPurchaseToken(purchase.getPurchaseToken()).build();
                        AcknowledgePurchaseResponseListener Listener = new AcknowledgePurchaseResponseListener() {
                            @Override
                            public void onAcknowledgePurchaseResponse(@NonNull BillingResult billingResult) {
                                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {

                                    AppLogger.print(getClass().getName(), "purchaseSUBS", "SUBS 구매 성공! Generated Token : " + purchase.getPurchaseToken());
                                    for (String skuData : purchase.getSkus()) {
                                        AppLogger.print(getClass().getName(), "purchaseSUBS", "SUBS 구매 성공! SKU Data : " + skuData);
                                    }
                                    AppLogger.print(getClass().getName(), "purchaseSUBS", "SUBS 구매 성공! OrderId : " + purchase.getOrderId());

                                    AppLogger.print(getClass().getName(), "purchaseSUBS", "SUBS 구매 성공! PurchaseState : " + purchase.getPurchaseState());
                                    AppLogger.print(getClass().getName(), "purchaseSUBS", "SUBS 구매 성공! PackageName : " + purchase.getPackageName());
                                    AppLogger.print(getClass().getName(), "purchaseSUBS", "SUBS 구매 성공! JSON : " + purchase.getOriginalJson());
                                    AppLogger.print(getClass().getName(), "purchaseSUBS", "SUBS 구매 성공! Signature : " + purchase.getSignature());
                                    try {
                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                hideBar(true);
                                            }
                                        });

                                    } catch (Exception e) {
                                        AppLogger.print(getClass().getName(), "purchaseSUBS", e.toString());
                                    }
                                }
                            }
                        };

                        // Play reverses purchases that stay unacknowledged, so this call is what
                        // finalizes a subscription. An unacknowledged one is sent here again from
                        // getAcknowledgePurchasedItem after the next connection.
                        billingClient.acknowledgePurchase(acknowledgePurchaseParams, Listener);

                    } else {
                        BillingUtil.getInstance().showOversea(mContext, "에러가 발생하였습니다. " + "에러코드 : " + response.body().ReturnCode + " 에러메세지 : " + response.body().ReturnMessage);


                    }
                }

                @Override
                public void onFailure(Call<BillingResultVo> call, Throwable t) {
                    try {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                hideBar(false);
                            }
                        });

                    } catch (Exception e) {
                        AppLogger.print(getClass().getName(), "purchaseSUBS", e.toString());
                    }
                }
            });
        } catch (Exception e) {
            AppLogger.print(getClass().getName(), "purchaseSUBS", e.toString());
        }
    }

    private void queryPurchaseHistoryAsync() {
        billingClient.queryPurchaseHistoryAsync(BillingClient.SkuType.SUBS, new PurchaseHistoryResponseListener() {
            @Override
            public void onPurchaseHistoryResponse(@NonNull BillingResult billingResult, @Nullable List<PurchaseHistoryRecord> list) {

            }
        });
    }

    /**
     * Runs two separate asynchronous queries, one per product type, and each callback stores its
     * list in the field purchaseItem later reads.
     */
    private void querySkuDetails() {
        SkuDetailsParams.Builder skuDetailsParamsBuilder = SkuDetailsParams.newBuilder();

        skuDetailsParamsBuilder.setSkusList(subscriptionItemList).setType(BillingClient.SkuType.SUBS);

        billingClient.querySkuDetailsAsync(skuDetailsParamsBuilder.build(), new SkuDetailsResponseListener() {
            @Override
            public void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> list) {
                subscriptionSkuDetails = list;
            }
        });

        // This second builder queries the in-app products and stores them in inAppSkuDetails.
        SkuDetailsParams.Builder subsSkuDetailsParamsBuilder = SkuDetailsParams.newBuilder();
        subsSkuDetailsParamsBuilder.setSkusList(inAppItemList).setType(BillingClient.SkuType.INAPP);
        billingClient.querySkuDetailsAsync(subsSkuDetailsParamsBuilder.build(), new SkuDetailsResponseListener() {
            @Override
            public void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> list) {
                inAppSkuDetails = list;
            }
        });
    }

    /**
     * Index 0 launches the subscription flow, and every other value launches the in-app flow. For
     * example, 1 or -1 both buy the in-app product. The outcome arrives in the listener set in
     * initBillingClient.
     */
    public void purchaseItem(int buttonIdx) {
        try {

            if (buttonIdx == 0) {
                billingCategory = "SUBS";
                BillingFlowParams flowParams = BillingFlowParams.newBuilder().setSkuDetails(subscriptionSkuDetails.get(0)).build();
                int responseCode = billingClient
                        .launchBillingFlow(SamplePurchaseActivity.this, flowParams)
                        .getResponseCode();
            } else {
                billingCategory = "INAPP";
                BillingFlowParams flowParams = BillingFlowParams.newBuilder().setSkuDetails(inAppSkuDetails.get(0)).build();
                int responseCode = billingClient
                        .launchBillingFlow(SamplePurchaseActivity.this, flowParams)
                        .getResponseCode();
            }
        } catch (IndexOutOfBoundsException e) {
            BillingUtil.getInstance().showOversea(mContext, "디바이스 내의 구글계정에 로그인 해주세요.");

        }
    }

    /**
     * Forwarding the activity's resume and pause to the WebView resumes and pauses the page's
     * processing along with the screen.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (billingWebView != null) {
            billingWebView.onResume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (billingWebView != null) {
            billingWebView.onPause();
        }
    }

    @Override
    protected void onDestroy() {
        // Releases the Play connection opened in connectToGooglePlay when the activity is
        // destroyed.
        super.onDestroy();
        if (billingClient != null) {
            billingClient.endConnection();
        }
    }

    /**
     * Sends the purchase result to the billing server.
     */
    public interface BillingToPayLetter {

        /**
         * Sends a form-encoded POST: each entry of the map built by BillingCallVo.parameters
         * becomes a form field, and the path is resolved against the Retrofit base URL.
         */
        @FormUrlEncoded
        @POST("Bill/AndroidRecurring")
        Call<BillingResultVo> sendResultToPayLetter(@FieldMap HashMap<String, Object> parameters);

    }

    /**
     * Callers post this to the UI thread. hide() keeps the dialog instance so the next report can
     * show it again, and true adds the purchase-complete message.
     */
    public void hideBar(boolean isSuccessFull) {
        customProgressBar.hide();

        if (isSuccessFull) BillingUtil.getInstance().showOversea(mContext, "이용권 구매가 완료 되었습니다.");

    }


}
