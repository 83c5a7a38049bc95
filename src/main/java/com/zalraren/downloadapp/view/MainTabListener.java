/*
 * A process-wide registry that passes a selected main-tab index to every listener registered under
 * a subscriber key. The listener map is static, so all callers share one map through the lazily
 * created instance. Adding under an existing key replaces the old listener, and removing an
 * unknown key has no effect. setMainTabSelect notifies listeners in HashMap iteration order, which
 * is unspecified.
 */
package com.zalraren.downloadapp.view;

import app.log.Logger;

import java.util.HashMap;
import java.util.Map;

public class MainTabListener {
    private static MainTabListener instance;
    private static HashMap<String, MainTabChangedListener> listeners = new HashMap<>();

    /**
     * 메인 홈 탭 변경 event Listener
     */
    public interface MainTabChangedListener {
        public void OnMainTabChanged(int index);
    }

    private MainTabListener() {
    }

    public static MainTabListener getInstance() {
        if (instance == null) {
            instance = new MainTabListener();
        }
        return instance;
    }

    public void addListener(String subscriber, MainTabChangedListener listener) {
        if (listeners == null) {
            listeners = new HashMap<String, MainTabChangedListener>();
        }
        Logger.print(MainTabListener.class.getSimpleName(), "OnMainTabListener", "addListener listener = " + subscriber);
        listeners.put(subscriber, listener);
    }

    public void removeListener(String ownerCallback) {
        Logger.print(MainTabListener.class.getSimpleName(), "removeListener listener = " + ownerCallback);
        if (listeners != null && listeners.size() >= 0) {
            listeners.remove(ownerCallback);
        }
    }

    public void setMainTabSelect(int index) {
        try {
            Logger.print(this.getClass().getSimpleName(), "setMainTabSelect", "position = " +index);
            if (listeners != null) {
                // Iterates over a copy of the map, so a listener may add or remove listeners
                // during its callback without disturbing this loop. An exception from any listener
                // is caught outside the loop and ends it.
                for (Map.Entry<String, MainTabChangedListener> entry : new HashMap<>(listeners).entrySet()) {
                    Logger.print(this.getClass().getSimpleName(), "setMainTabSelect", "key = " + entry.getKey());
                    entry.getValue().OnMainTabChanged(index);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
