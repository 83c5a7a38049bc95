/*
 * Shows a foreign-service episode list and the details of the selected episode inside a
 * ClipListFragment that the host adds through setFragmentManager. requestForeignData asks
 * EpisodeRequestUtil for episodes, and the registered listener either builds a ConcatAdapter from
 * a sort header and a VodAdapter or appends rows to the existing one. After the first layout, the
 * episode matching contentId is selected. selectEpisode marks the row and calls loadVodInfo, which
 * fetches VodDetailInfoVo and chains into update; update fetches SeriesInfo, fills the text views
 * and asks VodPlayerUtil for support data. vodDetailInfo, programId, contentId, selectedIndex,
 * sortType and supportStatus are shared across these asynchronous callbacks, so whichever response
 * arrives last decides what is shown.
 */
package com.zalraren.downloadapp.kots.widget.vodDetail

import a0.LayoutRes
import a0.ViewIdRes

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewTreeObserver
import android.widget.CompoundButton
import android.widget.LinearLayout

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.ConcatAdapter

import c0.ViewForeignInfoBinding

import com.zalraren.downloadapp.kots.view.clip.ClipListFragment
import com.zalraren.downloadapp.kots.view.vod.VodDetailActivity
import com.zalraren.downloadapp.kots.view.vod.vo.VodDetailInfoVo
import com.zalraren.downloadapp.kots.view.vod.vo.VodPlayInfoVo
import com.zalraren.downloadapp.kots.view.vodTab.vo.VodSeriesVo.SeriesInfo
import com.zalraren.downloadapp.kots.widget.clipListView.ListSortConcatAdapter
import com.zalraren.downloadapp.kots.widget.clipListView.VodAdapter
import com.zalraren.downloadapp.kots.widget.clipListView.VodListItemClickListener
import com.zalraren.downloadapp.kots.widget.episodeView.EpisodeInfoVo
import com.zalraren.downloadapp.kots.widget.episodeView.EpisodeRequestUtil
import com.zalraren.downloadapp.kots.widget.videoPlayer.VodPlayerUtil
import com.zalraren.downloadapp.kots.widget.videoPlayer.vo.PlayerUtilVo
import com.zalraren.downloadapp.purchase.BillingUtil

import e0.RetrofitProvider

import g0.TextFormatUtil

import i0.DialogUtil

import k0.BroadcastLogSender
import k0.LogUtil

import p1.PlayerHolder

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Query

/**
 * The view handles clicks on its own three buttons. Its only constructor takes an AttributeSet, so
 * it is created from a layout.
 */
