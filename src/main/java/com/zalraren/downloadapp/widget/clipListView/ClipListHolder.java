/*
 * Binds one row of a clip list from any of three item types: ClipItem, ContentItem or
 * BroadcastItem. Each row shows a thumbnail, an HTML title and an optional duration. The row whose
 * id equals selectedId is marked selected and disabled. Clicks on the container pass the bound
 * item to the click listener; a ClipItem with no listener opens the clip detail screen and
 * finishes the current activity.
 */
package com.zalraren.downloadapp.widget.clipListView;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.zalraren.downloadapp.R;
import com.zalraren.downloadapp.model.original.OriginalContentList.ContentItem;
import com.zalraren.downloadapp.utils.ActivityStarter;
import com.zalraren.downloadapp.utils.TimeUtils;
import com.zalraren.downloadapp.utils.adapter.BaseViewHolder;
import com.zalraren.downloadapp.utils.net.NetworkStateManager;
import com.zalraren.downloadapp.view.clip.BroadcastItem;
import com.zalraren.downloadapp.view.clip.ClipItem;

public class ClipListHolder extends BaseViewHolder<Object> implements View.OnClickListener {
    private int position = 0;
    /**
     * Fixed at construction and compared against each bound item's id to decide which row is
     * highlighted.
     */
    private String selectedId;

    private ImageView thumbnail;
    private TextView titleView;
    private TextView durationView;
    private ConstraintLayout container;
    private View selectBackground;

    /**
     * Holds the item from the last initializeView so that onClick can dispatch on its runtime
     * type.
     */
    private Object item;
    private Context context;
    private RequestManager requestManager;
    /**
     * When null, ClipItem clicks fall back to starting the detail activity; ContentItem and
     * BroadcastItem clicks do nothing.
     */
    private OnClipClickListener clickListener;

    public ClipListHolder(Context context, View itemView, RequestManager manager, String selectedId) {
        super(itemView);
        this.context = context;
        this.requestManager = manager;
        this.selectedId = selectedId;
        container = itemView.findViewById(R.id.cl_clip_item_container);
        thumbnail = itemView.findViewById(R.id.iv_clip_item_img);
        titleView = itemView.findViewById(R.id.tv_clip_item_title);
        durationView = itemView.findViewById(R.id.tv_clip_item_duration);
        selectBackground = itemView.findViewById(R.id.view_select_bg);
    }

