// Stand-in for the maker's permission helper (not served): asks for runtime permissions through a
// headless fragment and tells the listener what the user answered.
package com.baiju.bjlib.permission.request;

import android.content.pm.PackageManager;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import com.baiju.bjlib.permission.PermissionListener;
import java.util.ArrayList;
import java.util.List;

public class PermissionRequest {
    private final FragmentActivity activity;
    private String[] permissions = new String[0];

    private PermissionRequest(FragmentActivity activity) {
        this.activity = activity;
    }

    public static PermissionRequest with(FragmentActivity activity) {
        return new PermissionRequest(activity);
    }

    public PermissionRequest permissions(String... permissions) {
        this.permissions = permissions;
        return this;
    }

    public void request(PermissionListener listener) {
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) missing.add(permission);
        }
        if (missing.isEmpty()) {
            listener.onGranted(permissions);
            return;
        }
        RequestFragment fragment = new RequestFragment();
        fragment.listener = listener;
        activity.getSupportFragmentManager().beginTransaction().add(fragment, "permission").commitNow();
        fragment.requestPermissions(missing.toArray(new String[0]), 1);
    }

    public static class RequestFragment extends Fragment {
        PermissionListener listener;

        @Override
        public void onRequestPermissionsResult(int requestCode, @NonNull String[] names, @NonNull int[] results) {
            List<String> denied = new ArrayList<>();
            boolean neverAsk = false;
            for (int i = 0; i < names.length; i++) {
                if (results[i] != PackageManager.PERMISSION_GRANTED) {
                    denied.add(names[i]);
                    neverAsk |= !shouldShowRequestPermissionRationale(names[i]);
                }
            }
            String[] deniedNames = denied.toArray(new String[0]);
            if (denied.isEmpty()) listener.onGranted(names);
            else if (neverAsk) listener.onNeverAskAgain(deniedNames);
            else listener.onDenied(deniedNames);
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        }
    }
}
