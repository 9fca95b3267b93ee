/*
 * Formats timestamps as dates and draws views into bitmaps for sharing. DianJiDetailsFragment uses
 * captureView, and captureScrollView forwards to it.
 */
package com.bravalix.utils

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.widget.ScrollView
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Date formatting and view capture for sharing.
 */
object DateUtil {

    fun getCurrentTime(): Long = System.currentTimeMillis()

    /** 格式化为 yyyy-MM-dd */
    fun formatDate(time: Long): String =
        SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(Date(time))

    /**
     * Draws the view into an ARGB_8888 bitmap. A ViewGroup with one child (a ScrollView) is drawn
     * at its child's full size, so the scrolled-out part is included; the view's own background
     * is stretched under it.
     */
    fun captureView(view: View): Bitmap {
        // A group with exactly one child is treated as a scroll container and takes the child's
        // size. A 1080×900 ScrollView with 1080×3000 content gives a 1080×3000 bitmap.
        val child = if (view is ViewGroup && view.childCount == 1) view.getChildAt(0) else null
        val target = child ?: view
        // Sizes are raised to at least 1 because createBitmap rejects zero, as it would get for a
        // view not yet laid out.
        val width = target.width.coerceAtLeast(1)
        val height = target.height.coerceAtLeast(1)
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        // Filled white first, so areas that no view paints stay white rather than transparent.
        canvas.drawColor(Color.WHITE)
        if (child != null) {
            view.background?.let {
                // The bounds are saved and restored, so stretching the background for the capture
                // doesn't change how the view draws on screen.
                val old = it.copyBounds()
                it.setBounds(0, 0, width, height)
                it.draw(canvas)
                it.bounds = old
            }
        }
        // The child is drawn directly, not the parent, so the parent's scroll offset is not
        // applied and the top of the content lands at 0.
        target.draw(canvas)
        return bitmap
    }

    fun captureScrollView(scrollView: ScrollView): Bitmap = captureView(scrollView)
}
