/*
 * Extends BaseModel with one integer field named black.
 */
package com.garsalor.data.model;

public class IsBlack extends BaseModel {

    public int black;
}
