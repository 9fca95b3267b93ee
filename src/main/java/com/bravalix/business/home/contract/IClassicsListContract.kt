/*
 * Pairs the classics list view with its presenter. The presenter loads a page by type or by search
 * key, and the view gets the same taskId back with either data or a failure.
 */
package com.bravalix.business.home.contract

import com.baiju.bjlib.mvp.network.INetWorkPresenter
import com.baiju.bjlib.mvp.network.INetWorkView
import com.bravalix.business.home.bean.ClassicsBean

interface IClassicsListContract {

    interface IView : INetWorkView {
        fun showClassicsData(taskId: Int, data: ClassicsBean)

        fun showFailure(taskId: Int)
    }

    interface IPresenter : INetWorkPresenter {

        fun getClassicsData(taskId: Int, page: Int, type: String)

        fun getSearchData(taskId: Int, page: Int, type: String, key: String)
    }
}
