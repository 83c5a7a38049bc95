/*
 * Frame view that hosts a vertical RecyclerView from the shared recycler layout to show voucher
 * entries. Each call to update installs a new VoucherInfoAdapter over the given list, so the whole
 * list is rebuilt rather than changed in place.
 */
package com.zalraren.downloadapp.kots.widget.menu

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.resources.LayoutIds
import app.resources.ViewIds

class VoucherView(mContext: Context, attrs: AttributeSet) : FrameLayout(mContext, attrs) {
    var recyclerView: RecyclerView
    lateinit var adapter: VoucherInfoAdapter

    init {
        val view = LayoutInflater.from(context).inflate(LayoutIds.view_recycler, this);
        recyclerView = view.findViewById<View>(ViewIds.viewRecycler) as RecyclerView
        recyclerView.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
    }

    fun update(data:ArrayList<VoucherVo.VoucherInfo>){

        recyclerView.adapter = VoucherInfoAdapter(data)
    }

}
