package com.bravalix.business.home.view

import android.support.v4.app.Fragment
import android.view.View
import com.baiju.bjlib.mvp.base.AbstractLazyFragment
import kotlin.jvm.internal.Ref

/**
 * The home screen's filter button: opens the filter of the list on the current page.
 */
class PostClickListener(private val fragments: List<Fragment>, private val currentPosition: Ref.IntRef) :
    View.OnClickListener {

    override fun onClick(v: View?) {
        (fragments[currentPosition.element] as AbstractLazyFragment<*>).shaiXuanJump(currentPosition.element)
    }
}
