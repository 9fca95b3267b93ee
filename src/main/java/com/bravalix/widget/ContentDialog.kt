/*
 * Builds AlertDialogs entirely in code, without layout files. Body text goes through contentText,
 * which parses simple HTML and sets one size, line spacing and 16 dp padding. The picture card
 * stacks an optional image, a bold centred title and the body in a white LinearLayout inside a
 * ScrollView, and its share button hands that ScrollView to the caller. The menu reports the
 * picked index and closes.
 */
package com.bravalix.widget

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.os.Build
import android.support.v7.app.AlertDialog
import android.text.Html
import android.text.Spanned
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView

/**
 * Dialogs built in code: a text dialog, a picture card with share, and a single-choice menu.
 */
object ContentDialog {

    /** 标题 + 可滚动的正文（正文可含简单 HTML） */
    fun show(context: Context, title: String, content: String): AlertDialog {
        // Wrapped in a ScrollView so long text scrolls inside the dialog.
        val scrollView = ScrollView(context)
        scrollView.addView(contentText(context, content))
        return AlertDialog.Builder(context)
            .setTitle(title)
            .setView(scrollView)
            .show()
    }

    /** 图片 + 标题 + 正文，"分享" 把整个 ScrollView 交给 onShare */
    fun show(context: Context, imageResId: Int, title: String, content: String,
             onShare: (View) -> Unit): AlertDialog {
        val layout = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            setBackgroundColor(Color.WHITE)
        }
        // 0 is never a valid resource id, so passing it means no image.
        if (imageResId != 0) {
            layout.addView(ImageView(context).apply {
                // adjustViewBounds with a WRAP_CONTENT height keeps the image's aspect ratio at
                // full width.
                adjustViewBounds = true
                scaleType = ImageView.ScaleType.FIT_CENTER
                setImageResource(imageResId)
            }, LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT))
        }
        val pad = dp(context, 16)
        layout.addView(TextView(context).apply {
            text = title
            gravity = Gravity.CENTER
            setTypeface(typeface, Typeface.BOLD)
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 17f)
            // No bottom padding, since the body's own top padding gives the gap.
            setPadding(pad, pad, pad, 0)
        })
        layout.addView(contentText(context, content).apply { gravity = Gravity.CENTER })
        // The ScrollView, not the layout, goes to onShare; captureView treats a one-child group as
        // scrollable and draws the whole card.
        val scrollView = ScrollView(context)
        scrollView.addView(layout)
        return AlertDialog.Builder(context)
            .setView(scrollView)
            .setPositiveButton("分享") { _, _ -> onShare(scrollView) }
            .show()
    }

    /** 单选列表，选中即回调并关闭 */
    fun showMenu(context: Context, title: String, items: List<String>, checked: Int,
                 onPick: (Int) -> Unit): AlertDialog =
        AlertDialog.Builder(context)
            .setTitle(title)
            .setSingleChoiceItems(items.toTypedArray(), checked) { dialog, which ->
                onPick(which)
                // Picking closes the dialog at once; there is no confirm button.
                dialog.dismiss()
            }
            .show()

    private fun contentText(context: Context, content: String): TextView {
        val pad = dp(context, 16)
        return TextView(context).apply {
            text = fromHtml(content)
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 15f)
            setLineSpacing(0f, 1.3f)
            setPadding(pad, pad, pad, pad)
        }
    }

    /**
     * From API 24 this uses the flag-taking form, with FROM_HTML_MODE_LEGACY matching the older
     * one-argument parsing.
     */
    @Suppress("DEPRECATION")
    private fun fromHtml(source: String): Spanned =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Html.fromHtml(source, Html.FROM_HTML_MODE_LEGACY)
        } else {
            Html.fromHtml(source)
        }

    /**
     * Rounds to the nearest pixel: 16 dp at density 2.75 gives 16 × 2.75 + 0.5 = 44.5, which
     * truncates to 44.
     */
    private fun dp(context: Context, value: Int): Int =
        (value * context.resources.displayMetrics.density + 0.5f).toInt()
}
