/*
 * Asks the user to consent to advertising push notifications, records the answer in preferences,
 * and subscribes to or unsubscribes from a Firebase Messaging topic to match. In the normal path,
 * show() checks allowShow, and the first screen offers OK and cancel: OK runs requestPermission
 * and cancel records a refusal. bindPushState then turns the same view into a result screen whose
 * confirm button closes the dialog and tells dismissListener. showFromSettingActivity sets the
 * flags before showing, so onViewCreated hides the first screen and goes straight to the
 * permission step or a refusal. After consent, EventLogManager is asked about an event, and its
 * listener and the LoginStatusManager observer both can lead to the thanks alert.
 */
package com.zalraren.downloadapp.kots.utils.dialog

import android.Manifest
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import binding.DialogPushBinding
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.messaging.FirebaseMessaging
import com.zalraren.downloadapp.kots.utils.log.AppLogger
import com.zalraren.downloadapp.kots.utils.log.NetThruLogger
import com.zalraren.downloadapp.kots.view.menu.setting.OptionType
import com.zalraren.downloadapp.kots.view.setting.login.LoginActivity
import com.zalraren.downloadapp.kots.view.setting.login.LoginStatusManager
import com.zalraren.downloadapp.utils.AppUtils
import com.zalraren.downloadapp.utils.EventLogManager
import res.LayoutRes
import res.StringRes
import pref.SharedPrefHelper
import alert.AlertDialogHelper
import java.util.Observable
import java.util.Observer

/**
 * Push-consent dialog. allowShow gates the normal show path, and dismissListener is told whenever
 * the dialog closes or is skipped. Both have defaults, so the system can recreate the dialog after
 * a rotation; the recreated one has no dismissListener.
 */
