/*
 * Binds a list of EpisodeVo items into rows inflated from the hoder_vod layout and highlights the
 * row whose ContentId equals selectedContentId. The episodes list starts null, so
 * setEpisodeDataList must run before getItemCount, addClipData, clearData or any binding. The
 * click listener is handed to each ClipViewHolder when it is created, so it should be set before
 * the RecyclerView builds its rows.
 */
package com.zalraren.downloadapp.widget.newClipListView;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zalraren.downloadapp.R;
import com.zalraren.downloadapp.widget.episodeView.EpisodeVo;

import java.util.ArrayList;

public class ClipListAdapter extends RecyclerView.Adapter<ClipViewHolder> {

	private final Context context;
	private ArrayList<EpisodeVo> episodes;
	/**
	 * The default "-1" leaves every row unselected unless an item's ContentId is itself "-1".
	 */
	String selectedContentId = "-1";

	private OnItemClickEventListener itemClickListener;

	public interface OnItemClickEventListener {
		void onItemClick(View v, int pos);
	}

	public ClipListAdapter(Context context) {
		this.context = context;
	}

	public void addClipData(ArrayList<EpisodeVo> clip) {
		// The old size is read before appending so the insert is reported at the old end: 10 items
		// plus 5 new ones notifies positions 10 to 14.
		int start = getItemCount();
		episodes.addAll(clip);
		notifyItemRangeInserted(start, clip.size());
	}

	public void clearData() {
		episodes.clear();
		notifyDataSetChanged();
	}

	public EpisodeVo getEpisode(int position) {
		return episodes.get(position);
	}

	@Override
	public int getItemCount() {
		return episodes.size();
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	public void setEpisodeDataList(ArrayList<EpisodeVo> episode) {
		episodes = episode;
	}

	public void setOnItemClickListener(OnItemClickEventListener listener) {
		this.itemClickListener = listener;
	}

	/**
	 * No notify happens here, so the highlight only changes once the affected rows are bound
	 * again.
	 */
	public void setSelectedContentId(String selectedContentId) {
		this.selectedContentId = selectedContentId;
	}

	@Override
	public void onBindViewHolder(@NonNull ClipViewHolder holder, int position) {
		holder.setEpisodeItem(episodes.get(position), context);
		// equals is called on selectedContentId, so a null ContentId on an item just leaves its
		// row unselected.
		if(selectedContentId.equals(episodes.get(position).ContentId)) {
			holder.selectItem();
		}
		else {
			// Holders are recycled, so the highlight must be cleared explicitly or a reused row
			// would keep the previous selection.
			holder.unSelectItem();
		}
	}

	@NonNull
	@Override
	public ClipViewHolder onCreateViewHolder(@NonNull ViewGroup parent,  int viewType) {
		View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.hoder_vod, parent, false);
		return new ClipViewHolder(view, this.itemClickListener);
	}
}
