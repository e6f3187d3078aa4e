/*
 * Passes the user's avatar URL and name to the chat SDK. It then starts UDeskService from the
 * Application context, and this happens only after the user info has been set.
 */
package com.synevia.dodo.util;

import android.content.Context;
import android.content.Intent;

import cn.udesk.e_2;

import com.synevia.dodo.MainApplication;
import com.synevia.dodo.service.UDeskService;

/**
 * 客服：传入用户信息，并开始接收客服消息通知
 */
public class UdeskUtils {
    public static void updateUserInfo(String avatarUrl, String userName) {
        e_2.l().setCustomerInfo(avatarUrl, userName);
        Context context = MainApplication.getAppContext();
        context.startService(new Intent(context, UDeskService.class));
    }
}
