/*
 * Sends custom analytics events through MobclickAgent, always with the application context from
 * SophixStubApplication.getAppContext(), so callers need no Context of their own.
 */
package app.util;

import com.garsalor.SophixStubApplication;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

/**
 * 自定义事件统计工具类
 * */
public class AnalyticsUtils {


    /**
     * 自定义事件统计
     * @param reportID 事件ID
     * */
    public static void onEvent(String reportID) {
        MobclickAgent.onEvent(SophixStubApplication.getAppContext(), reportID);
    }

    /**
     * 自定义事件统计，附带一个以事件ID为键的参数
     * @param eventID 事件ID
     * */
    public static void onEventWithParam(String eventID, String type) {
        // The map holds one entry keyed by the event ID itself; for example
        // onEventWithParam("share", "image") sends event "share" with {share=image}.
        Map<String, Object> map = new HashMap<>();//自定义参数
        map.put(eventID, type);
        MobclickAgent.onEventObject(SophixStubApplication.getAppContext(),eventID,map);
    }
}
