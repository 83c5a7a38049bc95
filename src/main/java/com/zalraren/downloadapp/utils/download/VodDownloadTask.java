/*
 * Downloads one VOD file into scoped storage on an AsyncTask and resumes from the existing file
 * length with an HTTP Range request. download() runs in the background, streams the response body
 * into the file and returns a result code: 0 success, -1 cancelled, -2 HTTP 400, -3 exception, -4
 * no length, -5 HTTP 416, -6 not enough space. onPreExecute prepares the progress notification,
 * progress is posted to the main thread, and onPostExecute turns the result code into
 * notifications and listener calls. cancelAsync closes the connection on a worker thread and
 * cancels the task, after which onCancelled reports onDownloadCancel on the main thread.
 */
package com.zalraren.downloadapp.utils.download;

import android.content.Context;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.os.ParcelFileDescriptor;

import com.zalraren.downloadapp.kots.widget.vodDetail.VodVo;

import java.io.BufferedInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import app.download.local.DownloadProgressManager;
import app.download.local.StorageManager;

import app.log.Logger;

public class VodDownloadTask extends AsyncTask<String, String, Integer> {

    // -------------------------------------------------------------------------
    //  인스턴스 변수
    // -------------------------------------------------------------------------

    private final Context                   context;
    private final VodVo                     vodVo;

    /**
     * Must be set before execute(): download() calls onDownloadStart and handleResult calls the
     * other callbacks, neither with a null check.
     */
    private MyVodDownloadListener downloadListener;

    /**
     * Held in fields so that the cleanup and cancellation methods can reach the connection and
     * streams opened in download().
     */
    private HttpURLConnection   connection;
    private InputStream         responseStream;
    private ParcelFileDescriptor fileDescriptor;
    private FileOutputStream    outputStream;
    private BufferedInputStream  bufferedInput;

    private String              fileName;
    private String              url;

    /** 서버 응답의 Content-Length(아직 받지 않은 남은 바이트 수). */
    private long    totalLength      = 0L;
    /** 이어받기 시 목표 종료 바이트 위치 (downloadedLength + totalLength). */
    private long    targetLength     = 0L;
    /** 현재까지 디스크에 기록된 누적 바이트 수. */
    private long    downloadedLength = 0L;

    /** write 횟수를 카운트하여 진행률 알림 빈도를 조절합니다. */
    private int progressCounter = 0;

    // -------------------------------------------------------------------------
    //  생성자
    // -------------------------------------------------------------------------

    public VodDownloadTask(Context context, VodVo vodVo) {
        this.context             = context;
        this.vodVo               = vodVo;
        this.totalLength         = 0L;
        this.targetLength        = 0L;
        this.downloadedLength    = 0L;
        this.outputStream        = null;
        this.bufferedInput       = null;
        this.progressCounter     = 0;
    }

    // -------------------------------------------------------------------------
    //  Private 헬퍼
    // -------------------------------------------------------------------------

