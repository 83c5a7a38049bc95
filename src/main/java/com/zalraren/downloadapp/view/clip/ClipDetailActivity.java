/*
 * Screen that shows one clip or original item. It reads a type, an id and an image from the intent
 * and registers result listeners on the shared ClipRequestUtil. It then issues one request, chosen
 * by the type, while a loading dialog is shown. Each response goes through updateView, which sets
 * the title and passes the item to the player; for clip items it also wires the replay button to
 * the VOD detail screen. List clicks come back through clipClickListener, which either moves to
 * the clicked item or, when continuous play is on, plays it. currentItem and clipImg are shared
 * between the listeners and these methods.
 */
package com.zalraren.downloadapp.view.clip;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.zalraren.downloadapp.R;
import com.zalraren.downloadapp.data.model.OriginalInfo;
import com.zalraren.downloadapp.utils.ContentNumFormatter;
import com.zalraren.downloadapp.utils.dialog.LoadingDialog;
import com.zalraren.downloadapp.utils.image.loader.ImageLoadBuilder;
import com.zalraren.downloadapp.utils.log.Logger;
import com.zalraren.downloadapp.view.base.BaseActivity;
import com.zalraren.downloadapp.view.vod.VodDeatailActivity;
import com.zalraren.downloadapp.widget.clipListView.ClipListHolder;
import com.zalraren.downloadapp.widget.clipListView.ClipListView;
import com.zalraren.downloadapp.widget.clipListView.ClipRequestUtil;
import com.zalraren.downloadapp.widget.common.CommonHtmlTextView;
import com.zalraren.downloadapp.widget.videoPlayer.clip.ClipPlayerView;
import com.zalraren.downloadapp.widget.vodDetail.VodDetailEnum;

/**
 * 클립 상세 페이지
 */
public class ClipDetailActivity extends BaseActivity {
    private ConstraintLayout container;
    private CommonHtmlTextView htmlTitleView;
    
    private ClipPlayerView playerView;
    private TextView replayButton;
    private ToggleButton continuePlayToggle;
    private ClipListView clipListView;

    /**
     * Last item shown: a ClipItem, an OriginalInfo.ContentItem or a BroadcastItem, so code must
     * check the runtime type before casting.
     */
    private Object currentItem;

    /**
     * Request type code. onCreate handles "C", "O", "OP" and "S" separately; any other value takes
     * the clip-info path.
     */
    private String clipType = "C";
    private String clipId = "";
    /**
     * Background image URL. If null, the first response that arrives supplies one and loads it.
     */
    private String clipImg = "";

    /**
     * Mirrors the continue-play toggle. clipClickListener reads it to decide whether a click that
     * is not a move should play the item.
     */
    private boolean isContinuePlay = false;

