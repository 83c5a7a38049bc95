/*
 * Settings screen that stores five switches in boolean shared preferences. onCreate loads each
 * stored value into its switch, then registers the activity as the one checked-change listener, so
 * every later toggle arrives in onCheckedChanged, which branches on the view id. Most branches
 * write the preference at once and some also send an option log. The event switch instead opens a
 * consent dialog, and its stored value is read back only when that dialog reports a dismissal
 * through a fragment result.
 */
package com.zalraren.downloadapp.kots.view.menu.setting

import android.os.Bundle
import android.view.View
import android.widget.CompoundButton
import androidx.databinding.DataBindingUtil
import app.databinding.SettingActivityBinding
import app.log.ClickLogger
import login.LoginManager
import app.push.dialog.PushConsentDialog
import app.resources.LayoutIds
import app.resources.ViewIds
import ads.util.PrefsStore
import com.google.firebase.analytics.FirebaseAnalytics
import com.zalraren.downloadapp.kots.view.common.BaseActivity

class SettingActivity : BaseActivity(), CompoundButton.OnCheckedChangeListener {

    private var binding: SettingActivityBinding? = null
    private val _binding get() = requireNotNull(binding)
    private var eventAlertDialog: PushConsentDialog? = null

    /**
     * Only toggles made after onCreate reach this method, because listeners are attached after the
     * initializeSwitch calls. Auto-play is stored without an option log.
     */
    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        when (buttonView.id) {
            ViewIds.setting_sub_view_autologin -> {
                PrefsStore.putBooleanToSharedPref(this, "AUTO_LOGIN", isChecked)
                // Mirrors the new value into LoginManager alongside the stored preference.
                LoginManager.isAutoLogin = isChecked
                ClickLogger.sendOptionLog(OptionType.AUTO_LOGIN.type, isChecked)
            }
            ViewIds.setting_sub_view_network -> {
                PrefsStore.putBooleanToSharedPref(this, "SET_ALLOW_3G", isChecked)
                ClickLogger.sendOptionLog(OptionType.NETWORK.type, isChecked)
            }
            ViewIds.setting_sub_view_auto_play -> PrefsStore.putBooleanToSharedPref(this, "AUTO_PLAY", isChecked)
            ViewIds.setting_sub_view_event -> {
                // No preference is written here: the dialog receives the requested state, and the
                // switch is set again from the stored value in the push_dismiss_result listener.
                eventAlertDialog = PushConsentDialog()
                eventAlertDialog?.showFromSettingActivity(isChecked, this.supportFragmentManager, "pushAlarmDialog")
            }
            ViewIds.setting_sub_view_talk -> {
                PrefsStore.putBooleanToSharedPref(this, "SET_TALK_ALERT", isChecked)
                ClickLogger.sendOptionLog(OptionType.TALK_REFRESH.type, isChecked)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, LayoutIds.activity_setting)
        _binding.binding = this

        // Auto-login and auto-play default to true when nothing is stored; the other three use the
        // getter's own default.
        _binding.settingSubViewAutologin.initializeSwitch(PrefsStore.getBooleanFromSharedPref(this, "AUTO_LOGIN", true))
        _binding.settingSubViewNetwork.initializeSwitch(PrefsStore.getBooleanFromSharedPref(this, "SET_ALLOW_3G"))
        _binding.settingSubViewAutoPlay.initializeSwitch(PrefsStore.getBooleanFromSharedPref(this, "AUTO_PLAY", true))
        _binding.settingSubViewEvent.initializeSwitch(PrefsStore.getBooleanFromSharedPref(this, "SET_EVENT_ALERT"))
        _binding.settingSubViewTalk.initializeSwitch(PrefsStore.getBooleanFromSharedPref(this, "SET_TALK_ALERT"))

        _binding.settingSubViewAutologin.setOnCheckedChangeListener(_binding.settingSubViewAutologin.id, this)
        _binding.settingSubViewNetwork.setOnCheckedChangeListener(_binding.settingSubViewNetwork.id, this)
        _binding.settingSubViewAutoPlay.setOnCheckedChangeListener(_binding.settingSubViewAutoPlay.id, this)
        _binding.settingSubViewEvent.setOnCheckedChangeListener(_binding.settingSubViewEvent.id, this)
        _binding.settingSubViewTalk.setOnCheckedChangeListener(_binding.settingSubViewTalk.id, this)
        _binding.settingSubViewEvent.setOnClickListener(_binding.settingSubViewEvent.getId()) { onSettingEventClick(it) }
        _binding.commonBackBtn.setOnClickListener { onBackButtonClick(this, it) }
        // Listener is scoped to this activity's lifecycle; a bundle without the dismissed key
        // counts as false and changes nothing.
        supportFragmentManager.setFragmentResultListener("push_dismiss_result", this)
        { _, bundle ->
            val dismissed = bundle.getBoolean("dismissed", false)
            if(dismissed) {
                val isChecked = PrefsStore.getBooleanFromSharedPref(this, "SET_EVENT_ALERT")
                // The listener is detached while the switch is reset, so this programmatic change
                // does not reach onCheckedChanged and open another consent dialog; it is
                // reattached below.
                _binding.settingSubViewEvent.setOnCheckedChangeListener(_binding.settingSubViewEvent.id, null)
                _binding.settingSubViewEvent.initializeSwitch(isChecked)
                val firebaseAnalytics = FirebaseAnalytics.getInstance(this)
                // The screen name depends on the stored event setting, so analytics records the
                // final choice after the dialog closes.
                val customScreenName = if (isChecked) "설정알림ON" else "설정알림OFF"
                firebaseAnalytics.setCurrentScreen(this@SettingActivity, customScreenName, null)
                _binding.settingSubViewEvent.setOnCheckedChangeListener(_binding.settingSubViewEvent.id, this@SettingActivity)
            }
        }
    }

    private fun onSettingEventClick(view: View) {

    }

    private fun onBackButtonClick(activity: SettingActivity, view: View) {
        activity.finish()
    }

}
