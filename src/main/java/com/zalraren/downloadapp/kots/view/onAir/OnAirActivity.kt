/*
 * Plays the current live broadcast or an MBIC live stream and shows one side panel beside it:
 * schedule, live talk or related content. OnAirViewModel is built around a TalkViewModel, and its
 * LiveData drive the activity: new broadcast or MBIC data updates the matching player and
 * reapplies the current screen mode, while isReload, isLiveEnd and isLiveTalkRefreshing start or
 * stop two coroutine loops, one reloading the channel list and one refreshing the talk list.
 * screenMode records the last layout that setMode applied, and the side-mode branches read it to
 * skip repeats. onResume loads both channel lists at once and then lets the view model pick data
 * for the chosen channel code; onPause stops the talk timer, marks the players stale and releases
 * them, so each resume rebuilds the players through the observers.
 */
package com.zalraren.downloadapp.kots.view.onAir

import android.app.Application
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import androidx.activity.result.contract.ActivityResultContracts
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.databinding.ActivityOnAirBinding
import dialog.AlertDialogHelper
import app.window.insets.ImmersiveModeUtils
import app.window.insets.SystemBarUtils.applySystemBarPadding
import app.window.insets.SystemBarUtils.enableTvEdgeToEdge
import app.window.insets.SystemBarUtils.systemBarDarkStyle
import app.loading.LoadingOverlay
import app.log.Logger
import login.LoginManager
import ads.util.PrefsStore
import startup.ApplicationStartTask
import com.google.gson.Gson
import app.resources.ArrayResources
import app.resources.LayoutIds
import app.resources.StringResIds
import app.resources.ViewIds
import com.zalraren.downloadapp.kots.utils.net.NetworkStateManager
import com.zalraren.downloadapp.kots.view.common.BaseActivity
import com.zalraren.downloadapp.kots.view.onAir.channelList.vo.RefreshIntervalVo
import com.zalraren.downloadapp.kots.view.onAir.talk.TalkViewModel
import com.zalraren.downloadapp.kots.view.onAir.talk.TalkViewModelFactory
import com.zalraren.downloadapp.kots.view.onAir.talk.TalkVo
import com.zalraren.downloadapp.view.setting.login.LoginActivity
import com.zalraren.downloadapp.kots.widget.banner.live.LiveBannerVo
import com.zalraren.downloadapp.kots.widget.onAirView.MbicVo
import com.zalraren.downloadapp.kots.widget.onAirView.OnAirVo
import com.zalraren.downloadapp.widget.banner.live.LiveBannerRequestUtil
import com.zalraren.imbcplayer.player.manager.PlayerManager
import java.text.SimpleDateFormat
import java.util.Date
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Query

/**
 * OnAirActivity
 *
 * (현재 날짜, 시간 기준) 방송 중인 온에어 및 엠빅 정보를 보여주는 화면.
 * OnAirViewModel 과 연결을 담당한다.
 */
class OnAirActivity : BaseActivity() {

    /**
     * Created lazily by initializeScheduleView, whose isInitialized check also serves as a
     * first-call flag so that the isLoading observer is registered only once.
     */
    private lateinit var customProgressBar: LoadingOverlay

    /**
     * Retrofit service describing two GET endpoints relative to the base URL of the Retrofit
     * instance that builds it; each call's body is parsed into OnAirVo or MbicVo, and the type
     * argument is sent as a query parameter.
     */
    interface IRequestOnAirData {
        // 온에어 데이터 요청 API
        @GET("Schedule/PCONAIR")
        fun requestOnAirList(
            @Query("type") type: String
        ): Call<OnAirVo>

        // 엠빅 라이브 목록 API
        @GET("MbicLive/ChannelList")
        fun requestMbicList(
            @Query("pageSize") pageSize: Int,
            @Query("type") type: String,
        ): Call<MbicVo>
    }

    /**
     * Retrofit service for the file that holds the channel-list reload period, parsed into
     * RefreshIntervalVo.
     */
    interface IRequestIntervalData {
        // 채널 리스트 새로고침 주기 요청 API
        @GET("ScheduleReloadInfoApp.js")
        fun requestRefreshInterval(): Call<RefreshIntervalVo>
    }


    /**
     * Handle of the endless channel-list reload loop; null before the first start. A cancelled
     * handle is kept so that initChannelListRefreshInterval can tell it may launch a new loop.
     */
    private var channelListRefreshJob: Job? = null

    /**
     * Collector of the paged live-talk flow; startLiveTalkFlow cancels the old one before
     * launching a new one, so at most one collector runs from here.
     */
    private var liveTalkFlowJob: Job? = null

    /**
     * Assigned first thing in onCreate; every other method reads it, so none of them may run
     * before onCreate.
     */
    lateinit var binding: ActivityOnAirBinding
    /**
     * Assigned by initOnAirViewModel in onCreate, before any observer is registered.
     */
    lateinit var onAirViewModel: OnAirViewModel
    /**
     * Set true on SCROLL_STATE_DRAGGING and false on SCROLL_STATE_IDLE. The scroll listener tests
     * it before updating it, so each test sees the value from the previous callback; a drag,
     * settle, idle sequence runs the refresh checks on the settle and idle callbacks.
     */
    private var isUserScrolling: Boolean = false
    /**
     * Parent job for the talk auto-refresh coroutine. A cancelled Job cannot start new children,
     * because a coroutine launched with it is cancelled at once, so toggleLiveTalkRefreshTimer
     * swaps in a fresh SupervisorJob every time refresh is switched on.
     */
    private var liveTalkRefreshJob = SupervisorJob()