class ForeignInfoView : LinearLayout, View.OnClickListener {
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs){
        mContext = context
        this.attrs = attrs
        // The layout is inflated with attachToRoot set to true, so the inflated views become
        // children of this LinearLayout.
        _binding = DataBindingUtil.inflate(LayoutInflater.from(context), LayoutRes.view_foreign_info, this, true)
        clipListFragment = ClipListFragment()
        // The fragment is configured here, but it is attached to the activity only later, in
        // setFragmentManager.
        clipListFragment.setFragmentMode(4)
        binding.foreignDetailExpandButton.setOnClickListener(this)
        binding.foreignExpandButton.setOnClickListener(this)
        binding.foreignSupportButton.setOnClickListener(this)

        // The listeners are registered at construction, so responses to requests made later from
        // this view reach the handlers below.
        initListeners()
    }

    private var seriesInfo: SeriesInfo? = null
    var mContext: Context
    var attrs: AttributeSet

    var programId : String? = null
    var contentId : String? = null
    private var vodDetailInfo: VodDetailInfoVo? = null
    private var _binding: ViewForeignInfoBinding? = null
    var clipListFragment : ClipListFragment
    var onVodListItemChangeListener: VodInfoView.OnVodListItemChangeListener? = null
    var onNoItemListener: VodInfoView.OnNoItemListener? = null
    lateinit var episodeAdapter : VodAdapter
    private lateinit var fragmentManager : FragmentManager
    /**
     * Holds the btnNum of the last sort click, not the sortType the header reports, and is passed
     * on every episode request.
     */
    var sortType: Int = 0
    private lateinit var sortAdapter : ListSortConcatAdapter
    /**
     * A value of -1 means nothing has been selected yet, and resumeVodInfo and reloadItem do
     * nothing in that case.
     */
    private var selectedIndex = -1

    /**
     * Throws IllegalArgumentException if read while _binding is null.
     */
    val binding: ViewForeignInfoBinding
        get() = requireNotNull(_binding)

    val foreignDetailView: ConstraintLayout
        get() = binding.foreignDetailView

    /**
     * Stays empty until a support response arrives, then holds either the server notice or "OK".
     */
    private var supportStatus = ""

    /**
     * The two expand buttons show and hide the same detail panel, and the support button starts
     * the billing flow.
     */
    override fun onClick(v: View) {
        when (v.id){
            ViewIdRes.foreign_expand_button -> {
                binding.foreignDetailView.visibility = VISIBLE
            }
            ViewIdRes.foreign_detail_expand_button -> {
                binding.foreignDetailView.visibility = GONE
            }
            ViewIdRes.foreign_support_button -> {
                BillingUtil.startBillingProcess(mContext)
            }
        }
    }

    /**
     * 해외 서비스 로직
     * */

    fun requestForeignData(){
        // Always asks for page 1 with the current sortType. The episodes arrive through the
        // listener set in initListeners, not as a return value.
        EpisodeRequestUtil.requestForeignEpisode(programId, 1, true, sortType)
    }

    private fun initListeners(){

        VodPlayerUtil.setMRequestForeignSupportURLInfoListener(object : VodPlayerUtil.RequestForeignSupportURLInfoListener {
            override fun onNoticeFromServer(msg: String?) {
                LogUtil.print(javaClass.simpleName, "mRequestForeignSupportURLInfoListener", "놉")


                // A null notice is ignored. Otherwise onVodListItemChangeListener must already be
                // set, because the !! throws a NullPointerException here and in onResponse.
                if(msg != null){
                    supportStatus = msg
                    onVodListItemChangeListener!!.onVodItemChanged(vodDetailInfo, -1, false, supportStatus, true)
                }
            }
            override fun onResponse(
                payInfoVo: VodPlayInfoVo?,
                reqId: String?,
                otp: PlayerUtilVo?
            ) {
                LogUtil.print(javaClass.simpleName, "mRequestForeignSupportURLInfoListener", "오케이")

                supportStatus = "OK"

                // Only "N" shows the support button, and any other value, including null, hides
                // it. Only "Y" marks the content as paid, so null counts as unpaid.
                if(payInfoVo?.payedYN == "N"){
                    binding.foreignSupportButton.visibility = View.VISIBLE
                }else{
                    binding.foreignSupportButton.visibility = View.GONE
                }
                binding.vodDetailViewModel?.changeIsPaid(payInfoVo?.payedYN == "Y")
                onVodListItemChangeListener!!.onVodItemChanged(vodDetailInfo, -1, false, supportStatus, true)
            }
        })

        EpisodeRequestUtil.setForeignEpisodeListener(object :
            EpisodeRequestUtil.RequestForeignEpisodeListener {
            /**
             * 응답 성공
             */
            override fun onResponse(
                episodeInfo: EpisodeInfoVo?,
                totalCount: Int,
                pageNo: Int,
                isClipMode: Boolean,
                fragmentMode: Int
            ) {
                // Once the adapter exists, every later response, including the reload after a sort
                // click, is appended instead of rebuilding the list.
                if (::episodeAdapter.isInitialized) {
                    /**
                     * 이미 회차정보가 표시되었는데, 리스트 갱신을 위해 요청했을 때
                     */
                    val insertStart = sortAdapter.itemCount + episodeAdapter.itemCount
                    // insertStart is taken before adding the rows, so it points at the first new
                    // row in the concatenated list. For example, with 1 header row and 20
                    // episodes, the new rows start at position 21.
                    episodeInfo?.contList?.let { episodeAdapter.addVodData(it) }

                    // The notification goes to the ConcatAdapter attached to the RecyclerView,
                    // which is why the header count is part of insertStart.
                    clipListFragment.dataRecyclerView.adapter?.apply {
                        this.notifyItemRangeInserted(
                            insertStart,
                            episodeInfo?.contList!!.size)
                    }



                }else{
                    /**
                     * 리스트가 처음 만들어지는 경우
                     */
                    episodeAdapter = VodAdapter()
                    // This branch runs for the first response only.
                    episodeAdapter.setVodDataList(episodeInfo?.contList)

                    episodeInfo?.contList?.firstOrNull()?.programTitle?.let {
                        BroadcastLogSender.sendPlusLog(
                            1,
                            it
                        )
                    }

                    // Positions here belong to the episode adapter alone, which is the same index
                    // space selectEpisode uses.
                    episodeAdapter.setItemClickListener(object : VodListItemClickListener.OnItemClickEventListener{
                        override fun onItemClick(v: View?, position: Int) {
                            selectEpisode(position)
                        }
                    })

                    sortAdapter = ListSortConcatAdapter(
                        false,
                        4,
                        object : ListSortConcatAdapter.OnSortClickListener {
                            // A sort click clears the episodes and requests page 1 again. Because
                            // episodeAdapter is already initialized, the reply goes through the
                            // append branch, with insertStart equal to the header count.
                            override fun onSortClick(v: View?, btnNum: Int, sortType: Int) {
                                clipListFragment.setGoToTopBtnVisibility(View.GONE)

                                this@ForeignInfoView.sortType = btnNum
                                episodeAdapter.clearData()
                                requestForeignData()
                            }
                        },
                        mContext,
                        false,
                        false,
                        object : ListSortConcatAdapter.OnMyVideoRadioclickListener {
                            override fun onRadioClick(
                                compoundButton: CompoundButton,
                                isChecked: Boolean
                            ) {

                            }
                        },
                        false)
                    // The sort header comes first, so the positions in the concatenated list are
                    // shifted by the header rows relative to the episode positions.
                    val concatAdapter = ConcatAdapter(sortAdapter, episodeAdapter)
                    clipListFragment.dataRecyclerView.adapter = concatAdapter


                    val vto = clipListFragment.dataRecyclerView.viewTreeObserver
                    // Selection waits until the list has been laid out, and the listener removes
                    // itself so it runs once.
                    vto?.addOnGlobalLayoutListener( object : ViewTreeObserver.OnGlobalLayoutListener{
                        override fun onGlobalLayout() {

                            // If programId equals contentId, the first episode is selected.
                            // Otherwise a linear search picks the first row with that contentId,
                            // and no match leaves nothing selected.
                            if(programId == contentId){
                                selectEpisode(0)
                            }else{
                                for(i in 0 until episodeAdapter.vodDataList!!.size){
                                    if(episodeAdapter.vodDataList?.get(i)?.contentId == contentId){
                                        selectEpisode(i)
                                        break
                                    }
                                }

                            }

                            clipListFragment.dataRecyclerView.viewTreeObserver.removeOnGlobalLayoutListener(this)
                        }
                    })

                }




            }

            /**
             * 응답 실패
             */
            override fun onFailure(msg: String?) {
                // A failure is only logged, and the list stays as it was.
                LogUtil.print(javaClass.simpleName, "EpisodeRequestUtil", msg.toString())
            }

        })
    }

    /**
     * Exceptions thrown while building the call are caught and logged. A failed network call is
     * logged as well, and the displayed data is left unchanged.
     */
    private fun loadVodInfo(contentId: String?) {
        try {
            val service =
                RetrofitProvider.buildRetrofitWithCookieStore(
                    mContext,
                    "https://control.broadcaster.example/"
                ).create(VodDetailActivity.ProgramDetailInfoRequest::class.java)
            val voteCall: Call<VodDetailInfoVo> = service.requestVodInfo(contentId)
            voteCall.enqueue(object : Callback<VodDetailInfoVo> {
                override fun onFailure(call: Call<VodDetailInfoVo>, t: Throwable) {
                    LogUtil.print(javaClass.simpleName, "requestData", "onFailure ")
                }

                override fun onResponse(
                    call: Call<VodDetailInfoVo>,
                    response: Response<VodDetailInfoVo>
                ) {
                    LogUtil.print(javaClass.simpleName, "requestData", "response.body() =  " + response)
                    // A null body sets vodDetailInfo, programId and contentId to null, and update
                    // still runs with a null id.
                    vodDetailInfo = response.body()

                    programId = vodDetailInfo?.vodInfo?.programBroadcastID
                    this@ForeignInfoView.contentId = vodDetailInfo?.vodInfo?.broadcastId
                    // The contentId just received is passed in as update's programId argument.
                    update(this@ForeignInfoView.contentId, vodDetailInfo?.vodInfo?.contentNumber)

                }
            })
        } catch (e: Exception) {
            LogUtil.print(ForeignInfoView::class.java.simpleName, "requestData", "Exception e = $e")
        }
    }

    /**
     * Fetches SeriesInfo for the given id. A failure is ignored, and a null body leaves every view
     * untouched.
     */
    fun update(programId: String?, contentNumber: String?){

        val voteCall = RetrofitProvider.buildRetrofit("https://global.broadcaster.example/").create(IRequestForeignInfo::class.java).requestForeignInfo(programId)

        voteCall!!.enqueue(object :
            Callback<SeriesInfo?> {
            override fun onFailure(
                call: Call<SeriesInfo?>,
                t: Throwable
            ) {
            }

            override fun onResponse(
                call: Call<SeriesInfo?>,
                response: Response<SeriesInfo?>
            ) {

                seriesInfo = response.body()

                try{
                    if (seriesInfo != null) {
                        binding.foreignSeparatorView.visibility = VISIBLE
                        binding.foreignTitleTextview.text = vodDetailInfo?.vodInfo?.programTitle
                        binding.foreignDetailTitleTextview.text = vodDetailInfo?.vodInfo?.programTitle
                        binding.foreignContentNumberTextview.text = TextFormatUtil.numberToText(contentNumber)
                        binding.foreignDetailContentNumberTextview.text = TextFormatUtil.numberToText(contentNumber)
                        binding.foreignContentDateTextview.text = vodDetailInfo?.vodInfo?.broadDateString
                        binding.foreignDetailContentDateTextview.text = vodDetailInfo?.vodInfo?.broadDateString
                        // A null or blank preview is replaced by a fixed notice text in both the
                        // collapsed and the detail view.
                        binding.foreignContentTextview.text = if(vodDetailInfo?.vodInfo?.preview.isNullOrBlank()) "내용정보가 없습니다." else vodDetailInfo?.vodInfo?.preview
                        binding.foreignDetailContentTextview.text = if(vodDetailInfo?.vodInfo?.preview.isNullOrBlank()) "내용정보가 없습니다." else vodDetailInfo?.vodInfo?.preview


                        // Requires a non-null broadcastId and itemID. If either is null, the
                        // NullPointerException is caught below and logged, and no support request
                        // is sent. Results go to the support listener set in initListeners.
                        VodPlayerUtil.requestForeignSupportData(mContext, vodDetailInfo?.vodInfo?.broadcastId!!, vodDetailInfo?.vodInfo?.itemID!!)
                    }
                }catch (e: Exception) {
                    LogUtil.print(javaClass.simpleName, "update", e.toString())
                }
            }
        })
    }

    /**
     * A missing adapter, an out-of-range position or a null contentId throws. The catch shows an
     * alert dialog whose button calls onNoItemListener.
     */
    fun selectEpisode(position: Int){
        try{
            // The index is stored before it is validated, so a failed position is still retried by
            // resumeVodInfo and reloadItem.
            selectedIndex = position
            episodeAdapter.selectedContentId = episodeAdapter.vodDataList!![position].contentId!!
            episodeAdapter.notifyDataSetChanged()
            loadVodInfo(episodeAdapter.vodDataList!![position].contentId)

        }catch (e: Exception){
            DialogUtil.showAlertDialog(
                mContext,
                "현재는 오류로 제공되지 않는 다시보기 입니다.\n잠시 후 다시 시도해 주세요."
            ) { _, _ -> onNoItemListener?.onNoItem() }
        }

    }

    /**
     * Reselects, and so reloads details, only when a current player exists and it is not casting.
     */
    fun resumeVodInfo() {
        if(selectedIndex!= -1) {
            if (PlayerHolder.getCurrentPlayer() != null) {
                if (!PlayerHolder.getCurrentPlayer()?.isCasting!!) {
                    selectEpisode(selectedIndex)
                }
            }
        }
    }

    /**
     * Unlike resumeVodInfo, this reselects without checking the player.
     */
    fun reloadItem(){
        if(selectedIndex!= -1) {
            selectEpisode(selectedIndex)
        }
    }

    /**
     * 해외 서비스를 RecyclerView로 만들기 위한 Fragment를 포함하는 Activity로부터 받을 것들
     * 1. SupportFragmentManager
     * 2. programId, contentId
     */

    fun setFragmentManager(supportFragmentManager: FragmentManager, mProgramId: String, mContentId: String) {
        fragmentManager = supportFragmentManager
        // Adds clipListFragment to the container. The episode handlers use the fragment's
        // dataRecyclerView, so this must happen before episode responses arrive.
        fragmentManager.beginTransaction().add(ViewIdRes.fragment_container_view, clipListFragment).commit()


        // Set fields
        this.contentId = mContentId
        // These ids drive the selection made after the first list layout.
        programId = mProgramId

    }

    /**
     * A Retrofit interface that sends a GET to Api/RetrieveProgramInfo with programId as a query
     * parameter. The Call itself is nullable, which is why update applies !! to it.
     */
    interface IRequestForeignInfo {
        @GET("Api/RetrieveProgramInfo")
        fun requestForeignInfo(
            @Query("programId") programId: String?
        ): Call<SeriesInfo?>?
    }
}
