/*
 * Small extension helpers: a reified type check, lambda-style text watcher registration, and a
 * right-side compound drawable.
 */
package com.bravalix.extensions

import android.widget.EditText
import android.widget.TextView

inline fun <reified T> Any.isAType() = when (this) {
    is T -> true
    else -> false
}

fun EditText.addTextChangedListener(l: MyTextWatcher.() -> Unit) {
    val textWatcher = MyTextWatcher().apply(l)
    addTextChangedListener(textWatcher)
}


/**
 * 设置右侧drawable
 */
fun TextView.setDrawabRight(resId: Int) {
    val drawableRight = this.resources.getDrawable(resId)
    // setCompoundDrawables draws nothing without bounds, so the drawable's minimum size is used.
    drawableRight.setBounds(0, 0, drawableRight.minimumWidth, drawableRight.minimumHeight)
    setCompoundDrawables(null, null, drawableRight, null)
}
