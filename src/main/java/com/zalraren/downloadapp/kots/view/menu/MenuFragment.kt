/*
 * Drives the side-menu screen by inflating a data-bound layout whose click listener is this
 * fragment, and routing each tapped view id to an activity, a permission request, a storage
 * migration or a family-app launch. Voucher products are fetched over Retrofit when the view is
 * created, on every resume and whenever LoginManager notifies this observer, and each response
 * only toggles and fills binding.availProductView. The permission launchers are registered in
 * onViewCreated and must exist before onClick launches them. mContext is set in onAttach and is
 * read by the permission, voucher and click paths.
 */
package com.zalraren.downloadapp.kots.view.menu

import android.Manifest
import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.databinding.DataBindingUtil
import app.databinding.MenuFragmentBinding
import app.download.local.StorageManager
import app.log.Logger
import login.LoginManager
import dialog.AlertDialogHelper
import app.resources.LayoutIds
import app.resources.StringResIds
import app.resources.ViewIds
import ads.util.IntentNavigator
import ads.util.PrefsStore
import com.google.firebase.analytics.FirebaseAnalytics
import com.zalraren.downloadapp.kots.view.common.BaseFragment
import com.zalraren.downloadapp.kots.view.menu.setting.SettingActivity
import com.zalraren.downloadapp.kots.view.menu.setting.support.UserInfoActivity
import com.zalraren.downloadapp.kots.view.setting.SettingWebViewActivity
import com.zalraren.downloadapp.view.setting.login.LoginActivity
import com.zalraren.downloadapp.kots.widget.menu.VoucherVo
import com.zalraren.downloadapp.purchase.VoucherPurchaseActivity
import com.zalraren.downloadapp.utils.MigratorAsync
import com.zalraren.downloadapp.utils.TimeUtils
import com.zalraren.downloadapp.view.menu.myvod.MyVodActivity
import com.zalraren.downloadapp.widget.banner.BannerADView
import network.RetrofitProvider
import java.util.Observable
import java.util.Observer
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Query

class MenuFragment : BaseFragment(), View.OnClickListener, Observer {

    /**
     * Assigned in onCreateView; every member that touches the layout assumes this has already
     * happened.
     */
    lateinit var binding: MenuFragmentBinding

    /**
     * Set in onAttach; the ticket and event click branches cast it to Activity for analytics.
     */
    lateinit var mContext: Context

    /**
     * Filled in onViewCreated from shared preferences; initializeView hides both event views when
     * it equals the empty string.
     */
    private var eventUrl = ""

    /**
     * Each launcher hands its result to the matching on...PermissionResult handler;
     * notificationPermission is registered only on API 33 and later, the same condition under
     * which onClick launches it.
     */
    private lateinit var storagePermission: ActivityResultLauncher<String>
    private lateinit var notificationPermission: ActivityResultLauncher<String>

    /**
     * Retrofit endpoint for available voucher products; sdate and edate bound the query and
     * page/pageSize select one page of results.
     */
    interface IRequestAvailProduct {
        @GET("Bill/AppAvailProductList")
        fun requestAvailProductList(
            @Query("sdate") sdate: String?,
            @Query("edate") edate: String?,
            @Query("page") page: Int,
            @Query("pageSize") pageSize: Int
        ): Call<VoucherVo?>?
    }
    /**
     * Shows a confirmation dialog whose callback opens the app through its launcher intent, or its
     * Play Store detail page when no launcher intent exists.
     */
    private fun openFamilyApp(app: MBCFamilyApp) {
        val context = requireContext()

        // 앱 설치 상태 확인
        val launchIntent: Intent? = context.packageManager.getLaunchIntentForPackage(app.packageName)

        // A null launch intent counts as not installed, so for example a missing MINI app puts the
        // store label into the message and takes the store branch.
        val isInstalled = launchIntent != null
        val storeText = "Play 스토어"
        val msgText = when {
            isInstalled -> getString(StringResIds.family_service_app_open_message, app.appName)
            else -> getString(StringResIds.family_service_app_open_message, storeText)
        }

        // 설치 안된 경우 Play Store 이동 intent 생성
        val uri = if (isInstalled) null else {
            // Pinning the intent to the Play Store package makes startActivity throw
            // ActivityNotFoundException when that app is absent, which startIntentFromDialog
            // catches.
            Intent(Intent.ACTION_VIEW).apply {
                data = Uri.parse("https://play.google.com/store/apps/details?id=${app.packageName}")
                setPackage("com.android.vending")
            }
        }

        // Exactly one of launchIntent and uri is non-null here, so the !! in the dialog callback
        // holds.
        val intent = if (isInstalled) launchIntent else uri

        // startActivity runs inside the callback handed to the helper, not at the moment the
        // dialog is shown.
        AlertDialogHelper.showAlertDialogWithCancel(context, msgText) { dialog, which ->
            startIntentFromDialog(intent!!, dialog, which)
        }
    }

