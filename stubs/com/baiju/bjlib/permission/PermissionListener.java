// Stand-in for the maker's permission helper (not served): the answer to a permission request.
package com.baiju.bjlib.permission;

public interface PermissionListener {
    void onGranted(String... permissionName);

    void onDenied(String... permissionName);

    /** Denied with "don't ask again". */
    void onNeverAskAgain(String... permissionName);
}
