/*
 * Binds Gushiwen rows, shortening each text to its first sentence. Every bind also queries the
 * local collection table by item id. The result sets isCollection on the backing list entry and
 * colors the collection button red or black. Taps on that button go to the adapter's child click
 * listener.
 */
package com.bravalix.business.home.adapter

import android.text.Html
import com.baiju.bjlib.util.AppUtil
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.bravalix.R
import com.bravalix.business.collection.bean.CollectionBean
import com.bravalix.business.home.bean.Gushiwen
import com.bravalix.data.MyDatabaseOpenHelper
import org.jetbrains.anko.db.classParser
import org.jetbrains.anko.db.parseOpt
import org.jetbrains.anko.db.select

class RecommendListAdapter(layoutResId: Int, data: MutableList<Gushiwen>?) :
        BaseQuickAdapter<Gushiwen, BaseViewHolder>(layoutResId, data) {

    override fun convert(helper: BaseViewHolder, item: Gushiwen) {
        helper.setText(R.id.rec_item_title_tv, item.nameStr)
        helper.setText(R.id.rec_item_author_tv, item.chaodai + "·" + item.author)
        // Line-break and paragraph tags are removed before the cut; any other markup left over is
        // still rendered by Html.fromHtml below.
        var content = item.cont.replace("<br />", "").replace("</p>", "").replace("<p>", "")
        // Show only the first sentence
        if (content.indexOf("。")!=-1){
            // The end index includes the full stop: for "甲。乙。" end is 2, keeping "甲。". Text
            // without "。" stays whole.
            val end = content.indexOf("。")+1
             content = content.substring(0,end)
        }
        helper.setText(R.id.rec_item_content_tv, Html.fromHtml(content.trim()))
        helper.addOnClickListener(R.id.rec_item_collection_tv)
        // parseOpt yields null when no row has this id, which marks the poem as not collected.
        val collection = MyDatabaseOpenHelper.getInstance(AppUtil.INSTANCE).use {
            select(MyDatabaseOpenHelper.TABLE_NAME)
                    .whereSimple("id = ?", item.id.toString())
                    .exec { parseOpt(classParser<CollectionBean>()) }
        }
        if (collection!=null){
            // The flag is written into mData itself, so code that reads isCollection from the
            // adapter data sees the table's state as of this bind.
            mData[mData.indexOf(item)].isCollection = true
            helper.setBackgroundRes(R.id.rec_item_collection_tv,R.mipmap.base_quan_red)
        }else{
            mData[mData.indexOf(item)].isCollection = false
            helper.setBackgroundRes(R.id.rec_item_collection_tv,R.mipmap.base_quan_black)

        }
    }


}
