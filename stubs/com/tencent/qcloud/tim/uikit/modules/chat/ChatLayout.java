/*
 * Stand-in for the Tencent IM UI kit (com.tencent.qcloud.tim.uikit), which no registry serves:
 * conversations and messages held in memory, under the names the app calls.
 */
package com.tencent.qcloud.tim.uikit.modules.chat;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.tencent.qcloud.tim.uikit.modules.conversation.ConversationManagerKit;

/** The chat view: the chat's name, its messages, and a text field with a send button. */
public class ChatLayout extends LinearLayout {
    private final TextView titleView;
    private final LinearLayout messageList;
    private final EditText inputView;
    private ChatInfo chatInfo;

    public ChatLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        titleView = new TextView(context);
        messageList = new LinearLayout(context);
        messageList.setOrientation(VERTICAL);
        inputView = new EditText(context);
        Button sendButton = new Button(context);
        sendButton.setText("发送");
        sendButton.setOnClickListener(v -> {
            String text = inputView.getText().toString();
            if (chatInfo != null && !text.isEmpty()) {
                b_2.v().sendMessage(chatInfo, text);
                inputView.setText("");
            }
        });
        addView(titleView);
        addView(messageList);
        addView(inputView);
        addView(sendButton);
        ConversationManagerKit.r().addChangeListener(this::refresh);
    }

    /**
     * Shows only the messages held in this process's memory, as plain text rows, whereas the real
     * kit's ChatLayout loads the chat's history through the IM SDK.
     */
    public void setChatInfo(ChatInfo chatInfo) {
        this.chatInfo = chatInfo;
        titleView.setText(chatInfo.getChatName());
        ConversationManagerKit.r().markRead(chatInfo.getId());
        refresh();
    }

    private void refresh() {
        messageList.removeAllViews();
        if (chatInfo == null) return;
        for (String message : ConversationManagerKit.r().getMessages(chatInfo.getId())) {
            TextView row = new TextView(getContext());
            row.setText(message);
            messageList.addView(row);
        }
    }
}
