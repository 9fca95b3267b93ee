/*
 * Shows a paged, pull-to-refresh list of poems in one of two modes, chosen by the "type" argument.
 * With no type, it loads filtered recommendations, listens for filter events and shows a
 * daily-recommendation header. With a type, it searches only once a search key is set. The list
 * calls loadData, which asks the presenter, and the presenter answers through showRecommendData,
 * showFailure or showDayRecommend. Filters and the search key are plain fields read on each load,
 * so they must be updated before a refresh is triggered.
 */
package com.bravalix.business.home.view

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.ScrollView
import android.widget.TextView
import com.baiju.bjlib.mvp.base.AbstractLazyFragment
import com.baiju.bjlib.picture.loader.ImageLoader
import com.baiju.bjlib.util.AppUtil
import com.baiju.bjlib.widget.OnPullListActionListener
import com.baiju.bjlib.widget.RefreshRecyclerView
import com.bravalix.R
import com.bravalix.base.IntentExtraKeys
import com.bravalix.business.collection.bean.CollectionEvent
import com.bravalix.business.details.bean.ShaiXuanBean
import com.bravalix.business.details.view.ShiDetailsActivity
import com.bravalix.business.home.adapter.RecommendListAdapter
import com.bravalix.business.home.bean.DayRecommendBean
import com.bravalix.business.home.bean.Gushiwen
import com.bravalix.business.home.bean.RecommendBean
import com.bravalix.business.home.bean.ShaiXuanEvent
import com.bravalix.business.home.contract.IRecommendListContract
import com.bravalix.business.home.impl.RecommendListPresenter
import com.bravalix.data.MyDatabaseOpenHelper
import com.bravalix.share.ShareManager
import com.bravalix.utils.DateUtil
import com.bravalix.widget.ContentDialog
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.jetbrains.anko.db.delete
import org.jetbrains.anko.db.insert

