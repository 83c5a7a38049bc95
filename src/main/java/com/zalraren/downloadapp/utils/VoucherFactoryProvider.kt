/*
 * Builds a VoucherViewModelFactory wired with a BillingRepository for the given Application.
 */
package com.zalraren.downloadapp.utils

import android.app.Application
import android.content.Context

import com.zalraren.downloadapp.purchase.BillingRepository
import com.zalraren.downloadapp.purchase.VoucherViewModelFactory

object VoucherFactoryProvider {

    private fun createBillingRepository(context: Context): BillingRepository {
        return BillingRepository(context)
    }

    fun provideVoucherViewModel(application: Application): VoucherViewModelFactory {
        // Each call creates a new repository and a new factory; nothing is cached here.
        return VoucherViewModelFactory(application, createBillingRepository(application))
    }
}
