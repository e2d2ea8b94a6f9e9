/*
 * Extends BaseModel with a token string and an integer expire value.
 */
package com.garsalor.data.model;

/**
 * token
 */
public class Token extends BaseModel {

    public String token;

    public int expire;
}
