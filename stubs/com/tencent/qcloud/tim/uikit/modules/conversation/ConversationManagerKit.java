/*
 * Stand-in for the Tencent IM UI kit (com.tencent.qcloud.tim.uikit), which no registry serves:
 * conversations and messages held in memory, under the names the app calls.
 */
package com.tencent.qcloud.tim.uikit.modules.conversation;

import com.tencent.qcloud.tim.uikit.modules.conversation.base.ConversationInfo;
import com.tencent.qcloud.tim.uikit.utils.c_2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Holds the conversations and their messages. A message that arrives (addMessage with fromSelf
 * false, the server side) puts its conversation on top and counts it unread; the unread watchers
 * and the views hear of every change on the main thread.
 */
public class ConversationManagerKit {
    private static final ConversationManagerKit instance = new ConversationManagerKit();
    private final List<ConversationInfo> conversations = new ArrayList<>();
    private final Map<String, List<String>> messages = new HashMap<>();
    private final List<MessageUnreadWatcher> unreadWatchers = new ArrayList<>();
    private final List<Runnable> changeListeners = new ArrayList<>();

    public static ConversationManagerKit r() {
        return instance;
    }

    /** Adds an unread watcher, told the current count at once. */
    public synchronized void k(MessageUnreadWatcher watcher) {
        if (!unreadWatchers.contains(watcher)) {
            unreadWatchers.add(watcher);
        }
        notifyChanged();
    }

    /** Destroys the conversation session: the unread watchers are let go. */
    public synchronized void m() {
        unreadWatchers.clear();
    }

    public synchronized void addChangeListener(Runnable listener) {
        changeListeners.add(listener);
    }

    public synchronized List<ConversationInfo> getConversations() {
        return new ArrayList<>(conversations);
    }

    public synchronized List<String> getMessages(String id) {
        List<String> list = messages.get(id);
        return list == null ? new ArrayList<>() : new ArrayList<>(list);
    }

    public synchronized int getUnreadTotal() {
        int total = 0;
        for (ConversationInfo info : conversations) {
            total += info.getUnRead();
        }
        return total;
    }

    public synchronized void addMessage(String id, String title, boolean group, String text, boolean fromSelf) {
        ConversationInfo info = find(id);
        if (info == null) {
            info = new ConversationInfo(id, title, group);
        }
        conversations.remove(info);
        conversations.add(0, info);
        info.setLastMessage(text);
        if (!fromSelf) {
            info.setUnRead(info.getUnRead() + 1);
        }
        messages.computeIfAbsent(id, key -> new ArrayList<>()).add(text);
        notifyChanged();
    }

    public synchronized void markRead(String id) {
        ConversationInfo info = find(id);
        if (info != null && info.getUnRead() > 0) {
            info.setUnRead(0);
            notifyChanged();
        }
    }

    private ConversationInfo find(String id) {
        for (ConversationInfo info : conversations) {
            if (info.getId().equals(id)) return info;
        }
        return null;
    }

    private void notifyChanged() {
        int unread = getUnreadTotal();
        List<MessageUnreadWatcher> watchers = new ArrayList<>(unreadWatchers);
        List<Runnable> listeners = new ArrayList<>(changeListeners);
        c_2.post(() -> {
            for (MessageUnreadWatcher watcher : watchers) watcher.updateUnread(unread);
            for (Runnable listener : listeners) listener.run();
        });
    }

    public interface MessageUnreadWatcher {
        void updateUnread(int count);
    }
}
