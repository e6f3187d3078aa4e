/*
 * Stand-in for the Tencent IM UI kit (com.tencent.qcloud.tim.uikit), which no registry serves:
 * conversations and messages held in memory, under the names the app calls.
 */
package com.tencent.qcloud.tim.uikit.modules.conversation;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/** The conversation screen: here only its list. */
public class ConversationLayout extends LinearLayout {
    private ConversationListLayout conversationList;

    public ConversationLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    /** Sets up the default list, bound to the kit's conversations. */
    public void b() {
        conversationList = new ConversationListLayout(getContext());
        addView(conversationList);
        ConversationManagerKit.r().addChangeListener(conversationList::refresh);
        conversationList.refresh();
    }

    public ConversationListLayout getConversationList() {
        return conversationList;
    }
}
