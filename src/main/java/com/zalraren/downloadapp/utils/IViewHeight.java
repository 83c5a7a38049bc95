/*
 * Callback that receives a computed height as an int.
 */
package com.zalraren.downloadapp.utils;

public interface IViewHeight {
    void onCalulatedHeight(int h);
}
