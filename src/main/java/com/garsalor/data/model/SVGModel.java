/*
 * Pairs an SVG URL with an integer count named times.
 */
package com.garsalor.data.model;

public class SVGModel {

    public String svgUrl;

    public int times;
}
