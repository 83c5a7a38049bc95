/*
 * Shows a channel's talk list in a bottom sheet, with notices and comments merged into one
 * RecyclerView through two paging adapters. User actions arrive through a listener registered with
 * TalkEventManager. Writes and deletes go to the talk server through Retrofit, while hiding and
 * unhiding only change a local Room ban list before the comment list reloads. While the list sits
 * at its top, a timer reloads it every five seconds. onViewCreated must run initializeView before
 * setupRecyclerView, because the latter reads talkListView, which the former assigns.
 */
package com.zalraren.downloadapp.view.onAir.talk

import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.room.Room
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.zalraren.downloadapp.R
import com.zalraren.downloadapp.network.api.ApiClient
import com.zalraren.downloadapp.utils.ActivityUtils
import com.zalraren.downloadapp.utils.AppLogger
import com.zalraren.downloadapp.utils.TalkEventManager
import com.zalraren.downloadapp.utils.dialog.DialogUtils
import com.zalraren.downloadapp.utils.net.NetworkStateManager
import com.zalraren.downloadapp.view.setting.login.LoginActivity
import com.zalraren.downloadapp.view.setting.login.LoginManager
import java.net.URLEncoder
import java.util.Timer
import java.util.TimerTask
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

class TalkBottomSheetDialogFragment : BottomSheetDialogFragment() {
    /**
     * A cancelled java.util.Timer cannot be scheduled again, so startRefreshTimer creates a new
     * one each time. timerActive records whether that timer is live, and each cancel path checks
     * it first.
     */
    private lateinit var refreshTimer: Timer
    private var timerActive = false

    /**
     * Used for dialogs, login navigation and the cookie-store Retrofit clients. onWriteClick
     * asserts it is non-null, so the caller must set it before the write button is used.
     */
    var mContext: Context? = null

    private lateinit var closeBtn: ImageButton
    private lateinit var writeCommentBtn: ImageButton

    private val talkCommentPagingAdapter by lazy {
        TalkPagingAdapter()
    }

    private val talkNotiPagingAdapter by lazy {
        TalkPagingAdapter()
    }

    /**
     * Only the lazy initializer sets this, so onDestroy can close the database without building
     * one just to close it.
     */
    private var dbOpened = false

    /**
     * Built on first access from the application context, so the database does not hold the
     * fragment's context.
     */
    private val db: AppDatabase by lazy {
        Room.databaseBuilder(requireContext().applicationContext,
            AppDatabase::class.java, "ban_list").build().also { dbOpened = true }
    }

    /**
     * Sent as svcdiv for write and delete and stored with each hidden entry. It stays empty until
     * the caller assigns it.
     */
    var channelCode = ""
    private var talkListView: RecyclerView? = null

    private fun isNetworkUnavailable(context: Context) = !NetworkStateManager.getInstance().isNetWorkAvailable(context)

    private fun getDatabase(): AppDatabase {
        return db
    }

    fun getCommentAdapter(): TalkPagingAdapter {
        return talkCommentPagingAdapter
    }

    private fun getNotiAdapter(): TalkPagingAdapter {
        return talkNotiPagingAdapter
    }

    interface TalkCommentInterface {
        @GET("Talk/TalkList")
        fun requestTalkList(@Query("svcdiv") svcdiv: String, @Query("page") page: String, @Query("bypass") bypass: String): Call<ArrayList<TalkVo>>

        @GET("Talk/TalkList")
        suspend fun requestTalkListbyResponse(@Query("svcdiv") svcdiv: String, @Query("page") page: String, @Query("bypass") bypass: String): Response<List<TalkVo>>

        @FormUrlEncoded
        @POST("Talk/TalkWrite")
        fun writeTalk(@Field("svcdiv") svcdiv: String, @Field("content") content: String): Call<TalkVo>

        @FormUrlEncoded
        @POST("Talk/TalkDelete")
        fun deleteTalk(@Field("svcdiv") svcdiv: String, @Field("seqno") seqno: String): Call<TalkVo>
    }

    private lateinit var talkUserEventListener: TalkEventManager.TalkUserEventListener

    companion object {
        /**
         * Built once for the class from the plain talk URL. The write and delete paths build their
         * own cookie-store clients instead.
         */
        private val commentApi = ApiClient.buildRetrofit(ApiClient.TALK_URL).create(TalkCommentInterface::class.java)
    }

