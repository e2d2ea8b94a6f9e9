/*
 * Gson-mapped gift event giving sender and receiver ids and names, the sender avatar, hall and car
 * ids, a count and the gift's details.
 */
package com.garsalor.http.socket.response;

import com.google.gson.annotations.SerializedName;

import com.garsalor.data.model.GiftModel;

public class SocketGetGiftResponse {
    @SerializedName("hall_id")
    public
    int hallId;//房间ID
    /**
     * Has no SerializedName, so its JSON key is the field name itself.
     */
    public
    int num;//当前礼物数量

    @SerializedName("car_id")
    public
    int carId;

    @SerializedName("from_user_id")
    public
    int fromUserId;//送礼物人ID
    @SerializedName("to_user_id")
    public
    int toUserId;//接收礼物人ID
    @SerializedName("from_user_name")
    public
    String fromUserName;//送礼物人name
    @SerializedName("to_user_name")
    public
    String toUserName;//接收礼物人name
    @SerializedName("from_user_avatar")
    public String fromUserAvatar;//送礼物人头像
    @SerializedName("gift_info")
    public GiftModel.GiftsBean giftInfo;//当前礼物信息
    /**
     * Held as a String, unlike the int fields above.
     */
    @SerializedName("to_user_hot")
    public String toUserHot;//接收礼物人当前热度


}
