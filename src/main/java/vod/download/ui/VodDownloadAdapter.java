/*
 * Shows downloaded and queued episodes in a swipeable list and drives their download, pause,
 * delete and playback actions. Each bound row registers a callback on the shared progress map of
 * DownloadProgressManager. When an entry changes, the row is found again by download name, its
 * item receives the new percentage, and the row is redrawn on the UI thread through
 * setDownloadStatus and updateItemView. Taps on a row's action button are routed by
 * handleProgressClick to playback, the start/pause logic or a new download request. mContext must
 * be an Activity, since several paths cast it in order to run work on the UI thread.
 */
package vod.download.ui;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ObservableMap;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.RequestManager;
import com.daimajia.swipe.SwipeLayout;
import com.zalraren.downloadapp.view.setting.login.LoginActivity;
import com.zalraren.downloadapp.kots.widget.vodDetail.VodVo;
import com.zalraren.downloadapp.utils.download.DownloadNotification;

import java.util.ArrayList;

import ads.util.IntentNavigator;
import ads.util.TextFormatter;
import app.download.local.DownloadProgressManager;
import app.download.local.DownloadRegistry;
import app.download.local.MyVodDownloadManager;
import app.download.local.StorageManager;
import app.log.Logger;
import dialog.AlertDialogHelper;
import app.resources.DrawableResources;
import app.resources.LayoutIds;
import app.resources.StringResIds;
import app.resources.ViewIds;
import network.NetworkChecker;
import login.LoginManager;

import adapter.SwipeItemAdapter;

public class VodDownloadAdapter extends SwipeItemAdapter<VodDownloadAdapter.VodViewHolder> {

    /**
     * The constructor replaces this with the caller's list, so initializeItems and deleteVodFiles
     * change that same list object.
     */
    private ArrayList<VodVo> vodList = new ArrayList<>();
    private final RequestManager glideRequests;
    private final Context mContext;
    /**
     * Set by findViewHolderFor to the item whose download name matched the latest progress key;
     * the runnable posted by updateProgressOnUi writes the new progress into it.
     */
    private VodVo selectedVod;
    /**
     * Receives what=0 when a deletion empties the list and what=1 otherwise.
     */
    private final Handler handler;
    /**
     * Used to turn a list index into a visible child view, and to skip full refreshes while layout
     * is being computed.
     */
    private final RecyclerView recyclerView;

    public VodDownloadAdapter(Context c, ArrayList<VodVo> vodItems, RequestManager glideRequests, Handler handler, RecyclerView recyclerView){
        this.mContext = c;
        this.vodList = vodItems;
        this.glideRequests = glideRequests;
        this.handler = handler;
        this.recyclerView = recyclerView;
    }