    private LoadingDialog loadingDialog;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_clip_detail);

        FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        mFirebaseAnalytics.setCurrentScreen(this, "클립상세",null);

        // The views and the loading dialog must exist before the listeners and the switch below
        // use them.
        initializedView();

        clipListView.setClipListener(clipClickListener);

        // getStringExtra returns null for absent extras. Only clipType gets a default, so clipId
        // and clipImg can stay null.
        clipType = getIntent().getStringExtra("DETAIL_CLIP_TYPE");
        clipId = getIntent().getStringExtra("DETAIL_CLIP_ID");
        clipImg = getIntent().getStringExtra("DETAIL_CLIP_IMG");

        // A null type would make the string switch below throw NullPointerException, so it
        // defaults to "C".
        if (clipType == null) {
            clipType = "C";
        }
        
        continuePlayToggle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                isContinuePlay = isChecked;
            }
        });

        // Uses the intent image here. When it is absent, the listeners assign and load the
        // fallback image.
        loadBackgroundImage(clipImg);

        // Each listener is set before the request at the end of onCreate is issued. Every failure
        // callback only hides the dialog.
        ClipRequestUtil.getInstance().setClipInfoListener(new ClipRequestUtil.RequestClipInfoListener() {
            @Override
            public void onFailure(String msg) {
                loadingDialog.hide();
            }

            @Override
            public void onResponse(ClipItem item) {
                currentItem = item;
                updateView(item);


                // Clip info builds the list from the content id and the clip id. The content-info
                // listener below passes the program id and the content id instead.
                clipListView.initClipList(item.getContentId(), item.getClipId(), clipType);

                // Only a response arriving while clipImg is still null loads a background. Later
                // responses leave the image unchanged.
                if (clipImg == null) {
                    clipImg = item.getClipImg();
                    loadBackgroundImage(clipImg);
                }

                loadingDialog.hide();
            }
        });

        ClipRequestUtil.getInstance().setClipContentInfoListener(new ClipRequestUtil.RequestClipContentInfoListener() {
            @Override
            public void onFailure(String msg) {
                loadingDialog.hide();
            }

            @Override
            public void onResponse(ClipItem item) {
                currentItem = item;

                updateView(item);

                clipListView.initClipList(item.getProgramId(), item.getContentId(), clipType);

                if (clipImg == null) {
                    clipImg = item.getClipImg();
                    loadBackgroundImage(clipImg);
                }
                loadingDialog.hide();

            }
        });

        ClipRequestUtil.getInstance().setOriginalInfoListener(new ClipRequestUtil.RequestOriginalInfoListener() {
            @Override
            public void onFailure(String msg) {
                loadingDialog.hide();
            }

            @Override
            public void onResponse(OriginalInfo.ContentItem item, boolean isPlay) {
                currentItem = item;

                clipListView.initClipList(String.valueOf(item.programId), String.valueOf(item.contentId), clipType);
                updateView(item);

                // isPlay is false for the request sent from onCreate. It is true when
                // clipClickListener plays an original item in continue mode.
                if (isPlay) {
                    playerView.requestPlay(item.originId, "0");
                }

                loadingDialog.hide();

                if (clipImg == null) {
                    clipImg = item.getContentImg();
                    loadBackgroundImage(clipImg);
                }

            }
        });

        // This listener does not set currentItem itself; updateView sets it.
        ClipRequestUtil.getInstance().setOriginalInfoByPidListener(new ClipRequestUtil.RequestOriginalInfoByPidListener() {
            @Override
            public void onFailure(String msg) {
                loadingDialog.hide();
            }

            @Override
            public void onResponse(OriginalInfo.ContentItem item) {

                clipListView.initClipList(String.valueOf(item.programId), String.valueOf(item.contentId), clipType);

                updateView(item);

                loadingDialog.hide();
                if (clipImg == null) {
                    clipImg = item.getContentImg();
                    loadBackgroundImage(clipImg);
                }
            }
        });

        // Shown before the request is sent; every listener callback hides it again.
        loadingDialog.show();

        switch (clipType) {
            case "C": {
                ClipRequestUtil.getInstance().requestClipInfo(clipId);

                replayButton.setVisibility(View.VISIBLE);
            }
            break;

            // Integer.parseInt throws if clipId is null or not numeric, and nothing in onCreate
            // catches that.
            case "O": {
                ClipRequestUtil.getInstance().requestOriginalInfo(Integer.parseInt(clipId), false);
            }
            break;

            case "OP": {
                ClipRequestUtil.getInstance().requestOriginalInfoByPid(Integer.parseInt(clipId));
            }
            break;

            // Type S uses the content-info request and hides the continue-play toggle.
            case "S": {
                ClipRequestUtil.getInstance().requestContentInfo(clipId);

                continuePlayToggle.setVisibility(View.GONE);

                replayButton.setVisibility(View.VISIBLE);
            }
            break;

            default: {
                ClipRequestUtil.getInstance().requestClipInfo(clipId);

                replayButton.setVisibility(View.VISIBLE);
            }
            break;
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // dismiss keeps the dialog window from outliving the activity, and release frees the
        // player view.
        loadingDialog.dismiss();
        playerView.release();
    }

    private void initializedView() {
        container = findViewById(R.id.cl_container);
        htmlTitleView = findViewById(R.id.tv_html_title);
        playerView = findViewById(R.id.clipPlayerView);
        replayButton = findViewById(R.id.tv_replay_btn);
        continuePlayToggle = findViewById(R.id.tb_continue_play_btn);
        clipListView = findViewById(R.id.clip_list_view);

        loadingDialog = new LoadingDialog(this);
    }


    @Override
    protected void onPause() {
        super.onPause();;

        // Forwards the activity's pause to the player view.
        playerView.onPause();
    }

    private void loadBackgroundImage(String url) {
        // Draws the image into the root container with a corner radius of 30.
        new ImageLoadBuilder(this).setImg(url).setView(container).setRadius(30).apply();
    }

    /**
     * Branches on the runtime type. Only a ClipItem sets programId and the content number, so only
     * clip items attach the replay listener.
     */
    private void updateView(Object o) {
        if (o == null) {
            return;
        }

        try {
            String programTitle = "";
            String contentNum = "";
            String programId = null;

            if (o instanceof ClipItem) {
                currentItem = o;

                replayButton.setVisibility(View.VISIBLE);

                programTitle = ((ClipItem) o).getProgramTitle();
                programId = ((ClipItem) o).getProgramId();

                contentNum = ((ClipItem) o).getContentNum();

                contentNum = ContentNumFormatter.getInstance().noZeroContentNum(contentNum);

                // currentItem equals o at this point.
                playerView.update(currentItem, clipType, clipListView);

            } else if (o instanceof OriginalInfo.ContentItem) {
                currentItem = o;

                programTitle = ((OriginalInfo.ContentItem) o).programTitle;

                playerView.update(o, clipType, clipListView);

                // Original items hide the replay button but keep its layout space (INVISIBLE).
                replayButton.setVisibility(View.INVISIBLE);

            } else if (o instanceof BroadcastItem) {
                currentItem = o;

                programTitle = ((BroadcastItem) o).broadcastTitle;

                playerView.update(o, clipType, clipListView);
            }

            // Any ClipItem fills contentNum, but the number is appended after a space only for
            // type C. Zero is passed as the second argument of setHtmlText.
            if (programTitle != null) {

                // 클립 타입(C) 일 경우에만 회차 넣기
                if (clipType.equals("C")) {
                    programTitle += " " + contentNum;
                }

                htmlTitleView.setHtmlText(programTitle, 0);
            }

            // The listener is replaced on each update that has a non-null program id, so a click
            // targets the latest such item.
            if (programId != null) {
                String finalProgramId = programId;

                replayButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        String contentId = "";
                        // For type C the target content is the clip's content id. Otherwise the
                        // program id fills both the BROADCAST_ID and CONTENT_ID extras.
                        if (clipType.equals("C")) {
                            contentId = ((ClipItem) o).getContentId();
                        } else {
                            contentId = finalProgramId;
                        }
                        Intent intent = new Intent(ClipDetailActivity.this, VodDeatailActivity.class);
                        intent.putExtra("BACK_IMG", "");
                        intent.putExtra("BROADCAST_ID", finalProgramId);
                        intent.putExtra("CONTENT_ID", contentId);
                        intent.putExtra("DETAIL_CODE", VodDetailEnum.VOD.getCodeNum());
                        startActivity(intent);
                        // Turns off the transition animation and finishes this screen, so the VOD
                        // detail screen replaces it.
                        overridePendingTransition(0, 0);
                        finish();
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();

            Logger.print(getClass().getSimpleName(), "update(e) : ", e.getMessage());
        }
    }
    
    @Override
    public void onBackPressed() {
        // If backPress returns true, the player has handled the event and the activity stays open.
        if(!playerView.backPress()){
            super.onBackPressed();
        }
    }


    /**
     * Toggle on moves the screen to the item. Toggle off with continuous play enabled plays the
     * item. Toggle off without continuous play does nothing.
     */
    ClipListHolder.OnClipClickListener clipClickListener = new ClipListHolder.OnClipClickListener() {
        @Override
        public void OnClipClick(Object item, boolean isToggleOn) {
            try {
                if (isToggleOn) { // 이동하기
                    String id;

                    if (item instanceof ClipItem) {
                        // Type C identifies list entries by clip id; the other types use the
                        // content id.
                        if(clipType.equals("C")){
                            id = ((ClipItem) item).getClipId();
                        }else{
                            id = ((ClipItem) item).getContentId();
                        }

                        clipListView.notifyDataSetChanged(id);

                        updateView(item);
                    }
                    else if (item instanceof OriginalInfo.ContentItem) {
                        // Original items are fetched again with isPlay false, so their listener
                        // updates the view without starting playback.
                        id = String.valueOf(((OriginalInfo.ContentItem) item).contentId);

                        ClipRequestUtil.getInstance().requestOriginalInfo(Integer.parseInt(id), false);
                    } else if (item instanceof BroadcastItem) {
                        id = ((BroadcastItem) item).broadcastId;

                        clipListView.notifyDataSetChanged(id);

                        updateView(item);
                    }


                    // Runs after every move branch, and also when the item matches none of the
                    // three types.
                    playerView.release();

                } else if (isContinuePlay) { // 재생하기
                    String id;

                    if (item instanceof ClipItem) {
                        if(clipType.equals("C")){
                            id = ((ClipItem) item).getClipId();
                        }else{
                            id = ((ClipItem) item).getContentId();
                        }
                        // Playback starts before the view and the list are updated; "0" is the
                        // same second argument the listener in onCreate passes.
                        playerView.requestPlay(id, "0");

                        updateView(item);

                        clipListView.notifyDataSetChanged(id);
                    }
                    else if (item instanceof OriginalInfo.ContentItem) {
                        id = String.valueOf(((OriginalInfo.ContentItem) item).contentId);

                        // isPlay is true here, so the listener calls requestPlay with the item's
                        // originId once the info arrives.
                        ClipRequestUtil.getInstance().requestOriginalInfo(Integer.parseInt(id), true);
                    }
                }

            } catch (Exception e) {
                // Failures such as a non-numeric id are logged and the click is ignored.
                Logger.print(getClass().getSimpleName(), "onClipClick(e) : ", e.getMessage());
            }
        }
    };
}
