/*
 * Extends BaseModel with a hall's id, name, channel_name and type.
 */
package com.garsalor.data.model;

public class InHall extends BaseModel {
    public int id;
    public String name;
    public String channel_name;
    public String type;
}
