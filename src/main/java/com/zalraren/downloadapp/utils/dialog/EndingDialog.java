/*
 * Shows a full-screen exit prompt whose banner image and link come from the server, kept as one
 * shared dialog instance. Callers get it through getInstance, attach a listener with setListener
 * and then show it. The first show runs onCreate, which binds the buttons and starts an
 * asynchronous fetch of the popup list. A successful response loads the first item's image and
 * makes an image tap report that item's link, while an empty or unreadable response swaps this
 * dialog for a plain yes-or-no exit alert. Dismissing clears the shared instance so the next
 * getInstance call builds a new dialog.
 */
package com.zalraren.downloadapp.utils.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.bumptech.glide.Glide;
import com.zalraren.downloadapp.R;
import com.zalraren.downloadapp.network.api.ApiClient;
import com.zalraren.downloadapp.utils.AppLogger;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.GET;

/**
 * 종료 팝업 다이얼로그
 */
public class EndingDialog extends Dialog {

    private ImageView image;
    private Button confirmButton;
    private Button cancelButton;
    /**
     * Shared dialog handed out by getInstance; dismiss sets it to null, and getInstance replaces
     * it once its host screen has gone.
     */
    private static EndingDialog instance;
    /**
     * Used by the confirm button, the image tap and the fallback alert, so it must be set before
     * the dialog is shown and can be tapped.
     */
    private EndingDialogClickListener listener;
    private ProgressBar progressBar;
    private ConstraintLayout layoutContainer;

