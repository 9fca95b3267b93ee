// Stand-in for OkGo (not served): a GET (params in the query) or POST (params as a form) sent with
// the OkGo client; the callback hears on the main thread.
package com.lzy.okgo.request.base;

import android.os.Handler;
import android.os.Looper;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.Callback;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import java.io.IOException;
import java.util.Map;
import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.HttpUrl;

public class Request {
    private final String method;
    private final String url;
    private final okhttp3.Request.Builder builder = new okhttp3.Request.Builder();
    private HttpParams params = new HttpParams();

    public Request(String method, String url) {
        this.method = method;
        this.url = url;
    }

    public Request params(HttpParams params) {
        if (params != null) this.params = params;
        return this;
    }

    public Request tag(Object tag) {
        builder.tag(tag);
        return this;
    }

    public Request headers(String key, String value) {
        builder.header(key, value);
        return this;
    }

    /**
     * OkGo's own execute also calls onStart first and onFinish last; this stub calls only
     * onSuccess or onError.
     */
    public <T> void execute(Callback<T> callback) {
        HttpUrl.Builder httpUrl = HttpUrl.get(url).newBuilder();
        FormBody.Builder form = new FormBody.Builder();
        for (Map.Entry<String, String> param : params.urlParamsMap.entrySet()) {
            if ("GET".equals(method)) httpUrl.addQueryParameter(param.getKey(), param.getValue());
            else form.add(param.getKey(), param.getValue());
        }
        builder.url(httpUrl.build()).method(method, "GET".equals(method) ? null : form.build());
        send(builder.build(), callback, OkGo.getInstance().getRetryCount());
    }

    private <T> void send(okhttp3.Request request, Callback<T> callback, int retries) {
        Handler main = new Handler(Looper.getMainLooper());
        OkGo.getInstance().getOkHttpClient().newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (retries > 0) send(request, callback, retries - 1);
                else main.post(() -> callback.onError(new Response<>(null, e, -1)));
            }

            @Override
            public void onResponse(Call call, okhttp3.Response response) {
                // Every status code goes to convertResponse here, while OkGo hands 404 and 5xx
                // answers to onError instead.
                try (okhttp3.Response answer = response) {
                    T body = callback.convertResponse(answer);
                    main.post(() -> callback.onSuccess(new Response<>(body, null, answer.code())));
                } catch (Throwable e) {
                    main.post(() -> callback.onError(new Response<>(null, e, response.code())));
                }
            }
        });
    }
}
