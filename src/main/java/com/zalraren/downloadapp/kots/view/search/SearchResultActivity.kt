/*
 * Shows search results: a text field and a voice button feed queries into a SearchViewModel, and a
 * ViewPager2 holds one SearchResultFragment per SearchResultType entry, each told its index
 * through arguments. onCreate must inflate the binding, then set up the view model, then the
 * views, because setupViews reads the view model's query. The intent's query is applied only when
 * the retained view model has none, so recreation keeps the latest search. Tab titles come from
 * observed result counts, indexed like pager positions. Voice search first asks for microphone
 * permission; the result starts recognition or shows a dialog.
 */
package com.zalraren.downloadapp.kots.view.search

import android.Manifest
import android.app.AlertDialog
import android.content.Context
import android.os.Bundle
import android.view.inputmethod.InputMethodManager
import androidx.activity.result.contract.ActivityResultContracts
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager2.adapter.FragmentStateAdapter
import app.databinding.SearchResultActivityBinding
import app.resources.LayoutIds
import app.resources.StringResIds
import com.google.android.material.tabs.TabLayoutMediator
import com.google.firebase.analytics.FirebaseAnalytics
import com.zalraren.downloadapp.kots.view.common.BaseActivity
import com.zalraren.downloadapp.kots.view.search.enums.SearchResultType

class SearchResultActivity : BaseActivity(), SearchClickListener {

    /**
     * Registered as a field initializer because result launchers must be registered before the
     * activity reaches the started state.
     */
    private val permissionLauncher = registerForActivityResult(
        ActivityResultContracts.RequestPermission()
    ) { isGranted ->
        when {
            isGranted -> binding.speechRecogBtn.startVoiceRecognition()
            // True after an earlier denial that was not permanent, so the voice-specific
            // explanation shows; otherwise the generic request message appears.
            shouldShowRequestPermissionRationale(Manifest.permission.RECORD_AUDIO) ->
                showMessageDialog(StringResIds.text_permission_voice)
            else ->
                showMessageDialog(StringResIds.text_permission_request)
        }
    }

    private lateinit var binding: SearchResultActivityBinding
    private lateinit var searchViewModel: SearchViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(
            this,
            LayoutIds.activity_search_result
        )
        setupViewModel()
        setupViews()
        // Logged on every onCreate, so a recreated activity logs the event again.
        FirebaseAnalytics.getInstance(this).logEvent("검색결과", null)
    }

    override fun onBackPressed() {
        super.onBackPressed()
        // Zero animation resources suppress the exit transition, matching the back button handler
        // in setupViews.
        overridePendingTransition(0, 0)
    }

    ///////////////////////////////////////////////////////////////////////////
    // init views
    ///////////////////////////////////////////////////////////////////////////

    inner class SearchResultPagerAdapter(fragmentActivity: FragmentActivity) :
        FragmentStateAdapter(fragmentActivity) {

        /**
         * One page per SearchResultType; the same position indexes the tab titles in the count
         * observer.
         */
        override fun getItemCount(): Int = SearchResultType.entries.size

        override fun createFragment(position: Int): Fragment {
            val fragment = SearchResultFragment()
            val bundle = Bundle()
            // Arguments survive fragment recreation, unlike constructor parameters, so the tab
            // index is kept after a configuration change.
            bundle.putInt("EXTRA_TAB_POSITION", position)
            fragment.arguments = bundle
            return fragment
        }

    }

    private fun setupViews() {
        binding.commonBackBtn.setOnClickListener {
            finish()
            overridePendingTransition(0, 0)
        }

        binding.speechRecogBtn.sRA = this
        binding.speechRecogBtn.listener = this
        binding.speechRecogBtn.resultSearchEditText = binding.searchByTextEt

        binding.searchByTextEt.setSearchString(searchViewModel.searchQuery.value.toString())
        binding.searchByTextEt.setClickListener(this, true)

        binding.clContainer.setOnClickListener {
            val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            // Tapping the background closes the soft keyboard attached to the search field; flag 0
            // adds no extra hide conditions.
            imm.hideSoftInputFromWindow(binding.searchByTextEt.windowToken, 0)
        }

        binding.vpSearchResult.apply {
            adapter = SearchResultPagerAdapter(context as FragmentActivity)
            // A limit equal to the page count keeps every result page created and retained even
            // when it is not visible.
            offscreenPageLimit = SearchResultType.entries.size
        }

        // The empty configure callback leaves tabs untitled when they are created; the
        // result-count observer writes the titles later.
        TabLayoutMediator(binding.tlSearchResult, binding.vpSearchResult) { _, _ ->
        }.attach()
    }

    companion object {
        const val EXTRA_SEARCH_QUERY = "EXTRA_SEARCH_QUERY"
    }

    ///////////////////////////////////////////////////////////////////////////
    // init viewmodel
    ///////////////////////////////////////////////////////////////////////////

    private fun setupViewModel() {
        val factory = SearchViewModelFactory(SearchRepository())
        // After a configuration change this returns the retained instance, so the factory and its
        // new repository are used only on first creation.
        searchViewModel = ViewModelProvider(this, factory)[SearchViewModel::class.java]

        // Extract search query from intent unless the retained view model already holds one
        intent.getStringExtra(EXTRA_SEARCH_QUERY)?.takeIf {
            // An empty string also counts as having no query, so an empty retained query is
            // replaced by the intent's value.
            searchViewModel.searchQuery.value.isNullOrEmpty()
        }?.let { initialQuery ->
            searchViewModel.setSearchQuery(initialQuery)
        }

        // Observe search result counts to update tab titles
        searchViewModel.getSearchResultCount().observe(this) { counts ->
            counts.forEachIndexed { index, count ->
                val title = SearchResultType.fromPosition(index).toTabTitle(this, count)
                // getTabAt gives null when the index has no tab, and the ?. skips it. For example,
                // counts [3, 0, 5] title tabs 0, 1 and 2.
                binding.tlSearchResult.getTabAt(index)?.text = title
            }
        }
    }


    ///////////////////////////////////////////////////////////////////////////
    // searching handler
    ///////////////////////////////////////////////////////////////////////////

    override fun onSearch(id: Int, search: String?) {
        // A null search is ignored and the id is unused; any non-null text, even empty, replaces
        // the view model's query.
        search?.let { searchViewModel.setSearchQuery(it) }
    }


    ///////////////////////////////////////////////////////////////////////////
    // permission - for speech recognition
    ///////////////////////////////////////////////////////////////////////////

    fun requestAudioPermission() {
        // The outcome arrives later in permissionLauncher's callback, not as a return value here.
        permissionLauncher.launch(Manifest.permission.RECORD_AUDIO)
    }

    private fun showMessageDialog(stringID: Int) {
        // The app's icon and label head the dialog, and the OK button only dismisses it.
        AlertDialog.Builder(this)
            .setIcon(applicationInfo.icon)
            .setTitle(applicationInfo.labelRes)
            .setMessage(stringID)
            .setPositiveButton(StringResIds.text_ok) { di, _ -> di.dismiss() }
            .show()
    }
}
