package com.zalraren.downloadapp.utils.download;

import retrofit2.Call;
import retrofit2.t.f;
import retrofit2.t.t;

interface PlayerPayCheck {
    /**
     * The query keys go out exactly as written, so "contentId" and "itemid" differ in case. The
     * body is read as a String.
     */
    @f("/Player/CheckPaid")
    Call<String> requestPayCheck(@t("contentId") String contentId, @t("itemid") String itemid);
}
