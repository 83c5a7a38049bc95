package schedule

import android.graphics.Color
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.databinding.ScheduleHolderBinding
import app.resources.ColorResources
import com.zalraren.downloadapp.kots.view.onAir.schedule.ScheduleVo
import com.zalraren.downloadapp.utils.TimeUtils

/**
 * Days of the on-air schedule. Rows are highlighted by matching scheduleDay against selectedPos,
 * not by position.
 */
class ScheduleDayAdapter : RecyclerView.Adapter<ScheduleDayAdapter.ViewHolder>() {

    private val items: ArrayList<ScheduleVo> = arrayListOf()
    private var selectedPos: String = ""

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(ScheduleHolderBinding.inflate(LayoutInflater.from(parent.context), parent, false))
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val day = items[position].scheduleDay
        holder.bind(day, selectedPos == day)
    }

    override fun getItemCount(): Int = items.size

    fun getItem(position: Int): ScheduleVo = items[position]

    /**
     * The days are copied, so later changes to newItems show only after another call.
     */
    fun initializeItems(newItems: ArrayList<ScheduleVo>) {
        items.clear()
        items.addAll(newItems)
        notifyDataSetChanged()
    }

    fun setSelectedPos(selectedPos: String) {
        this.selectedPos = selectedPos
        // Both the old and the new selected row change look.
        notifyDataSetChanged()
    }

    class ViewHolder(private val binding: ScheduleHolderBinding) : RecyclerView.ViewHolder(binding.root) {

        /**
         * day is yyyyMMdd and shows as "M.d (E)" in the default locale. Holders are reused, so both
         * states set the enabled state and the text colour: the selected day is disabled and white.
         */
        fun bind(day: String?, selected: Boolean) {
            binding.contentNumber.text = day?.let { TimeUtils.getTimeUtils().makeScheduleDate(it.trim()) }
            binding.scheduleContainer.isEnabled = !selected
            binding.contentNumber.setTextColor(if (selected) Color.WHITE else Color.parseColor("#7d7d7d"))
            binding.contentNumber.setBackgroundColor(
                ContextCompat.getColor(binding.scheduleContainer.context, ColorResources.transparent)
            )
        }
    }
}
