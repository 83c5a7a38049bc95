/*
 * Shows a confirmation screen once: tapping confirm stores a shared-preference flag and returns
 * RESULT_OK. On later launches the flag is already set, so the activity finishes at once with the
 * same result.
 */
package com.zalraren.downloadapp.kots.view.intro

import ads.util.PrefsStore
import android.app.Activity
import android.os.Bundle
import android.view.View
import androidx.databinding.DataBindingUtil
import app.databinding.ActivityPermissionBinding
import app.resources.LayoutIds
import com.zalraren.downloadapp.kots.view.common.BaseActivity

class PermissionActivity : BaseActivity() {
    private lateinit var binding: ActivityPermissionBinding

    /**
     * Reads the key that onConfirmClicked writes. Both sides use the class's simple name, so the
     * two keys must stay identical.
     */
    private val isPermissionGranted: Boolean
        get() = PrefsStore.getBooleanFromSharedPref(this, PermissionActivity::class.java.simpleName) == true

    private fun onConfirmClicked(view: View) {
        PrefsStore.putBooleanToSharedPref(this, javaClass.simpleName, true)

        setResult(Activity.RESULT_OK)
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = DataBindingUtil.setContentView(this, LayoutIds.activity_permission)

        binding.confirmView.setOnClickListener { onConfirmClicked(it) }

        // 이미 권한 활성화
        if (isPermissionGranted) {
            setResult(Activity.RESULT_OK)
            finish()
        }
    }
}
