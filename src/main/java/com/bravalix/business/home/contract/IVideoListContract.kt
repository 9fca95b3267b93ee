/*
 * Contract for a paged video list. The presenter loads a page by index. The view receives the
 * VideoBean or a failure, each tagged with the request's taskId.
 */
package com.bravalix.business.home.contract

import com.baiju.bjlib.mvp.network.INetWorkPresenter
import com.baiju.bjlib.mvp.network.INetWorkView
import com.bravalix.business.home.bean.VideoBean

interface IVideoListContract {

    interface IView : INetWorkView {
        fun showVideoList(taskId: Int,videoList: VideoBean)

        fun showFailure(taskId: Int)

    }

    interface IPresenter : INetWorkPresenter {

        fun getVideoList(taskId:Int,pageIndex:Int):Unit

    }
}
