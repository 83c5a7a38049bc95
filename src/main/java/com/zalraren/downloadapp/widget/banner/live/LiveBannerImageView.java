/*
 * Shows a single banner image and turns a tap on it into navigation. update loads the image with
 * Glide, makes the view visible and installs a click listener that reads the banner's relation
 * data. The link type picks an in-app web page or an external browser. Otherwise the upper-cased
 * action type picks live channel selection, a VOD or clip detail screen, or an in-app link. After
 * the tap the optional promotion listener's close callback runs.
 */
package com.zalraren.downloadapp.widget.banner.live;

import ads.util.IntentNavigator;

import app.log.Logger;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;

import com.bumptech.glide.Glide;
import com.zalraren.downloadapp.kots.widget.banner.live.LiveBannerVo;
import com.zalraren.downloadapp.kots.widget.onAirView.OnAirViewListener;
import com.zalraren.downloadapp.kots.widget.onAirView.OnAirVo;
import com.zalraren.downloadapp.widget.vodDetail.VodDetailEnum;
import com.zalraren.downloadapp.utils.dialog.PromotionDialog;

import java.util.List;
import java.util.Locale;

public class LiveBannerImageView extends androidx.appcompat.widget.AppCompatImageView {
    private static final String TAG = "LiveBannerImageView";

    /**
     * Used for Glide and cast to AppCompatActivity on every tap, so clicks need a context of that
     * type.
     */
    private final Context mContext;
    
    /**
     * Optional; when set, its OnCloseClick runs at the end of every tap, whichever branch handled
     * it.
     */
    private PromotionDialog.OnPromotionClick mClickListener;

    public LiveBannerImageView(Context context) {
        this(context, null);
    }

    public LiveBannerImageView(Context context, AttributeSet attrs) {
        super(context, attrs);

        mContext = context;
    }

    /**
     * Shows only the first banner: for a list of three, only element 0 is loaded. A null or empty
     * list hides the view instead.
     */
    public void update(List<LiveBannerVo> list) {
        if (list != null && list.size() > 0) {
            update(list.get(0));
        } else {
            setVisibility(GONE);
        }
    }

