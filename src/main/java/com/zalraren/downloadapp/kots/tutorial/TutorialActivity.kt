/*
 * Runs a three-page image tutorial whose start button appears only on the last page and opens
 * MainActivity. onCreate must set the binding before setupPager runs, because getBinding throws
 * while the field is still null. The pager callback is the only place that switches the button's
 * visibility. A boolean preference keyed by the class's simple name is written true in onResume,
 * finish and onDestroy, so the tutorial counts as shown once the screen has been resumed, even if
 * the user never taps start.
 */
package com.zalraren.downloadapp.kots.tutorial

import ads.util.IntentNavigator
import ads.util.PrefsStore
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.viewpager2.widget.ViewPager2
import app.databinding.TutorialActivityBinding
import app.log.Logger
import app.resources.LayoutIds
import app.window.insets.SystemBarUtils
import com.zalraren.downloadapp.kots.MainActivity
import ui.pager.ImagePagerAdapter

class TutorialActivity : AppCompatActivity() {

    /**
     * Null until onCreate inflates the layout; read it through getBinding rather than directly.
     */
    private var binding: TutorialActivityBinding? = null

    private fun getBinding(): TutorialActivityBinding =
        binding ?: throw IllegalArgumentException("Required value was null.")

    private fun navigateToMain() {
        // finish runs right after the start request, so this screen leaves the back stack and back
        // from MainActivity does not return to it.
        IntentNavigator.startActivity(baseContext, MainActivity::class.java)
        finish()
    }

    private fun setupPager() {
        getBinding().tutorialPager.let { pager ->
            pager.adapter = ImagePagerAdapter(supportFragmentManager, lifecycle, 3)

            pager.registerOnPageChangeCallback(
                object : ViewPager2.OnPageChangeCallback() {
                    override fun onPageSelected (position: Int) {
                        super.onPageSelected(position)
                        // The adapter is built with 3 pages, indexes 0 to 2, so position 2 is the
                        // last page; INVISIBLE keeps the button's space reserved on pages 0 and 1.
                        getBinding().startBtn.visibility = when (position) {
                            2 -> View.VISIBLE
                            else -> View.INVISIBLE
                        }
                    }
                }
            )
        }
    }

    private fun markTutorialShown() {
        PrefsStore.putBooleanToSharedPref(baseContext, this::class.java.simpleName, true)
    }

    fun onStartButtonClicked() {
        navigateToMain()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        SystemBarUtils.enableTvEdgeToEdgeWithPolicy(this)
        binding = DataBindingUtil.setContentView(this, LayoutIds.activity_tutorial)
        // Hands this activity to the layout's binding variable, so binding expressions can reach
        // its public methods such as onStartButtonClicked.
        getBinding().setActivity(this)
        SystemBarUtils.applySystemBarPaddingWithPolicy(this)
        setupPager()
    }

    override fun onStop() {
        Logger.print(localClassName, "onStop", "onStop")
        super.onStop()
    }

    override fun finish() {
        Logger.print(localClassName, "finish", "finish")
        super.finish()
        // The flag is written after super.finish(), so it is set even when the user leaves through
        // the start button.
        markTutorialShown()
        // Passing 0 for both animations removes the exit transition.
        overridePendingTransition(0, 0)
    }

    override fun onDestroy() {
        super.onDestroy()
        markTutorialShown()
    }

    override fun onResume() {
        super.onResume()
        markTutorialShown()
    }

    companion object
}
