/*
 * Main screen hosting two fragments in R.id.content: a React Native "home" fragment and the chat
 * conversation list. The bottom navigation has four items. Only the message item shows the
 * conversation fragment; the other three emit a tabIndex event to JS, hide the bar and show the
 * home fragment. EventBus events, received only between onStart and onStop, bring the bar back on
 * the message tab (NavigationBarEvent) or hide the cover image (RNSplash). Back presses go to the
 * React instance manager. Unread chat counts arrive through updateUnread and drive the message
 * tab's badge.
 */
package com.synevia.dodo.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;

import com.facebook.react.ReactApplication;
import com.facebook.react.ReactFragment;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.modules.core.DefaultHardwareBackBtnHandler;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.google.android.material.badge.BadgeDrawable;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.gyf.immersionbar.ImmersionBar;
import com.synevia.dodo.R;
import com.synevia.dodo.data.bean.action.VersionUpdateAction;
import com.synevia.dodo.data.bean.event.NavigationBarEvent;
import com.synevia.dodo.data.bean.event.RNSplash;
import com.synevia.dodo.im.ConversationFragment;
import com.synevia.dodo.util.ToastUtils;
import com.tencent.qcloud.tim.uikit.modules.conversation.ConversationManagerKit;
import com.tencent.qcloud.tim.uikit.utils.c_2;

import com.orhanobut.logger.Logger;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 主页
 */

public class MainActivity extends BaseActivity implements DefaultHardwareBackBtnHandler, ConversationManagerKit.MessageUnreadWatcher {

    @BindView(R.id.bottom_navigation)
    BottomNavigationView bottomNavigation;//底部导航栏
    @BindView(R.id.iv_cover)
    ImageView ivCover;//启动页
    /**
     * Keyed by menu item id, with exactly two entries: homeTabId and messageTabId.
     */
    private SparseArray<Fragment> fragments;//存放由Id标记的Fragment对象
    private int homeTabId;//底部首页导航Id
    private int messageTabId;//底部消息导航Id
    /**
     * Index 0 to 3 in menu order, sent to JS as tabIndex.
     */
    private int selectedTab;//底部当前所有选中的项

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    private void setupBottomNavigation() {//设置底部导航栏相关

        bottomNavigation.setOnNavigationItemSelectedListener(item -> {
            int id = item.getItemId();
            switch (id) {
                case R.id.rb_home:
                    selectedTab = 0;
                    break;
                case R.id.rb_group:
                    selectedTab = 1;
                    break;
                case R.id.rb_msg:
                    selectedTab = 2;
                    break;
                case R.id.rb_profile:
                    selectedTab = 3;
                    break;
            }

            // For example, tapping the profile item sets selectedTab to 3, emits {tabIndex: 3}
            // when a React context exists, hides the bar and shows the home fragment. The event is
            // skipped if the context is not ready yet.
            if(id!=messageTabId){//非消息tab时通知RN切换页面
                ReactContext context = ((ReactApplication) getApplication()).getReactNativeHost().getReactInstanceManager().getCurrentReactContext();
                if (context != null) {
                    Logger.d("I have reactcontext" + selectedTab);
                    WritableMap params = Arguments.createMap();
                    params.putInt("tabIndex", selectedTab);
                    context.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                            .emit("TabBarDidSelectNotificationKey", params);
                }
                // The bar stays hidden until a NavigationBarEvent makes it visible again.
                bottomNavigation.setVisibility(View.GONE);
                //非消息tab都显示首页Fragment
                id=homeTabId;
            }
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            hideAllFragments(transaction);
            // id is always homeTabId or messageTabId at this point, so the lookup never misses.
            transaction.show(fragments.get(id));
            // commitAllowingStateLoss lets a tab switch run after state has been saved without
            // throwing, at the cost of that change not being restored.
            transaction.commitAllowingStateLoss();
            // Returning true marks the tapped item as selected.
            return true;
        });
        bottomNavigation.setItemIconTintList(null);
        // Selecting an item fires the listener at once, so at startup tabIndex 0 is sent and the
        // bar is hidden. This is why setupFragments must run first: the listener reads fragments
        // and the tab ids.
        bottomNavigation.setSelectedItemId(homeTabId);//默认选中首页
    }

    /**
     * Both fragments are added to the same container up front; from then on, tab switches only
     * hide and show them.
     */
    private void setupFragments() {//初始化Fragment
        homeTabId = R.id.rb_home;//首页
        messageTabId = R.id.rb_msg;//消息
        ReactFragment.Builder builder = new ReactFragment.Builder();//react对象
        fragments = new SparseArray<>();
        builder.setComponentName("home");
        fragments.put(homeTabId, builder.build());//首页为RN页面
        fragments.put(messageTabId,new ConversationFragment());//第二个默认页为聊天列表页

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();

        for (int i = 0; i < fragments.size(); i++) {
            transaction.add(R.id.content, fragments.valueAt(i));
        }
        transaction.commitAllowingStateLoss();
    }