    /**
     * A missing handler for the intent is printed instead of propagating out of the dialog
     * callback.
     */
    private fun startIntentFromDialog(moveToIntent: Intent, dialog: DialogInterface, which: Int) {
        try {
            startActivity(moveToIntent)
        } catch (e: ActivityNotFoundException) {
            e.printStackTrace()
        }
    }

    /**
     * On grant this opens MyVodActivity; on denial it shows the storage rationale text when
     * Android reports a rationale is due, and otherwise the generic request text, which covers the
     * case after "don't ask again".
     */
    private fun onStoragePermissionResult(isGranted: Boolean) {
        if (isGranted) {
            IntentNavigator.startActivity(mContext, MyVodActivity::class.java)
        } else {
            if (shouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                AlertDialogHelper.showAlertDialog(mContext, getString(StringResIds.text_permission_storage))
            } else {
                AlertDialogHelper.showAlertDialog(mContext, getString(StringResIds.text_permission_request))
            }
        }
    }

    /**
     * Same flow as the storage handler, used on API 33+ where the menu asks for notifications
     * instead of storage.
     */
    private fun onNotificationPermissionResult(isGranted: Boolean) {
        if (isGranted) {
            IntentNavigator.startActivity(mContext, MyVodActivity::class.java)
        } else {
            if (shouldShowRequestPermissionRationale(Manifest.permission.POST_NOTIFICATIONS)) {
                AlertDialogHelper.showAlertDialog(mContext, getString(StringResIds.text_permission_notification))
            } else {
                AlertDialogHelper.showAlertDialog(mContext, getString(StringResIds.text_permission_notification_request))
            }
        }
    }

