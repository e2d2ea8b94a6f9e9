// Stand-in for the app's unpublished gift-animation module (gift.widget.anim): one sent gift to show.
package gift.widget.anim.model;

public class GiftAnimationData {
    public String giftId;
    public String receiverName;
    public String receiverId;
    public int count;
    public String giftIcon;
    public String senderId;
    public String senderName;
    public String senderAvatar;
    public long sendTime;
    /** true: the gift gets a row of its own instead of adding to a row showing the same gift. */
    public boolean currentStart;

    public void setGiftId(String giftId) {
        this.giftId = giftId;
    }

    public void setReceiverName(String receiverName) {
        this.receiverName = receiverName;
    }

    public void setReceiverId(String receiverId) {
        this.receiverId = receiverId;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setGiftIcon(String giftIcon) {
        this.giftIcon = giftIcon;
    }

    public void setSenderId(String senderId) {
        this.senderId = senderId;
    }

    public void setSenderName(String senderName) {
        this.senderName = senderName;
    }

    public void setSenderAvatar(String senderAvatar) {
        this.senderAvatar = senderAvatar;
    }

    public void setSendTime(long sendTime) {
        this.sendTime = sendTime;
    }

    public void setCurrentStart(boolean currentStart) {
        this.currentStart = currentStart;
    }
}
