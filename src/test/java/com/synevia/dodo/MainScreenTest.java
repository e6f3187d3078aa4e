/*
 * Exercises MainActivity on Robolectric: its tabs and their link with React Native JS, the chat
 * badge and chat screen, and the update dialog. It also covers MessageFragment on a plain host and
 * the backup main screen. Events sent to JS are read from ReactContext.getJSCalls, whose last
 * entry is the most recent. JS-to-native calls go through callNativeMethod. VersionUpdateAction's
 * fields are static: setUp clears the link, and mainWithUpdate fills them before MainActivity
 * starts, which consumes the link.
 */
package com.synevia.dodo;

import static com.synevia.dodo.AppTestSupport.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.facebook.react.ReactApplication;
import com.facebook.react.ReactFragment;
import com.facebook.react.bridge.ReactContext;
import com.google.android.material.badge.BadgeDrawable;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.synevia.dodo.data.bean.action.VersionUpdateAction;
import com.synevia.dodo.im.ChatActivity;
import com.synevia.dodo.im.ConversationFragment;
import com.synevia.dodo.im.MessageFragment;
import com.synevia.dodo.ui.MainActivity;
import com.synevia.dodo.ui.MainActivityBackUp;
import com.synevia.dodo.ui.VersionDialog;
import com.synevia.dodo.ui.WebViewActivity;
import com.synevia.dodo.util.ActivityStack;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.tencent.qcloud.tim.uikit.modules.conversation.ConversationManagerKit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    @Before
    public void setUp() {
        VersionUpdateAction.androidUpdateLink = "";
    }

    /**
     * Reached through the application's ReactNativeHost, so the application class must implement
     * ReactApplication.
     */
    private static ReactContext reactContext() {
        return ((ReactApplication) RuntimeEnvironment.getApplication()).getReactNativeHost().getReactInstanceManager().getCurrentReactContext();
    }

    /**
     * Each recorded call is a list: index 1 holds the method, 2 the event name and 3 the payload
     * map. At least one call must have been recorded.
     */
    private static List<Object> lastJsCall() {
        List<List<Object>> calls = ReactContext.getJSCalls();
        return calls.get(calls.size() - 1);
    }

    /**
     * Runs the tasks posted to the main looper, which UI actions and JS calls leave behind.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void tabsTellJsAndBackGoesThroughJs() throws Exception {
        MainActivity main = AppTestSupport.start(MainActivity.class, new Intent());
        BottomNavigationView bar = main.findViewById(R.id.bottom_navigation);
        Fragment home = null;
        Fragment chats = null;
        // Both the React home fragment and the conversation fragment must already be attached
        // after setup.
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof ReactFragment) home = fragment;
            if (fragment instanceof ConversationFragment) chats = fragment;
        }
        assertEquals("home", home.getView().getTag());
        assertTrue(home.isVisible());
        assertFalse(chats.isVisible());
        // At start, home shows, the chat list is hidden, the bottom bar is gone and the last JS
        // event is a tab selection.
        assertEquals(View.GONE, bar.getVisibility());
        assertEquals("TabBarDidSelectNotificationKey", lastJsCall().get(2));

        bar.setSelectedItemId(R.id.rb_profile);
        idle();
        assertEquals("emit", lastJsCall().get(1));
        // Selecting rb_profile emits tabIndex 3 to JS.
        assertEquals(3, ((com.facebook.react.bridge.ReadableMap) lastJsCall().get(3)).getInt("tabIndex"));

        // JS: clickIMTab shows the bar on the message tab, and hideSplash hides the cover
        reactContext().callNativeMethod("ReactNativeInterface", "clickIMTab");
        reactContext().callNativeMethod("ReactNativeInterface", "hideSplash");
        idle();
        assertEquals(View.VISIBLE, bar.getVisibility());
        assertEquals(R.id.rb_msg, bar.getSelectedItemId());
        assertTrue(chats.isVisible());
        assertFalse(home.isVisible());
        assertEquals(View.GONE, main.findViewById(R.id.iv_cover).getVisibility());

        // After the JS-driven switch to the message tab, back finishes the activity.
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    @Test
    public void arrivingMessagesShowAsBadgeAndOpenTheChat() {
        MainActivity main = AppTestSupport.start(MainActivity.class, new Intent());
        BadgeDrawable badge = ((BottomNavigationView) main.findViewById(R.id.bottom_navigation)).getBadge(R.id.rb_msg);
        assertFalse(badge.isVisible());
        // Two unread messages in one conversation must make the badge show 2.
        ConversationManagerKit.r().addMessage("c2c_alice", "Alice", false, "你好", false);
        ConversationManagerKit.r().addMessage("c2c_alice", "Alice", false, "在吗", false);
        idle();
        assertTrue(badge.isVisible());
        assertEquals(2, badge.getNumber());

        ViewGroup list = main.findViewById(R.id.go_chat_list);
        // Clicks the first row inside go_chat_list, which must open ChatActivity for that
        // conversation.
        click(((ViewGroup) list.getChildAt(0)).getChildAt(0));
        Intent chatIntent = shadowOf(main).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), chatIntent.getComponent().getClassName());
        ChatInfo chatInfo = (ChatInfo) chatIntent.getSerializableExtra("chatInfo");
        assertEquals("c2c_alice", chatInfo.getId());
        // The chat opens with the conversation id and type 1.
        assertEquals(1, chatInfo.getType());

        ChatActivity chat = AppTestSupport.start(ChatActivity.class, chatIntent);
        ViewGroup chatLayout = chat.findViewById(R.id.chat_layout);
        // The test expects chat_layout's children in this order: title, message list, input field
        // and send button.
        assertEquals("Alice", ((TextView) chatLayout.getChildAt(0)).getText().toString());
        assertEquals(2, ((ViewGroup) chatLayout.getChildAt(1)).getChildCount());
        ((EditText) chatLayout.getChildAt(2)).setText("我在");
        click(chatLayout.getChildAt(3));
        // Sending adds a third row and clears the unread total; after idling, the badge hides.
        assertEquals(3, ((ViewGroup) chatLayout.getChildAt(1)).getChildCount());
        assertEquals(0, ConversationManagerKit.r().getUnreadTotal());
        idle();
        assertFalse(badge.isVisible());
    }

    /**
     * Fills the update fields before the start; MainActivity must leave the link empty once it has
     * read it.
     */
    private static MainActivity mainWithUpdate(boolean showClose) {
        VersionUpdateAction.androidUpdateLink = "https://example.com/app.apk";
        VersionUpdateAction.updateContent = "新版本，详见https://example.com/notes，谢谢！";
        VersionUpdateAction.isShowButton = showClose;
        MainActivity main = AppTestSupport.start(MainActivity.class, new Intent());
        assertEquals("", VersionUpdateAction.androidUpdateLink);
        return main;
    }

    @Test
    public void updateDialogShowsLinksAndConfirmOpensBrowser() {
        // Registers an activity that handles https VIEW intents, so the confirm button has
        // something to open.
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme("https");
        ComponentName browser = new ComponentName("org.example.browser", "org.example.browser.Main");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(browser);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(browser, filter);
        MainActivity main = mainWithUpdate(true);
        VersionDialog dialog = AppTestSupport.dialog(main, VersionDialog.class);
        TextView content = dialog.getView().findViewById(R.id.tv_content);
        // The notes URL inside updateContent becomes a URLSpan that stops before the full-width
        // comma.
        URLSpan[] links = ((Spanned) content.getText()).getSpans(0, content.length(), URLSpan.class);
        assertEquals("https://example.com/notes", links[0].getURL());
        // With showClose true, the close icon is visible.
        assertEquals(View.VISIBLE, dialog.getView().findViewById(R.id.iv_close).getVisibility());

        click(dialog.getView().findViewById(R.id.bt_confirm));
        Intent view = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(Uri.parse("https://example.com/app.apk"), view.getData());
        // After the browser intent is sent, the dialog is removed.
        assertFalse(dialog.isAdded());
    }

    @Test
    public void closingTheUpdateDialogKeepsTheTabs() {
        MainActivity main = mainWithUpdate(true);
        click(AppTestSupport.dialog(main, VersionDialog.class).getView().findViewById(R.id.iv_close));
        idle();
        // Closing leaves exactly one ReactFragment, so the tabs are neither lost nor added twice.
        assertEquals(1, main.getSupportFragmentManager().getFragments().stream().filter(fragment -> fragment instanceof ReactFragment).count());
    }

    @Test
    public void updateDialogWithoutBrowserOrClose() {
        VersionDialog dialog = AppTestSupport.dialog(mainWithUpdate(false), VersionDialog.class);
        assertEquals(View.GONE, dialog.getView().findViewById(R.id.iv_close).getVisibility());
        click(dialog.getView().findViewById(R.id.bt_confirm));
        // With no https handler registered, confirm only shows a toast, and the dialog stays
        // attached.
        assertEquals("请下载浏览器", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isAdded());
    }

    @Test
    public void messageFragmentTipLinkAndRows() {
        // A plain AppCompatActivity host tests the fragment on its own, outside MainActivity.
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        MessageFragment fragment = new MessageFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        TextView tip = fragment.getView().findViewById(R.id.tv_no_message);
        ClickableSpan[] links = ((Spanned) tip.getText()).getSpans(0, tip.length(), ClickableSpan.class);
        // The clickable span covers exactly the words 发现好友 in the tip.
        assertEquals("发现好友", tip.getText().subSequence(((Spanned) tip.getText()).getSpanStart(links[0]), ((Spanned) tip.getText()).getSpanEnd(links[0])).toString());
        links[0].onClick(tip);
        assertEquals(WebViewActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
        click(fragment.getView().findViewById(R.id.ll_attention));
        assertEquals("haha", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void backupMainScreenShowsDodoComponent() {
        // The backup screen's root view is tagged "dodo", and the activity registers itself in
        // ActivityStack.
        MainActivityBackUp backUp = AppTestSupport.start(MainActivityBackUp.class, new Intent());
        View root = ((ViewGroup) backUp.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("dodo", root.getTag());
        assertNotNull(ActivityStack.getInstance().getActivity(MainActivityBackUp.class));
    }
}
