/*
 * Shows a short toast through the Application context, so it needs no Activity but only works
 * after startup.
 */
package com.synevia.dodo.util;

import android.widget.Toast;

import com.synevia.dodo.MainApplication;

/**
 * 提示
 */
public class ToastUtils {
    public static void show(String message) {
        Toast.makeText(MainApplication.getAppContext(), message, Toast.LENGTH_SHORT).show();
    }
}
