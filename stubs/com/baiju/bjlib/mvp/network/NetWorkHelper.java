// Stand-in for the maker's network helper (not served): builds OkGo requests; the poetry API's
// base URL is handed in by the app.
package com.baiju.bjlib.mvp.network;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.request.base.Request;

public class NetWorkHelper {
    private static String baseUrl = "";

    public static void setBaseUrl(String url) {
        baseUrl = url;
    }

    /** POST of form params to a path of the base URL. */
    public static Request post(String path, HttpParams params, Object tag) {
        return OkGo.post(baseUrl + path).params(params).tag(tag);
    }

    /** GET of host + path with the params as query. */
    public static Request get(String host, String path, HttpParams params, Object tag) {
        return OkGo.get(host + path).params(params).tag(tag);
    }
}
