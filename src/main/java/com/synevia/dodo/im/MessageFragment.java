/*
 * Message tab. onCreateView inflates fragment_message and binds the views through ButterKnife's
 * generated MessageFragment_ViewBinding. The initData override then turns part of the no-message
 * tip into a purple link that opens WebViewActivity. It reads tvNoMessage, so it needs the binding
 * to have run already. Taps on the three rows arrive at onViewClicked, and only the attention row
 * does anything.
 */
package com.synevia.dodo.im;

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
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.synevia.dodo.R;
import com.synevia.dodo.util.ToastUtils;
import com.synevia.dodo.ui.BaseFragment;
import com.synevia.dodo.ui.WebViewActivity;

public class MessageFragment extends BaseFragment {
    @BindView(R.id.ll_attention)
    LinearLayout llAttention;
    @BindView(R.id.ll_look)
    LinearLayout llLook;
    @BindView(R.id.ll_notification)
    LinearLayout llNotification;
    @BindView(R.id.cl_top)
    ConstraintLayout clTop;
    @BindView(R.id.tv_no_message)
    TextView tvNoMessage;
    @BindView(R.id.rv_contacts)
    RecyclerView rvContacts;

    private void setupNoMessageText() {
        String text = getString(R.string.tip_no_message);
        SpannableStringBuilder style = new SpannableStringBuilder(text);
        // The end index is exclusive, so the range 11 to 15 links the four characters at indices
        // 11 through 14. A localized tip_no_message shorter than 15 characters makes setSpan throw
        // IndexOutOfBoundsException.
        style.setSpan(new WebLinkSpan(), 11, 15, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Without LinkMovementMethod the TextView does not pass taps to ClickableSpan, so the link
        // would do nothing.
        tvNoMessage.setMovementMethod(LinkMovementMethod.getInstance());
        tvNoMessage.setText(style);
    }

    @Override
    protected void initData(Bundle bundle) {
        setupNoMessageText();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_message, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    /**
     * These ids are the ones whose debounced listeners the binding class sets up, and each tap
     * arrives here with the tapped row as view.
     */
    @OnClick({R.id.ll_attention, R.id.ll_look, R.id.ll_notification})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_attention:
                ToastUtils.show("haha");
                break;
            case R.id.ll_look:
                break;
            case R.id.ll_notification:
                break;
            default:
                break;
        }
    }

    /**
     * This is an inner class so that onClick and updateDrawState can use the fragment's
     * getActivity and getResources.
     */
    private class WebLinkSpan extends ClickableSpan {

        @Override
        public void onClick(View widget) {
            Intent intent = new Intent(getActivity(), WebViewActivity.class);
            startActivity(intent);
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            // The link is drawn in basePurple with no underline, replacing the default link
            // styling.
            ds.setColor(getResources().getColor(R.color.basePurple));
            ds.setUnderlineText(false);
        }
    }
}
