package com.zalraren.downloadapp.utils.recycler;

import android.view.View;

/**
 * 자식 아이템이 갱신될 때 사용되는 리스너
 * */
public interface OnChildViewUpdateListener {
    /**
     * Called with the view being refreshed and its adapter position.
     */
    void onUpdateChild(View view, int position);
}
