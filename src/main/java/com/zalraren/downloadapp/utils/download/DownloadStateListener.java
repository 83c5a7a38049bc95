package com.zalraren.downloadapp.utils.download;

import com.zalraren.downloadapp.kots.widget.vodDetail.VodVo;

/**
 * 다운로드 아이템 추가를 수신하기 위한 리스너입니다.
 */
public interface DownloadStateListener {

    /**
     * 새로운 다운로드 아이템이 추가되었음을 알립니다.
     *
     * @param vodContent 추가된 VOD 정보
     */
    void downloadItemAdded(VodVo vodContent);
}
