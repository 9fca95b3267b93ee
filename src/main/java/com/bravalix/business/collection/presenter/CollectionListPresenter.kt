/*
 * Loads every row of the collection database table off the main thread. It then hands the parsed
 * list to the view on the UI thread, passing the caller's task id back unchanged.
 */
package com.bravalix.business.collection.presenter

import com.baiju.bjlib.mvp.network.NetWorkPresenter
import com.baiju.bjlib.util.AppUtil
import com.bravalix.business.collection.contract.CollectionListContract
import com.bravalix.business.collection.bean.CollectionBean
import com.bravalix.data.MyDatabaseOpenHelper
import org.jetbrains.anko.db.classParser
import org.jetbrains.anko.db.parseList
import org.jetbrains.anko.db.select
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.uiThread

/**
 * 收藏列表Presenter
 */
class CollectionListPresenter : NetWorkPresenter<CollectionListContract.ContractView>(),
    CollectionListContract.ContractPresenter {


    override fun getCollectionData(taskId: Int) {
        doAsync {
            var collectionList: List<CollectionBean> = emptyList()
            // The query runs inside use, which supplies the database as the receiver for select;
            // an empty table leaves the list empty.
            MyDatabaseOpenHelper.getInstance(AppUtil.INSTANCE).use {
                collectionList = select("collection").parseList(classParser())
            }
            uiThread {
                // The result is dropped if the view detached while the query ran.
                if (isViewAttached()) {
                    view.showCollectionData(taskId, collectionList)
                }
            }
        }


    }

}
