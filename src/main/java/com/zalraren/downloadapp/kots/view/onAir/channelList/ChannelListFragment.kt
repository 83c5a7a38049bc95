/*
 * Shows one tab of a two-column channel grid, chosen by the TAB_POSITION argument. Tab 0 binds
 * onAirAdapter and watches onAirChannelList and currentOnAirInfo. Any other value watches
 * mBicChannelList and currentMbicData, and tab 1 binds channelAdapter. The OnAirViewModel is
 * scoped to the host activity, so every tab instance shares the same lists and current channel
 * code. A tap stores the tapped item's code and reloads both lists. The list observers then
 * reapply the selection, and the current-item observers scroll that item to the top and send an
 * item log.
 */
package com.zalraren.downloadapp.kots.view.onAir.channelList

import android.app.Application
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import databinding.FragmentChannelListBinding
import com.zalraren.downloadapp.kots.utils.log.AppLogger
import com.zalraren.downloadapp.kots.utils.log.NetThruLogger
import com.zalraren.downloadapp.kots.utils.net.NetworkStateManager
import com.zalraren.downloadapp.kots.utils.recycler.RecyclerViewOnItemClickListener
import com.zalraren.downloadapp.kots.view.onAir.OnAirActivity
import com.zalraren.downloadapp.kots.view.onAir.OnAirRepository
import com.zalraren.downloadapp.kots.view.onAir.OnAirViewModel
import com.zalraren.downloadapp.kots.view.onAir.OnAirViewModelFactory
import com.zalraren.downloadapp.kots.view.onAir.talk.TalkViewModel
import com.zalraren.downloadapp.kots.view.onAir.talk.TalkViewModelFactory

class ChannelListFragment : Fragment(), RecyclerViewOnItemClickListener.OnItemClickListener {

    private lateinit var onAirViewModel: OnAirViewModel
    private lateinit var binding: FragmentChannelListBinding
    /**
     * Starts true and is cleared after the first list delivery, so selectItem receives true only
     * on that first delivery.
     */
    private var initialLoad = true
    private var tabPosition = 0

    companion object {
        const val TAB_POSITION = "TAB_POSITION"
    }
    private val onAirAdapter = OnAirAdapter()
    private val channelAdapter = ChannelAdapter()
    /**
     * Lazy, so context is read on first scroll, after the fragment is attached, rather than at
     * construction when it is still null.
     */
    val smoothScroller: RecyclerView.SmoothScroller by lazy {
        TopSmoothScroller(context)
    }

    private fun observeMbicData() {
        AppLogger.print(ChannelListFragment::class.java.simpleName, "observeMbicData")

        onAirViewModel.mBicChannelList.observe(viewLifecycleOwner, Observer {
            AppLogger.print(javaClass.simpleName, "observeMbicData", "엠빅 데이터 LOAD")
            AppLogger.print(javaClass.simpleName, "observeMbicData", "엠빅 리스트 세팅")
            // The selection is set before initializeItems replaces the items, using the view
            // model's current code.
            channelAdapter.selectItem(onAirViewModel.currentChannelCode.value, initialLoad)
            channelAdapter.initializeItems(it)
            initialLoad = false
        })

        (context as OnAirActivity).let {
            onAirViewModel.currentMbicData.observe(viewLifecycleOwner, Observer { info ->
                AppLogger.print(javaClass.simpleName, "observeMbicData", "엠빅 데이터 바뀜")
                // The !! throws if the emitted info or its channelId is null; the channel's
                // adapter position becomes the scroll target.
                smoothScroller.targetPosition = channelAdapter.getPosition(info?.channelId!!)
                binding.recyclerViewChannelList.layoutManager?.startSmoothScroll(smoothScroller)
                info.channelName?.let { itemString -> NetThruLogger.sendOnAirItemLog(1, itemString) }
            })
        }
    }

