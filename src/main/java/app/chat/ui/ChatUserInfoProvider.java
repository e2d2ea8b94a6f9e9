/*
 * Supplies user profiles to the RongIM kit from the app's UserInfoCache and fetches missing ones
 * over Retrofit. getUserInfo calls fetchBaseUserInfo. On a cache hit that returns the entry at
 * once; on a miss it starts an asynchronous request and returns null. When the response arrives,
 * the result is stored in the cache and the callback runs; getUserInfo's callback then reads the
 * cache again and pushes a UserInfo into the kit with refreshUserInfoCache.
 */
package app.chat.ui;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import app.http.RequestParams;
import app.http.RetrofitManager;
import app.http.api.LoginApi;
import app.http.callback.BaseCallback;
import app.room.UserInfoCache;
import app.util.log.Logger;

import com.garsalor.data.model.UserAvatar;
import com.garsalor.data.model.UserBaseInfo;
import com.garsalor.http.response.MyResponse;

import retrofit2.Response;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.UserInfo;

import java.util.HashMap;
import java.util.Map;

public class ChatUserInfoProvider implements RongIM.UserInfoProvider {
    public static String TAG = "TuanUserInfoProvider";
    public static  String getTag() {return TAG;}

    /**
     * This is an eagerly created shared instance. The cache all lookups go through is the static
     * UserInfoCache, so it is shared regardless of instance.
     */
    public static ChatUserInfoProvider INSTANCE = new ChatUserInfoProvider();
    public static ChatUserInfoProvider getInstance(){
        return INSTANCE;
    }

    public ChatUserInfoProvider() {
        new HashMap<>();
        new HashMap<>();
    }

    public void init(Context context) {
    }

    /**
     * A profile is returned only on a cache hit. On a miss the method returns null and reports
     * later through callback with the caller's requestCode. A null or empty userId also returns
     * null, and no request is made.
     */
    public UserBaseInfo fetchBaseUserInfo(final String userId, final int requestCode,final UserInfoCallback callback) {
        Logger.debug(TAG, "getBaseUserInfo user id is "+ userId);
        // The cache is queried before the empty-id check, so it is also asked for an empty id.
        UserBaseInfo baseInfo = UserInfoCache.getUserInfo(userId);

        if (TextUtils.isEmpty(userId)) {
            return null;
        }

        if(baseInfo != null){
            Logger.debug(TAG,"get data from cache!!!!!!!!!!!!!!!!!!!!");
            return baseInfo;
        }

        LoginApi service = RetrofitManager
                .getInstance()
                .create(LoginApi.class);

        final Map<String, String> map = new HashMap<>();
        map.put("uuid",userId);
        final Map<String, String> json = RequestParams.userParams(-1, userId);
        // enqueue does not block, so this method returns before either callback below runs.
        service.getUserBaseInfo(json).enqueue(new BaseCallback<MyResponse<UserBaseInfo>>() {
            @Override
            public void onFail(Throwable t, int resultCode) {
                Logger.debug(getTag(), "getBaseUserInfo failed");
                // Failures reach the caller only through onFailure, and nothing is cached.
                if(callback != null) callback.onFailure();
            }

            @Override
            public void onSuccess(Response<MyResponse<UserBaseInfo>> res, int resultCode) {
                Logger.debug(getTag(), "getBaseUserInfo succeed");
                // When res.body() is null, neither onSuccess2 nor onFailure is called.
                if(res.body() != null){
                    UserBaseInfo userBaseInfo = res.body().data;
                    Logger.debug(getTag(), "getBaseUserInfo get user info " + userBaseInfo.uuid +" url is " + userBaseInfo.avatar);
                    // Caching before the callback lets onSuccess2 find the user by id, because the
                    // callback receives only requestCode and not the data. The entry is keyed by
                    // the uuid in the response.
                    UserInfoCache.putUserInfo(userBaseInfo.uuid, userBaseInfo);
                    if(getCachedUserInfo(userBaseInfo.uuid) != null){
                        Logger.debug(getTag(), "get data !!!!!!!!!!!!!!!!!!!!");
                    }else {
                        Logger.debug(getTag(), "didn't get data !!!!!!!!!!!!!");
                    }
                    if(callback != null) {
                        Logger.debug(getTag(), "getBaseUserInfo succeeded should be called");
                        // The callback runs after the cache write above, so a cache read inside it
                        // sees the new entry.
                        callback.onSuccess2(requestCode);
                    }
                    else {
                        Logger.debug(getTag(),"getBaseUserInfo succeeded is null");
                    }
                }
            }
        });

        // Nothing is returned yet on a miss, even when the request later succeeds; the data
        // arrives only through the cache and the callback.
        return null;
    }

    /**
     * This is a cache-only lookup with no network request; it returns whatever UserInfoCache holds
     * for the id.
     */
    public UserBaseInfo getCachedUserInfo(String id) {
        Logger.debug(TAG, "getBaseUserInfo user id is "+ id);
        return UserInfoCache.getUserInfo(id);
    }

    @Override
    public UserInfo getUserInfo(final String userId) {
        Logger.debug(TAG, "getUserInfo id is "+ userId);

        // The kit receives null on a miss and gets the profile later through refreshUserInfoCache.
        // Request code 0 is passed, and the result is held as a UserAvatar, which UserBaseInfo is
        // assignable to.
        UserAvatar baseInfo = fetchBaseUserInfo(userId,0, new UserInfoCallback() {
            @Override
            public void onSuccess2(int requestCode) {
                // The profile is re-read by the requested userId, so it is found only if the
                // response's uuid matches that id.
                UserAvatar info = getCachedUserInfo(userId);
                // Only uuid, nickName and avatar go into the kit's UserInfo, and the avatar string
                // is parsed into a Uri.
                UserInfo rongUserInfo = new UserInfo("" + info.uuid, info.nickName, Uri.parse(info.avatar));
                RongIM.getInstance().refreshUserInfoCache(rongUserInfo);
            }

            @Override
            public void onFailure() {
            }
        });

        if(baseInfo != null){
            // On a cache hit the same three fields are converted immediately, without waiting for
            // a callback.
            UserInfo userInfo = new UserInfo("" + baseInfo.uuid, baseInfo.nickName, Uri.parse(baseInfo.avatar));
            return userInfo;
        }
        return null;
    }

    /**
     * onSuccess2 returns the caller's requestCode after the profile is cached; onFailure reports a
     * failed request.
     */
    public interface UserInfoCallback{
        void onSuccess2(int requestCode);
        void onFailure();
    }

}
