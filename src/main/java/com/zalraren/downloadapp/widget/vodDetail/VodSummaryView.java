/*
 * Shows a summary block made of a title and an HTML body, inflated into this LinearLayout. The
 * constructor inflates the layout and then reads the title from the XML attributes. Callers push
 * body text later through update. initView has to run before applyAttributes, because setTypeArray
 * writes to titleView.
 */
package com.zalraren.downloadapp.widget.vodDetail;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Html;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import app.resources.StyleableResIds;

import com.zalraren.downloadapp.R;

public class VodSummaryView extends LinearLayout{
    private TextView titleView;
    private TextView contentView;
    private String summaryText;

    public VodSummaryView(Context context) {
        this(context,null);
    }

    public VodSummaryView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
        applyAttributes(attrs);
    }

    private void applyAttributes(AttributeSet attributeSet) {
        if (attributeSet != null) {
            // Only done when XML attributes exist; a view built in code keeps the layout's default
            // title.
            TypedArray a = getContext().obtainStyledAttributes(attributeSet, StyleableResIds.VodSummaryViewTemplate);
            try {
                setTypeArray(a);
            } finally {
                // Recycling in finally returns the TypedArray even if setting the title throws.
                a.recycle();
            }
        }
    }

    private void initView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.view_vod_summary,this);
        titleView = view.findViewById(R.id.tv_summary_title); 
        contentView = view.findViewById(R.id.tv_summary_content);
    }

    private void setTypeArray(TypedArray a) {
        // Index 0 is the first attribute of the styleable array; when it is absent, getString
        // gives null and the title is left untouched.
        summaryText = a.getString(0);
        if(summaryText==null) return;
        titleView.setText(summaryText);
    }
    /**
     * A null argument is ignored and the previous body text stays; any other string is parsed as
     * HTML, so markup such as line breaks is rendered.
     */
    public void update(String content) {
        if(content!=null){
            contentView.setText(Html.fromHtml(content));
        }
    }
}
