/*
 * Gson-mapped socket payload holding hall and car ids, title and subtitle text, a member_uids
 * string, gift models and user avatars.
 */
package com.garsalor.http.socket.response;

import com.google.gson.annotations.SerializedName;

import com.garsalor.data.model.CarEndGiftModel;
import com.garsalor.data.model.UserAvatar;

import java.util.List;

public class SocketCarEndGiftsResponse {

    @SerializedName("hall_id")
    public int hallId;
    @SerializedName("car_id")
    public int carId;
    public String title;
    public String subtitle;
    /**
     * Has no SerializedName, so the JSON key must match this field name exactly.
     */
    public String member_uids;
    public List<CarEndGiftModel> gifts;
    public List<UserAvatar> users;

    /**
     * Prints only the gift count, or null when gifts is absent; users is not printed.
     */
    @Override
    public String toString() {
        // An empty gifts list prints gifts=0, which tells it apart from a null list.
        return "SocketCarEndGiftsResponse{" +
                "hallId=" + hallId +
                ", carId=" + carId +
                ", title='" + title + '\'' +
                ", subtitle='" + subtitle + '\'' +
                ", member_uids='" + member_uids + '\'' +
                ", gifts=" + (gifts == null ? null : gifts.size()) +
                '}';
    }
}
