/*
 * Holds only a car id and channel name, with channel_name mapped via SerializedName.
 */
package com.garsalor.data.model;

import com.google.gson.annotations.SerializedName;

public class CreateCar {
    @SerializedName("channel_name")
    public String channelName;
    public int id;
}
