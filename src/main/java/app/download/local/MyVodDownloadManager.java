/*
 * Queues VOD downloads in an insertion-ordered map from download name to a Gson-serialized VodVo
 * and runs them one at a time, each through a new VodDownloadTask. addDownload either starts the
 * head of the queue or, while a task is running, appends the item. startDownload always takes the
 * first map entry, attaches a listener and either runs the task on the stored URL or first fetches
 * a media URL with requestDownloadInfo2. Listener callbacks and dialog buttons finish an item by
 * calling startNextDownload, which removes that name and starts whatever entry is now first. The
 * singleton's context, loading overlay, current task and current VodVo are shared by all of these
 * paths.
 */
package app.download.local;

import app.resources.StringResIds;

import ads.util.TextFormatter;

import login.LoginManager;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zalraren.downloadapp.kots.utils.net.NetworkStateManager;
import com.zalraren.downloadapp.kots.view.vod.vo.VodPlayInfoVo;
import com.zalraren.downloadapp.kots.widget.videoPlayer.VodPlayerUtil;
import com.zalraren.downloadapp.kots.widget.vodDetail.VodVo;
import com.zalraren.downloadapp.utils.download.DownloadNotification;
import com.zalraren.downloadapp.utils.download.MyVodDownloadListener;
import com.zalraren.downloadapp.utils.download.VodDownloadTask;

import app.loading.LoadingOverlay;
import app.log.Logger;
import crypto.Decryptor;
import dialog.AlertDialogHelper;
import network.NetworkChecker;
import network.RetrofitProvider;

import java.lang.reflect.Type;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.Set;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * VOD 다운로드 관리자 클래스
 */
public class MyVodDownloadManager {

