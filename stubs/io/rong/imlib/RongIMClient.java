// Stand-in for RongCloud IMLib (not served): RongIMClient, the IM connection and message store.
// RongCloud is a service; this stand-in does its small part in memory in this process: it takes an app key,
// connects with a token issued by the backend, sends and stores messages per user and conversation, counts
// unread messages, keeps the joined chat rooms, and hands sent and received messages to the registered listeners.
package io.rong.imlib;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.message.ImageMessage;
import io.rong.message.TextMessage;
import io.rong.message.VoiceMessage;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Callbacks and listeners run on the main thread, after the call that caused them has returned.
 * Chat room messages are handed to the listeners but not stored, as chat rooms keep no local
 * history.
 */
public class RongIMClient {

    public enum ErrorCode {
        NOT_INITIALIZED, PARAMETER_ERROR, TOKEN_INCORRECT, NOT_CONNECTED, NOT_IN_CHATROOM, UNKNOWN_MESSAGE_TYPE
    }

    public static abstract class ConnectCallback {
        public abstract void onSuccess(String userId);

        public abstract void onError(ErrorCode code);
    }

    public static abstract class OperationCallback {
        public abstract void onSuccess();

        public abstract void onError(ErrorCode code);
    }

    public static abstract class ResultCallback<T> {
        public abstract void onSuccess(T result);

        public abstract void onError(ErrorCode code);
    }

    public static abstract class SendMessageCallback {
        public abstract void onSuccess(Integer messageId);

        public abstract void onError(Integer messageId, ErrorCode code);
    }

    public interface OnReceiveMessageListener {
        /**
         * left is the number of messages still queued behind this one.
         */
        boolean onReceived(Message message, int left);
    }

    /**
     * Told whenever a conversation's messages, unread count or shown user changes. A null type
     * means every conversation (connect and logout).
     */
    public interface ConversationObserver {
        void onConversationChanged(Conversation.ConversationType type, String targetId);
    }

    private static final RongIMClient INSTANCE = new RongIMClient();

    public static RongIMClient getInstance() {
        return INSTANCE;
    }

    /**
     * One user's stored messages, keyed by "type:targetId", oldest first, and unread counts.
     */
    private static class Store {
        final Map<String, List<Message>> messages = new LinkedHashMap<>();
        final Map<String, Integer> unread = new HashMap<>();
    }

    private String appKey;
    private String currentUserId;
    private int nextMessageId = 1;
    private final Set<String> joinedChatRooms = new HashSet<>();
    private final Map<String, Class<? extends MessageContent>> messageTypes = new HashMap<>();
    private final Map<String, Store> stores = new HashMap<>();
    private OnReceiveMessageListener receiveListener;
    private final List<ConversationObserver> observers = new CopyOnWriteArrayList<>();

    public synchronized void init(String appKey) {
        if (TextUtils.isEmpty(appKey)) {
            throw new IllegalArgumentException("RongIMClient.init: empty app key");
        }
        this.appKey = appKey;
        registerMessageType(TextMessage.class);
        registerMessageType(ImageMessage.class);
        registerMessageType(VoiceMessage.class);
    }

    /**
     * Binds a message type to the object name in its @MessageTag, so that received bytes with
     * that name are rebuilt through the type's byte[] constructor.
     */
    public synchronized void registerMessageType(Class<? extends MessageContent> type) {
        MessageTag tag = type.getAnnotation(MessageTag.class);
        if (tag == null) {
            throw new IllegalArgumentException(type.getName() + " has no @MessageTag");
        }
        messageTypes.put(tag.value(), type);
    }

