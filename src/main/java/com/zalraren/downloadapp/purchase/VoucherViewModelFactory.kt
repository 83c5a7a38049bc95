/*
 * Supplies ViewModelProvider with VoucherViewModel instances built from a fixed Application and
 * BillingRepository.
 */
package com.zalraren.downloadapp.purchase

import android.app.Application

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class VoucherViewModelFactory(
    private val application: Application,
    private val billingRepository: BillingRepository
) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // True for VoucherViewModel or any of its supertypes, such as ViewModel; any other class
        // falls through to the exception.
        if (modelClass.isAssignableFrom(VoucherViewModel::class.java)) {
            @Suppress("UNCHECKED_CAST")
            return VoucherViewModel(application, billingRepository) as T
        }
        throw IllegalArgumentException("Not found ViewModel class.")
    }
}
