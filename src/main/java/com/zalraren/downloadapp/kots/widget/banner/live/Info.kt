/*
 * Gson-mapped, parcelable details of a live banner; each property reads a capitalized JSON key and
 * stays null when that key is absent, with a nested Relation.
 */
package com.zalraren.downloadapp.kots.widget.banner.live

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Parcelize
class Info(
    @SerializedName("Program")  var program:String?=null,
    @SerializedName("Title")  var title:String?=null,
    @SerializedName("Desc")  var desc:String?=null,
    @SerializedName("BroadDate") var broadDate:String?=null,
    @SerializedName("Image")  var image:String?=null,
    @SerializedName("Progress") var progress:String?=null,
    @SerializedName("Relation") var relation:Relation?=null


):Parcelable{
}
