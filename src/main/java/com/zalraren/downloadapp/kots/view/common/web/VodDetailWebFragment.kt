/*
 * Hosts a WebView that shows a VOD detail page and turns download requests from that page into
 * local downloads. onCreateView configures the WebView, chooses a WebViewClient by comparing
 * targetUrl with one fixed address, posts the page load, then builds the view model and registers
 * the permission launchers. A download request comes in through onStartDownload and goes to the
 * view model; the quality list it emits opens a selection dialog, and the chosen quality then goes
 * through a storage or notification permission request and an LTE check before reaching
 * viewModel.scopedDownload. Results on requestDownloadInfoData are routed by type to a dialog or
 * to onDownloadInfoReady, which registers the download and opens MyVodActivity. setTargetUrl must
 * be called before the view is created, because onCreateView reads targetUrl once.
 */
package com.zalraren.downloadapp.kots.view.common.web

import android.Manifest
import android.app.Activity
import android.app.AlertDialog
import android.app.Application
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.CookieManager
import android.webkit.JsResult
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ArrayAdapter
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.ViewModelProvider
import app.download.local.DownloadRegistry
import app.download.local.MyVodDownloadManager
import app.download.local.StorageManager
import app.loading.LoadingOverlay
import app.log.Logger
import dialog.AlertDialogHelper
import app.resources.LayoutIds
import app.resources.StringResIds
import app.resources.ViewIds
import ads.util.IntentNavigator
import com.google.android.material.appbar.AppBarLayout
import com.zalraren.downloadapp.kots.view.common.BaseFragment
import com.zalraren.downloadapp.kots.view.vod.vo.VodDetailInfoVo
import com.zalraren.downloadapp.kots.view.vod.vo.VodDetailMediaListVo
import com.zalraren.downloadapp.kots.widget.vodDetail.VodVo
import com.zalraren.downloadapp.purchase.VoucherPurchaseActivity
import com.zalraren.downloadapp.utils.MigratorAsync
import com.zalraren.downloadapp.utils.download.DownloadNotification
import com.zalraren.downloadapp.view.menu.myvod.MyVodActivity
import com.zalraren.downloadapp.widget.swipe.PullToSwipeRefreshLayout
import network.NetworkChecker
import java.util.Observer

/**
 *
 *  Webview 기본 동작 기능 구현이 담긴 Fragment 클래스
 *
 */
