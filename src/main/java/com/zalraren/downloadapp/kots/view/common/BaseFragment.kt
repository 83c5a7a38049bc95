/*
 * Fragment base that claims the shared network-state listener while attached and logs state
 * changes. The Observer callback is a no-op for subclasses to override.
 */
package com.zalraren.downloadapp.kots.view.common

import app.log.Logger

import android.content.Context

import androidx.fragment.app.Fragment

import com.zalraren.downloadapp.kots.utils.net.NetworkStateManager

import java.util.Observable
import java.util.Observer

open class BaseFragment : Fragment(), NetworkStateManager.NetworkStateListener, Observer {
    override fun onAttach(context: Context) {
        super.onAttach(context)

        NetworkStateManager.listener = this
    }

    override fun onDetach() {
        super.onDetach()

        // Releases the slot only if no fragment or activity attached later has since claimed it.
        if (NetworkStateManager.listener === this) NetworkStateManager.removeListener()
    }

    override fun update(p0: Observable?, p1: Any?) {
        /* NOP */
    }

    override fun updateNetworkState(state: Int, isNetWorkAvailable: Boolean) {
        Logger.print(this.javaClass.simpleName, "updateNetworkState", "state = $state, isNetworkAvailable = $isNetWorkAvailable")
    }
}
