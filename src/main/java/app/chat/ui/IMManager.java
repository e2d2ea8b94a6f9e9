package app.chat.ui;

import android.content.Context;
import android.net.Uri;

import app.chat.message.GiftMessageItemProvider;
import app.chat.message.JoinCarMessageItemProvider;
import app.chat.message.JoinHallMessageItemProvider;
import app.util.log.FileLogger;
import app.util.log.Logger;

import com.garsalor.data.model.RongCloudToken;
import com.garsalor.im.bean.HallAnnounceMessageBean;
import com.garsalor.im.bean.ImageMessageBean;
import com.garsalor.im.bean.MessageBean;
import com.garsalor.im.bean.TextMessageBean;
import com.garsalor.im.message.GiftMessage;
import com.garsalor.im.message.HallAnnounceMessage;
import com.garsalor.im.message.JoinCarMessage;
import com.garsalor.im.message.JoinHallMessage;
import com.garsalor.im.message.WelcomeJoinHallMessage;

import io.rong.imkit.RongIM;
import io.rong.imkit.fragment.IHistoryDataResultCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.message.ImageMessage;
import io.rong.message.TextMessage;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * The app's one door to RongCloud IM. init registers the app's message types, item providers and
 * user info provider; connect signs in with the token from MainViewModel.fetchCloudToken. Received
 * messages are turned into MessageBeans and posted on the EventBus, where the room and the private
 * chat pick out their own targetId. Sent messages are not posted here: the senders post their own
 * copy.
 */
public class IMManager {
    public static String TAG = "IMManager";
    public static String APP_KEY = "YOUR_RONGCLOUD_APP_KEY";

    public static volatile IMManager instance;

    public static IMManager getInstance() {
        if (instance == null) {
            synchronized (IMManager.class) {
                if (instance == null) {
                    instance = new IMManager();
                }
            }
        }
        return instance;
    }

    /**
     * Set by init. startPrivateConversation starts the chat screen from it, as its callers pass
     * no Context.
     */
    public Context appContext;

    /**
     * Id of the hall card that sendHallMessage inserted, or -1 when there is none.
     */
    public int hallMessageId = -1;

    public final RongIMClient.OnReceiveMessageListener receiveListener = new RongIMClient.OnReceiveMessageListener() {
        @Override
        public boolean onReceived(Message message, int left) {
            MessageBean bean = toBean(message.getContent());
            if (bean == null) {
                Logger.debug(TAG, "onReceived no bean for " + message.getObjectName());
                return false;
            }
            bean.setTargetId(message.getTargetId());
            bean.setUuid(message.getSenderUserId());
            EventBus.getDefault().post(bean);
            return true;
        }
    };

    /**
     * Registers once; later calls only take the current application's context (a host that
     * starts a new application in the same process, as the tests do, must not keep the old one).
     */
    public void init(Context context) {
        boolean first = appContext == null;
        appContext = context.getApplicationContext();
        if (!first) {
            return;
        }
        RongIM.init(appContext, APP_KEY);
        RongIM.registerMessageType(GiftMessage.class);
        RongIM.registerMessageType(HallAnnounceMessage.class);
        RongIM.registerMessageType(JoinCarMessage.class);
        RongIM.registerMessageType(JoinHallMessage.class);
        RongIM.registerMessageType(WelcomeJoinHallMessage.class);
        RongIM.registerMessageTemplate(new GiftMessageItemProvider());
        RongIM.registerMessageTemplate(new JoinCarMessageItemProvider());
        RongIM.registerMessageTemplate(new JoinHallMessageItemProvider());
        ChatUserInfoProvider.getInstance().init(appContext);
        RongIM.setUserInfoProvider(ChatUserInfoProvider.getInstance(), true);
        RongIM.setOnReceiveMessageListener(receiveListener);
        Logger.debug(TAG, "init done");
    }

    /**
     * token.userId is the IM user id the token was issued for.
     */
    public void connect(RongCloudToken token) {
        RongIM.connect(token.token, token.userId, new RongIMClient.ConnectCallback() {
            @Override
            public void onSuccess(String userId) {
                Logger.debug(TAG, "connect onSuccess userId is " + userId);
            }

            @Override
            public void onError(RongIMClient.ErrorCode code) {
                FileLogger.error(TAG, "connect onError " + code);
            }
        });
    }

    /**
     * Opens the private chat with targetUuid; title is the name shown until the user info arrives.
     */
    public void startPrivateConversation(String targetUuid, String title) {
        RongIM.getInstance().startPrivateChat(appContext, targetUuid, title);
    }

    public void sendTextMessage(Conversation.ConversationType type, String targetId, String text) {
        sendMessage(type, targetId, TextMessage.obtain(text));
    }

