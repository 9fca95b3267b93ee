/*
 * A lazily loaded list fragment pages Book items into a RefreshRecyclerView and runs in one of two
 * modes, chosen by its TYPE argument. Without a type, it subscribes to ShaiXuanClassEvent filter
 * events and loads classics data filtered by liebie. With a type, it loads search results for mKey
 * and waits for a key before its first load. The list calls loadData with a taskId and page, and
 * the presenter's answer comes back through showClassicsData or showFailure under that taskId.
 * onLoadUI has to run before any refresh, because the list view is found lazily from the inflated
 * layout.
 */
package com.bravalix.business.home.view

import android.content.Intent
import android.os.Bundle
import android.view.View
import com.baiju.bjlib.mvp.base.AbstractLazyFragment
import com.baiju.bjlib.widget.OnPullListActionListener
import com.baiju.bjlib.widget.RefreshRecyclerView
import com.bravalix.R
import com.bravalix.base.IntentExtraKeys
import com.bravalix.business.details.view.DianJiActivity
import com.bravalix.business.home.adapter.ClassicsListAdapter
import com.bravalix.business.home.bean.Book
import com.bravalix.business.home.bean.ClassicsBean
import com.bravalix.business.home.bean.ShaiXuanClassEvent
import com.bravalix.business.home.contract.IClassicsListContract
import com.bravalix.business.home.impl.ClassicsListPresenter
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class ClassicsListFragment : AbstractLazyFragment<ClassicsListPresenter>(), OnPullListActionListener<Book>,
    IClassicsListContract.IView {

    /**
     * This is resolved on first access from mView, so it must not be read before onLoadUI has
     * inflated layout_recyclerview.
     */
    private val refreshRecyclerView by lazy {
        mView.findViewById<RefreshRecyclerView<Book>>(R.id.mRefreshRecyclerView)
    }

    companion object {
        val TYPE = "type"

        /**
         * A non-empty type puts the fragment in search mode. A fragment built with no arguments,
         * or with an empty type, uses classics mode.
         */
        fun newInstance(type: String): ClassicsListFragment {
            val args = Bundle()
            val fragment = ClassicsListFragment()
            args.putString(TYPE, type)
            fragment.arguments = args
            return fragment
        }
    }


    /**
     * This filter state comes from ShaiXuanClassEvent and is sent back to ShaiXuanActivity by
     * shaiXuanJump, but only liebie feeds loadData.
     */
    var type = "不限"
    private var liebie = "不限"
    private var mKey = ""
    /**
     * This stays false until onLoadUI runs. Until then, setSearchKey only stores the key, and the
     * first load in setupRecyclerView picks it up.
     */
    private var initialized = false
    override fun setSearchKey(key: String) {
        // If the same key arrives again, nothing happens, so no refresh is repeated.
        if (mKey != key) {
            mKey = key
            resetLoadState()
            if (initialized) {
                refreshRecyclerView.refresh(RefreshRecyclerView.REFRESH)
            }
        }
    }

    override fun reload(v: View?) {
        super.reload(v)
        refreshRecyclerView.refresh(RefreshRecyclerView.REFRESH)
    }

    override fun createPresenter(): ClassicsListPresenter {
        return ClassicsListPresenter()
    }

    override fun onLoadUI(): View? {
        mVsContent.setLayoutResource(R.layout.layout_recyclerview)
        val root = mVsContent.inflate()
        initialized = true
        setupRecyclerView()
        return root
    }

    override fun onDestroy() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
        super.onDestroy()
    }

    /**
     * 接收条件筛选信息
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: ShaiXuanClassEvent) {
        type = event.type
        // A null or empty type_liebie falls back to the same default as the initial value, so an
        // event with type_liebie "" loads like an unfiltered request.
        liebie = if (event.type_liebie.isNullOrEmpty()) {
            "不限"
        } else {
            event.type_liebie
        }
        refreshRecyclerView.refresh(RefreshRecyclerView.REFRESH)
        // This returns the list to the top so results for the new filter are seen from their
        // start.
        refreshRecyclerView.scrollToPosition(0)
    }

    private var mType: String? = null

    private fun setupRecyclerView() {
        // mType is only set here, after inflation, and loadData branches on it.
        mType = arguments?.getString(TYPE)

        // Only classics mode registers for filter events. The isRegistered check stops a repeated
        // setup from registering twice, and onDestroy undoes the registration.
        if (!EventBus.getDefault().isRegistered(this) && mType.isNullOrEmpty()) {
            EventBus.getDefault().register(this)
        }
        refreshRecyclerView.run {
            setOnRefreshListener(RefreshListener(this))
            setOnPullListActionListener(this@ClassicsListFragment)
            // Search mode and classics mode use different item layouts, and the adapter is told
            // which mode it is in.
            val isSearch = !mType.isNullOrEmpty()
            val layoutId = if (mType.isNullOrEmpty()) {
                R.layout.fragment_classics_item_layout
            } else {
                R.layout.fragment_recommend_item_layout
            }
            val mList = arrayListOf<Book>()

            val mAdapter = ClassicsListAdapter(isSearch, layoutId, mList)
            initAdapter(mAdapter, activity)
            // with a type set, load only once a search key is present
            if (mType.isNullOrEmpty() || mKey.isNotEmpty()) {
                refresh(RefreshRecyclerView.REFRESH)
            }
        }
    }

    /**
     * 跳转到筛选
     */
    override fun shaiXuanJump(index: Int) {
        startActivity(Intent(activity, ShaiXuanActivity::class.java).putExtra("HomeIndex", index).putExtra(IntentExtraKeys.type,this.type).putExtra(IntentExtraKeys.type_liebie,this.liebie))
    }

    /**
     * Classics requests send liebie but not type. Search requests send mType and the current key,
     * which may still be empty if a reload happens before any key was set.
     */
    override fun loadData(taskId: Int, pageIndex: Int, tips: String?) {
        if (mType.isNullOrEmpty()) {
            presenter.getClassicsData(taskId, pageIndex, liebie)
        } else {
            presenter.getSearchData(taskId, pageIndex, mType!!, mKey)
        }
    }

    override fun clickItem(view: View?, book: Book?, position: Int) {
        val intent = Intent(mActivity, DianJiActivity::class.java)
        // If book is null, a null id is put in the intent and the activity still starts.
        intent.putExtra(IntentExtraKeys.getIdKey(), book?.id)
        startActivity(intent)
    }

    override fun showClassicsData(taskId: Int, data: ClassicsBean) {
        // The books and sumPage are passed to the list under the taskId it used in loadData.
        refreshRecyclerView.loadSuccess(taskId, data.books, data.sumPage)
    }

    override fun showFailure(taskId: Int) {
        refreshRecyclerView.loadFailure(taskId)
    }
}
