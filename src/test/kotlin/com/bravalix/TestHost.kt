package com.bravalix

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import stubserver.PoetryServer
import java.net.BindException

/** The host's part in tests: the stand-in server on the port the build points the app at, and the main looper. */
object TestHost {
    val server: PoetryServer? = try {
        PoetryServer.start(18765)
    } catch (e: BindException) {
        null // already started by an earlier sandbox of this JVM
    }

    /** Runs the main looper until block gives a value (network answers arrive from other threads). */
    fun <T> await(block: () -> T?): T {
        repeat(500) {
            shadowOf(Looper.getMainLooper()).idle()
            block()?.let { return it }
            Thread.sleep(10)
        }
        throw AssertionError("timed out")
    }

    /** Starts the activity the given one started, as the device would. */
    fun <T : Activity> follow(from: Activity, type: Class<T>): T {
        val intent: Intent = shadowOf(from).nextStartedActivity
        check(intent.component?.className == type.name) { "started $intent" }
        return Robolectric.buildActivity(type, intent).setup().get()
    }

    /** The texts of the visible views under root. */
    fun texts(root: View): List<String> = when {
        root.visibility != View.VISIBLE -> emptyList()
        root is TextView -> listOf(root.text.toString())
        root is ViewGroup -> (0 until root.childCount).flatMap { texts(root.getChildAt(it)) }
        else -> emptyList()
    }
}
