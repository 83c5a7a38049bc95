/*
 * Compound view that inflates a news back-button layout into itself and exposes its image button
 * and back image through getters, leaving click handling and visibility to callers.
 */
package com.zalraren.downloadapp.widget.common;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.zalraren.downloadapp.R;

public class NewsBackBtn extends LinearLayout {

    private ImageButton newsButton;
    private ImageView newsBackImage;


    public ImageButton getNewsBtn(){
        return this.newsButton;
    }
    public ImageView getNews_back(){
        return this.newsBackImage;
    }


    public NewsBackBtn(Context context) {
        this(context, null);
    }

    /**
     * Unlike CommonBackBtn, it reads no styled attributes; attrs only reaches the LinearLayout
     * constructor.
     */
    public NewsBackBtn(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }
    private void initView() {


        // Inflating with this view as root attaches the layout as its children, so v is this view
        // and the lookups below search those new children.
        View v = LayoutInflater.from(getContext()).inflate(R.layout.widget_news_backbtn, this);

        newsButton = v.findViewById(R.id.newsImageBtn);
        newsBackImage = v.findViewById(R.id.news_back);


    }


}
