/*
 * Pairs each foreign-program sort category with a numeric id and a Korean display label, both read
 * back through getters.
 */
package com.zalraren.downloadapp.view.vodTab;

public enum ForeignSortEnum {
    FOREIGN_CATE_JAPAN(32, "일본"),
    FOREIGN_CATE_CHINA(33, "중국"),
    FOREIGN_CATE_ETC(40, "애니메이션");

    /**
     * The ids are not consecutive (32, 33, 40), so ordinal() cannot stand in for this value.
     */
    private final int mSortId;
    private final String mSortValue;

    ForeignSortEnum(int mSortId, String mSortValue) {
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
