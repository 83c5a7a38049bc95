/*
 * An alert dialog with confirm and cancel buttons and a slot for a native ad. onCreate inflates
 * the layout, wires the buttons and registers a show listener. Every time the dialog is shown,
 * that listener destroys the previous ad, and loadAd inflates a new ad view and fetches an ad from
 * NativeAdManager. bindNativeAd then fills the view's asset fields and places it in the container,
 * or hides the slot when there is no ad or binding throws. Confirm calls the listener and then
 * dismisses; cancel only dismisses.
 */
package com.zalraren.downloadapp.kots.utils.dialog

import ads.util.NativeAdManager
import android.app.AlertDialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.Window
import android.widget.Button
import android.widget.ImageView
import android.widget.RatingBar
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import app.databinding.DialogEndingBinding
import app.resources.LayoutIds
import app.resources.StyleResIds
import app.resources.ViewIds
import com.google.android.gms.ads.nativead.MediaView
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdView

class EndingDialog(
    context: Context,
    val clickListener: EndingDialogClickListener,
) : AlertDialog(context, StyleResIds.Theme_NativeDialog2) {

    private lateinit var binding: DialogEndingBinding

    /**
     * Assigned only in loadAd, so bindNativeAd must not run before loadAd.
     */
    private lateinit var adView: NativeAdView

    private var nativeAd: NativeAd? = null

    fun interface EndingDialogClickListener {
        fun onConfirmClick()
    }

    /**
     * Window features must be requested before content is set, so this runs in init, ahead of
     * setContentView in onCreate.
     */
    init {
        requestWindowFeature(Window.FEATURE_NO_TITLE)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.inflate(LayoutInflater.from(context), LayoutIds.dialog_ending, null, false)
        setContentView(binding.root)
        initializeView()
        // Reloading in the show listener puts a new ad in the dialog each time it is shown again,
        // not once per construction.
        setOnShowListener {
            // Releases the ad bound by the previous show before it is replaced.
            nativeAd?.destroy()
            nativeAd = null
            loadAd()
        }
    }

    private fun loadAd() {
        adView =
            layoutInflater.inflate(LayoutIds.content_ad_native, null)
                    as NativeAdView
        // The ad view stays hidden and the progress bar shows until bindNativeAd decides which
        // outcome applies.
        adView.visibility = View.GONE
        binding.pbLoading.visibility = View.VISIBLE
        // The ad is taken back directly rather than through a callback, so it is bound within this
        // same call.
        nativeAd = NativeAdManager.getEndingAd(context)
        bindNativeAd(nativeAd)
    }

    private fun bindNativeAd(nativeAd: NativeAd?) {
        // With no ad, the progress bar and ad view are hidden and any ad from an earlier show is
        // removed from the container.
        if (nativeAd == null) {
            binding.pbLoading.visibility = View.GONE
            adView.visibility = View.GONE
            binding.adViewContainer.removeAllViews()
            return
        }

        // A missing view or a view of the wrong type makes a cast throw here; the catch then hides
        // the slot just as the no-ad path does.
        try {
            adView.mediaView = adView.findViewById<MediaView>(ViewIds.ad_media)
            adView.headlineView = adView.findViewById<View>(ViewIds.ad_headline)
            adView.bodyView = adView.findViewById<View>(ViewIds.ad_body)
            adView.callToActionView = adView.findViewById<View>(ViewIds.ad_call_to_action)
            adView.iconView = adView.findViewById<View>(ViewIds.ad_app_icon)
            adView.starRatingView = adView.findViewById<View>(ViewIds.ad_stars)
            adView.advertiserView = adView.findViewById<View>(ViewIds.ad_store)

            (adView.headlineView as TextView).text = nativeAd.headline
            adView.mediaView?.setMediaContent(nativeAd.mediaContent)
            val body = adView.bodyView

            // A missing body or call to action uses INVISIBLE, which keeps its space. A missing
            // icon or rating uses GONE and collapses.
            if (nativeAd.body == null) {
                body?.visibility = View.INVISIBLE
            } else {
                body?.visibility = View.VISIBLE;
                (body as TextView).text = nativeAd.body
            }

            val callToAction = adView.callToActionView
            if (nativeAd.callToAction == null) {
                callToAction?.visibility = View.INVISIBLE
            } else {
                callToAction?.visibility = View.VISIBLE
                (callToAction as Button).text = nativeAd.callToAction
            }

            val icon = adView.iconView
            if (nativeAd.icon == null) {
                icon?.visibility = View.GONE
            } else {
                icon?.visibility = View.VISIBLE
                (icon as ImageView)
                    .setImageDrawable(nativeAd.icon!!.drawable)
            }

            val storeStr = adView.advertiserView
            // The view is hidden only when both store and advertiser are empty; the text below is
            // still set, to "" in that case.
            if (nativeAd.store.isNullOrEmpty() && nativeAd.advertiser.isNullOrEmpty()) {
                storeStr?.visibility = View.INVISIBLE
            } else {
                storeStr?.visibility = View.VISIBLE
            }

            (storeStr as TextView).text =
                when {
                    // Store wins over advertiser: with store empty and advertiser "Acme", "Acme"
                    // is shown.
                    !nativeAd.store.isNullOrEmpty() -> nativeAd.store
                    !nativeAd.advertiser.isNullOrEmpty() -> nativeAd.advertiser
                    else -> ""
                }


            val starRatingView = adView.starRatingView
            if (nativeAd.starRating == null) {
                starRatingView?.visibility = View.GONE
            } else {
                starRatingView?.visibility = View.VISIBLE
                (starRatingView as RatingBar).rating = (nativeAd.starRating!!).toFloat()
            }

            // Registers the ad with the view after all asset views have been assigned, so the ad
            // SDK can track clicks and impressions on them.
            adView.setNativeAd(nativeAd)
            binding.pbLoading.visibility = View.GONE;
            adView.visibility = View.VISIBLE;
            // Clearing the container first leaves only one ad view in it across repeated shows.
            binding.adViewContainer.removeAllViews();
            binding.adViewContainer.addView(adView);
        } catch (e: java.lang.Exception) {
            binding.pbLoading.visibility = View.GONE;
            adView.visibility = View.GONE;
            binding.adViewContainer.removeAllViews();
        }
    }

    fun initializeView() {
        binding.run {
            // The listener runs before dismiss, so it is called while the dialog is still showing.
            btConfirm.setOnClickListener {
                clickListener.onConfirmClick()
                dismiss()
            }
            btCancel.setOnClickListener {
                dismiss()
            }
        }
    }
}
