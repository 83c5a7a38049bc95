/*
 * Holds one inflated voucher row and writes a voucher's product name and date range into its text
 * views.
 */
package com.zalraren.downloadapp.kots.widget.menu

import androidx.recyclerview.widget.RecyclerView
import app.databinding.VoucherItemBinding

class VoucherInfoViewHolder(private val binding: VoucherItemBinding)
    : RecyclerView.ViewHolder(binding.root) {
    fun bind(voucherInfo: VoucherVo.VoucherInfo) {
        binding.tvProductTitle.setText(voucherInfo.productName)
        // A null date turns into the text null here, so a missing end date shows as start~null.
        binding.tvProductDate.setText(voucherInfo.startDate + "~" + voucherInfo.endDate)
    }
}
