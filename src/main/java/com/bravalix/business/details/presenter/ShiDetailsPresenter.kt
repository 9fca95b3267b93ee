/*
 * Fetches one poem's details by id and sends them to the view. NetWorkRequest posts the id and
 * token, and the DataCallback override passes the parsed ShiDetailsBean to showShiDetails.
 */
package com.bravalix.business.details.presenter

import com.baiju.bjlib.mvp.network.NetWorkPresenter
import com.baiju.bjlib.mvp.network.NetWorkRequest
import com.baiju.net.okgo.callback.DataCallback
import com.lzy.okgo.model.HttpParams
import com.bravalix.business.details.bean.ShiDetailsBean
import com.bravalix.business.details.contract.IShiDetailsContract

class ShiDetailsPresenter : NetWorkPresenter<IShiDetailsContract.IView>(),
    IShiDetailsContract.IPresenter {

    override fun getShiDetailsData(taskId: Int, id: String) {
        val params = HttpParams()
        params.put("id", id)
        params.put("token", "YOUR_API_TOKEN")
        NetWorkRequest.request("/api/shiwen/view.aspx", params, this)
            .execute(object : DataCallback<ShiDetailsBean>(taskId, this) {
                override fun onData(bean: ShiDetailsBean) {
                    getView().showShiDetails(bean)
                }
            })
    }
}
