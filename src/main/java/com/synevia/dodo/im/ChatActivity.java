package com.synevia.dodo.im;

import com.synevia.dodo.ui.BaseActivity;

/**
 * Opened by ConversationFragment.openChat, which passes the chat under the extra key chatInfo.
 */
public class ChatActivity extends BaseActivity {
    @Override
    protected int getLayoutId() {
        return 0;
    }

    @Override
    protected void initData() {

    }
}
