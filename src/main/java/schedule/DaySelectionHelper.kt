package schedule

import androidx.recyclerview.widget.RecyclerView

/**
 * Selection mark of the horizontal day pickers (on-air and MBiC schedules).
 */
object DaySelectionHelper {

    /**
     * Marks the row of [position] as selected and every other attached row as not selected, so
     * the rows' selected-state drawables show only the chosen day. Rows scrolled out of view are
     * left as they are; the adapter's own selected day covers them when they are bound again.
     */
    fun resetSelected(recyclerView: RecyclerView, position: Int) {
        for (i in 0 until recyclerView.childCount) {
            val child = recyclerView.getChildAt(i)
            child.isSelected = recyclerView.getChildAdapterPosition(child) == position
        }
    }
}
