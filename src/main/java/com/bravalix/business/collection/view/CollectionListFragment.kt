/*
 * Shows saved collections in a pull-to-refresh list and opens a detail screen for a tapped item.
 * onLoadUI inflates the layout, registers with EventBus, wires the list and starts a refresh. That
 * refresh calls loadData, which asks the presenter, and the presenter answers through
 * showCollectionData with the same task id. A CollectionEvent with a non-empty id triggers another
 * refresh, and onDestroy removes the EventBus registration.
 */
package com.bravalix.business.collection.view

import android.content.Intent
import android.view.View
import com.baiju.bjlib.mvp.base.AbstractLazyFragment
import com.baiju.bjlib.widget.OnPullListActionListener
import com.baiju.bjlib.widget.RefreshRecyclerView
import com.bravalix.R
import com.bravalix.base.IntentExtraKeys
import com.bravalix.business.collection.contract.CollectionListContract
import com.bravalix.business.collection.adapter.CollectionListAdapter
import com.bravalix.business.collection.presenter.CollectionListPresenter
import com.bravalix.business.collection.bean.CollectionBean
import com.bravalix.business.collection.bean.CollectionEvent
import com.bravalix.business.details.view.DianJiActivity
import com.bravalix.business.details.view.ShiDetailsActivity
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.jetbrains.anko.find

/**
 *  收藏列表页
 */
class CollectionListFragment : AbstractLazyFragment<CollectionListPresenter>(),
    OnPullListActionListener<CollectionBean>, CollectionListContract.ContractView {

    /**
     * Looked up lazily in mView, so the first access must come after onLoadUI has inflated the
     * layout that contains collection_rrv.
     */
    private val refreshRecyclerView by lazy {
        mView.find<RefreshRecyclerView<CollectionBean>>(R.id.collection_rrv)
    }


    override fun createPresenter(): CollectionListPresenter {
        return CollectionListPresenter()
    }

    override fun reload(view: View?) {
        super.reload(view)
        // The same task id REFRESH is used here and at first load, and it comes back through loadData.
        refreshRecyclerView.refresh(RefreshRecyclerView.REFRESH)
    }

    override fun onLoadUI(): View? {
        mVsContent.layoutResource = R.layout.fragment_collection_layout
        val fragmentView = mVsContent.inflate()
        // Called after inflation because registerEventBus touches refreshRecyclerView and starts
        // the first load.
        registerEventBus()
        return fragmentView
    }

    override fun onDestroy() {
        if (EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    private fun registerEventBus() {
        // EventBus rejects registering the same subscriber twice, hence the check.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this)
        refreshRecyclerView.let {
            it.setOnRefreshListener(RefreshListener(it))
            it.setOnPullListActionListener(this)
            it.initAdapter<CollectionBean>(
                CollectionListAdapter(
                    R.layout.item_collection_layout,
                    arrayListOf()
                ), activity
            )
            it.refresh(RefreshRecyclerView.REFRESH)
        }
    }

    /**
     * pageIndex and tips are ignored: the presenter always reads the whole table, so each load
     * asks for every collection.
     */
    override fun loadData(taskId: Int, pageIndex: Int, tips: String?) {
        getPresenter().getCollectionData(taskId)
    }

    override fun clickItem(view: View?, bean: CollectionBean?, position: Int) {

        var intent: Intent? = null
        // A null bean also falls to else, so it opens ShiDetailsActivity with a null id; type 典籍
        // opens DianJiActivity instead.
        when (bean?.type) {
            "视频", "诗词" -> {
                intent = Intent(mActivity, ShiDetailsActivity::class.java)

            }
            "典籍" -> {
                intent = Intent(mActivity, DianJiActivity::class.java)
            }
            else -> {
                intent = Intent(mActivity, ShiDetailsActivity::class.java)
            }
        }

        // An id such as "42" is sent as 42; a non-numeric or missing id gives null.
        intent.putExtra(IntentExtraKeys.getIdKey(), bean?.id?.toIntOrNull())
        startActivity(intent)
    }

    override fun showCollectionData(taskId: Int, list: List<CollectionBean>) {
        // An empty result only switches to the empty view; loadSuccess is not called, so the list
        // itself is not updated.
        if(list.isNotEmpty()){
            showContentView()
            refreshRecyclerView.loadSuccess(taskId, list, 1)
        }else{
            showEmptyView()
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: CollectionEvent) {
        // Events with an empty id are ignored; any other id reloads the whole table.
        if (event.id.isNotEmpty()) {
            refreshRecyclerView.refresh(RefreshRecyclerView.REFRESH)
        }
    }
}
