// Stand-in for OkGo (not served): logs each request line, and at HEADERS its headers and the
// answer's status, with java.util.logging at the colour level.
package com.lzy.okgo.interceptor;

import java.io.IOException;
import java.util.logging.Logger;
import okhttp3.Interceptor;
import okhttp3.Response;

public class HttpLoggingInterceptor implements Interceptor {
    /**
     * OkGo's own Level also has BODY, which logs the bodies; this stub never logs a body.
     */
    public enum Level { NONE, BASIC, HEADERS }

    private final Logger logger;
    private Level printLevel = Level.NONE;
    private java.util.logging.Level colorLevel = java.util.logging.Level.INFO;

    public HttpLoggingInterceptor(String tag) {
        logger = Logger.getLogger(tag);
    }

    public void setPrintLevel(Level level) {
        printLevel = level;
    }

    public void setColorLevel(java.util.logging.Level level) {
        colorLevel = level;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        okhttp3.Request request = chain.request();
        if (printLevel != Level.NONE) logger.log(colorLevel, "--> " + request.method() + " " + request.url());
        if (printLevel == Level.HEADERS) logger.log(colorLevel, request.headers().toString());
        Response response = chain.proceed(request);
        if (printLevel != Level.NONE) logger.log(colorLevel, "<-- " + response.code() + " " + request.url());
        return response;
    }
}
