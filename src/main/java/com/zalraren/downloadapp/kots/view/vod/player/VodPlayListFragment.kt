/*
 * Shows a side panel listing VOD items, backed by the player view model that this fragment shares
 * with its host activity. The view model pushes list pages, the loading flag and the current
 * content id into the adapter. Scrolling near the end requests the next page. Tapping an item
 * writes its id back to the view model and requests that item's info. Setup must create the
 * adapter before the observers are registered, because those observers call it.
 */
package com.zalraren.downloadapp.kots.view.vod.player

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.databinding.FragmentPlayerContentListBinding
import app.playercontent.PlayerContentAdapter
import app.playercontent.PlayerContentItem
import app.playercontent.SpaceItemDecoration
import app.resources.DimenResources
import com.zalraren.downloadapp.kots.view.clip.ClipDetailVo

class VodPlayListFragment : Fragment() {

    private var binding: FragmentPlayerContentListBinding? = null
    /**
     * Throws if used before onCreateView or after onDestroyView, because binding is only non-null
     * between them.
     */
    private val getBinding get() = binding!!

    /**
     * Scoped to the activity, so contentId, the loading flag and the paging state are the same
     * instance the player screen uses.
     */
    private val viewModel: VodPlayerViewModel by activityViewModels()

    private lateinit var contentListAdapter: PlayerContentAdapter

    private fun observeViewModel() {
        // Observers are bound to the view lifecycle, so they stop at onDestroyView before binding
        // is cleared.
        viewModel.fetchVodListData.observe(viewLifecycleOwner, this::updateVodList)
        viewModel.isVisibleSidebarLoading.observe(viewLifecycleOwner, this::updateSidebarLoading)
        viewModel.contentId.observe(viewLifecycleOwner, this::updatePlayingId)
    }

    private fun updateVodList(list: List<VodBaseListItem>?) {
        // A null emission becomes an empty list, so addItems is still called with nothing to add.
        val items = list?.map { PlayerContentItem.from(it) }.orEmpty()
        contentListAdapter.addItems(items)
    }

    private fun updateSidebarLoading(loading: Boolean) { getBinding.loading.isVisible = loading }

    private fun updatePlayingId(id: String?) { contentListAdapter.setPlayingId(id) }

    private fun setupCloseButton() {
        getBinding.closeButton.setOnClickListener(this::onCloseButtonClicked)
    }

    private fun onCloseButtonClicked(view: View) { viewModel.closeSidebar() }

    private fun setupScrollListener() {
        val listener = object : RecyclerView.OnScrollListener() {

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // onScrolled fires many times per gesture, so canLoadNextPage's loading check is
                // what keeps one page from being requested repeatedly.
                if (canLoadNextPage()) viewModel.fetchVodList()
            }
        }
        getBinding.recyclerView.addOnScrollListener(listener)
    }

    private fun setupRecyclerView() {
        // Seeds the highlight from the current contentId value so the playing item is marked
        // before the observer first delivers.
        contentListAdapter = PlayerContentAdapter(this::onContentItemClicked, viewModel.contentId.value)
        getBinding.recyclerView.apply {
            layoutManager = LinearLayoutManager(requireContext())
            adapter = contentListAdapter
            val decoration = SpaceItemDecoration(resources.getDimensionPixelSize(DimenResources.space_11dp))
            addItemDecoration(decoration)
        }
        setupScrollListener()
    }

    /**
     * The new id goes through setContentId, and the contentId observer then updates the adapter's
     * playing highlight.
     */
    private fun onContentItemClicked(item: PlayerContentItem) {
        resetInitialPlayedFlag()

        viewModel.setContentId(item.id)
        viewModel.fetchVodInfo(item.id)
    }

    private fun updateTitle() {
        // Computed once when the view is created and not observed, so a vodInfo that arrives later
        // does not change it. For example, a CLIP with contentNum "12" shows "핫클립 12회", and a null
        // vodInfo shows just "핫클립".
        getBinding.title.text = when (viewModel.vodPlayerType) {
            VodPlayerType.CLIP -> {
                val info = viewModel.vodInfo.value as? ClipDetailVo
                if (info != null) "$CLIP ${formatContentNumber(info.contentNum)}" else CLIP
            }
            VodPlayerType.FREE -> FREE
            VodPlayerType.SKETCH -> SKETCH
            VodPlayerType.PREVIEW -> PREVIEW
            else -> "회차"
        }

    }

    private fun formatContentNumber(number: String?): String {
        return if (number.isNullOrBlank()) "" else "${number}회"
    }

    private fun canLoadNextPage(): Boolean {
        val layoutManager = getBinding.recyclerView.layoutManager as? LinearLayoutManager
            ?: return false

        val lastVisibleItem = layoutManager.findLastVisibleItemPosition()
        // Triggers within five items of the end. For example, with itemCount 20, a last visible
        // position of 15 passes because 15 >= 15.
        val isVisibleLastItem = lastVisibleItem >= (layoutManager.itemCount - 5)
        // Comparing to false makes a null value, meaning no loading state yet, block paging.
        val isNotLoading = viewModel.isVisibleSidebarLoading.value == false
        val hasNextPage = viewModel.hasNextPageFlag

        // CLIP lists never request further pages from this scroll path.
        return isVisibleLastItem && isNotLoading && hasNextPage
                && viewModel.vodPlayerType != VodPlayerType.CLIP
    }

    private fun resetInitialPlayedFlag() {
        viewModel.isInitialPlayedFlag = false
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentPlayerContentListBinding.inflate(inflater, container, false)
        return getBinding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the view references while the fragment instance may outlive its view.
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Must run before observeViewModel because the observers use the lateinit
        // contentListAdapter.
        setupRecyclerView()
        observeViewModel()
        setupCloseButton()
        updateTitle()
    }

    companion object {
        private const val SKETCH = "현장스케치"
        private const val CLIP = "핫클립"
        private const val FREE = "지금무료"
        private const val PREVIEW = "예고"
    }
}
