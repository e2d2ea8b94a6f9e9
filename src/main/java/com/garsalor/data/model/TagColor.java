package com.garsalor.data.model;

import java.io.Serializable;

/**
 * One area, level or tag choice with its colour as "#RRGGBB". isCheck is the selection state in
 * the create-car dialog only; it does not come from the server.
 */
public class TagColor implements Serializable {
    public int id;
    public String name;
    public String color;
    public boolean isCheck;
}
