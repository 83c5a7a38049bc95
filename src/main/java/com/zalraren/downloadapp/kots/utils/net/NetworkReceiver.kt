/*
 * Turns each connectivity broadcast into a transport code and forwards it, with an availability
 * flag, to NetworkStateManager, which hands both to its single registered listener. The code is
 * WIFI, CELLULAR or ETHERNET from NetworkCapabilities, or DISCONN when nothing usable is found.
 */
package com.zalraren.downloadapp.kots.utils.net

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities

class NetworkReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context?, intent: Intent?) {
        val networkType = getNetworkType(context)
        // The flag is simply whether a transport was found, so DISCONN always pairs with false.
        if (networkType != NetworkStateManager.DISCONN) {
            NetworkStateManager.setNetworkState(networkType, true)
        } else {
            NetworkStateManager.setNetworkState(networkType, false)
        }
    }

    private fun getNetworkType(context: Context?): Int {
        val connectivityManager = context?.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

            val network: Network = connectivityManager.activeNetwork ?: return NetworkStateManager.DISCONN
            val networkCapabilities =
                connectivityManager.getNetworkCapabilities(network) ?: return NetworkStateManager.DISCONN

            // Wi-Fi is tested first, so a network offering both Wi-Fi and cellular reports Wi-Fi.
            return if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
                NetworkCapabilities.TRANSPORT_WIFI
            } else if(networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
                NetworkCapabilities.TRANSPORT_CELLULAR
            } else if(networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)) {
                NetworkCapabilities.TRANSPORT_ETHERNET
            } else {
                NetworkStateManager.DISCONN
            }

    }
}
