/*
 * Opens the poem and book screens from the home lists, as a user would. It checks what they show,
 * what their buttons do and what they write to the collection database. One test switches the
 * shared server between failing and answering, and the @After hook turns it back on so later tests
 * see a working server.
 */
package com.bravalix

import android.media.MediaPlayer
import android.support.v4.view.ViewPager
import android.view.Gravity
import android.view.View
import android.widget.TextView
import com.bravalix.business.collection.bean.CollectionEvent
import com.bravalix.business.details.view.DianJiActivity
import com.bravalix.business.details.view.DianJiDetailsFragment
import com.bravalix.business.details.view.ShiDetailsActivity
import com.bravalix.business.home.view.ClassicsListFragment
import com.bravalix.business.home.view.RecommendListFragment
import com.bravalix.data.MyDatabaseOpenHelper
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.jetbrains.anko.db.select
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.ShadowToast
import org.robolectric.shadows.util.DataSource

/** The poem screen and the book screen, opened from the home screen's lists. */
@RunWith(RobolectricTestRunner::class)
class DetailsTest {
    /**
     * Filled by onEvent while a test has this instance registered on the default EventBus, in
     * arrival order.
     */
    private val events = ArrayList<CollectionEvent>()

    @Subscribe
    fun onEvent(event: CollectionEvent) {
        events.add(event)
    }

    @After
    fun serverUp() = TestHost.server!!.setDown(false)

    /**
     * True only when the collection table holds exactly one row with this id.
     */
    private fun collected(id: String) = MyDatabaseOpenHelper.getInstance(RuntimeEnvironment.getApplication())
        .use { select(MyDatabaseOpenHelper.TABLE_NAME).whereSimple("id = ?", id).exec { count } } == 1

    private fun openPoem(position: Int): ShiDetailsActivity {
        TestHost.server
        val main = TestHost.main()
        val list = TestHost.homeList<RecommendListFragment>(main)
        TestHost.rows(list, 8)
        TestHost.tapRow(list, position)
        val poem = TestHost.follow(main, ShiDetailsActivity::class.java)
        // The details load after the screen starts, so the title is awaited before any test reads
        // the screen.
        TestHost.await { poem.findViewById<TextView>(R.id.details_title_tv).text.takeIf { it.isNotEmpty() } }
        return poem
    }

    @Test
    fun poemFromTheListShowsItsLinesAuthorAndRecitation() {
        val url = "https://song.gushiwen.org/song/mizhi/cx.mp3" // 春晓, reciter mizhi
        // ShadowMediaPlayer only plays data sources registered this way. This entry describes a
        // 3000 ms track with no preparation delay, so playback can begin as soon as the recitation
        // button is pressed.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), ShadowMediaPlayer.MediaInfo(3000, 0))
        val poem = openPoem(0)
        val content = poem.findViewById<TextView>(R.id.details_content_tv)
        assertEquals("春晓", poem.findViewById<TextView>(R.id.details_title_tv).text.toString())
        assertEquals("唐代·孟浩然", poem.findViewById<TextView>(R.id.details_author_tv).text.toString())
        // 诗 breaks after each sentence and is centred
        assertEquals("春眠不觉晓，处处闻啼鸟。\n夜来风雨声，花落知多少。", content.text.toString())
        assertEquals(Gravity.CENTER, content.gravity)
        poem.findViewById<View>(R.id.details_ll).performClick()
        assertEquals(View.VISIBLE, poem.findViewById<View>(R.id.details_more_ll).visibility)
        poem.findViewById<View>(R.id.details_yong_rbtn).performClick()
        val start = TestHost.await { poem.findViewById<View>(R.id.details_start_ibtn).takeIf { it.visibility == View.VISIBLE } }
        // The player is a private field of the activity, read by reflection so that its state can
        // be checked directly.
        val player = poem.javaClass.getDeclaredField("mediaPlayer").apply { isAccessible = true }.get(poem) as MediaPlayer
        assertTrue(player.isPlaying)
        start.performClick()
        assertTrue(!player.isPlaying)
    }

