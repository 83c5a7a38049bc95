/*
 * Declares how a recycler adapter creates its view holder from an inflated view.
 */
package com.zalraren.downloadapp.utils.adapter;

import android.view.View;

public interface IRecyclerView {

	public BaseRecyclerHolder createHolder(View convertView);
}
