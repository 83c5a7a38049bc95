/*
 * Callback receiving the selected view together with its position.
 */
package com.zalraren.downloadapp.utils.recycler;

import android.view.View;

public interface OnViewSelectedListener {
    void onSelected(View view, int position);
}