    /**
     * Each call replaces the click listener, which captures this vo, so a reused view acts on the
     * banner last passed in.
     */
    public void update(final LiveBannerVo vo) {
        Logger.INSTANCE.print(TAG, "LiveBannerImageView update", "liveBannerVo = " + vo.getInfo().getImage());
        Glide.with(mContext)
                .load(vo.getInfo().getImage())
                .into(this);
        setVisibility(VISIBLE);

        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                String rawActionType = vo.getInfo().getRelation().getActionType();
                // Locale.ROOT keeps upper-casing independent of the device language, so a value
                // like "live" reliably matches the case labels below.
                String actionType = rawActionType == null ? null : rawActionType.toUpperCase(Locale.ROOT);
                String linkType = vo.getInfo().getRelation().getLinkType();
                String scheduleCode = vo.getInfo().getRelation().getScheduleCode();
                String linkURL = vo.getInfo().getRelation().getLinkURL();
                String title = vo.getInfo().getTitle();
                String bid = vo.getInfo().getRelation().getBID();
                String keyword = vo.getInfo().getRelation().getKeyword();
                Logger.INSTANCE.print(TAG, "LiveBannerImageView onClick() ", "actionType = " + actionType);
                Logger.INSTANCE.print(TAG, "LiveBannerImageView onClick() ", "linkType = " + linkType);
                Logger.INSTANCE.print(TAG, "LiveBannerImageView onClick() ", "scheduleCode = " + scheduleCode);
                Logger.INSTANCE.print(TAG, "LiveBannerImageView onClick() ", "linkURL = " + linkURL);
                Logger.INSTANCE.print(TAG, "LiveBannerImageView onClick() ", "title = " + title);
                Logger.INSTANCE.print(TAG, "LiveBannerImageView onClick() ", "bid = " + bid);

                // The VOD, free VOD and clip branches finish this screen after opening the detail
                // screen.
                Activity activity = (AppCompatActivity) mContext;

                // linkType is checked before actionType, so a WEB or WEB_OUT banner goes by URL
                // whatever its action type; only other link types reach the switch.
                if (linkType.equals("WEB")) {
                    // 내부링크 클릭
                    IntentNavigator.INSTANCE.startInLinkActivity(mContext, linkURL, title);
                } else if (linkType.equals("WEB_OUT")) {
                    // 외부 링크 연결을 위한 브라우져 오픈
                    try {
                        getContext().startActivity(new Intent(Intent.ACTION_VIEW,
                                Uri.parse(linkURL)));
                    }catch (Exception e) {
                        e.printStackTrace();
                        // http가 붙어 있지 않음 경우를 대응하기 위한 링크 재 호출
                        try {
                            getContext().startActivity(new Intent(Intent.ACTION_VIEW,
                                    Uri.parse("http://"+linkURL)));
                        } catch (Exception e2) {
                            e2.printStackTrace();
                        }
                    }
                } else {
                    // An action type matching no case does no navigation, but the close callback
                    // below still runs.
                    switch (actionType) {
                        case "LIVE":
                        case "MBICLIVE":
                            // 생방송 클릭
                            requestOnAirList(scheduleCode);
                            break;
                        case "VOD":
                            // 다시보기 클릭
                            setAppContent(actionType, bid, "N");
                            if (activity != null) {
                                activity.finish();
                            }
                            break;
                        // Sent as content type VOD with isFree Y; setAppContent picks the FREEVOD
                        // detail screen from that flag alone.
                        case "FREEVOD":
                            // 무료 다시보기 클릭
                            setAppContent("VOD", bid, "Y");
                            if (activity != null) {
                                activity.finish();
                            }
                            break;
                        case "CLIP":
                            // 클립영상 클릭
                            setAppContent(actionType, bid, "N");
                            if (activity != null) {
                                activity.finish();
                            }
                            break;
                        // An empty action type opens the in-app link page like WEB, but titled
                        // with the relation keyword instead of the banner title.
                        case "":
                            IntentNavigator.INSTANCE.startInLinkActivity(mContext, linkURL, keyword);
                            break;
                    }
                }
                if (mClickListener != null) {
                    mClickListener.OnCloseClick();
                }
            }
        });
    }

    /**
     * Walks the whole shared on-air list counting positions and selects every entry whose schedule
     * code equals the argument, passing its index: a match at the third entry calls
     * setOnAirChannelSelect(entry, 2). The loop doesn't stop at a match.
     */
    private void requestOnAirList(final String type) {
        Logger.INSTANCE.print(TAG, "LiveBannerImageView requestOnAirList ", "type = " + type);
        int i = 0;
        List<OnAirVo.OnAirInfo> onAirVoList = OnAirViewListener.INSTANCE.getOnAirTotalTabDatas();
        for (OnAirVo.OnAirInfo onAirVo : onAirVoList) {
            Logger.INSTANCE.print(TAG, "LiveBannerImageView requestOnAirList ", "onAirVo.ScheduleCode = " + onAirVo.getScheduleCode());
            if (onAirVo.getScheduleCode().equals(type)) {
                OnAirViewListener.INSTANCE.setOnAirChannelSelect(onAirVo, i);
            }
            i++;
        }
    }

    /**
     * Only isFree decides the screen: "Y" opens the detail with the FREEVOD display name, any
     * other value with the VOD name; contentType just goes to the log.
     */
    public void setAppContent(String contentType, String contentId, String isFree) {
        Logger.INSTANCE.print(TAG, "setAppContent() ", "contentType = " + contentType + " , contentId = " + contentId + " , isFree = " + isFree);
        if (isFree.equals("Y")) {
            IntentNavigator.INSTANCE.startVodProgramDetail(mContext, contentId, VodDetailEnum.FREEVOD.getDisplayName());
        } else {
            IntentNavigator.INSTANCE.startVodProgramDetail(mContext, contentId, VodDetailEnum.VOD.getDisplayName());
        }
    }

    /**
     * Replaces any earlier listener; null stops the close callbacks.
     */
    public void setOnPromotionClickListener(PromotionDialog.OnPromotionClick clickListener) {
        mClickListener = clickListener;
    }
}
