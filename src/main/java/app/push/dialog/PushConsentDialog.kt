/*
 * Shows a full-screen translucent dialog that asks for consent to advertising push notifications,
 * records the answer, and closes when the user confirms. The OK button, or opening through
 * showFromSettingActivity with isChecked true, goes through requestNotificationPermission. On
 * Android 13 and above that asks for POST_NOTIFICATIONS; below that it treats consent as given.
 * Each outcome, including cancel and refusal, ends in updateAgreement, which turns the dialog into
 * a result screen, syncs the SET_EVENT_ALERT preference and subscribes or unsubscribes the
 * messaging topic. Granted consent also asks EventLogManager whether an event exists, and
 * LoginManager is observed while the view exists so a login can show the thanks alert.
 */
package app.push.dialog

import ads.util.PrefsStore
import android.Manifest
import android.content.DialogInterface
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.os.bundleOf
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.setFragmentResult
import app.databinding.DialogPushBinding
import app.log.ClickLogger
import app.log.Logger
import login.LoginManager
import app.resources.LayoutIds
import app.resources.StringResIds
import app.window.insets.SystemBarUtils.applySystemBarPadding
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.messaging.FirebaseMessaging
import com.zalraren.downloadapp.kots.view.menu.setting.OptionType
import com.zalraren.downloadapp.view.setting.login.LoginActivity
import com.zalraren.downloadapp.utils.EventLogManager
import com.zalraren.downloadapp.utils.TimeUtils
import dialog.AlertDialogHelper
import java.util.Observable
import java.util.Observer

class PushConsentDialog : DialogFragment(), Observer {
    /**
     * Null until onCreateView; every requireNotNull(binding) call throws if reached before then.
     */
    private var binding: DialogPushBinding? = null

    /**
     * Set only by showFromSettingActivity, before show, so onViewCreated already sees it.
     */
    private var fromSettings = false // 설정화면에서 진입한 경우
    private var isChecked = false // 푸시 알림 동의 상태

    // 권한 요청 launcher
    private val permissionLauncher = registerForActivityResult(ActivityResultContracts.RequestPermission()) { isGranted -> onPermissionResult(isGranted) }

