/*
 * Holds one icon entry from ad XML: the program attribute plus click-through and click-tracking
 * URLs taken from children of an IconClicks element. Fields are package-private so the TikXml
 * adapter in this package sets and reads them directly.
 */
package com.zalraren.downloadapp.widget.videoPlayer.ad;

import com.tickaroo.tikxml.annotation.Attribute;
import com.tickaroo.tikxml.annotation.Path;
import com.tickaroo.tikxml.annotation.PropertyElement;
import com.tickaroo.tikxml.annotation.Xml;

@Xml
public class IconVo {

    /**
     * 광곡 구분자
     */
    @Attribute
    String program;

    /**
     * 광고 클릭 시 이동할 주소
     */
    @Path("IconClicks")
    @PropertyElement(name = "IconClickThrough")
    String targetURL;

    /**
     * 아이콘 클릭 추적 URL
     */
    @Path("IconClicks")
    @PropertyElement(name = "IconClickTracking")
    String trackingURL;


    public String getProgram() {
        return program;
    }

    public String getTargetURL() {
        return targetURL;
    }

    public String getTrackingURL() {
        return trackingURL;
    }
}
