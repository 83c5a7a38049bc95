/*
 * Formats the current time into several fixed patterns and converts date strings from one pattern
 * to another. Most converters return the input unchanged when parsing fails. Each method builds
 * its own SimpleDateFormat with the default locale and time zone, so no formatter is shared
 * between calls. isVisiblePush compares a yyyy.MM.dd value stored in preferences with the current
 * time.
 */
package com.zalraren.downloadapp.utils;

import ads.util.PrefsStore;

import android.content.Context;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class TimeUtils {
    private static TimeUtils instance;

    /**
     * Creates the shared instance on first use. The class holds no other state, so every method
     * behaves the same on any instance.
     */
    public static TimeUtils getTimeUtils() {
        if (instance == null) {
            instance = new TimeUtils();
        }
        return instance;
    }

    public String getTimestamp() {
        Date today = new Date();
        // Year through millisecond as seventeen digits with no separators, so the strings sort in
        // time order.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmmssSSS");
        String timestamp = dateFormat.format(today);

        return timestamp;
    }


    // 현재 날짜를 'MM.dd' 형태로 가져오기
    public String getTime_MMdd() {
        Date today = new Date();
        SimpleDateFormat dateFormat = new SimpleDateFormat("MM.dd");
        String simpleDate = dateFormat.format(today);

        return simpleDate;
    }

    // 현재 시각을 yyyyMMddHHmmss 형태로 가져오기
    public String getTime_yyyyMMddHHmm() {
        Date today = new Date();
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
        String simpleDate = dateFormat.format(today);

        return simpleDate;
    }

    // 현재 날짜를 yyyyMMdd 형태로 가져오기
    public String getCurrentAvailDate() {
        Date today = new Date();
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd");
        String simpleDate = dateFormat.format(today);

        return simpleDate;
    }

    // 현재 날짜를 yyyy.MM.dd 형태로 가져오기
    public String getCurrentDate() {
        Date today = new Date();
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy.MM.dd");
        String simpleDate = dateFormat.format(today);

        return simpleDate;
    }

    /**
     * Returns true when PUSH_ALERT is empty, is not a valid yyyy.MM.dd date, or is 30 days or more
     * ago; false within 30 days of that date.
     */
    public boolean isVisiblePush(Context context) {
        try {
            Date today = new Date();
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy.MM.dd");

            String closingDate = PrefsStore.INSTANCE.getStringFromSharedPref(context, "PUSH_ALERT");
            if (closingDate.equals("")) {
                return true;
            }

            Date date = simpleDateFormat.parse(closingDate);

            // Thirty days in milliseconds is 2,592,000,000, which is larger than
            // Integer.MAX_VALUE, so the leading L keeps the arithmetic in long.
            long month = 1000L * 60 * 60 * 24 * 30;
            // The parsed date is local midnight, so the result turns true at exactly midnight plus
            // 30 fixed days of milliseconds.
            return !today.before(new Date(date.getTime() + month));
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return true;
    }

    /**
     * Parses MM.dd HH:mm and keeps only MM.dd, so "12.31 23:59" becomes "12.31". Any exception,
     * including one from null input, returns the input as given.
     */
    public String makeTalkItemTime(String date) {
        String _date = date;

        try {
            SimpleDateFormat simpleDateFormat1 = new SimpleDateFormat("MM.dd HH:mm");
            Date tempDate1 = simpleDateFormat1.parse(date);

            SimpleDateFormat simpleDateFormat2 = new SimpleDateFormat("MM.dd");
            _date = simpleDateFormat2.format(tempDate1);
        } catch (Exception e) {
        }

        return _date;
    }

    // yyyyMMdd 날짜를 'M.d (E)' 형태로 변환
    public String makeScheduleDate(String date) {
        String scheduleDate = date;

        try {
            SimpleDateFormat simpleDateFormat1 = new SimpleDateFormat("yyyyMMdd");
            Date tempDate1 = simpleDateFormat1.parse(date);

            // The month and day lose leading zeros, so 0105 in the input becomes 1.5, followed by
            // the weekday name in the default locale. Only ParseException is caught, and
            // unparsable text comes back unchanged.
            SimpleDateFormat simpleDateFormat2 = new SimpleDateFormat("M.d (E)");
            scheduleDate = simpleDateFormat2.format(tempDate1);

        } catch (ParseException e) {
            e.printStackTrace();
        }

        return scheduleDate;
    }

    // HHmm 시각을 HH:mm 형태로 변환
    public String makeScheduleStartTime(String date) {
        // Null gives an empty string, "0930" becomes "09:30", and text that fails to parse is
        // returned as is.
        if (date == null) {
            return "";
        }
        String scheduleStartTime = date;

        try {
            SimpleDateFormat simpleDateFormat1 = new SimpleDateFormat("HHmm");
            Date tempDate1 = simpleDateFormat1.parse(date);

            SimpleDateFormat simpleDateFormat2 = new SimpleDateFormat("HH:mm");
            scheduleStartTime = simpleDateFormat2.format(tempDate1);

        } catch (ParseException e) {
            e.printStackTrace();
        }

        return scheduleStartTime;
    }

    // 날짜를 yyyy-MM-dd 형태로 변환
    public String makeSearchResultDate(String date, boolean isMedia) {
        String scheduleDate = date;

        try {
            SimpleDateFormat simpleDateFormat1;
            // Media dates arrive as fourteen digits and others as yyyy/MM/dd HH:mm:ss. Both become
            // yyyy-MM-dd, and the time part is dropped.
            if(isMedia) {
                simpleDateFormat1 = new SimpleDateFormat("yyyyMMddHHmmss");
            }else {
                simpleDateFormat1 = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
            }
            Date tempDate1 = simpleDateFormat1.parse(date);

            SimpleDateFormat simpleDateFormat2 = new SimpleDateFormat("yyyy-MM-dd");
            scheduleDate = simpleDateFormat2.format(tempDate1);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return scheduleDate;
    }

    public String downloadDateConvert(String dateString) {
        try {
            // The prefix 다운로드일 is five characters, so substring(5) leaves the yyyy-MM-dd part.
            // That part is reformatted as yyyyMMddHHmmss with time 000000. Other strings, null,
            // and text that fails to parse are returned unchanged.
            if (dateString != null && dateString.startsWith("다운로드일")) {
                String startDate = dateString.substring(5);
                String yearDate = "yyyy-MM-dd";
                SimpleDateFormat yyFormat = new SimpleDateFormat(yearDate);
                Date cDate = yyFormat.parse(startDate);

                String myDate = "yyyyMMddHHmmss";
                SimpleDateFormat sdf = new SimpleDateFormat(myDate);
                dateString = sdf.format(cDate);
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return dateString;
    }
}
