/*
 * Drives a single-row RecyclerView header that shows sort, filter and auto-play controls. The
 * constructor flags go to SortViewHolder when the row is created and again on each bind. The
 * binding field keeps the most recently inflated row. Auto-play switch changes then go straight to
 * that row, or wait in a field until one exists.
 */
package com.zalraren.downloadapp.kots.widget.clipListView

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import androidx.recyclerview.widget.RecyclerView
import databinding.ListSortBinding

class ListSortConcatAdapter (
    private var isSequentialReproduction: Boolean,
    private var sortingMethod: Int,
    private var onSortClickListener: OnSortClickListener,
    var mContext: Context,
    private var isFiltered: Boolean,
    private var isAutoPlaySwitch: Boolean,
    private var compoundButtonClickListener: CompoundButton.OnCheckedChangeListener?,
    private var isFreeFilter: Boolean) : RecyclerView.Adapter<SortViewHolder>() {

    interface OnSortClickListener {
        fun onSortClick(v: View?, sortOption: Int, fragmentMode: Int)
    }

    /**
     * Assigned only in onCreateViewHolder, and changeContinuousPlaySwitchVisibility reads it
     * without a check, so that method needs the row to exist first.
     */
    lateinit var binding: ListSortBinding

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SortViewHolder {
        binding = ListSortBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return SortViewHolder(binding, parent.context, onSortClickListener, isAutoPlaySwitch, compoundButtonClickListener, isFreeFilter)
    }

    override fun onBindViewHolder(holder: SortViewHolder, position: Int) {
        holder.bind(isSequentialReproduction, sortingMethod, isFiltered, isFreeFilter)
    }

    /**
     * There is one row, so position is always 0.
     */
    override fun getItemCount(): Int = 1

    fun changeIsFreeVal(isFree: Boolean) {
        this.isFreeFilter = isFree
        // Rebinding row 0 passes the new flag to holder.bind.
        notifyItemChanged(0)
    }

    // AutoPlaySwitch 와 안내 텍스트의 노출 여부를 같이 변경
    fun changeContinuousPlaySwitchVisibility(visibility: Int) {
        binding.autoPlaySwitch.visibility = visibility
        binding.autoPlayText.visibility = visibility
    }

    fun setSwitchValue(isAuto: Boolean) {
        // Before inflation, the value is stored and handed to the holder in onCreateViewHolder.
        // After inflation it goes only to the views, and isAutoPlaySwitch keeps its older value.
        if(::binding.isInitialized) {
            binding.binding?.setAutoPlaySwitchCheck(isAuto)
        }
        else {
            this.isAutoPlaySwitch = isAuto
        }
    }
}
