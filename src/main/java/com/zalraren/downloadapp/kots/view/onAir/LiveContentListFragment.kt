/*
 * Shows the live channels in a list, using an OnAirViewModel shared with the host activity. Once
 * the view exists, the adapter is built, the observers start and the close button is wired, in
 * that order. Changes to isOnAir choose which channel list fills the adapter, and on-air info or
 * Mbic data updates mark the playing entry. Tapping an item asks the view model to switch channel.
 */
package com.zalraren.downloadapp.kots.view.onAir

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.internal.StabilityInferred
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import app.databinding.FragmentPlayerContentListBinding
import app.playercontent.PlayerContentAdapter
import app.playercontent.PlayerContentItem
import app.playercontent.SpaceItemDecoration
import app.resources.DimenResources
import com.zalraren.downloadapp.kots.widget.onAirView.MbicVo
import com.zalraren.downloadapp.kots.widget.onAirView.OnAirVo

@StabilityInferred(parameters = 0)
class LiveContentListFragment : Fragment() {

    private var _binding: FragmentPlayerContentListBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; reading it outside that window throws a
     * NullPointerException.
     */
    private val binding get() = _binding!!

    /**
     * Scoped to the activity, so fragments of the same activity share one instance.
     */
    private val viewModel: OnAirViewModel by activityViewModels()

    private lateinit var playerContentListAdapter: PlayerContentAdapter

    /**
     * Set by the host; while null, the close tap does nothing.
     */
    var onCloseButtonClick: (() -> Unit)? = null

    private fun setupRecyclerView() {
        // The current channel code is read once here; later changes reach the adapter only through
        // setPlayingId.
        playerContentListAdapter = PlayerContentAdapter(
            { item: PlayerContentItem -> viewModel.changeCurrentPlayerChannel(item.id) },
            viewModel.currentChannelCode.value as String?
        )

        binding.recyclerView.layoutManager = LinearLayoutManager(requireContext())
        binding.recyclerView.adapter = playerContentListAdapter

        binding.recyclerView.addItemDecoration(
            SpaceItemDecoration(
                binding.recyclerView.resources.getDimensionPixelSize(
                    DimenResources.space_11dp
                )
            )
        )
    }

    private fun observeViewModel() {
        // Bound to viewLifecycleOwner so callbacks stop once the view, and with it the binding, is
        // gone.
        viewModel.isOnAir.observe(viewLifecycleOwner) { isOnAir: Boolean ->
            updateContent(isOnAir)
        }

        viewModel.currentOnAirInfo.observe(viewLifecycleOwner) { info: OnAirVo.OnAirInfo ->
            playerContentListAdapter.setPlayingId(info.scheduleCode)
        }

        viewModel.currentMbicData.observe(viewLifecycleOwner) { data: MbicVo.MbicData ->
            playerContentListAdapter.setPlayingId(data.channelId)
        }
    }

    private fun updateMbicChannelList() {
        // The list is read only when isOnAir changes; if it is null, the adapter keeps its
        // previous items.
        viewModel.mBicChannelList.value?.map {
            PlayerContentItem.from(it)
        }?.let {
            playerContentListAdapter.setItemList(it)
        }
    }

    private fun updateOnAirChannelList() {
        viewModel.onAirChannelList.value?.map {
            PlayerContentItem.from(it)
        }?.let {
            playerContentListAdapter.setItemList(it)
        }
    }

    private fun setupCloseButton() {
        binding.closeButton.setOnClickListener {
            onCloseButtonClick?.invoke()
        }
    }

    // Switches the title and the list between the on-air and the Mbic live channels
    private fun updateContent(isOnAir: Boolean) {
        binding.title.text = if (isOnAir) "온에어" else "엠빅라이브"

        if (isOnAir) updateOnAirChannelList() else updateMbicChannelList()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {

        _binding = FragmentPlayerContentListBinding.inflate(inflater, container, false)

        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the reference lets the view be collected while the fragment instance lives on.
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Must run before observeViewModel, because observers can fire at once and need the
        // lateinit adapter.
        setupRecyclerView()
        observeViewModel()
        setupCloseButton()
    }

    companion object
}
