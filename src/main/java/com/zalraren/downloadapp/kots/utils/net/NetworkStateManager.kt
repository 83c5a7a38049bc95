/*
 * Holds one listener slot that receives network changes pushed by NetworkReceiver, and offers
 * direct queries of the active network's transport and availability. setNetworkState only forwards
 * to the listener, so nothing is stored and updates arriving while the slot is empty are dropped.
 * checkNetworkDisconnectedWithDialog builds on isNetworkAvailable and shows an alert on the UI
 * thread when no network is present.
 */
package com.zalraren.downloadapp.kots.utils.net

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import dialog.AlertDialogHelper
import app.resources.StringResIds
import java.util.Observable

object NetworkStateManager : Observable() {
    /**
     * Minus one cannot clash with the NetworkCapabilities transport constants, which are
     * non-negative.
     */
    const val DISCONN = -1

    /**
     * Only one listener is kept, and assigning a new one replaces the previous one.
     */
    var listener : NetworkStateListener? = null

    fun setNetworkState(state: Int, isNetworkAvailable : Boolean) {
        listener?.updateNetworkState(state, isNetworkAvailable)
    }
    fun removeListener() {
        listener = null
    }

    fun getNetworkState(context: Context): Int {
        val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val networkCapabilities: NetworkCapabilities? = cm.getNetworkCapabilities(cm.activeNetwork)

        // Unlike isNetworkAvailable, Ethernet is not checked here, so an Ethernet-only connection
        // returns DISCONN, and a null active network also yields DISCONN.
        return if (networkCapabilities?.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) == true) {
            NetworkCapabilities.TRANSPORT_WIFI
        } else if (networkCapabilities?.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) == true) {
            NetworkCapabilities.TRANSPORT_CELLULAR
        } else {
            DISCONN   // DISC
        }
    }

    fun isNetworkAvailable(context: Context) : Boolean {
        val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val capabilities = cm.getNetworkCapabilities(cm.activeNetwork)
        return capabilities != null && (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) || capabilities.hasTransport(
            NetworkCapabilities.TRANSPORT_CELLULAR) || capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET))
    }

    interface NetworkStateListener {
        fun updateNetworkState(state : Int, isNetworkAvailable : Boolean)
    }

    /**
     * dialog를 호출하여 네트워크 연결 상태를 체크한다.
     */
    fun checkNetworkDisconnectedWithDialog(context: Context?, listener: DialogInterface.OnClickListener?): Boolean {
        // True means disconnected: a null context counts as a failed check and shows no dialog.
        var isCheckFail: Boolean
        context?.let {
            // 네트워크가 연결 되었는지 체크한다.
            val isNetworkAvailable = NetworkStateManager.isNetworkAvailable(it)

            // 연결이 안되었으면 dialog를 띄운다.
            if (!isNetworkAvailable) {
                (context as Activity).runOnUiThread({
                    // Here it is the outer context from let, not a parameter of runOnUiThread.
                    showNetworkDialog(it, listener)
                })
            }
            isCheckFail = !isNetworkAvailable
        } ?: kotlin.run {
            isCheckFail = true
        }

        return isCheckFail
    }

    /**
     * 네트워크 미연결 알림창 보여주기
     */
    private fun showNetworkDialog(activity: Context, listener: DialogInterface.OnClickListener?) {
        AlertDialogHelper.showAlertDialog(
                activity,
                (activity as Activity).resources.getString(StringResIds.text_network_check),
                listener
        )
    }
}
