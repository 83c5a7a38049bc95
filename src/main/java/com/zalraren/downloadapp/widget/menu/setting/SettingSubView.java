/*
 * Settings row with a title, a description and a switch. The two texts come from XML attributes.
 * The switch's initial state, its id and its listeners are supplied by the host through the public
 * methods.
 */
package com.zalraren.downloadapp.widget.menu.setting;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.Switch;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.zalraren.downloadapp.AppStyleable;
import com.zalraren.downloadapp.R;

public class SettingSubView extends ConstraintLayout {

    private TextView titleView;
    private TextView contentView;
    private Switch switchView;

    private String title;
    private String content;

    public SettingSubView(Context context){
        this(context,null);
    }

    public SettingSubView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Views must exist before the attributes are read, because setTypeArray writes into
        // titleView and contentView.
        initViews(context);
        initAttributes(attrs);
    }

    private void initAttributes(AttributeSet attrs) {
        if (attrs != null) {
            TypedArray typedArray = getContext().obtainStyledAttributes(attrs, AppStyleable.SettingSubViewTemplate);
            setTypeArray(typedArray);
            typedArray.recycle();
        }
    }

    private void initViews(Context context){
        View view = LayoutInflater.from(context).inflate(R.layout.view_setting_sub, this);
        titleView = view.findViewById(R.id.tv_setting_title);
        contentView = view.findViewById(R.id.tv_setting_content);
        switchView = view.findViewById(R.id.switch_setting);
    }

    private void setTypeArray(TypedArray typedArray) {
        try {
            // Index 1 of AppStyleable.SettingSubViewTemplate is the title and index 0 is the
            // content.
            title = typedArray.getString(1);
            content = typedArray.getString(0);

            // Both texts must be present; if either attribute is missing, neither is set and the
            // layout defaults stay.
            if(title != null && content != null) {
                titleView.setText(title);
                contentView.setText(content);
            }
            switchView.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * CompoundButton.setChecked calls the current change listener when the state actually changes.
     * Calling this after attaching a listener therefore fires that listener.
     */
    public void initializeSwitch(boolean isChecked){
        if(switchView != null) {
            switchView.setChecked(isChecked);
        }
    }

    /**
     * Overwrites the switch's id so that one shared listener can tell rows apart through
     * buttonView.getId(). The later of this call and the click variant decides the final id.
     */
    public void setOnCheckedChangeListener(int id, CompoundButton.OnCheckedChangeListener listener){
        if(switchView != null) {
            switchView.setId(id);
            switchView.setOnCheckedChangeListener(listener);
        }
    }
    /**
     * Despite the name, the listener is attached to the switch only, not to the whole row, and the
     * switch id is replaced as well.
     */
    public void setOnClickListener(int id, OnClickListener listener){
        if(switchView != null) {
            switchView.setId(id);
            switchView.setOnClickListener(listener);
        }
    }

}
