package paging

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 *
 * Endless Scroll 적용을 위한 recyclerView scroll event listener
 *
 */
abstract class EndlessScrollListener(val recyclerView: RecyclerView,
                                     val layoutCode: Int): RecyclerView.OnScrollListener() {
    //The total number of items in the dataset after the last load
    private var previousTotalItemCount: Int = 0

    //True if we are still waiting for the last set of data to load.
    private var loading: Boolean = true

    // 화면에 보이는 Item의 시작 Position
    private var firstVisibleItem: Int = 0
    // 화면에 보이는 Item 개수
    private var visibleItemCount: Int = 0
    // 최대 Item 개수
    private var totalItemCount: Int = 0

    private var startingPageIndex: Int = 0
    private var currentPage: Int = 0

    /**
     * Only leftward scrolls (dx < 0) are tracked. The layout manager must be a LinearLayoutManager
     * or the cast throws.
     */
    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)

        firstVisibleItem = (recyclerView.layoutManager as LinearLayoutManager).findFirstVisibleItemPosition()

        // 변수 초기화
        val layoutManager = recyclerView.layoutManager as LinearLayoutManager
        firstVisibleItem = layoutManager.findFirstVisibleItemPosition()
        visibleItemCount = layoutManager.childCount
        totalItemCount = layoutManager.itemCount

        // 좌우 스크롤
        if (dx < 0) {
            // 데이터 초기화 된 경우
            if (totalItemCount < previousTotalItemCount) {
                // A smaller item count means the data was replaced, so paging restarts from
                // startingPageIndex.
                currentPage = startingPageIndex
                previousTotalItemCount = totalItemCount
                // With zero items, loading stays true until the first batch arrives.
                if (totalItemCount == 0) {
                    loading = true
                }
            }
            // still loading and a change in dataset has been noticed,
            // Adapter 에서 item 데이터를 추가하는 시점에 loading은 true로,
            // totalItemCount은 data가 set 되고 난 이후의 값으로 세팅 되었을 때,
            // change data set 상태로 변경되어 더이상 데이터를 찾지 않도록 한다.
            if (loading && totalItemCount > previousTotalItemCount) {
                loading = false
                previousTotalItemCount = totalItemCount
            }
            // Once loading is done, a fully visible first item advances the page and waits for the
            // next count increase.
            if (!loading && layoutManager.findFirstCompletelyVisibleItemPosition() == 0) {
                currentPage++
                onLoadMore(currentPage, totalItemCount)
                loading = true
            }
        }
    }

    abstract fun onLoadMore(page: Int, totalItemsCount: Int): Boolean
}