    /**
     * Builds a new cookie-aware Retrofit client on each call and asks for page 1 with up to 10
     * items, with sdate and edate both set to the same currentAvailDate value.
     */
    private fun loadAvailProducts() {
        val retrofit = RetrofitProvider.buildRetrofitWithCookieStore(mContext, "https://mediaapi.tvstation.example/")
        val requestAvailProduct = retrofit.create(
            IRequestAvailProduct::class.java
        )
        val fromDtm = TimeUtils.getTimeUtils().currentAvailDate
        val toDtm = TimeUtils.getTimeUtils().currentAvailDate
        val call = requestAvailProduct.requestAvailProductList(
            fromDtm,
            toDtm,
            1,
            10
        )
        // A failed request changes nothing, so availProductView keeps the state the previous
        // response left it in.
        call!!.enqueue(object : Callback<VoucherVo?> {
            override fun onFailure(call: Call<VoucherVo?>, t: Throwable) {
            }

            override fun onResponse(call: Call<VoucherVo?>, response: Response<VoucherVo?>) {
                // A null body makes the !! throw; the catch below prints it and the view keeps its
                // previous visibility.
                try {
                    // Null and empty product lists both hide the strip; only a non-empty list
                    // shows it and passes the items to update.
                    if (response.body()!!.productList == null) {
                        binding.availProductView.visibility = View.GONE
                    } else {
                        if (response.body()!!.productList!!.isEmpty()) {
                            binding.availProductView.visibility = View.GONE
                        } else {
                            binding.availProductView.visibility = View.VISIBLE
                            // The cast requires productList to be an ArrayList at runtime; any
                            // other List type throws ClassCastException, which the catch below
                            // absorbs.
                            binding.availProductView.update(response.body()!!.productList as ArrayList<VoucherVo.VoucherInfo>)
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        })
    }

    /**
     * Called from onViewCreated after eventUrl is read, because the event views' visibility
     * depends on it.
     */
    fun initializeView() {
        // The banner keeps its layout-defined visibility until the ad view reports a load result.
        binding.bannerAd.setOnSuccessListener(object : BannerADView.OnSuccessListener {
            override fun onFailed() {
                //not display banner
                binding.bannerAd.visibility = View.GONE
            }

            override fun onSuccess() {
                binding.bannerAd.visibility = View.VISIBLE
            }
        })

        binding.viewMenuEvent.setVisibility(if (eventUrl == "") View.GONE else View.VISIBLE)
        binding.menuSubViewEvent.setVisibility(if (eventUrl == "") View.GONE else View.VISIBLE)

        binding.viewContains.llMyvod.setOnClickListener(this)
        binding.viewContains.llSetting.setOnClickListener(this)
        binding.viewContains.llTicket.setOnClickListener(this)
        binding.menuSubViewEvent.setOnClickListener(this)
    }

    /**
     * Captures the context early so permission callbacks and click handlers can use it without
     * requireContext.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        mContext = context
    }
    /**
     * Dispatches by view id; an id matching no branch does nothing.
     */
    override fun onClick(view: View) {
        if(view.id === ViewIds.ll_setting) IntentNavigator.startActivity(requireContext(), SettingActivity ::class.java)
        else if (view.id === ViewIds.ll_ticket) {
            FirebaseAnalytics.getInstance(mContext).setCurrentScreen((mContext as Activity), "이용권메뉴", null);

            val intent = Intent(mContext, VoucherPurchaseActivity ::class.java)
            mContext.startActivity(intent)
        }
        else if(view.id ===  ViewIds.ll_myvod) {
            // While old external storage is still in use, a MigratorAsync task runs and this tap
            // requests no permission.
            if (StorageManager.getInstance().isExStorageUsage(context)) {
                val mig = MigratorAsync(context)
                mig.execute()
                return
            }else {
                Logger.print(MenuFragment::class.java.simpleName, MenuFragment::class.java.simpleName ,"이전 저장소 사용 안함")

                // On API 33 and later the notification permission is requested, on earlier
                // versions WRITE_EXTERNAL_STORAGE; either grant leads to MyVodActivity.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    notificationPermission.launch(Manifest.permission.POST_NOTIFICATIONS)
                } else {
                    storagePermission.launch(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                }
            }
        } else if (view.id === ViewIds.menu_sub_view_history) {
            // Purchase history requires a logged-in user; without one the login screen opens
            // instead.
            if (LoginManager.checkLoginStatus(requireContext())) {
                IntentNavigator.startActivity(requireContext(), SettingWebViewActivity::class.java, SettingWebViewActivity::class.java.getName(), SettingWebViewActivity.USER_BUY_HISTORY)
            } else {
                IntentNavigator.startActivity(requireContext(), LoginActivity::class.java)
            }
        } else if(view.id ===  ViewIds.menu_sub_view_login) {
            // no action for login here
        } else if(view.id ===  ViewIds.menu_sub_view_policy) {
            IntentNavigator.startActivity(requireContext(), SettingWebViewActivity::class.java, SettingWebViewActivity::class.java.getName(), SettingWebViewActivity.URL_TERMS_OF_USE)
        } else if(view.id === ViewIds.menu_sub_view_notice) {
            IntentNavigator.startActivity(requireContext(), SettingWebViewActivity::class.java, SettingWebViewActivity::class.java.getName(), SettingWebViewActivity.URL_NOTICE)
        } else if(view.id ===  ViewIds.menu_sub_view_useinfo) {
            IntentNavigator.startActivity(requireContext(), UserInfoActivity::class.java)
        } else if(view.id ===  ViewIds.menu_sub_view_event) {
            FirebaseAnalytics.getInstance(mContext).setCurrentScreen((mContext as Activity), "이벤트메뉴", null)
            // eventUrl is parsed exactly as stored and opened with ACTION_VIEW.
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(eventUrl)))
        } else if(view.id ===  ViewIds.news_btn) {
            openFamilyApp(MBCFamilyApp.NEWS)
        } else if(view.id ===  ViewIds.mini_btn) {
            openFamilyApp(MBCFamilyApp.MINI)
        }

    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The fragment is assigned to the layout's binding variable so layout expressions can
        // reach it.
        binding = DataBindingUtil.inflate(inflater, LayoutIds.fragment_menu, container, false)
        binding.binding = this
        return binding.root
    }

    /**
     * Reloads the banner and the voucher list each time the fragment resumes.
     */
    override fun onResume() {
        super.onResume()

        binding.bannerAd.getBannerADData()
        loadAvailProducts()
    }

    /**
     * Pairs with addObserver in onViewCreated so LoginManager stops calling update once the view
     * and binding are gone.
     */
    override fun onDestroyView() {
        LoginManager.deleteObserver(this)
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // toString() gives eventUrl a non-null String whatever the stored value is.
        eventUrl = PrefsStore.getStringFromSharedPref(requireContext(), "EVENT_URL").toString()

        initializeView()

        // From here on, each login change calls update, which reloads vouchers.
        LoginManager.addObserver(this)


        // Together with onResume, which follows onViewCreated, the product list is requested twice
        // when the fragment first appears.
        loadAvailProducts()
        // Registration happens in onViewCreated, before the fragment is started, as the Activity
        // Result API requires; onClick relies on the launchers existing.
        storagePermission = registerForActivityResult(
            ActivityResultContracts.RequestPermission()
        ) { isGranted ->
            onStoragePermissionResult(isGranted)
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            notificationPermission = registerForActivityResult(
                ActivityResultContracts.RequestPermission()
            ) { isGranted ->
                onNotificationPermissionResult(isGranted)
            }
        }
    }

    /**
     * Any notification from a LoginManager, whatever arg carries, refreshes the voucher list;
     * exceptions while starting the request are printed and ignored.
     */
    override fun update(o: Observable?, arg: Any?) {
        if (o is LoginManager) {
            try {
                loadAvailProducts()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
}