    /**
     * 알림 권한 요청
     */
    private fun requestNotificationPermission() {
        // Android 13 이상에서는 런타임 권한 요청 필요
        if( Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU )
            // The system answer arrives asynchronously in onPermissionResult.
            permissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS)
        // Android 12 이하에서는 권한 요청 없이 바로 허용
        else {
            // Below Android 13 notifications need no runtime grant, so this follows the same path
            // as a granted request.
            updateAgreement(true)
            checkEventLog()
        }
    }

    private fun checkEventLog() {
        EventLogManager.getInstance().checkEventExist()
    }

    /**
     * Called from onViewCreated before registerEventCheckListener and before the settings branch
     * there, which immediately replaces this state through updateAgreement or the permission
     * request.
     */
    private fun initializeView() {
        requireNotNull(binding).also {
            // 설정 화면에서 진입한 경우
            if (fromSettings) {
                // The settings entry hides the prompt screen; it stays hidden until
                // updateAgreement sets the root visible again, for example after the system
                // permission prompt returns.
                it.root.visibility = View.GONE

                it.tvDialogPushExplan.text = Html.fromHtml("<font>광고성 알림(PUSH) 수신 여부는</font><br/><font color = '#3c60f5'>설정 > 이벤트 알림 설정</font><font>에서 변경가능</font>",0)
            }
            // 이외 화면에서 진입한 경우
            else {
                // This label and listener apply only until updateAgreement relabels the button and
                // points it at onConfirmClicked.
                it.tvDialogOk.text = "좋아요"
                it.tvDialogOk.setOnClickListener { v: View -> onOkClicked(v) }
                it.ivDialogCancel.setOnClickListener { v: View -> onCancelClicked(v) }

                it.tvDialogPushExplan.text = Html.fromHtml("<font>광고성 알림(PUSH) 수신 여부는</font><br/><font color = '#3c60f5'>설정 > 이벤트 알림 설정</font><font>에서 변경가능</font>",0)
            }
        }
    }

    private fun registerEventCheckListener() {
        // Registered on the shared EventLogManager so that the checkEventExist call made after
        // consent reports back to this dialog.
        EventLogManager.getInstance().setEventCheckListener(object : EventLogManager.EventCheckListener {
            override fun onFailure(error: String) {
                Logger.print(javaClass.simpleName, "onFailure() : $error")
            }

            override fun onResponse(desc: String?) {
                // The response can arrive after the dialog has been removed, and requireContext
                // below would then throw.
                if (desc == null || desc.isEmpty() || !isAdded)
                    return // 이벤트가 없으면 무시

                if (LoginManager.checkLoginStatus(requireContext())) // 로그인 상태인 경우
                    showThanksDialog() // 참여완료 알림
                else // 로그인 상태가 아닌 경우
                    showEventAlert(desc) // 이벤트 참여 여부 확인
            }
        })
    }

    /**
     * 알림 수신 동의 시 클릭 이벤트
     */
    private fun onOkClicked(v: View) {
        // 알림 권한 요청
        requestNotificationPermission()
    }

    /**
     * 알림 수신 거부 시 클릭 이벤트
     */
    private fun onCancelClicked(v: View) {
        updateAgreement(false)
    }

    private fun openLoginActivity() {
        // 로그인 화면 호출
        val intent = Intent(context, LoginActivity::class.java)
        context?.startActivity(intent)
    }

    /**
     * After a denial, a true rationale flag means the user can still be asked again, while false
     * means further requests are blocked. Each case gets a different message, and both record
     * refusal.
     */
    private fun onPermissionResult(isGranted: Boolean) {
        if( isGranted ) {
            updateAgreement(true)
            checkEventLog()
        }
        else {
            if( shouldShowRequestPermissionRationale(Manifest.permission.POST_NOTIFICATIONS) )
                AlertDialogHelper.showAlertDialog(requireContext(), getString(StringResIds.text_permission_notification) )
            else
                AlertDialogHelper.showAlertDialog(requireContext(), getString(StringResIds.text_permission_notification_request) )

            updateAgreement(false)
        }
    }

    /**
     * 푸시 알림 수신동의 업데이트
     */
    private fun updateAgreement(isAgree: Boolean) {
        // Reuses the same layout as a result screen: for isAgree true the text says the user
        // agreed and shows the current date, and the OK button now confirms with that value.
        requireNotNull(binding).also { b ->
            b.root.visibility = View.VISIBLE
            b.tvDialogOk.text = "확인"
            b.tvDialogOk.setOnClickListener { v: View -> onConfirmClicked(isAgree, b, v) }

            b.tvDialogPushContent.text = Html.fromHtml(
                "<font>광고성 알림(PUSH) 수신에</font> <font color = '#3c60f5'>" +
                    (if (isAgree) "동의" else "미동의") + "</font><font>하셨습니다.</font><br/><font>" +
                    TimeUtils.getTimeUtils().currentDate + "</font>",
                0)
            // INVISIBLE keeps the icon's layout space but removes the cancel path, so only the
            // confirm button closes the dialog.
            b.ivDialogCancel.visibility = View.INVISIBLE

            // 앱 내부에서 저장하는 캐시 업데이트 - 알림수신여부 업데이트 시 업데이트
            if( PrefsStore.getBooleanFromSharedPref(requireContext(), "SET_EVENT_ALERT") != isAgree ) {
                ClickLogger.sendOptionLog(OptionType.EVENT.type, isAgree)
                PrefsStore.putBooleanToSharedPref(requireContext(), "SET_EVENT_ALERT", isAgree)
            }

            // 푸시알림 ON/OFF
            if (isAgree)
                FirebaseMessaging.getInstance().subscribeToTopic("android_201906")
            else {
                FirebaseMessaging.getInstance().unsubscribeFromTopic("android_201906")
                // The refusal date is saved only on refusal; consent leaves PUSH_ALERT as it was.
                PrefsStore.putStringToSharedPref(requireContext(), "PUSH_ALERT", TimeUtils.getTimeUtils().currentDate)
            }
        }
    }

    /**
     * 푸시 알림 수신동의 클릭 이벤트
     */
    private fun onConfirmClicked(isAgree: Boolean, binding: DialogPushBinding, v: View) {
        val screenName = if( isAgree ) "알림팝업동의" else "알림팝업미동의"
        val activity = activity

        // Without an attached activity the analytics screen is skipped, but the result is still
        // sent and the dialog still dismissed.
        if (activity != null) {
            Logger.print(binding.javaClass.simpleName, "clickEvent()", "firebaseAnalytics")
            FirebaseAnalytics.getInstance(requireContext()).setCurrentScreen(activity, screenName, null)
        }

        // Lets whichever component listens on the push_dismiss_result key react to the dialog
        // closing after a confirmed choice.
        setFragmentResult("push_dismiss_result", bundleOf("dismissed" to true))
        dismiss()
    }

    /**
     * Shows the event description as plain text. Yes opens login, and the login notification
     * through update can then show the thanks alert; No does nothing.
     */
    private fun showEventAlert(desc: String) {
        AlertDialogHelper.showAlertDialog(
            context,
            context?.getString(StringResIds.app_name),
            Html.fromHtml(desc, 0).toString(),
            context?.getString(StringResIds.text_ok),
            { _: DialogInterface, _: Int -> onAlertYes() },
            context?.getString(StringResIds.text_no),
            { _: DialogInterface, _: Int -> onAlertNo() }
        )
    }

    /**
     * 확인 버튼 클릭 이벤트
     */
    private fun onAlertYes() {
        openLoginActivity()
    }

    /**
     * 취소 버튼 클릭 이벤트
     */
    private fun onAlertNo() {}

    private fun showThanksDialog() {
        AlertDialogHelper.showAlertDialog(requireContext(), Html.fromHtml("이벤트에 참여해주셔서 감사합니다.", 0).toString())
        EventLogManager.getInstance().sendEventLog(requireContext(), 2)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Applies a no-title translucent theme so the dialog's own layout provides all visible
        // chrome.
        setStyle(STYLE_NO_TITLE, android.R.style.Theme_Translucent_NoTitleBar)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Inflated with a null parent, so the container argument is not used for layout params.
        binding = DataBindingUtil.inflate(LayoutInflater.from(context), LayoutIds.dialog_push, null, false)
        return requireNotNull(binding).root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // 시스템 UI 크기만큼 패딩 설정
        view.applySystemBarPadding()

        // 로그인 모듈의 observer로 등록
        LoginManager.addObserver(this)

        initializeView()
        registerEventCheckListener()

        // 설정 화면에서 다이얼로그가 호출된 경우
        if (fromSettings) {
            // 알림 ON을 눌러서 넘어온경우
            if (isChecked)
                // 권한이 없는 경우 권한을 요청한다
                requestNotificationPermission()
            else
                updateAgreement(false)
        }
    }

    override fun onDestroyView() {
        // Pairs with addObserver in onViewCreated so LoginManager stops calling update once the
        // view is gone.
        LoginManager.deleteObserver(this)
        super.onDestroyView()
    }

    /**
     * Use this instead of show so both flags are set before onViewCreated branches on them.
     */
    fun showFromSettingActivity(isChecked: Boolean, manager: FragmentManager, tag: String?) {
        fromSettings = true
        this.isChecked = isChecked
        super.show(manager, tag)
    }

    // 로그인(arg 1) 되었을 때 다이얼로그가 보이는 중이면 참여완료 알림 표시
    override fun update(o: Observable?, arg: Any?) {
        // The dialog null check runs before requireDialog, which would otherwise throw when no
        // dialog exists; arg == 1 compares the boxed value to the Int.
        if (o is LoginManager && arg == 1 && dialog != null && requireDialog().isShowing)
            showThanksDialog()
    }
}
