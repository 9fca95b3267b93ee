/*
 * Contract for the recommendation list. The presenter fetches filtered recommendations, search
 * results and a daily recommendation. Results and failures come back to the view tagged with the
 * caller's taskId.
 */
package com.bravalix.business.home.contract

import com.baiju.bjlib.mvp.network.INetWorkPresenter
import com.baiju.bjlib.mvp.network.INetWorkView
import com.bravalix.business.home.bean.DayRecommendBean
import com.bravalix.business.home.bean.RecommendBean

interface IRecommendListContract {

    interface IView : INetWorkView {
        fun showRecommendData(taskId: Int, data: RecommendBean)

        fun showDayRecommend(data: DayRecommendBean)

        /**
         * Only the taskId is passed, so the view can tell which request failed only by the id it
         * supplied.
         */
        fun showFailure(taskId: Int)

    }

    interface IPresenter : INetWorkPresenter {

        /**
         * Dynasty, form and theme filters are passed as plain strings, together with the page
         * number.
         */
        fun getRecommentData(taskId: Int, page: Int, chaodai: String, xingshi: String, zhuti: String)

        fun getSearchData(taskId: Int, type: String, page: Int, key: String)

        fun getDayRecomment(token: String)

        fun getDayRecommentToken()

    }
}
