/*
 * Loads book data for the details view. Each method builds id and token parameters, sends them
 * through NetWorkRequest with this presenter, and passes the parsed DianJiBean to the attached
 * view's showDianJiDetails.
 */
package com.bravalix.business.details.presenter

import com.baiju.bjlib.mvp.network.NetWorkPresenter
import com.baiju.bjlib.mvp.network.NetWorkRequest
import com.baiju.net.okgo.callback.DataCallback
import com.lzy.okgo.model.HttpParams
import com.bravalix.business.details.bean.DianJiBean
import com.bravalix.business.details.contract.IDianJiDetailsContract

class DianJiDetailsPresenter : NetWorkPresenter<IDianJiDetailsContract.IView>(),
    IDianJiDetailsContract.IPresenter {

    override fun getDianJiData(taskId: Int, id: String) {
        val params = HttpParams()
        params.put("id", id)
        params.put("token", "YOUR_API_TOKEN")
        // Only onData is overridden, so any outcome other than a parsed bean is left to
        // DataCallback with the given taskId.
        NetWorkRequest.request("/api/guwen/book.aspx ", params, this).execute(object : DataCallback<DianJiBean>(taskId, this) {
            override fun onData(bean: DianJiBean) {
                getView().showDianJiDetails(bean)
            }
        })
    }

    /**
     * This method differs from getDianJiData only in its endpoint, and both results go to the same
     * view method.
     */
    override fun getDianJiDetailsData(taskId: Int, id: String) {
        val params = HttpParams()
        params.put("id", id)
        params.put("token", "YOUR_API_TOKEN")
        NetWorkRequest.request("/api/guwen/bookv.aspx ", params, this).execute(object : DataCallback<DianJiBean>(taskId, this) {
            override fun onData(bean: DianJiBean) {
                getView().showDianJiDetails(bean)
            }
        })
    }
}
