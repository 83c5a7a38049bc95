/*
 * Shows a titled vertical list of popular search hits fetched from a web service, and opens the
 * search results screen for a tapped entry. The layout attributes decide what is shown: a required
 * string gives the title, and a boolean flag fetches keyword hits instead of the default star
 * hits. setupRecyclerView must run before applyAttributes, because the attribute pass starts the
 * request whose response fills hitAdapter. All instances share one Retrofit service held in the
 * companion object.
 */
package com.zalraren.downloadapp.kots.widget.search

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.res.TypedArray
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.base.BaseAdapter
import app.base.BaseViewHolder
import com.zalraren.downloadapp.kots.utils.adapter.IRecyclerView
import com.zalraren.downloadapp.kots.utils.recycler.RecyclerViewOnItemClickListener
import com.zalraren.downloadapp.kots.view.search.SearchResultActivity
import app.databinding.WidgetSearchHitListBinding
import network.RetrofitProvider
import app.resources.LayoutIds
import app.resources.StyleableResIds
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import retrofit2.http.GET
import app.search.SearchHitViewHolder

class SearchHitListView(
    context: Context,
    attrs: AttributeSet?
) : ConstraintLayout(context, attrs), RecyclerViewOnItemClickListener.OnItemClickListener {

    private val binding: WidgetSearchHitListBinding = DataBindingUtil.inflate(
        LayoutInflater.from(context),
        LayoutIds.widget_search_hit_list,
        this, true
    )
    /**
     * Created in setupRecyclerView; as a lateinit it must exist before any response or click
     * arrives.
     */
    private lateinit var hitAdapter: BaseAdapter

    init {
        setupRecyclerView()
        applyAttributes(attrs)
    }

    private fun applyAttributes(attrs: AttributeSet?) {
        // A view built without an attribute set never gets a title and never loads a list.
        if (attrs != null) {
            val typeArray = getContext().obtainStyledAttributes(attrs, StyleableResIds.SearchHitListTemplate)
            setTypeArray(typeArray)
            typeArray.recycle()
        }
    }

    private fun setupRecyclerView() {
        binding.rvHitList.apply {
            // OnItemClickListener 장착
            this.addOnItemTouchListener(RecyclerViewOnItemClickListener(this.context, this@SearchHitListView))
            // layoutManager 장착
            this.layoutManager = LinearLayoutManager(this.context, RecyclerView.VERTICAL, false)

            // itemViewLayoutResId
            val viewResourceId = LayoutIds.holder_search_hit

            // iRecyclerView
            val viewFactory = SearchHitViewFactory()

            // BaseAdapter pairs the row layout with the factory that creates a SearchHitViewHolder
            // for each row.
            this@SearchHitListView.hitAdapter = BaseAdapter(viewResourceId, viewFactory)
            binding.rvHitList.adapter = hitAdapter
        }
    }

    private fun loadKeywordHits() {
        // The request is asynchronous; a failure is ignored and the list stays empty.
        hitService.requestHitKeyword().enqueue(object : Callback<List<SearchHitVo>> {
            override fun onFailure(call: Call<List<SearchHitVo>>, t: Throwable) {}
            override fun onResponse(
                call: Call<List<SearchHitVo>>,
                response: Response<List<SearchHitVo>>
            ) {
                // A null body leaves the list untouched; a non-null body is cast to ArrayList to
                // hand to the adapter.
                val hitKeywords : java.util.ArrayList<SearchHitVo>? = response.body() as ArrayList<SearchHitVo>?
                if (hitKeywords!=null){
                    // An empty result hides the whole widget, title included, but the adapter is
                    // still given the empty list.
                    if (hitKeywords.size == 0) { visibility = View.GONE }
                    hitAdapter.initializeItems(hitKeywords)
                }
            }
        })
    }

    private fun loadStarHits() {
        // Handled the same way as loadKeywordHits, but for the star list.
        hitService.requestHitStar().enqueue(object : Callback<List<SearchHitVo>> {
            override fun onFailure(call: Call<List<SearchHitVo>>, t: Throwable) {}
            override fun onResponse(
                call: Call<List<SearchHitVo>>,
                response: Response<List<SearchHitVo>>
            ) {
                val hitStars : java.util.ArrayList<SearchHitVo>? = response.body() as ArrayList<SearchHitVo>?
                if (hitStars!=null){
                    if (hitStars.size == 0) { visibility = View.GONE }
                    hitAdapter.initializeItems(hitStars)
                }
            }
        })
    }

    private fun setTypeArray(typeArray : TypedArray){
        // The title attribute is required; a missing value throws here during construction.
        val title = typeArray.getString(StyleableResIds.SearchHitListTemplate_search_title_text)!!
        // Defaults to false, so without the flag the star list is loaded.
        val isKeyword = typeArray.getBoolean(StyleableResIds.SearchHitListTemplate_search_isKeyword,false)
        binding.tvHitListTitle.text = title
        if (isKeyword) loadKeywordHits() else loadStarHits()
    }

    override fun onItemClick(view: View?, position: Int) {
        try {
            val data = hitAdapter.getItem(position) as SearchHitVo
            val star = data.component2()
            val keyword = data.component3()
            // A star name takes precedence over a keyword; if both are null, the extra carries
            // null.
            val resultText:String? = star ?: keyword
            val intent = Intent(context, SearchResultActivity::class.java).apply {
                putExtra("EXTRA_SEARCH_QUERY",resultText)
            }
            // Opens the results screen with no transition animation, which requires the context to
            // be an Activity.
            this.context.startActivity(intent)
            (this.context as Activity).overridePendingTransition(0, 0)
        }catch (ex:Exception){
            // Any failure, such as an invalid position or a non-Activity context, is printed and
            // the click is dropped.
            ex.printStackTrace()
        }
    }

    /**
     * Builds every row holder as a SearchHitViewHolder, whatever the type parameter.
     */
    class SearchHitViewFactory : IRecyclerView {
        override fun <T> createHolder(view: View): BaseViewHolder {
            return SearchHitViewHolder(view)
        }
    }

    /**
     * Both endpoints resolve against the base URL given to hitService and return the same
     * SearchHitVo list shape.
     */
    interface IRequestHitList {
        @GET("WebApi/Main/FavSearhText")
        fun requestHitKeyword() :Call<List<SearchHitVo>>

        @GET("WebApi/Main/FavStarList")
        fun requestHitStar() :Call<List<SearchHitVo>>
    }

    companion object {
        /**
         * Built once for the class and shared by every SearchHitListView.
         */
        private val hitService =
            RetrofitProvider.buildRetrofit("https://control.example/").create(IRequestHitList::class.java)
    }

}
