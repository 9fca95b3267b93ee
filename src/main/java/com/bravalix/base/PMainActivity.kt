/*
 * Presenter-backed activity base whose loading, dismiss and success hooks do nothing, so network
 * results trigger no built-in UI.
 */
package com.bravalix.base

import com.baiju.bjlib.mvp.network.AbstractNetWorkActivity
import com.baiju.bjlib.mvp.network.NetWorkPresenter

abstract class PMainActivity<T : NetWorkPresenter<*>> : AbstractNetWorkActivity<T>() {

    override fun showLoading(loadingTips: String) {

    }

    override fun dismissLoading() {

    }

    override fun displaySuccess(result: Any) {

    }
}
