package com.zalraren.downloadapp.utils;

public interface ScalableImageView$IViewHeight {
    /**
     * Single callback that delivers an int height value h.
     */
    void onCalulatedHeight(int h);
}
