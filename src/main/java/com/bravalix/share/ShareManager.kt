/*
 * Wraps the share library's image share behind a single instance and passes the activity, text and
 * bitmap through unchanged.
 */
package com.bravalix.share

import android.app.Activity
import android.graphics.Bitmap
import com.shareibrary.ShareHelper

/**
 * Shares a captured picture through the share library.
 */
class ShareManager private constructor() {

    fun share(activity: Activity, text: String, bitmap: Bitmap) {
        ShareHelper.shareImage(activity, text, bitmap)
    }

    companion object {

        val instance = ShareManager()
    }
}
