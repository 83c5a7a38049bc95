/*
 * Models a search reply as Gson maps it from JSON: one list of ProgramInfo for programs and one
 * for replay media, plus a reported total for each. ProgramInfo carries one result's program and
 * content fields. Several of its getters replace null with a default, and the two picture getters
 * also pass the URL through ContentFormatter's replaceHttpToHttps. Some getters write that default
 * back into the field, so later reads of the field see it too.
 */
package com.zalraren.downloadapp.network.vo.search;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.zalraren.downloadapp.utils.ContentFormatter;

import java.util.List;

public class SearchProgramVo
{

    // 프로그램 리스트
    @SerializedName(value = "nProgramList") List<ProgramInfo> programList;
    // 다시보기 프로그램 리스트
    @SerializedName(value = "nMediaList") List<ProgramInfo> mediaList;
    // 프로그램 검색 총 갯수
    @SerializedName(value = "nProgramTotalCnt") long programTotalCount;
    // 다시보기 검색 총 갯수
    @SerializedName(value = "nMediaListTotalCount") long mediaTotalCount;

    /**
     * Returns the total read from nMediaListTotalCount, not the size of the media list; it stays 0
     * when the key is missing, because Gson then leaves the long at its default.
     */
    public long getMediaTotalCnt()
    {
        return mediaTotalCount;
    }

    public long getTotalCnt()
    {
        return programTotalCount;
    }

    /**
     * Can be null when the reply has no nMediaList key, since Gson then leaves the field unset;
     * getnProgramList behaves the same way.
     */
    public List<ProgramInfo> getnMediaList()
    {
        return mediaList;
    }

    public List<ProgramInfo> getnProgramList()
    {
        return programList;
    }

    /**
     * Holds one search hit; Gson fills each field from the JSON key named in its SerializedName.
     */
    public class ProgramInfo implements Parcelable
    {

        @SerializedName(value = "ProgramCode") String programCode; // 프로그램 코드
        @SerializedName(value = "ProgramTitle") String programTitle; // 프로그램 타이틀
        @SerializedName(value = "SubCategoryName") String subCategoryName; // 프로그램 서브카테고리명
        @SerializedName(value = "Outline") String outline; // 프로그램 개요
        @SerializedName(value = "StartDate") String startDate; // 프로그램 시작일
        @SerializedName(value = "EndDate") String endDate; // 프로그램 종료일
        @SerializedName(value = "BroadDay") String broadDay; // 프로그램 방송요일
        @SerializedName(value = "BroadTime") String broadTime; // 프로그램 방송시간
        @SerializedName(value = "HomepageURL") String homePageUrl; // 프로그램 홈페이지 주소
        @SerializedName(value = "ProgramPicture") String programPicture; // 프로그램 이미지
        @SerializedName(value = "ContentPicture") String contentPicture; // 콘텐츠 이미지(비디오)
        @SerializedName(value = "ContentBroadDate") String contentBroadDate; // 콘텐츠 방영일
        @SerializedName(value = "ContentBroadcastID") String contentBroadcastId; // 콘텐츠 방영아이디
        @SerializedName(value = "ContentNumber") String contentNumber; // 회차
        @SerializedName(value = "ProgramExCode") String programExCode; // 프로그램 extcode
        @SerializedName(value = "EtcInfo") String etcInfo; // 프로그램 제작정보
        @SerializedName(value = "Docid") String docId; //VOD Document Id
        @SerializedName(value = "Date") String date; //컨텐츠 등록일
        @SerializedName(value = "BroadState") String broadState; //방송 상태
        @SerializedName(value = "CategoryCode") String categoryCode; //프로그램 카테고리 구분
        @SerializedName(value = "AdCount") String adCount; //프로그램 광고 카운트


        /**
         * Returns "" when the key was absent; getDate and getProgramExCode follow the same rule,
         * while getters such as getBroadDay return null as it is.
         */
        public String getAdCnt()
        {
            return adCount == null ? "" : adCount;
        }

        public String getBroadDay()
        {
            return broadDay;
        }

        public String getBroadState()
        {
            return broadState;
        }

        public String getBroadTime()
        {
            return broadTime;
        }

        public String getCategoryCode()
        {
            return categoryCode;
        }

        public String getContentBroadDate()
        {
            return contentBroadDate;
        }

        public String getContentBroadcastId()
        {
            return contentBroadcastId;
        }

        public String getContentNumber()
        {
            return contentNumber;
        }

        /**
         * Writes "" back into the field when it is null, then returns the value after
         * ContentFormatter's replaceHttpToHttps; getProgramPicture works the same way.
         */
        public String getContentPicture()
        {
            contentPicture = contentPicture == null ? "" : contentPicture;
            return ContentFormatter.getInstance().replaceHttpToHttps(contentPicture);
        }

        public String getDate()
        {
            return date == null ? "" : date;
        }

        /**
         * Unlike getDate, this stores the empty default into docId, so the field stays non-null
         * after the first call.
         */
        public String getDocId()
        {
            if (docId == null)
            {
                docId = "";
            }
            return docId;
        }

        public String getEndDate()
        {
            return endDate;
        }

        public String getHomePageUrl()
        {
            return homePageUrl;
        }

        public String getOutLine()
        {
            return outline;
        }

        /**
         * Returns the value parsed from the EtcInfo key under a different name.
         */
        public String getProductionInfo()
        {
            return etcInfo;
        }

        public String getProgramCode()
        {
            return programCode;
        }

        public String getProgramExCode()
        {
            return programExCode == null ? "" : programExCode;
        }

        public String getProgramPicture()
        {
            programPicture = programPicture == null ? "" : programPicture;
            return ContentFormatter.getInstance().replaceHttpToHttps(programPicture);
        }

        /**
         * A missing title is replaced by a fixed default label and stored back into programTitle,
         * so later calls return the same label.
         */
        public String getProgramTitle()
        {
            if (programTitle == null)
            {
                programTitle = "MBC TV";
            }
            return programTitle;
        }

        public String getStartDate()
        {
            return startDate;
        }

        public String getSubCategoryName()
        {
            return subCategoryName;
        }

        @Override
        public int describeContents()
        {
            return 0;
        }

        @Override
        public void writeToParcel(final Parcel dest, final int flags)
        {
        }

    }
}
