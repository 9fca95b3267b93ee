/*
 * Shows a paged video list in a pull-to-refresh recycler view and opens a tapped video in a web
 * view screen. The recycler view requests each page through loadData with a task id. The fragment
 * forwards that request to the presenter, which answers through showVideoList or showFailure with
 * the same id.
 */
package com.bravalix.business.home.view

import android.content.Intent
import android.view.View
import com.baiju.bjlib.mvp.base.AbstractLazyFragment
import com.baiju.bjlib.widget.OnPullListActionListener
import com.baiju.bjlib.widget.RefreshRecyclerView
import com.bravalix.R
import com.bravalix.base.IntentExtraKeys
import com.bravalix.business.home.adapter.VideoListAdapter
import com.bravalix.business.home.bean.VideoBean
import com.bravalix.business.home.bean.VideoData
import com.bravalix.business.home.contract.IVideoListContract
import com.bravalix.business.home.impl.VideoListPresenter
import com.bravalix.webview.WebViewActivity

class VideoListFragment : AbstractLazyFragment<VideoListPresenter>(), OnPullListActionListener<VideoData>, IVideoListContract.IView {

    /**
     * Resolved on first use from mView, so it must not be read before onLoadUI has inflated the
     * layout.
     */
    private val refreshRecyclerView by lazy {
        mView.findViewById<RefreshRecyclerView<VideoData>>(R.id.mRefreshRecyclerView)
    }

    override fun reload(v: View?) {
        super.reload(v)
        refreshRecyclerView.refresh(RefreshRecyclerView.REFRESH)
    }

    override fun createPresenter() = VideoListPresenter()

    override fun onLoadUI(): View? {
        // The content stub is inflated only when the lazy fragment builds its UI.
        val view = mVsContent.apply {
            layoutResource = R.layout.layout_recyclerview
        }.inflate()

        initRecyclerView()
        return view
    }

    private fun initRecyclerView() {
        refreshRecyclerView.setPadding(0, 0, 0, 0)
        refreshRecyclerView.run {
            setOnRefreshListener(RefreshListener(this))
            setOnPullListActionListener(this@VideoListFragment)
            initAdapter(VideoListAdapter(R.layout.fragment_video_item_layout, ArrayList()), activity)
            // Triggers the first page load, so it must come after the listeners and adapter are
            // set.
            refresh(RefreshRecyclerView.REFRESH)
        }
    }

    override fun showVideoList(taskId: Int, videoList: VideoBean) {
        // Returns the page items and pager.max under the task id that loadData received.
        refreshRecyclerView.loadSuccess(taskId, videoList.datas, videoList.pager.max)
    }

    override fun loadData(taskId: Int, pageIndex: Int, tips: String?) {
        presenter.getVideoList(taskId, pageIndex)
    }

    override fun clickItem(view: View?, data: VideoData?, position: Int) {
        val intent = Intent(mContext, WebViewActivity::class.java)
        // A null item puts null extras instead of failing.
        intent.putExtra(IntentExtraKeys.URL, data?.src)
        intent.putExtra(IntentExtraKeys.TITLE, data?.title)
        startActivity(intent)
    }

    override fun showFailure(failureTaskId: Int) {
        refreshRecyclerView.loadFailure(failureTaskId)
    }
}
