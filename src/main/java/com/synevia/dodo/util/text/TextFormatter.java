package com.synevia.dodo.util.text;

import android.text.Spannable;
import android.text.SpannableString;
import android.util.Patterns;

import java.util.regex.Matcher;

/**
 * 把文字中的网址变成链接
 */
public class TextFormatter {
    public static CharSequence format(String content, LinkSpanFactory factory) {
        SpannableString text = new SpannableString(content == null ? "" : content);
        Matcher matcher = Patterns.WEB_URL.matcher(text);
        while (matcher.find()) {
            text.setSpan(factory.create(matcher.group()), matcher.start(), matcher.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return text;
    }
}