    /**
     * 파일 스트림을 안전하게 닫습니다.
     *
     * <p>정상 완료, 에러, 취소 모든 종료 경로에서 호출됩니다.
     * OutputStream은 finally 블록에서 닫히므로,
     * 중간에서 분기해도 누수가 발생하지 않습니다.</p>
     */
    private void closeStreams() {
        try {
            if (outputStream != null) {
                outputStream.flush();
                outputStream.close();
            }
            if (bufferedInput != null) {
                bufferedInput.close();
            }
            if (fileDescriptor != null) {
                fileDescriptor.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 다운로드 취소를 리스너에 알립니다.
     */
    private void notifyCancelled() {
        try {
            if (downloadListener != null) {
                downloadListener.onDownloadCancel(fileName, vodVo);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * HTTP 연결을 안전하게 닫습니다.
     *
     * <p>네트워크 스레드에서 호출되어야 합니다(메인 스레드 사용 금지).</p>
     */
    private void disconnectConnection() {
        try {
            if (connection != null) {
                connection.disconnect();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // -------------------------------------------------------------------------
    //  백그라운드 작업
    // -------------------------------------------------------------------------

    @Override
    protected Integer doInBackground(String... param) {
        return download(param);
    }

    /**
     * 서버에서 콘텐츠를 다운로드하여 디스크에 기록합니다.
     *
     * <p>기존 파일이 있으면 마지막 바이트 위치부터 이어받기를 시도합니다.
     * 수신 청크마다 취소 여부를 확인하여 빠른 중단이 가능합니다.</p>
     *
     * @param params [0]=서버 URL, [1](미사용), [2]=로컬 파일명
     */
    protected Integer download(String... params) {
        int downloadResult;

        try {
            // 1. 파라미터 추출
            fileName = params[2];
            url      = params[0];

            // 2. 기존 파일이 있으면 이어받기 준비
            Uri uriSAF = StorageManager.getInstance().isScopedExist(context, fileName);
            // Mode "wa" appends, so new bytes go after whatever is already saved, and the file's
            // stat size gives the resume offset.
            fileDescriptor = context.getContentResolver().openFileDescriptor(uriSAF, "wa", null);
            downloadedLength = fileDescriptor.getStatSize();

            // 3. HTTP 연결 설정
            connection = (HttpURLConnection) new URL(url).openConnection();
            // Identity encoding keeps Content-Length equal to the bytes that will be written to
            // disk.
            connection.setRequestProperty("Accept-Encoding", "identity");
            connection.setConnectTimeout(30000);
            connection.setReadTimeout(30000);

            if (downloadedLength > 0) {
                connection.setAllowUserInteraction(true);
                // With a partial file, only the rest is requested; e.g. 1,048,576 bytes on disk
                // sends "Range: bytes=1048576-".
                connection.setRequestProperty("Range", "bytes=" + downloadedLength + "-");
            }

            connection.connect();
            // After a Range request this is the remaining length; it is -1 when the server sends
            // no length.
            totalLength = connection.getContentLengthLong();

            // 4. HTTP 응답 처리
            int responseCode = connection.getResponseCode();

            if (responseCode < 400 && responseCode >= 200) {
                responseStream = connection.getInputStream();
                // A resume answered with anything but 206 carries the whole file, so the file is
                // reopened in "wt" mode to truncate it and the offset restarts at 0.
                if (downloadedLength > 0 && responseCode != HttpURLConnection.HTTP_PARTIAL) {
                    fileDescriptor.close();
                    fileDescriptor = context.getContentResolver().openFileDescriptor(uriSAF, "wt", null);
                    downloadedLength = 0;
                }
            } else if (responseCode == 400) {
                responseStream = connection.getErrorStream();
                if (responseStream != null) responseStream.close();
                disconnectConnection();
                // Returning inside the try still runs the finally block, so the file streams are
                // closed on this path too.
                return -2;
            } else if (responseCode == 416) {
                return -5; // Range 요청 불가
            }

            // 5. 저장 공간 확인
            targetLength = totalLength + downloadedLength;
            // Example: 200 MB already saved plus 300 MB still to come gives a 500 MB target, which
            // must be below the reported free space.
            if (totalLength != -1 && targetLength < StorageManager.getInstance().getExternalMemorySize()) {
                // 6. 스트림 초기화
                byte[] buffer = new byte[16384];
                // Writes go through the descriptor opened above, after the existing bytes of a
                // resumed file or into a truncated one.
                outputStream  = new FileOutputStream(fileDescriptor.getFileDescriptor());
                bufferedInput = new BufferedInputStream(responseStream);

                // 7. 다운로드 루프
                if (downloadedLength < targetLength) {
                    downloadListener.onDownloadStart(vodVo);

                    int bytesRead;
                    // read returns -1 at the end of the stream, which ends the loop.
                    while ((bytesRead = bufferedInput.read(buffer)) > 0) {
                        // 취소 확인
                        if (isCancelled()) {
                            bufferedInput.close();
                            return -1;
                        }

                        // 여유 공간 확인
                        if (totalLength >= StorageManager.getInstance().getExternalMemorySize()) {
                            downloadResult = -6;
                            return downloadResult; // 저장 공간 부족
                        }

                        // 디스크 기록
                        outputStream.write(buffer, 0, bytesRead);
                        downloadedLength += bytesRead;
                        // Moving bytes from remaining to downloaded keeps their sum equal to
                        // targetLength.
                        totalLength      -= bytesRead;

                        // 알림 갱신 (300회마다 또는 완료 시점)
                        if (progressCounter++ == 300 || downloadedLength >= targetLength) {
                            progressCounter = 0;
                            updateProgress(downloadedLength, targetLength);
                        }
                    }
                }
            } else if (totalLength == -1) {
                return -4; // 서버가 Content-Length 미제공
            } else {
                return -6; // 저장 공간 부족
            }

            // 8. 정상 완료
            outputStream.flush();
            outputStream.close();
            bufferedInput.close();
            fileDescriptor.close();
            downloadResult = 0;

        } catch (Exception e) {
            Logger.INSTANCE.print("MyVodDownloadAsync", "doInBackground",
                    "Exception: " + e);
            // Any exception, including a failed open, connect, read or write, maps to -3.
            downloadResult = -3;
        } finally {
            closeStreams();
        }

        return downloadResult;
    }

    /**
     * 다운로드 결과를 처리합니다.
     *
     * @param resultInt 다운로드 결과 코드
     */
    protected void handleResult(Integer resultInt) {
        // Runs on the main thread and hands the result to AsyncTask's own onPostExecute first.
        super.onPostExecute(resultInt);

        try {
            switch (resultInt) {
                case 0 : {
                    // 정상 완료: 태스크 종료 + 알림 교체 + 콜백
                    cancel(true);
                    // The progress notice is removed first, then finishDownload posts the
                    // completion notice under the same notification id.
                    DownloadNotification.getInstance().deleteNotification(context, vodVo.getNotiId());
                    DownloadNotification.getInstance().finishDownload(context, DownloadNotification.Channel.DOWNLOAD, vodVo);
                    downloadListener.onDownloadSuccess(vodVo, fileName);
                    break;
                }
                // AsyncTask calls onCancelled instead of onPostExecute for a cancelled task, so
                // cancellation normally reaches the listener through onDownloadCancel rather than
                // here.
                case -1:
                case -2:
                case -3:
                case -4:
                case -5:
                case -6:
                    downloadListener.onDownloadFailed(vodVo, resultInt);
                    break;
            }
            Logger.INSTANCE.print("onPostExecute", "resultInt : " + resultInt);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // -------------------------------------------------------------------------
    //  Public API
    // -------------------------------------------------------------------------

    public boolean isDownloading() {
        try {
            // The status stays RUNNING through onPostExecute and becomes FINISHED only after it
            // returns.
            if (this.getStatus() == Status.RUNNING) return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    // -------------------------------------------------------------------------
    //  AsyncTask 라이프사이클 콜백
    // -------------------------------------------------------------------------

    @Override
    protected void onCancelled() {
        super.onCancelled();
        // onCancelled runs on the main thread, so the connection is closed on a new thread.
        disconnectAsync();

        try {
            //UI 스레드로 전환하여 다운로드 취소를 리스너에 전달
            Handler handler = new Handler(Looper.getMainLooper());
            // Posting to the main looper, even with zero delay, defers onDownloadCancel until this
            // callback has returned.
            handler.postDelayed(this::notifyCancelled, 0);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onPostExecute(Integer resultInt) {
        handleResult(resultInt);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // Creates the shared progress builder before download() starts, so
        // DownloadNotification.setProgress has a builder to update.
        DownloadNotification.getInstance().sendNotification(context, DownloadNotification.Channel.DOWNLOAD, vodVo);
    }

    // -------------------------------------------------------------------------
    //  Listener / Progress / 취소
    // -------------------------------------------------------------------------

    /**
     * 다운로드 완료·진행·취소 이벤트를 수신할 리스너를 설정합니다.
     */
    public void setDownloadListener(MyVodDownloadListener downloadListener) {
        this.downloadListener = downloadListener;
    }

    /**
     * 현재 다운로드 진행 상황을 UI 스레드에 통보합니다.
     *
     * @param read  현재까지 전송된 바이트
     * @param total 전체 바이트 (이어받기 오프셋 포함)
     */
    public void updateProgress(long read, long total) {
        // An integer percent of the whole target; e.g. 250,000 of 1,000,000 bytes gives 25. total
        // is positive here, because the loop only runs while downloaded is less than target.
        final int  progress        = (int) (100 * read / total);
        final long downloadedFinal = read;
        final long totalFinal      = total;

        try {
            Handler handler = new Handler(Looper.getMainLooper());
            // Called from the background thread; the model and notification update is handed to
            // the main thread.
            handler.post(() -> notifyProgress(downloadedFinal, totalFinal, progress));

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 진행률을 VodVo 모델, 진행률 맵, 알림에 반영합니다.
     *
     * <p>메인 스레드에서 호출되어야 합니다.</p>
     */
    private void notifyProgress(long read, long total, int progress) {
        if (vodVo != null) {
            vodVo.setReadLength(read);
            vodVo.setTotalLength(total);
            vodVo.setProgress(progress);
            // The shared progress map is keyed by local file name.
            DownloadProgressManager.getInstance().getProgressMap().put(fileName, progress);
            DownloadNotification.getInstance().setProgress(context, progress, vodVo);
        }
    }

    /**
     * 별도 스레드에서 HTTP 연결을 닫습니다(메인 스레드에서 호출 가능).
     */
    synchronized private void disconnectAsync() {
        try {
            // A new thread on each call, so disconnect never runs on the caller's thread.
            new Thread(this::disconnectConnection).start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 다운로드를 외부에서 취소합니다. 연결 종료 후 AsyncTask 를 cancel() 처리합니다.
     */
    public void cancelAsync() {
        try {
            // The connection is closed first; then cancel(true) marks the task, so the loop's
            // isCancelled check returns -1 and onCancelled runs in place of onPostExecute.
            disconnectAsync();
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            this.cancel(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
