/*
 * Keeps one process-wide record of the selectable video quality entries (DownloadItem), the
 * selected entry and its index, a caption on/off flag and a flag for a user-made settings change.
 * Views register listeners under a string tag. A quality pick through setOnClick(tag, index) first
 * updates the selection from the stored list, then calls only the listener saved under that tag
 * with the item's title and id, and then marks the settings as changed. setVideoQualityDataList
 * must have stored a list before any index-based selection, because those calls read from it. init
 * clears the selection and both flags but keeps the list and the listeners.
 */
package com.zalraren.imbcplayer.player.util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Set;

import support.DownloadItem;

public class VideoQualityManager {

    public interface VideoQualityEventListener{
        void onClickVideoQuality(String title, String quality);

    }

    /**
     * Raw map from tag to VideoQualityEventListener. It is created on the first
     * addVideoQualityListener call, so it is null before that.
     */
    private HashMap videoQualityListeners = null;
    public static VideoQualityManager videoQualityManager = null;

    /**
     * The first call creates the instance and every later call returns that same object.
     */
    public static VideoQualityManager instance(){
        if(videoQualityManager == null){
            videoQualityManager = new VideoQualityManager();
        }
        return videoQualityManager;
    }

    /**
     * Example: with index 2, the current entry becomes list item 2 and the position becomes 2,
     * then the tagged listener receives that item's title and id.
     */
    public void setOnClick(String tag, int index){
        setVideoQuality(index);
        setOnClick(tag, currentVideoQualityData.getTitle(), currentVideoQualityData.getId());
    }
    /**
     * Only the key equal to tag is acted on, and map keys are unique, so at most one listener
     * runs. When no listener was ever added, it returns before the changed flag is set.
     */
    public void setOnClick(String tag, String message, String quality){
        if(videoQualityListeners==null) return;
        for(String key : (Set<String>)videoQualityListeners.keySet()){
            if(!key.equals(tag)) continue;
            VideoQualityEventListener HLSQualityButtonEventListener = (VideoQualityEventListener)videoQualityListeners.get(key);
            HLSQualityButtonEventListener.onClickVideoQuality(message, quality);
        }
        changedSettingStatus = true;
    }







    /**
     * Holds DownloadItem entries and keeps the reference passed to setVideoQualityDataList.
     */
    private ArrayList videoQualityDataList;

    private int currentVideoQualityPosition = 0;
    private DownloadItem currentVideoQualityData;

    // 자막 on/off 상태값
    private boolean activeCaption;

    // 처음 셋팅이 아닌, 완전히 셋팅 변화를 확인하기 위한 값
    private boolean changedSettingStatus;
    public boolean isChangedSettingStatus() {
        return changedSettingStatus;
    }
    public void setChangedSettingStatus(boolean changed) {
        changedSettingStatus = changed;
    }

    public boolean isActiveCaption() {
        return activeCaption;
    }
    public void setActiveCaption(boolean b) {
        activeCaption = b;
    }



    // VideoQualityData Setter
    public void setCurrentVideoQualityData(DownloadItem videoQualityData) {
        this.currentVideoQualityData = videoQualityData;
    }

    // position을 바탕으로 VideoQualityData Setter
    public void setVideoQualityDataList(ArrayList<DownloadItem> videoQualityDataList, int position) {
        this.videoQualityDataList = videoQualityDataList;
        this.currentVideoQualityPosition = position;
        if (videoQualityDataList != null) {
            try {
                this.currentVideoQualityData = videoQualityDataList.get(position);
            } catch (Exception e) {
                this.currentVideoQualityPosition = 0;
                if (this.videoQualityDataList != null && !this.videoQualityDataList.isEmpty()) {
                    this.currentVideoQualityData = (DownloadItem) this.videoQualityDataList.get(0);
                }
            }
        }
    }

    public ArrayList<DownloadItem> getVideoQualityDataList() {
        return videoQualityDataList;
    }

    /**
     * Returns the same value as getCurrentVideoQualityData, which is null when nothing has been
     * selected or after init.
     */
    public DownloadItem getVideoQualityData() {
        if (currentVideoQualityData != null) {
            return currentVideoQualityData;
        } else {
            return null;
        }
    }

    // VideoQualityData Getter
    public DownloadItem getCurrentVideoQualityData() {
        return this.currentVideoQualityData;
    }

    /**
     * Keeps the stored list and the registered listeners, so a later index-based selection still
     * works.
     */
    public void init(){
        this.currentVideoQualityData = null;
        this.currentVideoQualityPosition = 0;
        this.activeCaption = false;
        this.changedSettingStatus = false;
    }

    // Position Setter
    public void setCurrentVideoQualityPosition(int position) {
        this.currentVideoQualityPosition = position;
    }

    // Position Getter
    public int getCurrentVideoQualityPosition() {
        return currentVideoQualityPosition;
    }

    /**
     * Reads the list directly: an index outside it throws before either field changes.
     */
    public void setVideoQuality(int currentPosition) {
        this.currentVideoQualityData = (DownloadItem) videoQualityDataList.get(currentPosition);
        this.setCurrentVideoQualityPosition(currentPosition);
    }


    public void addVideoQualityListener(String label, VideoQualityEventListener listener) {
        if (videoQualityListeners == null) {
            videoQualityListeners = new HashMap();

        }
        // Adding again with the same label replaces the earlier listener.
        videoQualityListeners.put(label, listener);

    }
}