    @Override
    public void initializeView(Object item) {
        // Any exception while binding is printed and the row is left partly bound.
        try {
            this.item = item;
            if (item instanceof ClipItem) {
                ClipItem clip = (ClipItem) item;
                // The clip id is preferred, and the content id is used when the clip id is null.
                // For example, clipId null with contentId "55" compares "55" with selectedId. If
                // both are null, the equals call throws, and the catch below absorbs it.
                String actualSelectedId = (clip.getClipId() == null) ? clip.getContentId() : clip.getClipId();

                requestManager.load(clip.getClipImg())
                        .override(thumbnail.getWidth(), thumbnail.getHeight())
                        .transition(DrawableTransitionOptions.withCrossFade())
                        .placeholder(R.drawable.default_thum_vod_drama_list).dontAnimate()
                        .into(thumbnail);

                // On API 24 and above the flagged fromHtml overload is used; older devices use the
                // single-argument form.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    titleView.setText(Html.fromHtml(clip.getClipTitle(), Html.FROM_HTML_MODE_LEGACY));
                } else {
                    titleView.setText(Html.fromHtml(clip.getClipTitle()));
                }
                // The duration is hidden when there is no play time; otherwise it is shown as
                // formatted by TimeUtils.
                if (clip.getPlayTime() == null) {
                    durationView.setVisibility(View.GONE);
                } else {
                    durationView.setVisibility(View.VISIBLE);
                    durationView.setText(TimeUtils.getTimeUtils().makeClipPlayTime(clip.getPlayTime()));
                }
                // The matching row is drawn selected and its container disabled, so the current
                // item cannot be clicked again.
                if (actualSelectedId.equals(selectedId)) {
                    selectBackground.setSelected(true);
                    container.setEnabled(false);
                    selectBackground.setClickable(false);
                } else {
                    selectBackground.setSelected(false);
                    container.setEnabled(true);
                    selectBackground.setClickable(true);
                }
            } else if (item instanceof ContentItem) {
                ContentItem clip = (ContentItem) item;

                requestManager.load(clip.getContentImg())
                        .override(thumbnail.getWidth(), thumbnail.getHeight())
                        .placeholder(R.drawable.default_thum_vod_drama_list).dontAnimate()
                        .into(thumbnail);
                // Unlike the ClipItem branch, this uses the single-argument fromHtml on every API
                // level.
                titleView.setText(Html.fromHtml(clip.contentTitle));

                if (clip.playTime == null) {
                    durationView.setVisibility(View.GONE);
                }
                durationView.setText(clip.playTime);
                // The id is converted with String.valueOf so that it can be compared with the
                // string selectedId. For example, contentId 12 becomes "12".
                container.setSelected(String.valueOf(clip.contentId).equals(selectedId));
                if (String.valueOf(clip.contentId).equals(selectedId)) {
                    selectBackground.setSelected(true);
                    container.setEnabled(false);
                    selectBackground.setClickable(false);
                } else {
                    selectBackground.setSelected(false);
                    container.setEnabled(true);
                    selectBackground.setClickable(true);
                }
            } else if (item instanceof BroadcastItem) {
                BroadcastItem clip = (BroadcastItem) item;

                requestManager.load(clip.getPicture())
                        .override(thumbnail.getWidth(), thumbnail.getHeight())
                        .placeholder(R.drawable.default_thum_vod_drama_list).dontAnimate()
                        .into(thumbnail);
                titleView.setText(Html.fromHtml(clip.getTitle()));

                if (clip.getPlayTime() == null) {
                    durationView.setVisibility(View.GONE);
                }
                durationView.setText(clip.getPlayTime());
                // The broadcast id is compared directly as a string.
                container.setSelected(clip.getBroadCastId().equals(selectedId));
                if (clip.getBroadCastId().equals(selectedId)) {
                    selectBackground.setSelected(true);
                    container.setEnabled(false);
                    selectBackground.setClickable(false);
                } else {
                    selectBackground.setSelected(false);
                    container.setEnabled(true);
                    selectBackground.setClickable(true);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    @Override
    public void onClick(View view) {
        // Only clicks on the row container are handled; other view ids fall through.
        switch (view.getId()) {
            case R.id.cl_clip_item_container:
                // Stops here when the network is disconnected; the check itself shows the dialog.
                if(NetworkStateManager.getInstance().checkNetworkDisconnectedWithDialog(context, null)){
                    return;
                }
                if (item instanceof ClipItem) {
                    if (clickListener != null) {
                        clickListener.OnClipClick(item, true);
                    } else {
                        // Passes the clip id, null and the clip image. The cast requires the
                        // context to be an Activity: transitions are suppressed and that activity
                        // is finished, so the detail screen replaces it.
                        ActivityStarter.startClipDetailActivity(
                                        context,
                                        ((ClipItem) item).getClipId(),
                                        null,
                                        ((ClipItem) item).getClipImg()
                                    );
                        ((Activity) context).overridePendingTransition(0, 0);
                        ((Activity) context).finish();
                    }
                } else if (item instanceof ContentItem) {
                    if (clickListener != null) {
                        clickListener.OnClipClick(item, true);
                    }
                } else if (item instanceof BroadcastItem) {
                    if (clickListener != null) {
                        clickListener.OnClipClick(item, true);
                    }

                }
                break;
        }
    }

    public interface OnClipClickListener {
        /**
         * Every call in this holder passes true as the second argument.
         */
        void OnClipClick(Object o, boolean share);
    }


}
