/*
 * Holds a user's profile summary: uid, uuid, nickname, avatar and ttno, plus sex, hall id, hall
 * display and application state, a withdrawal flag, a superman value and asset logo and value.
 * Accessors keep the snake_case field names and pass values through unchanged. Nothing is
 * initialised, so the String fields read null and the int fields read 0 until they are set.
 */
package com.garsalor.data.model;

public class UserBaseModel {

    private String asset_logo;
    /**
     * A String here, while UserBaseInfo.assetVal is an int, so values can't move between them
     * without conversion.
     */
    private String asset_val;
    private int can_withdraw;
    /**
     * hall_show_type and hall_apply_state are kept as received; nothing in this class gives their
     * values meaning.
     */
    private int hall_show_type;
    private int sex;
    private String uuid;
    private int hall_apply_state;
    private String nick_name;
    private int uid;
    private int hall_id;
    /**
     * An int here, while User stores superman as a String that defaults to "0".
     */
    private int superman;
    private String avatar;
    private String ttno;

    public String getAsset_logo() {
        return asset_logo;
    }

    public void setAsset_logo(String asset_logo) {
        this.asset_logo = asset_logo;
    }

    public String getAsset_val() {
        return asset_val;
    }

    public void setAsset_val(String asset_val) {
        this.asset_val = asset_val;
    }

    public int getCan_withdraw() {
        return can_withdraw;
    }

    public void setCan_withdraw(int can_withdraw) {
        this.can_withdraw = can_withdraw;
    }

    public int getHall_show_type() {
        return hall_show_type;
    }

    public void setHall_show_type(int hall_show_type) {
        this.hall_show_type = hall_show_type;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public int getHall_apply_state() {
        return hall_apply_state;
    }

    public void setHall_apply_state(int hall_apply_state) {
        this.hall_apply_state = hall_apply_state;
    }

    public String getNick_name() {
        return nick_name;
    }

    public void setNick_name(String nick_name) {
        this.nick_name = nick_name;
    }

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public int getHall_id() {
        return hall_id;
    }

    public void setHall_id(int hall_id) {
        this.hall_id = hall_id;
    }

    public int getSuperman() {
        return superman;
    }

    public void setSuperman(int superman) {
        this.superman = superman;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getTtno() {
        return ttno;
    }

    public void setTtno(String ttno) {
        this.ttno = ttno;
    }
}
