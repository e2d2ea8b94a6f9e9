/*
 * Plain holder for a room type's id, name and position.
 */
package com.garsalor.data.model;

public class RoomType {

    public int id;
    public String name;
    public int position;
}
