/*
 * Shows a bottom-sheet talk list backed by a paging adapter, with a write button and an empty-list
 * placeholder. open builds a TalkAdapter, wires the buttons and starts a coroutine on the view
 * tree's lifecycle owner that watches the adapter's load states. Pages then arrive through
 * submitTalkListData and refresh. close hands the screen back to the host activity, tells the
 * state listener and drops both the collector and the adapter. Callers set the refreshing flag to
 * decide whether a finished reload scrolls back to the top.
 */
package com.zalraren.downloadapp.kots.view.onAir.talk

import android.content.Context
import android.content.DialogInterface
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.paging.LoadState
import androidx.paging.PagingData
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.databinding.BottomSheetTalkBinding
import app.log.Logger
import dialog.AlertDialogHelper
import app.resources.DimenResources
import app.resources.LayoutIds
import app.resources.StringResIds
import ads.util.IntentNavigator
import com.zalraren.downloadapp.kots.utils.net.NetworkStateManager
import com.zalraren.downloadapp.kots.view.common.BaseActivity
import com.zalraren.downloadapp.kots.view.onAir.OnAirActivity
import com.zalraren.downloadapp.view.setting.login.LoginActivity
import login.LoginManager
import java.util.LinkedList
import java.util.Queue
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class LiveTalkView(
    context: Context,
    attrs: AttributeSet?,
) : ConstraintLayout(context, attrs) {
    /**
     * attachToRoot is true, so the sheet's views become children of this ConstraintLayout as soon
     * as it is constructed.
     */
    private val binding: BottomSheetTalkBinding = DataBindingUtil.inflate(
        LayoutInflater.from(context),
        LayoutIds.bottom_sheet_talk, this, true
    )

    private var viewStateListener: LiveTalkViewStateListener? = null
    private var talkAdapter: TalkAdapter? = null
    /**
     * Changed only through setRefreshState. The load-state collector reads it to decide whether to
     * jump to the first item.
     */
    private var refreshing: Boolean = false
    /**
     * Membership is tested with TalkVo's equals. Nothing in this class removes entries, and adding
     * the same talk twice stores it twice.
     */
    private val deletedTalks: Queue<TalkVo> = LinkedList()
    /**
     * Kept so that a later open or close can cancel the running collector, instead of leaving two
     * collectors updating the same views.
     */
    private var loadStateJob: Job? = null

    private val recyclerViewLayoutManager: LinearLayoutManager by lazy { findLayoutManager() }

    private fun isNetworkUnavailable(context: Context): Boolean {
        return !NetworkStateManager.isNetworkAvailable(context)
    }

    private fun setupViews() {
        visibility = View.VISIBLE

        binding.talkListRecyclerview.adapter = talkAdapter
        binding.closeBtn.setOnClickListener { onCloseClicked(it) }
        binding.talkWriteButton.setOnClickListener { onWriteClicked(it) }
    }

    private fun onCloseClicked(view: View) {
        close()
    }

    private fun onWriteClicked(view: View) {
        // The network check runs before the login check, so an offline user sees the internet
        // message even when logged out.
        if (isNetworkUnavailable(context)) {
            AlertDialogHelper.showAlertDialog(
                context,
                resources.getString(StringResIds.text_internet_request)
            )
            return
        }

        // When logged out, confirming the dialog opens LoginActivity. When logged in, the write
        // sheet is shown under the tag "TALK", which needs a BaseActivity context or the cast
        // throws.
        if (!LoginManager.checkLoginStatus(context)) {
            AlertDialogHelper.showAlarmDialog(
                context,
                resources.getString(StringResIds.login_message)
            ) { di, i ->
                onLoginConfirmed(
                    di,
                    i,
                )
            }
        } else {
            val talkWriteFragment = TalkWriteFragment()
            talkWriteFragment.show(
                (context as BaseActivity).supportFragmentManager,
                "TALK"
            )
        }
    }

    private fun onLoginConfirmed(di: DialogInterface, i: Int) {
        IntentNavigator.startActivity(context, LoginActivity::class.java)
    }

    private fun findLayoutManager(): LinearLayoutManager {
        return binding.talkListRecyclerview.layoutManager as LinearLayoutManager
    }

    private fun observeLoadStates() {
        // findViewTreeLifecycleOwner returns null when no owner is set on the view tree. The safe
        // calls then leave loadStateJob null and no states are watched.
        val lifecycleOwner: LifecycleOwner? = findViewTreeLifecycleOwner()
        loadStateJob?.cancel()
        loadStateJob = lifecycleOwner?.lifecycleScope?.launch {
            // collectLatest drops the handling of an older state as soon as a newer one arrives.
            talkAdapter?.loadStateFlow?.collectLatest { states ->
                // 스크롤 제어

                Logger.print(
                    "talk test",
                    "LiveTalkView State: refresh=${states.refresh} / size=${talkAdapter?.itemCount} / state=${binding.talkListRecyclerview.canScrollVertically(-1)}"
                )
                // The list stays shown while a refresh loads or while it holds items. For example,
                // refresh Loading with 0 items shows the list, but a finished refresh with 0 items
                // shows the placeholder.
                if (states.refresh is LoadState.Loading || talkAdapter?.itemCount != 0) {
                    binding.emptyTalk.visibility = View.INVISIBLE
                    binding.talkListRecyclerview.visibility = View.VISIBLE

                    // Fires only once the refresh is no longer Loading (NotLoading or Error). The
                    // flag is not reset here, so the caller clears it with setRefreshState(false).
                    if (states.refresh !is LoadState.Loading && isRefreshing()) {
                        Logger.print("talk test", "PEEK = " + talkAdapter?.peek(0))
                        binding.talkListRecyclerview.scrollToPosition(0)
                    }
                } else {
                    binding.emptyTalk.visibility = View.VISIBLE
                    binding.talkListRecyclerview.visibility = View.INVISIBLE
                }
            }
        }
    }

    /**
     * Requires an OnAirActivity context, or the cast throws. Before open there is no listener to
     * tell. Afterwards refresh and submitTalkListData do nothing until open runs again.
     */
    fun close() {
        (context as OnAirActivity).setMode("FULL_SCREEN")
        viewStateListener?.isClosed()
        loadStateJob?.cancel()
        loadStateJob = null
        talkAdapter = null
    }

    fun deleteTalk(talkVo: TalkVo) {
        deletedTalks.add(talkVo)
    }

    fun isDeletedTalk(talkVo: TalkVo): Boolean {
        return deletedTalks.contains(talkVo)
    }

    fun isRefreshing(): Boolean {
        return refreshing
    }

    /**
     * Must run before close. Each call builds a new adapter and launches a load-state collector
     * that replaces the previous one.
     */
    fun open(
        liveTalkViewStateListener: LiveTalkViewStateListener,
        liveTalkUserEventListener: TalkUserEventListener,
        blockYN: Boolean,
        isTalkManager: Boolean
    ) {
        talkAdapter = TalkAdapter(
            blockYN,
            resources.getDimension(DimenResources.space_15dp).toInt(),
            isTalkManager,
            liveTalkUserEventListener
        )
        this.viewStateListener = liveTalkViewStateListener

        setupViews()
        observeLoadStates()
    }

    fun refresh() {
        // Makes the paging source reload, and the collector receives the resulting load states.
        talkAdapter?.refresh()
    }

    fun setRefreshState(state: Boolean) {
        refreshing = state
    }

    fun setScrollListener(listener: RecyclerView.OnScrollListener) {
        // Listeners are added rather than replaced, so repeated calls stack them.
        binding.talkListRecyclerview.addOnScrollListener(listener)
    }

    suspend fun submitTalkListData(talkList: PagingData<TalkVo>) {
        Logger.print("talk test", "submitTalkListData .. .")
        // submitData suspends while Paging collects this PagingData. With no adapter, before open
        // or after close, the call returns at once.
        talkAdapter?.submitData(talkList)
    }


    /**
     * close calls isClosed after switching the host activity to full screen.
     */
    interface LiveTalkViewStateListener {
        fun isClosed()
    }
}
