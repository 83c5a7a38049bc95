/*
 * Shows a message in an empty-state view whose layout is inflated and attached to this FrameLayout
 * by view binding at construction.
 */
package com.zalraren.downloadapp.kots.widget.emptyView

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import app.databinding.ViewEmptyBinding
import app.resources.ColorResources

class EmptyView(
    context: Context,
    attrs: AttributeSet?
) : FrameLayout(context, attrs) {
    private val binding = ViewEmptyBinding.inflate(LayoutInflater.from(context), this, true)

    fun setEmptyText(emptyText: String) {
        binding.tvEmptyText.text = emptyText
    }

    fun setTextAttrs(textPadding: Int) {
        binding.tvEmptyText.apply {
            // Only top padding is applied; left, right and bottom are reset to zero, replacing any
            // padding from the layout.
            setPadding(0,textPadding,0,0)
            setTextColor(ContextCompat.getColor(context,ColorResources.text_program_description))
        }
    }
}
