/*
 * Stand-in for the Tencent IM UI kit (com.tencent.qcloud.tim.uikit), which no registry serves:
 * conversations and messages held in memory, under the names the app calls.
 */
package com.tencent.qcloud.tim.uikit.modules.conversation;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.qcloud.tim.uikit.modules.conversation.base.ConversationInfo;

import java.util.List;

/** One row a conversation: title, last message and unread count. */
public class ConversationListLayout extends LinearLayout {
    private OnItemClickListener onItemClickListener;

    public ConversationListLayout(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    void refresh() {
        removeAllViews();
        List<ConversationInfo> conversations = ConversationManagerKit.r().getConversations();
        for (int i = 0; i < conversations.size(); i++) {
            ConversationInfo info = conversations.get(i);
            TextView row = new TextView(getContext());
            row.setText(info.getTitle() + ": " + info.getLastMessage() + (info.getUnRead() > 0 ? " (" + info.getUnRead() + ")" : ""));
            int position = i;
            row.setOnClickListener(v -> {
                if (onItemClickListener != null) onItemClickListener.onItemClick(v, position, info);
            });
            addView(row);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position, ConversationInfo conversation);
    }
}
