/*
 * Adapts a list of ClipContent previews into rows inflated from holder_preview, selecting the row
 * whose ContentId matches selectedContentId. previewDataList stays null until setPreviewDataList
 * is called, and every method that reads it depends on that call having happened. The item click
 * listener is captured by each PreviewViewHolder in onCreateViewHolder, so it needs to be
 * registered before rows exist.
 */
package com.zalraren.downloadapp.widget.newClipListView;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zalraren.downloadapp.R;

import java.util.ArrayList;

public class PreviewListAdapter extends RecyclerView.Adapter<PreviewViewHolder> {

	private final Context context;
	private ArrayList<ClipContent> previewDataList;
	int position = 0;
	private OnItemClickEventListener itemClickListener;
	String selectedContentId = "-1";

	public interface OnItemClickEventListener {
		void onItemClick(View v, int pos);
	}

	public PreviewListAdapter(Context context) {
		this.context = context;
	}

	public void addPreviewData(ArrayList<ClipContent> data) {
		// Appending records the previous size first, so adding 4 items to 6 announces an insert at
		// positions 6 to 9.
		int start = getItemCount();
		previewDataList.addAll(data);
		notifyItemRangeInserted(start, data.size());
	}

	public void clearData() {
		previewDataList.clear();
		// The whole list is redrawn because every row has been removed.
		notifyDataSetChanged();
	}

	@Override
	public int getItemCount() {
		return previewDataList.size();
	}

	public ClipContent getPreviewData(int position) { return previewDataList.get(position); }

	public void setOnItemClickListener(OnItemClickEventListener listener) {
		this.itemClickListener = listener;
	}

	public void setPreviewDataList(ArrayList<ClipContent> item) {
		previewDataList = item;
	}

	/**
	 * Only rows bound after this call pick up the new selection; no notify is issued.
	 */
	public void setSelectedContentId(String selectedContentId) {
		this.selectedContentId = selectedContentId;
	}

	@Override
	public void onBindViewHolder(@NonNull PreviewViewHolder holder, int position) {
		holder.setPreviewItem(previewDataList.get(position), context);
		// A null ContentId on the item simply fails the match and shows the row unselected.
		if(selectedContentId.equals(previewDataList.get(position).ContentId)) {
			holder.selectItem();
		}
		else  {
			// Resetting on every bind stops a recycled holder from carrying another row's
			// highlight.
			holder.unSelectItem();
		}
	}

	@NonNull
	@Override
	public PreviewViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
		View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.holder_preview, parent, false);
		return new PreviewViewHolder(view, this.itemClickListener);
	}
}
