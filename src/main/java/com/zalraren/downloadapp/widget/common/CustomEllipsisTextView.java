/*
 * Shows HTML text in a TextView, clamped to three lines, with an icon beside it. After each text
 * change it shows the open icon only if the text needs more than three lines. A tap anywhere on
 * the layout switches between the three-line and unlimited states and swaps the icon to match.
 */
package com.zalraren.downloadapp.widget.common;

import android.content.Context;
import android.os.Build;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.zalraren.downloadapp.R;

public class CustomEllipsisTextView extends ConstraintLayout implements View.OnClickListener {

    /**
     * Copy of the limit last given to ellipsisText, where Integer.MAX_VALUE means expanded;
     * onClick reads it to choose the next state, so every setMaxLines call is paired with an
     * assignment here.
     */
    private int maxLines = Integer.MAX_VALUE;

    private TextView ellipsisText;
    private ImageView expandIcon;

    private Context context;

    public CustomEllipsisTextView(Context context) {
        this(context, null);
    }

    public CustomEllipsisTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView(context);
    }

    private void initView(Context context) {
        // The whole layout is the tap target, so touches on the text or the icon reach onClick.
        setOnClickListener(this);

        View v = LayoutInflater.from(context).inflate(R.layout.view_ellipsis_text, this);

        ellipsisText = (TextView) v.findViewById(R.id.tv_ellipsis);
        expandIcon = (ImageView) v.findViewById(R.id.iv_ellipsis);

        ellipsisText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Deferred to the message queue so getLineCount is read after the new text has
                // been laid out rather than against the old layout.
                post(new Runnable() {
                    @Override
                    public void run() {
                        // Below API 17 the icon's visibility is left as it was, but the three-line
                        // clamp below still runs.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {

                            // More than three lines means text is cut off, so the open icon is
                            // offered; INVISIBLE hides the icon but keeps its space in the layout.
                            if (ellipsisText.getLineCount() > 3) {

                                expandIcon.setVisibility(View.VISIBLE);
                                expandIcon.setImageDrawable(getResources().getDrawable(R.drawable.btn_open));
                            } else {
                                expandIcon.setVisibility(View.INVISIBLE);
                            }
                        }
                        // Every text change collapses back to three lines, even if the previous
                        // text had been expanded.
                        ellipsisText.setMaxLines(3);
                        maxLines = 3;
                    }
                });
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    private int getMyMaxLines() {
        return this.maxLines;
    }

    @Override
    public void onClick(View v) {
        // Expanded goes to three lines with the open icon, and anything else goes to unlimited
        // with the close icon; the icon is made visible in both branches, even when the text fits
        // in three lines.
        if (getMyMaxLines() == Integer.MAX_VALUE) {
            ellipsisText.setMaxLines(3);
            maxLines = 3;
            expandIcon.setVisibility(View.VISIBLE);
            expandIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.btn_open));
        } else {
            expandIcon.setVisibility(View.VISIBLE);
            expandIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.btn_close));
            ellipsisText.setMaxLines(Integer.MAX_VALUE);
            maxLines = Integer.MAX_VALUE;
        }
    }


    /**
     * Setting the parsed text fires the watcher above, which re-clamps the text and updates the
     * icon.
     */
    public void setText(String html) {
        ellipsisText.setText(Html.fromHtml(html));
    }

}
