/*
 * A Gson-mapped user id and user type, read from user_id and usr_type.
 */
package com.zalraren.downloadapp.kots.view.onAir.talk

import com.google.gson.annotations.SerializedName

data class TalkManagerVo(
    @SerializedName("user_id") val userId: String,
    @SerializedName("usr_type") val userType: String
)
