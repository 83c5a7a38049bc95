/*
 * Formats one schedule date into a row and switches the row between selected and unselected looks.
 * ScheduleAdapter calls initializeView and then setSelectedBackground on every bind, so a recycled
 * row always gets both.
 */
package app.schedule

import android.graphics.Color
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.databinding.HolderMbicScheduleDateBinding
import app.resources.ColorResources
import com.zalraren.downloadapp.kots.view.onAir.schedule.MbicScheduleListVo
import com.zalraren.downloadapp.utils.TimeUtils

class ScheduleViewHolder(private val binding: HolderMbicScheduleDateBinding) : RecyclerView.ViewHolder(binding.root) {

    fun initializeView(item: MbicScheduleListVo) {
        // Strip leading/trailing control and space characters
        val dataDate = item.dataDate!!.trim { it <= ' ' }
        binding.contentNumber.text = TimeUtils.getTimeUtils().makeScheduleDate(dataDate)
    }

    fun setSelectedBackground(selected: Boolean) {
        if (selected) {
            binding.scheduleContainer.isEnabled = false
            binding.contentNumber.setTextColor(Color.WHITE)
        } else {
            binding.scheduleContainer.isEnabled = true
            binding.contentNumber.setTextColor(Color.parseColor("#7d7d7d"))
        }
        // This runs in both states, so the date text never keeps a background colour from an
        // earlier bind.
        binding.contentNumber.setBackgroundColor(
            ContextCompat.getColor(binding.scheduleContainer.context, ColorResources.transparent)
        )
    }
}
