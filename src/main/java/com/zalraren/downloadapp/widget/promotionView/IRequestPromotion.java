package com.zalraren.downloadapp.widget.promotionView;

import com.zalraren.downloadapp.kots.network.vo.wiz.WizVo;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * Promotion banners. Like the other event lists, each takes the platform type, the number of
 * banners (0 for all) and whether the order is random ("Y"/"N").
 */
public interface IRequestPromotion {

    @GET("App/V2/Event/Original")
    Call<List<WizVo>> requestOriginalPromotionBanner(@Query("type") String type, @Query("top") int top, @Query("randomYN") String randomYN);

    @GET("App/V2/Event/Promotion")
    Call<List<WizVo>> requestEventPromotionBanner(@Query("type") String type, @Query("top") int top, @Query("randomYN") String randomYN);

    @GET("App/V2/Event/Live")
    Call<List<WizVo>> requestLivePromotionBanner(@Query("type") String type, @Query("top") int top, @Query("randomYN") String randomYN);
}
