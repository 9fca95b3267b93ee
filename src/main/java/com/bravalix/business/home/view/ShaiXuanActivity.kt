/*
 * Builds the filter screen in code. addGroup adds a title and a four-column grid for each filter,
 * and the choices map holds the current pick per intent-extra key, seeded from the incoming
 * intent. Picking an item updates the map; in the classics filter, a 部别 pick also rebuilds the 类别
 * group. The toolbar button posts the picks over EventBus and finishes, with "不限" for any group
 * left unpicked.
 */
package com.bravalix.business.home.view

import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.TextView
import com.baiju.bjlib.mvp.network.NetWorkPresenter
import com.bravalix.R
import com.bravalix.base.CommonActivity
import com.bravalix.base.IntentExtraKeys
import com.bravalix.business.details.bean.ShaiXuanBean
import com.bravalix.business.home.bean.ShaiXuanClassEvent
import com.bravalix.business.home.bean.ShaiXuanEvent
import com.bravalix.business.home.bean.ShaiXuanItemBean
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import kotlinx.android.synthetic.main.activity_shaixuan_layout.*
import org.greenrobot.eventbus.EventBus

/**
 * The filter of the poem list (HomeIndex 0: 朝代, 形式, 主题) or of the classics list (部别, then
 * its 类别); 确定 posts the choice and closes.
 */
class ShaiXuanActivity : CommonActivity<NetWorkPresenter<*>>() {
    /**
     * Keyed by each group's IntentExtraKeys constant; an absent key means no pick.
     */
    private val choices = HashMap<String, String>()
    /**
     * The 类别 grid now on screen, or null; showLeiBie uses it to find and remove the old group.
     */
    private var leiBieList: RecyclerView? = null

    override fun getLayoutId(): Int {
        return R.layout.activity_shaixuan_layout
    }

    override fun createPresenter(): NetWorkPresenter<*>? {
        return null
    }

    override fun initEventAndData() {
        showContent()
        setBarTitle("筛选")
        // A missing HomeIndex extra counts as 0, so the poem filter is the default.
        if (intent.getIntExtra("HomeIndex", 0) == 0) {
            addGroup("朝代", IntentExtraKeys.CHAODAI, ShaiXuanBean.chaodaiList)
            addGroup("形式", IntentExtraKeys.XINGSHI, ShaiXuanBean.xingshi)
            addGroup("主题", IntentExtraKeys.ZHUTI, ShaiXuanBean.zhuti)
            setToolbarMoreTv("确定", View.OnClickListener {
                // The arguments follow ShaiXuanEvent's constructor order (zhuti, chaodai,
                // xingshi), not the order in which the groups are shown.
                post(ShaiXuanEvent(choice(IntentExtraKeys.ZHUTI), choice(IntentExtraKeys.CHAODAI), choice(IntentExtraKeys.XINGSHI)))
            })
        } else {
            addGroup("部别", IntentExtraKeys.type, ShaiXuanBean.buBie) { showLeiBie(it) }
            // Shows the 类别 group at once for a 部别 that came with the intent. With none, choice
            // gives "不限" and no group is added.
            showLeiBie(choice(IntentExtraKeys.type))
            setToolbarMoreTv("确定", View.OnClickListener {
                // type_liebie is passed as it stands, so it is null, not "不限", when choices holds
                // no 类别.
                post(ShaiXuanClassEvent(choice(IntentExtraKeys.type), choices[IntentExtraKeys.type_liebie]))
            })
        }
    }

    private fun choice(key: String) = choices[key] ?: "不限"

    /**
     * Posting and finishing together closes the screen right after the event is sent.
     */
    private fun post(event: Any) {
        EventBus.getDefault().post(event)
        finish()
    }

    /** The 类别 list of a 部别; none for 不限. */
    private fun showLeiBie(buBie: String) {
        // The 类别 header sits just before its grid, so removing two views starting at the grid's
        // index minus one drops both.
        leiBieList?.let { shaixuan_groups_ll.removeViews(shaixuan_groups_ll.indexOfChild(it) - 1, 2) }
        leiBieList = null
        val list = when (buBie) {
            "经部" -> ShaiXuanBean.leiBie_jing
            "子部" -> ShaiXuanBean.leiBie_zi
            "集部" -> ShaiXuanBean.leiBie_ji
            else -> return
        }
        // A 类别 that does not belong to the new 部别 is dropped, so it cannot be posted with the
        // wrong 部别. One that does belong, such as a pick seeded from the intent, is kept.
        if (choices[IntentExtraKeys.type_liebie] !in list) choices.remove(IntentExtraKeys.type_liebie)
        leiBieList = addGroup("类别", IntentExtraKeys.type_liebie, list)
    }

    /** A titled grid of the items, the current choice (from the intent) selected. */
    private fun addGroup(title: String, key: String, list: ArrayList<String>, onPick: (String) -> Unit = {}): RecyclerView {
        // Seeds from the intent only when the key has no pick yet, so a pick already in choices
        // wins over the intent's value.
        if (key !in choices) intent.getStringExtra(key)?.let { choices[key] = it }
        val header = layoutInflater.inflate(R.layout.item_shaixuan_layout, shaixuan_groups_ll, false) as TextView
        header.text = title
        shaixuan_groups_ll.addView(header)
        val adapter = ShaiXuanAdapter(ShaiXuanBean.getShaiXuanBean(choices[key] ?: "", list))
        adapter.setOnItemClickListener { _, _, position ->
            choices[key] = adapter.select(position)
            // onPick gets the name just stored; for 部别 this rebuilds the 类别 group below.
            onPick(choices.getValue(key))
        }
        val grid = RecyclerView(this)
        grid.layoutManager = GridLayoutManager(this, 4)
        grid.adapter = adapter
        shaixuan_groups_ll.addView(grid)
        return grid
    }

    /**
     * toMutableList gives each adapter its own list, while the item objects stay shared with the
     * source list.
     */
    class ShaiXuanAdapter(data: List<ShaiXuanItemBean>) :
        BaseQuickAdapter<ShaiXuanItemBean, BaseViewHolder>(R.layout.item_shaixuan_layout, data.toMutableList()) {

        override fun convert(helper: BaseViewHolder, item: ShaiXuanItemBean) {
            helper.setText(R.id.shaixuan_item_tv, item.name)
            // Selection shows only as the background colour.
            helper.setBackgroundRes(R.id.shaixuan_item_tv, if (item.isSelected) R.color.shaixuan_selected else R.color.base_bg_color)
        }

        /** Selects the item at position, and only it, in its group; returns its name. */
        fun select(position: Int): String {
            // Every item is set, so at most one item in the group is selected. Picking index 2 of
            // five leaves only index 2 true, and notifyDataSetChanged redraws them all.
            data.forEachIndexed { index, item -> item.isSelected = index == position }
            notifyDataSetChanged()
            return data[position].name
        }
    }
}
