/*
 * Declares a single generic factory that wraps an inflated View in a BaseViewHolder.
 */
package com.zalraren.downloadapp.kots.utils.adapter

import android.view.View
import app.base.BaseViewHolder

interface IRecyclerView {
    fun <T> createHolder(view: View): BaseViewHolder
}
