/*
 * An image view that fetches a banner list from a remote endpoint and shows the first entry's
 * image, opening that entry's link on tap. getBannerADData starts an asynchronous Retrofit
 * request. On a response it notifies the listener, makes itself visible, loads the image with
 * Glide and installs a click handler. An exception in that work, or a network failure, reports
 * onFailed and hides the view. The listener set through setOnSuccessListener is read when the
 * callback fires, not when the request starts.
 */
package com.zalraren.downloadapp.widget.banner;

import network.RetrofitProvider;

import app.log.Logger;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.http.GET;

public class BannerADView extends AppCompatImageView {
    /**
     * Kept for Glide loads and for starting the link's activity.
     */
    private final Context context;

    private OnSuccessListener listener;



    public BannerADView(Context context) {
        this(context, null);
    }

    public BannerADView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    abstract class AdGroup{
    };

    /**
     * Public fields named to match the response entries; only Image and Link are read.
     */
    public class BannerAd {
        public AdGroup LIST;
        public AdGroup MBC;
        public String Image;
        public String Link;


    }

    private interface BannerADService {
        /**
         * Relative path, resolved against the base URL given to buildRetrofit.
         */
        @GET("App/V2/Event/LeftBanner")
        Call<List<BannerAd>> getADData();
    }

    public void getBannerADData() {
        try {
            Logger.INSTANCE.print(getClass().getSimpleName(), "getBannerADData", " getBannerADData");
            // A new Retrofit instance is built on every call.
            Retrofit retrofit = RetrofitProvider.INSTANCE.buildRetrofit("https://control.zalraren.com/");
            BannerADService service = retrofit.create(BannerADService.class);
            Call<List<BannerAd>> call = service.getADData();

            call.enqueue(new Callback<List<BannerAd>>() {
                @Override
                public void onResponse(Call<List<BannerAd>> call, Response<List<BannerAd>> response) {
                    // body() is null for an unsuccessful response. A null body, or an empty list,
                    // makes list.get(0) throw inside the try below, so the catch reports onFailed
                    // and sets the view to GONE.
                    ArrayList<BannerAd> list = (ArrayList<BannerAd>) response.body();
                    try {
                            // onSuccess fires before the first entry is read, so a null or empty
                            // body reports onSuccess and then onFailed.
                            if (listener != null) {
                                listener.onSuccess();
                            }
                            setVisibility(View.VISIBLE);
                            Glide.with(context).load(list.get(0).Image).into(BannerADView.this);
                            setOnClickListener(new OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    // Reads the first entry's Link at tap time from the list
                                    // captured with the response.
                                    Uri uri = Uri.parse(list.get(0).Link);
                                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                                    context.startActivity(intent);
                                }
                            });
                    } catch (Exception e) {
                        if (listener != null) {
                            listener.onFailed();
                        }
                        Logger.INSTANCE.print(getClass().getSimpleName(), "Exception getBannerADData ", e.getMessage());
                        setVisibility(View.GONE);
                    }
                }

                @Override
                public void onFailure(Call<List<BannerAd>> call, Throwable t) {
                    if (listener != null) {
                        listener.onFailed();
                    }
                    setVisibility(View.GONE);
                    Logger.INSTANCE.print(getClass().getSimpleName(), "onFailure getBannerADData ", t.getMessage());
                }
            });
        } catch (Exception e) {
            if (listener != null) {
                listener.onFailed();
            }
            Logger.INSTANCE.print(getClass().getSimpleName(), "Exception getBannerADData ", e.getMessage());
        }

    }

    public interface OnSuccessListener {
        void onSuccess();
        void onFailed();
    }

    /**
     * Holds a single listener; a later call replaces the earlier one.
     */
    public void setOnSuccessListener(OnSuccessListener listener) {
        this.listener = listener;
    }
}
