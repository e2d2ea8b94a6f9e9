package com.garsalor.data.model;

/**
 * A gift offered when a car ends: index 0 supports, index 1 forgives. badgeDot is the text of
 * the small badge and may be empty.
 */
public class CarEndGiftModel {
    private int id;
    private String name;
    private String icon;
    private int num;
    private String badgeDot;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getIcon() {
        return icon;
    }

    public int getNum() {
        return num;
    }

    public String getBadgeDot() {
        return badgeDot;
    }
}
