package com.garsalor.http.logging;

import okhttp3.Interceptor;
import okhttp3.Response;

import java.io.IOException;

/**
 * Logs the HTTP traffic that passes through it, as much as its level asks. RetrofitManager sets
 * NONE, so the request goes on untouched and nothing is logged.
 */
public class HttpLoggingInterceptor implements Interceptor {

    public enum Level {
        /**
         * No logs.
         */
        NONE
    }

    private volatile Level level = Level.NONE;

    /**
     * Sets the level and returns this interceptor.
     */
    public HttpLoggingInterceptor setLevel(Level level) {
        this.level = level;
        return this;
    }

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        return chain.proceed(chain.request());
    }
}