    @NonNull
    @Override
    public VodViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int i) {
        View view = LayoutInflater.from(parent.getContext()).inflate(LayoutIds.holder_my_vod, parent, false);
        return new VodViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return vodList.size();
    }

    public void initializeItems(ArrayList<VodVo> resultVo) {
        if (!vodList.isEmpty()) vodList.clear();
        // Null input leaves the list empty instead of failing.
        if(resultVo != null){
            vodList.addAll(resultVo);
        }

        notifyDataSetChanged();
    }


    @Override
    public int getSwipeLayoutResourceId(int position) {
        return ViewIds.swipe;
    }

    @Override
    public void onBindViewHolder(@NonNull VodViewHolder holder, int position) {
        holder.bindingViewHolder();
    }

    @Override
    public void onViewRecycled(@NonNull VodViewHolder holder) {
        super.onViewRecycled(holder);
        // Detaches the row's progress callback so a recycled holder stops reacting to changes for
        // the item it used to show.
        DownloadProgressManager.getInstance().getProgressMap().removeOnMapChangedCallback(holder.progressCallback);
    }


    public class VodViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        SwipeLayout swipeLayout;
        LinearLayout deleteContainer;
        ImageView thumbnailView;
        ImageView playButton, actionButton;
        TextView titleView, subtitleView, percentView, orderingView;
        ProgressBar progressBar;
        VodVo vod;
        /**
         * Last known percentage for this row; the value -1 takes separate branches in
         * setDownloadStatus, updateItemView and startOrPauseDownload.
         */
        int progress = 0;
        /**
         * Becomes true once a progress update for this row arrives after the latest bind; the play
         * button then warns while progress is under 100.
         */
        boolean hasProgressCallback = false;
        final ObservableMap.OnMapChangedCallback<ObservableMap<String, Integer>, String, Integer> progressCallback = new ObservableMap.OnMapChangedCallback<ObservableMap<String, Integer>, String, Integer>(){

            @Override
            public void onMapChanged(ObservableMap<String, Integer> sender, String key) {
                // The map reports changes for every key, so updates for other downloads are
                // dropped here.
                if (vod == null || !key.equals(vod.getDownloadName())) return;
                VodViewHolder.this.hasProgressCallback = true;
                progress = sender.get(key);
                // Passes the key rather than this holder, so the row is looked up again by name;
                // the redraw itself is posted to the UI thread.
                updateProgressOnUi(recyclerView, key,progress);

            }
        };

        public VodViewHolder(@NonNull View itemView) {
            super(itemView);
            // The holder is stored as the view's tag so findViewHolderFor can get from a child
            // view back to its holder.
            itemView.setTag(this);
            swipeLayout = itemView.findViewById(ViewIds.swipe);
            deleteContainer = itemView.findViewById(ViewIds.ll_delete);
            thumbnailView = itemView.findViewById(ViewIds.iv_myvod_image);
            playButton = itemView.findViewById(ViewIds.iv_myvod_play_img);
            actionButton = itemView.findViewById(ViewIds.iv_myvod_btn);
            titleView = itemView.findViewById(ViewIds.tv_myvod_title);
            subtitleView = itemView.findViewById(ViewIds.tv_myvod_subtitle);
            percentView = itemView.findViewById(ViewIds.tv_myvod_percent);
            orderingView = itemView.findViewById(ViewIds.tv_myvod_ordering);
            progressBar = itemView.findViewById(ViewIds.pb_myvod_bar);
        }

        public void bindingViewHolder() {
            playButton.setOnClickListener(this);
            deleteContainer.setOnClickListener(this);

            // Reads the item at the holder's current adapter position rather than at the position
            // argument given to onBindViewHolder.
            vod = vodList.get(getAdapterPosition());

            swipeLayout.setShowMode(SwipeLayout.ShowMode.PullOut);
            // Sets the delete container as the panel revealed by dragging from the right edge.
            swipeLayout.addDrag(SwipeLayout.DragEdge.Right, swipeLayout.findViewById(ViewIds.ll_delete));

            glideRequests.load(vod.getThumbnail())
                    .placeholder(DrawableResources.default_thum_vod_drama_list)
                    .into(thumbnailView);

            titleView.setText(vod.getProgramTitle());
            subtitleView.setText("[" + vod.getItemType() + "] " + TextFormatter.INSTANCE.noZeroContentNum(vod.getContentNumber()));

            VodVo v = vodList.get(getAdapterPosition());
            progress = (v == null ? 0 : v.getProgress());
            // isDownloading is false on bind, so each row starts swipeable and drawn as waiting or
            // idle until a progress callback reports an active download.
            setDownloadStatus(this, progress, false, vod);

            // Listens on the shared progress map. The callback fires for every key and ignores
            // keys other than this row's; updateProgressOnUi finds the row by that key.
            hasProgressCallback = false;
            // Removing before adding keeps a rebound holder from registering the same callback
            // twice.
            DownloadProgressManager.getInstance().getProgressMap().removeOnMapChangedCallback(progressCallback);
            DownloadProgressManager.getInstance().getProgressMap().addOnMapChangedCallback(progressCallback);
        }


        @Override
        public void onClick(View v) {
            if (v.getId() == ViewIds.iv_myvod_play_img) {

                // Warns only when an update has arrived for this row since binding and it is below
                // 100 percent; otherwise playback starts at once.
                if(progress < 100 && hasProgressCallback){
                    AlertDialogHelper.INSTANCE.showAlertDialogWithCancel(mContext, "다운로드 미 완료상태에서 재생 시 끊김 현상이 발생할 수 있습니다.", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            playDownloadedVod(vod.getDownloadName());
                            dialog.dismiss();
                        }
                    });
                }else{
                    playDownloadedVod(vod.getDownloadName());
                }

            } else if (v.getId() == ViewIds.ll_delete) {
                showCancelConfirm(true, vodList.get(getAdapterPosition()), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The item and position are read again when the dialog is confirmed, so
                        // they reflect the adapter position at that moment.
                        deleteVodFiles(vodList.get(getAdapterPosition()), getAdapterPosition());
                        dialog.dismiss();
                    }
                });
            }

        }
    }

    private void removeDownloadAndRefresh(VodVo vodVo){
        // Only takes the item out of the download queue; its file and its list entry stay, and the
        // full refresh redraws every row's waiting state.
        MyVodDownloadManager.getInstance().removeDownload(vodVo.getDownloadName());

        notifyDataSetChanged();
    }

    private void deleteVodFiles(VodVo vodVo, int position) {
        // The stored file, the queue entry and the notification are removed before the list itself
        // changes.
        StorageManager.getInstance().deleteScopeFile(mContext, vodVo.getDownloadName());
        MyVodDownloadManager.getInstance().removeDownload(vodVo.getDownloadName());

        DownloadNotification.getInstance().deleteNotification(mContext, vodVo.getNotiId());
        vodList.remove(vodVo);
        handler.sendEmptyMessage(vodList.size() == 0 ? 0 : 1);
        // While a download is running, other rows show queue positions read from the queue that
        // just changed, so all rows are rebound; otherwise only the removed row is animated out.
        if(MyVodDownloadManager.getInstance().isDownloading()){
            notifyDataSetChanged();
        }else{
            notifyItemRemoved(position);
        }

    }

    public void setDownloadStatus(VodViewHolder holder, int progress, boolean isDownloading, VodVo vo) {

        // A row counts as waiting when it is the active download or its name is still in the
        // download manager's queue; that flag picks the pause icon and the queue label.
        updateItemView(progress, isDownloading, (isDownloading || MyVodDownloadManager.getInstance().isInMap(vo.getDownloadName())), holder);

        // Progress -1 forces a full rebind; this is skipped during layout because RecyclerView
        // rejects data-change notifications then.
        if(progress == -1 && !recyclerView.isComputingLayout()){
            notifyDataSetChanged();
        }

        // Rows cannot be swiped open for deletion while their download is active.
        holder.swipeLayout.setSwipeEnabled(!isDownloading);
        // The listener captures this call's progress and state, so it is replaced on every status
        // update and acts on the latest values.
        holder.actionButton.setOnClickListener(v -> handleProgressClick(progress, vo, isDownloading, holder, v));
    }





    private void handleProgressClick(int progress, VodVo vo, boolean isDownloading, VodViewHolder holder, View v) {
        // Routing example: 100 plays the file; 40 while downloading goes to startOrPauseDownload;
        // 40 while not downloading goes to requestDownload.
        if (progress >= 100) {
            playDownloadedVod(vo.getDownloadName());
        } else if (isDownloading) {//일시정지
            startOrPauseDownload(progress, vo);
        } else {//다운로드 시작
            requestDownload(progress, vo, holder);
        }
    }

    private void playDownloadedVod(final String name) {
        // Exceptions raised before the runnable is handed off, such as a failed cast of mContext,
        // are logged instead of propagated.
        try {

            ((Activity) mContext).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    // The scoped file URI together with the read grant lets the external video
                    // player open the file.
                    intent.setDataAndType(StorageManager.getInstance().getScopedFileUri(mContext, name),"video/*");
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    mContext.startActivity(intent, null);
                }
            });

        }catch (Exception e){
            Logger.INSTANCE.print(getClass().getSimpleName(), "requestVodPlay", "VodPlayError : " + e.getMessage());
        }
    }

    private void startOrPauseDownload(int progress, VodVo vo) {
        // At -1 the whole queue is cleared and every row redrawn before this item is queued again;
        // nothing is queued if the network check fails.
        if (progress == -1) {//시작
            MyVodDownloadManager.getInstance().clearMap();
            notifyDataSetChanged();
            if(!NetworkChecker.INSTANCE.isEnableToUseLteCheck(mContext)) return;
            MyVodDownloadManager.getInstance().addDownload(mContext, vo, true);
        } else {//일시정지
            // Pausing stops the running download, removes it from the queue and records the item
            // through DownloadRegistry.
            MyVodDownloadManager.getInstance().pauseDownload();
            MyVodDownloadManager.getInstance().removeDownload(vo.getDownloadName());
            DownloadRegistry.getInstance().addDownloadPref(mContext, vo, true);
            notifyDataSetChanged();
        }
    }

    private void requestDownload(int progress, VodVo vo, VodViewHolder holder) {
        // Without a login the user is sent to the login screen; if the network check fails,
        // nothing happens.
        if(LoginManager.INSTANCE.checkLoginStatus(mContext)){
            if(NetworkChecker.INSTANCE.isEnableToUseLteCheck(mContext)) {
                // An item already in the queue is treated as a cancel request and confirmed before
                // removal; otherwise it is queued and immediately redrawn as waiting.
                if (MyVodDownloadManager.getInstance().isInMap(vo.getDownloadName())) {//삭제
                    ((Activity) mContext).runOnUiThread(new Runnable() {
                        public void run() {
                            showCancelConfirm(false, vo, new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    removeDownloadAndRefresh(vo);
                                    dialog.dismiss();
                                }
                            });
                        }
                    });
                } else {
                    MyVodDownloadManager.getInstance().addDownload(mContext, vo, true);
                    updateItemView(progress, false, true, holder);
                }
            }
        }else{
            IntentNavigator.INSTANCE.startActivity(mContext, LoginActivity.class);
        }

    }

    private void updateItemView(int progress, boolean isDownloading, boolean isWaiting, VodViewHolder holder) {
        if(holder != null){
            // Icon choice: 100 or more shows play, a waiting row below 100 shows pause, and
            // anything else, including -1, shows download. For example, 30 while waiting gives
            // pause and 30 while not waiting gives download.
            int actionButton = progress >= 100 && progress != -1 ? DrawableResources.btn_box_play : (isWaiting && progress != -1 ? DrawableResources.myvod_pause : DrawableResources.myvod_download);
            // The label is the downloading text when the row is active or not queued; otherwise it
            // is the waiting text plus the queue position, and position 0 drops the number on the
            // next line.
            String ordering = isDownloading || !isWaiting ? "다운로드중" : "대기중 " + MyVodDownloadManager.getInstance().getMapPositionBy(vodList.get(holder.getAdapterPosition()).getDownloadName());
            if (ordering.equals("대기중 0")) ordering = "대기중";
            // Reaching 100 while active triggers a full rebind so the row is redrawn as finished.
            if(isDownloading && progress == 100){
                notifyDataSetChanged();
            }
            // The play button appears above 5 percent, so partly downloaded items can be played.
            holder.playButton.setVisibility(progress > 5 ? View.VISIBLE : View.GONE);
            holder.progressBar.setVisibility(progress >= 100 ? View.GONE : View.VISIBLE);
            holder.percentView.setVisibility(progress >= 100 ? View.GONE : View.VISIBLE);
            // The queue label is shown only for waiting rows below 100 that are not in the -1
            // state.
            holder.orderingView.setVisibility(progress < 100 && isWaiting && progress != -1 ? View.VISIBLE : View.GONE);

            glideRequests.load(actionButton).placeholder(DrawableResources.myvod_download).into(holder.actionButton);
            holder.orderingView.setText(ordering);

            // At -1 the previous percentage text and bar value are left as they were.
            if(progress != -1) {
                holder.percentView.setText(progress + "%");
                holder.progressBar.setProgress(progress);
            }
        }

    }



    //취소 확인 창
    private void showCancelConfirm(boolean isUninstall, VodVo vo, DialogInterface.OnClickListener click){
        // isUninstall picks the delete wording used for row deletion; otherwise the wording for
        // cancelling a queued download is used.
        String message = isUninstall ? "이용 권한이 만료된 프로그램 삭제 시 다운로드가 불가능 합니다. \n삭제하시겠습니까?" : "다운로드를 취소하시겠습니까?";
        String okBtn = isUninstall ? mContext.getResources().getString(StringResIds.remove_text) : mContext.getResources().getString(StringResIds.text_yes);

        // The dialog title is the program title followed by the formatted content number.
        AlertDialogHelper.INSTANCE.showAlertDialogWithCancel(mContext,vo.getProgramTitle() + " " + TextFormatter.INSTANCE.noZeroContentNum(vo.getContentNumber()),
                message,okBtn, click);
    }

    private void updateProgressOnUi(RecyclerView recyclerView, String key, int progress){

        try {
            // findViewHolderFor also sets selectedVod, which the posted runnable then updates; a
            // null holder means the row is not on screen, so nothing is redrawn.
            VodViewHolder holder = findViewHolderFor(recyclerView, key);
            ((Activity)mContext).runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    if(selectedVod != null && holder != null){
                        selectedVod.setProgress(progress);
                        // Any progress under 100 is treated here as an active download.
                        setDownloadStatus(holder, progress, progress < 100, selectedVod);
                    }
                }
            });

        }catch (Exception e){
            e.printStackTrace();
        }
    }

    private VodViewHolder findViewHolderFor(RecyclerView recyclerView, String name) {
        VodViewHolder holder = null;
        int index = -1;
        if (vodList != null) {
            // Scans the whole list without stopping, so if names repeat the last match wins; with
            // no match, index stays -1.
            for (int i = 0; i < vodList.size(); i++) {
                if (vodList.get(i).getDownloadName().equals(name)) {
                    selectedVod = vodList.get(i);
                    index = i;
                }
            }
        }

        try {
            // Child views are counted from the first visible item, so item 7 with item 5 first
            // visible is child 2; an off-screen item yields no view and a null holder. The layout
            // manager must be a LinearLayoutManager, and any exception here is printed and a null
            // holder returned.
            View view = recyclerView.getChildAt(index - ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition());
            if(view != null)
                holder = (VodViewHolder) view.getTag();
        }catch (Exception e){
            e.printStackTrace();
        }

        return holder;
    }
}
