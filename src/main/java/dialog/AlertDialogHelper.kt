/*
 * Builds and immediately shows platform AlertDialogs from a caller's Context and whichever title,
 * message, icon, button labels and click listeners each variant accepts. Each public method
 * creates its own AlertDialog.Builder, so calls share nothing except the theme constant and the
 * private dismiss helpers. All but three entry points wrap building and showing in a try/catch
 * that only prints the stack trace; if that fails, no dialog appears and the caller is not told.
 * When a button has no caller listener, its click goes to a private helper that dismisses the
 * dialog. The no-navigation-bar variant sets window flags before showing, then on show posts a
 * step that hides the system bars and makes the window focusable again.
 */
package dialog

import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.os.Build
import android.view.View
import android.view.WindowInsets
import android.view.WindowInsetsController
import android.view.WindowManager
import app.resources.StringResIds

object AlertDialogHelper {

    /**
     * Platform light device-default alert theme, passed as the second Builder argument by most
     * variants; the first icon overload and the close-button variant leave it out and get the
     * Context's default alert theme.
     */
    const val ADAPTED_THEME =
        android.R.style.Theme_DeviceDefault_Light_Dialog_Alert

    /**
     * Shows an OK-only dialog with the given drawable resource as its icon; setCancelable(false)
     * stops the back key from closing it, so OK is the only way out.
     */
    fun showAlertDialog(
        context: Context,
        iconResId: Int,
        title: String?,
        msg: String?
    ) {
        try {
            val builder =
                AlertDialog.Builder(context)

            builder.setIcon(iconResId)
                .setTitle(title)
                .setMessage(msg)
                .setCancelable(false)
                .setPositiveButton(
                    context.getString(StringResIds.text_ok)
                ) { d, _ -> dismissOkOnIcon(d) }
                .show()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Same flow as the icon overload above, but the icon is the application's launcher icon from
     * applicationInfo and the Builder uses ADAPTED_THEME.
     */
    fun showAlertDialog(
        context: Context,
        title: String?,
        msg: String?
    ) {
        try {
            AlertDialog.Builder(context, ADAPTED_THEME)
                .setIcon(context.applicationInfo.icon)
                .setTitle(title)
                .setMessage(msg)
                .setCancelable(false)
                .setPositiveButton(
                    context.getString(StringResIds.text_ok)
                ) { d, _ -> dismissOkOnTitled(d) }
                .show()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Title is always the app_name string; OK forwards to posListener and Cancel only dismisses. A
     * null posListener still shows the OK button, and clicking it closes the dialog.
     */
    fun showAlertDialogWithCancel(
        context: Context,
        msg: String?,
        posListener: DialogInterface.OnClickListener?
    ) {
        try {
            AlertDialog.Builder(context, ADAPTED_THEME)
                .setIcon(context.applicationInfo.icon)
                .setTitle(context.getString(StringResIds.app_name))
                .setMessage(msg)
                .setCancelable(false)
                .setPositiveButton(
                    context.getString(StringResIds.text_ok),
                    posListener
                )
                .setNegativeButton(
                    context.getString(StringResIds.text_cancel)
                ) { d, _ -> dismissCancelOnTitled(d) }
                .show()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Unlike most siblings, this one never calls setCancelable, so the Builder default applies and
     * the back key can close it without any button callback.
     */
    fun showAlertDialog(
        context: Context,
        msg: String?
    ) {
        try {
            AlertDialog.Builder(context, ADAPTED_THEME)
                .setIcon(context.applicationInfo.icon)
                .setTitle(context.getString(StringResIds.app_name))
                .setMessage(msg)
                .setPositiveButton(
                    context.getString(StringResIds.text_ok)
                ) { d, _ -> dismissOkOnSimple(d) }
                .show()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * The caller supplies the positive label and listener, while Cancel always uses the
     * text_cancel string and only dismisses; the dialog stays cancelable by default.
     */
    fun showAlertDialogWithCancel(
        context: Context,
        title: String?,
        msg: String?,
        posBtnMsg: String?,
        posListener: DialogInterface.OnClickListener?
    ) {
        try {
            AlertDialog.Builder(context, ADAPTED_THEME)
                .setIcon(context.applicationInfo.icon)
                .setTitle(title)
                .setMessage(msg)
                .setPositiveButton(posBtnMsg, posListener)
                .setNegativeButton(
                    context.getString(StringResIds.text_cancel)
                ) { d, _ -> dismissCancelOnCustom(d) }
                .show()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Single OK button wired to posListener, with the app name as title and back-key cancel turned
     * off.
     */
    fun showAlertDialog(
        context: Context,
        msg: String?,
        posListener: DialogInterface.OnClickListener?
    ) {
        try {
            AlertDialog.Builder(context, ADAPTED_THEME)
                .setIcon(context.applicationInfo.icon)
                .setTitle(context.getString(StringResIds.app_name))
                .setMessage(msg)
                .setCancelable(false)
                .setPositiveButton(
                    context.getString(StringResIds.text_ok),
                    posListener
                )
                .show()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * OK goes to the caller's listener, and Cancel is handled here and only closes the dialog.
     */
    fun showAlertDialog(
        context: Context,
        iconResId: Int,
        title: String?,
        msg: String?,
        posListener: DialogInterface.OnClickListener?
    ) {
        try {
            AlertDialog.Builder(context, ADAPTED_THEME)
                .setIcon(iconResId)
                .setTitle(title)
                .setMessage(msg)
                .setCancelable(false)
                .setPositiveButton(
                    context.getString(StringResIds.text_ok),
                    posListener
                )
                .setNegativeButton(
                    context.getString(StringResIds.text_cancel)
                ) { d, _ -> dismissCancelOnIcon(d) }
                .show()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Both buttons go to caller listeners, so this file adds no behaviour of its own to either
     * click.
     */
    fun showAlertDialog(
        context: Context,
        iconResId: Int,
        title: String?,
        msg: String?,
        posListener: DialogInterface.OnClickListener?,
        negListener: DialogInterface.OnClickListener?
    ) {
        try {
            AlertDialog.Builder(context, ADAPTED_THEME)
                .setIcon(iconResId)
                .setTitle(title)
                .setMessage(msg)
                .setCancelable(false)
                .setPositiveButton(
                    context.getString(StringResIds.text_ok),
                    posListener
                )
                .setNegativeButton(
                    context.getString(StringResIds.text_cancel),
                    negListener
                )
                .show()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Context is nullable here, and no icon is set, so the dialog shows only title, message and
     * the caller-labelled positive button.
     */
    fun showAlertDialog(
        context: Context?,
        title: String?,
        msg: String?,
        posBtnMsg: String?,
        posListener: DialogInterface.OnClickListener?
    ) {
        try {
            AlertDialog.Builder(context, ADAPTED_THEME)
                .setTitle(title)
                .setMessage(msg)
                .setCancelable(false)
                .setPositiveButton(posBtnMsg, posListener)
                .show()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun showAlertDialog(
        context: Context?,
        title: String?,
        msg: String?,
        posBtnMsg: String?,
        posListener: DialogInterface.OnClickListener?,
        negBtnMsg: String?,
        negListener: DialogInterface.OnClickListener?
    ) {
        try {
            // context!! throws on a null Context inside the try, so the catch prints it and no
            // dialog is shown.
            AlertDialog.Builder(context, ADAPTED_THEME)
                .setTitle(title)
                .setIcon(context!!.applicationInfo.icon)
                .setMessage(msg)
                .setCancelable(false)
                .setPositiveButton(posBtnMsg, posListener)
                .setNegativeButton(negBtnMsg, negListener)
                .show()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Shows a tappable list instead of a message; listener receives the index of the tapped entry
     * in items, and setCancelable(true) lets the back key close the list without a choice.
     */
    fun showAlertDialog(
        context: Context,
        title: String?,
        items: Array<String?>?,
        listener: DialogInterface.OnClickListener?
    ) {
        try {
            AlertDialog.Builder(context, ADAPTED_THEME)
                .setIcon(context.applicationInfo.icon)
                .setTitle(title)
                .setCancelable(true)
                .setItems(items, listener)
                .setNegativeButton(context.getString(StringResIds.text_cancel)) { d, _ -> dismissOnItemsCancel(d) }
                .show()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Has no try/catch, so any exception from building or showing reaches the caller; Yes goes to
     * listener and No only dismisses.
     */
    fun showAlarmDialog(
        context: Context,
        msg: String?,
        listener: DialogInterface.OnClickListener?
    ) {
        val builder = AlertDialog.Builder(context, ADAPTED_THEME)
        builder.setMessage(msg)
            .setIcon(context.applicationInfo.icon)
            .setTitle(context.getString(StringResIds.app_name))
            .setPositiveButton(
                context.resources.getString(StringResIds.text_yes),
                listener
            )
            .setNegativeButton(
                context.resources.getString(StringResIds.text_no)
            ) { d, _ -> dismissAlarmNo(d) }
            .create()
        // show() builds a dialog from the builder's current settings and displays it.
        builder.show()
    }

    /**
     * No try/catch here either; the positive label comes from the caller, and No always uses
     * text_no and only dismisses.
     */
    fun showAlertDialogWitchCustom(
        context: Context,
        msg: String?,
        btnTitle: String?,
        listener: DialogInterface.OnClickListener?
    ) {
        val builder = AlertDialog.Builder(context, ADAPTED_THEME)
        builder.setMessage(msg)
            .setIcon(context.applicationInfo.icon)
            .setTitle(context.getString(StringResIds.app_name))
            .setCancelable(true)
            .setPositiveButton(btnTitle, listener)
            .setNegativeButton(
                context.resources.getString(StringResIds.text_no)
            ) { d, _ -> dismissCustomNo(d) }
            .create()
        builder.show()
    }

    /**
     * Uses the default theme and sets no title, so only the icon, the message and a Close button
     * appear.
     */
    fun showAlertDialogWithCloseBtn(
        context: Context,
        msg: String?
    ) {
        try {
            AlertDialog.Builder(context)
                .setIcon(context.applicationInfo.icon)
                .setMessage(msg)
                .setCancelable(true)
                .setPositiveButton(
                    context.getString(StringResIds.text_close)
                ) { d, _ -> dismissOnClose(d) }
                .show()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Shows a non-cancelable OK dialog that keeps the system bars hidden. It does this by starting
     * with a non-focusable window, hiding the bars once it is shown, and then restoring
     * focusability.
     */
    fun showAlertDialogWithNoNavigationBar(
        context: Context,
        msg: String?,
        listener: DialogInterface.OnClickListener?
    ) {
        try {
            val alertDialog = AlertDialog.Builder(context, ADAPTED_THEME)
                .setIcon(context.applicationInfo.icon)
                .setTitle(context.getString(StringResIds.app_name))
                .setMessage(msg)
                .setPositiveButton(
                    context.getString(StringResIds.text_ok),
                    listener
                )
                .setCancelable(false)
                .create()

            // Not focusable while showing so the system bars stay hidden; cleared again once bars are hidden
            alertDialog.window?.addFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE)
            // FLAG_KEEP_SCREEN_ON keeps the display awake for as long as this dialog window is
            // visible.
            alertDialog.window?.addFlags(
                WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM
                        or WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
            )
            // Together with setCancelable(false), this leaves the OK button as the only way to
            // close the dialog.
            alertDialog.setCanceledOnTouchOutside(false)

            // The listener runs only after the window is attached, which is when its insets
            // controller or decor view can apply the bar changes.
            alertDialog.setOnShowListener {
                onDialogShownHideBars(alertDialog, it)
            }

            // The flags and show listener must already be set at this point, because they have to
            // be in place when the window is added.
            alertDialog.show()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * No try/catch; labels and listeners are non-null, and the dialog stays cancelable, so back
     * can close it without either listener running.
     */
    fun showTwoButtonAlertDialog(
        context: Context,
        msg: String?,
        positiveButtonMessage: String,
        negativeButtonMessage: String,
        positiveListener: DialogInterface.OnClickListener,
        negativeListener: DialogInterface.OnClickListener
    ) {
        val builder = AlertDialog.Builder(context, ADAPTED_THEME)
        builder.setMessage(msg)
            .setIcon(context.applicationInfo.icon)
            .setTitle(context.getString(StringResIds.app_name))
            .setCancelable(true)
            .setPositiveButton(positiveButtonMessage, positiveListener)
            .setNegativeButton(negativeButtonMessage, negativeListener)
        builder.show()
    }

    /* =========================
       Keep callbacks / helpers
       ========================= */

    private fun dismissAlarmNo(d: DialogInterface) = d.dismiss()
    /**
     * Each button gets its own named handler, and every one just closes the dialog through its
     * DialogInterface.
     */
    private fun dismissCustomNo(d: DialogInterface) = d.dismiss()
    private fun dismissOkOnSimple(d: DialogInterface) = d.dismiss()
    private fun dismissOkOnTitled(d: DialogInterface) = d.dismiss()
    private fun dismissOkOnIcon(d: DialogInterface) = d.dismiss()

    private fun dismissCancelOnTitled(d: DialogInterface) = d.dismiss()
    private fun dismissCancelOnIcon(d: DialogInterface) = d.dismiss()
    private fun dismissCancelOnCustom(d: DialogInterface) = d.dismiss()

    private fun dismissOnItemsCancel(d: DialogInterface) = d.dismiss()
    private fun dismissOnClose(d: DialogInterface) = d.dismiss()

    /**
     * Posting puts hideSystemBars after the current show pass instead of running it inside the
     * callback. If the window or decor view is null, nothing runs and the window stays
     * non-focusable.
     */
    private fun onDialogShownHideBars(dialog: AlertDialog, dialogInterface: DialogInterface) {
        dialog.window?.decorView?.post { hideSystemBars(dialog) }
    }

    /**
     * Needed because systemUiVisibility and its SYSTEM_UI_FLAG constants are deprecated, and they
     * are used only on the pre-API-30 branch.
     */
    @Suppress("DEPRECATION")
    private fun hideSystemBars(dialog: AlertDialog) {
        // API 30 and above use WindowInsetsController; older releases fall back to the
        // systemUiVisibility flags.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            dialog.window?.insetsController?.apply {
                hide(WindowInsets.Type.systemBars())
                // A swipe from a screen edge shows the bars briefly, and they then hide again
                // without any app code.
                systemBarsBehavior =
                    WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
            }
        } else {
            // IMMERSIVE_STICKY gives the same swipe-to-peek behaviour, and the LAYOUT_ flags lay
            // out content as if the bars were gone so it does not shift when they hide.
            dialog.window?.decorView?.systemUiVisibility = (
                    View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                            or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                            or View.SYSTEM_UI_FLAG_FULLSCREEN
                            or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                            or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    )
        }

        // Clearing this flag only after the bars are hidden lets the dialog take key focus without
        // focus bringing the bars back.
        dialog.window?.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE)
    }
}
