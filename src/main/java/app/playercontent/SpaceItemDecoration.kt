package app.playercontent

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Puts [space] pixels between the rows of a vertical list: every row but the first gets it above
 * itself, so the list has no gap at its top or bottom edge.
 */
class SpaceItemDecoration(private val space: Int) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        // NO_POSITION (a row being removed) counts as not first, so its gap stays while it animates out.
        if (parent.getChildAdapterPosition(view) != 0) {
            outRect.top = space
        }
    }
}
