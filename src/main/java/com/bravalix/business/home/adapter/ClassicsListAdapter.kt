/*
 * Binds Book rows in one of two layouts chosen by mIsSearch. Search rows show a combined title,
 * the author and HTML-rendered text. Other rows load a cover image and show the text with
 * paragraph tags removed.
 */
package com.bravalix.business.home.adapter

import android.text.Html
import com.baiju.bjlib.picture.loader.ImageLoader
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.bravalix.R
import com.bravalix.base.AppConfig
import com.bravalix.business.home.bean.Book

class ClassicsListAdapter(isSearch: Boolean, layoutResId: Int, data: MutableList<Book>?) :
        BaseQuickAdapter<Book, BaseViewHolder>(layoutResId, data) {

    /**
     * Read on every convert call, so changing it only affects rows bound afterwards; rows already
     * on screen keep their old layout until rebound.
     */
    var mIsSearch = isSearch

    override fun convert(helper: BaseViewHolder, item: Book) {
        if (mIsSearch) {
            // In BaseQuickAdapter, setGone with false hides the collection button in search rows.
            helper.setGone(R.id.rec_item_collection_tv, false)
            // The title joins both names when bookName exists, e.g. "A" and "B" become "A·B";
            // otherwise only nameStr is shown.
            if (item.bookName.isNullOrEmpty()) {
                helper.setText(R.id.rec_item_title_tv, item.nameStr.trim())
            } else
                helper.setText(R.id.rec_item_title_tv, item.bookName.trim() + "·" + item.nameStr.trim())
            helper.setText(R.id.rec_item_content_tv, Html.fromHtml(item.cont).trim())
            helper.setText(R.id.rec_item_author_tv, item.author.trim())
        } else {
            // The cover URL is imageUrl() + "/bookPic/" + pic + ".jpg", so pic "12" loads
            // ".../bookPic/12.jpg".
            ImageLoader.with(this.mContext).load(AppConfig.imageUrl() + "/bookPic/" + item.pic + ".jpg")
                    .into(helper.getView(R.id.class_icon_iv))
            // Only <p> and </p> are stripped here, and there is no Html.fromHtml, so any other tag
            // shows as literal text.
            val content = item.cont.replace("</p>", "").replace("<p>", "")
            helper.setText(R.id.class_content_tv, content.trim())
        }
    }

}
