/*
 * Non-cancelable prompt that shows the link_prompt text. One fixed character range of that text
 * opens WebViewActivity when tapped, and a close text forwards its click to a listener the caller
 * supplies. The window style, text and link are rebuilt in every onStart, and onStart writes to
 * contentView, so onCreateView must have run first.
 */
package com.synevia.dodo.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import com.synevia.dodo.R;

import java.util.Objects;

public class WarmPromptDialog extends BaseDialogFragment {

    private TextView contentView;
    /**
     * Must be set through setClickListener before the close text is tapped, because the click
     * handler calls it without a null check.
     */
    private LinkClickListener clickListener;

    public WarmPromptDialog() {}

    private void applyWindowStyle() {
        // Dims the screen behind to 40% and makes the dialog non-cancelable, so only the close
        // text's listener can end it.
        Window window = getDialog().getWindow();
        if (window != null) {
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.dimAmount = 0.4f;
            window.setAttributes(lp);
        }
        setCancelable(false);
    }

    private void setupLinkText() {
        SpannableStringBuilder builder = new SpannableStringBuilder(getString(R.string.link_prompt));
        AgreementSpan url = new AgreementSpan();
        // Characters 176 up to but not including 193 become the link. link_prompt must be at least
        // 193 characters long or setSpan throws, and the offsets must move if the text changes.
        builder.setSpan(url, 176, 193, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // LinkMovementMethod is what lets taps inside the TextView reach the ClickableSpan.
        contentView.setMovementMethod(LinkMovementMethod.getInstance());
        contentView.setText(builder);
    }


    public WarmPromptDialog setClickListener(LinkClickListener clickListener) {
        this.clickListener = clickListener;
        return this;
    }


    public WarmPromptDialog showDialog(FragmentManager fragmentManager) {
        // A time-based tag gives each show its own tag.
        super.show(fragmentManager, String.valueOf(System.currentTimeMillis()));
        return this;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(BaseDialogFragment.STYLE_NO_TITLE, R.style.FullHeightDialog);
    }

    @Nullable
    @Override
    public View onCreateView(@Nullable LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = Objects.requireNonNull(inflater).inflate(R.layout.dialog_warm_prompt, container, false);
        contentView = rootView.findViewById(R.id.tv_content);
        TextView tvClose = rootView.findViewById(R.id.tv_close);
        tvClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clickListener.onClick(view);
            }
        });

        return rootView;

    }

    @Override
    public void onStart() {
        super.onStart();
        applyWindowStyle();
        setupLinkText();
    }

    public interface LinkClickListener {
        void onClick(View view);
    }

    /**
     * Click span for the linked range: a tap opens WebViewActivity, and the range is drawn in
     * default_text_color_3 with no underline.
     */
    private class AgreementSpan extends ClickableSpan {

        @Override
        public void onClick(@NonNull View widget) {
            Intent intent = new Intent(getActivity(), WebViewActivity.class);
            startActivity(intent);
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setColor(getResources().getColor(R.color.default_text_color_3));
            ds.setUnderlineText(false);
        }
    }
}
