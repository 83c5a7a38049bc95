package com.zalraren.downloadapp.widget.videoPlayer.ad.midroll;

/**
 * Hls m3u8 Mid-Roll 광고 Tag {EXT-X-TIMESTAMP}
 * 광고 삽입 기준 시간, 프로그램 ID, 광고 정보 등
 */
public class MidRollInfo {
    public String startTime;
    public String stopTime;
    public String programId;
    public String sectionType;
    public String section;
    public String currentOnAirUrl;
    public String programName;
    public String mediaTime;                //startTime이 음수일 때 필요(-값을 보낸다)
    public boolean isShow;                  //startTime 표시한 것인지 아닌지

    /**
     * -1 marks that the matching time has not been converted yet.
     */
    public long startTimeMS = -1L;      //startTime을 millisec로 변환한 long
    public long stopTimMS = -1L;       //stopTime을 millisec로 변환한 long
    public long mediaTimeMS = -1L;      //mediaTime을 millisec로 변환한 long
    /**
     * In microseconds, unlike the millisecond fields above.
     */
    public long startTimeUs;      //광고 팝업 삽입시 대기 시간 (Microsecond)
    public long delay = -1L;

}
