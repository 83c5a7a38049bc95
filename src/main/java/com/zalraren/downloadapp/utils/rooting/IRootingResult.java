/*
 * Callback reporting whether the device was detected as rooted.
 */
package com.zalraren.downloadapp.utils.rooting;

public interface IRootingResult{
    void onRootingPhone();
    void onNotRootingPhone();
}
