/*
 * Stores the search history as one JSON array string under a single MMKV key, read and written
 * whole with Gson. Clearing writes an empty array rather than deleting the key.
 */
package com.bravalix.business.search.presenter

import com.baiju.bjlib.mvp.network.NetWorkPresenter
import com.bravalix.business.search.contract.SearchContract
import com.google.gson.Gson
import com.tencent.mmkv.MMKV

/**
 * Keeps the search history in MMKV as a JSON list.
 */
class SearchPresenter : NetWorkPresenter<SearchContract.IView>(), SearchContract.IPresenter {

    override fun getSearchHistory(): List<String> {
        // With nothing stored yet, this returns an empty list without parsing.
        val json = MMKV.defaultMMKV().decodeString(HISTORY_KEY) ?: return emptyList()
        return Gson().fromJson(json, Array<String>::class.java).toList()
    }

    override fun addSearchHistory(list: ArrayList<String>) {
        MMKV.defaultMMKV().encode(HISTORY_KEY, Gson().toJson(list))
    }

    override fun clearSearchHistory() {
        addSearchHistory(ArrayList())
    }

    companion object {
        const val HISTORY_KEY = "search_history"
    }
}
