/*
 * Binds a search hit row, showing its rank and its starKeyword, or the plain keyword when
 * starKeyword is null.
 */
package app.search

import app.base.BaseViewHolder
import android.view.View
import android.widget.TextView
import app.resources.ViewIds
import com.zalraren.downloadapp.kots.widget.search.SearchHitVo

class SearchHitViewHolder(itemView: View) : BaseViewHolder(itemView) {

    private var rankView: TextView = itemView.findViewById(ViewIds.tv_rank)
    private var keywordView: TextView = itemView.findViewById(ViewIds.tv_keyword)

    override fun initializeView(item: Any) {
        // Any failure, including an item that is not a SearchHitVo, is only printed.
        try {
            val keyword = (item as SearchHitVo).starKeyword ?: item.keyword

            keywordView.text = keyword
            rankView.text = "${item.rank}"
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
