/*
 * Fetches one page of videos with a GET to AppConfig.videoUrl() and returns the parsed VideoBean
 * to the view with the caller's taskId; failures pass only the error code.
 */
package com.bravalix.business.home.impl

import com.baiju.base.net.callback.JsonCallback
import com.baiju.bjlib.mvp.network.NetWorkHelper
import com.baiju.bjlib.mvp.network.NetWorkPresenter
import com.lzy.okgo.model.HttpParams
import com.lzy.okgo.model.Response
import com.bravalix.base.AppConfig
import com.bravalix.business.home.bean.VideoBean
import com.bravalix.business.home.contract.IVideoListContract

class VideoListPresenter:NetWorkPresenter<IVideoListContract.IView>(),IVideoListContract.IPresenter {
    override fun getVideoList(taskId: Int, pageIndex: Int) {
        val httpParams = HttpParams()
        httpParams.put("page" , pageIndex)
        // The limit is fixed at 20, so callers choose only which page to load.
        httpParams.put("limit" , 20)
       NetWorkHelper.get(AppConfig.videoUrl(),"/",httpParams,this)
           .execute(object : JsonCallback<VideoBean>(taskId , this){
               override fun onSuccess(bean: VideoBean) {
                   view.showVideoList(taskId,bean)
               }

               override fun onError(code: Int, response: Response<VideoBean>) {
                   // The base handler runs before the view shows the failure.
                   super.onError(code, response)
                   view.showFailure(code)
               }
           })
    }
}
