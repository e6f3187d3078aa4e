/*
 * Puts a span from the given factory over each URL-like run in the text and returns the spanned
 * result.
 */
package com.synevia.dodo.util.text;

import android.text.Spannable;
import android.text.SpannableString;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 把文字中的网址变成链接
 */
public class TextFormatter {
    /** 网址只由 ASCII 字符组成，遇到中文或全角标点即结束 */
    private static final Pattern WEB_URL = Pattern.compile("(https?://)?([\\w-]+\\.)+[A-Za-z]{2,}(:\\d+)?(/[\\w\\-.~%!$&'()*+,;=:@/?#]*)?");

    public static CharSequence format(String content, LinkSpanFactory factory) {
        // A null content gives empty text with no spans.
        SpannableString text = new SpannableString(content == null ? "" : content);
        Matcher matcher = WEB_URL.matcher(text);
        while (matcher.find()) {
            text.setSpan(factory.create(matcher.group()), matcher.start(), matcher.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return text;
    }
}
