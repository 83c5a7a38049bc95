/*
 * Callback pair fired when the soft keyboard is shown or hidden.
 */
package com.zalraren.downloadapp.utils;

public interface SoftKeyboardChanged
{
    void onSoftKeyboardShow();
    void onSoftKeyboardHide();
}
