/*
 * Inflates the news back-button layout into this LinearLayout and exposes its image view as
 * newsBackBtn.
 */
package com.zalraren.downloadapp.kots.widget.common

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.LinearLayout
import app.resources.LayoutIds
import app.resources.ViewIds

class NewsBackBtn(context: Context?, attrs: AttributeSet?) : LinearLayout(context, attrs) {
    lateinit var newsBackBtn: ImageView

    init {
        LayoutInflater.from(this.context).inflate(LayoutIds.widget_news_backbtn, this).apply {
            // Assigned in init, so the lateinit field is set once construction finishes.
            newsBackBtn = this.findViewById(
                ViewIds.news_back)
        }
    }

}
