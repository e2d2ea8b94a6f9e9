package com.garsalor.http.logging;

import app.util.log.Logger;

import e.a0;
import e.f0;
import e.h0;

import java.io.IOException;

/**
 * Logs the HTTP traffic that passes through it, as much as its level asks. At NONE, the level
 * RetrofitManager sets, the request goes on untouched and nothing is logged.
 */
public class HttpLoggingInterceptor implements a0 {

    private static final String TAG = "HttpLogging";

    public enum Level {
        /**
         * No logs.
         */
        NONE,
        /**
         * One line for the request and one for the response code with the time it took.
         */
        BASIC
    }

    private volatile Level level = Level.NONE;

    /**
     * Sets the level and returns this interceptor.
     */
    public HttpLoggingInterceptor e(Level level) {
        this.level = level;
        return this;
    }

    @Override
    public h0 a(a0.a_2 chain) throws IOException {
        f0 request = chain.S();
        if (level == Level.NONE) {
            return chain.d(request);
        }
        Logger.debug(TAG, "--> " + request);
        long start = System.currentTimeMillis();
        h0 response = chain.d(request);
        Logger.debug(TAG, "<-- " + response.G() + " (" + (System.currentTimeMillis() - start) + "ms)");
        return response;
    }
}
