/*
 * Declares the shapes of the home screen's answers and of the filter events. The poem and book
 * lists carry sumPage for paging. The two daily-recommendation answers carry a status beside their
 * data. ShaiXuanActivity posts ShaiXuanEvent or ShaiXuanClassEvent over EventBus.
 */
package com.bravalix.business.home.bean

/** Answers of /api/shiwen/type.aspx and /api/search.aspx for poems. */
data class RecommendBean(val gushiwens: List<Gushiwen>, val sumPage: Int)

/**
 * isCollection is a var defaulting to false, so a list can mark collected poems after parsing
 * without copying each object.
 */
data class Gushiwen(
    val id: Int, val nameStr: String, val author: String, val chaodai: String, val cont: String,
    var isCollection: Boolean = false
)

/** Answers of /api/guwen/Default.aspx and /api/search.aspx for classics. */
data class ClassicsBean(val books: List<Book>, val sumPage: Int)

/**
 * bookName is nullable, unlike nameStr.
 */
data class Book(val id: Int, val nameStr: String, val bookName: String?, val author: String, val cont: String, val pic: String)

data class DayRecommendTokenBean(val status: String, val data: String)

data class DayRecommendBean(val status: String, val data: DayRecommend)

data class DayRecommend(val content: String?, val origin: DayOrigin)

data class DayOrigin(val title: String, val dynasty: String, val author: String, val content: String)

data class VideoBean(val datas: List<VideoData>, val pager: VideoPager)

data class VideoData(val title: String, val src: String)

data class VideoPager(val page: Int, val max: Int)

/**
 * isSelected is mutable so that ShaiXuanAdapter.select can flip it in place.
 */
data class ShaiXuanItemBean(var isSelected: Boolean, val name: String)

/** Posted by ShaiXuanActivity for the poem list. */
data class ShaiXuanEvent(val zhuti: String, val chaodai: String, val xingshi: String)

/** Posted by ShaiXuanActivity for the classics list; type is the 部别, type_liebie the 类别. */
data class ShaiXuanClassEvent(val type: String, val type_liebie: String?)
