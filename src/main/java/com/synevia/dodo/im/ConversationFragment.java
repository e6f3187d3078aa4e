/*
 * Lists conversations and opens the one the user taps. onCreateView inflates fragment_conversation
 * and then wires the ConversationLayout inside it. A tap turns the ConversationInfo into a
 * ChatInfo, which is sent to ChatActivity under the "chatInfo" extra that ChatActivity reads back.
 */
package com.synevia.dodo.im;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.synevia.dodo.R;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.tencent.qcloud.tim.uikit.modules.conversation.ConversationLayout;
import com.tencent.qcloud.tim.uikit.modules.conversation.ConversationListLayout;
import com.tencent.qcloud.tim.uikit.modules.conversation.base.ConversationInfo;

import java.util.ArrayList;
import java.util.List;

public class ConversationFragment extends Fragment {
    private View rootView;
    private ConversationLayout conversationLayout;
    private List<String> userIdList = new ArrayList<>();

    /**
     * Android recreates fragments through a public no-argument constructor, so this must stay.
     */
    public ConversationFragment(){

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // 加载布局文件
        rootView = inflater.inflate(R.layout.fragment_conversation, container, false);
        initConversationLayout();
        return rootView;
    }

    /**
     * 初始化控件
     */
    private void initConversationLayout() {
        // This must run only after rootView is inflated, because the lookup searches inside it.
        conversationLayout = rootView.findViewById(R.id.go_chat_list);
        conversationLayout.b();

        conversationLayout.getConversationList().setOnItemClickListener(new ConversationListLayout.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position, ConversationInfo conversation) {
                openChat(conversation);
            }
        });

    }

    private void openChat(ConversationInfo conversation) {
        ChatInfo chatInfo = new ChatInfo();
        // Group conversations get type 2 and all others get 1, and the id and title are copied
        // across unchanged.
        chatInfo.setType(conversation.isGroup() ? 2 : 1);
        chatInfo.setId(conversation.getId());
        chatInfo.setChatName(conversation.getTitle());

        Intent intent = new Intent(getActivity(), ChatActivity.class);
        intent.putExtra("chatInfo", chatInfo);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        getActivity().startActivity(intent);
    }


}
