/*
 * Single entry point for image loading: with() returns Glide's RequestManager for the given
 * context.
 */
package com.synevia.dodo.data.api;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;

/**
 * 图片加载入口（Glide）
 */
public class ImageLoader {
    public static RequestManager with(Context context) {
        return Glide.with(context);
    }
}
