/*
 * Custom menu row whose layout is chosen once from XML attributes. It can be an arrow row, a login
 * row showing the user name with login/logout and account buttons, or a version row with a store
 * update button. It registers with LoginManager as an Observer, and on each notification a login
 * row re-reads the login status on the main thread and rebuilds its labels and click handlers
 * through updateLoginState. Registration happens in the constructor and again on attach, and is
 * removed on detach.
 */
package com.zalraren.downloadapp.kots.widget.menu

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.res.TypedArray
import android.net.Uri
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingUtil
import app.databinding.MenuSubViewBinding
import app.download.local.MyVodDownloadManager
import app.log.Logger
import login.LoginManager
import dialog.AlertDialogHelper
import app.resources.DimenResources
import app.resources.LayoutIds
import app.resources.StringResIds
import app.resources.StyleableResIds
import ads.util.AppInfoUtil
import ads.util.IntentNavigator
import ads.util.PrefsStore
import com.zalraren.downloadapp.view.setting.login.LoginActivity
import java.util.Observable
import java.util.Observer
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * File : MenuSubView.kt
 * Desc : 서브메뉴 View Class
 */
class MenuSubView : ConstraintLayout, Observer {
    /**
     * Set from the menu_title_text attribute; when it is null, setTypeArray leaves every child
     * view in its layout default.
     */
    private var title: String? = null

