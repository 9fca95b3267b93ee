/*
 * Declares the search view and presenter roles, where the presenter reads, appends and clears a
 * list of past search strings.
 */
package com.bravalix.business.search.contract

import com.baiju.bjlib.mvp.network.INetWorkPresenter
import com.baiju.bjlib.mvp.network.INetWorkView

interface SearchContract {

    interface IView : INetWorkView {

    }

    interface IPresenter : INetWorkPresenter {

        fun getSearchHistory(): List<String>

        fun addSearchHistory(list: ArrayList<String>)

        fun clearSearchHistory()
    }
}
