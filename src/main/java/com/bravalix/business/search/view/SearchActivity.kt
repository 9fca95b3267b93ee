/*
 * Runs one keyword search across two result pages, poems and classics, shown in a ViewPager with a
 * tab indicator. The history panel and the result panel are shown one at a time: search hides the
 * history, while an emptied text field, the clear button or startup shows it again. The history is
 * kept through SearchPresenter, newest keyword first and without duplicates.
 */
package com.bravalix.business.search.view

import android.support.v4.app.Fragment
import android.support.v4.app.FragmentPagerAdapter
import android.support.v4.view.ViewPager
import android.view.View
import android.widget.TextView
import com.baiju.bjlib.mvp.base.AbstractLazyFragment
import com.bravalix.R
import com.bravalix.base.CommonActivity
import com.bravalix.business.home.view.ClassicsListFragment
import com.bravalix.business.home.view.RecommendListFragment
import com.bravalix.business.search.contract.SearchContract
import com.bravalix.business.search.presenter.SearchPresenter
import com.bravalix.extensions.addTextChangedListener
import kotlinx.android.synthetic.main.activity_search_layout.*

/**
 * Searches poems and classics by keyword; the history shows until a search is made.
 */
class SearchActivity : CommonActivity<SearchPresenter>(), SearchContract.IView {
    // Created once, each with its list's mode argument, so search can hand the keyword to both
    // pages.
    private val fragments = listOf<AbstractLazyFragment<*>>(
        RecommendListFragment.newInstance("shiwen"),
        ClassicsListFragment.newInstance("guwen")
    )

    override fun getLayoutId(): Int {
        return R.layout.activity_search_layout
    }

    override fun createPresenter(): SearchPresenter {
        return SearchPresenter()
    }

    override fun initEventAndData() {
        showContent()
        setBarTitle("搜索")
        val titles = arrayOf("诗词", "典籍")
        search_vp.adapter = object : FragmentPagerAdapter(supportFragmentManager) {
            override fun getItem(position: Int): Fragment = fragments[position]

            override fun getCount() = fragments.size
        }
        search_vpi.setViewPager(titles, search_vp)
        search_vp.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                // Forwards each scroll position and offset so the indicator moves along with the
                // swipe.
                search_vpi.scroll(position, positionOffset)
            }
        })
        search_et.addTextChangedListener {
            // Only an emptied field brings the history back; typing does not search on its own.
            afterTextChanged { if (it.isNullOrEmpty()) showHistory() }
        }
        search_btn.setOnClickListener { search(search_et.text.toString()) }
        search_clear_btn.setOnClickListener {
            presenter.clearSearchHistory()
            showHistory()
        }
        showHistory()
    }

    /** Searches both lists; the keyword goes first in the history, once. */
    fun search(key: String) {
        // The trimmed keyword is used for both the history and the pages, so " 春 " and "春" count
        // as one entry.
        val keyword = key.trim()
        // Blank or all-space input does nothing and leaves the panels as they are.
        if (keyword.isEmpty()) return
        // Moves an existing keyword to the front: history [a, b, c] searched with b becomes [b, a,
        // c].
        val history = presenter.getSearchHistory().filter { it != keyword }
        presenter.addSearchHistory(arrayListOf(keyword).apply { addAll(history) })
        fragments.forEach { it.setSearchKey(keyword) }
        search_history_ll.visibility = View.GONE
        search_result_ll.visibility = View.VISIBLE
    }

    private fun showHistory() {
        search_result_ll.visibility = View.GONE
        search_history_ll.visibility = View.VISIBLE
        // Cleared first so that repeated calls don't stack duplicate rows.
        search_history_list_ll.removeAllViews()
        presenter.getSearchHistory().forEach { keyword ->
            val item = layoutInflater.inflate(R.layout.item_search_history_layout, search_history_list_ll, false) as TextView
            item.text = keyword
            item.setOnClickListener {
                // Setting the text fires the watcher, but it reacts only to an empty field, so the
                // history stays until search swaps the panels.
                search_et.setText(keyword)
                search(keyword)
            }
            search_history_list_ll.addView(item)
        }
    }
}
