package com.garsalor.db.bean;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * The signed-in user with its token, one row per uid; the same first fields as User.
 */
@Entity(tableName = "user")
public class DbUser {
    public String token;
    public String tokenType;
    public long expiresIn;
    public long refreshTtl;
    @PrimaryKey
    public int uid;
    public String nickName;
    public String avatar;
    public String gtCid;
    public String uuid;
}
