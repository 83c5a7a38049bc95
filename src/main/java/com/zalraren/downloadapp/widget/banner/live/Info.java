/*
 * Gson model nested in LiveBannerVo under the Info key; each field is bound to the JSON key in its
 * SerializedName, and all are strings except the nested Relation.
 */
package com.zalraren.downloadapp.widget.banner.live;

import com.google.gson.annotations.SerializedName;

class Info {

    @SerializedName("Title")
    String Title;

    @SerializedName("Desc")
    String Desc;

    @SerializedName("BroadDate")
    String BroadDate;

    @SerializedName("Image")
    String Image;

    @SerializedName("Program")
    String Program;

    @SerializedName("Relation")
    Relation Relation;

    @SerializedName("Progress")
    String Progress;
}
