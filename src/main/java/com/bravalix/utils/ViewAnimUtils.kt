/*
 * Shows or hides a view, animating only the show: the view fades in from alpha 0 and slides up
 * from a quarter of its height. Hiding is immediate.
 */
package com.bravalix.utils

import android.view.View

/**
 * Show/hide with a short fade and slide. The visibility is set at once, so callers can read the
 * new state immediately; the animation only decorates it.
 */
object ViewAnimUtils {
    private const val DURATION = 300L

    /** 朗诵栏的淡入淡出时长 */
    val fadeDuration: Long = 200L

    fun getDuration(): Long = DURATION

    fun toggleVisibility(view: View, show: Boolean, duration: Long) {
        // Cancels a running show first, so a hide leaves alpha and offset at the values set below.
        view.animate().cancel()
        if (show) {
            view.visibility = View.VISIBLE
            view.alpha = 0f
            // A 200 px view starts 50 px lower. Before layout the height is 0, so the view only
            // fades.
            view.translationY = view.height / 4f
            view.animate().alpha(1f).translationY(0f).setDuration(duration).start()
        } else {
            view.visibility = View.GONE
            view.alpha = 1f
            view.translationY = 0f
        }
    }
}
