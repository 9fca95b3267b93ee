/*
 * Drives the launch path under Robolectric from SplashActivity to MainActivity and checks the
 * labels on the home screen.
 */
package com.bravalix

import android.content.pm.PackageManager
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The start, as the host plays it: launch, grant storage, wait out the splash, show the home screen. */
@RunWith(RobolectricTestRunner::class)
class AppStartTest {
    @Test
    fun splashLeadsToTheHomeScreen() {
        TestHost.server
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        val request = shadowOf(splash).lastRequestedPermission
        // Robolectric does not answer a permission request by itself. The test therefore grants
        // the requested permissions to the application and then delivers a granted result to the
        // activity directly.
        shadowOf(splash.application).grantPermissions(*request.requestedPermissions)
        splash.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
            IntArray(request.requestedPermissions.size) { PackageManager.PERMISSION_GRANTED })
        TestHost.await { if (splash.isFinishing) true else null }
        val main = TestHost.follow(splash, MainActivity::class.java)
        // More than 8 texts means the home screen has filled in, and only then are the labels
        // checked.
        val home = TestHost.await { TestHost.texts(main.window.decorView).takeIf { it.size > 8 } }
        println("HOME SCREEN: " + home.joinToString(" | "))
        assertTrue(home.containsAll(listOf("诗词", "典籍", "视频", "首页", "收藏")))
    }
}
