package com.garsalor.http.logging;

import e.a0;
import e.h0;

import java.io.IOException;

/**
 * Logs the HTTP traffic that passes through it, as much as its level asks. RetrofitManager sets
 * NONE, so the request goes on untouched and nothing is logged.
 */
public class HttpLoggingInterceptor implements a0 {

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
    public HttpLoggingInterceptor e(Level level) {
        this.level = level;
        return this;
    }

    @Override
    public h0 a(a0.a_2 chain) throws IOException {
        return chain.d(chain.S());
    }
}
