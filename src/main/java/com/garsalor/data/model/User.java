/*
 * Holds the current user's session and profile. Gson fills it from JSON, and PreferenceUtils
 * stores it in preferences under AppConfig keys. read builds a User from the stored values with
 * defaults, save writes the non-null fields back, and remove deletes each key, including two that
 * save and read never touch. The three methods work from one shared set of keys, so a field only
 * round-trips through preferences if it appears in both save and read.
 */
package com.garsalor.data.model;

import android.content.Context;

import app.core.AppConfig;
import app.util.PreferenceUtils;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 用户
 */
public class User extends BaseModel implements Serializable {

    private static final String TAG = "User";

    public String token;

    @SerializedName("token_type")
    public String tokenType;

    @SerializedName("expires_in")
    public Long expiresIn;

    @SerializedName("refresh_ttl")
    public Long refreshTtl;

    public Integer uid;

    @SerializedName("nick_name")
    public String nickName;

    public String avatar;

    @SerializedName("gt_cid")
    public String gtCid;

    public String uuid;

    public int sex;

    public String superman;

    @SerializedName("asset_logo")
    public String vipLogo;

    /**
     * 读取用户信息
     */
    public static User read(Context context) {
        // expiresIn and refreshTtl are never read, so they stay null on the returned User.
        User user = new User();
        user.token = (String) PreferenceUtils.getValue(context, AppConfig.userToken,"");
        user.tokenType = (String) PreferenceUtils.getValue(context, AppConfig.userTokenType,"");
        // The cast requires getValue to return an Integer for this key. A missing uid reads as 0,
        // not null.
        user.uid = (Integer) PreferenceUtils.getValue(context, AppConfig.userUid, new Integer(0));
        user.nickName = (String) PreferenceUtils.getValue(context, AppConfig.userNickName,"");
        user.avatar = (String) PreferenceUtils.getValue(context, AppConfig.userAvatar,"");
        user.gtCid = (String) PreferenceUtils.getValue(context, AppConfig.userGtCid,"");
        user.uuid = (String) PreferenceUtils.getValue(context, AppConfig.userUuid,"");
        // The Integer is unboxed into the primitive sex, with 0 when nothing is stored.
        user.sex = (Integer) PreferenceUtils.getValue(context, AppConfig.userSex,0);
        // superman defaults to the string "0" rather than to an empty string like the other text
        // fields.
        user.superman = (String) PreferenceUtils.getValue(context, AppConfig.userSuperman,"0");
        user.vipLogo = (String) PreferenceUtils.getValue(context, AppConfig.userVip, "");
        return user;
    }

    /**
     * 删除用户信息
     */
    public static void remove(Context context) {
        PreferenceUtils.removeValue(context, AppConfig.userToken);
        PreferenceUtils.removeValue(context, AppConfig.userTokenType);
        // These two keys are cleared even though save never writes them.
        PreferenceUtils.removeValue(context, AppConfig.userExpiresIn);
        PreferenceUtils.removeValue(context, AppConfig.userRefreshTtl);
        PreferenceUtils.removeValue(context, AppConfig.userUid);
        PreferenceUtils.removeValue(context, AppConfig.userNickName);
        PreferenceUtils.removeValue(context, AppConfig.userAvatar);
        PreferenceUtils.removeValue(context, AppConfig.userGtCid);
        PreferenceUtils.removeValue(context, AppConfig.userUuid);
        PreferenceUtils.removeValue(context, AppConfig.userSex);
        PreferenceUtils.removeValue(context, AppConfig.userSuperman);
        PreferenceUtils.removeValue(context, AppConfig.userVip);
    }

    public void save(Context context) {
        // Null fields are skipped, so an older stored value survives. For example, saving a User
        // whose avatar is null keeps the previous avatar. Calling remove first gives a full
        // replacement.
        if (token != null) {
            PreferenceUtils.putValue(context, AppConfig.userToken, token);
        }
        if (tokenType != null) {
            PreferenceUtils.putValue(context, AppConfig.userTokenType, tokenType);
        }
        if (uid != null) {
            PreferenceUtils.putValue(context, AppConfig.userUid, uid);
        }
        if (nickName != null) {
            PreferenceUtils.putValue(context, AppConfig.userNickName, nickName);
        }
        if (avatar != null) {
            PreferenceUtils.putValue(context, AppConfig.userAvatar, avatar);
        }
        if (gtCid != null) {
            PreferenceUtils.putValue(context, AppConfig.userGtCid, gtCid);
        }
        if (uuid != null) {
            PreferenceUtils.putValue(context, AppConfig.userUuid, uuid);
        }
        // sex is a primitive int, so it is always written, as 0 when it was never set.
        PreferenceUtils.putValue(context, AppConfig.userSex, sex);
        if (superman != null) {
            PreferenceUtils.putValue(context, AppConfig.userSuperman, superman);
        }
        if (vipLogo != null) {
            PreferenceUtils.putValue(context, AppConfig.userVip, vipLogo);
        }
    }

}
