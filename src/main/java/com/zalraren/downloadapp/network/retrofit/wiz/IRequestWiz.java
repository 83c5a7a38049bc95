/*
 * Declares Retrofit GET endpoints for settings, image and event lists, single or listed visibility
 * flags, a show-time value and an ad configuration. Paths are relative to the base URL of
 * whichever Retrofit instance creates this interface, and two nested types are filled by Gson from
 * the JSON keys.
 */
package com.zalraren.downloadapp.network.retrofit.wiz;

import com.google.gson.annotations.SerializedName;
import com.zalraren.downloadapp.kots.network.vo.setting.AdConfigVo;
import com.zalraren.downloadapp.kots.network.vo.setting.VersionVo;
import com.zalraren.downloadapp.kots.network.vo.wiz.WizVo;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface IRequestWiz {
	/**
	 * Gson fills these fields from the keys Title, ChCode and IsHide. A missing key leaves the
	 * Java default: null, 0 or false.
	 */
	class HideChannelVo {
		@SerializedName("Title")
		String title;

		@SerializedName("ChCode")
		int chCode;

		@SerializedName("IsHide")
		boolean hide;

		public int getChCode() {
			return chCode;
		}

		public String getTitle() {
			return title;
		}

		public boolean isHide() {
			return hide;
		}
	}

	/**
	 * A response without MidrollShowTime leaves this at 0.
	 */
	class MidrollShowTimeVo {
		@SerializedName("MidrollShowTime")
		int midrollShowTime;

		public int getMidrollShowTime() {
			return midrollShowTime;
		}
	}

	@GET("MBCApp/V3/Setting/UpdateVersion")
	Call<VersionVo> requestAndroidVersion(@Query("type") String type);

	/**
	 * Each argument becomes a query parameter: requestLoadingImg("a", 5, "Y") sends
	 * ?type=a&top=5&randomYN=Y.
	 */
	@GET("App/V2/Image/Loading")
	Call<List<WizVo>> requestLoadingImg(@Query("type") String param, @Query("top") int pageSize, @Query("randomYN") String random);

	@GET("App/V2/Event/Menu")
	Call<List<WizVo>> requestEventMenu(@Query("type") String param, @Query("top") int pageSize, @Query("randomYN") String random);

	@GET("App/V2/Live/CH24")
	Call<HideChannelVo> requestHideCh24();

	@GET("App/V2/VOD/HomeIcon")
	Call<HideChannelVo> requestHideHomeIcon();

	@GET("App/V2/VOD/Movie")
	Call<HideChannelVo> requestHideSeries();

	/**
	 * This one expects a JSON array, unlike the three single-object visibility requests above.
	 */
	@GET("App/V2/ONAir/Talk")
	Call<List<HideChannelVo>> requestTalkHideList();

	@GET("App/V2/MidrollShowTime")
	Call<MidrollShowTimeVo> requestMidrollCountDisplayShowTime();

	@GET("mbcapp/setting/aos/ads")
	Call<AdConfigVo> requestAdConfig();
}
