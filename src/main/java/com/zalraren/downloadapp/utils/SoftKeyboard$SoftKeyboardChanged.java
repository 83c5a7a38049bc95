package com.zalraren.downloadapp.utils;

/**
 * Keyboard show and hide callbacks; neither one passes any arguments.
 */
public interface SoftKeyboard$SoftKeyboardChanged
{
    void onSoftKeyboardShow();
    void onSoftKeyboardHide();
}
