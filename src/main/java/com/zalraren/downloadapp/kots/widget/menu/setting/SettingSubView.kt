/*
 * A settings row widget that inflates its own layout through data binding, fills a title and a
 * content text view from XML attributes, and relays its embedded switch's checked changes to a
 * listener the caller registers. At construction it inflates, reads the attributes, then (when
 * attributes are present) attaches the forwarding listener to the switch. Callers then give the
 * switch an id and a listener, and may set its starting state.
 */
package com.zalraren.downloadapp.kots.widget.menu.setting

import android.content.Context
import android.content.res.TypedArray
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.CompoundButton
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingUtil
import app.databinding.SettingSubViewBinding
import app.resources.LayoutIds
import app.resources.StyleableResIds

class SettingSubView(
    context: Context,
    attributeSet: AttributeSet?
) :
    ConstraintLayout(context, attributeSet) {

    /**
     * Assigned in init, so it is ready once the constructor returns.
     */
    lateinit var binding: SettingSubViewBinding
    private var  titleText: String?  = null
    private var contentText: String? = null
    /**
     * Kept apart from the switch so callers can swap it without re-registering on the switch.
     */
    private var checkedListener: CompoundButton.OnCheckedChangeListener? = null

    // Forwards switch changes to the listener given in setOnCheckedChangeListener
    private val switchListener = CompoundButton.OnCheckedChangeListener { buttonView, isChecked ->
        this@SettingSubView.onCheckedChanged(buttonView, isChecked)
    }

    init {
        // Attaching to this layout adds the inflated root as its child.
        binding = DataBindingUtil.inflate(LayoutInflater.from(context), LayoutIds.view_setting_sub, this, true)
        if(attributeSet != null) {
            context.obtainStyledAttributes(attributeSet , StyleableResIds.SettingSubViewTemplate).apply {
                setTypeArray(this)
                binding.switchSetting.setOnCheckedChangeListener(switchListener)
                // The TypedArray must not be read after recycle, so both strings are copied out
                // first.
                recycle()
            }
        }
    }

    /**
     * With no listener registered, the change is dropped.
     */
    private fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        checkedListener?.onCheckedChanged(buttonView, isChecked)
    }

    /**
     * The texts are applied only when both attributes are given. Any exception is printed and
     * swallowed, so construction continues.
     */
    private fun setTypeArray(ta : TypedArray) {
        try {
            titleText = ta.getString(StyleableResIds.SettingSubViewTemplate_setting_title_text)
            contentText = ta.getString(StyleableResIds.SettingSubViewTemplate_setting_content_text)
            if(titleText != null && contentText != null) {
                if (titleText != null && contentText != null) {
                    binding.tvSettingTitle.text = titleText!!
                    binding.tvSettingContent.text = contentText!!
                }
            }
            // No-op listener; the forwarding listener is attached afterwards in init
            binding.switchSetting.setOnCheckedChangeListener { _, _ ->  }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Setting the state fires the switch's listener when the value changes, which reaches
     * checkedListener if one is registered.
     */
    fun initializeSwitch(switchToggle: Boolean) {
        binding.switchSetting.isChecked = switchToggle
    }

    /**
     * This overwrites the switch's id, so if setOnClickListener is also called, the last id wins.
     */
    fun setOnCheckedChangeListener(id :Int, onCheckedChangeListener: CompoundButton.OnCheckedChangeListener?) {
        binding.switchSetting.id = id
        checkedListener = onCheckedChangeListener
    }

    /**
     * The click listener goes on the switch itself, not on this layout.
     */
    fun setOnClickListener(id: Int, onClickListener: View.OnClickListener) {
        binding.switchSetting.id = id
        binding.switchSetting.setOnClickListener(onClickListener)
    }
}
