/*
 * Acts as a pass-through activity that decides where a deep link launch should go and then
 * finishes itself on every path. onCreate checks, in this order: a relaunch from the recents list,
 * a launch whose flags are exactly NEW_TASK, active picture-in-picture playback flagged on
 * TVApplication, and otherwise routeLaunch. routeLaunch opens the intro when this activity is the
 * task root, or brings MainActivity forward when an app task has it as its base. Because a recents
 * relaunch is checked first, it goes to the intro even while PiP is active.
 */
package com.zalraren.downloadapp.kots.deeplink

import android.app.ActivityManager
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.zalraren.downloadapp.kots.MainActivity
import com.zalraren.downloadapp.kots.view.TVApplication
import com.zalraren.downloadapp.kots.view.intro.IntroActivity
import com.zalraren.downloadapp.kots.view.vod.player.VodPlayerActivity

class DeepLinkRouterActivity : AppCompatActivity() {

    private fun isLaunchedFromHistory(): Boolean {
        // 최근 앱 목록에서 실행한 경우 (FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY = 0x100000)
        return isTaskRoot && (intent.flags and Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY) != 0
    }

    /**
     * The flags must equal NEW_TASK exactly. Any extra flag makes this false, and the launch falls
     * through to the later checks.
     */
    private fun isNewTaskLaunch(): Boolean {
        // NEW_TASK로 실행된 경우
        return !isTaskRoot && (intent.flags == Intent.FLAG_ACTIVITY_NEW_TASK)
    }

    private fun hasMainActivityTask(): Boolean {
        val am = getSystemService(ACTIVITY_SERVICE) as ActivityManager
        // Only tasks whose base activity is MainActivity count. A task where MainActivity sits
        // higher in the stack does not.
        return am.appTasks.any { appTask ->
            val base = appTask.taskInfo.baseActivity
            base?.className == MainActivity::class.java.name
        }
    }

    private fun isPipModeActive(): Boolean {
        return (application as? TVApplication)?.isPipActive == true
    }

    private fun openIntro() {
        startActivity(Intent(this, IntroActivity::class.java))
    }

    /**
     * CLEAR_TOP together with SINGLE_TOP reuses an existing MainActivity and removes the
     * activities above it. addlFlags adds more flags, and null adds none.
     */
    private fun openMain(addlFlags: Int? = null) {
        startActivity(
            Intent(this, MainActivity::class.java).apply {
                addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
                addFlags(addlFlags ?: 0)
            }
        )
    }

    private fun routeLaunch() {
        if (isTaskRoot) {
            openIntro()
        } else if (hasMainActivityTask()) {
            openMain()
        }
    }

    private fun finishVodPlayerTask() {
        // VodPlayerActivity 태스크를 종료시켜줌
        val am = getSystemService(ACTIVITY_SERVICE) as ActivityManager
        // Only the first matching task is removed. If no task matches, nothing happens.
        am.appTasks.firstOrNull { task ->
            task.taskInfo.baseActivity?.className == VodPlayerActivity::class.java.name
        }?.finishAndRemoveTask()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (isLaunchedFromHistory()) {
            // 최근 앱 목록에서 실행된 경우 딥링크 제거 후 인트로로 이동
            intent.data = null
            openIntro()
        } else if (isNewTaskLaunch()) {
            // NEW_TASK로 실행된 경우, 아무 동작 없이 finish()
        } else if (isPipModeActive()) {
            // pip 재생 중이면 VodPlayerActivity 태스크를 종료하고 Main을 새 태스크로 연다
            val app = application as? TVApplication
            // The flag is reset before the player task is removed, so a later launch is not
            // handled as PiP again.
            app?.isPipActive = false
            finishVodPlayerTask()
            // NEW_TASK is added on top of CLEAR_TOP and SINGLE_TOP.
            openMain(Intent.FLAG_ACTIVITY_NEW_TASK)
        } else {
            routeLaunch()
        }
        // Reached on every branch, so this activity never stays in the back stack and never shows
        // a layout.
        finish()
    }
}
