/*
 * Toolbar setup with left and right image ints plus title, left and right texts.
 */
package com.garsalor.data.model;

public class ToolbarModel {

    public int leftImg;
    public int rightImg;
    public String titleText;
    public String leftText;
    public String rightText;

}
