package com.zalraren.downloadapp.view.vod.model;

/**
 * One program of a VOD list ("List" of the sort answer, VodSortVo). No built code reads its fields.
 */
public class VodItem {
}