    /**
     * full sends the original image instead of a compressed one. The local image is its own
     * thumbnail.
     */
    public void sendImageMessage2(Conversation.ConversationType type, String targetId, Uri localImage, boolean full) {
        sendMessage(type, targetId, ImageMessage.obtain(localImage, localImage, full));
    }

    public void sendGiftMessage(Conversation.ConversationType type, String targetId, String giftId, String giftName,
                                String giftType, String icon, int count, String receiveId, String receiveNikName) {
        sendMessage(type, targetId, GiftMessage.obtain(giftId, giftName, giftType, icon, count, receiveId, receiveNikName));
    }

    public void sendJoinCarMessage(Conversation.ConversationType type, String targetId, String hallId, String carId,
                                   String carChannel, String carRequire, String subText, String sex) {
        sendMessage(type, targetId, JoinCarMessage.obtain(hallId, carId, carChannel, carRequire, subText, sex));
    }

    public void sendWelcomeJoinHallMessage(Conversation.ConversationType type, String targetId, String joinerUuid,
                                           String joinerName, String logo) {
        sendMessage(type, targetId, WelcomeJoinHallMessage.obtain(joinerUuid, joinerName, logo));
    }

    /**
     * Shows "the peer is in this hall" as a card in the chat with targetId. The card is only
     * stored on this device, as sent by selfUuid, and is removed again by removeHallMessage.
     */
    public void sendHallMessage(Conversation.ConversationType type, String targetId, String selfUuid, int hallId,
                                String hallName, String channelName, String hallType) {
        removeHallMessage();
        JoinHallMessage content = JoinHallMessage.obtain(String.valueOf(hallId), channelName, hallName, hallType);
        RongIMClient.getInstance().insertMessage(type, targetId, selfUuid, content,
                new RongIMClient.ResultCallback<Message>() {
                    @Override
                    public void onSuccess(Message message) {
                        hallMessageId = message.getMessageId();
                    }

                    @Override
                    public void onError(RongIMClient.ErrorCode code) {
                        FileLogger.error(TAG, "sendHallMessage onError " + code);
                    }
                });
    }

    public void removeHallMessage() {
        if (hallMessageId == -1) {
            return;
        }
        RongIMClient.getInstance().deleteMessages(new int[]{hallMessageId}, null);
        hallMessageId = -1;
    }

    /**
     * Every conversation of the given types, newest first. isLoadMore asks for the page after the
     * last one; the IM store answers every conversation in one page, so it changes nothing.
     */
    public void getConversationList(Conversation.ConversationType[] types,
                                    final IHistoryDataResultCallback<List<Conversation>> callback, boolean isLoadMore) {
        RongIM.getInstance().getConversationList(new RongIMClient.ResultCallback<List<Conversation>>() {
            @Override
            public void onSuccess(List<Conversation> conversations) {
                callback.onResult(conversations);
            }

            @Override
            public void onError(RongIMClient.ErrorCode code) {
                Logger.debug(TAG, "getConversationList onError " + code);
                callback.onError();
            }
        }, types);
    }

    public final void sendMessage(Conversation.ConversationType type, String targetId, MessageContent content) {
        Message message = Message.obtain(targetId, type, content);
        RongIM.getInstance().sendMessage(message, null, null, new RongIMClient.SendMessageCallback() {
            @Override
            public void onSuccess(Integer messageId) {
                Logger.debug(TAG, "sendMessage onSuccess " + messageId);
            }

            @Override
            public void onError(Integer messageId, RongIMClient.ErrorCode code) {
                FileLogger.error(TAG, "sendMessage to " + targetId + " onError " + code);
            }
        });
    }

    /**
     * The bean of a received content, or null for a kind the chat lists do not show.
     */
    public final MessageBean toBean(MessageContent content) {
        if (content instanceof TextMessage) {
            TextMessageBean bean = new TextMessageBean();
            bean.setText_content(((TextMessage) content).getContent());
            return bean;
        } else if (content instanceof ImageMessage) {
            ImageMessageBean bean = new ImageMessageBean();
            Uri image = ((ImageMessage) content).getRemoteUri();
            bean.setImage_content(image == null ? null : image.toString());
            return bean;
        } else if (content instanceof GiftMessage) {
            return ((GiftMessage) content).getBean();
        } else if (content instanceof JoinCarMessage) {
            return ((JoinCarMessage) content).getBean();
        } else if (content instanceof JoinHallMessage) {
            return ((JoinHallMessage) content).getBean();
        } else if (content instanceof WelcomeJoinHallMessage) {
            return ((WelcomeJoinHallMessage) content).getBean();
        } else if (content instanceof HallAnnounceMessage) {
            HallAnnounceMessageBean bean = new HallAnnounceMessageBean();
            bean.setText_content(((HallAnnounceMessage) content).getText());
            return bean;
        }
        return null;
    }
}
