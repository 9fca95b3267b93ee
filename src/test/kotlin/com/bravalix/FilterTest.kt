/*
 * Checks that choices made on ShaiXuanActivity reload the home list already on screen, and that
 * the filter adapter keeps one selected item per group.
 */
package com.bravalix

import com.bravalix.business.details.bean.ShaiXuanBean
import com.bravalix.business.home.bean.Book
import com.bravalix.business.home.bean.Gushiwen
import com.bravalix.business.home.view.ClassicsListFragment
import com.bravalix.business.home.view.RecommendListFragment
import com.bravalix.business.home.view.ShaiXuanActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The home screen's filter button, the filter screen and the reloaded lists. */
@RunWith(RobolectricTestRunner::class)
class FilterTest {
    init {
        // Reading the server here starts it, if this run has not started it yet, before any test
        // sends a request.
        TestHost.server
    }

    @Test
    fun poemFilterReloadsTheListWithDynastyAndNoTheme() {
        val main = TestHost.main()
        val list = TestHost.homeList<RecommendListFragment>(main)
        TestHost.rows(list, 8)
        main.findViewById<android.view.View>(R.id.home_post_iv).performClick()
        val filter = TestHost.follow(main, ShaiXuanActivity::class.java)
        TestHost.tapText(filter.window.decorView, "唐代")
        // tapText counts matches depth first, so index 2 is the third visible 不限 on the screen.
        TestHost.tapText(filter.window.decorView, "不限", 2) // 主题: 不限 is sent as an empty value
        TestHost.tapText(filter.window.decorView, "确定")
        // The list read before filtering is read again. The filter must therefore reload that same
        // list, which must end with exactly six rows.
        assertEquals(listOf(1, 2, 3, 4, 5, 6), TestHost.rows(list, 6).map { (it as Gushiwen).id })
    }

    @Test
    fun classicsFilterSendsTheCategoryOfTheChosenBranch() {
        val main = TestHost.main()
        val list = TestHost.homeList<ClassicsListFragment>(main, 1)
        TestHost.rows(list, 4)
        main.findViewById<android.view.View>(R.id.home_post_iv).performClick()
        val filter = TestHost.follow(main, ShaiXuanActivity::class.java)
        TestHost.tapText(filter.window.decorView, "子部")
        // 道家 is tapped after 子部, and tapText throws if it is not showing by then.
        TestHost.tapText(filter.window.decorView, "道家")
        TestHost.tapText(filter.window.decorView, "确定")
        assertEquals("道德经", (TestHost.rows(list, 1)[0] as Book).nameStr)
    }

    @Test
    fun oneChoicePerGroupIsSelected() {
        val items = ShaiXuanBean.getShaiXuanBean("唐代", ShaiXuanBean.chaodaiList)
        assertEquals(listOf("唐代"), items.filter { it.isSelected }.map { it.name })
        val adapter = ShaiXuanActivity.ShaiXuanAdapter(items)
        assertEquals("不限", adapter.select(0))
        // select(0) returns the chosen name and clears the earlier choice, so exactly one item
        // stays selected.
        assertEquals(listOf("不限"), adapter.data.filter { it.isSelected }.map { it.name })
    }
}
