/*
 * Test helpers used by every test class: the PoetryServer that answers the app's requests, and
 * ways to run the main looper, follow activity starts, read and tap visible texts, and reach a
 * home list's rows. Every wait goes through await, which treats null as "not yet", so each helper
 * gives it a block that returns null until the screen is ready.
 */
package com.bravalix

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.support.v4.app.Fragment
import android.support.v4.view.ViewPager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.baiju.bjlib.widget.RefreshRecyclerView
import com.bravalix.business.home.view.HomeFragment
import com.chad.library.adapter.base.BaseQuickAdapter
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import stubserver.PoetryServer
import java.net.BindException
import java.time.Duration

/** The host's part in tests: the stand-in server on the port the build points the app at, and the main looper. */
object TestHost {
    val server: PoetryServer? = try {
        PoetryServer.start(18765)
    } catch (e: BindException) {
        null // already started by an earlier sandbox of this JVM
    }

    /** Runs the main looper until block gives a value (network answers arrive from other threads). */
    fun <T> await(block: () -> T?): T {
        // At most 500 rounds. Each round advances the main looper by 16 ms and sleeps 10 ms of
        // real time for network threads, so a wait gives up after about 5 s of sleeping. A false
        // result counts as an answer, so callers write true.takeIf or return null instead.
        repeat(500) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16))
            block()?.let { return it }
            Thread.sleep(10)
        }
        throw AssertionError("timed out")
    }

    /** Starts the activity the given one started, as the device would. */
    fun <T : Activity> follow(from: Activity, type: Class<T>): T {
        // Reading nextStartedActivity consumes it. If nothing was started, the non-null
        // declaration throws. A start of another class fails the check, with the intent in the
        // message.
        val intent: Intent = shadowOf(from).nextStartedActivity
        check(intent.component?.className == type.name) { "started $intent" }
        return Robolectric.buildActivity(type, intent).setup().get()
    }

    /** The texts of the visible views under root. */
    fun texts(root: View): List<String> = when {
        // A view that is not VISIBLE hides its whole subtree, and an EditText counts as a
        // TextView.
        root.visibility != View.VISIBLE -> emptyList()
        root is TextView -> listOf(root.text.toString())
        root is ViewGroup -> (0 until root.childCount).flatMap { texts(root.getChildAt(it)) }
        else -> emptyList()
    }

    fun main(): MainActivity = Robolectric.buildActivity(MainActivity::class.java).setup().get()

    /** The list fragment of the given type on the home screen's pages. */
    inline fun <reified T : Fragment> homePage(main: MainActivity): T = await {
        // single() throws at once, without retrying, unless exactly one HomeFragment exists. The
        // page fragment is waited for until one of type T has a view.
        main.supportFragmentManager.fragments.filterIsInstance<HomeFragment>().single()
            .childFragmentManager.fragments.filterIsInstance<T>().singleOrNull()?.takeIf { it.view != null }
    }

    /** Turns the home screen to page index and gives that page's list. */
    inline fun <reified T : Fragment> homeList(main: MainActivity, index: Int = 0): RefreshRecyclerView<*> {
        main.findViewById<ViewPager>(R.id.mHomeVp).currentItem = index
        return refreshList(homePage<T>(main).view!!)
    }

    fun refreshList(root: View, id: Int = R.id.mRefreshRecyclerView): RefreshRecyclerView<*> = root.findViewById(id)

    private fun recycler(list: RefreshRecyclerView<*>) =
        (0 until list.childCount).map { list.getChildAt(it) }.first { it is RecyclerView } as RecyclerView

    fun adapter(list: RefreshRecyclerView<*>): BaseQuickAdapter<*, *> = recycler(list).adapter as BaseQuickAdapter<*, *>

    /** Scrolls to the end, as a user reading on would, until the list holds exactly n rows. */
    fun rows(list: RefreshRecyclerView<*>, n: Int): List<Any?> = await {
        // Scrolling to the last row is what makes the list ask for its next page. The wait ends
        // only at exactly n rows, so a list that holds more than n rows times out.
        recycler(list).scrollToPosition(adapter(list).itemCount - 1)
        adapter(list).data.takeIf { it.size == n }
    }

    /** Taps the row at position, or the view of the row with childId, as a user would. */
    fun tapRow(list: RefreshRecyclerView<*>, position: Int, childId: Int = View.NO_ID) {
        // Adapter positions include header views, so with one header, data row 0 is at adapter
        // position 1. Scrolling first lets the holder be laid out before it is awaited.
        recycler(list).scrollToPosition(position + adapter(list).headerLayoutCount)
        val row = await { recycler(list).findViewHolderForAdapterPosition(position + adapter(list).headerLayoutCount) }.itemView
        (if (childId == View.NO_ID) row else row.findViewById(childId)).performClick()
    }

    /** Taps the nth visible view under root showing text (0 = the first). */
    fun tapText(root: View, text: String, nth: Int = 0) {
        fun find(v: View): List<View> = when {
            v.visibility != View.VISIBLE -> emptyList()
            v is TextView && v.text.toString() == text -> listOf(v)
            v is ViewGroup -> (0 until v.childCount).flatMap { find(v.getChildAt(it)) }
            else -> emptyList()
        }
        find(root)[nth].performClick()
        // One looper step lets work posted by the click run before the caller reads the screen.
        await { true }
    }
}