    /**
     * There is no IM server to resolve the token, so the backend passes the user id it issued the
     * token for along with it. Any non-empty token is accepted.
     */
    public void connect(String token, final String userId, final ConnectCallback callback) {
        final ErrorCode error;
        synchronized (this) {
            if (appKey == null) {
                error = ErrorCode.NOT_INITIALIZED;
            } else if (TextUtils.isEmpty(token) || TextUtils.isEmpty(userId)) {
                error = ErrorCode.TOKEN_INCORRECT;
            } else {
                error = null;
                currentUserId = userId;
                joinedChatRooms.clear();
                if (!stores.containsKey(userId)) {
                    stores.put(userId, new Store());
                }
            }
        }
        post(new Runnable() {
            @Override
            public void run() {
                if (callback == null) {
                    return;
                }
                if (error == null) {
                    callback.onSuccess(userId);
                } else {
                    callback.onError(error);
                }
            }
        });
        if (error == null) {
            notifyConversationChanged(null, null);
        }
    }

    /**
     * Disconnects. The user's stored conversations stay for the next connect with the same id.
     */
    public void logout() {
        synchronized (this) {
            currentUserId = null;
            joinedChatRooms.clear();
        }
        notifyConversationChanged(null, null);
    }

    /**
     * defMessageCount is how many past room messages to fetch on joining; chat rooms keep no
     * history here, so there are none to fetch.
     */
    public void joinChatRoom(String chatRoomId, int defMessageCount, final OperationCallback callback) {
        final ErrorCode error;
        synchronized (this) {
            if (currentUserId == null) {
                error = ErrorCode.NOT_CONNECTED;
            } else if (TextUtils.isEmpty(chatRoomId)) {
                error = ErrorCode.PARAMETER_ERROR;
            } else {
                error = null;
                joinedChatRooms.add(chatRoomId);
            }
        }
        post(new Runnable() {
            @Override
            public void run() {
                if (callback == null) {
                    return;
                }
                if (error == null) {
                    callback.onSuccess();
                } else {
                    callback.onError(error);
                }
            }
        });
    }

    public void setOnReceiveMessageListener(OnReceiveMessageListener listener) {
        receiveListener = listener;
    }

    public void addConversationObserver(ConversationObserver observer) {
        observers.add(observer);
    }

    public void removeConversationObserver(ConversationObserver observer) {
        observers.remove(observer);
    }

    /**
     * pushContent and pushData are the offline-push text; there is no push service behind this
     * stand-in, so they are not used.
     */
    public void sendMessage(final Message message, String pushContent, String pushData,
                            final SendMessageCallback callback) {
        final ErrorCode error;
        synchronized (this) {
            Class<? extends MessageContent> type = message.getContent() == null ? null : message.getContent().getClass();
            MessageTag tag = type == null ? null : type.getAnnotation(MessageTag.class);
            if (currentUserId == null) {
                error = ErrorCode.NOT_CONNECTED;
            } else if (TextUtils.isEmpty(message.getTargetId()) || message.getConversationType() == null) {
                error = ErrorCode.PARAMETER_ERROR;
            } else if (tag == null || messageTypes.get(tag.value()) != type) {
                error = ErrorCode.UNKNOWN_MESSAGE_TYPE;
            } else if (message.getConversationType() == Conversation.ConversationType.CHATROOM
                    && !joinedChatRooms.contains(message.getTargetId())) {
                error = ErrorCode.NOT_IN_CHATROOM;
            } else {
                error = null;
                stamp(message, tag.value(), currentUserId, Message.MessageDirection.SEND);
                if ((tag.flag() & MessageTag.ISPERSISTED) != 0
                        && message.getConversationType() != Conversation.ConversationType.CHATROOM) {
                    history(message.getConversationType(), message.getTargetId()).add(message);
                }
            }
        }
        post(new Runnable() {
            @Override
            public void run() {
                if (callback == null) {
                    return;
                }
                if (error == null) {
                    callback.onSuccess(message.getMessageId());
                } else {
                    callback.onError(message.getMessageId(), error);
                }
            }
        });
        if (error == null) {
            notifyConversationChanged(message.getConversationType(), message.getTargetId());
        }
    }

