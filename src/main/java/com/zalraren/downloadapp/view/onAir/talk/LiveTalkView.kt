/*
 * A bottom-sheet layout that shows one channel's live talk comments in a paged list, lets the user
 * write, delete, report or locally hide comments, and polls for new ones. setChCode picks the
 * channel, binds the RecyclerView to a paging adapter fed by a Pager over TalkCommentPagingSource,
 * and starts a five-second refresh timer. Each PagingData is checked against ban entries kept in a
 * Room database, and matching comments are flagged hidden before they reach the adapter. User
 * actions arrive through a listener registered with the TalkEventManager singleton at
 * construction. The timer, the refreshing flag and talkListScope are shared by the scroll
 * listener, the write callback and release.
 */
package com.zalraren.downloadapp.view.onAir.talk

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageButton
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.DialogFragment
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.cachedIn
import androidx.paging.map
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.room.Room
import com.zalraren.downloadapp.R
import com.zalraren.downloadapp.network.api.ApiClient
import com.zalraren.downloadapp.utils.ActivityUtils
import com.zalraren.downloadapp.utils.AppLogger
import com.zalraren.downloadapp.utils.TalkEventManager
import com.zalraren.downloadapp.utils.dialog.DialogUtils
import com.zalraren.downloadapp.utils.net.NetworkStateManager
import com.zalraren.downloadapp.view.common.BaseActivity
import com.zalraren.downloadapp.view.setting.login.LoginActivity
import com.zalraren.downloadapp.view.setting.login.LoginManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query
import java.net.URLEncoder
import java.util.Timer
import java.util.TimerTask

class LiveTalkView(context: Context, attrs: AttributeSet?) : ConstraintLayout(context, attrs) {
    private lateinit var closeButton: ImageButton
    private lateinit var writeCommentButton: ImageButton
    private lateinit var emptyTalkText: TextView
    /**
     * Default channel used until setChCode or setChannelCode replaces it; requests and the ban
     * filter read it through getChannelCode.
     */
    private var channelCode = "2913"

    private var mContext: Context? = context

    private var talkListView : RecyclerView? = null
    /**
     * True while a polling timer is scheduled; checked so that scrolling to the top or a finished
     * write does not start a second timer.
     */
    private var refreshing = false
    /**
     * Replaced by startRefreshTimer on every start, because a cancelled java.util.Timer cannot be
     * scheduled again.
     */
    private lateinit var refreshTimer: Timer
    /**
     * IO scope that holds the paging collector and the cachedIn cache; setupTalkList cancels and
     * recreates it so only one collector feeds the adapter.
     */
    private var talkListScope = CoroutineScope(Dispatchers.IO + Job())

    private lateinit var talkUserEventListener : TalkEventManager.TalkUserEventListener

    /**
     * Retrofit endpoints for the talk server; svcdiv carries the channel code, and the POST calls
     * send form-encoded fields.
     */
    interface TalkCommentInterface {
        @GET("Talk/TalkList")
        suspend fun requestTalkListbyResponse(@Query("svcdiv") code: String, @Query("page") page: String, @Query("bypass") bypass: String): Response<List<TalkVo>>

        @GET("Talk/TalkList")
        fun requestTalkList(@Query("svcdiv") code: String, @Query("page") page: String, @Query("bypass") bypass: String): Call<ArrayList<TalkVo>?>

        @POST("Talk/TalkDelete")
        @FormUrlEncoded
        fun deleteTalk(@Field("svcdiv") svcdiv: String?, @Field("seqno") seqno: String?): Call<TalkVo?>?

        @POST("Talk/TalkWrite")
        @FormUrlEncoded
        fun writeTalk(@Field("svcdiv") svcdiv: String?, @Field("content") content: String?): Call<TalkVo?>?
    }

    /**
     * Inflating with this as root attaches the layout's children to this view, so initializeView
     * can find them by id.
     */
    init {
        val layoutInflater = LayoutInflater.from(context)
        val view = layoutInflater.inflate(R.layout.bottom_sheet_talk, this)
        initializeView(view)
    }

    companion object {
        /**
         * One shared service on the talk base URL, used by the paging source; writing builds its
         * own Retrofit instance with a cookie store.
         */
        val talkCommentService: TalkCommentInterface = ApiClient.buildRetrofit(ApiClient.TALK_URL).create(TalkCommentInterface::class.java)
    }