    /**
     * The back key is swallowed, so the dialog closes only through its buttons or the fallback
     * path.
     */
    @Override
    public void onBackPressed() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The title feature has to be requested before setContentView, because the platform
        // rejects feature requests once content is set.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_ending);
        // onCreate runs on the first show of each instance, so every new instance fetches the
        // popup data once.
        initViews();
    }

    public EndingDialog(@NonNull Context context) {
        // Uses the platform's translucent, title-less full-screen theme rather than a standard
        // dialog frame.
        super(context, android.R.style.Theme_Translucent_NoTitleBar);
    }

    /**
     * The context is used only when the instance is created. Later callers get the dialog bound to
     * the first context until it is dismissed or that screen is finishing or destroyed.
     */
    public static EndingDialog getInstance(Context context) {
        // A stale instance whose activity is finishing or destroyed is replaced, so the new dialog
        // is tied to the caller's live context.
        if (instance == null || isHostGone(instance)) {
            instance = new EndingDialog(context);
        }

        return instance;
    }

    /**
     * Unwraps the context chain, for example a theme wrapper around an activity, until it reaches
     * an Activity and reports whether that activity is finishing or destroyed; a chain with no
     * Activity, such as the application context, counts as alive.
     */
    private static boolean isHostGone(Dialog dialog) {
        Context c = dialog.getContext();
        while (c instanceof ContextWrapper) {
            if (c instanceof Activity) {
                Activity a = (Activity) c;
                return a.isFinishing() || a.isDestroyed();
            }
            c = ((ContextWrapper) c).getBaseContext();
        }
        return false;
    }

    @Override
    public void show() {
        // Repeated show calls while the dialog is already visible are ignored.
        if (instance.isShowing()) {
            return;
        }

        super.show();
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Clearing the shared reference makes the next getInstance build a fresh dialog bound to
        // the caller's context.
        instance = null;
    }

    private void initViews() {

        try {
            confirmButton = findViewById(R.id.bt_confirm);
            confirmButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener is told first, then the dialog closes and the shared instance
                    // is cleared.
                    listener.OnConfirmClick();
                    dismiss();
                }
            });

            cancelButton = findViewById(R.id.bt_cancel);
            cancelButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });

            image =  findViewById(R.id.image);
            layoutContainer =  findViewById(R.id.cl_container);
            progressBar =  findViewById(R.id.pb_loading);

            getEndingPopupData();


        } catch (Exception e) {
            // A failure while binding views is only printed; the dialog stays up without the steps
            // that did not run.
            e.printStackTrace();
        }
    }

    /**
     * 서버의 종료 팝업 데이터 정보 가져오기
     */

    public void getEndingPopupData() {
        try {
            // The spinner stays visible until one of the two callbacks hides it.
            progressBar.setVisibility(View.VISIBLE);
            AppLogger.Logger.print(getClass().getName(), "getEndingPopupData", " getEndingPopupData");


            // A new Retrofit client is built on every call, with Gson turning the JSON array into
            // EndingPopup objects.
            Retrofit retrofit = new Retrofit.Builder().baseUrl(ApiClient.COMMON_URL).addConverterFactory(GsonConverterFactory.create()).build();
            EndingService endingService = retrofit.create(EndingService.class);
            Call<List<EndingPopup>> call = endingService.getExitPopupData();
            call.enqueue(new retrofit2.Callback<List<EndingPopup>>() {
                @Override
                public void onResponse(@NonNull Call<List<EndingPopup>> call, @NonNull Response<List<EndingPopup>> response) {
                    EndingDialog.this.progressBar.setVisibility(View.GONE);

                    // Gson builds a List target as an ArrayList by default, which is what lets
                    // this cast hold.
                    ArrayList<EndingPopup> list = (ArrayList<EndingPopup>) response.body();
                    try {
                        // A null body makes this line throw, and an empty list makes get(0) below
                        // throw; both cases land in the catch block.
                        AppLogger.Logger.print(this.getClass().getName(), "getEndingPopupData", " response =" + response.body().toString());

                        AppLogger.Logger.print(this.getClass().getSimpleName(), "onResponse getEndingPopupData", response.body().toString());

                        layoutContainer.setVisibility(View.VISIBLE);

                        Glide.with(getContext()).load(list.get(0).Image).dontAnimate().into(image);

                        image.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Only the first list item is used, for both the image and its
                                // link, and the dialog stays open after the tap.
                                listener.OnImageClick(list.get(0).Link);
                            }
                        });
                    } catch (Exception e) {
                        // Fallback: hides the banner, opens a plain exit question whose yes button
                        // calls OnConfirmClick, and closes this dialog.
                        layoutContainer.setVisibility(View.GONE);
                        DialogUtils.showAlertDialogWitchCustom(getContext(), "앱을 종료하시겠습니까?", "예", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                listener.OnConfirmClick();
                            }
                        });
                        dismiss();

                        AppLogger.Logger.print(this.getClass().getSimpleName(), "Exception getEndingPopupData ", e.getMessage());
                    }

                }

                @Override
                public void onFailure(@NonNull Call<List<EndingPopup>> call, @NonNull Throwable t) {
                    // On a network failure only the spinner is hidden, and the confirm and cancel
                    // buttons keep working without the banner.
                    EndingDialog.this.progressBar.setVisibility(View.GONE);

                    AppLogger.Logger.print(this.getClass().getSimpleName(), "onFailure getEndingPopupData ", t.getMessage());
                }
            });


        } catch (Exception e) {
            AppLogger.Logger.print(EndingDialog.class.getSimpleName(), "Exception getEndingPopupData ", e.getMessage());
        }
    }


    /**
     * 서버 데이터 조호
     */
    private interface EndingService {
        /**
         * The relative path is resolved against ApiClient.COMMON_URL, the base URL given to the
         * builder.
         */
        @GET("App/V2/Event/Landing")
        Call<List<EndingPopup>> getExitPopupData();
    }

    /**
     * 종료 이벤트 팝업 데이터
     */

    public class EndingPopup {
        public String DEVICE;
        public String TITLE;
        public String Image;
        public String Link;
        public String Content;
        public EndingPopup LIST;
        public EndingPopup MBC;
    }


    public EndingDialog setListener(EndingDialogClickListener listener) {
        this.listener = listener;

        // Returns the shared instance so the calls can be chained as
        // getInstance(context).setListener(...).show().
        return instance;
    }

    public interface EndingDialogClickListener {
        void OnConfirmClick();

        void OnImageClick(String link);

    }


}
