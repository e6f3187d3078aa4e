/*
 * Shows one chat: the layout id is supplied to BaseActivity, and initData passes the ChatInfo from
 * the "chatInfo" extra to the ChatLayout, using the key ConversationFragment writes.
 */
package com.synevia.dodo.im;

import com.synevia.dodo.R;
import com.synevia.dodo.ui.BaseActivity;
import com.tencent.qcloud.tim.uikit.modules.chat.ChatLayout;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;

public class ChatActivity extends BaseActivity {
    @Override
    protected int getLayoutId() {
        return R.layout.activity_chat;
    }

    @Override
    protected void initData() {
        ((ChatLayout) findViewById(R.id.chat_layout)).setChatInfo((ChatInfo) getIntent().getSerializableExtra("chatInfo"));
    }
}