    // 로그인 상태 update를 위한 플래그
    private var loggedIn: Boolean = false
    /**
     * Set from the menu_isArrow attribute; an arrow row takes priority over the login flag when
     * both are set.
     */
    private var showArrow: Boolean = false
    /**
     * Inflated in the constructor before the attributes are read, because setTypeArray writes into
     * its views.
     */
    var binding : MenuSubViewBinding

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {

        // LoginManager is an Observable, whose addObserver skips an observer that is already
        // registered, so registering again on attach does not double the updates.
        LoginManager.addObserver(this)

        // attachToRoot is true, so the inflated layout becomes this view's child.
        binding = DataBindingUtil.inflate(
            LayoutInflater.from(context),
            LayoutIds.view_menu_sub, this, true)

        // Without attrs no styling is applied, and the title and both flags keep their defaults.
        attrs?.let {
            val typeArray = context.obtainStyledAttributes(it, StyleableResIds.MenuSubViewTemplate)
            setTypeArray(typeArray)
            // Recycled right after reading, because setTypeArray copies every value it needs into
            // fields or views.
            typeArray.recycle()
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Re-registers after a detach removed the observer, so a view that is attached again keeps
        // receiving login changes.
        LoginManager.addObserver(this)
    }

    override fun onDetachedFromWindow() {
        // Unregistering stops LoginManager from holding and updating this view once it has left
        // the window.
        LoginManager.deleteObserver(this)
        super.onDetachedFromWindow()
    }

    /**
     * 로그인 상태 업데이트 함수
     * @param isLogin true : 로그인 마크를 업데이트, false : 로그아웃 마크로 업데이트
     */
    private fun updateLoginState(isLogin: Boolean) {
        // Any exception thrown while updating the views is only printed, which can leave the row
        // partly updated.
        try {
            var width:Int
            if (isLogin) {
                // 로그인 상태일 때, 버튼 너비 설정
                width = resources.getDimensionPixelSize(DimenResources.my_sub_menu_btn_long_width)
                binding.tvMenuLoginBtn.visibility = View.VISIBLE
                binding.tvMenuLoginBtn.text = resources.getString(StringResIds.menu_logout)
                binding.tvMenuTitle.text = LoginManager.getUserName(context)
                binding.tvMenuUpdate.layoutParams.width = width
                binding.tvMenuUpdate.setText(resources.getString(StringResIds.menu_fix_user_info))
            } else {
                // 로그아웃 상태일 때, 버튼 너비 설정
                width = resources.getDimensionPixelSize(DimenResources.my_sub_menu_btn_width)
                binding.tvMenuTitle.text = ""
                binding.tvMenuLoginBtn.visibility = View.VISIBLE
                binding.tvMenuLoginBtn.text = resources.getString(StringResIds.menu_login)
                binding.tvMenuUpdate.layoutParams.width = width
                binding.tvMenuUpdate.setText(resources.getString(StringResIds.imbc_sign_in))
            }

            // The listeners are replaced on each call and capture isLogin, so they stay correct
            // only if this method runs again after every login change, which update does.
            binding.tvMenuLoginBtn.setOnClickListener { v ->
                if (isLogin) {
                    // 로그인 상태이면 로그아웃 팝업 표시
                    AlertDialogHelper.showAlarmDialog(context, "로그아웃 하시겠습니까?") { dialog, which ->
                        // 로그아웃 프로세스 실행
                        LoginManager.logout(context)
                        Toast.makeText(context, "로그아웃 되었습니다.", Toast.LENGTH_SHORT).show()
                        // After logout, a download in progress is paused rather than left running.
                        if (MyVodDownloadManager.getInstance().isDownloading()) {
                            MyVodDownloadManager.getInstance().pauseDownload()
                        }
                    }
                } else {
                    // 로그아웃 상태이면 - 로그인 화면으로 이동
                    IntentNavigator.startActivity(context, LoginActivity::class.java)
                }
            }

            binding.tvMenuUpdate.setOnClickListener { v->
                var url = ""
                // Logged-in users are sent to the account edit page and others to the sign-up
                // agreement page; both open in an external browser.
                if (isLogin) {
                    // 로그인 상태 - 사용자 정보 수정화면으로 연결
                    url = "https://m.service.example/user/info/ModifyUserCheck.aspx?TemplateID=APP"
                } else {
                    // 로그아웃 상태
                    url = "https://m.service.example/User/Join/Agree.aspx"
                }

                val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                context.startActivity(intent)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Chooses the row type from the attributes. An arrow row shows ivMenuSub. A login row shows
     * the user controls and fills them through updateLoginState. Any other titled row shows the
     * app version and, unless the APP_VERSION preference is true, an update button that opens the
     * store page.
     */
    private fun setTypeArray(typeArray: TypedArray) {
        title = typeArray.getString(StyleableResIds.MenuSubViewTemplate_menu_title_text)
        loggedIn = typeArray.getBoolean(StyleableResIds.MenuSubViewTemplate_menu_isLogin, false)
        showArrow = typeArray.getBoolean(StyleableResIds.MenuSubViewTemplate_menu_isArrow, false)

        title?.let {
            binding.tvMenuTitle.text = it
            if (showArrow) {
                binding.ivMenuSub.visibility = View.VISIBLE
                binding.tvMenuLoginBtn.visibility = View.INVISIBLE
            } else {
                // Only rows built here as login rows react to later login changes, because update
                // checks loggedIn.
                if (loggedIn) {
                    binding.tvMenuUpdate.visibility = View.VISIBLE
                    binding.tvMenuLoginBtn.visibility = View.VISIBLE
                    binding.ivMenuUser.visibility = View.VISIBLE
                    val titleLayoutParams = binding.tvMenuTitle.layoutParams as LayoutParams
                    // The 10dp start margin on the title is applied only to login rows, where
                    // ivMenuUser is shown.
                    titleLayoutParams.marginStart = resources.getDimension(DimenResources.space_10dp).toInt()
                    binding.tvMenuTitle.layoutParams = titleLayoutParams
                    updateLoginState(LoginManager.checkLoginStatus(context))
                } else if (!loggedIn && !showArrow) {
                    binding.tvMenuSub.visibility = View.VISIBLE
                    binding.tvMenuUpdate.text = "업데이트"
                    binding.tvMenuLoginBtn.visibility = View.INVISIBLE
                    // The version text is "v." followed by the value AppInfoUtil returns.
                    binding.tvMenuSub.text = "v." + AppInfoUtil.getAppVersion(context)
                    // When the stored APP_VERSION flag is true, the update button keeps its layout
                    // visibility and gets no click handler.
                    if (!PrefsStore.getBooleanFromSharedPref(context, "APP_VERSION")) {
                        binding.tvMenuUpdate.visibility = View.VISIBLE
                        binding.tvMenuUpdate.setOnClickListener { v ->
                            val intent = Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.zalraren.downloadapp"))
                            // If no app can handle the market URI, startActivity throws
                            // ActivityNotFoundException, which is only printed.
                            try {
                                context.startActivity(intent)
                            } catch (e: ActivityNotFoundException) {
                                e.printStackTrace()
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * The view changes are launched on Dispatchers.Main, so they run on the UI thread whichever
     * thread sent the notification.
     */
    override fun update(observable: Observable?, arg: Any?) {
        try {
            Logger.print(MenuSubView::class.java.simpleName, "Observable update")
            if (observable is LoginManager) {
                Logger.print(MenuSubView::class.java.simpleName, " observable instanceof LoginManager")
                // A fresh scope is made for each notification, and the login status is read inside
                // the coroutine, so it reflects the state at the time the coroutine runs.
                CoroutineScope(Job() + Dispatchers.Main).launch {
                    // Rows not built as login rows ignore the notification.
                    if (loggedIn) {
                        updateLoginState(LoginManager.checkLoginStatus(context))
                    }
                }
            }
        } catch (e: Exception) {
            Logger.print(MenuSubView::class.java.simpleName, "Observable update Exception e = $e")
            e.printStackTrace()
        }
    }
}
