/*
 * Text view that renders a string as HTML through Html.fromHtml with caller-supplied flags.
 */
package com.zalraren.downloadapp.widget.common;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class CommonHtmlTextView extends AppCompatTextView {

    public CommonHtmlTextView(Context context) {
        this(context, null);
    }

    public CommonHtmlTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Each branch ends by showing the fromHtml result of s, except one. When s is longer than two
     * characters and starts with "<<", the first "<" is kept as a literal and only the rest is
     * parsed. For example, "<<b>x</b>" shows "<" followed by a bold x.
     */
    public void setHtmlText(String s, int flags) {
        setText(Html.fromHtml(s, flags));

        if(s.length() > 2) {
            if(s.startsWith("<")) {
                if(String.valueOf(s.charAt(1)).equals("<"))
                    setText(TextUtils.concat("<", Html.fromHtml(s.substring(1), flags)));
                else
                    setText(Html.fromHtml(s, flags));
            } else {
                setText(Html.fromHtml(s, flags));
            }
        }
        else
            setText(Html.fromHtml(s, flags));
    }
}
