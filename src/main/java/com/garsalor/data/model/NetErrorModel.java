/*
 * Wraps one connection status integer; other classes can create one only through getInstance.
 */
package com.garsalor.data.model;

public class NetErrorModel {

    public int CONNECTEDSTATUS;

    private NetErrorModel(int  connectedstatus) {

        this.CONNECTEDSTATUS = connectedstatus;
    }

    public static NetErrorModel getInstance(int connectedstatus) {
        return new NetErrorModel(connectedstatus);
    }
}
