/*
 * An MVP contract for book details: the presenter loads data by id, tagging each request with a
 * taskId, and the view receives the parsed DianJiBean.
 */
package com.bravalix.business.details.contract

import com.baiju.bjlib.mvp.network.INetWorkPresenter
import com.baiju.bjlib.mvp.network.INetWorkView
import com.bravalix.business.details.bean.DianJiBean

interface IDianJiDetailsContract {

    interface IPresenter : INetWorkPresenter {
        fun getDianJiData(taskId: Int, id: String)
        fun getDianJiDetailsData(taskId: Int, id: String)
    }

    interface IView : INetWorkView {
        /**
         * Both presenter methods deliver their results here in DianJiDetailsPresenter.
         */
        fun showDianJiDetails(data: DianJiBean)
    }

}