    private fun observeOnAirData() {
        onAirViewModel.onAirChannelList.observe(viewLifecycleOwner, Observer { list ->
            AppLogger.print(javaClass.simpleName, "observeOnAirData", "온에어 데이터 LOAD")
            AppLogger.print(javaClass.simpleName, "observeOnAirData", "onAirViewModel.currentChannelCode.value : ${onAirViewModel.currentChannelCode.value}")
            onAirAdapter.selectItem(onAirViewModel.currentChannelCode.value, initialLoad)
            onAirAdapter.initializeItems(list)
            initialLoad = false
        })

        onAirViewModel.currentOnAirInfo.observe(viewLifecycleOwner, Observer {
            AppLogger.print(javaClass.simpleName, "observeOnAirData", "온에어 데이터 바뀜 ${it?.chCode}")
            // Looks the item up by scheduleCode, the same key onItemClick stores for tab 0; the !!
            // throws if either value is null.
            smoothScroller.targetPosition = onAirAdapter.getPosition(it?.scheduleCode!!)
            binding.recyclerViewChannelList.layoutManager?.startSmoothScroll(smoothScroller)
            it.typeTitle?.let { itemString ->
                NetThruLogger.sendOnAirItemLog(0, itemString)
            }
        })
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View {
        binding = FragmentChannelListBinding.inflate(inflater, container, false)
        binding.lifecycleOwner = viewLifecycleOwner
        // Two columns per row.
        binding.recyclerViewChannelList.layoutManager = GridLayoutManager(requireContext(), 2)
        binding.recyclerViewChannelList.setHasFixedSize(true)
        return binding.root
    }

    override fun onItemClick(view: View?, position: Int) {
        AppLogger.print(ChannelListFragment::class.java.simpleName, "onItemClick", " position  :  $position ")


        // When the check returns true, the tap is dropped and no state changes.
        if (NetworkStateManager.checkNetworkDisconnectedWithDialog(view?.context, null)) return


        // Tab 0 uses the schedule code as the channel code, other tabs the channel id, matching
        // the keys the observers pass to getPosition.
        val channelCode = if (tabPosition == 0) {
            onAirAdapter.getItem(position).scheduleCode
        } else {
            channelAdapter.getItem(position).channelId
        }

        AppLogger.print(onAirViewModel.javaClass.simpleName, "onItemClick onAirViewModel.apply ")

        onAirViewModel.setCurrentChannelCode(channelCode)

        // Both lists reload whichever tab was tapped, so each tab's observers refresh.
        onAirViewModel.loadChannelList("APP",true)
        onAirViewModel.loadMbicList(true)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // tabPosition stays 0 when there are no arguments or the key is absent.
        arguments?.let {
            if (it.containsKey(TAB_POSITION))
                tabPosition = it.getInt(TAB_POSITION)
        }

        // The activity scope shares one OnAirViewModel across fragments. Its factory gets the
        // activity-scoped TalkViewModel. The casts require an OnAirActivity host and an
        // Application app context.
        onAirViewModel = ViewModelProvider((context as OnAirActivity), OnAirViewModelFactory(requireContext().applicationContext as Application, OnAirRepository(), ViewModelProvider(requireActivity(), TalkViewModelFactory(requireContext().applicationContext as Application)).get(TalkViewModel::class.java))).get(OnAirViewModel::class.java)
        binding.viewmodel = onAirViewModel

        binding.recyclerViewChannelList.apply {
            // Disables item animations on this list.
            itemAnimator = null
            when (tabPosition) {
                0 -> adapter = onAirAdapter
                1 -> adapter = channelAdapter
            }

            // Taps are caught by a touch listener and passed back to onItemClick with the
            // position.
            addOnItemTouchListener(RecyclerViewOnItemClickListener(context, this@ChannelListFragment))
        }

        if (tabPosition == 0) {
            observeOnAirData()
        } else {
            observeMbicData()
        }
    }
}
