/*
 * Holds a login response parsed by Gson, whose SerializedName keys map the server's capitalized
 * JSON fields onto properties, while Parcelize lets the result and its nested records travel
 * through a Parcel.
 */
package com.zalraren.downloadapp.kots.network.vo.login

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Parcelize
data class NewLoginResultVo(
    @SerializedName("State") val state: String,
    @SerializedName("ReturnMsg") val message: String,

    // 버튼리스트는 리스트형식으로
    @SerializedName("ButtonList") val buttonList: List<ButtonInfo>,

    @SerializedName("UserInfo") val userInfo: UserInfo
) : Parcelable {

    /**
     * Nested types must be Parcelable themselves so the outer class can write its button list.
     */
    @Parcelize
    data class ButtonInfo(
        @SerializedName("Title") val title: String,
        @SerializedName("ClickAction") val action: String,
        @SerializedName("ActionURL") val url: String
    ) : Parcelable

    /**
     * UserInfo is Parcelable for the same reason, since the outer class holds it as a field.
     */
    @Parcelize
    data class UserInfo(
        @SerializedName("UserID") val userId: String,
        @SerializedName("UserName") val userName: String,
        @SerializedName("UNO") val userNo: String,
        @SerializedName("IMBCCookie") val IMBCCookie: String
    ) : Parcelable
}
