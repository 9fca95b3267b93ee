/*
 * Supplies SmartRefreshLayout's default refresh header. One shared instance, registered at
 * application start, builds a new classic header for each layout and sets that layout's primary
 * colors.
 */
package com.bravalix

import android.content.Context
import com.scwang.smartrefresh.layout.api.DefaultRefreshHeaderCreator
import com.scwang.smartrefresh.layout.api.RefreshHeader
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.header.ClassicsHeader

class RefreshHeaderCreator private constructor() : DefaultRefreshHeaderCreator {

    override fun createRefreshHeader(context: Context, layout: RefreshLayout): RefreshHeader {
        return createClassicsHeader(context, layout)
    }

    fun createClassicsHeader(context: Context, layout: RefreshLayout): ClassicsHeader {
        // This changes the colors of the layout that is passed in, as a side effect of creating
        // the header.
        layout.setPrimaryColorsId(R.color.transparent, R.color.p_content_color)
        return ClassicsHeader(context)
    }

    companion object {

        val instance = RefreshHeaderCreator()
    }
}
