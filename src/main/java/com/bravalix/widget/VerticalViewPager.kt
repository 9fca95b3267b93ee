/*
 * Pages vertically on top of ViewPager's horizontal paging: swapXY rewrites each touch event in
 * place so a vertical drag reads as a horizontal one, and the page transformer cancels each page's
 * horizontal offset and moves it along Y instead.
 */
package com.bravalix.widget

import android.annotation.SuppressLint
import android.content.Context
import android.support.v4.view.ViewPager
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View

/**
 * A ViewPager that pages vertically: pages are moved up/down by the transformer, and touch
 * events have X and Y swapped so a vertical drag drives the horizontal paging.
 */
class VerticalViewPager(context: Context, attrs: AttributeSet?) : ViewPager(context, attrs) {

    init {
        setPageTransformer(true, VerticalPageTransformer())
        overScrollMode = View.OVER_SCROLL_NEVER
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        val intercepted = super.onInterceptTouchEvent(swapXY(ev))
        swapXY(ev) // 还原，供子 View 使用
        return intercepted
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(ev: MotionEvent): Boolean = super.onTouchEvent(swapXY(ev))

    /** Swaps the event's X and Y, scaled to this view's size. */
    private fun swapXY(ev: MotionEvent): MotionEvent {
        val w = width.toFloat()
        val h = height.toFloat()
        // Puts Y on the X axis and X on the Y axis, each rescaled between the two sides. On a
        // 100×200 view, (10, 50) becomes (25, 20), and a second call gives (10, 50) back. Before
        // layout, when a side is zero, the event is left as it is.
        if (w > 0f && h > 0f) ev.setLocation(ev.y / h * w, ev.x / w * h)
        return ev
    }

    private class VerticalPageTransformer : PageTransformer {
        override fun transformPage(page: View, position: Float) {
            // Pages more than one page away from the current one are hidden.
            if (position < -1f || position > 1f) {
                page.alpha = 0f
            } else {
                page.alpha = 1f
                // 抵消横向滑动，改为纵向平移
                page.translationX = page.width * -position
                page.translationY = page.height * position
            }
        }
    }
}
