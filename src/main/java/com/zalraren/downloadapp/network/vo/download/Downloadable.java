/*
 * Defines the state a download item exposes as paired getters and setters: notification id, item
 * type, URL, date, name, quality, total and read byte counts, and progress; extending Serializable
 * lets implementations be written as serialized objects.
 */
package com.zalraren.downloadapp.network.vo.download;

import java.io.Serializable;

public interface Downloadable extends Serializable {
    int getNotiId();

    String getItemType();

    String getDownloadUrl();

    long getTotalLength();

    long getReadLength();

    int getProgress();

    String getDownloadDate();

    String getDownloadName();

    void setDownloadDate(String time);

    String getQualuty();

    void setNotiId(int id);

    void setItemType(String type);

    void setDownloadUrl(String url);

    void setTotalLength(long totalLength);

    void setReadLength(long readLength);

    void setProgress(int progress);

    void setQuality(String quality);
}
