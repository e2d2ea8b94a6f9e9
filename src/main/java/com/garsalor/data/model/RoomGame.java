/*
 * Describes a game attached to a room by id, name, icon and number, with a toString that prints
 * all four.
 */
package com.garsalor.data.model;

/**
 * 游戏
 */
public class RoomGame {

    public int id;

    public String name;

    public String icon;

    public int number;

    @Override
    public String toString() {
        return "RoomGame{" +
                "id=" + id +
                ", name='" + name + '\'' +
                ", icon='" + icon + '\'' +
                ", number=" + number +
                '}';
    }
}
