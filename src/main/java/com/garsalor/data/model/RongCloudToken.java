/*
 * Extends BaseModel with two strings, userId and token.
 */
package com.garsalor.data.model;

public class RongCloudToken extends BaseModel {

    public String userId;

    public String token;

}
