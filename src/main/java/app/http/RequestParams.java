/*
 * Static helpers that each build a small string map of request fields for one call, turning ints
 * into text with Integer.toString. Most helpers put every field unconditionally, so a null String
 * argument becomes a null value in the map. A few skip fields on a sentinel: -1 for category and
 * uid, a null or empty uuid in userParams, and a null area, level or tag in carParams.
 */
package app.http;

import android.text.TextUtils;
import android.util.ArrayMap;

import com.garsalor.data.model.Car;
import com.garsalor.data.model.TagColor;

import java.util.Map;

/**
 * 生成request需要的key-value
 */
public class RequestParams {

    public static Map<String,String> hallUuidParams(int hallId, String uuid) {
        Map<String,String> params = new ArrayMap<>(2);
        // Example: hallId 12 with uuid "ab" gives hall_id=12 and uuid=ab.
        params.put("hall_id", Integer.toString(hallId));
        params.put("uuid",uuid);
        return params;
    }

    /**
     * The parameters come as offset, then limit, but the keys are named, so their order in the map
     * does not matter.
     */
    public static Map<String,String> hallPageParams(int hallId, int offset, int limit) {
        Map<String,String> params = new ArrayMap<>(3);
        params.put("hall_id", Integer.toString(hallId));
        params.put("limit",Integer.toString(limit));
        params.put("offset",Integer.toString(offset));
        return params;
    }

    /**
     * Only the car's id and status are sent; for example, id 7 with status 2 gives car_id=7 and
     * status=2.
     */
    public static Map<String,String> carStatusParams(Car car) {
        Map<String,String> params = new ArrayMap<>(2);
        params.put("car_id", Integer.toString(car.id));
        params.put("status", Integer.toString(car.status));
        return params;
    }

    /**
     * hall_id and model_id are always sent. area_id, level_id and tag_id appear only when that tag
     * is non-null and carry the tag's id. demand and member_uids are put as they are, even when
     * null.
     */
    public static Map<String,String> carParams(Car car) {
        Map<String,String> params = new ArrayMap<>(7);
        params.put("hall_id", Integer.toString(car.hallId));
        params.put("model_id", Integer.toString(car.modelId));
        TagColor area = car.area;
        if (area != null) {
            params.put("area_id", Integer.toString(area.id));
        }
        TagColor level = car.level;
        if (level != null) {
            params.put("level_id", Integer.toString(level.id));
        }
        TagColor tag = car.tag;
        if (tag != null) {
            params.put("tag_id", Integer.toString(tag.id));
        }
        params.put("demand", car.demand);
        params.put("member_uids", car.memberUids);
        return params;
    }

    public static Map<String,String> pageParams(int offset, int limit) {
            Map<String,String> params = new ArrayMap<>(1);

            params.put("offset", Integer.toString(offset));
            params.put("limit",Integer.toString(limit));
            return params;
    }

    /**
     * Both values are ints; for example, type 1 with followId 40 gives type=1 and follow_id=40.
     */
    public static Map<String,String> followParams(int type, int followId) {
        Map<String,String> params = new ArrayMap<>(2);
        params.put("type", Integer.toString(type));
        params.put("follow_id", Integer.toString(followId));
        return params;
    }

    public static Map<String,String> gameParams(int gameId) {
        Map<String,String> params = new ArrayMap<>(1);
        params.put("game_id", Integer.toString(gameId));
        return params;
    }

    public static Map<String,String> uuidParams(String uuid) {
        Map<String,String> params = new ArrayMap<>(1);
        params.put("uuid",uuid);
        return params;
    }

    /**
     * page is converted to text, while hall_channel passes through unchanged.
     */
    public static Map<String,String> hallChannelParams(String hallChannel, int page) {
        Map<String,String> params = new ArrayMap<>(2);
        params.put("hall_channel", hallChannel);
        params.put("page",Integer.toString(page));
        return params;
    }

    public static Map<String,String> passwordLoginParams(String tel, String password) {
        Map<String,String> params = new ArrayMap<>(2);
        params.put("tel",tel);
        params.put("password",password);
        return params;
    }

    /**
     * The key is spelled smscode in lower case, unlike the Java parameter name.
     */
    public static Map<String,String> smsLoginParams(String tel, String smsCode) {
        Map<String,String> params = new ArrayMap<>(2);
        params.put("tel",tel);
        params.put("smscode",smsCode);
        return params;
    }
    public static Map<String,String> typeHallParams(int type, int hallId) {
        Map<String,String> params = new ArrayMap<>(2);
        params.put("type",Integer.toString(type));
        params.put("hall_id",Integer.toString(hallId));
        return params;
    }

    public static Map<String,String> registerParams(String tel, String smsCode, String password) {
        Map<String,String> params = new ArrayMap<>(3);
        params.put("tel",tel);
        params.put("smscode",smsCode);
        params.put("password",password);
        return params;
    }

    /**
     * Builds the same three keys and values as registerParams.
     */
    public static Map<String,String> resetPasswordParams(String tel, String smsCode, String password) {
        Map<String,String> params = new ArrayMap<>(3);
        params.put("tel",tel);
        params.put("smscode",smsCode);
        params.put("password",password);
        return params;
    }

    public static Map<String,String> idParams(int id) {
        Map<String,String> params = new ArrayMap<>(1);
        params.put("id", Integer.toString(id));
        return params;
    }
    /**
     * A category of -1 leaves the key out: (-1, 0, 20) gives only offset=0 and limit=20, while (3,
     * 0, 20) also sends category=3.
     */
    public static Map<String,String> categoryPageParams(int category, int offset, int limit) {
        Map<String,String> params = new ArrayMap<>(3);
        if (category != -1) {
            params.put("category", Integer.toString(category));
        }
        params.put("offset", Integer.toString(offset));
        params.put("limit",Integer.toString(limit));
        return params;
    }
    public static Map<String,String> telParams(String tel) {
        Map<String,String> params = new ArrayMap<>(1);
        params.put("tel", tel);
        return params;
    }
    /**
     * Each key is optional: a uid of -1 drops uid and a null or empty uuid drops uuid, so (-1,
     * null) gives an empty map.
     */
    public static Map<String,String> userParams(int uid, String uuid) {
        Map<String,String> params = new ArrayMap<>(2);
        if (uid != -1) {
            params.put("uid", Integer.toString(uid));
        }
        if (!TextUtils.isEmpty(uuid)) {
            params.put("uuid", uuid);
        }
        return params;
    }

    /**
     * The key is gt_cid, and its value is the given cid as it stands.
     */
    public static Map<String, String> cidParams(String cid) {
        Map<String,String> params = new ArrayMap<>(2);
        params.put("gt_cid", cid);
        return  params;
    }

}
