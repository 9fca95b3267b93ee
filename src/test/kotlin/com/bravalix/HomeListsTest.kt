/*
 * Each test builds a fresh MainActivity, turns the home pager to one list and reads its rows
 * through TestHost. TestHost scrolls the list so that later pages load. The server's down switch
 * forces failures, and the @After hook turns it back up because the server object outlives each
 * test.
 */
package com.bravalix

import android.content.Intent
import android.support.v7.widget.Toolbar
import android.widget.TextView
import com.bravalix.business.home.bean.Gushiwen
import com.bravalix.business.home.bean.VideoData
import com.bravalix.business.home.view.ClassicsListFragment
import com.bravalix.business.home.view.RecommendListFragment
import com.bravalix.business.home.view.VideoListFragment
import com.bravalix.utils.ThemeKeys
import com.bravalix.webview.WebViewActivity
import com.tencent.mmkv.MMKV
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import android.webkit.WebView

/** The home screen's three lists and the daily poem, against the stand-in server. */
@RunWith(RobolectricTestRunner::class)
class HomeListsTest {
    private val server = TestHost.server

    @After
    fun serverUp() = server!!.setDown(false)

    @Test
    fun poemListPagesThroughTheDefaultThemeAndRefreshes() {
        val list = TestHost.homeList<RecommendListFragment>(TestHost.main())
        // the default theme 写景 gives 8 poems: page 1 and then page 2 as the last row shows
        val poems = TestHost.rows(list, 8).map { (it as Gushiwen).id }
        assertEquals(listOf(2, 3, 4, 7, 8, 10, 11, 12), poems)
        // a failed refresh is handed back to the list: it stops refreshing and keeps its rows
        server!!.setDown(true)
        // autoRefresh returns true when it starts a refresh. The await then runs until that
        // refresh ends in failure.
        assertTrue(list.autoRefresh())
        TestHost.await { if (list.isRefreshing) null else true }
        // The data is read without scrolling, so no further page is requested during the check.
        assertEquals(8, TestHost.adapter(list).data.size)
        server.setDown(false)
        assertTrue(list.autoRefresh())
        TestHost.await { if (list.isRefreshing) null else true }
        TestHost.rows(list, 8)
    }

    @Test
    fun failedFirstLoadShowsTheErrorPageWhoseTapReloads() {
        // The server is down before the activity starts, so the first load of the poem list fails.
        server!!.setDown(true)
        val fragment = TestHost.homePage<RecommendListFragment>(TestHost.main())
        val retry = TestHost.await { TestHost.texts(fragment.view!!).takeIf { "加载失败，点击重试" in it } }
        assertFalse("page hides the list", retry.contains("春晓"))
        server.setDown(false)
        val page = fragment.view!! as android.view.ViewGroup
        (0 until page.childCount).map { page.getChildAt(it) }.first { it is TextView }.performClick()
        TestHost.rows(TestHost.refreshList(fragment.view!!), 8)
        assertFalse(TestHost.texts(fragment.view!!).contains("加载失败，点击重试"))
    }

    @Test
    fun dailyPoemTokenIsKeptAndItsHeaderSharesACapture() {
        val main = TestHost.main()
        val fragment = TestHost.homePage<RecommendListFragment>(main)
        // The header view only exists once the daily poem has loaded, so finding it is the wait.
        val header = TestHost.await { fragment.view!!.findViewById<TextView>(R.id.rec_header_content_tv) }
        // By the time the header shows, the list has stored a token in MMKV's default store.
        val token = MMKV.defaultMMKV().decodeString(ThemeKeys.tokenKey)
        assertTrue(token!!.isNotEmpty())
        assertTrue(header.text.endsWith("。"))
        // a second list reuses the kept token instead of asking for a new one
        val again = TestHost.homePage<RecommendListFragment>(TestHost.main())
        TestHost.await { again.view!!.findViewById<TextView>(R.id.rec_header_content_tv) }
        assertEquals(token, MMKV.defaultMMKV().decodeString(ThemeKeys.tokenKey))
        (header.parent as android.view.View).performClick()
        val dialog = ShadowDialog.getLatestDialog() as android.support.v7.app.AlertDialog
        dialog.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick()
        // The chooser may start after the click returns, so it is polled. nextStartedActivity
        // gives null until an activity is started, and reading it consumes that activity.
        val chooser = TestHost.await { shadowOf(main).nextStartedActivity }
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val send = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        // The chooser wraps the send intent, whose stream is the captured image share.png.
        assertTrue(send.getParcelableExtra<android.net.Uri>(Intent.EXTRA_STREAM)!!.path!!.endsWith("share.png"))
    }

    @Test
    fun classicsListShowsEveryBook() {
        val main = TestHost.main()
        val list = TestHost.homeList<ClassicsListFragment>(main, 1)
        TestHost.rows(list, 4)
    }

    @Test
    fun videoListLoadsTwoPagesAndOpensAVideo() {
        val main = TestHost.main()
        val list = TestHost.homeList<VideoListFragment>(main, 2)
        // 22 rows need both pages, and row 0 supplies the expected title and source.
        val video = TestHost.rows(list, 22)[0] as VideoData
        TestHost.tapRow(list, 0)
        val page = TestHost.follow(main, WebViewActivity::class.java)
        assertTrue(TestHost.texts(page.findViewById<Toolbar>(R.id.mToolbar)).contains(video.title))
        // The web page shows the video's title in its toolbar and loads the video's src.
        assertEquals(video.src, shadowOf(page.findViewById<WebView>(R.id.webview_wv)).lastLoadedUrl)
    }
}