    /**
     * Entry point for a message that the IM server delivers from another user. There is no server
     * behind this stand-in, so tests call this. For a private
     * conversation targetId is the sender's id; for a chat room it is the room id. Returns the
     * message, or null when it is dropped: not connected, not in that chat room, or an object
     * name that no registered type has.
     */
    public Message receiveMessage(Conversation.ConversationType type, String targetId, String senderUserId,
                                  String objectName, byte[] data) {
        final Message message;
        synchronized (this) {
            Class<? extends MessageContent> contentType = messageTypes.get(objectName);
            if (currentUserId == null || contentType == null) {
                return null;
            }
            if (type == Conversation.ConversationType.CHATROOM && !joinedChatRooms.contains(targetId)) {
                return null;
            }
            MessageContent content;
            try {
                content = contentType.getConstructor(byte[].class).newInstance((Object) data);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(contentType.getName() + " cannot be decoded", e);
            }
            message = Message.obtain(targetId, type, content);
            stamp(message, objectName, senderUserId, Message.MessageDirection.RECEIVE);
            int flag = contentType.getAnnotation(MessageTag.class).flag();
            if ((flag & MessageTag.ISPERSISTED) != 0 && type != Conversation.ConversationType.CHATROOM) {
                history(type, targetId).add(message);
                if ((flag & MessageTag.ISCOUNTED) != 0) {
                    Map<String, Integer> unread = stores.get(currentUserId).unread;
                    String key = key(type, targetId);
                    unread.put(key, unread.containsKey(key) ? unread.get(key) + 1 : 1);
                }
            }
        }
        post(new Runnable() {
            @Override
            public void run() {
                OnReceiveMessageListener listener = receiveListener;
                if (listener != null) {
                    listener.onReceived(message, 0);
                }
            }
        });
        notifyConversationChanged(type, targetId);
        return message;
    }

    /**
     * Stores a message locally without sending it. It is not counted as unread.
     */
    public void insertMessage(Conversation.ConversationType type, String targetId, String senderUserId,
                              MessageContent content, final ResultCallback<Message> callback) {
        final Message message;
        synchronized (this) {
            MessageTag tag = content.getClass().getAnnotation(MessageTag.class);
            if (currentUserId == null || tag == null || TextUtils.isEmpty(targetId)) {
                message = null;
            } else {
                message = Message.obtain(targetId, type, content);
                stamp(message, tag.value(), senderUserId, currentUserId.equals(senderUserId)
                        ? Message.MessageDirection.SEND : Message.MessageDirection.RECEIVE);
                history(type, targetId).add(message);
            }
        }
        post(new Runnable() {
            @Override
            public void run() {
                if (callback == null) {
                    return;
                }
                if (message != null) {
                    callback.onSuccess(message);
                } else {
                    callback.onError(ErrorCode.NOT_CONNECTED);
                }
            }
        });
        if (message != null) {
            notifyConversationChanged(type, targetId);
        }
    }