    /**
     * Talk IDs mapped to a hidden flag, read from the HIDE_TALK_LIST preference in onCreate; it
     * stays null when nothing is stored. loadTalkView refuses to open the talk panel only when the
     * value for the current talk ID is exactly true.
     */
    private var hiddenTalkMap: HashMap<String?, Boolean?>? = null

    /**
     * Parses the 14-digit fullEndTime strings (year down to seconds) in the device's default time
     * zone and locale.
     */
    private val timeFormat = SimpleDateFormat("yyyyMMddHHmmss")

    /**
     * Registered as a field initializer because Activity Result launchers must be registered
     * before the activity reaches STARTED. The block and report flows launch it when the user is
     * not logged in, and a successful login reloads the talk list so it reflects the new account.
     */
    private val loginLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            // 라이브 톡 새로 고침

            if (result.resultCode == RESULT_OK) {
                Logger.print("login test", "Login OK!!!")
                binding.liveView.refresh()
            }
        }

    /**
     * Order matters: either schedule panel closes the whole screen, the talk panel only closes
     * itself, and anything else falls back to the default back handling. In talk mode both
     * schedule views are GONE, so the talk check is reached.
     */
    override fun onBackPressed() {

        if (binding.onairScheduleView.visibility == View.VISIBLE) {
            finish()
            return
        }
        if (binding.mbicScheduleView.visibility == View.VISIBLE) {
            finish()
            return
        }
        if (binding.liveView.visibility == View.VISIBLE) {
            binding.liveView.close()
            return
        }
        super.onBackPressed()
    }



    /**
     * Order of setup: the binding must exist before initOnAirViewModel writes binding.viewmodel,
     * the view model before any observer, and the channel code before the first setMode, since the
     * observers and the schedule panel read that state.
     */
    override fun onCreate(savedInstanceState: Bundle?) {


        super.onCreate(savedInstanceState)


        // DataBinding
        binding = DataBindingUtil.setContentView(this, LayoutIds.activity_onair)
        // Exposes this activity and its lifecycle to the layout's binding expressions, so that
        // LiveData bound in XML updates while the activity is active.
        binding.activity = this
        binding.lifecycleOwner = this

        // 온에어 뷰 모델 생성 및 초기화
        initOnAirViewModel()

        // 라이브 배너 설정 및 요청
        initLiveBanner()

        // isReload true starts the reload loop, or keeps one that is already running; false
        // cancels it.
        onAirViewModel.isReload.observe(this) { isRefresh ->
            if (isRefresh) {
                initChannelListRefreshInterval()
            } else {
                cancelChannelListRefresh()
            }
        }

        // When the view model reports the broadcast is over, reloading stops and the end dialog
        // releases the player and closes the screen once confirmed.
        onAirViewModel.isLiveEnd.observe(this) { isEnd ->
            if (isEnd) {
                cancelChannelListRefresh()
                showOnAirEndDialog()
            }
        }

        // setViewModel runs on every emission, null included; the rest runs only for non-null
        // info.
        onAirViewModel.currentOnAirInfo.observe(this) { onAirInfo ->

            // 온에어 플레이어 초기화
            binding.onAirPlayerView.setViewModel(onAirViewModel)
            onAirInfo?.let { info ->
                Logger.print("OnAirActivity", "currentOnAirInfo", " SET  !", "currentOnAirInfo : ${onAirInfo}")

                // 현재 플레이어의 스케줄 코드와 동일한 경우에는 플레이어를 변경하지 않음
                // 새로운 스케줄 코드가 수신되었을 때에만 플레이어 변경
                val preCode = binding.onAirPlayerView.getOnAirVo()?.scheduleCode
                // onPause and updateMbicPlayer set the player's schedule code to "-1", so after a
                // resume or a return from MBIC the same programme counts as new and the player
                // reloads; for example, "-1" against a real code starts the update path.
                if (preCode != onAirInfo.scheduleCode) {
                    // 온에어 정보 갱신
                    updateOnAirPlayer(info)

                    onAirViewModel.setTalkId(info.talkID)
                    onAirViewModel.refreshBlockedIdList()

                    // Reapplies the current layout to the new content. The side modes return early
                    // in setMode when screenMode already matches, so only FULL_SCREEN and
                    // SCHEDULE_VIEW rerun their layout here, and an empty screenMode matches no
                    // branch.
                    when (screenMode) {
                        OnAirActivity.SIDE_SCHEDULE_VIEW -> setMode(SIDE_SCHEDULE_VIEW)
                        OnAirActivity.FULL_SCREEN -> setMode(FULL_SCREEN)
                        OnAirActivity.SCHEDULE_VIEW -> setMode(SCHEDULE_VIEW)
                        OnAirActivity.SIDE_RELATED_CONTENT_VIEW -> setMode(SIDE_RELATED_CONTENT_VIEW)
                        OnAirActivity.SIDE_TALK_VIEW -> setMode(SIDE_TALK_VIEW)
                    }

                }
            }
        }

        // Unlike the broadcast path, no code comparison is made, so every non-null MBIC emission
        // reloads the MBIC player and the talk ID.
        onAirViewModel.currentMbicData.observe(this) { mbicData ->

            mbicData?.let {
                Logger.print("OnAirActivity", "currentMbicData", " SET  !")

                Logger.print("OnAirActivity", "currentMbicData", "엠빅 데이터 교체")
                updateMbicPlayer(mbicData)
                onAirViewModel.refreshBlockedIdList()

                onAirViewModel.setTalkId(mbicData.talkID)

                when (screenMode) {
                    OnAirActivity.SIDE_SCHEDULE_VIEW -> setMode(SIDE_SCHEDULE_VIEW)
                    OnAirActivity.FULL_SCREEN -> setMode(FULL_SCREEN)
                    OnAirActivity.SCHEDULE_VIEW -> setMode(SCHEDULE_VIEW)
                    OnAirActivity.SIDE_RELATED_CONTENT_VIEW -> setMode(SIDE_RELATED_CONTENT_VIEW)
                    OnAirActivity.SIDE_TALK_VIEW -> setMode(SIDE_TALK_VIEW)

                }
            }
        }

        // 최초 실행 시 intent 값 확인
        val channelCode = intent.getStringExtra("ONAIR_CHANNEL_CODE")
        // The extra may be null; whatever arrives is handed to the view model unchanged.
        onAirViewModel.setCurrentChannelCode(channelCode)

        // Shared 에 저장된 차단 톡 리스트 가져오기
        val json = PrefsStore.getStringFromSharedPref(this, "HIDE_TALK_LIST")
        // Parsed with the raw HashMap class, so the values keep their JSON types; only JSON true
        // later equals true in loadTalkView.
        if (json != null) {
            hiddenTalkMap =
                Gson().fromJson(json, HashMap<String?, Boolean?>().javaClass)
        }

        // toString on a missing extra yields "null", which matches no constant, so setMode takes
        // its else branch and records FULL_SCREEN.
        val startMode = intent.getStringExtra("ONAIR_SCREEN_MODE").toString()
        setMode(startMode)
        // The SCHEDULE_VIEW branch of setMode never records screenMode, so the first mode is
        // stored here.
        if (startMode == SCHEDULE_VIEW) screenMode = startMode

        // Every change of the view model's refresh flag starts or stops the talk auto-refresh
        // timer.
        onAirViewModel.isLiveTalkRefreshing.observe(this) {
            toggleLiveTalkRefreshTimer(it)
        }

        initRelatedContentFragment()

        // Choosing the next episode in the MBIC player closes this screen.
        binding.mBicPlayerView.nextEpisodeClickListener = {
            finish()
        }


    }


    /**
     * Last mode applied by setMode; empty until then. The side branches compare against it to skip
     * reapplying the same layout.
     */
    private var screenMode = ""

    fun getScreenMode(): String = screenMode

    /**
     * Changes only the record, not the layout; a later setMode with the same side mode will then
     * return early without touching the views.
     */
    fun setScreenMode(mScreenMode: String) {
        screenMode = mScreenMode
    }


    /**
     * 온에어 채널 목록 새로고침 타이머 초기화
     */
    private fun initChannelListRefreshInterval() {
        // A loop that is still running is kept, so repeated isReload true values never stack
        // loops; only a missing or cancelled job leads to a new launch.
        if (channelListRefreshJob == null || channelListRefreshJob?.isCancelled!!) {

            // Launched in lifecycleScope, so the loop also stops when the activity is destroyed.
            channelListRefreshJob = lifecycleScope.launch{
                Logger.print(
                    "OnAirActivity",
                    "initChannelListRefreshInterval",
                    "채널 리프레시 타이머 시작"
                )

                // 설정된 새로고침 주기만큼 코루틴 딜레이
                onAirViewModel.refreshInterval.value?.let { delay(it) }

                // Runs until the job is cancelled; cancellation takes effect at the next
                // suspension point, such as the delay at the end of each pass.
                while (true) {
                    // 온에어 중이고 regular 채널이 아닐때만 currentTime 과 종료시간 비교
                    if (onAirViewModel.isOnAir.value == true) {
                        if (!onAirViewModel.isRegularChannel()) {
                            // compareTo is positive only when now is later than the end time; one
                            // second past the end gives diff 1, which ends the broadcast.
                            val currentTime = Date()
                            val endTime: Date =
                                timeFormat.parse(onAirViewModel.currentOnAirInfo.value?.fullEndTime.toString())

                            val diff = currentTime.compareTo(endTime)
                            Logger.print(
                                "OnAirActivity",
                                "initChannelListRefreshInterval",
                                "종료 시간인가요? ${(diff > 0)}"
                            )

                            // 종료 시간이 지났다면,
                            if (diff > 0) {
                                // 새로고침 중지 및 종료 얼럿
                                cancelChannelListRefresh()
                                // cancelChannelListRefresh cancels this same coroutine, so the
                                // loop stops at its next suspension point after the dialog is
                                // shown.
                                showOnAirEndDialog()
                            }
                        }
                    }

                    // 채널 리스트 새로고침
                    onAirViewModel.loadChannelList("APP", true)

                    // 다음 새로고침 주기가 될때까지 딜레이
                    onAirViewModel.refreshInterval.value?.let { delay(it) }
                }
            }
        }

    }



    /**
     * 온에어 뷰 모델 생성 및 초기화
     */
    private fun initOnAirViewModel() {
        // TalkViewModel is created first because OnAirViewModel's factory takes it. Both are
        // scoped to this activity through ViewModelProvider(this), so a recreated activity gets
        // the same instances back.
        Logger.print("OnAirActivity", "initOnAirViewModel", "뷰모델 초기화")

        // 채팅창 조작 위한 talkViewModel 생성
        val talkViewModelFactory =
            (applicationContext as Application).let { TalkViewModelFactory(it) }
        val talkViewModel =
            ViewModelProvider(this, talkViewModelFactory).get(TalkViewModel::class.java)

        // 온에어 뷰모델 생성
        val repository = OnAirRepository()
        val onAirViewModelFactory =
            OnAirViewModelFactory((applicationContext as Application), repository, talkViewModel)
        onAirViewModel =
            ViewModelProvider(this, onAirViewModelFactory).get(OnAirViewModel::class.java)

        // Needs both the binding and the view model, so it must follow the setContentView call and
        // the creation above.
        binding.viewmodel = onAirViewModel

        // 채널 리스트 새로고침 주기 가져오기
        onAirViewModel.getRefreshIntervalInfo()
    }


    /**
     * 라이브 톡 스크롤 리스너 설정
     */
    private fun initLiveTalkScrollListener() {
        // Turns the talk auto-refresh on when the user brings the newest item back to the top, and
        // off when they scroll away to read older talks.
        val liveTalkScrollListener = object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)

                Logger.print("recyclerview test", "newState ... $newState")

                // 사용자의 swipe 이벤트 체크하여 맨 위에 도달한 경우 새로고침 활성화, 사용자가 swipe 로 이전 톡을 확인중인 경우 새로고침 종료
                if (isUserScrolling) {
                    // The talk RecyclerView is assumed to use a LinearLayoutManager; the cast
                    // throws otherwise.
                    val talkLayoutManager = recyclerView.layoutManager as LinearLayoutManager
                    // 새로고침 스위치 온
                    if (!binding.liveView.isRefreshing()) {

                        // Position 0 fully visible means the list is at the top. For example, a
                        // drag that leaves item 3 first turns refresh off, and dragging back to 0
                        // turns it on again.
                        if (talkLayoutManager.findFirstCompletelyVisibleItemPosition() == 0) {
                            onAirViewModel.toggleLiveTalkRefresh(true)
                        }
                    }
                    // 새로고침 스위치 오프
                    if (binding.liveView.isRefreshing()) {
                        if (talkLayoutManager.findFirstCompletelyVisibleItemPosition() != 0) {
                            onAirViewModel.toggleLiveTalkRefresh(false)
                        }
                    }
                }

                when (newState) {
                    RecyclerView.SCROLL_STATE_DRAGGING -> {
                        // 사용자가 스크롤 하는 시점 체크
                        isUserScrolling = true
                    }

                    RecyclerView.SCROLL_STATE_IDLE -> {
                        isUserScrolling = false

                    }

                }
            }
        }

        // Called on every loadTalkView pass, and each call hands the talk view a new listener
        // object.
        binding.liveView.setScrollListener(liveTalkScrollListener)
    }

    /**
     * 편성표 뷰 초기화 및 로딩바 설정
     */
    private fun initializeScheduleView() {
        // 로딩바 생성
        val isFirstInit = !::customProgressBar.isInitialized
        // Only the first call creates the overlay; later calls reuse it.
        if (isFirstInit) customProgressBar = LoadingOverlay(this)

        Logger.print("OnAirActivity", "initializeScheduleView", "편성표 뷰 초기화")


        with(binding) {

            // checkNetworkAvailable returns true when offline, so this block runs only while
            // online: it hides the talk panel and feeds the schedule panel that matches isOnAir.
            if (!checkNetworkAvailable()) {
                liveView.visibility = View.GONE
                // 편성표 데이터 설정
                if (onAirViewModel.isOnAir.value == true) {
                    onairScheduleView.setOnAirData(viewmodel?.currentOnAirInfo?.value)
                } else {
                    viewmodel?.currentMbicData?.value?.let {
                        mbicScheduleView.setMbicData(
                            it
                        )
                    }
                }
            }


            // Registered only on the first call; setMode calls this for SIDE_SCHEDULE_VIEW and
            // SCHEDULE_VIEW, and later calls would otherwise add more observers.
            if (isFirstInit) onAirViewModel.isLoading.observe(this@OnAirActivity) { isLoading ->
                if (isLoading) {
                    customProgressBar.show()
                } else {
                    customProgressBar.hide()
                }
            }
        }
    }

    /**
     * No-op click handler for dialogs whose API takes a callback but need no action.
     */
    private fun ignoreDialogClick(dialogInterface: DialogInterface, i: Int) {}


    /**
     * A logged-in user confirms a dialog showing the masked ID before the block request runs;
     * otherwise the login screen opens, and on success loginLauncher reloads the talk list.
     */
    fun onBlockTalkClick(comment: TalkVo) {
        if (LoginManager.checkLoginStatus(applicationContext)) {
            AlertDialogHelper.showAlertDialogWithCancel(
                this@OnAirActivity,
                resources.getString(StringResIds.block_message, comment.maskingId)
            ) { _, _ ->
                lifecycleScope.launch { requestBlockTalkJob(this@OnAirActivity, comment) }

            }
        } else {
            AlertDialogHelper.showAlarmDialog(
                this@OnAirActivity, resources.getString(StringResIds.login_message)
            ) { _, _ ->
                val intent = Intent(this@OnAirActivity, LoginActivity::class.java)
                loginLauncher.launch(intent)
            }
        }
    }


    /**
     * The talk is removed from the list before the server request is sent, so the UI does not wait
     * on the response. Exceptions thrown while building the dialog are printed and dropped.
     */
    fun onDeleteTalkClick(comment: TalkVo) {
        try {
            AlertDialogHelper.showAlertDialogWithCancel(
                this,
                resources.getString(StringResIds.text_talk_delete),
                resources.getString(StringResIds.delete_message),
                resources.getString(StringResIds.text_delete)
            ) { _, _ ->
                binding.liveView.deleteTalk(comment)
                requestDeleteTalk(comment)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * Logged-in users choose a reason from the report_type_list array, and the index they pick is
     * passed on; otherwise the login screen opens.
     */
    fun onReportTalkClick(comment: TalkVo) {
        if (LoginManager.checkLoginStatus(applicationContext)) {
            AlertDialogHelper.showAlertDialog(
                this,
                resources.getString(StringResIds.text_report_type),
                resources.getStringArray(ArrayResources.report_type_list)
            ) { _, which ->
                lifecycleScope.launch {
                    // which is the zero-based row of report_type_list. The view model sends it
                    // one-based, so the first row sends 1.
                    requestReportTalkJob(this@OnAirActivity, comment, which)
                }
            }
        } else {
            AlertDialogHelper.showAlarmDialog(
                this, resources.getString(StringResIds.login_message)
            ) { _, _ ->
                val intent = Intent(this, LoginActivity::class.java)
                loginLauncher.launch(intent)
            }

        }
    }

    /**
     * Runs in lifecycleScope, so the request is cancelled if the activity is destroyed.
     */
    fun requestDeleteTalk(comment: TalkVo) {
        lifecycleScope.launch { requestDeleteTalkJob(this@OnAirActivity, comment) }
    }

    /**
     * Reloads the list and confirms only when the view model returns true; a false result changes
     * nothing on screen.
     */
    fun requestUnblockTalk(comment: TalkVo) {
        lifecycleScope.launch {
            val result = onAirViewModel.unblockLiveTalk(comment)
            if(result){
                binding.liveView.refresh()
                AlertDialogHelper.showAlertDialogWithCloseBtn(
                    this@OnAirActivity,
                    "차단 해제 되었습니다."
                )
            }

        }
    }


    /**
     * 라이브 배너 Util class 셋팅 및 배너 정보 요청
     */
    private fun initLiveBanner() {
        // The callback is installed on the shared LiveBannerRequestUtil instance before the
        // request, so the response has a receiver; a successful response replaces the banner
        // strip's items.
        Logger.print("OnAirActivity", "setLiveBannerRequestUtil", "라이브 배너 호출 ")

        // 라이브 배너 데이터 바인딩 위한 콜백 설정
        LiveBannerRequestUtil.getInstance()
            .setRequestOnAirBanner(object : LiveBannerRequestUtil.RequestOnAirBanner {
                override fun onFailure(msg: String) {
                    Logger.print("OnAirActivity", "setRequestOnAIrBanner onFailure", "msg = $msg")
                }

                override fun onResponse(v: MutableList<LiveBannerVo>) {
                    binding.bannerScrollView.update(v)

                }
            })

        // 라이브 배너 정보 요청
        LiveBannerRequestUtil.getInstance().requestOnAirBanner()
    }


    /**
     * 종료 시간 얼럿 표시
     */
    private fun showOnAirEndDialog() {
        // Releases the player before the dialog so playback stops while the message is shown;
        // confirming closes the screen. Both the isLiveEnd observer and the reload loop reach
        // this.
        PlayerManager.releasePlayer()

        val msg = resources.getString(StringResIds.error_onair_time)
        AlertDialogHelper.showAlertDialogWithNoNavigationBar(
            this@OnAirActivity, msg
        ) { _, _ ->
            // 이전 화면으로 복귀
            finish()
        }
    }


    /**
     * 관련 콘텐츠 탭 fragment 초기화
     * 온에어 화면 내에 관련 콘텐츠 리스트는 해당 fragment 로 대체
     */
    private fun initRelatedContentFragment(){
        // Put into the related-content container on every onCreate; its close button switches back
        // to FULL_SCREEN. commit() applies the transaction asynchronously.
        LiveContentListFragment().also {
            it.onCloseButtonClick = {
                    setMode(FULL_SCREEN)
                }
            supportFragmentManager.beginTransaction().replace(ViewIds.related_content_container,it).commit()
        }
    }

    /**
     * 라이브 톡 flow 통한 데이터 수신 시작
     */
    private fun startLiveTalkFlow(){
        // Uses the lifecycle owner of the talk view's tree; if none is found the job becomes null
        // and nothing is collected. The onStart block runs allCommentFlow() on the collector
        // before any paged data arrives.
        liveTalkFlowJob?.cancel()
        liveTalkFlowJob = binding.liveView.findViewTreeLifecycleOwner()?.lifecycleScope?.launch {
            onAirViewModel.liveTalkPagerFlow.onStart { allCommentFlow()    }
                .commentFlowMap(this@OnAirActivity)
                .collect(TalkListCollector(this@OnAirActivity))
        }
    }

    /**
     * 라이브 톡 자동 새로고침을 위한 타이머 코루틴 설정
     */
    private fun toggleLiveTalkRefreshTimer(toggle:Boolean) {

        // runBlocking holds the calling thread until the old loop has fully finished, so two
        // refresh loops never run at once before the fresh job replaces it.
        if (toggle) { // 새로고침 ON
            runBlocking {
                liveTalkRefreshJob.cancelAndJoin()  // cancel 후 종료까지 대기
                liveTalkRefreshJob = SupervisorJob()
            }
            lifecycleScope.launch(liveTalkRefreshJob) {
                binding.liveView.setRefreshState(true)
                // 뷰가 보이는 상태에서만 자동 새로고침 설정
                while (binding.liveView.isRefreshing() && binding.liveView.visibility == View.VISIBLE) {
                    Logger.print("talk test", "타이머 새로고침")
                    binding.liveView.refresh()
                    // 5초 대기 후 다시 새로고침
                    for (i in 0 until 5) {
                        delay(1000L)
                    }
                }
            }

        } else { // 새로고침 OFF
            // isCompleted stays false while a cancelled job is still finishing, so a second OFF
            // request during that time repeats the cancel, which has no further effect.
            if (!liveTalkRefreshJob.isCompleted) {
                Logger.print("talk test", "타이머 새로고침 취소 요청 ---> ")
                binding.liveView.setRefreshState(false)
                liveTalkRefreshJob.cancel()
            }

        }
    }


    // MBIC 플레이어 갱신
    private fun updateMbicPlayer(currentMbicData: MbicVo.MbicData) {
        // Forces the next broadcast info to count as new; without this, returning to the same
        // programme after MBIC would match the old code and skip the player update.
        binding.onAirPlayerView.getOnAirVo()?.scheduleCode = "-1"
        binding.mBicPlayerView.update(currentMbicData)
    }


    // 온에어 플레이어 갱신
    private fun updateOnAirPlayer(currentOnAirInfo: OnAirVo.OnAirInfo) {
        // 엠빅 정보 초기화
        binding.mBicPlayerView.currentMbicData?.channelName = ""

        // The MBIC channel name has already been cleared on the player's current data before the
        // broadcast info is loaded.
        binding.onAirPlayerView.update(currentOnAirInfo)
    }


    /**
     * Leaves the job non-null but cancelled, which is the state initChannelListRefreshInterval
     * checks before launching a new loop.
     */
    private fun cancelChannelListRefresh() {
        channelListRefreshJob?.cancel()
    }



    // 네트워크 불안정 체크 (불안정한 경우 true 반환)
    private fun checkNetworkAvailable(): Boolean {
        // Returns true when the network is unavailable and shows the network dialog at the same
        // time; callers write !checkNetworkAvailable() to mean online.
        val isAvailable = NetworkStateManager.isNetworkAvailable(this)
        if (!isAvailable) {
            // 네트워크 불안정시 팝업 표출
            AlertDialogHelper.showAlertDialog(
                this@OnAirActivity,
                resources.getString(StringResIds.text_network_check)
            )
        }
        return !isAvailable
    }


    /**
     * 채널 리스트 새로고침 요청
     */
    fun loadChannelList(isLoading:Boolean) {
        // The if has no braces and covers the whole launch. Both lists load concurrently, and
        // setCurrentDataByChannelCode runs only after both finish; if either throws, awaitAll
        // rethrows and the pick is skipped.
        if (!checkNetworkAvailable())
            lifecycleScope.launch {
                val onAirJob = async { loadOnAirJob(this@OnAirActivity, isLoading) }
                val mbicJob = async { loadMbicJob(this@OnAirActivity, isLoading) }
                awaitAll(onAirJob, mbicJob)

                onAirViewModel.setCurrentDataByChannelCode()

            }
    }

    /**
     * 톡창 및 새로고침 시작와 함께 감지 리스너 생성
     */
    fun loadTalkView(){
        // 라이브 톡이 막았는지 확인하기

        if( hiddenTalkMap?.get(onAirViewModel.currentTalkId.value) == true){
            AlertDialogHelper.showAlertDialogWithNoNavigationBar(
                this@OnAirActivity,
                "라이브 톡이 없습니다"
            ) { dialogInterface, which ->
                ignoreDialogClick(dialogInterface, which)
            }
            // Leaves before the network check, so no listener, flow or refresh is started for a
            // hidden talk.
            return
        }


        // 네트워크 불안정시 팝업 표출
        if (!checkNetworkAvailable()) {
            // true 의 경우 불안정한 네트워크
            // false 의 경우 안정적인 네트워크

            initLiveTalkScrollListener()

            // 차단 ID 목록 갱신
            onAirViewModel.refreshBlockedIdList()

            // 라이브 톡 창 열기

            binding.liveView.findViewTreeLifecycleOwner()?.lifecycleScope?.launch {
                // blockYN "Y" allows report and block. Manager status is asked only when logged in;
                // otherwise false is passed.
                binding.liveView.open(TalkViewCloseListener(this@OnAirActivity),
                    TalkEventListener(
                        this@OnAirActivity
                    ),
                    onAirViewModel.getLiveTalkMstInfo()?.blockYN == "Y",
                    isTalkManager = applicationContext.takeIf { LoginManager.checkLoginStatus(it) }
                        ?.let {
                            onAirViewModel.checkTalkManager()
                        } ?: false
                )

                // Starts collection and auto-refresh only after open() returns, so the talk view
                // is set up before data arrives.
                startLiveTalkFlow()
                onAirViewModel.toggleLiveTalkRefresh(true)
            }
        }
    }

    /**
     * Stops the talk timer and marks both players stale before releasing them, so the observers
     * treat the data loaded in onResume as new and rebuild the players.
     */
    override fun onPause() {
        Logger.print("OnAirActivity", "lifecycle test", "onPause()")
        super.onPause()
        onAirViewModel.toggleLiveTalkRefresh(false)

        // 온에어 플레이어 초기화
        binding.onAirPlayerView.getOnAirVo()?.scheduleCode = "-1"

        // 엠빅 정보 초기화
        binding.mBicPlayerView.currentMbicData?.channelName = ""

        cleanupPlayers()

    }

    override fun onResume() {

        Logger.print("OnAirActivity", "lifecycle test", "onResume()")

        // loadChannelList(true) makes the observers reload the players. The talk timer is forced
        // off so that it restarts only from loadTalkView or a scroll back to the top, and
        // super.onResume runs last.
        ApplicationStartTask(baseContext).execute()
        loadChannelList(true)
        onAirViewModel.toggleLiveTalkRefresh(false)
        super.onResume()
    }


    /**
     * Each player's ad view is removed before that player is cleaned up, and the shared
     * PlayerManager is released at the end.
     */
    private fun cleanupPlayers(){
        binding.onAirPlayerView.removeOnairGoogleAdPlayerView()
        binding.onAirPlayerView.cleanupOnAirPlayer()

        binding.mBicPlayerView.removeMbicGoogleAdPlayerView()
        binding.mBicPlayerView.cleanupMbicPlayer()


        PlayerManager.releasePlayer()
    }

    /**
     * 사이드 모드 및 전체 화면 모드 설정
     */
    fun setMode(screenMode: String?) {
        Logger.print("OnAirActivity", "setMode", "스크린 모드 설정 : 스크린 모드 : $screenMode")

        // Each branch sets every panel's visibility for that mode. The side modes give the right
        // panel weight 0.6 and the player 0.4; with zero base widths in a 1920 px row that is 1152
        // px and 768 px.
        when(screenMode){
            SIDE_SCHEDULE_VIEW -> {
                // 보조 플레이어(side 화면)를 받은 경우에
                // 현재도 보조 플레이어(side 화면)이 표시중이었다면 예외처리
                if (this.screenMode == SIDE_SCHEDULE_VIEW)
                    return

                try {
                    Logger.print("OnAirActivity","setMode", "SIDE_SCHEDULE_VIEW   ")
                    // 레이아웃 weight 조정
                    (binding.onairRightView.layoutParams as LinearLayout.LayoutParams).weight = 0.6f
                    // The changed params object is assigned back because setting layoutParams
                    // requests a new layout, while changing the weight alone does not.
                    binding.onairRightView.layoutParams =
                        (binding.onairRightView.layoutParams as LinearLayout.LayoutParams)

                    (binding.flPlayerview.layoutParams as LinearLayout.LayoutParams).weight = 0.4f
                    binding.flPlayerview.layoutParams =
                        (binding.flPlayerview.layoutParams as LinearLayout.LayoutParams)

                    // 레이아웃 요소 visibility 조정
                    binding.onairRightView.visibility = View.VISIBLE
                    binding.flPlayerview.visibility = View.VISIBLE
                    binding.onAirPlayerView.visibility = View.VISIBLE

                    binding.liveView.visibility = View.GONE
                    binding.relatedContentContainer.visibility = View.GONE


                    if (onAirViewModel.isOnAir.value == true) {
                        binding.onairScheduleView.visibility = View.VISIBLE
                        binding.mbicScheduleView.visibility = View.GONE
                    } else {
                        binding.mbicScheduleView.visibility = View.VISIBLE
                        binding.onairScheduleView.visibility = View.GONE
                    }
                    requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
                    ImmersiveModeUtils.applyImmersiveMode(this)
                    // Fills the visible schedule panel with the current data and network state;
                    // screenMode is recorded last, after the layout is done.
                    initializeScheduleView()
                    this.screenMode = SIDE_SCHEDULE_VIEW

                } catch (e:Exception) {
                    TODO("Not yet implemented")
                }
            }

            FULL_SCREEN -> {
                try {
                    Logger.print("OnAirActivity","setMode", FULL_SCREEN)
                    // Back from a side panel: the right view leaves the player the whole width.
                    binding.onairRightView.visibility = View.GONE
                    binding.liveView.visibility = View.GONE
                    binding.onairScheduleView.visibility = View.GONE
                    binding.mbicScheduleView.visibility = View.GONE
                    binding.relatedContentContainer.visibility = View.GONE

                    binding.flPlayerview.visibility = View.VISIBLE
                    binding.onAirPlayerView.visibility = View.VISIBLE

                    requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
                    ImmersiveModeUtils.applyImmersiveMode(this@OnAirActivity)
                    this.screenMode = FULL_SCREEN
                } catch (e:Exception) {
                    TODO("Not yet implemented")
                }

            }

            // There is no repeat check and no orientation change here, and screenMode is not
            // recorded, which is why onCreate records SCHEDULE_VIEW itself.
            SCHEDULE_VIEW -> {
                Logger.print("OnAirActivity","setMode", "SCHDULE_VIEW")
                binding.flPlayerview.visibility = View.GONE
                binding.liveView.visibility = View.GONE
                // The schedule panels sit in the right view, which then takes the whole width.
                binding.onairRightView.visibility = View.VISIBLE
                initializeScheduleView()
                enableTvEdgeToEdge(
                    systemBarDarkStyle,
                    systemBarDarkStyle
                )
                // 시스템 바 기준 패딩 적용
                val contentView = binding.root
                // Pads the root view by the system bar insets so content stays clear of the bars
                // drawn edge to edge.
                contentView.applySystemBarPadding()

            }

            SIDE_TALK_VIEW -> {
                // 보조 플레이어(side 화면)를 받은 경우에
                // 현재도 보조 플레이어(side 화면)이 표시중이었다면 예외처리
                if (this.screenMode == SIDE_TALK_VIEW)
                    return
                try {
                    // Sets up the talk view before the layout shows it; loadTalkView may stop
                    // early for a hidden talk or when offline.
                    loadTalkView()
                    Logger.print("OnAirActivity","setMode", "SIDE_TALK_VIEW   ")
                    // 레이아웃 weight 조정
                    (binding.onairRightView.layoutParams as LinearLayout.LayoutParams).weight = 0.6f
                    binding.onairRightView.layoutParams =
                        (binding.onairRightView.layoutParams as LinearLayout.LayoutParams)

                    (binding.flPlayerview.layoutParams as LinearLayout.LayoutParams).weight = 0.4f
                    binding.flPlayerview.layoutParams =
                        (binding.flPlayerview.layoutParams as LinearLayout.LayoutParams)

                    // 레이아웃 요소 visibility 조정
                    binding.onairRightView.visibility = View.VISIBLE
                    binding.flPlayerview.visibility = View.VISIBLE
                    binding.onAirPlayerView.visibility = View.VISIBLE

                    binding.onairScheduleView.visibility = View.GONE
                    binding.mbicScheduleView.visibility = View.GONE
                    binding.relatedContentContainer.visibility = View.GONE

                    binding.liveView.visibility = View.VISIBLE

                    requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
                    ImmersiveModeUtils.applyImmersiveModeWithEditText(this)
                    this.screenMode = SIDE_TALK_VIEW
                } catch (e:Exception) {
                    TODO("Not yet implemented")
                }
            }

            // Shows the container that holds LiveContentListFragment, whose close button returns
            // to FULL_SCREEN.
            SIDE_RELATED_CONTENT_VIEW -> {
                // 보조 플레이어(side 화면)를 받은 경우에
                // 현재도 보조 플레이어(side 화면)이 표시중이었다면 예외처리
                if (this.screenMode == SIDE_RELATED_CONTENT_VIEW)
                    return
                try {


                    // 레이아웃 weight 조정
                    (binding.onairRightView.layoutParams as LinearLayout.LayoutParams).weight = 0.6f
                    binding.onairRightView.layoutParams =
                        (binding.onairRightView.layoutParams as LinearLayout.LayoutParams)

                    (binding.flPlayerview.layoutParams as LinearLayout.LayoutParams).weight = 0.4f
                    binding.flPlayerview.layoutParams =
                        (binding.flPlayerview.layoutParams as LinearLayout.LayoutParams)

                    // 레이아웃 요소 visibility 조정
                    binding.onairRightView.visibility = View.VISIBLE
                    binding.flPlayerview.visibility = View.VISIBLE
                    binding.onAirPlayerView.visibility = View.VISIBLE


                    binding.liveView.visibility = View.GONE
                    binding.onairScheduleView.visibility = View.GONE
                    binding.mbicScheduleView.visibility = View.GONE
                    binding.relatedContentContainer.visibility = View.VISIBLE

                    requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
                    ImmersiveModeUtils.applyImmersiveMode(this@OnAirActivity)
                    this.screenMode = SIDE_RELATED_CONTENT_VIEW

                } catch (e:Exception) {
                    TODO("Not yet implemented")
                }
            }

            else -> {
                // Catches null and unknown values, such as "null" from a missing intent extra.
                // Unlike FULL_SCREEN it leaves onairRightView and relatedContentContainer
                // untouched, but it still records FULL_SCREEN.
                try {
                    Logger.print("OnAirActivity","setMode", "else FULL_SCREEN")
                    binding.liveView.visibility = View.GONE
                    binding.onairScheduleView.visibility = View.GONE
                    binding.mbicScheduleView.visibility = View.GONE
                    binding.flPlayerview.visibility = View.VISIBLE
                    binding.onAirPlayerView.visibility = View.VISIBLE

                    requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
                    ImmersiveModeUtils.applyImmersiveMode(this@OnAirActivity)
                    this.screenMode = FULL_SCREEN
                } catch (e:Exception) {
                    TODO("Not yet implemented")
                }
            }
        }


    }

    /**
     * Screen mode names matched by value in setMode; the ONAIR_SCREEN_MODE extra selects the
     * starting mode, and any other text falls to the else branch.
     */
    companion object {
        const val FULL_SCREEN = "FULL_SCREEN"
        const val SCHEDULE_VIEW = "SCHEDULE_VIEW"
        const val SIDE_SCHEDULE_VIEW = "SIDE_SCHEDULE_VIEW"
        const val SIDE_TALK_VIEW = "SIDE_TALK_VIEW"
        const val SIDE_RELATED_CONTENT_VIEW = "SIDE_RELATED_CONTENT_VIEW"
    }
    
    
}
