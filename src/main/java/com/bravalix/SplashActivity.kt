/*
 * Shows a splash screen, asks for external storage read and write permissions, and then opens
 * MainActivity. Granted, denied and never-ask-again all lead to the same startMain call, so the
 * app goes on whatever the user chooses.
 */
package com.bravalix

import android.Manifest
import android.content.Intent
import com.baiju.bjlib.mvp.network.NetWorkPresenter
import com.baiju.bjlib.permission.SimplePermissionListener
import com.baiju.bjlib.permission.request.PermissionRequest
import com.bravalix.base.CommonActivity
import com.bravalix.business.setting.presenter.SettingPresenter
import org.jetbrains.anko.doAsync

class SplashActivity : CommonActivity<NetWorkPresenter<*>>() {
    override fun getLayoutId(): Int {
        return R.layout.activity_splash_layout
    }

    override fun createPresenter(): SettingPresenter {
        return SettingPresenter()
    }

    override fun initEventAndData() {
        showContent()
        removeToolBar()
        PermissionRequest.with(this)
                .permissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .request(object : SimplePermissionListener(this) {
                    override fun onGranted(vararg permissionName: String) {
                        startMain()
                    }

                    override fun onNeverAskAgain(vararg permissionName: String) {
                        startMain()
                    }

                    override fun onDenied(vararg permissionName: String) {
                        startMain()
                    }
                })
    }

    private fun startMain() {
        // Waits two seconds on Anko's background thread so the splash stays visible, then starts
        // MainActivity and finishes this activity, so Back does not return to the splash.
        doAsync {
            Thread.sleep(2000)
            startActivity(Intent(this@SplashActivity, MainActivity::class.java))
            finish()
        }
    }
}
