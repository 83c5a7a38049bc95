/*
 * Tracks the device's current connection type and passes network state changes to registered
 * listeners. It is a lazily created singleton. getNetworkState and isNetWorkAvailable each read
 * the active network's capabilities from ConnectivityManager on every call, and
 * checkNetworkDisconnectedWithDialog builds on isNetWorkAvailable to alert the user. Callers
 * register a NetworkStateListener under a subscriber key with addListener. Whatever code calls
 * setNetworkState then pushes the new state to every listener held at that moment, and a listener
 * stays registered until removeListener is called with the same key.
 */
package com.zalraren.downloadapp.utils.net;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.util.Log;

import com.zalraren.downloadapp.utils.AppLogger.Logger;
import com.zalraren.downloadapp.utils.dialog.DialogUtils;

import java.util.HashMap;
import java.util.Observable;

/**
 * 네트워크의 상태 정보를 관리하는 메니저 클래스
 **/
public class NetworkStateManager extends Observable {
    /**
     * Created on the first getInstance call and returned by every later call.
     */
    private static NetworkStateManager instance;
    /**
     * 네트워크 연결 없음 상태
     */
    public static final int DISCONN = -1;
    /**
     * 상태 변경 listener 저장 맵
     */
    private HashMap<String, NetworkStateListener> listeners = new HashMap<>();


    /**
     * 네트워크 상태 변경시 호출되는 리스너 interface
     */
    public interface NetworkStateListener {
        /**
         * @param loginType Wifi:1, LTE:0, DisConnected:-1
         * @param isConnected
         */
        public void updateNetworkState(int loginType, boolean isConnected);
    }

    private NetworkStateManager() {
    }

    public static NetworkStateManager getInstance() {
        if (instance == null) {
            instance = new NetworkStateManager();
        }
        return instance;
    }

    /**
     * Keys are subscriber names, so adding under an existing key replaces that subscriber's
     * earlier listener and each subscriber gets at most one callback per setNetworkState.
     */
    public void addListener(String subscriber, NetworkStateListener listener) {
        if (listeners == null) {
            listeners = new HashMap<String, NetworkStateListener>();
        }
        Logger.print(NetworkStateManager.class.getSimpleName(), "NetworkListener", "addListener listener = " + subscriber);
        listeners.put(subscriber, listener);
    }

    /**
     * Returns true when no usable network exists, and in that case shows an alert wired to the
     * given click listener. con must be an Activity, because it is cast to one to reach
     * runOnUiThread. The dialog is posted to the UI thread, so this can be called off the main
     * thread, and the result is returned without waiting for the dialog to appear.
     */
    public boolean checkNetworkDisconnectedWithDialog(Context con, DialogInterface.OnClickListener Listener) {
        boolean isDisConnected = !getInstance().isNetWorkAvailable(con);
        if (isDisConnected) {
            Activity activity = (Activity) con;
            if (activity != null) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        DialogUtils.showAlertDialog(con, "네트워크 연결을 확인해 주세요.", Listener);
                    }
                });
            }
        }
        return isDisConnected;
    }

    /**
     * 현재 연결된 네트워크 종류를 반환
     */
    public int getNetworkState(Context context) {     //네트워크 타입 리턴(0 : data, 1 : wifi, -1 : 연결 없음)
        final ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);   // 연결 매니저 획득
        final NetworkCapabilities  networkCapabilities = cm.getNetworkCapabilities(cm.getActiveNetwork());
        // Wi-Fi is tested before cellular, so a network with both transports reports TYPE_WIFI
        // (1). A connected network with neither transport, such as Ethernet only, falls through to
        // DISCONN (-1), whereas isNetWorkAvailable counts Ethernet as available.
        if (networkCapabilities != null) {      // 네트워크 연결되어 있음
            if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {    // wifi 로 연결됨
                return ConnectivityManager.TYPE_WIFI; // 1
            } else if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {  // 데이터로 연결됨
                return ConnectivityManager.TYPE_MOBILE; // 0
            }
        }
        return DISCONN;
    }


    /**
     * 연결된 네트워크가 있는지 여부를 판단
     */
    public boolean isNetWorkAvailable(Context con) {
        boolean isNetWorkAvailable = false;
        // Any exception while querying the connectivity service is logged and the method returns
        // false, so callers see an error as no network.
        try {
            ConnectivityManager cm;
            cm = (ConnectivityManager) con.getSystemService(Context.CONNECTIVITY_SERVICE);
            final NetworkCapabilities  networkCapabilities = cm.getNetworkCapabilities(cm.getActiveNetwork());
            // Available means the active network carries a Wi-Fi, cellular or Ethernet transport;
            // any other transport, or null capabilities, leaves the result false.
            if (networkCapabilities != null) {
                if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {    // wifi 로 연결됨
                    isNetWorkAvailable = true;
                } else if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {  // 데이터로 연결됨
                    isNetWorkAvailable = true;
                } else if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)) {  // 이더넷으로 연결됨
                    isNetWorkAvailable = true;
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            Log.d("isNetWorkAvailable", "error : " + ex.getMessage());
        }
        return isNetWorkAvailable;
    }


    /**
     * Removing a key that was never added has no effect.
     */
    public void removeListener(String ownerCallback) {
        Logger.print(NetworkStateManager.class.getSimpleName(), "removeListener listener = " + ownerCallback);
        if (listeners != null) {
            listeners.remove(ownerCallback);
        }
    }

    /**
     * @param loginType Wifi:1, LTE:0, DisConnected:-1
     * @param isConnected
     */
    public void setNetworkState(int loginType, boolean isConnected) {

        // Calls each registered listener on the caller's thread with the same values. An exception
        // from one listener is caught outside the loop, so any listeners not yet reached miss that
        // update.
        try {
            if (listeners != null) {
                for (String key : listeners.keySet()) {
                    Logger.print(this.getClass().getSimpleName(), "setNetworkState", "key = " + key);
                    NetworkStateListener listener = listeners.get(key);
                    if (listener != null) {
                        listener.updateNetworkState(loginType, isConnected);
                    }
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
