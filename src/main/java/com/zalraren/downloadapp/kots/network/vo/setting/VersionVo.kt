/*
 * Holds a Gson-mapped version record with a forced-update flag and a URL, and compares its dotted
 * version string numerically against an app version string through compareTo.
 */
package com.zalraren.downloadapp.kots.network.vo.setting

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Parcelize
data class VersionVo(
    @SerializedName("IsCoercionUpdate")
    var isCoercionUpdate: Boolean,

    @SerializedName("Version")
    var version: String?,

    @SerializedName("URL")
    var url: String?
) : Parcelable, Comparable<String> {

    /**
     * Compares dot-separated parts as integers, padding the shorter side with 0, so "1.2" against
     * "1.2.1" returns -1 and "10" against "9" returns 1; a null version returns 0.
     */
    override fun compareTo(appVersion: String): Int {
        val version = version ?: return 0

        val splitVersion = version.split(".")
        val splitAppVersion = appVersion.split(".")
        val length = Math.max(splitVersion.size, splitAppVersion.size)

        for (i in 0 until length) {
            // A non-numeric part makes Integer.parseInt throw NumberFormatException.
            val versionValue = if (i < splitVersion.size) Integer.parseInt(splitVersion[i]) else 0
            val appVersionValue =
                if (i < splitAppVersion.size) Integer.parseInt(splitAppVersion[i]) else 0

            // Major, Minor, Patch 중 하나라도 다른경우 바로 리턴
            if (versionValue > appVersionValue) return 1
            if (versionValue < appVersionValue) return -1
        }

        // 모두 동일하다면 같은 버전
        return 0
    }

    /**
     * Another VersionVo must match on all three fields; a String equal to the stored version also
     * counts as equal.
     */
    override fun equals(other: Any?): Boolean {
        return when {
            other is VersionVo -> isCoercionUpdate == other.isCoercionUpdate && version == other.version && url == other.url
            version == null || other == null -> false
            version == other -> true
            other.javaClass != version!!.javaClass -> false
            else -> version!!.compareTo(other.toString()) == 0
        }
    }

    /**
     * Combines the same three fields with the multiplier 31, counting a null field as 0.
     */
    override fun hashCode(): Int {
        var result = isCoercionUpdate.hashCode()
        result = 31 * result + (version?.hashCode() ?: 0)
        result = 31 * result + (url?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "VersionVo(isCoercionUpdate=$isCoercionUpdate, version=$version, url=$url)"
    }
}
