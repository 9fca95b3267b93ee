/*
 * Defines the shapes of the detail answers, one class per JSON object, with field names kept
 * exactly as the answer's keys.
 */
package com.bravalix.business.details.bean

/** Answer of /api/shiwen/view.aspx. */
data class ShiDetailsBean(
    val tb_gushiwen: ShiWen, val tb_author: AuthorInfo,
    val tb_fanyis: FanYis?, val tb_shangxis: ShangXis?
)

data class ShiWen(
    val id: Int, val nameStr: String, val author: String, val chaodai: String, val type: String,
    val cont: String, val idnew: String, val langsongAuthorPY: String
)

data class AuthorInfo(val nameStr: String, val cont: String)

/**
 * The list may be null on its own, apart from the wrapper being null in ShiDetailsBean, so readers
 * must check both levels.
 */
data class FanYis(val fanyis: List<TextCont>?)

data class ShangXis(val shangxis: List<TextCont>?)

data class TextCont(val cont: String)

/** Answer of /api/guwen/book.aspx (book, author, chapters) and of /api/guwen/bookv.aspx (tb_bookview). */
data class DianJiBean(
    val tb_author: AuthorInfo, val tb_book: DianJiBook,
    val tb_bookviews: BookViews, val tb_bookview: BookView?
)

data class DianJiBook(val id: Int, val nameStr: String, val cont: String)

data class BookViews(val bookviews: List<BookView>)

/**
 * cont, yiwen and shangxi are nullable. DianJiDetailsFragment reads cont with an empty-string
 * fallback and keeps the other two as they are, nulls included.
 */
data class BookView(val id: Int, val nameStr: String, val cont: String?, val yiwen: String?, val shangxi: String?)