    /**
     * 네트워크 연결상태 알려줍니다
     */
    private fun isNetworkUnavailable(context: Context?): Boolean {
        return !NetworkStateManager.getInstance().isNetWorkAvailable(context)
    }


    /**
     * Pages of 5 with no placeholders; Paging calls the factory again on each refresh, so every
     * reload gets a new TalkCommentPagingSource. cachedIn ties the cached pages to talkListScope,
     * so cancelling that scope drops them.
     */
    private fun getTalkListPagingDataFlow(svcdiv: String) : Flow<PagingData<TalkVo>> {
        return Pager(
            config = PagingConfig(pageSize = 5, enablePlaceholders = false),
            pagingSourceFactory = { TalkCommentPagingSource(talkCommentService, svcdiv) }
        ).flow.cachedIn(talkListScope)
    }

    /**
     * Stops polling and then hides the view; GONE does not detach it, so the listener and the
     * collector stay active.
     */
    private fun onCloseClick() {
        release()
        visibility = GONE
    }

    /**
     * Checks run in order: network first, then login; the write dialog opens only when both pass,
     * and the login alert's button opens LoginActivity.
     */
    private fun onWriteClick() {
        if (isNetworkUnavailable(mContext!!)) {
            DialogUtils.showAlarmDialog( mContext, "인터넷을 연결해 주세요") {dialog, which ->
            }
            return
        }

        if (!LoginManager.getInstance().isLogin()) {
            DialogUtils.showAlarmDialog( mContext, "로그인이 필요한 서비스입니다.\n로그인 화면으로 이동하시겠습니까?") {dialog, which ->
                ActivityUtils.startActivity(mContext, LoginActivity::class.java)
            }
            return
        }

        val instance: DialogFragment = TalkWriteDialog.getInstance(context)
        // The context is cast to BaseActivity to reach its supportFragmentManager; the dialog uses
        // the tag TALK.
        instance.show((context as BaseActivity).supportFragmentManager, "TALK")
    }

    /**
     * Lazy and held by the view, so repeated setupTalkList calls, refreshes and observers all
     * target this one adapter.
     */
    val talkCommentPagingAdapter : TalkPagingAdapter by lazy {
        TalkPagingAdapter()
    }

    /**
     * refresh() reloads from a new paging source; the scroll to the top is launched on the main
     * thread because this method also runs on the Timer's background thread.
     */
    private fun reloadTalkList() {
        talkCommentPagingAdapter.refresh()

        GlobalScope.launch(Dispatchers.Main) {
            talkListView?.scrollToPosition(0)
        }
    }

    /**
     * Room database file named ban_list that stores locally hidden comments; built on first use
     * from the application context.
     */
    private val database: AppDatabase by lazy {
        Room.databaseBuilder(
            context.applicationContext,
            AppDatabase::class.java, "ban_list"
        ).build()
    }


    /**
     * Reads every ban entry on the IO dispatcher and suspends until it arrives; it runs once per
     * PagingData, so a hide or unhide shows up after the next refresh.
     */
    private suspend fun requestBanList(): List<BanListEntity> {
        val talkCommentDao = database.talkCommentDao()

        return GlobalScope.async(Dispatchers.IO) {
            val list = talkCommentDao.getBannedTalkSeq()
            list
        }.await()
    }

    /**
     * 차단 취소
     */
    private fun requestCancelHideTalk(seqno: String) {
        // Deletes the ban for this seqno in the current channel, then refreshes so the next
        // PagingData is filtered without it.
        val talkCommentDao = database.talkCommentDao()

        GlobalScope.launch(Dispatchers.IO) {
            talkCommentDao.delete(channelCode, seqno)
            talkCommentPagingAdapter.refresh()
        }
    }

