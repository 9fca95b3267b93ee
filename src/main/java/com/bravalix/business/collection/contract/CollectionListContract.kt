/*
 * Defines the collection list MVP pair: the presenter loads collections for a task id, and the
 * view receives that same id back with the loaded list.
 */
package com.bravalix.business.collection.contract

import com.baiju.bjlib.mvp.network.INetWorkPresenter
import com.baiju.bjlib.mvp.network.INetWorkView
import com.bravalix.business.collection.bean.CollectionBean

/**
 * Des: 收藏列表的契约类
 */
interface CollectionListContract {
    /**
     * 收藏列表view契约
     */
    interface ContractView : INetWorkView {
        fun showCollectionData(taskId: Int, list: List<CollectionBean>)
    }

    /**
     * Presenter接口
     */
    interface ContractPresenter : INetWorkPresenter {
        fun getCollectionData(taskId: Int)
    }
}
