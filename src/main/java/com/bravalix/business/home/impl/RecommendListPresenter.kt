/*
 * Loads poem lists and a daily recommendation for the view. Search and filtered list requests post
 * form parameters and return RecommendBean together with the caller's taskId. The daily
 * recommendation is a two-step GET flow that first needs a token, which is cached in MMKV under
 * ThemeKeys.tokenKey so later calls skip the token request. getDayRecommentToken is the entry
 * point for that flow, while getDayRecomment expects a token already in hand.
 */
package com.bravalix.business.home.impl

import com.baiju.base.net.callback.JsonCallback
import com.baiju.bjlib.mvp.network.NetWorkHelper
import com.baiju.bjlib.mvp.network.NetWorkPresenter
import com.lzy.okgo.model.HttpParams
import com.lzy.okgo.model.Response
import com.bravalix.base.AppConfig
import com.bravalix.business.home.bean.DayRecommendBean
import com.bravalix.business.home.bean.DayRecommendTokenBean
import com.bravalix.business.home.bean.RecommendBean
import com.bravalix.business.home.contract.IRecommendListContract
import com.bravalix.utils.ThemeKeys
import com.tencent.mmkv.MMKV

class RecommendListPresenter : NetWorkPresenter<IRecommendListContract.IView>(), IRecommendListContract.IPresenter {


    /**
     * Uses the same search endpoint and keys as the classics search, but parses the response as
     * RecommendBean; in this signature type comes before page.
     */
    override fun getSearchData(taskId: Int, type: String, page: Int, key: String) {
        val httpParams = HttpParams()
        httpParams.put("page" , page)
        httpParams.put("type" , type)
        httpParams.put("token" , "YOUR_API_TOKEN")
        httpParams.put("value" ,key )

        NetWorkHelper.post("/api/search.aspx" , httpParams , this)
                .execute(object : JsonCallback<RecommendBean>(taskId , this){
                    override fun onSuccess(bean: RecommendBean) {
                        view.showRecommendData(taskId , bean)
                    }
                    override fun onError(code: Int, response: Response<RecommendBean>) {
                        super.onError(code, response)
                        view.showFailure(code)
                    }
                })
    }

    /**
     * chaodai, xingshi and zhuti are each checked on their own. "不限" becomes an empty value, and anything else
     * passes unchanged, without the "类" suffix the classics list adds.
     */
    override fun getRecommentData(taskId: Int , page: Int, chaodai: String, xingshi: String, zhuti: String) {
        val httpParams = HttpParams()
        // The three filters travel under the short keys x, c and t, and the page under "p".
        httpParams.put("p" , page)
        if("不限"==xingshi){
            //全部时 去掉参数
            httpParams.put("x" , "")
        }else{
            httpParams.put("x" , xingshi)
        }
        if("不限"==chaodai){
            //全部时 去掉参数
            httpParams.put("c" , "")
        }else{
            httpParams.put("c" , chaodai)
        }
        if("不限"==zhuti){
            //全部时 去掉参数
            httpParams.put("t" , "")
        }else{
            httpParams.put("t" , zhuti)
        }

        httpParams.put("token" , "YOUR_API_TOKEN")

        NetWorkHelper.post("/api/shiwen/type.aspx" , httpParams , this)
                .execute(object : JsonCallback<RecommendBean>(taskId , this){
                    override fun onSuccess(bean: RecommendBean) {
                        view.showRecommendData(taskId , bean)
                    }

                    override fun onError(code: Int, response: Response<RecommendBean>) {
                        super.onError(code, response)
                        view.showFailure(code)
                    }
                })
    }


    override fun getDayRecomment(token: String) {
        // The token goes in the X-User-Token header and no query parameters are sent. There is no
        // onError override and no taskId here, so a failure never reaches the view through this
        // callback.
        NetWorkHelper.get(AppConfig.poemUrl(),"/one.json",null,this)
            .headers("X-User-Token",token)
          .execute(object : JsonCallback<DayRecommendBean>(this){
              override fun onSuccess(bean: DayRecommendBean) {
                  view.showDayRecommend(bean)
              }

          })

    }

    override fun getDayRecommentToken() {
        val token = MMKV.defaultMMKV().decodeString(ThemeKeys.tokenKey)
        // A missing token and an empty one both lead to a fresh token request.
        if (token.isNullOrEmpty()){
            //请求token
            NetWorkHelper.get(AppConfig.poemUrl(),"/token",null,this)
                .execute(object : JsonCallback<DayRecommendTokenBean>(this){
                    override fun onSuccess(bean: DayRecommendTokenBean) {
                        // Any other status leaves the token unstored and requests nothing further.
                        if ("success" == bean.status){
                            //存储令牌 请求每日推荐
                            MMKV.defaultMMKV().encode(ThemeKeys.tokenKey,bean.data)
                            getDayRecomment(bean.data)
                        }
                    }

                })
        }else{
            // A cached token goes straight to the recommendation request.
            getDayRecomment(token)
        }
    }

}
