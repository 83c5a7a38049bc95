/*
 * Presents SketchClip entries in rows inflated from holder_special and highlights the one whose
 * ContentId matches selectedContentId. Until setSpecialDataList hands it a list, specialDataList
 * is null and the count, add, clear and bind methods cannot run. Items are kept in the caller's
 * list object, and the click listener is fixed into each SpecialViewHolder when that holder is
 * created.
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

public class SpecialListAdapter extends RecyclerView.Adapter<SpecialViewHolder>{

	private final Context context;
	private ArrayList<SketchClip> specialDataList;
	private OnItemClickEventListener itemClickListener;
	String selectedContentId = "-1";
	int position = 0;
	public interface OnItemClickEventListener {
		void onItemClick(View v, int pos);
	}

	public SpecialListAdapter(Context context) {
		this.context = context;
	}

	public void addSpecialData(ArrayList<SketchClip> item) {
		// The insert starts at the pre-append size: 8 existing plus 3 new reports positions 8 to
		// 10.
		int start = getItemCount();
		specialDataList.addAll(item);
		notifyItemRangeInserted(start, item.size());
	}

	public void clearData() {
		specialDataList.clear();
		notifyDataSetChanged();
	}

	@Override
	public int getItemCount() {
		return specialDataList.size();
	}

	public SketchClip getSpecialData(int position) { return specialDataList.get(position); }

	public void setOnItemClickListener(OnItemClickEventListener listener) {
		this.itemClickListener = listener;
	}

	public void setSelectedContentId(String selectedContentId) {
		// Changing the id does not refresh anything by itself; callers must trigger a rebind.
		this.selectedContentId = selectedContentId;
	}

	public void setSpecialDataList(ArrayList<SketchClip> item) {
		specialDataList = item;
	}

	@Override
	public void onBindViewHolder(@NonNull SpecialViewHolder holder, int position) {
		holder.setSpecialItem(specialDataList.get(position), context);
		// equals runs on selectedContentId, so an item lacking a ContentId is treated as not
		// selected.
		if(selectedContentId.equals(specialDataList.get(position).ContentId)) {
			holder.selectItem();
		}
		else  {
			// Every bind sets one state or the other because holders are reused for different
			// positions.
			holder.unSelectItem();
		}
	}
	@NonNull
	@Override
	public SpecialViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
		View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.holder_special, parent, false);
		return new SpecialViewHolder(view, this.itemClickListener);
	}
}
