/*
 * Sets up process-wide services once when the application starts: logging, VM strict-mode policy,
 * the HTTP client and base URL, page-state callbacks, skinning, key-value storage, pull-to-refresh
 * defaults, an optional font, sharing and crash reporting. onCreate runs the steps in a fixed
 * order, and each private init helper configures one library's global state. MMKV.initialize must
 * stay ahead of the theme check, because that check reads from MMKV.
 */
package com.bravalix

import android.app.Application
import android.os.Build
import android.os.StrictMode
import android.support.annotation.RequiresApi
import com.baiju.bjlib.log.LogUtil
import com.baiju.bjlib.mvp.network.NetWorkHelper
import com.baiju.bjlib.util.AppUtil
import com.baiju.widget.loadsir.callback.EmptyCallback
import com.baiju.widget.loadsir.callback.ErrorCallback
import com.baiju.widget.loadsir.callback.LoadingCallback
import com.kingja.loadsir.core.LoadSir
import com.lzy.okgo.OkGo
import com.lzy.okgo.cache.CacheMode
import com.lzy.okgo.interceptor.HttpLoggingInterceptor
import com.bravalix.base.AppConfig
import com.bravalix.utils.FontUtils
import com.bravalix.utils.ThemeKeys
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.shareibrary.ShareHelper
import com.tencent.bugly.Bugly
import com.tencent.mmkv.MMKV
import com.umeng.socialize.PlatformConfig
import skin.support.SkinCompatManager
import java.util.logging.Level
import okhttp3.OkHttpClient

class PApplication : Application() {
    @RequiresApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
    override fun onCreate() {
        super.onCreate()
        // Set before any other step, so it is already in place when the helpers below run.
        AppUtil.INSTANCE = this
        LogUtil.init("BJ_POETRY", AppConfig.isDebug())
        val builder = StrictMode.VmPolicy.Builder()
        StrictMode.setVmPolicy(builder.build())
        builder.detectFileUriExposure()
        initOkGo()
        initLoadSir()
        initSkin()
        MMKV.initialize(this)
        initSmartRefresh()
        // Any stored theme value other than exactly "default", including an absent key, takes this
        // branch and installs the serif font from assets.
        if ("default" != MMKV.defaultMMKV().decodeString(ThemeKeys.themeKey())) {
            FontUtils.setFont(this, "SERIF", "fonts/huawen.ttf")
        }
        initShare()
        Bugly.init(applicationContext, "YOUR_BUGLY_APP_ID", AppConfig.isDebug())
    }

    /**
     * 初始化分享
     */
    private fun initShare() {
        ShareHelper.init(this, AppConfig.isDebug(), "YOUR_UMENG_APP_KEY")
        PlatformConfig.setQQZone("YOUR_QQ_APP_ID", "YOUR_QQ_APP_KEY")
        PlatformConfig.setWeixin("YOUR_WEIXIN_APP_ID", "YOUR_WEIXIN_APP_SECRET")
    }

    private fun initSkin() {
        SkinCompatManager.withoutActivity(this).loadSkin()
    }

    /**
     * Registers the error, empty and loading page states, and makes loading the state
     * LoadSir-wrapped pages start in.
     */
    private fun initLoadSir() {
        LoadSir.beginBuilder()
                .addCallback(ErrorCallback())
                .addCallback(EmptyCallback())
                .addCallback(LoadingCallback())
                .setDefaultCallback(LoadingCallback::class.java)
                .commit()
    }

    /**
     * Builds one OkHttpClient with a header-level logging interceptor and installs it as OkGo's
     * global client, with no caching and three retries, then sets the base URL NetWorkHelper uses.
     */
    private fun initOkGo() {
        //okgo 日志
        val builder = OkHttpClient.Builder()
        val loggingInterceptor = HttpLoggingInterceptor("OkGo")
        //log打印级别，决定了log显示的详细程度
        loggingInterceptor.setPrintLevel(HttpLoggingInterceptor.Level.HEADERS)
        //log颜色级别，决定了log在控制台显示的颜色

        loggingInterceptor.setColorLevel(Level.INFO)
        builder.addInterceptor(loggingInterceptor)

        OkGo.getInstance()
                .init(this)                                   //必须调用初始化
                .setOkHttpClient(builder.build())
                .setCacheMode(CacheMode.NO_CACHE)                    //全局统一缓存模式，默认不使用缓存，可以不传
                .setCacheTime(-1L)              //全局统一缓存时间，默认永不过期，可以不传
                .setRetryCount(3)
        NetWorkHelper.setBaseUrl(AppConfig.apiUrl())
    }

    /**
     * 初始化刷新头
     */
    private fun initSmartRefresh() {
        // Both creators are single shared instances, so every SmartRefreshLayout uses the same
        // header and footer factories.
        SmartRefreshLayout.setDefaultRefreshHeaderCreator(RefreshHeaderCreator.instance)
        SmartRefreshLayout.setDefaultRefreshFooterCreator(RefreshFooterCreator.instance)
    }
}
