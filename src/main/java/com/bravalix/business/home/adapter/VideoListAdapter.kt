/*
 * Binds each video entry to a list item by setting only its title; the src field is not shown.
 */
package com.bravalix.business.home.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.bravalix.R
import com.bravalix.business.home.bean.VideoData

class VideoListAdapter(layoutResId: Int, data: MutableList<VideoData>?) :
        BaseQuickAdapter<VideoData, BaseViewHolder>(layoutResId, data) {

    override fun convert(helper: BaseViewHolder, item: VideoData) {
        helper.setText(R.id.video_title_tv, item.title)
    }
}
