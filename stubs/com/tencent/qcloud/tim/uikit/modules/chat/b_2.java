/*
 * Stand-in for the Tencent IM UI kit (com.tencent.qcloud.tim.uikit), which no registry serves:
 * conversations and messages held in memory, under the names the app calls.
 */
package com.tencent.qcloud.tim.uikit.modules.chat;

import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.tencent.qcloud.tim.uikit.modules.conversation.ConversationManagerKit;

/** The chat manager: sends the user's messages into a conversation. */
public class b_2 {
    private static b_2 instance;

    public static synchronized b_2 v() {
        if (instance == null) {
            instance = new b_2();
        }
        return instance;
    }

    public void sendMessage(ChatInfo chatInfo, String text) {
        ConversationManagerKit.r().addMessage(chatInfo.getId(), chatInfo.getChatName(), chatInfo.getType() == 2, text, true);
    }
}