    @Test
    fun poemIsCollectedThenUncollectedFromTheToolbar() {
        // Registering this instance lets the test see the CollectionEvents the screen posts. It is
        // unregistered at the end so that the default bus does not keep the instance.
        EventBus.getDefault().register(this)
        val poem = openPoem(0)
        poem.findViewById<View>(R.id.mToolbarMoreIv2).performClick()
        assertTrue(collected("2"))
        poem.findViewById<View>(R.id.mToolbarMoreIv2).performClick()
        assertTrue(!collected("2"))
        // For poem id 2, collecting posts type 1 and uncollecting posts type 2, in that order.
        assertEquals(listOf(CollectionEvent("2", 1), CollectionEvent("2", 2)), events)
        EventBus.getDefault().unregister(this)
    }

    @Test
    fun emptyTranslationGivesTheScreensMessage() {
        val poem = openPoem(6) // 观沧海 has no translation
        poem.findViewById<View>(R.id.details_yizhu_rbtn).performClick()
        assertEquals("本文暂时没有译文", ShadowToast.getTextOfLatestToast())
        poem.findViewById<View>(R.id.details_shang_rbtn).performClick()
        // Unlike the translation button, this button answers with a dialog rather than a toast.
        assertTrue(ShadowDialog.getLatestDialog().isShowing)
    }

    @Test
    fun bookFromTheListShowsItsChaptersJumpsAndCollects() {
        TestHost.server
        val main = TestHost.main()
        val list = TestHost.homeList<ClassicsListFragment>(main, 1)
        TestHost.rows(list, 4)
        // The server is switched off before the tap, so the book screen's first load fails and
        // shows its retry text.
        TestHost.server!!.setDown(true)
        TestHost.tapRow(list, 1)
        TestHost.follow(main, DianJiActivity::class.java).run {
            TestHost.await { TestHost.texts(window.decorView).takeIf { "加载失败，点击重试" in it } }
            // with no chapters loaded, share does nothing and the translation button says there is none
            findViewById<View>(R.id.mToolbarMoreIv1).performClick()
            findViewById<View>(R.id.dianji_yizhu_rbtn).performClick()
        }
        // ShadowToast keeps the latest toast for the whole application, so the toast from the
        // translation button can be read outside the activity's block.
        assertEquals("本章节暂时没有译文", ShadowToast.getTextOfLatestToast())
        TestHost.server.setDown(false)
        TestHost.tapRow(list, 1) // 道德经
        val book = TestHost.follow(main, DianJiActivity::class.java)
        val pager = book.findViewById<ViewPager>(R.id.dianji_vvpacs)
        // The adapter appears once the chapters load, and a count of 3 means all three chapters
        // arrived.
        TestHost.await { pager.adapter?.takeIf { it.count == 3 } }
        assertTrue(TestHost.texts(book.findViewById(R.id.mToolbar)).contains("道德经"))
        book.findViewById<View>(R.id.dianji_mulu_rbtn).performClick()
        (ShadowDialog.getLatestDialog() as android.support.v7.app.AlertDialog).listView.performItemClick(null, 2, 2)
        assertEquals(2, pager.currentItem)
        val chapter = TestHost.await {
            // A chapter fragment counts as loaded once getAppreciation is not null, and the first
            // such fragment is the one read.
            book.supportFragmentManager.fragments.filterIsInstance<DianJiDetailsFragment>()
                .firstOrNull { it.getAppreciation() != null }
        }
        assertTrue(TestHost.texts(chapter.view!!).contains("上善若水。水善利万物而不争。"))
        book.findViewById<View>(R.id.dianji_shang_rbtn).performClick()
        assertTrue(TestHost.texts(ShadowDialog.getLatestDialog().window!!.decorView).contains("赏 析"))
        book.findViewById<View>(R.id.mToolbarMoreIv2).performClick()
        assertTrue(collected("102"))
        book.findViewById<View>(R.id.mToolbarMoreIv2).performClick()
        assertTrue(!collected("102"))
    }
}
