/*
 * Stand-in for the carrier one-tap login SDK (com.chuanglan.shanyan_sdk), a sign-in service that no
 * registry serves: the members the app calls, under the names it calls them by.
 */
package com.chuanglan.shanyan_sdk;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Base64;

import com.chuanglan.shanyan_sdk.f.c_2;
import com.chuanglan.shanyan_sdk.f.d_2;
import com.chuanglan.shanyan_sdk.f.f_2;
import com.chuanglan.shanyan_sdk.f.g_2;

import java.nio.charset.StandardCharsets;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * The SDK's manager. The token that login hands back is the device's own number signed with the
 * carrier's key, which the backend stand-in checks.
 */
public class a_2 {
    /** The key the carrier signs its tokens with; the backend stand-in verifies with it. */
    public static final String CARRIER_KEY = "carrier-token-key";
    private static final a_2 instance = new a_2();
    private Context context;
    private ShanYanUIConfig uiConfig;
    g_2 openListener;
    f_2 loginListener;
    AuthPageActivity authPage;

    public static a_2 a() {
        return instance;
    }

    /** Turns the SDK's debug log on or off. */
    public void f(boolean debug) {
    }

    public void c(Context context, String appId, d_2 listener) {
        this.context = context.getApplicationContext();
        listener.a(TextUtils.isEmpty(appId) ? 1001 : 1022, TextUtils.isEmpty(appId) ? "appId is empty" : "init ok");
    }

    /** Fetches the phone info ahead of the auth page. */
    public void b(c_2 listener) {
        String number = phoneNumber();
        listener.a(number == null ? 1023 : 1022, number == null ? "no phone number" : "ok");
    }

    /** Sets the auth page's theme, portrait and landscape. */
    public void e(ShanYanUIConfig portrait, ShanYanUIConfig landscape) {
        this.uiConfig = portrait;
    }

    ShanYanUIConfig getUiConfig() {
        return uiConfig;
    }

    /** Opens the auth page. */
    public void d(boolean autoFinish, g_2 openListener, f_2 loginListener) {
        this.openListener = openListener;
        this.loginListener = loginListener;
        if (context == null || phoneNumber() == null) {
            openListener.a(1023, "auth page could not open: no phone number");
            return;
        }
        context.startActivity(new Intent(context, AuthPageActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    /** Shows or hides the auth page's loading; hiding it ends the page's wait. */
    public void g(boolean visible) {
        if (!visible && authPage != null) {
            authPage.finish();
        }
    }

    @SuppressLint({"MissingPermission", "HardwareIds"})
    String phoneNumber() {
        if (context == null) return null;
        try {
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String number = telephonyManager.getLine1Number();
            return TextUtils.isEmpty(number) ? null : number;
        } catch (SecurityException e) {
            return null;
        }
    }

    /** The token: the number, a dot and its signature. */
    public static String token(String number) {
        return number + "." + sign(number);
    }

    public static String sign(String number) {
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(CARRIER_KEY.getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
            return Base64.encodeToString(mac.doFinal(number.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP | Base64.URL_SAFE);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
