/*
 * Gson model nested in Info under the Relation key. Every field is a string bound to the JSON key
 * in its SerializedName, and because the class is package-private only code in this package can
 * use it.
 */
package com.zalraren.downloadapp.widget.banner.live;

import com.google.gson.annotations.SerializedName;

class Relation {

    @SerializedName("LinkType")
    String LinkType;

    @SerializedName("LinkURL")
    String LinkURL;

    @SerializedName("ActionType")
    String ActionType;

    @SerializedName("Keyword")
    String Keyword;

    @SerializedName("TalkID")
    String TalkID;

    @SerializedName("BID")
    String BID;

    @SerializedName("ContentNumber")
    String ContentNumber;

    @SerializedName("ContentImage")
    String ContentImage;

    @SerializedName("ScheduleCode")
    String ScheduleCode;

    @SerializedName("NoticeMsg")
    String NoticeMsg;

}