    private void initChatSdk() {
        c_2.m();
        // 监听未读消息数
        ConversationManagerKit.r().k(this);
        com.tencent.qcloud.tim.uikit.modules.chat.b_2.v();
    }

    /**
     * Ends up in the normal activity back behaviour when the React side passes the press on.
     */
    @Override
    public void invokeDefaultOnBackPressed() {
        super.onBackPressed();
    }

    /**
     * Back is handed to React first instead of finishing the activity directly.
     */
    @Override
    public void onBackPressed() {
        ((ReactApplication)getApplication()).getReactNativeHost().getReactInstanceManager().onBackPressed();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void updateUnread(final int count) {
        updateUnreadBadge(count);
    }

    /**
     * The badge is hidden when count is 0 or less, but its number is still set. With a maximum of
     * 3 characters, counts above 99 appear as "99+".
     */
    private void updateUnreadBadge(int count) {
        BadgeDrawable badgeDrawable = bottomNavigation.getOrCreateBadge(messageTabId);
        badgeDrawable.setVisible(count > 0);
        badgeDrawable.setNumber(count);
        badgeDrawable.setHorizontalOffset(20);
        badgeDrawable.setVerticalOffset(20);
        badgeDrawable.setMaxCharacterCount(3);
    }


    @Override
    public void onStart() {
        super.onStart();
        // Registered in onStart and unregistered in onStop, so events posted while the screen is
        // stopped are not delivered here.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
        ConversationManagerKit.r().m();
    }

    /**
     * Both subscribers run on the main thread because they change views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(NavigationBarEvent event) {
        bottomNavigation.setVisibility(View.VISIBLE);
        // Selecting the message item runs the navigation listener, which shows the conversation
        // fragment without sending a JS event.
        bottomNavigation.setSelectedItemId(messageTabId);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSplashMessageEvent(RNSplash event) {
        ivCover.setVisibility(View.GONE);
    }

    @Override
    protected void initData() {
        ImmersionBar immersionBar = ImmersionBar.with(this);
        immersionBar.statusBarColor(R.color.search_text_dark_grey);
        immersionBar.statusBarDarkFont(true);
        immersionBar.navigationBarColor(R.color.windows_bg_dark_grey);
        immersionBar.navigationBarDarkIcon(true);
        immersionBar.fitsSystemWindows(true);
        immersionBar.init();
        setupFragments();
        setupBottomNavigation();
        // androidUpdateLink is non-empty only after LaunchActivity found a newer version.
        if (!TextUtils.isEmpty(VersionUpdateAction.androidUpdateLink)) {
            showVersionUpdateDialog();
        }
        initChatSdk();
    }

    private void showVersionUpdateDialog() {
        Intent intent = getIntent();
        String androidUpdateLink = VersionUpdateAction.androidUpdateLink;
        // The static values are copied into locals before they are cleared at the end, so the
        // dialog listeners keep the original link.
        boolean isShowButton = VersionUpdateAction.isShowButton;
        String updateContent = VersionUpdateAction.updateContent;
        VersionDialog versionDialog = new VersionDialog();
        versionDialog.setContent(updateContent);
        versionDialog.setShowClose(isShowButton);
        // The first listener opens the link in a browser if one can handle it. The dialog closes
        // after that only when isShowButton is true; otherwise it stays open. The second listener
        // closes the dialog.
        versionDialog.setListeners(view -> {
            Intent browserIntent = new Intent();
            browserIntent.setAction(Intent.ACTION_VIEW);
            browserIntent.setData(Uri.parse(androidUpdateLink));
            if(browserIntent.resolveActivity(getPackageManager()) != null){//可打开
                startActivity(browserIntent);
            } else {
                ToastUtils.show("请下载浏览器");
            }
            if (isShowButton) {
                versionDialog.dismiss();
            }
        }, view -> {
            versionDialog.dismiss();
            intent.putExtra("androidUpdateLink","");
        });
        versionDialog.showDialog(getSupportFragmentManager());
        // Clearing the link keeps initData from showing the dialog again when this activity is
        // recreated.
        VersionUpdateAction.androidUpdateLink = "";
    }

    private void hideAllFragments(FragmentTransaction transaction) {
        for (int i = 0; i < fragments.size(); i++) {
            transaction.hide(fragments.valueAt(i));
        }
    }
}
