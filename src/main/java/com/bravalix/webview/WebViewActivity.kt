/*
 * Opens a page in a WebView with JavaScript on, taking the title and the address from intent
 * extras.
 */
package com.bravalix.webview

import android.webkit.WebViewClient
import com.baiju.bjlib.mvp.network.NetWorkPresenter
import com.bravalix.R
import com.bravalix.base.CommonActivity
import com.bravalix.base.IntentExtraKeys
import kotlinx.android.synthetic.main.activity_webview_layout.*

/**
 * Shows a page (a video) with its title in the toolbar.
 */
class WebViewActivity : CommonActivity<NetWorkPresenter<*>>() {
    override fun getLayoutId(): Int {
        return R.layout.activity_webview_layout
    }

    override fun createPresenter(): NetWorkPresenter<*>? {
        return null
    }

    override fun initEventAndData() {
        showContent()
        setBarTitle(intent.getStringExtra(IntentExtraKeys.TITLE) ?: "")
        webview_wv.settings.javaScriptEnabled = true
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // another app.
        webview_wv.webViewClient = WebViewClient()
        webview_wv.loadUrl(intent.getStringExtra(IntentExtraKeys.URL) ?: "")
    }
}