    /**
     * Overwritten by every addDownload and startDownload; callbacks read it later and cast it to
     * Activity for runOnUiThread, so it has to be an Activity.
     */
    private Context context;
    /**
     * Created only inside getInstance on its first call, so parseVodVo and every queue write
     * depend on getInstance having run first.
     */
    private static Gson gson;
    private static MyVodDownloadManager instance;
    private VodDownloadTask downloader;
    /**
     * Created lazily by addDownload. A LinkedHashMap keeps insertion order, so its first entry is
     * the item being downloaded or the next to start. Values are JSON strings, so each read parses
     * a fresh VodVo.
     */
    private Map<String, String> downloadMap = null;
    /**
     * Set by each addDownload and read by startDownload for every later item, so the flag from the
     * most recent add also applies to items queued earlier.
     */
    private boolean useDownloadInfo = false;
    private LoadingOverlay loadingDialog;
    /**
     * Parsed copy of the queue head made in startDownload; the start toast, the -5 branch and the
     * -3 branch read this field rather than the callback's argument.
     */
    private VodVo currentVo = null;
    /**
     * getMapPositionBy returns this same value, -1, when the name is not queued or the map or name
     * is null.
     */
    public static final int ORDER_NONE_POSITION = -1;
    /**
     * Builds a dialog that cannot be dismissed by back or outside touch. The negative button
     * always hides the overlay, puts -1 for downloadName in the progress map and advances the
     * queue past that name; the positive button does only what the caller's listener does.
     */
    private void showDownloadDialog(final String downloadName, String msg, String okBtn, DialogInterface.OnClickListener onClickListener) {
        new AlertDialog.Builder(context, android.R.style.Theme_DeviceDefault_Light_Dialog_Alert)
                .setTitle(context.getString(StringResIds.app_name))
                .setIcon(context.getApplicationInfo().icon)
                .setMessage(msg)
                .setPositiveButton(okBtn, onClickListener)
                .setNegativeButton(context.getString(StringResIds.text_cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        loadingDialog.hide();
                        DownloadProgressManager.getInstance().getProgressMap().put(downloadName, -1);
                        startNextDownload(context, downloadName);
                    }
                })
                .setCancelable(false)
                .create()
                .show();
    }

    /**
     * Creates the instance and the shared Gson together on the first call, with no locking.
     */
    public static MyVodDownloadManager getInstance() {

        if (instance == null) {
            instance = new MyVodDownloadManager();
            gson = new Gson();
        }

        return instance;
    }

    /**
     * While a task runs, the item is appended only if its name is not already a key, so a
     * duplicate request is ignored. When idle, the item is put and startDownload starts the map
     * head, which may be an earlier entry: with map {A}, adding B gives {A, B} and A starts.
     * Putting a name that is already a key replaces its JSON but keeps its position.
     */
    private void startOrQueueDownload(Context context, VodVo vodVo) {

        if (isDownloading()) {
            if (!isInMap(vodVo.getDownloadName())) {
                Logger.INSTANCE.print("MyVodDownloadManager", "addDownload : " + vodVo.getDownloadName() + ", " + vodVo.getItemType());
                ((Activity) context).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(context, "선택하신 프로그램은 진행 중인 다운로드가 완료된 후 이어서 다운로드 됩니다.", Toast.LENGTH_SHORT).show();
                    }
                });
                downloadMap.put(vodVo.getDownloadName(), gson.toJson(vodVo));
                StorageManager.getInstance().isScopedExist(this.context, vodVo.getDownloadName());
            }
        } else {
            ((Activity) context).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    loadingDialog.show();
                }
            });
            downloadMap.put(vodVo.getDownloadName(), gson.toJson(vodVo));
            startDownload(context);
        }
    }

    /**
     * Requests the media URL for a broadcast id and quality through a Retrofit client with a
     * cookie store. If the network is unavailable or the id is null, it returns with no callback,
     * so nothing here advances the queue in those cases. Exceptions thrown while building the call
     * are swallowed.
     */
    private void requestDownloadInfo2(final VodVo vodVo, String localbroadcastid, String quality) {
        try {
            if (NetworkStateManager.INSTANCE.isNetworkAvailable(context)) {
                if (localbroadcastid != null) {
                    RetrofitProvider.INSTANCE.buildRetrofitWithCookieStore(context, "https://mediaapi.broadcaster.example/")
                            .create(VodPlayerUtil.VodPlayerRequest.class)
                            .requestDownloadInfo(localbroadcastid, quality)
                            .enqueue(new Callback<VodPlayInfoVo>() {
                                @Override
                                public void onResponse(Call<VodPlayInfoVo> call, Response<VodPlayInfoVo> response) {
                                    // On "OK", the logged-in user id is encrypted and stored
                                    // through setBroadDate, the media URL is stored on the VodVo,
                                    // the record is saved, and only then is the prepared task
                                    // started.
                                    if (response.body().getMsg() != null && response.body().getMsg().equals("OK")) {
                                        loadingDialog.hide();
                                        String enc_userCode = "";
                                        try {
                                            if (LoginManager.INSTANCE.checkLoginStatus(context))
                                                enc_userCode = Decryptor.instance(LoginManager.KEY_ENCTYPE).encrypt(LoginManager.INSTANCE.getUserId(), null);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                        final String body = response.body().getMediaURL();
                                        vodVo.setDownloadUrl(body);
                                        vodVo.setBroadDate(enc_userCode);

                                        DownloadRegistry.getInstance().addDownloadPref(context, vodVo, true);
                                        // downloader is the task built in startDownload or in the
                                        // -2 branch just before this request was made; it is given
                                        // the URL, the target path, the download name and the
                                        // channel label.
                                        if (downloader != null)
                                            downloader.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, response.body().getMediaURL(),
                                                    StorageManager.getInstance().getFullPathName(context, 1, "Broadcast Channel"), vodVo.getDownloadName(), "Broadcast Channel");
                                        return;
                                    }
                                        // String.valueOf turns a null message into "null", so a
                                        // missing message reaches the default branch rather than
                                        // throwing in the switch.
                                        switch (String.valueOf(response.body().getMsg())) {
                                            case "GEO Block":
                                                showDownloadDialog(
                                                        vodVo.getDownloadName(),
                                                        "해외에서는 서비스 되지 않는 콘텐츠입니다.",
                                                        context.getString(StringResIds.text_ok),
                                                        new DialogInterface.OnClickListener() {
                                                            @Override
                                                            public void onClick(DialogInterface dialog, int i) {
                                                                dialog.dismiss();
                                                                loadingDialog.hide();
                                                                startNextDownload(context, vodVo.getDownloadName());
                                                            }
                                                        });
                                                break;
                                            // The button clears the whole queue, not just this
                                            // item, and opens the verification page in a browser;
                                            // the queue is not advanced.
                                            case "Adult Not Allow":
                                                showDownloadDialog(
                                                        vodVo.getDownloadName(),
                                                        "연령 확인이 필요한 서비스입니다. \n" + "성인인증 후 이용하시기 바랍니다.",
                                                        context.getString(StringResIds.text_ok),
                                                        new DialogInterface.OnClickListener() {
                                                            @Override
                                                            public void onClick(DialogInterface dialog, int which) {
                                                                loadingDialog.hide();
                                                                clearMap();
                                                                DownloadProgressManager.getInstance().getProgressMap().put(vodVo.getDownloadName(), -1);
                                                                Uri uri = Uri.parse("https://member.broadcaster.example/user/info/UserAdult.aspx");
                                                                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                                                                context.startActivity(intent);
                                                                dialog.dismiss();
                                                            }
                                                        }
                                                );
                                                break;
                                            // The dialog is shown only when isEnableToUseLteCheck
                                            // returns true; otherwise the branch ends with the
                                            // overlay still showing and the queue not advanced.
                                            // Its buy button clears the whole queue.
                                            case "PayCheck Fail":
                                                if (NetworkChecker.INSTANCE.isEnableToUseLteCheck(context)) {
                                                    MyVodDownloadManager.this.showDownloadDialog(
                                                            vodVo.getDownloadName(),
                                                            context.getResources().getString(StringResIds.vod_detail_no_authority),
                                                            context.getResources().getString(StringResIds.vod_detail_buy),
                                                            new DialogInterface.OnClickListener() {
                                                                @Override
                                                                public void onClick(DialogInterface dialog, int which) {
                                                                    loadingDialog.hide();
                                                                    MyVodDownloadManager.this.clearMap();
                                                                    DownloadProgressManager.getInstance().getProgressMap().put(vodVo.getDownloadName(), -1);
                                                                    dialog.dismiss();
                                                                }
                                                            }
                                                    );
                                                } else break;
                                                break;
                                            // Any other message marks the item -1 and moves on to
                                            // the next queued item.
                                            default:
                                                loadingDialog.hide();
                                                DownloadProgressManager.getInstance().getProgressMap().put(vodVo.getDownloadName(), -1);
                                                startNextDownload(context, vodVo.getDownloadName());
                                                break;
                                        }
                                }

                                @Override
                                public void onFailure(Call<VodPlayInfoVo> call, Throwable t) {
                                    Logger.INSTANCE.print(getClass().getSimpleName(), "requestDownloadInfo", "onFailure ");
                                    loadingDialog.hide();
                                    DownloadProgressManager.getInstance().getProgressMap().put(vodVo.getDownloadName(), -1);
                                    Toast.makeText(context, "네트워크 연결을 확인해주세요.", Toast.LENGTH_SHORT).show();
                                    startNextDownload(context, vodVo.getDownloadName());
                                }
                            });
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * The anonymous TypeToken subclass supplies the VodVo type to Gson.
     */
    private VodVo parseVodVo(String value) {
        Type type = new TypeToken<VodVo>() {
        }.getType();
        return gson.fromJson(value, type);
    }

    /**
     * Vod 다운로드 리스트에 Vod 추가하기
     *
     * @param context Context
     * @param vodVo        Vod Data
     * @param useInfo 사용자 토큰 획득을 위한 REST 호출 여부
     */
    public void addDownload(Context context, VodVo vodVo, boolean useInfo) {
        try {
            this.context = context;
            this.useDownloadInfo = useInfo;
            if (vodVo != null) {
                if (downloadMap == null) {
                    downloadMap = new LinkedHashMap<>();
                }
                // A new loading overlay is created on each add after the previous one is hidden;
                // the running download's callbacks hide the new one.
                if (loadingDialog != null)
                    loadingDialog.hide();
                loadingDialog = new LoadingOverlay(context);
                startOrQueueDownload(context, vodVo);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 다운로드 리스트 전체 삭제하기
     */
    public void clearMap() {
        try {
            if (downloadMap != null) {
                downloadMap.clear();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 현재 다운로드 실행 중 여부 반환
     *
     * @return true 또는 false
     */
    public boolean isDownloading() {
        try {
            if (downloader != null && downloader.isDownloading()) {
                return true;
            } else {
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Matches by map key. put always stores non-null JSON, so a non-null value means the name is
     * queued.
     */
    public boolean isInMap(String downloadName){
        boolean isContain = false;
        if(this.downloadMap!=null && downloadName!=null && this.downloadMap.get(downloadName)!=null){
            isContain = true;
        }
        return isContain;
    }

    /**
     * Walks entries in order, parses each value and compares its stored downloadName (not the key)
     * with the argument, returning the zero-based index. Example: for {A, B, C}, "B" gives 1. With
     * no match the loop ends with position equal to size, so -1 is returned. If a parse throws,
     * the count reached so far is returned, e.g. 2 when the third entry fails.
     */
    public int getMapPositionBy(String downloadName){
        int position = 0;
        try {
            int result = -1;
            if(this.downloadMap!=null && downloadName!=null) {
                Set<Map.Entry<String, String>> entrySet = downloadMap.entrySet();
                for (Map.Entry<String, String> entry : entrySet) {
                    if (parseVodVo(entry.getValue()).getDownloadName().equals(downloadName)) {
                        return position;
                    }
                    position++;
                }
                if(position != this.downloadMap.size())
                    result = position;
            }
            return result;
        } catch (Exception e) {
            e.printStackTrace();
            return position;
        }
    }

    /**
     * 다운로드 일시정지
     */
    public void pauseDownload() {
        // Replaces the head item's notification with a paused one, then cancels the task. The task
        // is cancelled in every path, so a downloader must exist before this is called.
        try {
            VodVo vodVo;

            if (downloadMap != null && !downloadMap.isEmpty()) {
                if (downloadMap.get(downloadMap.entrySet().iterator().next().getKey()) != null) {
                    vodVo = parseVodVo(downloadMap.get(downloadMap.entrySet().iterator().next().getKey()));

                    DownloadNotification.deleteNotification(context, vodVo.getNotiId());
                    DownloadNotification.pauseNotification(context, vodVo);
                }
            }
            downloader.cancelAsync();
        } catch (NoSuchElementException nsee) {
            nsee.printStackTrace();
            downloader.cancelAsync();
        }
    }

    /**
     * 다운로드 리스트에서 Vod 삭제하기
     *
     * @param key 다운로드 이름
     */
    public void removeDownload(String key) {
        try {
            if (downloadMap != null) {
                downloadMap.remove(key);
                Logger.INSTANCE.print("MyVodDownloadManager", "removeDownload : " + key);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 다운로드 시작하기
     *
     * @param context Context
     */
    public void startDownload(final Context context) {
        if (downloadMap != null && !downloadMap.isEmpty()) {
            this.context = context;
            currentVo = parseVodVo(downloadMap.get(downloadMap.entrySet().iterator().next().getKey()));

            if (currentVo != null) {
                downloader = new VodDownloadTask(this.context, currentVo);

                downloader.setDownloadListener(new MyVodDownloadListener() {
                    @Override
                    public void onDownloadCancel(String key, VodVo vodVo) {
                        DownloadRegistry.getInstance().addDownloadPref(MyVodDownloadManager.this.context, vodVo, true);
                        if (NetworkStateManager.INSTANCE.isNetworkAvailable(MyVodDownloadManager.this.context)) {
                            startNextDownload(MyVodDownloadManager.this.context, key);
                        }
                    }

                    @Override
                    public void onDownloadFailed(VodVo vodVo, int errorType) {
                        ((Activity) MyVodDownloadManager.this.context).runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                loadingDialog.hide();
                            }
                        });
                        switch (errorType) {
                            // 저장공간 부족
                            case -6:
                                DownloadRegistry.getInstance().addDownloadPref(MyVodDownloadManager.this.context, vodVo, true);

                                AlertDialogHelper.INSTANCE.showAlertDialog(
                                        MyVodDownloadManager.this.context,
                                        "저장공간이 부족하여 다운로드가 불가능합니다. 보관함 파일 삭제 후 다시 진행해주세요.",
                                        new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                dialog.dismiss();
                                            }
                                        });
                                // This and the -5 branch pass startDownload's context parameter
                                // rather than the field, unlike the other callbacks.
                                startNextDownload(context, vodVo.getDownloadName());
                                DownloadProgressManager.getInstance().getProgressMap().put(vodVo.getDownloadName(), -1);
                                break;
                            // 진행률 100으로 완료 처리 후 다음 다운로드 진행
                            case -5:
                                try {
                                    // The progress is written to currentVo and to the progress map
                                    // under currentVo's name, while the saved record comes from
                                    // the callback's vodVo.
                                    currentVo.setProgress(100);
                                    DownloadProgressManager.getInstance().getProgressMap().put(currentVo.getDownloadName(), 100);
                                    DownloadRegistry.getInstance().addDownloadPref(MyVodDownloadManager.this.context, vodVo, true);
                                    startNextDownload(context, vodVo.getDownloadName());
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                break;
                            // 잘못된 요청 : 다운로드 정보 재요청
                            case -2:
                                try {
                                    Logger.INSTANCE.print(getClass().getSimpleName(), "onDownloadFailed : FAILED_BAD_REQUEST", vodVo.getDownloadName() + ", " + vodVo.getProgramTitle() + ", " + vodVo.getContentNumber());
                                    // The item leaves the queue first, then a new task reusing
                                    // this listener is assigned to downloader before the request,
                                    // because the "OK" response starts whatever downloader holds.
                                    // When that task finishes, startNextDownload removes an
                                    // already absent name and starts the new head.
                                    removeDownload(vodVo.getDownloadName());
                                    DownloadRegistry.getInstance().addDownloadPref(MyVodDownloadManager.this.context, vodVo, true);

                                    downloader = new VodDownloadTask(MyVodDownloadManager.this.context, vodVo);
                                    downloader.setDownloadListener(this);
                                    requestDownloadInfo2(vodVo, vodVo.getBroadcastId(), vodVo.getQuality());
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    Logger.INSTANCE.print(getClass().getSimpleName(), "onDownloadFailed", e.getMessage());
                                }
                                break;
                            // 네트워크 오류
                            case -3:
                                // With network and a passing LTE check, startDownload builds a new
                                // task for the same head item. Otherwise pauseDownload runs before
                                // clearMap so the head's notification can still be found, then the
                                // queue is emptied; the offline branch also shows an alert.
                                DownloadRegistry.getInstance().addDownloadPref(MyVodDownloadManager.this.context, vodVo, true);
                                if (NetworkStateManager.INSTANCE.isNetworkAvailable(MyVodDownloadManager.this.context)) {
                                    if (NetworkChecker.INSTANCE.isEnableToUseLteCheck(MyVodDownloadManager.this.context)) {
                                        startDownload(MyVodDownloadManager.this.context);
                                    } else {
                                        pauseDownload();
                                        clearMap();
                                        DownloadProgressManager.getInstance().getProgressMap().put(currentVo.getDownloadName(), -1);
                                    }
                                } else {
                                    pauseDownload();
                                    clearMap();
                                    DownloadProgressManager.getInstance().getProgressMap().put(currentVo.getDownloadName(), -1);
                                    AlertDialogHelper.INSTANCE.showAlertDialog(
                                            MyVodDownloadManager.this.context,
                                            "네트워크 연결을 확인해주세요.",
                                            new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                    dialog.dismiss();
                                                }
                                            }
                                    );
                                }
                                break;
                        }
                    }

                    @Override
                    public void onDownloadStart(VodVo vodVo) {
                        ((Activity) MyVodDownloadManager.this.context).runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                loadingDialog.hide();
                                Toast.makeText(MyVodDownloadManager.this.context, currentVo.getProgramTitle() + " " + TextFormatter.INSTANCE.noZeroContentNum(currentVo.getContentNumber()) + " 다운로드가 시작됩니다.", Toast.LENGTH_SHORT).show();
                            }
                        });
                    }

                    @Override
                    public void onDownloadSuccess(VodVo vodVo, String key) {
                        Toast.makeText(MyVodDownloadManager.this.context, MyVodDownloadManager.this.context.getResources().getString(StringResIds.download_status_success), Toast.LENGTH_SHORT).show();
                        DownloadRegistry.getInstance().addDownloadPref(MyVodDownloadManager.this.context, vodVo, true);
                        startNextDownload(MyVodDownloadManager.this.context, key);
                        Logger.INSTANCE.print("MyVodDownloadManager : ", "onDownloadSuccess " + vodVo.getDownloadName() + " : " + key);
                    }

                    @Override
                    public void onDownloading(int progress, VodVo vodVo) {
                        if (NetworkStateManager.INSTANCE.isNetworkAvailable(MyVodDownloadManager.this.context)) {
                            NetworkChecker.INSTANCE.isEnableToUseLteCheck(MyVodDownloadManager.this.context);
                        } else {
                            ((Activity)context).runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    AlertDialogHelper.INSTANCE.showAlertDialog(
                                            MyVodDownloadManager.this.context,
                                            "네트워크 연결을 확인해주세요.",
                                            new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                    dialog.dismiss();
                                                }
                                            }
                                    );
                                }
                            });
                        }
                    }
                });

                // With useDownloadInfo the task starts later, inside the response callback of
                // requestDownloadInfo2; otherwise it starts now on the URL already stored in the
                // VodVo.
                if (useDownloadInfo) {
                    requestDownloadInfo2(currentVo, currentVo.getBroadcastId(), currentVo.getQuality());
                } else {
                    downloader.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, currentVo.getDownloadUrl(),
                            StorageManager.getInstance().getFullPathName(this.context, 1, "Broadcast Channel"), currentVo.getDownloadName(), "Broadcast Channel");
                }
            }
        }
    }

    /**
     * 다음 대기 열에 있는 Vod 다운로드 실행하기
     *  @param context Context
     * @param key 다운로드 이름
     */
    public void startNextDownload(Context context, String key) {
        try {
            removeDownload(key);
            startDownload(context);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
