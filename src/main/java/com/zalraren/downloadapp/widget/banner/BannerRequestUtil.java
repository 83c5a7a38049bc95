/*
 * A lazily created singleton that fetches three kinds of promotion banner (clip, intro and live)
 * through the IRequestPromotion Retrofit interface and forwards each result to the listener
 * registered for that kind. Each request method builds a fresh Retrofit instance and enqueues the
 * call asynchronously. The callbacks read the listener field when they fire, so a listener set
 * after the request but before the response still receives it. Clip and live deliver only the
 * first banner, while intro delivers the whole list. A null body produces no callback at all.
 */
package com.zalraren.downloadapp.widget.banner;

import network.RetrofitProvider;

import app.log.Logger;

import com.zalraren.downloadapp.kots.network.vo.wiz.WizVo;
import com.zalraren.downloadapp.widget.promotionView.IRequestPromotion;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class BannerRequestUtil {
    /**
     * Created on the first getInstance call and shared afterwards.
     */
    private static BannerRequestUtil instance;

    /**
     * One listener per banner kind, each replaced by its setter; a null listener makes the
     * matching callbacks do nothing.
     */
    private RequestClipBanner clipBannerListener;
    private RequestIntroBanner introBannerListener;
    private RequestLiveBanner liveBannerListener;

    public static BannerRequestUtil getInstance() {
        if (instance == null) {
            instance = new BannerRequestUtil();
        }
        return instance;
    }

    public void requestClipBanner() {
        RetrofitProvider.INSTANCE.buildRetrofit("https://control.zalraren.com/")
                .create(IRequestPromotion.class)
                .requestOriginalPromotionBanner("android", 0, "Y")
                .enqueue(new Callback<List<WizVo>>() {
                    @Override
                    public void onResponse(Call<List<WizVo>> call, Response<List<WizVo>> response) {
                        ArrayList<WizVo> banners = (ArrayList<WizVo>) response.body();
                        // Retrofit gives a null body for an unsuccessful HTTP status. The callback
                        // then returns without calling either listener method, so the caller hears
                        // neither success nor failure.
                        if (banners == null) {
                            return;
                        }

                        // An empty list is silent for clip banners, unlike live banners, which
                        // report null.
                        if (banners.size() > 0) {
                            if (clipBannerListener != null) {
                                clipBannerListener.onResponse(banners.get(0));
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<List<WizVo>> call, Throwable t) {
                        if (clipBannerListener != null) {
                            // Passes the throwable's message, which can itself be null.
                            clipBannerListener.onFailure(t.getMessage());
                        }
                    }
                });
    }

    public void requestIntroBanner() {
        RetrofitProvider.INSTANCE.buildRetrofit("https://control.zalraren.com/")
                .create(IRequestPromotion.class)
                .requestEventPromotionBanner("android", 0, "N")
                .enqueue(new Callback<List<WizVo>>() {
                    @Override
                    public void onResponse(Call<List<WizVo>> call, Response<List<WizVo>> response) {
                        ArrayList<WizVo> banners = (ArrayList<WizVo>) response.body();
                        if (banners == null) {
                            return;
                        }

                        // Forwards the list as received, including an empty one.
                        if (introBannerListener != null) {
                            introBannerListener.onResponse(banners);
                        }
                    }

                    @Override
                    public void onFailure(Call<List<WizVo>> call, Throwable t) {
                        if (introBannerListener != null) {
                            introBannerListener.onFailure(t.getMessage());
                        }
                    }
                });
    }

    public void requestLiveBanner() {
        Logger.INSTANCE.print(getClass().getSimpleName(), "requestLiveBanner()", "requestLiveBanner");
        RetrofitProvider.INSTANCE.buildRetrofit("https://control.zalraren.com/")
                .create(IRequestPromotion.class)
                .requestLivePromotionBanner("android", 0, "Y")
                .enqueue(new Callback<List<WizVo>>() {
                    @Override
                    public void onResponse(Call<List<WizVo>> call, Response<List<WizVo>> response) {
                        // Logs the raw body before the null check, so a null body shows up in the
                        // log.
                        Logger.INSTANCE.print(getClass().getSimpleName(), "requestLiveBanner()", "onResponse() response.body() " + response.body());
                        ArrayList<WizVo> banners = (ArrayList<WizVo>) response.body();
                        if (banners == null) {
                            return;
                        }

                        if (banners.size() > 0) {
                            if (liveBannerListener != null) {
                                liveBannerListener.onResponse(banners.get(0));
                            }
                        } else if (liveBannerListener != null) {
                            liveBannerListener.onResponse(null);
                        }
                    }

                    @Override
                    public void onFailure(Call<List<WizVo>> call, Throwable t) {
                        Logger.INSTANCE.print(getClass().getSimpleName(), "requestLiveBanner()", "onFailure() t = " + t);
                        if (liveBannerListener != null) {
                            liveBannerListener.onFailure(t.getMessage());
                        }
                    }
                });
    }


    public void setRequestClipBanner(RequestClipBanner clipBanner) {
        this.clipBannerListener = clipBanner;
    }

    public void setRequestIntroBanner(RequestIntroBanner introBanner) {
        this.introBannerListener = introBanner;
    }

    public void setRequestLiveBanner(RequestLiveBanner liveBanner) {
        this.liveBannerListener = liveBanner;
    }

    /**
     * Receives only the first clip banner, or a failure message.
     */
    public interface RequestClipBanner {
        void onResponse(WizVo wiz);

        void onFailure(String msg);
    }

    /**
     * Receives the full intro banner list, possibly empty.
     */
    public interface RequestIntroBanner {
        void onResponse(List<WizVo> wizList);

        void onFailure(String msg);
    }

    /**
     * Receives the first live banner, null when the list is empty, or a failure message.
     */
    public interface RequestLiveBanner {
        void onResponse(WizVo vo);

        void onFailure(String msg);
    }
}
