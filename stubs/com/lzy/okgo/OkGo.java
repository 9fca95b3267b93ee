// Stand-in for OkGo (not served): the app-wide OkHttp client and its request settings.
package com.lzy.okgo;

import android.app.Application;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.request.base.Request;
import okhttp3.OkHttpClient;

public class OkGo {
    private static final OkGo INSTANCE = new OkGo();
    private OkHttpClient okHttpClient = new OkHttpClient();
    private CacheMode cacheMode = CacheMode.NO_CACHE;
    private long cacheTime = -1;
    private int retryCount;

    public static OkGo getInstance() {
        return INSTANCE;
    }

    public static Request get(String url) {
        return new Request("GET", url);
    }

    public static Request post(String url) {
        return new Request("POST", url);
    }

    /**
     * The application is ignored here, while OkGo keeps it as its context.
     */
    public OkGo init(Application app) {
        return this;
    }

    public OkGo setOkHttpClient(OkHttpClient client) {
        okHttpClient = client;
        return this;
    }

    public OkHttpClient getOkHttpClient() {
        return okHttpClient;
    }

    /** Only NO_CACHE is kept: answers are never cached. */
    public OkGo setCacheMode(CacheMode mode) {
        cacheMode = mode;
        return this;
    }

    /**
     * The time is stored but nothing reads it.
     */
    public OkGo setCacheTime(long time) {
        cacheTime = time;
        return this;
    }

    /** How often a request that got no answer is sent again. */
    public OkGo setRetryCount(int count) {
        retryCount = count;
        return this;
    }

    public int getRetryCount() {
        return retryCount;
    }
}
