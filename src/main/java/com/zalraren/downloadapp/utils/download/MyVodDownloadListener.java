/*
 * Callbacks a download task uses to report start, progress, success with the saved file name,
 * failure with a result code, and cancellation.
 */
package com.zalraren.downloadapp.utils.download;

import com.zalraren.downloadapp.kots.widget.vodDetail.VodVo;

/**
 * AsyncTask 와 바로 상호작용하는 Listener 입니다.
 */
public interface MyVodDownloadListener {

    void onDownloadStart(VodVo mVodDetailVo);

    void onDownloadFailed(VodVo mVodDetailVo, int errorCode);

    void onDownloadSuccess(VodVo mVodDetailVo, String filePath);

    void onDownloading(int progress, VodVo mVodDetailVo);

    void onDownloadCancel(String filePath, VodVo mVodDetailVo);

}
