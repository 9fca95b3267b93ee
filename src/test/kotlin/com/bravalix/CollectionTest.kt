/*
 * Runs the collect flow end to end. It collects the first poem from the home list, then collects
 * and uncollects the second. It checks that the collection tab shows only the first poem, opens
 * that poem, and uncollects it from the poem screen.
 */
package com.bravalix

import android.view.View
import android.widget.TextView
import com.bravalix.business.collection.bean.CollectionBean
import com.bravalix.business.collection.view.CollectionListFragment
import com.bravalix.business.details.view.ShiDetailsActivity
import com.bravalix.business.home.view.RecommendListFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The 收藏 tab, filled from the poem list's row button and emptied from the poem screen. */
@RunWith(RobolectricTestRunner::class)
class CollectionTest {
    @Test
    fun collectFromTheListOpenFromTheTabUncollect() {
        TestHost.server
        val main = TestHost.main()
        val poems = TestHost.homeList<RecommendListFragment>(main)
        TestHost.rows(poems, 8)
        TestHost.tapRow(poems, 0, R.id.rec_item_collection_tv)
        // a second tap on a row's button takes the poem back out
        repeat(2) { TestHost.tapRow(poems, 1, R.id.rec_item_collection_tv) }
        main.findViewById<View>(R.id.main_collection_rb).performClick()
        val tab = main.supportFragmentManager.fragments.filterIsInstance<CollectionListFragment>().single()
        // The collection tab's list has its own id, so the default list id does not apply.
        val list = TestHost.refreshList(tab.view!!, R.id.collection_rrv)
        // Waiting for exactly one row shows that the second poem's double tap left nothing behind.
        val row = TestHost.rows(list, 1)[0] as CollectionBean
        assertEquals("春晓" to "诗词", row.title to row.type)
        TestHost.tapRow(list, 0)
        val poem = TestHost.follow(main, ShiDetailsActivity::class.java)
        TestHost.await { poem.findViewById<TextView>(R.id.details_title_tv).text.takeIf { it == "春晓" } }
        poem.findViewById<View>(R.id.mToolbarMoreIv2).performClick()
        // The tab's existing view is checked without reopening it, so uncollecting on the poem
        // screen must reach the list already shown.
        assertTrue(TestHost.await { TestHost.texts(tab.view!!).takeIf { "暂无数据" in it } }.isNotEmpty())
    }
}
