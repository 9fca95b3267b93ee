// Plain stand-in for the Bugly crash-report service, which is not rebuilt here: it only notes the app id.
package com.tencent.bugly;

import android.content.Context;

public class Bugly {
    public static String appId;

    public static void init(Context context, String appId, boolean isDebug) {
        Bugly.appId = appId;
    }
}
