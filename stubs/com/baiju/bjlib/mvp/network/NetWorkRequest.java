// Stand-in for the maker's network helper (not served): a request to the poetry API.
package com.baiju.bjlib.mvp.network;

import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.request.base.Request;

public class NetWorkRequest {
    public static Request request(String path, HttpParams params, Object tag) {
        return NetWorkHelper.post(path, params, tag);
    }
}