    /**
     * 톡 삭제 요청
     */
    private fun requestDeleteTalk(svcdiv : String, seqno : String) {
        // Failures are only logged; any HTTP response, error statuses included, reaches onResponse
        // and triggers a refresh.
        try {
            AppLogger.Logger.print(this::class.java.name, "requestDeleteTalk")
            ApiClient.buildRetrofitWithCookieStore(mContext, ApiClient.TALK_URL)
                .create(TalkFragment.TalkRequest::class.java)
                .deleteTalk(svcdiv, seqno)?.enqueue(object : Callback<TalkVo?> {
                    override fun onFailure(call: Call<TalkVo?>, t: Throwable) {
                        AppLogger.Logger.print(this::class.java.name, "requestDeleteTalk","t = $t")
                    }

                    override fun onResponse(call: Call<TalkVo?>, response: Response<TalkVo?>) {
                        talkCommentPagingAdapter.refresh()
                        AppLogger.Logger.print(this::class.java.name, "requestDeleteTalk", "call data = $response")
                    }
                })
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun setupTalkList() {

        // Starts visible; the observer below hides it once rows are inserted.
        emptyTalkText.visibility = VISIBLE
        if(talkListView != null) {
            talkListView!!.adapter = talkCommentPagingAdapter
            // With no item animator, the periodic refreshes redraw rows without change animations.
            talkListView!!.itemAnimator = null
            // Polling follows scroll position: when scrolling settles with item 0 fully visible
            // the timer starts, and any other position stops it. Example: scrolling down to item
            // 10 cancels the timer, and returning to the top restarts it with a 5 s delay.
            talkListView!!.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    super.onScrollStateChanged(recyclerView, newState)
                    val layoutManager = recyclerView.layoutManager as LinearLayoutManager?
                    if (layoutManager != null) {
                        if (layoutManager.findFirstCompletelyVisibleItemPosition() == 0) {
                            if (!refreshing) {
                                startRefreshTimer()
                            }
                        } else {
                            if (refreshing) {
                                refreshing = false
                                refreshTimer.cancel()
                            }
                        }
                    }
                }
            })
        }

        // Cancelling first ends the previous collector and its cache, so an earlier channel's
        // pages stop reaching the shared adapter.
        talkListScope.cancel()
        talkListScope = CoroutineScope(Dispatchers.IO + Job())
        talkListScope.launch {
            getTalkListPagingDataFlow(getChannelCode()).onStart {
                // The empty PagingData clears the previous channel's rows before the first real
                // page arrives.
                emit(PagingData.empty())
            }.collect { pagingData ->
                val banList = requestBanList()

                // An item is hidden when a ban entry has its seq_no and the current channel code.
                // For example, a ban for channel 2913, seq 17 hides seq 17 only while the code is
                // 2913. The item is changed in place and returned.
                val newData = pagingData.map {
                    banList.forEach { banlist ->
                        if(banlist.commentSequence == it.seq_no && banlist.channelCode == getChannelCode()) {
                            it.hide = true
                        }
                    }
                    it
                }

                // submitData suspends while this PagingData is active, so the collector stays
                // inside talkListScope.
                talkCommentPagingAdapter.submitData(newData)
            }
        }

        talkCommentPagingAdapter.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
                super.onItemRangeInserted(positionStart, itemCount)

