/*
 * Shows one tab of search results as a paged list. When the view is created, the tab position from
 * the arguments picks a result type. The adapter and list are built first, and only then is the
 * shared search query observed, because each query change submits paging data to that adapter. The
 * adapter's refresh load state drives both the loading overlay and the switch between the list and
 * the empty text.
 */
package com.zalraren.downloadapp.kots.view.search

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.paging.LoadState
import androidx.paging.cachedIn
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.databinding.SearchResultFragmentBinding
import app.loading.LoadingOverlay
import app.resources.DimenResources
import com.zalraren.downloadapp.kots.view.search.enums.SearchResultType
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class SearchResultFragment : Fragment() {
    companion object {
        const val EXTRA_TAB_POSITION = "EXTRA_TAB_POSITION"
    }

    private lateinit var binding: SearchResultFragmentBinding
    /**
     * Created on first use, so requireContext() is called only once the fragment is attached.
     */
    private val loadingDialog by lazy { LoadingOverlay(this.requireContext()) }

    lateinit var searchViewModel: SearchViewModel
    lateinit var searchResultPagingAdapter: SearchResultAdapter

    lateinit var searchResultType: SearchResultType

    private var searchResultJob: Job? = null

    private fun initViewModel() {
        val repository = SearchRepository()
        val factory = SearchViewModelFactory(repository)
        // Scoped to the activity, so every tab fragment in that activity gets the same view model
        // and the same query.
        searchViewModel = ViewModelProvider(requireActivity(), factory).get(SearchViewModel::class.java)
    }

    private fun requestSearchResult() {
        // Reload the result list for this tab whenever the search query changes
        searchViewModel.searchQuery.observe(viewLifecycleOwner) {
            // Each query change cancels the previous fetch and starts a new one for this tab's
            // result type, cached in the fetch's own coroutine.
            searchResultJob?.cancel()
            searchResultJob = lifecycleScope.launch {
                searchViewModel.fetchSearchResult(searchResultType).cachedIn(this).collect {
                    searchResultPagingAdapter.submitData(it)
                }
            }
        }
    }

    /**
     * Shows exactly one of the empty text and the list.
     */
    fun updateEmptyState(isEmpty: Boolean) {
        if (isEmpty) {
            binding.emptyTextView.visibility = View.VISIBLE
            binding.fragmentRecycler.visibility = View.GONE
        } else {
            binding.emptyTextView.visibility = View.GONE
            binding.fragmentRecycler.visibility = View.VISIBLE
        }
    }


    private fun initializeView() {
        searchResultPagingAdapter = SearchResultAdapter(requireContext(), searchResultType)
        lifecycleScope.launch {
            // collectLatest drops unfinished handling of an older load state when a newer one
            // arrives.
            searchResultPagingAdapter.loadStateFlow.collectLatest { loadState ->
                when (loadState.refresh) {
                    is LoadState.Loading -> {
                        loadingDialog.show()
                    }
                    is LoadState.NotLoading -> {
                        loadingDialog.hide()
                    }
                    is LoadState.Error -> {
                        loadingDialog.hide()
                    }
                }

                // Only a finished refresh with no items counts as empty. For example, Loading with
                // 0 items keeps the list visible, and NotLoading with 0 items shows the empty
                // text.
                val isListEmpty = loadState.refresh is LoadState.NotLoading &&
                        searchResultPagingAdapter.itemCount == 0
                updateEmptyState(isListEmpty)
            }
        }

        binding.fragmentRecycler.run {
            setHasFixedSize(true)
            adapter?.setHasStableIds(true)
            adapter = searchResultPagingAdapter
            layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
            setPadding(0, resources.getDimension(DimenResources.search_result_list_padding_top).toInt(), 0, 0)
        }
    }

    /**
     * The view model is set here, before any view exists, because requestSearchResult reads it
     * from onViewCreated.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initViewModel()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = SearchResultFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Without a tab position, searchResultType stays uninitialised and neither the list nor
        // the query observer is set up.
        arguments?.let {
            if(it.containsKey(EXTRA_TAB_POSITION)) {
                searchResultType = SearchResultType.fromPosition(it.getInt(EXTRA_TAB_POSITION))
                initializeView()
                requestSearchResult()
            }
        }
    }
}
