/*
 * Colours the status bar and sets its icon mode. setStatusBarColor clears the translucent flag and
 * turns on system-bar background drawing, which statusBarColor needs in order to show, and then
 * applies the mode.
 */
package com.bravalix.utils

import android.app.Activity
import android.os.Build
import android.support.v4.content.ContextCompat
import android.view.View
import android.view.WindowManager

/**
 * Status bar colour and icon mode. darkText asks for dark icons (light status bar), API 23+.
 */
@Suppress("DEPRECATION")
object StatusBarUtils {

    fun setStatusBarColor(activity: Activity, darkText: Boolean, colorResId: Int) {
        val window = activity.window
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.statusBarColor = ContextCompat.getColor(activity, colorResId)
        setStatusBarMode(activity, darkText)
    }

    fun setStatusBarMode(activity: Activity, darkText: Boolean) {
        // Below API 23 the light-status-bar flag doesn't exist, so the call does nothing there.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) return
        val decor = activity.window.decorView
        val flags = decor.systemUiVisibility
        // Only the light-status-bar bit changes; the other flags are kept by OR-ing in the bit or
        // AND-ing with its inverse.
        decor.systemUiVisibility = if (darkText) {
            flags or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        } else {
            flags and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.inv()
        }
    }
}
