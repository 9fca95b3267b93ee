// Stand-in for Anko commons (not served): background work with a way back to the main thread,
// and a typed view lookup.
package org.jetbrains.anko

import android.os.Handler
import android.os.Looper
import android.view.View
import java.lang.ref.WeakReference
import java.util.concurrent.Executors
import java.util.concurrent.Future

class AnkoAsyncContext<T>(val weakRef: WeakReference<T>)

private val executor = Executors.newCachedThreadPool()

/** Runs the task on a background thread. */
fun <T> T.doAsync(task: AnkoAsyncContext<T>.() -> Unit): Future<Unit> {
    val context = AnkoAsyncContext(WeakReference(this))
    return executor.submit<Unit> { context.task() }
}

/** Runs f on the main thread, unless the receiver is gone. */
fun <T> AnkoAsyncContext<T>.uiThread(f: (T) -> Unit) {
    // This always posts, even from the main thread, where Anko calls f at once.
    Handler(Looper.getMainLooper()).post { weakRef.get()?.let(f) }
}

inline fun <reified T : View> View.find(id: Int): T = findViewById(id)
