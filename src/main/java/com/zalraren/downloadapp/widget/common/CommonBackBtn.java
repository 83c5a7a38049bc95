/*
 * Compound back-button view that inflates a layout holding a back button, a back image and a title
 * text into itself. It then applies two styled attributes, a title string and a back-visibility
 * flag. The constructor must run initView before applyAttributes, because setTypeArray writes into
 * views that inflation creates. A click listener is attached to the back image alone, and setTitle
 * can replace the title text at any time.
 */
package com.zalraren.downloadapp.widget.common;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.zalraren.downloadapp.AppStyleable;
import com.zalraren.downloadapp.R;

public class CommonBackBtn extends LinearLayout {

    private TextView titleView;
    private ImageView backImage;
    private ImageButton backButton;
    private String title;
    /**
     * Stays true when no attributes are given, since applyAttributes does nothing for a null
     * AttributeSet.
     */
    private boolean backVisible = true;


    public CommonBackBtn(Context context) {
        this(context, null);
    }


    public CommonBackBtn(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
        applyAttributes(attrs);
    }

    private void applyAttributes(AttributeSet attributeSet) {
        if (attributeSet != null) {
            // The TypedArray is recycled right after setTypeArray reads it, so no reference to it
            // may outlive that call.
            TypedArray ta = getContext().obtainStyledAttributes(attributeSet, AppStyleable.CommonBackBtnViewTemplate);
            setTypeArray(ta);
            ta.recycle();
        }
    }

    private void initView() {

        View v = LayoutInflater.from(getContext()).inflate(R.layout.widget_backbtn, this);
        backButton = v.findViewById(R.id.newsImageBtn);
        backImage = v.findViewById(R.id.iv_back);
        titleView = v.findViewById(R.id.tv_back_title);
    }

    private void setTypeArray(TypedArray typedArray) {

        // Index 1 is the title and index 0 the visibility flag, by position in
        // AppStyleable.CommonBackBtnViewTemplate; reordering that array changes which attribute
        // each read gets.
        title = typedArray.getString(1);
        backVisible = typedArray.getBoolean(0, true); // 기본값으로 true

        // INVISIBLE rather than GONE keeps the image's space in the layout, so the title does not
        // shift.
        if (!backVisible) backImage.setVisibility(INVISIBLE);

        // Without a title the method returns here, after backVisible has been applied.
        if(title == null)
            return;

        titleView.setText(title);
    }

    @Override
    public void setOnClickListener(final OnClickListener listener) {
        // The listener goes on backImage, not on this layout, so only taps that the back image
        // receives reach it.
        backImage.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClick(v);
            }
        });
    }

    public void setTitle(String message) {
        titleView.setText(message);
    }


}
