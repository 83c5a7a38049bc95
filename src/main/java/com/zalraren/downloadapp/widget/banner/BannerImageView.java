/*
 * Shows a WizVo promotion image and routes taps by its link type. update hides the view for null;
 * otherwise it loads the image and installs a click handler. In that handler, "APP" opens
 * SettingActivity for schedule code "SETTING" and otherwise selects the matching on-air channel.
 * "WEB" opens the link, "MESSAGE" shows an alert with the content, and "NOLINK" does nothing.
 * After any tap the promotion-click listener's OnCloseClick is called.
 */
package com.zalraren.downloadapp.widget.banner;

import dialog.AlertDialogHelper;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import com.bumptech.glide.Glide;
import com.zalraren.downloadapp.kots.network.vo.wiz.WizVo;
import com.zalraren.downloadapp.kots.view.menu.setting.SettingActivity;
import com.zalraren.downloadapp.kots.widget.onAirView.OnAirViewListener;
import com.zalraren.downloadapp.kots.widget.onAirView.OnAirVo;
import com.zalraren.downloadapp.utils.dialog.PromotionDialog;

public class BannerImageView extends AppCompatImageView {
    private final Context context;

    private PromotionDialog.OnPromotionClick promotionClickListener;

    public BannerImageView(Context context) {
        this(context, null);
    }

    public BannerImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    /**
     * Walks the total tab data with a running position and passes every entry whose schedule code
     * equals channel, with its index, to setOnAirChannelSelect. A match on the third entry passes
     * index 2. With duplicate codes the call is made once per match, and with no match nothing is
     * selected.
     */
    private void requestOnAirList(String channel){
        int i=0;
        for (OnAirVo.OnAirInfo onAirVo : OnAirViewListener.INSTANCE.getOnAirTotalTabDatas()) {
            if( onAirVo.getScheduleCode().equals(channel)){
                OnAirViewListener.INSTANCE.setOnAirChannelSelect(onAirVo,i);
            }
            i++;
        }

    }

    public void setOnPromotionClickListener(PromotionDialog.OnPromotionClick listener) {
        this.promotionClickListener = listener;
    }

    /**
     * A null wiz hides the view and leaves any earlier click handler in place.
     */
    public void update(final WizVo wiz) {
        if (wiz == null) {
            setVisibility(GONE);
        } else {
            Glide.with(context).load(wiz.getImage()).into(this);
            setVisibility(VISIBLE);

            setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (wiz.getLinkType().equals("APP")) {
                        if(wiz.getScheduleCode().equals("SETTING")){
                            context.startActivity(new Intent(context,SettingActivity.class));
                        }else{
                            requestOnAirList(wiz.getScheduleCode());
                        }
                    } else if (wiz.getLinkType().equals("WEB")) {
                        try {
                            getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(wiz.getLink())));
                        } catch (Exception e) {
                            e.printStackTrace();
                            try {
                                getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://" + wiz.getLink())));
                            } catch (Exception e2) {
                                e2.printStackTrace();
                            }
                        }
                    } else if (wiz.getLinkType().equals("NOLINK")) {

                    } else if (wiz.getLinkType().equals("MESSAGE")) {
                        AlertDialogHelper.INSTANCE.showAlertDialog(getContext(), wiz.getContent(),(dialog, which) -> dialog.dismiss());
                    }

                    // Runs for every link type, NOLINK included, and also after a failed web
                    // start.
                    if (promotionClickListener != null) {
                        promotionClickListener.OnCloseClick();
                    }
                }
            });
        }
    }
}
