/*
 * Draws a row of equal-width title tabs with an underline for a ViewPager. setViewPager builds the
 * tabs and places the underline at the pager's current page. The pager is not observed here, so
 * its owner must pass each onPageScrolled position and offset to scroll. scroll stores the
 * fractional page, recolours the tabs and invalidates, so dispatchDraw repaints the underline.
 */
package com.bravalix.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.support.v4.content.ContextCompat
import android.support.v4.view.ViewPager
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import com.bravalix.R

/**
 * Horizontal tab strip for a ViewPager: one title per page and an underline that follows the
 * pager's scroll.
 */
class ViewPagerIndicator(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {
    private val normalColor = ContextCompat.getColor(context, R.color.p_content_color)
    private val selectedColor = ContextCompat.getColor(context, R.color.colorAccent)
    private val barHeight = TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP, 3f, resources.displayMetrics)
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = selectedColor }

    /** 指示器位置，以页为单位 */
    private var indicatorPos = 0f

    init {
        orientation = HORIZONTAL
    }

    /** 每个标题一个 tab，点击切换到对应页 */
    fun setViewPager(titles: Array<String>, viewPager: ViewPager) {
        removeAllViews()
        titles.forEachIndexed { i, title ->
            val tab = TextView(context).apply {
                text = title
                gravity = Gravity.CENTER
                setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
                setOnClickListener { viewPager.currentItem = i }
            }
            addView(tab, LayoutParams(0, LayoutParams.MATCH_PARENT, 1f))
        }
        scroll(viewPager.currentItem, 0f)
    }

    /** 跟随 onPageScrolled 移动下划线，并高亮较近的 tab */
    fun scroll(position: Int, offset: Float) {
        indicatorPos = position + offset
        // Highlights the tab the underline mostly covers. At position 1 with offset 0.7, tab 2 is
        // selected, while an offset of exactly 0.5 keeps tab 1.
        val current = if (offset > 0.5f) position + 1 else position
        for (i in 0 until childCount) {
            (getChildAt(i) as? TextView)?.setTextColor(if (i == current) selectedColor else normalColor)
        }
        invalidate()
    }

    override fun dispatchDraw(canvas: Canvas) {
        super.dispatchDraw(canvas)
        if (childCount == 0) return
        // With a width of 900 and three tabs, each tab is 300 wide. An indicatorPos of 1.7 then
        // draws the bar from 510 to 810, across the bottom barHeight pixels (3dp).
        val tabWidth = width.toFloat() / childCount
        val left = indicatorPos * tabWidth
        canvas.drawRect(left, height - barHeight, left + tabWidth, height.toFloat(), paint)
    }
}