class PushAlarmDialog(
    private val allowShow: Boolean = false,
    private val dismissListener: OnPushDismiss? = null
) : DialogFragment(), Observer {
    /**
     * Set in onCreateView and never cleared, so getBinding throws only if it is called before the
     * view is inflated.
     */
    private var dialogBinding: DialogPushBinding? = null
    /**
     * Set only by showFromSettingActivity, before the fragment is shown, so onViewCreated can read
     * it; a recreated instance starts with false.
     */
    private var fromSettingActivity = false
    /**
     * Read only when fromSettingActivity is true, to choose between asking for permission and
     * recording a refusal.
     */
    private var enableOnShow = false

    interface OnPushDismiss {
        /**
         * Called from onConfirmClick and from both branches of show when nothing is shown, so the
         * caller can continue in every case.
         */
        fun onPushDismiss()
    }

    // 푸시 권한에 사용
    private val permissionLauncher = registerForActivityResult(
        ActivityResultContracts.RequestPermission()
    ) { isGranted ->
        onPermissionResult(isGranted)
    }

    /**
     * On API 33+ the answer arrives later through onPermissionResult; below 33 there is no runtime
     * notification permission, so the code runs the same two steps as the granted branch.
     */
    private fun requestPermission() {
        if (Build.VERSION.SDK_INT >= 33) {
            permissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS)
        } else {
            bindPushState(true)
            checkEventExistence()
        }
    }

    /**
     * The answer goes to the listener installed by registerEventCheckListener, which onViewCreated
     * sets before any path can reach this call.
     */
    private fun checkEventExistence() {
        EventLogManager.getInstance().checkEventExist()
    }

    private fun initializeView() {
        val binding = getBinding()

        // From settings the root stays hidden until bindPushState makes it visible, so the user
        // sees only the result screen; no OK or cancel listeners are needed because bindPushState
        // sets the confirm listener.
        if (fromSettingActivity) {
            binding.root.visibility = View.GONE
            binding.tvDialogPushExplan.text = Html.fromHtml(
                "<font>광고성 알림(PUSH) 수신 여부는</font>" +
                        "<br/><font color = '#3c60f5'>설정 > 이벤트 알림 설정</font>" +
                        "<font>에서 변경가능</font>", Html.FROM_HTML_MODE_LEGACY
            )
        } else {
            binding.tvDialogOk.text = "좋아요"
            binding.tvDialogOk.setOnClickListener { view ->
                onOkClick(view)
            }

            binding.ivDialogCancel.setOnClickListener { view ->
                onCancelClick(view)
            }

            binding.tvDialogPushExplan.text = Html.fromHtml(
                "<font>광고성 알림(PUSH) 수신 여부는</font>" +
                        "<br/><font color = '#3c60f5'>설정 > 이벤트 알림 설정</font>" +
                        "<font>에서 변경가능</font>", Html.FROM_HTML_MODE_LEGACY
            )
        }
    }

    private fun getBinding() = dialogBinding ?: throw IllegalArgumentException("Required value was null.")

    private fun registerEventCheckListener() {
        EventLogManager.getInstance()
            .setEventCheckListener(object : EventLogManager.EventCheckListener {
                override fun onFailure(s: String?) {
                    AppLogger.print(this.javaClass.simpleName, "onFailure() : $s")
                }

                override fun onResponse(aMsg: String?) {
                    // Callbacks can arrive after the fragment is removed; the isAdded check keeps
                    // requireContext from throwing, and an empty message leaves nothing to show.
                    if (aMsg.isNullOrEmpty() || !isAdded) return
                    // A logged-in user gets the thanks alert; otherwise the message is shown with
                    // a button that opens LoginActivity.
                    if (LoginStatusManager.checkLoginStatus(requireContext())) {
                        showEventThanks()
                    } else {
                        showFailureDialog(aMsg)
                    }
                }
            })
    }

    // 좋아요
    private fun onOkClick(view: View) {
        requestPermission()
    }

    // x
    private fun onCancelClick(view: View) {
        bindPushState(false)
    }

    private fun startLoginActivity() {
        val intent = Intent(context, LoginActivity::class.java)
        context?.startActivity(intent)
    }

    // 푸쉬 허용여부
    private fun onPermissionResult(isGranted: Boolean) {
        if (isGranted) {
            bindPushState(true)
            checkEventExistence()
        } else {
            // This is true when the user denied the permission before but can still be asked, and
            // false after a permanent denial, so a different message text is chosen; both branches
            // record a refusal.
            if (shouldShowRequestPermissionRationale(Manifest.permission.POST_NOTIFICATIONS)) {
                AlertDialogHelper.showAlertDialog(
                    requireContext(),
                    getString(StringRes.text_permission_notification)
                )
            } else {
                AlertDialogHelper.showAlertDialog(
                    requireContext(),
                    getString(StringRes.text_permission_notification_request)
                )
            }
            bindPushState(false)
        }
    }

    // 동의여부 팝업 마크업
    private fun bindPushState(isEnabled: Boolean) {
        // Used for both answers, and it turns the prompt into a result screen.
        val binding = getBinding()

        binding.root.visibility = View.VISIBLE
        binding.tvDialogOk.text = "확인"

        // Replaces the OK listener from initializeView, so a second tap confirms and closes
        // instead of asking for permission again.
        binding.tvDialogOk.setOnClickListener {
            onConfirmClick(isEnabled, binding, it)
        }

        val answer = if (isEnabled) "동의" else "미동의"
        binding.tvDialogPushContent.text = Html.fromHtml(
            "<font>광고성 알림(PUSH) 수신에</font>" +
                    " <font color = '#3c60f5'>$answer</font>" +
                    "<font>하셨습니다.</font><br/>" +
                    "<font>${AppUtils.getTimeUtils().currentDate}</font>",
            Html.FROM_HTML_MODE_LEGACY
        )

        // 버튼 visible false
        binding.ivDialogCancel.visibility = View.INVISIBLE

        // 설정저장
        if (SharedPrefHelper.getBooleanFromSharedPref(requireContext(), "SET_EVENT_ALERT") != isEnabled) {
            // The option log and the preference write happen only when the stored value differs,
            // so repeating the same answer sends no duplicate log.
            NetThruLogger.sendOptionLog(OptionType.EVENT.type, isEnabled)
            SharedPrefHelper.putBooleanToSharedPref(requireContext(), "SET_EVENT_ALERT", isEnabled)
        }

        // The topic call runs every time, even when the preference did not change; a refusal also
        // stores the current date under PUSH_ALERT.
        if (isEnabled) {
            // 푸쉬 허용
            FirebaseMessaging.getInstance().subscribeToTopic("android_201906")
        } else {
            // 푸쉬 거절
            FirebaseMessaging.getInstance().unsubscribeFromTopic("android_201906")
            SharedPrefHelper.putStringToSharedPref(
                requireContext(),
                "PUSH_ALERT",
                AppUtils.getTimeUtils().currentDate
            )
        }
    }

    // 확인
    private fun onConfirmClick(isEnabled: Boolean, binding: DialogPushBinding, view: View) {
        // The screen name reported to analytics tells consent apart from refusal.
        val clickName = if (isEnabled) "알림팝업동의" else "알림팝업미동의"

        // activity is null once the fragment is detached; analytics is then skipped, but the
        // listener is still told and the dialog is still dismissed.
        activity?.let {
            AppLogger.print(binding.javaClass.simpleName, "clickEvent()", "firebaseAnalytics")
            val firebaseAnalytics = FirebaseAnalytics.getInstance(requireContext())
            firebaseAnalytics.setCurrentScreen(it, clickName, null)
        }

        dismissListener?.onPushDismiss()
        dismiss()
    }

    /**
     * The positive button opens LoginActivity and the negative button only closes the alert.
     */
    private fun showFailureDialog(aMsg: String) {
        AlertDialogHelper.showAlertDialog(
            context,
            context?.getString(StringRes.app_name),
            Html.fromHtml(aMsg, Html.FROM_HTML_MODE_LEGACY).toString(),
            context?.getString(StringRes.text_ok),
            { _, _ ->
                startLoginActivity()
            },
            context?.getString(StringRes.text_no)
        ) { _, _ ->
        }
    }

    private fun showEventThanks() {
        AlertDialogHelper.showAlertDialog(
            requireContext(),
            Html.fromHtml(
                "이벤트에 참여해주셔서 감사합니다.",
                Html.FROM_HTML_MODE_LEGACY
            ).toString()
        )
        // Records the event through EventLogManager only after the thanks alert is shown.
        EventLogManager.getInstance().sendEventLog(requireContext(), 2)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, android.R.style.Theme_Translucent_NoTitleBar)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflated without a parent and not attached, because the DialogFragment attaches the
        // returned root itself.
        dialogBinding = DataBindingUtil.inflate(
            LayoutInflater.from(context),
            LayoutRes.dialog_push,
            null,
            false
        )

        return getBinding().root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Paired with deleteObserver in onDestroyView, so the observer list does not hold this
        // fragment after its view is gone.
        LoginStatusManager.addObserver(this)
        initializeView()
        registerEventCheckListener()

        // 설정 화면에서 호출된 경우
        if (fromSettingActivity) {
            // With enableOnShow, the settings path runs the same permission flow as OK; otherwise
            // a refusal is recorded at once.
            if (enableOnShow) {
                requestPermission()
            } else {
                bindPushState(false)
            }
        }
    }

    override fun onDestroyView() {
        LoginStatusManager.deleteObserver(this)
        super.onDestroyView()
    }

    /**
     * When allowShow is false, or super.show throws (for example after the state is saved), the
     * exception is swallowed and the listener is still told, so the caller's flow does not stall.
     */
    override fun show(manager: FragmentManager, tag: String?) {
        if (allowShow) {
            try {
                super.show(manager, tag)
            } catch (ignored: Exception) {
                dismissListener?.onPushDismiss()
                dialog?.dismiss()
            }
        } else {
            dismissListener?.onPushDismiss()
            dialog?.dismiss()
        }
    }

    /**
     * Skips the allowShow gate by calling super.show directly.
     */
    fun showFromSettingActivity(
        enableOnShow: Boolean,
        manager: FragmentManager,
        tag: String?
    ) {
        this.fromSettingActivity = true
        this.enableOnShow = enableOnShow
        super.show(manager, tag)
    }

    // 상태값 관찰
    override fun update(observable: Observable?, arg: Any?) {
        // Reacts only to LoginStatusManager and only while the dialog is showing, so a login
        // finished after the failure prompt can still bring up the thanks alert.
        if (observable is LoginStatusManager) {
            if (dialog != null && dialog!!.isShowing) {
                showEventThanks()
            }
        }
    }
}
