/*
 * Pairs a type code with a user list; the constructor keeps the caller's list itself, not a copy.
 */
package com.garsalor.data.model;

import java.util.List;

public class CarEndGiftLiveData {
    public int type;

    public List<UserAvatar> users;

    public CarEndGiftLiveData(int type, List<UserAvatar> users) {
        this.type = type;
        this.users = users;
    }
}
