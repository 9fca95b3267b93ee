/*
 * Base activity that puts each subclass screen inside a shared layout with a toolbar and covers
 * that screen with a LoadSir status layer. onCreate runs in a fixed order: the common layout, the
 * subclass layout, toolbar navigation, the status bar, optional LoadSir registration, then
 * initEventAndData, and finally registration with ActivityCollector. onDestroy undoes that
 * registration. Presenter callbacks switch the status layer between loading, error and content,
 * and drive a spinner dialog.
 */
package com.bravalix.base

import android.app.ProgressDialog
import android.os.Bundle
import android.support.v7.widget.Toolbar
import android.view.LayoutInflater
import android.view.View
import android.view.Window
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.TextView
import com.baiju.widget.loadsir.callback.EmptyCallback
import com.baiju.widget.loadsir.callback.ErrorCallback
import com.baiju.widget.loadsir.callback.LoadingCallback
import com.baiju.widget.loadsir.callback.NoNetWorkCallback
import com.baiju.bjlib.mvp.network.AbstractNetWorkActivity
import com.baiju.bjlib.mvp.network.NetWorkPresenter
import com.baiju.bjlib.utils.DensityUtils
import com.kingja.loadsir.callback.SuccessCallback
import com.kingja.loadsir.core.LoadService
import com.kingja.loadsir.core.LoadSir
import com.bravalix.R
import com.bravalix.utils.ActivityCollector
import com.bravalix.utils.StatusBarUtils
import com.bravalix.utils.ThemeKeys
import com.tencent.mmkv.MMKV

abstract class CommonActivity<T : NetWorkPresenter<*>> : AbstractNetWorkActivity<T>() {
    /**
     * Read only in onCreate, so closeLoadSir(true) works only if called before super.onCreate.
     * Calling it from initEventAndData is too late, because registration has already happened.
     */
    private var mCloseLoadSir = false

    /**
     * The child at index 1 of mBaseLL after the subclass layout is inflated into it. It stays null
     * when getLayoutId returns 0.
     */
    private var contentView: View? = null

    private var loadService: LoadService<*>? = null

    protected val mToolbar: Toolbar by lazy {
        findViewById<Toolbar>(R.id.mToolbar)
    }

    /**
     * Lazy, so the dialog is built on the first showLoading or dismissLoading call. A dismiss
     * before any show creates a dialog only to dismiss it.
     */
    private val loadDialog by lazy {
        createLoadDialog()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_common_layout)

        if (getLayoutId() != 0) {
            // Passing mBaseLL as root attaches the inflated layout to it directly.
            LayoutInflater.from(this).inflate(getLayoutId(), findViewById<LinearLayout>(R.id.mBaseLL))
            contentView = findViewById<LinearLayout>(R.id.mBaseLL).getChildAt(1)
        }

