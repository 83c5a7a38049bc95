/*
 * Top-level Gson model of a live banner, holding two division strings and the nested Info object.
 */
package com.zalraren.downloadapp.widget.banner.live;

import com.google.gson.annotations.SerializedName;

public class LiveBannerVo {
    @SerializedName("DivisionType")
    String DivisionType;

    @SerializedName("Division")
    String Division;

    @SerializedName("Info")
    Info Info;
}
