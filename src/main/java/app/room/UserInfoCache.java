/*
 * Caches user info by uid in a static ArrayMap shared by the whole process; nothing here removes
 * entries, and calls are not synchronized.
 */
package app.room;

import android.util.ArrayMap;

import com.garsalor.data.model.UserBaseInfo;

public class UserInfoCache {

    public static ArrayMap<String, UserBaseInfo> userInfoCache = new ArrayMap<>();

    public static UserBaseInfo getUserInfo(String uid) {
        return userInfoCache.get(uid);
    }

    public static void putUserInfo(String uid, UserBaseInfo user) {
        userInfoCache.put(uid, user);
    }
}
