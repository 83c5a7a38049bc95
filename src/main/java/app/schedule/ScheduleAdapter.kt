/*
 * Lists schedule dates and highlights the selected one. The adapter owns its own list of
 * MbicScheduleListVo items. Each bind passes the item to ScheduleViewHolder for its text, then
 * tells it whether the item's dataDate equals the stored selection. Both setters call
 * notifyDataSetChanged, so every visible row rebinds.
 */
package app.schedule

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.databinding.HolderMbicScheduleDateBinding
import com.zalraren.downloadapp.kots.view.onAir.schedule.MbicScheduleListVo

class ScheduleAdapter : RecyclerView.Adapter<ScheduleViewHolder>() {

    private val items: ArrayList<MbicScheduleListVo> = arrayListOf()
    /**
     * Compared against each item's dataDate, so it holds a date string rather than a list index.
     */
    private var selectedPos: String = ""

    override fun onBindViewHolder(holder: ScheduleViewHolder, position: Int) {
        val dateItem = items[position]
        holder.initializeView(dateItem)
        holder.setSelectedBackground(selectedPos == dateItem.dataDate)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ScheduleViewHolder {
        val binding = HolderMbicScheduleDateBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ScheduleViewHolder(binding)
    }

    fun getItem(position: Int): MbicScheduleListVo {
        return items[position]
    }

    override fun getItemCount(): Int {
        return items.size
    }

    fun initializeItems(newItems: ArrayList<MbicScheduleListVo>) {
        if (items.isNotEmpty()) items.clear()
        items.addAll(newItems)
        notifyDataSetChanged()
    }

    fun setSelectedPos(selectedPos: String) {
        this.selectedPos = selectedPos
        notifyDataSetChanged()
    }
}
