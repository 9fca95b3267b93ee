// Stand-in for the maker's app helper (not served): the application context, set by the app at start.
package com.baiju.bjlib.util;

import android.content.Context;

public class AppUtil {
    public static Context INSTANCE;
}
