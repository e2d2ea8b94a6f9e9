/*
 * Pairs a final message with a mutable code; other classes can create one only through
 * getInstance.
 */
package com.garsalor.data.model;

public class LogOutModel {

    public final String message;
    public int code;

    private LogOutModel(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public static LogOutModel getInstance(int code, String message) {
        return new LogOutModel(code, message);
    }
}