class RecommendListFragment : AbstractLazyFragment<RecommendListPresenter>(), IRecommendListContract.IView,
    OnPullListActionListener<Gushiwen> {
    private val mRefreshRecyclerView by lazy {
        mView.findViewById<RefreshRecyclerView<Gushiwen>>(R.id.mRefreshRecyclerView)
    }
    /**
     * Inflated once with no parent and reused, so showDayRecommend adds or removes this same
     * instance.
     */
    private val headerView by lazy {
        LayoutInflater.from(activity)
            .inflate(R.layout.fragment_recommend_header_layout, null)
    }
    //选择的朝代
    private var chaodai: String? = "不限"
    //选择的形式
    private var xingshi: String? = "不限"
    //选择的主题
    private var zhuti: String? = "不限"
    //搜索关键字
    private var searchKey=""
    //视图是否已加载
    private var isInitialized=false

    /**
     * Null or empty means recommendation mode; any other value means search mode and is passed to
     * getSearchData. Read from arguments in initRecyclerView.
     */
    private var mType: String? = null

    companion object {
        /**
         * 列表类型
         */
        const val TYPE="type"
        /**
         * The type is stored in arguments under TYPE and read back in initRecyclerView.
         */
        fun newInstance(type: String): RecommendListFragment {
            val args = Bundle()
            val fragment = RecommendListFragment()
            args.putString(TYPE, type)
            fragment.arguments = args
            return fragment
        }
    }

    override fun reload(v: View?) {
        super.reload(v)
        mRefreshRecyclerView.refresh(RefreshRecyclerView.REFRESH)
    }

    override fun createPresenter(): RecommendListPresenter {
        return RecommendListPresenter()
    }

    override fun onLoadUI(): View? {
        mVsContent.setLayoutResource(R.layout.layout_recyclerview)
        val view: View = mVsContent.inflate()
        // The flag is set before initRecyclerView, so any later setSearchKey refreshes directly.
        // Earlier calls only store the key, and initRecyclerView starts the first search.
        isInitialized=true
        initRecyclerView()
        return view
    }

    override fun setSearchKey(searchKey:String){
        // An unchanged key is ignored, so repeating the same search causes no reload.
        if (this.searchKey!=searchKey){
            this.searchKey=searchKey
            resetLoadState()
            if (isInitialized){
                mRefreshRecyclerView.refresh(RefreshRecyclerView.REFRESH)
            }
        }
    }

    override fun onDestroy() {
        // The isRegistered check is needed because only recommendation-mode fragments register.
        if (EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().unregister(this)
        }
        super.onDestroy()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)                    //在ui线程执行
    fun onMessageEvent(event: ShaiXuanEvent) {
        //赋值筛选的朝代，形式，主题
        zhuti=event.zhuti
        // Null values are kept here; loadData sends them as empty strings.
        chaodai=event.chaodai
        xingshi=event.xingshi
        //刷新列表
        mRefreshRecyclerView.refresh(RefreshRecyclerView.REFRESH)
        // Returns to the top so the newly filtered results are seen from their first item.
        mRefreshRecyclerView.scrollToPosition(0)
    }

    private fun initRecyclerView() {
        mType = arguments?.getString(TYPE)
        //注册EventBus
        if (!EventBus.getDefault().isRegistered(this)){
            // Only recommendation mode subscribes, so search-mode fragments ignore filter changes.
            if (mType.isNullOrEmpty()){
                EventBus.getDefault().register(this)
            }
        }

        //默认主题值
        zhuti=ShaiXuanBean.zhuti.drop(1)[0]

        // A pull reloads the list and, in recommendation mode, also requests the daily header
        // again.
        mRefreshRecyclerView.setOnRefreshListener {
            mRefreshRecyclerView.refresh(RefreshRecyclerView.REFRESH)
            if (mType.isNullOrEmpty()) getPresenter().getDayRecommentToken()
        }


        mRefreshRecyclerView.setOnPullListActionListener(this)

        //如果isInitialized为false，执行setSearchKey设置搜索关键字时并不会网络请求，第一次都是在这里网络请求
        //如果isInitialized为true，执行setSearchKey设置搜索关键字时，再调用mRefreshRecyclerView.refresh(RefreshRecyclerView.REFRESH)网络请求
        val adapter=
            RecommendListAdapter(R.layout.fragment_recommend_item_layout, ArrayList())
        mRefreshRecyclerView.initAdapter(adapter,activity)
        // In search mode with an empty key, no request is made. For example, a search fragment
        // created before any key is typed stays empty until setSearchKey supplies one.
        if (!mType.isNullOrEmpty()){
            if (searchKey.isNotEmpty()) mRefreshRecyclerView.refresh(RefreshRecyclerView.REFRESH)
        }else{
            mRefreshRecyclerView.refresh(RefreshRecyclerView.REFRESH)
        }
        adapter.setOnItemChildClickListener { baseAdapter, _, position ->
            val data = adapter.data[position]
            // The stored isCollection flag decides the action: insert a row with event code 1, or
            // delete it by id with event code 2.
            if (!data.isCollection) {
                MyDatabaseOpenHelper.getInstance(AppUtil.INSTANCE).use {
                    insert(
                        MyDatabaseOpenHelper.TABLE_NAME,
                        "id" to data.id.toString(),
                        "title" to data.nameStr,
                        "content" to data.cont,
                        "type" to "诗词"
                    )
                }

                EventBus.getDefault().post(CollectionEvent(data.id.toString(),1))
            } else {
                MyDatabaseOpenHelper.getInstance(AppUtil.INSTANCE).use {
                    delete(
                        MyDatabaseOpenHelper.TABLE_NAME, "id = {userID}",
                        "userID" to data.id.toString()
                    )
                }

                EventBus.getDefault().post(CollectionEvent(data.id.toString(),2))
            }

            // Adapter data positions exclude header rows, so the header count is added. With the
            // daily header shown, data item 0 is row 1.
            baseAdapter.notifyItemChanged(position + baseAdapter.headerLayoutCount)
        }
        // In recommendation mode, the daily recommendation is requested once at setup; after that,
        // only pulls request it.
        if (mType.isNullOrEmpty()){
            getPresenter().getDayRecommentToken()
        }
    }

    //跳转筛选界面
    override fun shaiXuanJump(index:Int){
        // The current filters are passed so the filter screen opens with the present selection.
        startActivity(Intent(activity, ShaiXuanActivity::class.java)
            .putExtra("HomeIndex", index)
            .putExtra(IntentExtraKeys.CHAODAI, chaodai)
            .putExtra(IntentExtraKeys.XINGSHI, xingshi)
            .putExtra(IntentExtraKeys.ZHUTI, zhuti)
        )
    }

    override fun loadData(taskId: Int, pageIndex: Int, tips: String?) {
        if (mType.isNullOrEmpty()){
            getPresenter().getRecommentData(taskId, pageIndex, chaodai ?: "", xingshi ?: "", zhuti ?: "")
        }else{
            // The non-null assertion matches the branch, since this path runs only when mType is
            // non-empty.
            getPresenter().getSearchData(taskId, mType!!, pageIndex, searchKey)
        }
    }
    override fun clickItem(view: View?, data: Gushiwen?, position: Int) {
        val intent = Intent(mActivity, ShiDetailsActivity::class.java)
        // A null data item puts a null id extra into the intent.
        intent.putExtra(IntentExtraKeys.POEM_ID, data?.id)
        startActivity(intent)
    }

    override fun showDayRecommend(recommend: DayRecommendBean) {
        // Missing or empty content removes the header, so a stale recommendation is not left
        // showing.
        if (recommend.data?.content.isNullOrEmpty()){
            mRefreshRecyclerView.removeHeaderView(headerView)
            return
        }
        //判断是否有头布局
        if (mRefreshRecyclerView.getHeaderLayoutCount() == 0) {
            mRefreshRecyclerView.addHeaderView(headerView)
        }
        // One of the 24 solar-term pictures, solar_terms_1 to solar_terms_24.
        val picId=(1..24).random()
        // The name is resolved at runtime from the package name. getIdentifier returns 0 if no
        // such drawable exists.
        val resId = resources.getIdentifier(
            "${activity?.packageName}:mipmap/solar_terms_$picId", null, null)
        ImageLoader.with(this).load(resId)
            .into(headerView.findViewById<ImageView>(R.id.rec_header_iv))
        headerView.findViewById<TextView>(R.id.rec_header_content_tv).text = recommend.data.content
        // The date line shows the device's current time, not a date from the response.
        headerView.findViewById<TextView>(R.id.rec_header_date_tv).text =
            "— " + DateUtil.formatDate(DateUtil.getCurrentTime()) + " —"
        headerView.findViewById<TextView>(R.id.rec_header_title_tv).text = recommend.data.origin.title
        headerView.setOnClickListener {
            // A tap opens a dialog with the same picture and the full poem. Its callback casts the
            // given view to ScrollView and shares a capture of it.
            ContentDialog.show(
                mActivity, resId,
                recommend.data.origin.author + "《${recommend.data.origin.title}》",
                recommend.data.origin.content
            ) {
                ShareManager.instance.share(
                    mActivity, "",
                    DateUtil.captureScrollView(it as ScrollView)
                )
            }
        }
        // Scrolls to the top so a newly added or updated header is visible.
        mRefreshRecyclerView.scrollToPosition(0)
    }


    override fun showRecommendData(taskId: Int, listBean: RecommendBean) {
        // The taskId is handed back unchanged so the list can match this page to its request;
        // sumPage gives the total page count.
        mRefreshRecyclerView.loadSuccess(taskId, listBean.gushiwens, listBean.sumPage)
    }

    override fun showFailure(taskId: Int) {
        // Reports the failed request by its taskId so the list can end that load.
        mRefreshRecyclerView.loadFailure(taskId)
    }
}
