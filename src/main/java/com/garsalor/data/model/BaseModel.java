/*
 * Shared msg and code fields that BalanceModel and Car inherit.
 */
package com.garsalor.data.model;

public class BaseModel {
    public String msg;
    public int code;
}
