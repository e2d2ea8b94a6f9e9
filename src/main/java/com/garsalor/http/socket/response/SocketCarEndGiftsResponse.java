package com.garsalor.http.socket.response;

import b.h.b.r.c_2;

import com.garsalor.data.model.CarEndGiftModel;
import com.garsalor.data.model.UserAvatar;

import java.util.List;

public class SocketCarEndGiftsResponse {

    @c_2("hall_id")
    public int hallId;
    @c_2("car_id")
    public int carId;
    public String title;
    public String subtitle;
    /**
     * member_uids is a single String, not a list.
     */
    public String member_uids;
    public List<CarEndGiftModel> gifts;
    public List<UserAvatar> users;

    /**
     * Prints only the gift count, so gifts must be non-null; users is not printed.
     */
    @Override
    public String toString() {
        return "SocketCarEndGiftsResponse{" +
                "hallId=" + hallId +
                ", carId=" + carId +
                ", title='" + title + '\'' +
                ", subtitle='" + subtitle + '\'' +
                ", member_uids='" + member_uids + '\'' +
                ", gifts=" + gifts.size() +
                '}';
    }
}
