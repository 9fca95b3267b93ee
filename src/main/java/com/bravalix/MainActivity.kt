/*
 * Hosts two fragments in one container and switches between them with the bottom radio group. Both
 * are added up front and kept, so a tab switch only shows one fragment and hides the other rather
 * than recreating it. No presenter is used, so createPresenter returns null.
 */
package com.bravalix

import android.os.Bundle
import android.support.v4.app.Fragment
import com.baiju.bjlib.mvp.network.INetWorkView
import com.baiju.bjlib.mvp.network.NetWorkPresenter
import com.bravalix.base.PMainActivity
import com.bravalix.business.collection.view.CollectionListFragment
import com.bravalix.business.home.view.HomeFragment
import kotlinx.android.synthetic.main.activity_main_layout.*

/**
 * The home screen and the collection, one shown at a time by the bottom tabs.
 */
class MainActivity : PMainActivity<NetWorkPresenter<INetWorkView>>() {
    private val fragments = listOf<Fragment>(HomeFragment(), CollectionListFragment())

    override fun createPresenter(): NetWorkPresenter<INetWorkView>? {
        return null
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main_layout)
        supportFragmentManager.beginTransaction().apply {
            // Both fragments go in one transaction, and the second is hidden before commitNow, so
            // the home fragment is the only one visible when onCreate returns.
            fragments.forEach { add(R.id.main_content_fl, it) }
        }.hide(fragments[1]).commitNow()
        main_tabs_rg.setOnCheckedChangeListener { _, checkedId ->
            val shown = if (checkedId == R.id.main_collection_rb) 1 else 0
            // Any checked id other than the collection button maps to 0. 1 - shown picks the other
            // of the two, so shown = 1 hides index 0.
            supportFragmentManager.beginTransaction().show(fragments[shown]).hide(fragments[1 - shown]).commit()
        }
    }
}
