/*
 * Builds a back-button header by inflating a layout into this LinearLayout, then applies an
 * optional title and an enable flag read from XML attributes during construction. Both child views
 * are found as property initializers, which run before init, so readAttributes can already write
 * to them. Callers set click handling and change the title afterwards.
 */
package com.zalraren.downloadapp.kots.widget.common

import android.content.Context
import android.content.res.TypedArray
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import app.resources.LayoutIds
import app.resources.StyleableResIds
import app.resources.ViewIds

class CommonBackBtn(context: Context?, attrs: AttributeSet?) : LinearLayout(context, attrs) {
    /**
     * Inflating with this as the root attaches the layout's children here, so the findViewById for
     * titleView below searches that tree; !! throws if an id is absent.
     */
    private val backButton: ImageView =
        LayoutInflater.from(context).inflate(LayoutIds.widget_backbtn, this).findViewById<ImageView>(
            ViewIds.iv_back)!!
    private val titleView: TextView = findViewById<TextView>(ViewIds.tv_back_title)!!

    private var backTitle: String? = null
    private var enabled: Boolean = true

    init {
        readAttributes(attrs)
    }

    private fun readAttributes(attrs: AttributeSet?) {
        // Without attributes, the title keeps the layout's own text and the button stays visible.
        attrs ?: return
        context.obtainStyledAttributes(attrs, StyleableResIds.CommonBackBtnViewTemplate).apply {
            setTypeArray(this)
            // The values are already copied into fields, so the TypedArray can be recycled
            // immediately.
            recycle()
        }
    }

    private fun setTypeArray(typeArray: TypedArray) {
        backTitle =
            typeArray.getString(StyleableResIds.CommonBackBtnViewTemplate_common_back_title)
        enabled =
            typeArray.getBoolean(StyleableResIds.CommonBackBtnViewTemplate_common_back_enable_btn, true)

        backTitle?.let {
            titleView.text = it
        }
        // INVISIBLE keeps its space, so the title does not shift.
        if (!enabled) {
            backButton.visibility = View.INVISIBLE
        }
    }


    fun setButtonClickListener(listener: OnClickListener) {
        backButton.setOnClickListener(listener)
    }

    fun setTitle(title: String) {
        titleView.text = title
    }
}
