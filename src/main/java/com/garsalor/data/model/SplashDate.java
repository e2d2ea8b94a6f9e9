/*
 * Pairs a URL with an integer type, both given to the constructor.
 */
package com.garsalor.data.model;

public class SplashDate {

    public String url;
    public int type;

    public SplashDate(String url, int type) {
        this.url = url;
        this.type = type;
    }
}
