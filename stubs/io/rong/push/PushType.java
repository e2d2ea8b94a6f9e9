// Stand-in for RongCloud push (not served): PushType, the channel a notification came through.
package io.rong.push;

public enum PushType {
    RONG, HUAWEI
}
