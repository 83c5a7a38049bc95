/*
 * A text view that sets its own text to a company-info string resource and, when tapped, opens a
 * second string resource as a URI through an ACTION_VIEW intent.
 */
package com.zalraren.downloadapp.widget.textView;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import com.zalraren.downloadapp.R;

public class CompanyInfoView extends AppCompatTextView {
    /**
     * Kept so the click listener can read resources and start the activity after construction.
     */
    private final Context context;

    public CompanyInfoView(Context context) {
        this(context, null);
    }
    /**
     * Both constructors end here, so initView runs however the view is created.
     */
    public CompanyInfoView(Context context, AttributeSet attrs){
        super(context, attrs);
        this.context = context;
        initView();
    }

    private void initView() {
        this.setText(context.getResources().getString(R.string.text_company_info));
        this.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(context.getResources().getString(R.string.text_company_address))));
            }
        });
    }

    /**
     * Adds nothing to super, so callers can still replace the text set in initView.
     */
    @Override
    public void setText(CharSequence text, BufferType type) {
        super.setText(text, type);
    }
}
