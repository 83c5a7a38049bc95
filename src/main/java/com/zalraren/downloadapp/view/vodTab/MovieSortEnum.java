/*
 * Holds a single movie sort category, pairing the numeric id 7 with its Korean display label, both
 * read through getters.
 */
package com.zalraren.downloadapp.view.vodTab;

public enum MovieSortEnum {
    MOVID_CATE_TICKET(7, "월정액");

    private final int mSortId;
    private final String mSortValue;

    MovieSortEnum(int mSortId, String mSortValue) {
        this.mSortId = mSortId;
        this.mSortValue = mSortValue;
    }

    public int getmSortId() {
        return mSortId;
    }

    public String getmSortValue() {
        return mSortValue;
    }
}
