// Stand-in for the maker's permission helper (not served): a listener for one activity that
// ignores every answer it does not override.
package com.baiju.bjlib.permission;

import android.app.Activity;

public class SimplePermissionListener implements PermissionListener {
    protected final Activity activity;

    public SimplePermissionListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onGranted(String... permissionName) {
    }

    @Override
    public void onDenied(String... permissionName) {
    }

    @Override
    public void onNeverAskAgain(String... permissionName) {
    }
}
