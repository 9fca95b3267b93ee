/*
 * Binds collection rows to list items. Title and type are shown as plain text, and the stored
 * content is parsed as HTML and trimmed of whitespace at both ends, so blank lines at the edges
 * don't pad the item.
 */
package com.bravalix.business.collection.adapter

import android.text.Html
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.bravalix.R
import com.bravalix.business.collection.bean.CollectionBean

class CollectionListAdapter(layoutResId: Int, data: MutableList<CollectionBean>?) :
        BaseQuickAdapter<CollectionBean, BaseViewHolder>(layoutResId, data) {

    override fun convert(helper: BaseViewHolder, item: CollectionBean) {
        helper.setText(R.id.collection_title_tv, item.title)
        helper.setText(R.id.collection_content_tv, Html.fromHtml(item.content).trim())
        helper.setText(R.id.collection_type_tv, item.type)
    }
}
