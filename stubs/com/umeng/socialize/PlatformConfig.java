// Plain stand-in for the UMeng share/sign-in service, which is not rebuilt here: it only notes the keys.
package com.umeng.socialize;

import java.util.HashMap;
import java.util.Map;

public class PlatformConfig {
    public static final Map<String, String> keys = new HashMap<>();

    /**
     * Only the id is kept; the key and the Weixin secret are dropped.
     */
    public static void setQQZone(String id, String key) {
        keys.put("qq", id);
    }

    public static void setWeixin(String id, String secret) {
        keys.put("weixin", id);
    }
}
