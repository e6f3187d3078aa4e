/*
 * An EditText that calls a listener whenever its text reaches exactly the length read from
 * android:maxLength, or 4 when that attribute is absent.
 */
package com.synevia.dodo.ui.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * 验证码输入框：输满 android:maxLength 位时回调
 */
public class PinEntryEditText extends AppCompatEditText {
    private final int maxLength;
    private OnPinEnteredListener onPinEnteredListener;

    public PinEntryEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Reads the raw attribute from the android namespace; when the attribute is absent the
        // result is 4.
        maxLength = attrs.getAttributeIntValue("http://schemas.android.com/apk/res/android", "maxLength", 4);
    }

    public void setOnPinEnteredListener(OnPinEnteredListener onPinEnteredListener) {
        this.onPinEnteredListener = onPinEnteredListener;
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        // Fires on every change that leaves exactly maxLength characters, e.g. typing the 4th
        // digit, or deleting it and typing it again. The null check also covers calls made while
        // the superclass constructor runs, before a listener can be set.
        if (onPinEnteredListener != null && text.length() == maxLength) {
            onPinEnteredListener.onPinEntered(text);
        }
    }

    public interface OnPinEnteredListener {
        void onPinEntered(CharSequence str);
    }
}
