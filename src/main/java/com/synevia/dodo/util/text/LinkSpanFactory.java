/*
 * Makes the span that TextFormatter puts over each URL it finds: a plain URLSpan.
 */
package com.synevia.dodo.util.text;

import android.text.style.URLSpan;

/**
 * 为链接生成可点击的 span
 */
public class LinkSpanFactory {
    public Object create(String url) {
        return new URLSpan(url);
    }
}
