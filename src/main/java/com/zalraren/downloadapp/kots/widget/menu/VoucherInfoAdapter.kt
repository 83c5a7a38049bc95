/*
 * Feeds a RecyclerView one row per voucher entry: each row inflates a voucher item layout into a
 * holder, which then fills it from the entry at that position.
 */
package com.zalraren.downloadapp.kots.widget.menu

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.databinding.VoucherItemBinding

/**
 * The list is a public var, and RecyclerView redraws after it is replaced or edited only once the
 * adapter is notified.
 */
class VoucherInfoAdapter (var voucherDataList: ArrayList<VoucherVo.VoucherInfo>): RecyclerView.Adapter<VoucherInfoViewHolder>()  {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VoucherInfoViewHolder {
        val binding: VoucherItemBinding = VoucherItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return VoucherInfoViewHolder(binding)
    }

    override fun onBindViewHolder(holder: VoucherInfoViewHolder, position: Int) {
        holder.bind(voucherDataList.get(position))
    }

    override fun getItemCount(): Int {
        return voucherDataList.size
    }
}
