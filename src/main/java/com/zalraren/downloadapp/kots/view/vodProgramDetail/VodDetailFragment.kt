/*
 * Web-based detail screen for one program. newInstance stores a type and an id in the fragment
 * arguments, and onCreate builds a detail URL from them for the parent web fragment and logs an
 * analytics screen view. On every resume, the current login cookie is compared with the one seen
 * last, and the timeline is reloaded when they differ. Finishing the detail closes the hosting
 * activity.
 */
package com.zalraren.downloadapp.kots.view.vodProgramDetail

import android.annotation.SuppressLint
import android.os.Bundle
import com.google.firebase.analytics.FirebaseAnalytics
import login.LoginManager
import app.resources.LayoutIds
import com.zalraren.downloadapp.kots.view.common.web.VodDetailWebFragment

class VodDetailFragment: VodDetailWebFragment() {


    override val layoutRes: Int get() = LayoutIds.fragment_web



    /**
     * Starts empty, so the first resume reloads only if the current cookie is not empty.
     */
    private var lastLoginCookie = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setUpFromArguments()
    }

    override fun onFinishDetailVod() {
        activity?.finish()
    }
    private fun setUpFromArguments() {
        // Missing arguments become empty strings, which give a URL with empty path segments.
        val type = arguments?.getString(PROGRAM_TYPE_KEY) ?: ""
        val id = arguments?.getString(PROGRAM_ID_KEY) ?: ""

        setTargetUrl(getUrl(type, id))

        trackScreen()
    }

    override fun onResume() {
        super.onResume()
        checkLoginCookie()
    }

    // Reloads the page when the login state changed since the last check.
    private fun checkLoginCookie() {
        val loginCookie = LoginManager.getLoginCookie(requireContext())
        if (loginCookie != lastLoginCookie) {
            reloadTimeline()

            // Stored after the reload, so later resumes compare against the cookie the page was
            // last loaded with.
            lastLoginCookie = loginCookie
        }
    }

    private fun trackScreen() {
        // Does nothing when detached; if there is no activity, the return leaves the method
        // without logging.
        context?.let { context ->
            FirebaseAnalytics.getInstance(context).setCurrentScreen(activity ?: return, "\ub2e4\uc2dc\ubcf4\uae30\uc0c1\uc138", null)
        }
    }





    companion object {
        const val TAG = "VodDetailV2Fragment"
        private const val PROGRAM_TYPE_KEY = "PROGRAM_TYPE"
        private const val PROGRAM_ID_KEY = "PROGRAM_ID"
        /**
         * Both values go into the arguments bundle, so onCreate can read them again after the
         * fragment is recreated.
         */
        fun newInstance(type: String, programId: String): VodDetailFragment {
            val fragment = VodDetailFragment()
            val args = Bundle()
            args.putString(PROGRAM_TYPE_KEY, type)
            args.putString(PROGRAM_ID_KEY, programId)
            fragment.arguments = args
            return fragment
        }

        @SuppressLint("DefaultLocale")
        private fun getUrl(type: String, id: String): String {
            // Example: type "ANI" and id "123" give .../detail/ani/123, because only the type is
            // lowercased.
            return String.format("https://m.broadcaster.example/wiz/tvapp/v6/detail/%s/%s", type.lowercase(), id)
        }


    }
}
