/*
 * Shows clips in a RecyclerView with a go-to-top button and an empty-state text. _binding is
 * created in onCreateView, so binding, dataRecyclerView and the setter methods need that to have
 * run first. onViewCreated wires the button click and a scroll listener. currentScrollPosition
 * adds up the vertical scroll deltas, and its value decides whether the button shows. A go-top
 * click scrolls to the first item, notifies onGoTopClickListener and zeroes the offset.
 * showEmptyText hides the list and shows emptyInfoText, which should be set before the call.
 */
package com.zalraren.downloadapp.kots.view.clip

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.databinding.ClipListFragmentBinding
import app.resources.LayoutIds
import app.resources.ViewIds
import com.zalraren.downloadapp.kots.view.common.BaseFragment

class ClipListFragment : BaseFragment(), View.OnClickListener{
    interface OnGoTopClickListener {
        fun onGoTop()
    }

    private var _binding: ClipListFragmentBinding? = null
    /**
     * requireNotNull throws IllegalArgumentException while _binding is null, that is, before
     * onCreateView has run.
     */
    val binding: ClipListFragmentBinding get() = requireNotNull(_binding)



    var fragmentMode: Int = -1
    /**
     * This is a pixel offset summed from dy values, not an item index. For example, scrolling down
     * 300 and then up 100 leaves 200.
     */
    var currentScrollPosition: Int = 0
    var onGoTopClickListener: OnGoTopClickListener? = null
    var emptyInfoText: String? = null
    val dataRecyclerView:RecyclerView get() = binding.clipRecyclerView

    override fun onClick(v: View) {
        when(v.id){
            ViewIds.vod_go_to_top_button -> {
                binding.clipRecyclerView.scrollToPosition(0)

                if(onGoTopClickListener != null){
                    onGoTopClickListener!!.onGoTop()
                }

                // Zeroing the offset lets later scroll deltas count from the top again. Without
                // it, the next scroll would be measured against the old offset.
                currentScrollPosition = 0
            }
        }
    }



    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = DataBindingUtil.inflate(inflater, LayoutIds.fragment_clip_list,container,false)
        binding.setBinding(this)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.run {
            vodGoToTopButton.setOnClickListener(this@ClipListFragment)

            clipRecyclerView.run {
                layoutManager = LinearLayoutManager(context)

                itemAnimator = null

                addOnScrollListener(object : RecyclerView.OnScrollListener() {
                    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                        // dy is positive when scrolling down. The button hides only when the sum
                        // is exactly 0 or the adapter holds a single item.
                        currentScrollPosition += dy

                        // 맨 위이거나 항목이 하나뿐이면 버튼을 숨긴다
                        if(currentScrollPosition == 0 || adapter?.itemCount == 1) {
                            vodGoToTopButton.visibility = View.GONE
                        }else{
                            vodGoToTopButton.visibility = View.VISIBLE
                        }
                    }
                })
            }
        }

    }

    fun setGoToTopBtnVisibility(visibility: Int) {
        binding.vodGoToTopButton.visibility = visibility

        // Showing the button zeroes the offset. An upward scroll of 50 after that gives -50, not
        // 0, so the button stays visible.
        if(binding.vodGoToTopButton.visibility == View.VISIBLE){
            currentScrollPosition = 0
        }
    }

    /**
     * This replaces the LinearLayoutManager set in onViewCreated. setHasFixedSize tells
     * RecyclerView that changes to the adapter's content do not change its size.
     */
    fun setLinearLayoutManager(linearLayoutManager: LinearLayoutManager) {
        binding.clipRecyclerView.setLayoutManager(linearLayoutManager)
        binding.clipRecyclerView.setHasFixedSize(true)
    }

    fun showEmptyText(){
        binding.run {
            clipRecyclerView.visibility = View.GONE
            vodGoToTopButton.visibility = View.GONE
            // The parent gets FrameLayout.LayoutParams with match_parent width and height, so the
            // empty text area fills the available space.
            clipFragmentParent.layoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            clipEmptyTextview.text = emptyInfoText
            clipEmptyTextview.visibility = View.VISIBLE
        }
    }
}
