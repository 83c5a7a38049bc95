/*
 * Holds the shared video quality state: a list of quality entries, the selected entry and its
 * index, two caption flags, and listeners stored under a string name. A player first hands over
 * the list and a starting index through setVideoQualityDataList. After that, a selection comes
 * either from the picker dialog built by selectVideoQuality or from the index-based setOnClick,
 * setOnDisplay and setVIdeoQuality. Each of these updates the selected entry and its index
 * together, then passes the title (and the id, for clicks) to the registered listeners. All of
 * this state lives on the one object returned by instance(), so every caller sees the same
 * selection.
 */
package cn.jzvd;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.Log;
import android.widget.ArrayAdapter;

import java.util.ArrayList;
import java.util.HashMap;

public class VideoManager {

    public final static String TAG = "VideoManager";

    // 싱글톤 인스턴스
    public static VideoManager videoManager;

    // 비디오 화질 정보 리스트
    ArrayList<n> qualityList;

    // 비디오 현재 퀄리티 데이터
    private n currentQuality;

    // 현재 비디오 재생 화질 포지션
    private int currentPosition = 0;

    // 퀄리티 관련 이벤트 리스너 목록
    private HashMap<String, VideoQualityEventListener> qualityListeners = null;

     public boolean isExistCaption, isActiveCaption;

    // 비디오 데이터 삭제 및 초기화
    public void init(){
        // Clears only the selection; the quality list, the listeners and the caption flags are
        // kept.
        currentQuality = null;
        currentPosition = 0;
    }
    public void initCaptionData(){
        Log.i(VideoManager.class.getSimpleName(),"initCaptionData");
        isExistCaption = false;
        isActiveCaption = false;
    }

    // video 퀄리티 관련 이벤트 리스너
    public interface VideoQualityEventListener {
        /** VideoQuality 사용 이벤트
         * @param qualityTitle 사용 크기 타이틀
         * @param qualityId 사용 크기 ID
         */
        void onClickVideoQuality(String qualityTitle, String qualityId);

        /** VideoQuality UI정보 변경
         * @param qualityTitle 크기 타이틀
         */
        void onDisplayVideoQuality(String qualityTitle);
    }

    // 싱글톤 인스턴스 반환 함수
    public static VideoManager instance() {
        // The object is created on the first call and reused afterwards, so every caller shares
        // the same list, selection and listeners.
        if(videoManager == null) {
            videoManager = new VideoManager();
        }
        return videoManager;
    }

    public void addVideoQualityListener(String className, VideoQualityEventListener listener) {
        // The map is created on the first registration; until then, both notify methods do
        // nothing.
        if(qualityListeners == null) {
            qualityListeners = new HashMap<>();
        }

        // A second listener under the same name replaces the first, so each name holds at most one
        // listener.
        qualityListeners.put(className, listener);
    }

    public n getCurrentVideoQualityData() {
        return currentQuality;
    }

    public int getCurrentVideoQualityPosition() {
        return currentPosition;
    }

    public boolean isExist() {
        Log.i(VideoManager.class.getSimpleName() , "isExist() videoQualityDataList!=null&&videoQualityDataList.size()>1" + (qualityList!=null&&qualityList.size()>1));
        // A choice exists only with two or more entries: a missing list or a single-entry list
        // gives false.
        return qualityList!=null&&qualityList.size()>1;
    }


    public void removeVideoQualityListener(String className) {
        if(qualityListeners != null && qualityListeners.size() >= 0) {
            qualityListeners.remove(className);
        }
    }

    public void selectVideoQuality(Context context) {

        // 리스트가 없는경우
        try {
            // With a null or empty list, no dialog is shown.
            if (qualityList == null || qualityList.size() == 0)
                return;
            StringBuffer bottomSheetTitle = new StringBuffer();


            // AlertDialog 생성
            AlertDialog.Builder alertDialog = new AlertDialog.Builder(context, 5);
            alertDialog.setTitle(bottomSheetTitle.toString());

            // 아답터 적용 및 데이터 추가
            ArrayAdapter<String> adapter = new ArrayAdapter<String>(context, k.holder_dialog_list_item, j.textView);

            // 데이터 등록
            for (n data : qualityList) {
                // Rows are added in list order, so the row index passed to the click handler is
                // also the list index.
                adapter.add(data.title);
            }

            // 취소 버튼 클릭 이벤트
            alertDialog.setNegativeButton("취소", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });

            // 리스트 항목 클릭이벤트
            alertDialog.setAdapter(adapter, new DialogInterface.OnClickListener() {
                // Tapping the row at currentPosition changes nothing. Any other row becomes the
                // selection, and only the click callback fires, not the display one.
                @Override
                public void onClick(DialogInterface dialog, int which) {

                    // 이미 현재 목록이 선택인경우
                    if (currentPosition == which) return;

                    // 선택 목록 저장
                    currentQuality = qualityList.get(which);
                    currentPosition = which;

                    // 클릭 이벤트 전달
                    setOnClick(currentQuality.title, currentQuality.id);
                }
            });
            alertDialog.show();
        }catch (Exception e) {
            // Any exception while building or showing the dialog is printed and swallowed.
            e.printStackTrace();
        }
    }

    public void setCurrentVideoQualityData(n currentQuality) {
        this.currentQuality = currentQuality;
    }

    public void setCurrentVideoQualityPosition(int position) {
        currentPosition = position;
    }

    /**
     * Selects by index, which already fires the display callback through setVIdeoQuality, then
     * fires the click callback with the new entry's title and id.
     */
    public void setOnClick(int position){
        setVIdeoQuality(position);
        setOnClick(currentQuality.title, currentQuality.id);
    }

    public void setOnDisplay(int position){
        setVIdeoQuality(position);
        setOnDisplay(currentQuality.title);
    }

    /**
     * The position must lie within the list given to setVideoQualityDataList; otherwise get throws
     * before the selection changes.
     */
    public void setVIdeoQuality(int position){
        currentQuality = qualityList.get(position);
        currentPosition = position;
        setOnDisplay(currentQuality.title);
    }


    public void setVideoQualityDataList(ArrayList<n> list, int position) {
        qualityList = list;
        // The index is stored before it is checked. With a null list it stays as given, while
        // currentQuality keeps its old value.
        currentPosition = position;

        if(list != null) {
            // An out-of-range position, for example 5 with a three-entry list, throws here and
            // falls back to index 0 and the first entry.
            try {
                currentQuality = list.get(position);
            } catch (Exception e) {
                currentPosition = 0;
                if(qualityList != null)
                    currentQuality = qualityList.get(0);
            }
        }
    }

    public void setOnClick(String qualityTitle, String qualityId) {
        try {
            if (qualityListeners != null) {
                // The try wraps the whole loop, so a listener that throws stops delivery to the
                // listeners after it; HashMap iteration follows no fixed order.
                for (String key : qualityListeners.keySet()) {
                    qualityListeners.get(key).onClickVideoQuality(qualityTitle, qualityId);
                }
            }
        }catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setOnDisplay(String qualityTitle) {
        try {
            if (qualityListeners != null) {
                // Delivery follows the same rules as setOnClick(String, String).
                for (String key : qualityListeners.keySet()) {
                    qualityListeners.get(key).onDisplayVideoQuality(qualityTitle);
                }
            }
        }catch (Exception e) {
            e.printStackTrace();
        }
    }
}
