/*
 * A FrameLayout that inflates the view_empty layout into itself as it is built and gives callers
 * access to its tvEmptyText TextView, so they can change the message and its styling. Both
 * constructors go through initViews, so emptyText is set before any setter can be called.
 */
package com.zalraren.downloadapp.widget.emptyView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.zalraren.downloadapp.R;

public class EmptyView extends FrameLayout {

    private TextView emptyText;

    public EmptyView(@NonNull Context context) {
        this(context, null);
    }

    public EmptyView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    private void initViews() {
        // Because this is passed as the root, the layout is attached to this view and the returned
        // view is this FrameLayout, so findViewById searches its new children.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.view_empty, this);
        emptyText = (TextView)view.findViewById(R.id.tvEmptyText);
    }

    public void setEmptyText(String text) {
        emptyText.setText(text);
    }

    /**
     * Replaces all four paddings: top gets the given value in pixels, and left, right and bottom
     * become zero. It also sets the text_program_description color.
     */
    public void setTextAttrs(int top) {
        emptyText.setPadding(0, top, 0, 0);
        emptyText.setTextColor(ContextCompat.getColor(getContext(), R.color.text_program_description));
    }


}
