/*
 * An MVP contract where the presenter fetches a poem's details by id and the view receives the
 * parsed ShiDetailsBean.
 */
package com.bravalix.business.details.contract

import com.baiju.bjlib.mvp.network.INetWorkPresenter
import com.baiju.bjlib.mvp.network.INetWorkView
import com.bravalix.business.details.bean.ShiDetailsBean

interface IShiDetailsContract {

    interface IPresenter : INetWorkPresenter {
        fun getShiDetailsData(taskId: Int, id: String)
    }

    interface IView : INetWorkView {
        fun showShiDetails(data: ShiDetailsBean)
    }

}