                // itemCount is the size of this inserted batch, not the adapter total.
                emptyTalkText.visibility = if (itemCount > 0) INVISIBLE else VISIBLE
            }

            override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) {
                super.onItemRangeRemoved(positionStart, itemCount)
                // After a removal the adapter's total count decides visibility, because rows may
                // remain.
                if (talkListView?.adapter != null) {
                    emptyTalkText.visibility =
                        if (talkListView!!.adapter!!.itemCount > 0) INVISIBLE else VISIBLE
                }
            }
        })
    }

    /**
     * 톡 차단
     */
    private fun requestHideTalk(svcdiv: String, seqno: String, usrId: String) {
        // Stores a ban for this comment, then refreshes so the filter in setupTalkList marks it
        // hidden.
        val talkCommentDao = database.talkCommentDao()

        GlobalScope.launch(Dispatchers.IO) {
            val item = BanListEntity(commentSequence = seqno, channelCode = svcdiv, userId = usrId)

            talkCommentDao.insertAll(item)
            talkCommentPagingAdapter.refresh()
        }
    }

    /**
     * 신고 사유 다이얼로그 표시
     */
    private fun showReportDialog(svcdiv:String, seqno: String, usrId : String) {
        // Login is required; picking any reason from R.array.report hides the comment locally
        // through requestHideTalk.
        if (!LoginManager.getInstance().isLogin()) {
            DialogUtils.showAlarmDialog( mContext, "로그인이 필요한 서비스입니다.\n로그인 화면으로 이동하시겠습니까?") {dialog, which ->
                ActivityUtils.startActivity(mContext, LoginActivity::class.java)
            }
            return
        }

        DialogUtils.showAlertDialog(mContext, "신고사유", resources.getStringArray(R.array.report)) {  dialog, i->
            requestHideTalk(svcdiv, seqno, usrId)
        }
    }

    /**
     * 톡 등록
     */
    private fun requestWriteTalk(svcdiv : String, comment : String) {
        try {
            val talkRequest =
                ApiClient.buildRetrofitWithCookieStore(mContext, ApiClient.TALK_URL)
                    .create(
                        TalkCommentInterface::class.java
                    )
            // The comment is URL-encoded as UTF-8 before it is passed as the content field.
            val talkData = talkRequest.writeTalk(svcdiv, URLEncoder.encode(comment, "utf-8"))

            talkData?.enqueue(object : Callback<TalkVo?> {
                override fun onFailure(call: Call<TalkVo?>, t: Throwable) {
                    AppLogger.Logger.print(this::class.java.name, "requestWriteTalk","t = $t")
                }

                override fun onResponse(call: Call<TalkVo?>, response: Response<TalkVo?>) {
                    AppLogger.Logger.print(this::class.java.name, "requestWriteTalk", "call data = $response")

                    // Any response starts polling if it is not already running, so the new comment
                    // shows up within about 5 s.
                    if (!refreshing) {
                        startRefreshTimer()
                    }

                }
            })
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Sets the flag, cancels an earlier timer if one exists, and runs reloadTalkList every 5000 ms
     * after a first 5000 ms delay, on the Timer's own thread.
     */
    private fun startRefreshTimer() {
        refreshing = true
        if (::refreshTimer.isInitialized) refreshTimer.cancel()
        refreshTimer = Timer()
        refreshTimer.scheduleAtFixedRate(object : TimerTask() {
            override fun run() {
                reloadTalkList()
            }
        }, 5000, 5000)
    }

    fun getChannelCode(): String {
        return channelCode
    }

    fun getMContext() : Context? {
        return mContext
    }

    fun initializeView(view: View) {

        // writeTalk reads channelCode directly and the other handlers call getChannelCode; both
        // return the same field.
        talkUserEventListener = object : TalkEventManager.TalkUserEventListener {
            override fun getTalkList(svcdiv: String, page: Int) {

            }

            override fun writeTalk(comments: String) {
                requestWriteTalk(channelCode, comments)
            }

            override fun deleteTalk(seqno: String) {
                requestDeleteTalk(getChannelCode(), seqno)
            }

            override fun reportTalk(comment: TalkVo) {
                showReportDialog(getChannelCode(), comment.seq_no, comment.usr_id)
            }

            override fun hideTalk(comment : TalkVo) {
                requestHideTalk(getChannelCode(), comment.seq_no, comment.usr_id)
            }

            override fun cancelHideTalk(comment : TalkVo) {
                requestCancelHideTalk(comment.seq_no)
            }

        }

        // The listener is registered before the views are bound, so events can reach it as soon as
        // construction ends.
        TalkEventManager.getInstance().addTalkUserEventListener(talkUserEventListener)

        talkListView = view.findViewById(R.id.talk_list_recyclerview)
        closeButton = view.findViewById(R.id.closeBtn)
        emptyTalkText = view.findViewById(R.id.empty_talk)
        writeCommentButton = view.findViewById(R.id.talk_write_button)

        closeButton.setOnClickListener {
            onCloseClick()
        }

        writeCommentButton.setOnClickListener {
            onWriteClick()
        }
    }

    fun release() {
        // Stops polling and clears the flag; the scroll listener can start it again when the list
        // settles at the top.
        refreshTimer.cancel()
        refreshing = false

    }

    override fun onDetachedFromWindow() {
        // Cancelling the scope stops the paging collector and drops the cached pages together with
        // the view.
        talkListScope.cancel()
        // The singleton keeps no listener of a closed view.
        TalkEventManager.getInstance().addTalkUserEventListener(null)
        super.onDetachedFromWindow()
    }

    fun setChannelCode(channelCode : String) {
        // Only stores the code: the running pager keeps its old svcdiv, while new requests and the
        // ban filter use the new one.
        this.channelCode = channelCode
    }

    fun setMContext(context : Context?) {
        // mContext is used for the network check, the dialogs, activity launches and the
        // cookie-store Retrofit client, so replacing it redirects all of these.
        this.mContext = context
    }

    /**
     * This is where the list starts: it sets the channel, subscribes to pages and begins polling.
     * Each call adds another scroll listener and data observer, and replaces the collector.
     */
    fun setChCode(chCode : String) {
        channelCode = chCode

        setupTalkList()

        // Polling starts right after setup, whatever the scroll position is.
        startRefreshTimer()
    }

}
