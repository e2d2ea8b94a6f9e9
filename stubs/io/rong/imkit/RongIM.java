// Stand-in for RongCloud IMKit (not served): RongIM, the IM kit's entry point: init and connect (handed to the
// IMLib stand-in), the user-info provider and its cache, message templates (item providers), unread-count
// observers, and opening a conversation screen through its rong:// address.
package io.rong.imkit;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import io.rong.imkit.manager.IUnReadMessageObserver;
import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;
import io.rong.message.ImageMessage;
import io.rong.message.TextMessage;
import io.rong.message.VoiceMessage;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RongIM {

    /**
     * Answers the name and portrait of a user id. It may answer null and hand the answer in
     * later through refreshUserInfoCache.
     */
    public interface UserInfoProvider {
        UserInfo getUserInfo(String userId);
    }

    private static final RongIM INSTANCE = new RongIM();

    public static RongIM getInstance() {
        return INSTANCE;
    }

    private static UserInfoProvider userInfoProvider;
    private static boolean cacheUserInfo;
    private static final Map<String, UserInfo> userInfoCache = new HashMap<>();
    private static final Map<Class<?>, IContainerItemProvider.MessageProvider<?>> templates = new HashMap<>();
    private final Map<IUnReadMessageObserver, Conversation.ConversationType[]> unreadObservers = new HashMap<>();

    private final RongIMClient.ConversationObserver unreadUpdater = new RongIMClient.ConversationObserver() {
        @Override
        public void onConversationChanged(Conversation.ConversationType type, String targetId) {
            Map<IUnReadMessageObserver, Conversation.ConversationType[]> observers;
            synchronized (unreadObservers) {
                observers = new HashMap<>(unreadObservers);
            }
            for (Map.Entry<IUnReadMessageObserver, Conversation.ConversationType[]> entry : observers.entrySet()) {
                entry.getKey().onCountChanged(RongIMClient.getInstance().getUnreadCount(entry.getValue()));
            }
        }
    };

    public static void init(Context context, String appKey) {
        RongIMClient.getInstance().init(appKey);
    }

    /**
     * userId is the id the backend issued the token for (see RongIMClient.connect).
     */
    public static void connect(String token, String userId, RongIMClient.ConnectCallback callback) {
        RongIMClient.getInstance().connect(token, userId, callback);
    }

    /**
     * With isCacheUserInfo, every answer of the provider is kept and asked for only once.
     */
    public static void setUserInfoProvider(UserInfoProvider provider, boolean isCacheUserInfo) {
        userInfoProvider = provider;
        cacheUserInfo = isCacheUserInfo;
    }

    public static void registerMessageType(Class<? extends MessageContent> type) {
        RongIMClient.getInstance().registerMessageType(type);
    }

    /**
     * The provider draws the content type named in its @ProviderTag.
     */
    public static void registerMessageTemplate(IContainerItemProvider.MessageProvider<?> provider) {
        ProviderTag tag = provider.getClass().getAnnotation(ProviderTag.class);
        if (tag == null) {
            throw new IllegalArgumentException(provider.getClass().getName() + " has no @ProviderTag");
        }
        synchronized (templates) {
            templates.put(tag.messageContent(), provider);
        }
    }

    public static void setOnReceiveMessageListener(RongIMClient.OnReceiveMessageListener listener) {
        RongIMClient.getInstance().setOnReceiveMessageListener(listener);
    }

    public IContainerItemProvider.MessageProvider<?> getMessageTemplate(Class<?> contentType) {
        synchronized (templates) {
            return templates.get(contentType);
        }
    }

    /**
     * The one-line text of a message for lists: its template's summary, else the text of a text
     * message or a word for the built-in kinds.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public CharSequence getContentSummary(Context context, MessageContent content) {
        if (content == null) {
            return "";
        }
        IContainerItemProvider.MessageProvider provider = getMessageTemplate(content.getClass());
        if (provider != null) {
            CharSequence summary = provider.getContentSummary(context, content);
            return summary == null ? "" : summary;
        }
        if (content instanceof TextMessage) {
            return ((TextMessage) content).getContent();
        } else if (content instanceof ImageMessage) {
            return "[图片]";
        } else if (content instanceof VoiceMessage) {
            return "[语音]";
        }
        return "[消息]";
    }

    /**
     * The cached entry, else the provider's answer (kept when caching is on), else null.
     */
    public UserInfo getUserInfo(String userId) {
        synchronized (userInfoCache) {
            if (userInfoCache.containsKey(userId)) {
                return userInfoCache.get(userId);
            }
        }
        UserInfo info = userInfoProvider == null || userId == null ? null : userInfoProvider.getUserInfo(userId);
        if (info != null && cacheUserInfo) {
            synchronized (userInfoCache) {
                userInfoCache.put(userId, info);
            }
        }
        return info;
    }

    /**
     * Replaces the cached entry and redraws the shown conversations.
     */
    public void refreshUserInfoCache(UserInfo userInfo) {
        synchronized (userInfoCache) {
            userInfoCache.put(userInfo.getUserId(), userInfo);
        }
        RongIMClient.getInstance().notifyConversationChanged(null, null);
    }

    public void sendMessage(Message message, String pushContent, String pushData,
                            RongIMClient.SendMessageCallback callback) {
        RongIMClient.getInstance().sendMessage(message, pushContent, pushData, callback);
    }

    /**
     * The IMLib list with the sender's name and the target's portrait filled in from the cached
     * user info.
     */
    public void getConversationList(final RongIMClient.ResultCallback<List<Conversation>> callback,
                                    Conversation.ConversationType... types) {
        RongIMClient.getInstance().getConversationList(new RongIMClient.ResultCallback<List<Conversation>>() {
            @Override
            public void onSuccess(List<Conversation> list) {
                for (Conversation conversation : list) {
                    UserInfo sender;
                    UserInfo target;
                    synchronized (userInfoCache) {
                        sender = userInfoCache.get(conversation.getSenderUserId());
                        target = userInfoCache.get(conversation.getTargetId());
                    }
                    if (sender != null) {
                        conversation.setSenderUserName(sender.getName());
                    }
                    if (target != null && target.getPortraitUri() != null) {
                        conversation.setPortraitUrl(target.getPortraitUri().toString());
                    }
                }
                callback.onSuccess(list);
            }

            @Override
            public void onError(RongIMClient.ErrorCode code) {
                callback.onError(code);
            }
        }, types);
    }

    public void startPrivateChat(Context context, String targetId, String title) {
        startConversation(context, Conversation.ConversationType.PRIVATE, targetId, title);
    }

    /**
     * Opens rong://<package>/conversation/<type>?targetId=..&title=.. ; the app's manifest routes
     * that address to its conversation activity.
     */
    public void startConversation(Context context, Conversation.ConversationType type, String targetId, String title) {
        Uri.Builder builder = Uri.parse("rong://" + context.getApplicationInfo().packageName).buildUpon()
                .appendPath("conversation")
                .appendPath(type.getName())
                .appendQueryParameter("targetId", targetId);
        if (title != null) {
            builder.appendQueryParameter("title", title);
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, builder.build());
        intent.setPackage(context.getPackageName());
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public void logout() {
        RongIMClient.getInstance().logout();
    }

    /**
     * The observer is told the unread total of the given types now and after every change.
     */
    public void addUnReadMessageCountChangedObserver(final IUnReadMessageObserver observer,
                                                     final Conversation.ConversationType... types) {
        synchronized (unreadObservers) {
            if (unreadObservers.isEmpty()) {
                RongIMClient.getInstance().addConversationObserver(unreadUpdater);
            }
            unreadObservers.put(observer, types);
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                synchronized (unreadObservers) {
                    if (!unreadObservers.containsKey(observer)) {
                        return;
                    }
                }
                observer.onCountChanged(RongIMClient.getInstance().getUnreadCount(types));
            }
        });
    }

    public void removeUnReadMessageCountChangedObserver(IUnReadMessageObserver observer) {
        synchronized (unreadObservers) {
            unreadObservers.remove(observer);
            if (unreadObservers.isEmpty()) {
                RongIMClient.getInstance().removeConversationObserver(unreadUpdater);
            }
        }
    }
}
