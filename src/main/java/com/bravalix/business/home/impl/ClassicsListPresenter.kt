/*
 * Builds form parameters for two list queries, posts them through NetWorkHelper and hands the
 * parsed ClassicsBean back to the view. Both methods give the callback the caller's taskId, which
 * comes back with the data on success so the view can tell requests apart, while failures reach
 * the view as a bare code.
 */
package com.bravalix.business.home.impl

import com.baiju.base.net.callback.JsonCallback
import com.baiju.bjlib.mvp.network.NetWorkHelper
import com.baiju.bjlib.mvp.network.NetWorkPresenter
import com.lzy.okgo.model.HttpParams
import com.lzy.okgo.model.Response
import com.bravalix.business.home.bean.ClassicsBean
import com.bravalix.business.home.contract.IClassicsListContract

class ClassicsListPresenter : NetWorkPresenter<IClassicsListContract.IView>(), IClassicsListContract.IPresenter{

    override fun getClassicsData(taskId: Int , page: Int ,type : String) {
        val httpParams = HttpParams()
        httpParams.put("p" , page)
        // "不限" sends an empty type rather than leaving the key out, so the type key is always
        // present in the request.
        if("不限"==type){
            //全部时 去掉参数
            httpParams.put("type" , "")
        }else{
            // Any other value gets the "类" suffix, so "X" is sent as "X类".
            httpParams.put("type" , type+"类")
        }
        httpParams.put("token" , "YOUR_API_TOKEN")
        NetWorkHelper.post("/api/guwen/Default.aspx" , httpParams , this)
                .execute(object : JsonCallback<ClassicsBean>(taskId , this){
                    override fun onSuccess(bean: ClassicsBean) {
                        view.showClassicsData(taskId , bean)
                    }

                    override fun onError(code: Int, response: Response<ClassicsBean>) {
                        // The base handler runs first, then the view is told about the failure.
                        super.onError(code, response)
                        view.showFailure(code)
                    }
                })
    }

    override fun getSearchData(taskId: Int, page: Int, type: String, key: String) {
        val httpParams = HttpParams()
        // Search pages under "page", not "p" as the classics list does, and passes type unchanged
        // with no suffix.
        httpParams.put("page" , page)
        httpParams.put("type" , type)
        httpParams.put("token" , "YOUR_API_TOKEN")
        httpParams.put("value" ,key )

        NetWorkHelper.post("/api/search.aspx" , httpParams , this)
                .execute(object : JsonCallback<ClassicsBean>(taskId , this){
                    override fun onSuccess(bean: ClassicsBean) {
                        view.showClassicsData(taskId , bean)
                    }
                    override fun onError(code: Int, response: Response<ClassicsBean>) {
                        super.onError(code, response)
                        view.showFailure(code)
                    }
                })

    }

}
