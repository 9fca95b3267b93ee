// Stand-in for OkGo (not served).
package com.lzy.okgo.cache;

public enum CacheMode {
    /**
     * OkGo's own enum has further modes, such as DEFAULT.
     */
    NO_CACHE
}
