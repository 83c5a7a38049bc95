/*
 * Shows a list of PlayerContentItem rows in a RecyclerView, highlights the row whose id equals
 * playingId and reports taps through onItemClick. setItemList replaces the whole list, and
 * addItems extends it. setPlayingId refreshes only the rows whose highlight changes. Each view
 * holder records the layout's default text visibility, line limit and vertical bias when it is
 * created, so bind can restore them after a clip row has changed them, because recycled views keep
 * their earlier state. Images are loaded with Glide, with both the disk cache and the memory cache
 * skipped.
 */
package app.playercontent

import android.content.res.Resources
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.databinding.ItemPlayerContentBinding
import app.resources.DrawableResources
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.request.RequestOptions
import com.zalraren.downloadapp.kots.view.playerContentList.PlayerContentItemType

/**
 * onItemClick defaults to a no-op. Item ids are non-null, so a null playingId highlights no row.
 */
class PlayerContentAdapter(
    private val onItemClick: (PlayerContentItem) -> Unit = {},
    private var playingId: String?,
) : RecyclerView.Adapter<PlayerContentAdapter.PlayerContentViewHolder>() {
    // A new list is assigned on every change, so the positions passed to the notify calls refer to
    // the list that was just assigned.
    private var items: List<PlayerContentItem> = emptyList()

    fun setItemList(list: List<PlayerContentItem>) {
        items = list
        notifyDataSetChanged()
    }

    // New rows start at the old size. For example, with 10 items and 3 new ones, positions 10 to
    // 12 are reported as inserted and the existing rows are not rebound.
    fun addItems(newItems: List<PlayerContentItem>) {
        val startPosition = items.size
        items = items + newItems
        notifyItemRangeInserted(startPosition, newItems.size)
    }

    // Uses the system display density. For example, 6 dp at density 2.75 gives 16.5, which is
    // truncated to 16.
    fun dpToPx(dp: Int): Int {
        return (dp * Resources.getSystem().displayMetrics.density).toInt()
    }

    fun setPlayingId(newId: String?) {
        // The same id means no highlight changes, so no row is refreshed.
        if (newId == playingId) return

        // Both indices are found before playingId is overwritten, because the old index depends on
        // the old id. Either index is -1 when no item matches, as with a null id or an id that is
        // not in the list.
        val oldIndex = items.indexOfFirst { it.id == playingId }
        val newIndex = items.indexOfFirst { it.id == newId }

        // Set before the notify calls so the rebound rows compare against the new id.
        playingId = newId

        if (oldIndex != -1) notifyItemChanged(oldIndex)
        if (newIndex != -1) notifyItemChanged(newIndex)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PlayerContentViewHolder {
        val binding =
            ItemPlayerContentBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return PlayerContentViewHolder(binding)
    }

    override fun onBindViewHolder(holder: PlayerContentViewHolder, position: Int) {
        val item = items[position]
        holder.bind(item)
    }

    override fun getItemCount() = items.size

    inner class PlayerContentViewHolder(
        private val binding: ItemPlayerContentBinding,
    ) : RecyclerView.ViewHolder(binding.root) {
        /**
         * Read from the freshly inflated layout before any bind changes it. These are the values
         * that non-clip rows restore.
         */
        private val defaultMainTextVisibility = binding.mainText.visibility
        private val defaultSubTextMaxLines = binding.subText.maxLines
        /**
         * Null when the subtitle's parent is not a ConstraintLayout. In that case the bias is left
         * alone for every row type.
         */
        private val defaultSubTextBias =
            (binding.subText.layoutParams as? ConstraintLayout.LayoutParams)?.verticalBias

        fun bind(item: PlayerContentItem) {
            // Clips show only their title, vertically centered
            if (item.type == PlayerContentItemType.CLIP) {
                binding.mainText.visibility = View.GONE
                binding.subText.maxLines = 3

                val params = binding.subText.layoutParams
                if (params is ConstraintLayout.LayoutParams) {
                    params.verticalBias = 0.5f
                    // Assigning layoutParams again makes the view request a new layout, so the
                    // changed bias takes effect.
                    binding.subText.layoutParams = params
                }
            } else {
                // Every field must be restored, because a recycled holder may have last shown a
                // clip.
                binding.mainText.visibility = defaultMainTextVisibility
                binding.subText.maxLines = defaultSubTextMaxLines
                val params = binding.subText.layoutParams
                if (params is ConstraintLayout.LayoutParams && defaultSubTextBias != null) {
                    params.verticalBias = defaultSubTextBias
                    binding.subText.layoutParams = params
                }
            }

            binding.vodAdultImageview.visibility = if (item.isAdultContent()) View.VISIBLE else View.GONE
            binding.mainText.text = item.mainText
            // A null or empty subtitle hides the view. Otherwise the view is made visible again,
            // since a recycled view may have been hidden.
            if (item.subText.isNullOrEmpty()) binding.subText.visibility = View.GONE
            else {
                binding.subText.visibility = View.VISIBLE
                binding.subText.text = item.subText
            }

            // Caching is turned off both on disk and in memory, so each bind fetches the image
            // again. The placeholder and the error image use the same drawable.
            val requestOptions = RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .skipMemoryCache(true)
                .transform(RoundedCorners(dpToPx(6)))
                .placeholder(DrawableResources.default_thum_main)
                .error(DrawableResources.default_thum_main)
                .transform(CenterCrop(), RoundedCorners(dpToPx(6)))
            Glide.with(binding.root.context)
                .load(item.imageUrl)
                .apply(requestOptions)
                .into(binding.image)

            // The listener captures the item from this bind, so a recycled view reports the item
            // it currently shows.
            binding.root.setOnClickListener { onItemClick.invoke(item) }

            // The highlight is drawn as the image's foreground. It is cleared for other rows so a
            // recycled view does not keep an old highlight.
            if (item.id == playingId) {
                binding.image.foreground = ContextCompat.getDrawable(
                    binding.root.context,
                    DrawableResources.bg_episode_item_selected,
                )
            } else {
                binding.image.foreground = null
            }
        }
    }
}
