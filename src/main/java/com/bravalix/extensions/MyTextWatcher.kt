/*
 * Adapts TextWatcher to a builder style. The three lambda-taking methods store a handler, and the
 * overridden callbacks call the stored handler if one was set. A callback with no handler does
 * nothing, and setting a handler again replaces the earlier one.
 */
package com.bravalix.extensions

import android.text.Editable
import android.text.TextWatcher

/**
 * TextWatcher for the addTextChangedListener { } DSL: each block stores a lambda that the
 * matching callback runs.
 */
class MyTextWatcher : TextWatcher {
    private var beforeListener: ((CharSequence?, Int, Int, Int) -> Unit)? = null
    private var changedListener: ((CharSequence?, Int, Int, Int) -> Unit)? = null
    private var afterListener: ((Editable?) -> Unit)? = null

    fun beforeTextChanged(listener: (CharSequence?, Int, Int, Int) -> Unit) {
        beforeListener = listener
    }

    fun onTextChanged(listener: (CharSequence?, Int, Int, Int) -> Unit) {
        changedListener = listener
    }

    fun afterTextChanged(listener: (Editable?) -> Unit) {
        afterListener = listener
    }

    /**
     * The setters share names with these callbacks but take different parameters, so Kotlin picks
     * the setter when given a single lambda.
     */
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        beforeListener?.invoke(s, start, count, after)
    }

    /**
     * The order here is start, before, count, passed to the handler unchanged.
     */
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        changedListener?.invoke(s, start, before, count)
    }

    override fun afterTextChanged(s: Editable?) {
        afterListener?.invoke(s)
    }
}
