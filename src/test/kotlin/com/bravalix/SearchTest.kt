/*
 * Opens SearchActivity from the home screen's search button. It checks the two result lists in the
 * screen's pager and the stored search history. The history outlives the activity and its
 * presenter, so a second open, or a new SearchPresenter, reads what earlier searches wrote.
 */
package com.bravalix

import android.os.Looper
import android.support.v4.view.ViewPager
import android.widget.EditText
import com.bravalix.business.home.bean.Book
import com.bravalix.business.home.bean.Gushiwen
import com.bravalix.business.home.view.ClassicsListFragment
import com.bravalix.business.home.view.RecommendListFragment
import com.bravalix.business.search.presenter.SearchPresenter
import com.bravalix.business.search.view.SearchActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Search from the home screen's button, and its history. */
@RunWith(RobolectricTestRunner::class)
class SearchTest {
    init {
        TestHost.server
    }

    private fun open(): SearchActivity {
        val main = TestHost.main()
        main.findViewById<android.view.View>(R.id.home_search_ib).performClick()
        return TestHost.follow(main, SearchActivity::class.java)
    }

    @Test
    fun keywordFillsBothListsAndTheHistory() {
        val search = open()
        search.findViewById<EditText>(R.id.search_et).setText("水")
        search.findViewById<android.view.View>(R.id.search_btn).performClick()
        // Results live in the search screen's own fragments. A list is found once exactly one
        // fragment of its type exists and has a view.
        val poems = TestHost.await { search.supportFragmentManager.fragments.filterIsInstance<RecommendListFragment>().singleOrNull()?.view }
        val poemList = TestHost.refreshList(poems)
        assertEquals(listOf(7, 9, 10, 11, 13), TestHost.rows(poemList, 5).map { (it as Gushiwen).id })
        // pulling a search list refreshes its results and brings no daily poem above them
        assertTrue(poemList.autoRefresh())
        val calls = com.lzy.okgo.OkGo.getInstance().okHttpClient.dispatcher()
        // All three conditions must hold before headers are counted: the refresh has ended, no
        // OkHttp call is still running, and the main looper has no work left. Only then can a late
        // answer no longer add a header.
        TestHost.await { true.takeIf { !poemList.isRefreshing && calls.runningCallsCount() == 0 && shadowOf(Looper.getMainLooper()).isIdle } }
        assertEquals(0, TestHost.adapter(poemList).headerLayoutCount)
        // The second page of the search pager holds the book results.
        search.findViewById<ViewPager>(R.id.search_vp).currentItem = 1
        val books = TestHost.await { search.supportFragmentManager.fragments.filterIsInstance<ClassicsListFragment>().singleOrNull()?.view }
        val hit = TestHost.rows(TestHost.refreshList(books), 1)[0] as Book
        assertEquals("道德经" to "第八章", hit.bookName to hit.nameStr)
        assertEquals(listOf("水"), search.presenter.getSearchHistory())
    }

    @Test
    fun historyIsNewestFirstWithoutRepeatsReusableAndClearable() {
        val search = open()
        // Trace: 明月 gives [明月], 水 gives [水, 明月], and 明月 again moves to the front, giving [明月, 水].
        listOf("明月", "水", "明月").forEach { search.search(it) }
        assertEquals(listOf("明月", "水"), search.presenter.getSearchHistory())
        // the history survives the screen and an entry searches again
        val again = open()
        // The search box is an EditText, which is a TextView. Clearing it makes sure tapText finds
        // the history entry 水 and not the box.
        again.findViewById<EditText>(R.id.search_et).setText("")
        TestHost.tapText(again.window.decorView, "水")
        // Searching from an entry moves that entry to the front and puts its text in the box.
        assertEquals(listOf("水", "明月"), again.presenter.getSearchHistory())
        assertEquals("水", again.findViewById<EditText>(R.id.search_et).text.toString())
        again.findViewById<android.view.View>(R.id.search_clear_btn).performClick()
        assertTrue(again.presenter.getSearchHistory().isEmpty())
    }

    @Test
    fun emptyKeywordSearchesNothing() {
        val search = open()
        search.search("  ")
        // A new presenter reads the stored history, so an empty list shows that nothing was saved
        // for a blank keyword.
        assertTrue(SearchPresenter().getSearchHistory().isEmpty())
        assertEquals(android.view.View.GONE, search.findViewById<android.view.View>(R.id.search_result_ll).visibility)
    }
}