    public void deleteMessages(int[] messageIds, final ResultCallback<Boolean> callback) {
        final List<Message> removed = new ArrayList<>();
        synchronized (this) {
            Store store = currentUserId == null ? null : stores.get(currentUserId);
            if (store != null) {
                for (List<Message> history : store.messages.values()) {
                    for (Iterator<Message> it = history.iterator(); it.hasNext(); ) {
                        Message message = it.next();
                        for (int id : messageIds) {
                            if (message.getMessageId() == id) {
                                removed.add(message);
                                it.remove();
                            }
                        }
                    }
                }
            }
        }
        post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onSuccess(!removed.isEmpty());
                }
            }
        });
        for (Message message : removed) {
            notifyConversationChanged(message.getConversationType(), message.getTargetId());
        }
    }

    /**
     * Conversations of the given types that hold at least one message, newest first.
     */
    public void getConversationList(final ResultCallback<List<Conversation>> callback,
                                    Conversation.ConversationType... types) {
        final List<Conversation> list = new ArrayList<>();
        synchronized (this) {
            Store store = currentUserId == null ? null : stores.get(currentUserId);
            if (store != null) {
                List<Conversation.ConversationType> wanted = Arrays.asList(types);
                for (Map.Entry<String, List<Message>> entry : store.messages.entrySet()) {
                    List<Message> history = entry.getValue();
                    if (history.isEmpty()) {
                        continue;
                    }
                    Message latest = history.get(history.size() - 1);
                    if (!wanted.contains(latest.getConversationType())) {
                        continue;
                    }
                    Integer unread = store.unread.get(entry.getKey());
                    Conversation conversation = new Conversation();
                    conversation.setConversationType(latest.getConversationType());
                    conversation.setTargetId(latest.getTargetId());
                    conversation.setLatestMessage(latest.getContent());
                    conversation.setUnreadMessageCount(unread == null ? 0 : unread);
                    conversation.setReceivedTime(latest.getReceivedTime());
                    conversation.setSenderUserId(latest.getSenderUserId());
                    list.add(conversation);
                }
            }
        }
        Collections.sort(list, (a, b) -> Long.compare(b.getReceivedTime(), a.getReceivedTime()));
        post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onSuccess(list);
                }
            }
        });
    }

    /**
     * Every stored message of one conversation, oldest first.
     */
    public void getHistoryMessages(Conversation.ConversationType type, String targetId,
                                   final ResultCallback<List<Message>> callback) {
        final List<Message> list;
        synchronized (this) {
            Store store = currentUserId == null ? null : stores.get(currentUserId);
            List<Message> history = store == null ? null : store.messages.get(key(type, targetId));
            list = history == null ? new ArrayList<Message>() : new ArrayList<>(history);
        }
        post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onSuccess(list);
                }
            }
        });
    }

    public void clearMessagesUnreadStatus(Conversation.ConversationType type, String targetId,
                                          final ResultCallback<Boolean> callback) {
        final boolean cleared;
        synchronized (this) {
            Store store = currentUserId == null ? null : stores.get(currentUserId);
            Integer count = store == null ? null : store.unread.remove(key(type, targetId));
            cleared = count != null && count > 0;
        }
        post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onSuccess(cleared);
                }
            }
        });
        if (cleared) {
            notifyConversationChanged(type, targetId);
        }
    }

    /**
     * The unread total over the given types, read now.
     */
    public synchronized int getUnreadCount(Conversation.ConversationType... types) {
        Store store = currentUserId == null ? null : stores.get(currentUserId);
        if (store == null) {
            return 0;
        }
        int total = 0;
        for (Map.Entry<String, Integer> entry : store.unread.entrySet()) {
            for (Conversation.ConversationType type : types) {
                if (entry.getKey().startsWith(type.getName() + ":")) {
                    total += entry.getValue();
                }
            }
        }
        return total;
    }

    public void notifyConversationChanged(final Conversation.ConversationType type, final String targetId) {
        post(new Runnable() {
            @Override
            public void run() {
                for (ConversationObserver observer : observers) {
                    observer.onConversationChanged(type, targetId);
                }
            }
        });
    }

    private void stamp(Message message, String objectName, String senderUserId, Message.MessageDirection direction) {
        message.setMessageId(nextMessageId++);
        message.setObjectName(objectName);
        message.setSenderUserId(senderUserId);
        message.setMessageDirection(direction);
        message.setReceivedTime(System.currentTimeMillis());
    }

    private List<Message> history(Conversation.ConversationType type, String targetId) {
        Map<String, List<Message>> messages = stores.get(currentUserId).messages;
        String key = key(type, targetId);
        List<Message> history = messages.get(key);
        if (history == null) {
            history = new ArrayList<>();
            messages.put(key, history);
        }
        return history;
    }

    private static String key(Conversation.ConversationType type, String targetId) {
        return type.getName() + ":" + targetId;
    }

    private static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
