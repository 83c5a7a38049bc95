/*
 * Adapts paged ProgramInfo results into rows that all inflate the same layout. The holder class is
 * fixed by the searchResultType given at construction, so viewType is ignored and every row in one
 * adapter uses one holder kind. ProgramDiffCallback lets Paging match rows across page updates.
 */
package com.zalraren.downloadapp.kots.view.search

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.databinding.HolderSearchResultBinding
import app.resources.LayoutIds
import com.zalraren.downloadapp.kots.network.vo.search.SearchProgramVo.ProgramInfo
import com.zalraren.downloadapp.kots.view.search.enums.SearchResultType

class SearchResultAdapter(
	val context: Context,
	private val searchResultType: SearchResultType,
) :
	PagingDataAdapter<ProgramInfo, RecyclerView.ViewHolder>(ProgramDiffCallback) {

	override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
		val info = getItem(position)

		// getItem returns null for a placeholder row, which is then left unbound.
		if (info != null) {
			if (holder is SearchProgramViewHolder) {
				holder.setProgramInfo(info)
			} else if (holder is SearchVodViewHolder) {
				holder.setProgramInfo(info)
			}
		}
	}

	override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
		val binding: HolderSearchResultBinding =
			DataBindingUtil.inflate(
				LayoutInflater.from(context),
				LayoutIds.holder_search_result,
				parent,
				false,
			)

		return when (searchResultType) {
			SearchResultType.SEARCH_RESULT_PROGRAM -> SearchProgramViewHolder(context, binding)
			SearchResultType.SEARCH_RESULT_VOD -> SearchVodViewHolder(context, binding)
		}
	}

	/**
	 * Rows with the same docId count as one item; if any other field differs by equality, the row
	 * is rebound in place instead of being removed and reinserted.
	 */
	object ProgramDiffCallback : DiffUtil.ItemCallback<ProgramInfo>() {
		override fun areContentsTheSame(oldItem: ProgramInfo, newItem: ProgramInfo): Boolean {
			return oldItem == newItem
		}

		override fun areItemsTheSame(oldItem: ProgramInfo, newItem: ProgramInfo): Boolean {
			return oldItem.docId == newItem.docId
		}
	}
}
