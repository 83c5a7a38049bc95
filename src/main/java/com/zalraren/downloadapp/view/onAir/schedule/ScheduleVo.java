/*
 * Gson maps each schedule JSON object onto these public fields by their SerializedName keys, and
 * list nests further ScheduleVo entries. ScheduleView passes the nested list of the selected entry
 * to its adapter. The String constructor builds a header entry that carries only a day.
 */
package com.zalraren.downloadapp.view.onAir.schedule;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 방송 편성표 데이터 객체
 */
public class ScheduleVo implements Serializable {
    @SerializedName("Type")
    public String Type;
    @SerializedName("TypeTitle")
    public String TypeTitle;
    @SerializedName("ScheduleCode")
    public String ScheduleCode;
    @SerializedName("MediaCode")
    public String MediaCode;
    @SerializedName("Title")
    public String Title;
    @SerializedName("HomepageURL")
    public String HomepageURL;
    @SerializedName("OnAirImage")
    public String OnAirImage;
    @SerializedName("Photo")
    public String Photo;
    @SerializedName("ScheduleDay")
    public String ScheduleDay;
    @SerializedName("StartTime")
    public String StartTime;
    @SerializedName("EndTime")
    public String EndTime;
    @SerializedName("percentTime")
    public String percentTime;
    @SerializedName("IsOnAirNow")
    public String IsOnAirNow;
    /**
     * Nested entries. For the selected day, ScheduleView passes this list to
     * ScheduleAdapter.initializeItems.
     */
    @SerializedName("list")
    public ArrayList<ScheduleVo> list;

    /**
     * Has no SerializedName and is package-private. It is true only for objects built through the
     * day constructor. Gson-built objects skip constructors and keep false unless the JSON has an
     * isHeader key.
     */
    boolean isHeader = false;

    public ScheduleVo(String day) {
        ScheduleDay = day;
        isHeader = true;
    }

    public String getScheduleDay() {
        return ScheduleDay;
    }

    public void setScheduleDay(String scheduleDay) {
        ScheduleDay = scheduleDay;
    }

    public String getStartTime() {
        return StartTime;
    }

    public void setStartTime(String startTime) {
        StartTime = startTime;
    }

    public String getTitle() {
        return Title;
    }
}
