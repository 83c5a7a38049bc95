/*
 * Shows HotClip items in rows inflated from hoder_hotclip and marks the row whose ClipId matches
 * selectedClipId. The backing list is null until setHotClipDataList supplies it, and the adapter
 * then works on that same list object. Each HotClipViewHolder gets the click listener current at
 * creation time, and bound rows are selected or unselected on every bind.
 */
package com.zalraren.downloadapp.widget.newClipListView;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zalraren.downloadapp.R;
import com.zalraren.downloadapp.widget.episodeView.HotClip;

import java.util.ArrayList;

public class HotClipListAdapter extends RecyclerView.Adapter<HotClipViewHolder>
{
	private final Context	 context;
	private ArrayList<HotClip> hotClips;

	private OnItemClickEventListener itemClickListener;
	int selectedPosition = 0;
	String selectedClipId = "-1";

	public interface OnItemClickEventListener {
		void onItemClick(View v, int pos);
	}

	public HotClipListAdapter(Context context) {
		this.context = context;
	}

	public void addHotClipData(ArrayList<HotClip> hotClip) {
		// The count before addAll is the first new position, e.g. 3 existing plus 2 added reports
		// positions 3 and 4.
		int start = getItemCount();
		hotClips.addAll(hotClip);
		notifyItemRangeInserted(start, hotClip.size());
	}
	public void clearData() {
		hotClips.clear();
		// Clearing also resets selectedPosition to 0 before the full refresh.
		selectedPosition = 0;
		notifyDataSetChanged();
	}

	public HotClip getHotClip(int position) {
		return hotClips.get(position);
	}

	@Override
	public int getItemCount() {
		return hotClips.size();
	}

	public void setHotClipDataList(ArrayList<HotClip> hotClip) {
		hotClips = hotClip;
	}
	public void setOnItemClickListener(OnItemClickEventListener listener) {
		this.itemClickListener = listener;
	}

	public void setSelectedClipId(String selectedClipId) {
		// The new id only takes effect on rows bound after this call, since nothing is notified
		// here.
		this.selectedClipId = selectedClipId;
	}

	@Override
	public void onBindViewHolder(@NonNull HotClipViewHolder holder, int position) {
		holder.setHotClipItem(hotClips.get(position), context);
		// An item with a null ClipId compares unequal and is drawn unselected.
		if(selectedClipId.equals(hotClips.get(position).ClipId )) {
			holder.selectItem();
		}
		else {
			// A recycled holder may still show an earlier highlight, so the unselected state is
			// applied every time.
			holder.unSelectItem();
		}
	}
	@NonNull
	@Override
	public HotClipViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType)
	{
		View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.hoder_hotclip, parent, false);
		return new HotClipViewHolder(view, this.itemClickListener);
	}
}
