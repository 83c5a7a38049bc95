/*
 * Serializable holder for a title, schedule code, channel code and talk id. The fields start as
 * empty strings, so an object built with the no-argument constructor never returns null from its
 * getters.
 */
package com.zalraren.downloadapp.widget.onAirView;

import java.io.Serializable;

public class OnAirConfigVo implements Serializable {

    private String title = "";
    private String scheduleCode = "";
    private String chCode = "";

    private String talkId = "";

    public OnAirConfigVo() {}

    public String getChCode() {
        return chCode;
    }

    public String getScheduleCode() {
        return scheduleCode;
    }

    public String getTalkId() {
        return talkId;
    }

    public String getTitle() {
        return title;
    }

    /**
     * Values are stored as given, so nulls passed here replace the empty-string defaults.
     */
    public OnAirConfigVo(String title, String scheduleCode, String chCode, String talkId) {
        this.title = title;
        this.scheduleCode = scheduleCode;
        this.chCode = chCode;
        this.talkId = talkId;
    }
}
