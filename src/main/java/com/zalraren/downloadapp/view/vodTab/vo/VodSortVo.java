/*
 * Pairs a sort request, built from caseNum, value and tabPosition through the constructor, with a
 * paged result. Gson fills the result's totalCount and list from the "TotalCount" and "List" keys.
 */
package com.zalraren.downloadapp.view.vodTab.vo;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.zalraren.downloadapp.view.vod.model.VodItem;

import java.util.ArrayList;

public class VodSortVo implements Parcelable {

    int caseNum;
    String value;
    int tabPosition;

    /**
     * Not set by the constructor. These stay 0 and null until an instance is populated by Gson
     * deserialization.
     */
    @SerializedName("TotalCount")
    int totalCount;
    @SerializedName("List")
    ArrayList<VodItem> list;

    public VodSortVo(int caseNum,String value, int tabPosition) {
        this.caseNum = caseNum;
        this.value = value;
        this.tabPosition = tabPosition;
    }


    public int getCaseNum() {
        return caseNum;
    }

    public ArrayList<VodItem> getList() {
        return list;
    }

    public int getTabPosition() {
        return tabPosition;
    }

    public int getTotalCnt() {
        return totalCount;
    }

    public String getValue() {
        return value;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

    }
}
