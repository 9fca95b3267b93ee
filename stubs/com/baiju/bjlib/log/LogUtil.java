// Stand-in for the maker's log helper (not served): the tag and debug switch of the app's log.
package com.baiju.bjlib.log;

public class LogUtil {
    private static String tag = "LogUtil";
    private static boolean debug;

    public static void init(String tag, boolean debug) {
        LogUtil.tag = tag;
        LogUtil.debug = debug;
    }
}
