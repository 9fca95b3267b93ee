/*
 * Supplies the refresh layout's default footer: a ClassicsFooter, after the layout's primary
 * colours are set to the transparent and content colour resources.
 */
package com.bravalix

import android.content.Context
import com.scwang.smartrefresh.layout.api.DefaultRefreshFooterCreator
import com.scwang.smartrefresh.layout.api.RefreshFooter
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.footer.ClassicsFooter

/**
 * The app-wide default footer, in the header's colours.
 */
class RefreshFooterCreator private constructor() : DefaultRefreshFooterCreator {

    override fun createRefreshFooter(context: Context, layout: RefreshLayout): RefreshFooter {
        layout.setPrimaryColorsId(R.color.transparent, R.color.p_content_color)
        return ClassicsFooter(context)
    }

    companion object {

        /**
         * The only instance, since the constructor is private.
         */
        val instance = RefreshFooterCreator()
    }
}
