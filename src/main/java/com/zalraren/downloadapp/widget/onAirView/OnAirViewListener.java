/*
 * Keeps one shared hub that broadcasts on-air channel selections and horizontal scroll offsets to
 * listeners registered under a caller-chosen class name. The listener maps are static and keyed by
 * that name, so registering twice under one name replaces the earlier listener, and an entry stays
 * until it is removed under the same name. The instance also holds the selected-tab and total-tab
 * item lists by reference, so every screen that calls getInstance sees the same lists.
 */
package com.zalraren.downloadapp.widget.onAirView;

import com.zalraren.downloadapp.utils.AppLogger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

public class OnAirViewListener {

    private static OnAirViewListener singleToneObj = null;
    /**
     * These maps belong to the class rather than the instance, so registrations outlive any one
     * screen until explicitly removed.
     */
    private static HashMap<String, OnAirViewChannelSelectListener> listenerHashMap = new HashMap<>();
    private static HashMap<String, OnAirViewScrollListener> scrollListenerHashMap = new HashMap<>();

    private ArrayList<OnAirVo.OnAirItem> selectedTabDatas = new ArrayList<>();
    private ArrayList<OnAirVo.OnAirItem> totalTabDatas = new ArrayList<>();

    private OnAirViewListener() {

    }

    public static OnAirViewListener getInstance() {
        // Created on first request and reused afterwards; no locking is done around the check.
        if (singleToneObj == null) {
            singleToneObj = new OnAirViewListener();
        }
        return singleToneObj;
    }

    public void addOnAirViewChannelSelectListener(String className, OnAirViewChannelSelectListener listener) {
        if (listenerHashMap == null) {
            listenerHashMap = new HashMap<>();
        }
        AppLogger.Logger.print(OnAirViewListener.class.getSimpleName(), "addOnAirViewChannelSelectListener", "addListener listener = " + className);
        // put overwrites any listener already stored under this name.
        listenerHashMap.put(className, listener);
    }

    public void addOnAirViewScrollListener(String className, OnAirViewScrollListener listener) {
        if (scrollListenerHashMap == null) {
            scrollListenerHashMap = new HashMap<>();
        }

        AppLogger.Logger.print(OnAirViewListener.class.getSimpleName(), "OnAirViewScrollListener", "addListener listener = " + className);
        scrollListenerHashMap.put(className, listener);
    }

    public ArrayList<OnAirVo.OnAirItem> getOnairSelectedTabDatas() {
        // Returns the stored list itself, so changes made by the caller are seen by every other
        // caller.
        return selectedTabDatas;
    }

    public ArrayList<OnAirVo.OnAirItem> getOnairTotalTabDatas() {
        return totalTabDatas;
    }

    public void removeOnAirViewChannelSelectListener(String className) {

        AppLogger.Logger.print(OnAirViewListener.class.getSimpleName(), "removeListener listener = " + className);
        if (listenerHashMap != null && listenerHashMap.size() >= 0) {
            // Removing a name that was never registered has no effect.
            listenerHashMap.remove(className);
        }
    }

    public void removeOnAirViewScrollListenerr(String className) {
        AppLogger.Logger.print(OnAirViewListener.class.getSimpleName(), "removeListener listener = " + className);
        if (scrollListenerHashMap != null && scrollListenerHashMap.size() >= 0) {
            scrollListenerHashMap.remove(className);
        }
    }

    public void setOnAirChannelSelect(OnAirVo.OnAirItem channel, int position) {
        // Any exception from a listener ends the loop and is only printed, so listeners later in
        // the HashMap's unspecified order miss that event. Adding or removing a listener from
        // inside a callback changes the map while it is iterated and also lands here.
        try {
            if (listenerHashMap != null) {

                Iterator<String> iterator = listenerHashMap.keySet().iterator();
                AppLogger.Logger.print(getClass().getSimpleName(), "setOnAirChannelSelect", " position = " + position);
                while (iterator.hasNext()) {
                    String key = iterator.next();
                    listenerHashMap.get(key).OnAirViewChannelSelect(channel, position);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Every scroll listener receives the same className whatever name it was stored under, so a
     * receiver has to compare it to tell its own scroll apart from another view's.
     */
    public void setOnAirViewScroll(String className, int scrollDX) {
        try {

            if (scrollListenerHashMap != null) {

                Iterator<String> iterator = scrollListenerHashMap.keySet().iterator();
                while (iterator.hasNext()) {
                    String key = iterator.next();
                    AppLogger.Logger.print(getClass().getSimpleName(), "setOnAirChannelSelect", "key = " + key);
                    scrollListenerHashMap.get(key).OnAirViewScrollDX(className, scrollDX);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setOnairSelectedTabDatas(ArrayList<OnAirVo.OnAirItem> onAirItems) {

        AppLogger.Logger.print(OnAirViewListener.class.getSimpleName(), "setOnairDatas", " onAirInfos = " + onAirItems);

        // The list is kept by reference; later changes by the caller show up through the getter.
        this.selectedTabDatas = onAirItems;
    }

    public void setOnairTotalTabDatas(ArrayList<OnAirVo.OnAirItem> onAirItems) {

        AppLogger.Logger.print(OnAirViewListener.class.getSimpleName(), "setOnairTotalTabDatas", " onAirInfos = " + onAirItems);

        // As with the selected-tab list, this stores the caller's object, not a copy.
        this.totalTabDatas = onAirItems;
    }

    public interface OnAirViewChannelSelectListener {
        void OnAirViewChannelSelect(OnAirVo.OnAirItem channel, int position);
    }

    public interface OnAirViewScrollListener {
        void OnAirViewScrollDX(String className, int scrollDX);
    }
}
