/*
 * Keeps one shared list of video quality options, which one is current, and a set of listeners
 * keyed by string id. A caller stores the list with setVideoQualityDataList, then changes the
 * selection through the chooser dialog, setVIdeoQuality or the int overloads of setOnClick and
 * setOnDisplay. Each change notifies every registered listener, through onClickVideoQuality for a
 * user pick or onDisplayVideoQuality for a programmatic change. init resets only the selection, so
 * the list and the listeners survive it.
 */
package cn.jzvd;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.Log;
import android.widget.ArrayAdapter;

import java.util.ArrayList;
import java.util.HashMap;

public class VideoQualityManager {


    public static final String TAG = "VideoQualityManager";

    /**
     * Created lazily by instance(), so every caller that goes through instance() shares the same
     * list, selection and listeners.
     */
    public static VideoQualityManager videoQualityManager;

    /* 클릭이벤트 리스너..*/
    public interface VideoQualityEventListener {

        void onClickVideoQuality(String title, String id);

        void onDisplayVideoQuality(String title);

    }

    ArrayList<VideoQualityData> videoQualityDataList;
    private VideoQualityData currentVideoQualityData;
    private int currentVideoQualityPosition = 0;
    /**
     * Stays null until the first addListener, so every notify method checks for null before
     * iterating.
     */
    private HashMap<String, VideoQualityEventListener> listeners = null;


    public static VideoQualityManager instance() {
        if (videoQualityManager == null) {
            videoQualityManager = new VideoQualityManager();
        }
        return videoQualityManager;
    }

    /**
     * Clears the current item and sets the position back to 0, but keeps videoQualityDataList and
     * the listeners, so isExist can still report options afterwards.
     */
    public void init() {
        currentVideoQualityData = null;
        currentVideoQualityPosition = 0;
    }


    /**
     * An out-of-range position falls back to index 0 and the first item; an empty list keeps the
     * old current item. A null list keeps the old current item but still stores the position.
     */
    public void setVideoQualityDataList(ArrayList<VideoQualityData> videoQualityDataList, int position) {
        VideoQualityManager.this.videoQualityDataList = videoQualityDataList;
        VideoQualityManager.this.currentVideoQualityPosition = position;
        try {
            if (videoQualityDataList != null) {
                this.currentVideoQualityData = videoQualityDataList.get(position);
            }
        } catch (Exception e) {
            // The position is reset before the list is checked, so an out-of-range position never
            // stays stored even when no fallback item can be chosen.
            currentVideoQualityPosition = 0;
            if (VideoQualityManager.this.videoQualityDataList != null && !VideoQualityManager.this.videoQualityDataList.isEmpty())
                this.currentVideoQualityData = VideoQualityManager.this.videoQualityDataList.get(0);
        }
    }

    public VideoQualityData getCurrentVideoQualityData() {
        return currentVideoQualityData;
    }

    public void setCurrentVideoQualityData(VideoQualityData pcurrentVideoQualityData) {
        this.currentVideoQualityData = pcurrentVideoQualityData;
    }

    public int getCurrentVideoQualityPosition() {
        return currentVideoQualityPosition;
    }

    public void setCurrentVideoQualityPosition(int currentVideoQualityPosition) {
        this.currentVideoQualityPosition = currentVideoQualityPosition;
    }

    /**
     * The position must be a valid index into a non-null list, because get is not guarded here.
     * Only the display listeners are told, not the click listeners.
     */
    public void setVIdeoQuality(int position) {
        this.currentVideoQualityData = videoQualityDataList.get(position);
        this.currentVideoQualityPosition = position;
        setOnDisplay(currentVideoQualityData.title);
    }

    /**
     * Does nothing when there are no options. Any failure while building the dialog is printed,
     * and no dialog is shown.
     */
    public void selectVideoQuality(Context context) {
        try {
            if (videoQualityDataList == null || videoQualityDataList.size() == 0) return;//선택할 화질 없습니다.

            final StringBuffer strBuf = new StringBuffer();
            AlertDialog.Builder builder = new AlertDialog.Builder(context, android.app.AlertDialog.THEME_DEVICE_DEFAULT_LIGHT);
            builder.setTitle(strBuf.toString());
            // One row per option, in list order, so a row index in the click callback equals a
            // list index.
            ArrayAdapter<String> adapter = new ArrayAdapter<>(context, R.layout.holder_dialog_list_item, R.id.textView);
            for (VideoQualityData data : videoQualityDataList) {
                adapter.add(data.title);
            }

            builder.setNegativeButton("취소", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    dialog.dismiss();
                }
            });
            builder.setAdapter(adapter, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int item) {
                    // Picking the row that is already current is ignored, so listeners hear of a
                    // click only when the quality actually changes.
                    if (VideoQualityManager.this.currentVideoQualityPosition == item) return;

                    VideoQualityManager.this.currentVideoQualityData = VideoQualityManager.this.videoQualityDataList.get(item);
                    VideoQualityManager.this.currentVideoQualityPosition = item;
                    setOnClick(VideoQualityManager.this.currentVideoQualityData.title, VideoQualityManager.this.currentVideoQualityData.id);
                }
            });
            builder.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns true only for two or more options; a single quality leaves nothing to switch to.
     */
    public boolean isExist() {
        Log.i(VideoQualityManager.class.getSimpleName(), "isExist() videoQualityDataList!=null&&videoQualityDataList.size()>1" + (videoQualityDataList != null && videoQualityDataList.size() > 1));
        return videoQualityDataList != null && videoQualityDataList.size() > 1;
    }

    /**
     * A second listener under the same id replaces the first one.
     */
    public void addListener(String id, VideoQualityEventListener listener) {
        if (listeners == null) {
            listeners = new HashMap<>();
        }
        listeners.put(id, listener);
    }

    /**
     * setVIdeoQuality already fires the display notification, so listeners receive
     * onDisplayVideoQuality and then onClickVideoQuality for the same item.
     */
    public void setOnClick(int clickPosition) {
        setVIdeoQuality(clickPosition);
        setOnClick(currentVideoQualityData.title, currentVideoQualityData.id);
    }

    /**
     * HashMap gives no fixed order for the listeners. An exception thrown by one listener ends the
     * loop, so the listeners after it are skipped.
     */
    public void setOnClick(String pvideoQualityData, String pId) {
        try {
            if (listeners != null) {
                for (String id : listeners.keySet()) {
                    listeners.get(id).onClickVideoQuality(pvideoQualityData, pId);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * setVIdeoQuality already notifies the display listeners, so each listener receives
     * onDisplayVideoQuality twice with the same title.
     */
    public void setOnDisplay(int clickPosition) {
        setVIdeoQuality(clickPosition);
        setOnDisplay(currentVideoQualityData.title);
    }

    public void setOnDisplay(String pvideoQualityData) {
        try {
            if (listeners != null) {
                for (String id : listeners.keySet()) {
                    listeners.get(id).onDisplayVideoQuality(pvideoQualityData);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void removeListener(String pId) {
        if (listeners != null) {
            if (listeners.size() >= 0) {
                listeners.remove(pId);
            }
        }
    }

}