        initToolbarNav()
        setStatusBar()
        // The flag must already be set here; otherwise the status layer is registered.
        if (!mCloseLoadSir) {
            registerLoadSir()
        }
        initEventAndData()
        ActivityCollector.getInstance().addActivity(this)
    }

    protected fun closeLoadSir(isClose: Boolean) {
        mCloseLoadSir = isClose
    }

    private fun registerLoadSir() {
        // Wraps contentView in a LoadService. When a status view asks to retry, the loading state
        // is shown again and reload receives the tapped view.
        loadService = LoadSir.getDefault().register(contentView) { v ->
            loadService?.showCallback(LoadingCallback::class.java)
            reload(v)
        }

    }

    protected abstract fun getLayoutId(): Int

    protected abstract fun initEventAndData()

    /**
     * Empty by default, so a retry leaves the loading layer showing until a subclass overrides
     * this and later triggers a success or an error.
     */
    protected open fun reload(v: View) {

    }

    protected open fun setStatusBar() {
        // Only the stored value "night" gets the night bar color. Any other value, or no value,
        // gets the light status bar mode.
        if ("night" == MMKV.defaultMMKV().decodeString(ThemeKeys.themeModeKey())) {
            StatusBarUtils.setStatusBarColor(this@CommonActivity, false, R.color.base_bar_night)
        } else {
            StatusBarUtils.setStatusBarMode(this@CommonActivity, true)
        }
    }

    protected fun setContentViewMarginTop(topMargin: Int) {
        contentView?.let {
            // Requires contentView's layout params to be FrameLayout.LayoutParams, otherwise the
            // cast throws. Only the top margin is set; the other margins are zeroed.
            val params = it.layoutParams as FrameLayout.LayoutParams
            params.setMargins(0, topMargin, 0, 0)
            it.layoutParams = params
        }
    }

    // 初始化左上角的图标
    protected fun initToolbarNav() {
        mToolbar.setNavigationOnClickListener {
            finish()
        }
    }

    protected fun setToolbarMoreIv1(resId: Int, onClickListener: View.OnClickListener) {
        findViewById<ImageButton>(R.id.mToolbarMoreIv1).visibility = View.VISIBLE
        findViewById<ImageButton>(R.id.mToolbarMoreIv1).setImageResource(resId)
        findViewById<ImageButton>(R.id.mToolbarMoreIv1).setOnClickListener(onClickListener)
    }

    protected fun setToolbarMoreIv2(resId: Int, onClickListener: View.OnClickListener) {
        findViewById<ImageButton>(R.id.mToolbarMoreIv2).visibility = View.VISIBLE
        findViewById<ImageButton>(R.id.mToolbarMoreIv2).setImageResource(resId)
        findViewById<ImageButton>(R.id.mToolbarMoreIv2).setOnClickListener(onClickListener)
    }

    @JvmOverloads
    protected fun setToolbarMoreTv(content: String, listener: View.OnClickListener? = null) {
        // -1 is the marker for "no drawable", so only the text and the optional listener are
        // applied.
        setToolbarMoreTv(content, -1, listener)
    }

    protected fun setToolbarMoreTv(content: String, drawableResId: Int, listener: View.OnClickListener?) {
        findViewById<TextView>(R.id.mToolbarMoreTv).visibility = View.VISIBLE
        findViewById<TextView>(R.id.mToolbarMoreTv).text = content

        // 设置drawable
        if (drawableResId != -1) {
            val drawableRight = resources.getDrawable(drawableResId)
            // Width comes from the intrinsic size but height from the minimum size.
            drawableRight.setBounds(0, 0, drawableRight.intrinsicWidth, drawableRight.minimumHeight)
            findViewById<TextView>(R.id.mToolbarMoreTv).setCompoundDrawables(null, null, drawableRight, null)
            // A 5dp gap between the text and the right-hand drawable.
            findViewById<TextView>(R.id.mToolbarMoreTv).compoundDrawablePadding = DensityUtils.dp2px(5.0f)
        }

        if (listener != null) {
            findViewById<TextView>(R.id.mToolbarMoreTv).setOnClickListener(listener)
        }
    }

    protected fun setBarTitle(title: String) {
        findViewById<TextView>(R.id.mToolbarTitleTv).text = title
    }

    protected fun removeToolBar() {
        // contentView was captured in onCreate, so removing the toolbar does not change that
        // reference.
        findViewById<LinearLayout>(R.id.mBaseLL).removeView(mToolbar)
    }

    protected fun replaceToolBarView(view: View) {
        mToolbar.removeAllViews()
        mToolbar.addView(view)
    }

    override fun showLoading(loadingTips: String) {
        loadDialog.setMessage(loadingTips)
        loadDialog.show()
    }

    private fun createLoadDialog(): ProgressDialog {
        val loadingDialog = ProgressDialog(this)
        loadingDialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        loadingDialog.setCanceledOnTouchOutside(false)
        loadingDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER)
        return loadingDialog
    }

    override fun dismissLoading() {
        loadDialog.dismiss()
    }

    /**
     * Every success, whatever its task, switches the status layer to the real content.
     */
    override fun displaySuccess(result: Any) {
        super.displaySuccess(result)
        showContent()
    }

    override fun displayRequestFailure(taskId: Int, errorInfo: String) {
        super.displayRequestFailure(taskId, errorInfo)

        // Only task 101 affects the status layer, and only while loading is showing. A failure
        // after content is visible therefore keeps the content.
        if (taskId == 101) {
            if (loadService?.currentCallback == LoadingCallback::class.java) {
                loadService?.showCallback(ErrorCallback::class.java)
            }
        }
    }

    override fun displayNetworkError(taskId: Int, message: String, code: Int) {
        super.displayNetworkError(taskId, message, code)
        // Same rule as request failures: task 101 while loading switches to the error view.
        if (taskId == 101) {
            if (loadService?.currentCallback == LoadingCallback::class.java) {
                loadService?.showCallback(ErrorCallback::class.java)
            }
        }
    }

    open fun setToolBackgroundResource(resId: Int) {
        mToolbar.setBackgroundResource(resId)
    }

    open fun setBaseLLBackgroundResource(resId: Int) {
        findViewById<LinearLayout>(R.id.mBaseLL).setBackgroundResource(resId)
    }

    open fun setToolMargin(leftArg: Int, topArg: Int, rightArg: Int, bottomArg: Int) {
        // Requires the toolbar's parent params to be LinearLayout.LayoutParams.
        val params = mToolbar.layoutParams as LinearLayout.LayoutParams
        params.setMargins(leftArg, topArg, rightArg, bottomArg)
        mToolbar.layoutParams = params
    }

    open fun showContent() {
        loadService?.showCallback(SuccessCallback::class.java)
    }

    open fun showError() {
        loadService?.showCallback(ErrorCallback::class.java)
    }

    open fun showEmpty() {
        loadService?.showCallback(EmptyCallback::class.java)
    }

    open fun showNoNetWork() {
        loadService?.showCallback(NoNetWorkCallback::class.java)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the addActivity call in onCreate, so the collector holds only activities that
        // have not been destroyed.
        ActivityCollector.getInstance().removeActivity(this)
    }
}