    private fun setupRecyclerView() {
        talkListView
            ?.apply {
                // Notice items come first, so position 0 is the first notice when there is one,
                // otherwise the first comment.
                val concatAdapter = ConcatAdapter(getNotiAdapter(), getCommentAdapter())
                adapter = concatAdapter
                // 아이템 애니메이션 사용 안 함
                itemAnimator = null
                // 맨 위에 있을 때만 자동 갱신 타이머를 돌림
                addOnScrollListener(object : RecyclerView.OnScrollListener() {
                    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                        super.onScrollStateChanged(recyclerView, newState)
                        val layoutManager = recyclerView.getLayoutManager() as LinearLayoutManager?
                        if(layoutManager != null) {
                            // The check runs only when the scroll state changes. For example, if a
                            // fling leaves item 3 on top, the timer is cancelled. Scrolling back
                            // so item 0 is fully visible starts a new timer, whose first reload
                            // comes after five seconds.
                            var lastVisibleItemPosition = layoutManager.findFirstCompletelyVisibleItemPosition()
                            if(lastVisibleItemPosition == 0) {
                                if(!timerActive) {
                                    startRefreshTimer()
                                }
                            } else {
                                if(timerActive) {
                                    timerActive = false
                                    refreshTimer.cancel()
                                }
                            }
                        }
                    }
                })
            }

    }

    private fun showReportDialog(channelCode: String, seqno: String, usrId: String) {
        if(!LoginManager.getInstance().isLogin()) {
            // Only the dialog's confirm action opens LoginActivity; nothing is hidden while logged
            // out.
            DialogUtils.showAlarmDialog(mContext, "로그인이 필요한 서비스입니다.\n로그인 화면으로 이동하시겠습니까?", { dialog, which ->
                ActivityUtils.startActivity(mContext, LoginActivity::class.java)
            })
        } else {
            val strArr = resources.getStringArray(R.array.report)
            // Whichever reason is picked, the comment is hidden through requestHideTalk; the index
            // i is not sent anywhere.
            DialogUtils.showAlertDialog(mContext, "신고사유", strArr, { dialogInterface: DialogInterface, i: Int ->
                requestHideTalk(channelCode, seqno, usrId)
            })
        }
    }

    private fun doNothing(dialogInterface: DialogInterface, i: Int) { }

    private fun requestWriteTalk(channelCode: String, content: String) {
        try {
            // Each call builds a client with the cookie store tied to mContext, so the request
            // carries the cookies kept there.
            val talkWriteRequest = ApiClient.buildRetrofitWithCookieStore(mContext, ApiClient.TALK_URL).create(TalkCommentInterface::class.java)
            // The content is URL-encoded as UTF-8 before it is passed as a form field, so "a b" is
            // sent as "a+b".
            talkWriteRequest.writeTalk(channelCode, URLEncoder.encode(content, "utf-8"))
                ?.enqueue(object : Callback<TalkVo> {
                    override fun onFailure(call: Call<TalkVo>, t: Throwable) {
                        AppLogger.Logger.print(this::class.java.name, "requestWriteTalk", "t = $t")
                    }

                    override fun onResponse(call: Call<TalkVo>, response: Response<TalkVo>) {
                        AppLogger.Logger.print(this::class.java.name, "requestWriteTalk", "call data = $response")
                        // Any HTTP response, error codes included, restarts polling if it had
                        // stopped, so the new comment appears within about five seconds.
                        if(!timerActive) {
                            startRefreshTimer()
                        }
                    }
                })
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }

    private fun requestDeleteTalk(channelCode: String, seqno: String) {
        try {
            AppLogger.Logger.print(this::class.java.name, "requestDeleteTalk")
            ApiClient.buildRetrofitWithCookieStore(mContext, ApiClient.TALK_URL).create(TalkFragment.TalkRequest::class.java).deleteTalk(channelCode, seqno)
                ?.enqueue(object : Callback<TalkVo> {
                    override fun onFailure(call: Call<TalkVo>, t: Throwable) {
                        AppLogger.Logger.print(this::class.java.name, "requestDeleteTalk", "t = $t")
                    }

                    override fun onResponse(call: Call<TalkVo>, response: Response<TalkVo>) {
                        // The response body is not checked; any HTTP response reloads the comment
                        // adapter.
                        getCommentAdapter().refresh()
                        AppLogger.Logger.print(this::class.java.name, "requestDeleteTalk", "call data = $response")
                    }
                })
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Reads the stored ban entries on the IO dispatcher and suspends until they arrive; the work
     * belongs to lifecycleScope and ends with it.
     */
    private suspend fun requestBanList(): List<BanListEntity> {
        val dao = getDatabase().talkCommentDao()
        return lifecycleScope.async(Dispatchers.IO) {
            dao.getBannedTalkSeq()
        }.await()
    }

    /**
     * Hiding is local: the seq number, channel and user id go into the Room ban list, then the
     * comment list reloads.
     */
    private fun requestHideTalk(channelCode: String, seqNo: String, usrId: String) {
        val dao = getDatabase().talkCommentDao()
        lifecycleScope.launch(Dispatchers.IO) {
            val banListEntity = BanListEntity(seqNo,channelCode,usrId)
            dao.insertAll(banListEntity)
            getCommentAdapter().refresh()
        }
    }

    /**
     * Undoes requestHideTalk by deleting the entry that matches both channel and seq number.
     */
    private fun requestCancelHideTalk(channelCode: String, seqNo: String) {
        val dao = getDatabase().talkCommentDao()
        lifecycleScope.launch(Dispatchers.IO) {
            dao.delete(channelCode,seqNo)
            getCommentAdapter().refresh()
        }
    }

    fun initializeView(view: View) {
        // The listener reads channelCode when each event arrives, so a later change to channelCode
        // affects later actions.
        talkUserEventListener = object : TalkEventManager.TalkUserEventListener {
            override fun getTalkList(channelCode: String, page: Int) {
                return
            }

            override fun deleteTalk(seqno: String) {
                requestDeleteTalk(this@TalkBottomSheetDialogFragment.channelCode, seqno)
            }

            override fun reportTalk(comment: TalkVo) {
                val seqno = comment.seq_no
                val usrId = comment.usr_id
                showReportDialog(this@TalkBottomSheetDialogFragment.channelCode, seqno, usrId)
            }

            override fun writeTalk(comments: String) {
                requestWriteTalk(this@TalkBottomSheetDialogFragment.channelCode, comments)
            }

            override fun hideTalk(comment: TalkVo) {
                val seqno = comment.seq_no
                val usrId = comment.usr_id
                requestHideTalk(this@TalkBottomSheetDialogFragment.channelCode, seqno, usrId)
            }

            override fun cancelHideTalk(comment: TalkVo) {
                val seqno = comment.seq_no
                requestCancelHideTalk(this@TalkBottomSheetDialogFragment.channelCode, seqno)
            }
        }
        // The sheet registers itself with the shared manager so that talk actions from other
        // screens reach the handlers above.
        TalkEventManager.getInstance().addTalkUserEventListener(talkUserEventListener)
        talkListView = view.findViewById<RecyclerView>(R.id.talk_list_recyclerview)
        closeBtn = view.findViewById(R.id.closeBtn)
        writeCommentBtn = view.findViewById(R.id.talk_write_button)
        closeBtn.setOnClickListener {
            onCloseClick(it)
        }

        writeCommentBtn.setOnClickListener {
            onWriteClick(it)
        }
    }

    private fun onCloseClick(view: View) {
        // The close button removes this fragment from its parent manager through a transaction.
        parentFragmentManager.beginTransaction().remove(this).commit()
    }

    private fun onWriteClick(view: View) {
        var context = mContext!!
        // The network check runs before the login check, so an offline user sees only the
        // connection alert.
        if (isNetworkUnavailable(context)) {
            DialogUtils.showAlarmDialog(mContext, "인터넷을 연결해 주세요", { dialog, which ->
                doNothing(dialog,which)
            })
            return
        }

        if (!LoginManager.getInstance().isLogin()) {
            DialogUtils.showAlarmDialog(mContext, "로그인이 필요한 서비스입니다.\n로그인 화면으로 이동하시겠습니까?", { dialog, which ->
                ActivityUtils.startActivity(mContext, LoginActivity::class.java)
            })
        } else {
            // The write dialog opens in the parent manager under the tag "TALK".
            TalkWriteDialog().show(this.parentFragmentManager, "TALK")
        }
    }

    /**
     * Called from the timer thread, so the scroll back to the top is posted to the Main
     * dispatcher.
     */
    private fun reloadTalkList() {
        getCommentAdapter().refresh()
        lifecycleScope.launch(Dispatchers.Main) {
            talkListView?.scrollToPosition(0)
        }
    }

    private fun startRefreshTimer() {
        timerActive = true
        refreshTimer = Timer()
        // The delay and the period are both 5000 ms, so after a start at t=0 the reloads run at
        // about 5 s, 10 s, 15 s and so on, until cancel.
        refreshTimer.scheduleAtFixedRate(object : TimerTask() {
            override fun run() {
                reloadTalkList()
            }
        }, 5000, 5000)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Applies the transparent theme before the dialog is created, since the style must be set
        // in onCreate to take effect.
        setStyle(STYLE_NORMAL, R.style.Theme_Transparent)
        AppLogger.Logger.print(TalkBottomSheetDialogFragment::class.java.simpleName, "onCreate", "talk create!")
    }

    override fun onDestroy() {
        // The singleton keeps no listener of a closed sheet.
        TalkEventManager.getInstance().addTalkUserEventListener(null)
        // Closes the database only if this sheet opened it.
        if (dbOpened) {
            db.close()
        }
        super.onDestroy()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.bottom_sheet_talk, container, false)
    }

    override fun onDismiss(dialog: DialogInterface) {
        // Stops polling when the sheet is dismissed, so the timer thread does not keep reloading a
        // closed list.
        if(timerActive) {
            timerActive = false
            refreshTimer.cancel()
        }

        super.onDismiss(dialog)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Polling starts unconditionally here, because a new list begins at its top.
        initializeView(view)
        setupRecyclerView()
        startRefreshTimer()
    }
}
