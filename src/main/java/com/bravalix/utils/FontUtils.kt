/*
 * Replaces a static Typeface field by reflection with a font loaded from assets, so views that use
 * that static face get the asset font.
 */
package com.bravalix.utils

import android.content.Context
import android.graphics.Typeface

/**
 * Swaps one of Typeface's static fonts (e.g. SERIF) for a font from assets, app-wide.
 */
object FontUtils {

    fun setFont(context: Context, staticTypefaceFieldName: String, fontAssetName: String) {
        val typeface = Typeface.createFromAsset(context.assets, fontAssetName)
        try {
            // A wrong field name or blocked access is only logged, and the field keeps its old
            // font. A missing asset fails earlier, in createFromAsset, and is not caught here.
            val field = Typeface::class.java.getDeclaredField(staticTypefaceFieldName)
            field.isAccessible = true
            field.set(null, typeface)
        } catch (e: NoSuchFieldException) {
            e.printStackTrace()
        } catch (e: IllegalAccessException) {
            e.printStackTrace()
        }
    }
}