abstract class VodDetailWebFragment : BaseFragment(), PullToSwipeRefreshLayout.OnRefreshListener, Observer,
    AppBarLayout.OnOffsetChangedListener, CustomWebInterfaceCallback {

    companion object

    /**
     * Set in onAttach, which runs before onCreateView, so the LoadingOverlay and
     * CommonWebInterface built there always receive an attached context.
     */
    private lateinit var mContext: Context
    private lateinit var viewModel: BaseWebViewModel
    /**
     * Nullable because onDestroy destroys and clears it; every later call goes through ?. so it
     * does nothing once the fragment is destroyed.
     */
    private var webView: WebView? = null
    private var targetUrl: String? = null
    /**
     * Stays true after the first load, so a later reload reaching 100% neither reveals the WebView
     * again nor calls showPushAlarm a second time.
     */
    private var pageLoaded: Boolean = false
    private lateinit var customProgressBar: LoadingOverlay
    private lateinit var pullToSwipeRefreshLayout: PullToSwipeRefreshLayout

    /**
     * Both launchers are assigned in registerPermissionLaunchers during onCreateView, and
     * requestPermission must only run after that, when they are initialized.
     */
    private lateinit var storagePermission: ActivityResultLauncher<String>
    private lateinit var notificationPermission: ActivityResultLauncher<String>
    /**
     * The inflated layout must contain views with ViewIds.web_swipe_layout and
     * ViewIds.web_webview, because onCreateView looks both up.
     */
    abstract val layoutRes: Int

    /**
     * VOD 상세 정보를 보여 주는 페이지를 구성하기 위해 새로고침 시 처리
     */
    override fun onRefresh() {
        reloadTimeline()
    }

    /**
     * VOD 상세 정보를 보여 주는 페이지를 구성하기 위해 새로고침 시 처리
     */
    fun reloadTimeline() {
        // The overlay shown here is hidden by onPageFinished, because after the first load
        // pageLoaded is already true and onProgressChanged no longer hides it.
        customProgressBar.show()
        webView?.reload()
        // Cleared at once, so only the overlay, not the swipe spinner, indicates the reload.
        pullToSwipeRefreshLayout.isRefreshing = false
    }

    /**
     * 설정된 바로가기 배너를 사용여부에 따라  노출 및 비노출 처리.
     */
    override fun setBannerAdVisible(visible: Boolean) {
        super.setBannerAdVisible(visible)
    }
    /**
     * 다운로드 클릭시 뷰모델에 다운로드 요청 전달.
     */
    override fun onStartDownload(contentsId: String) {
        // The reply arrives asynchronously on viewModel.downloadVideoQualityData, which
        // setupViewModel observes.
        viewModel.onClickDownload(contentsId)
    }

    /**
     * Only takes effect before onCreateView: both the WebViewClient choice and the initial loadUrl
     * read this value there.
     */
    fun setTargetUrl(url: String) {
        targetUrl = url
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        this.mContext = context
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return try {
            val view = inflater.inflate(layoutRes, container, false)
            customProgressBar = LoadingOverlay(mContext)
            pullToSwipeRefreshLayout = view.findViewById(ViewIds.web_swipe_layout)
            pullToSwipeRefreshLayout.setOnRefreshListener(this)
            webView = view.findViewById(ViewIds.web_webview)
            // Kept hidden until the first load reports 100% progress in onProgressChanged.
            webView?.visibility = View.INVISIBLE
            // Together with LOAD_NO_CACHE below, every load and reload fetches the page from the
            // network.
            webView?.clearCache(true)
            webView?.setBackgroundColor(Color.BLACK)

            // Replaces the default user agent with a fixed app prefix followed by the device model
            // from Build.MODEL.
            webView?.settings?.userAgentString = "HybridAndroid;MBCTV6;${Build.MODEL}" // 신규유저에이전트정보
            webView?.settings?.javaScriptEnabled = true
            webView?.settings?.textZoom = 100
            webView?.settings?.cacheMode = WebSettings.LOAD_NO_CACHE
            webView?.settings?.mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
            webView?.settings?.domStorageEnabled = true // 필수
            webView?.setLayerType(View.LAYER_TYPE_HARDWARE, null)
            // Passes this fragment as the CustomWebInterfaceCallback, so page JavaScript reaches
            // the fragment's callbacks, such as onStartDownload, through the interface object.
            webView?.addJavascriptInterface(
                CommonWebInterface(mContext, this),
                "iMBCHandler"
            )

            webView?.webChromeClient = object : WebChromeClient() {
                override fun onJsAlert(view: WebView, url: String, message: String, result: JsResult): Boolean {
                    AlertDialog.Builder(view.context).setMessage(message)
                        .setPositiveButton(StringResIds.text_ok) { _, _ ->
                        }
                        .create().show()
                    // Confirmed at once, so the script continues without waiting for the user to
                    // tap OK; returning true suppresses the WebView's own alert dialog.
                    result.confirm()
                    return true
                }

                override fun onProgressChanged(view: WebView, progress: Int) {
                    super.onProgressChanged(view, progress)
                    // Progress values such as 10, 70 and then 100 trigger this block only at the
                    // first 100, after which pageLoaded keeps it from running again.
                    if(progress == 100 && !pageLoaded) {
                        pageLoaded = true
                        customProgressBar.hide()
                        webView?.visibility = View.VISIBLE
                        showPushAlarm()
                    }
                }
            }
            // On an exact match every link stays inside the WebView; for any other target, the
            // else branch below sends links outside the target to other apps.
            if(targetUrl.equals("https://m.broadcaster.example/wiz/app/v6/category")) {
                webView?.webViewClient = object : WebViewClient() {
                    override fun onPageFinished(view: WebView, url: String) {
                        super.onPageFinished(view, url)
                        customProgressBar.hide()
                        // Writes the session cookies to persistent storage after each finished
                        // page, so they survive the process being killed.
                        CookieManager.getInstance().flush()
                    }
                }
            } else {
                webView?.webViewClient = object : WebViewClient() {
                    // 대상 URL이 아닌 링크는 외부 앱으로 연다
                    override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
                        // Uses a substring match: with a targetUrl of ".../vod", a link to
                        // ".../vod/123" returns false and loads in place. A null targetUrl also
                        // returns false, so the WebView handles every link itself.
                        if (!request?.url.toString().contains(targetUrl ?: return false)) {
                            val intent = Intent(Intent.ACTION_VIEW)
                            intent.data = Uri.parse(request?.url.toString())
                            try {
                                context?.startActivity(intent)
                            } catch (e: ActivityNotFoundException) {
                                Logger.print("VodDetailWebFragment", "shouldOverrideUrlLoading", e.toString())
                            }
                            // Returns true even when no app can open the link, so the WebView
                            // never navigates away from the target page.
                            return true
                        }
                        return false
                    }

                    override fun onPageFinished(view: WebView, url: String) {
                        super.onPageFinished(view, url)
                        customProgressBar.hide()
                        CookieManager.getInstance().flush()
                    }
                }
            }
            // Posting defers the load until the view is queued for layout; nothing is loaded when
            // targetUrl is null.
            webView?.post {
                targetUrl?.let {
                    webView?.loadUrl(it)
                }
            }

            setupViewModel()
            registerPermissionLaunchers()
            DownloadNotification.createChannel(mContext) // 다운로드 설정 채널 설정

            // Any exception during setup is caught, and the fragment then returns no view.
            view
        } catch (e: Exception) {
            null
        }
    }

    private fun setupViewModel() {
        // The factory receives the Application so the view model does not hold this fragment's
        // context.
        val application = requireContext().applicationContext as Application
        viewModel = ViewModelProvider(this, BaseWebViewModelFactory(application))[BaseWebViewModel::class.java]
        // The quality dialog only stores the selection and asks for permission; the download
        // itself starts later from a permission launcher callback.
        viewModel.downloadVideoQualityData.observe(viewLifecycleOwner){
            if(viewModel.isDownloadNotAvailableContent(it)) {
                AlertDialogHelper.showAlertDialog(requireContext(), getString(StringResIds.download_not_available_message))
            } else {
                showQualitySelectDialog(it) { mediaSelect ->
                    viewModel.setSelectMediaQuality(mediaSelect)
                    requestPermission()
                }
            }
        }
        // GeneralError is ignored, so that result gives the user no feedback.
        viewModel.requestDownloadInfoData.observe(viewLifecycleOwner) {
            when (it) {
                is VodPlayResult.Success -> onDownloadInfoReady(it)
                is VodPlayResult.GEOBlockFailed -> showGeoBlockDialog()
                is VodPlayResult.PayCheckFailed -> showNoProductDialog()
                is VodPlayResult.AdultNotAllowFailed -> showAdultConfirm()
                is VodPlayResult.GeneralError -> Unit
            }
        }
    }

    private fun onDownloadInfoReady(state: VodPlayResult.Success) {
        try {
            // apply returns the receiver, so info and state.selectedVodInfo are the same object,
            // and the downloadUrl set here is seen by addDownloadInfo.
            val info = state.selectedVodInfo.apply {
                downloadUrl = state.vodPlayInfoVo.mediaURL!!
            }

            // If the LTE check fails, nothing is registered and the user stays on the page;
            // exceptions are only logged.
            if (NetworkChecker.isEnableToUseLteCheck(requireContext())) {
                if (handleExistingFile(info)) return
                addDownloadInfo(state.selectedVodInfo)
                IntentNavigator.startActivity(requireContext(), MyVodActivity::class.java) //다운로드 정보로 가기
            }
        } catch (e: Exception) {
            Logger.print("VodDetailV2Fragment", "setDownloadInfoListener", e.toString())
        }
    }

    /**
     * Returns true when a file with the same download name already exists and the confirm dialog
     * has been shown, telling the caller to stop.
     */
    private fun handleExistingFile(vo: VodVo): Boolean {
        // 기존 파일 체크
        val exist = DownloadRegistry.getInstance().isScopedFileExist(
            requireContext(),
            vo.downloadName
        )
        if (exist) {
            showDownloadConfirm(vo)
            return true
        }
        return false
    }

    /**
     * A null VOD is skipped; otherwise progress is reset to 0, and the entry is then queued in
     * MyVodDownloadManager and recorded in DownloadRegistry.
     */
    private fun addDownloadInfo(selectedVod: VodVo?) {
        selectedVod?.apply {
            this.progress = 0
        }?.let {
            MyVodDownloadManager.getInstance()
                .addDownload(requireContext(), it, false)

            DownloadRegistry.getInstance()
                .addDownloadPref(requireContext(), it, true)
        }
    }

    override fun onOffsetChanged(appBarLayout: AppBarLayout?, verticalOffset: Int) {
        // Pull-to-refresh works only while the app bar is fully expanded: an offset of 0 enables
        // it and an offset of -40 disables it.
        pullToSwipeRefreshLayout.isEnabled = verticalOffset == 0
    }

    override fun onFinishDetailVod() {
        super.onFinishDetailVod()
    }

    override fun onPause() {
        super.onPause()
        // Pausing the WebView suspends its processing, such as timers, while the fragment is in
        // the background, and the flush saves cookies in case the process is killed.
        webView?.onPause()
        CookieManager.getInstance().flush()
    }

    override fun onResume() {
        super.onResume()
        webView?.onResume()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cookies are flushed before destroy, and the reference is cleared afterward so the
        // lifecycle methods after this point skip the WebView.
        CookieManager.getInstance().flush()
        webView?.destroy()
        webView = null
    }

    /**
     *  화질 선택 다이얼로그
     *  [선택된 화질의 정보를 뷰모델에서 가져오지 않고 콜백으로 전달]
     */
    private fun showQualitySelectDialog(detailInfo: VodDetailInfoVo, onItemSelected: (mediaSelect: VodDetailMediaListVo) -> Unit) {
        // The name list is derived from mediaList in the same order, so the tapped row index
        // selects the matching entry: tapping row 1 passes mediaList[1].
        val mediaList = viewModel.getQualityList(detailInfo)
        val selectMediaQualityNameArray = viewModel.getQualityNameList(mediaList)
        val title = viewModel.getQualitySelectDialogTitle(detailInfo)
        val adapter = ArrayAdapter(
            requireContext(),
            LayoutIds.holder_dialog_list_item,
            ViewIds.textView,
            selectMediaQualityNameArray
        )
        val builder = AlertDialog.Builder(requireContext(), android.R.style.Theme_DeviceDefault_Light_Dialog_Alert)
        val dialog = builder.setTitle(title).setNegativeButton(requireContext().getString(StringResIds.text_cancel)
        ) { dialog1, _ ->
            dialog1.dismiss()
        }
            .setAdapter(adapter) { dialog1, which ->
                onItemSelected(mediaList[which])
                dialog1.dismiss()
            }

        dialog.show()
    }

    /**
     * A missing registry entry counts as progress 0. At 100 the dialog says the file exists and
     * its button only opens MyVodActivity; at 40 it offers to continue, and a tap re-registers the
     * VOD with progress 40.
     */
    private fun showDownloadConfirm(selectedVodInfo: VodVo?) {
        val name = selectedVodInfo?.downloadName
        val downloadInfoVo =
            DownloadRegistry.getInstance().getEntryVo(requireContext(), name)
        val progress = downloadInfoVo?.progress ?: 0
        val message =
            if (progress >= 100) requireContext()
                .getString(StringResIds.file_already_exists_message) else requireContext().getString(
                StringResIds.continue_download_message
            )
        val okMessage =
            if (progress >= 100) requireContext()
                .getString(StringResIds.go_to_storage_text) else requireContext().getString(
                StringResIds.text_ok
            )
        AlertDialogHelper.showAlertDialogWitchCustom(
            requireContext(), message, okMessage,
            DialogInterface.OnClickListener { dialog, which ->
                IntentNavigator.startActivity(requireContext(), MyVodActivity::class.java)
                if (progress < 100) {
                    // Carrying the stored progress over lets the download manager resume instead
                    // of starting again from 0.
                    selectedVodInfo?.progress = progress // 진행률 이어받기
                    DownloadRegistry.getInstance()
                        .addDownloadPref(
                            requireContext(),
                            selectedVodInfo,
                            true
                        )
                    MyVodDownloadManager.getInstance()
                        .addDownload(requireContext(), selectedVodInfo, false)
                }
            })
    }

    /**
     * The OK button opens an external web page for adult verification through ACTION_VIEW.
     */
    private fun showAdultConfirm() {
        AlertDialogHelper.showAlertDialog(requireContext(), requireContext().getString(StringResIds.notify_text),
            requireContext().getString(StringResIds.adult_confirm_message),
            requireContext().getString(StringResIds.text_ok),
            DialogInterface.OnClickListener { dialog, which ->
                val uri = Uri.parse("https://member.broadcaster.example/user/info/UserAdult.aspx")
                val intent = Intent(Intent.ACTION_VIEW, uri)
                requireContext().startActivity(intent)
            })
    }

    private fun showGeoBlockDialog() {
        AlertDialogHelper.showAlertDialog(requireContext(), requireContext().getString(StringResIds.notify_text),
            requireContext().getString(StringResIds.geo_block_content_message),
            requireContext().getString(StringResIds.text_ok),
            DialogInterface.OnClickListener { dialog, which -> dialog.dismiss() }
        )
    }

    /**
     * The buy button starts VoucherPurchaseActivity for a result from the hosting activity, so
     * that activity, not this fragment, receives the result.
     */
    private fun showNoProductDialog() {
        AlertDialogHelper.showAlertDialog(requireContext(), requireContext().getString(StringResIds.notify_text),
            requireContext().getString(StringResIds.no_product_message),
            requireContext().getString(StringResIds.vod_detail_buy),
            DialogInterface.OnClickListener { dialog, which -> (requireContext() as Activity).startActivityForResult(Intent(requireContext(), VoucherPurchaseActivity::class.java), 9028)},
            requireContext().getString(StringResIds.text_cancel),
            DialogInterface.OnClickListener { dialog, which -> dialog.dismiss() }
        )
    }

    /**
     * 권한 요청 및 사용가능 여부 확인후 다운로드 진행 처리.
     */
    private fun requestPermission() {
        // In this branch the migration runs instead of a permission request, so the selected
        // download does not start from this call.
        if (StorageManager.getInstance().isExStorageUsage(requireContext())) {//외부 저장소 사용중이면 먼저 이전 과정이 필요함
            val migrator = MigratorAsync(requireContext())
            migrator.execute()
        } else {
            // On API 33 and later the notification permission is requested, below that the
            // write-storage permission; either grant leads to downloadWhenLteAllowed.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                notificationPermission.launch(Manifest.permission.POST_NOTIFICATIONS)
            } else {
                storagePermission.launch(Manifest.permission.WRITE_EXTERNAL_STORAGE)
            }
        }
    }

        /**
         * Registration must happen while the fragment is being created, before any launch, which
         * onCreateView guarantees by calling this.
         */
        private fun registerPermissionLaunchers() {
            registerStoragePermission()
            registerNotificationPermission()
        }
    
        private fun registerStoragePermission() {
            storagePermission = registerForActivityResult(
                ActivityResultContracts.RequestPermission()
            ) { isGranted ->
                if (isGranted) {
                    // Android 13 이전 버전의 경우도 여기서 처리 (Write 권한만 허용된 경우)
                    downloadWhenLteAllowed()
                } else {
                    // The rationale check is true after an earlier denial that can still be asked
                    // again, which shows the storage explanation; otherwise the general permission
                    // request message is shown.
                    if (shouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                        AlertDialogHelper.showAlertDialog(requireContext(), getString(StringResIds.text_permission_storage))
                    } else {
                        AlertDialogHelper.showAlertDialog(requireContext(), getString(StringResIds.text_permission_request))
                    }
                }
            }
        }
    
        private fun registerNotificationPermission() {
            notificationPermission = registerForActivityResult(
                ActivityResultContracts.RequestPermission()
            ) { isGranted ->
                if (isGranted) {
                    downloadWhenLteAllowed()
                } else {
                    // Same split as the storage launcher: the explanation text appears when a
                    // rationale is due, and the request text appears otherwise.
                    if (shouldShowRequestPermissionRationale(Manifest.permission.POST_NOTIFICATIONS)) {
                        AlertDialogHelper.showAlertDialog(requireContext(), getString(StringResIds.text_permission_notification))
                    } else {
                        AlertDialogHelper.showAlertDialog(requireContext(), getString(StringResIds.text_permission_notification_request))
                    }
                }
            }
        }
    /**
     * 다운로드 가능 조건 체크후 다운로드 진행 처리.
     */
        private fun downloadWhenLteAllowed() {
            // The LTE check runs again here because the permission dialog may have taken time
            // since the quality choice.
            if (!NetworkChecker.isEnableToUseLteCheck(requireContext())) return
    
            // Nothing happens when no VOD has been selected or when its broadcastId is null.
            viewModel.selectedVodInfo?.run {
                if (broadcastId == null) return
                viewModel.scopedDownload(this)
            }
        }
    
    /**
     * Called exactly once, after the first page load reaches 100% progress; the default body does
     * nothing, so subclasses override it to react.
     */
    open fun showPushAlarm() {}
}
