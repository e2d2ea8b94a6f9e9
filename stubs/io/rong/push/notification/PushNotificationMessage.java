// Stand-in for RongCloud push (not served): PushNotificationMessage, one push notification.
package io.rong.push.notification;

public class PushNotificationMessage {

    /**
     * Where a push came from: a message of a conversation, or the RongCloud console / server.
     */
    public enum PushSourceType {
        FROM_OFFLINE_MESSAGE, FROM_ADMIN
    }

    private final String targetId;
    private final PushSourceType sourceType;

    public PushNotificationMessage(String targetId, PushSourceType sourceType) {
        this.targetId = targetId;
        this.sourceType = sourceType;
    }

    public String getTargetId() {
        return targetId;
    }

    public PushSourceType getSourceType() {
        return sourceType;
    }
}
