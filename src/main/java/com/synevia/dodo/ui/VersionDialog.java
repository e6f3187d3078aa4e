/*
 * Non-cancelable dialog that shows formatted, scrollable text with a confirm button and an
 * optional close icon. Callers configure it through chained setters and then call showDialog.
 * content and showClose are read in onCreateView, so they must be set before the view is created,
 * while the listeners are looked up at click time. Neither button dismisses the dialog itself; the
 * listeners decide what happens.
 */
package com.synevia.dodo.ui;

import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import com.synevia.dodo.R;

import java.util.Objects;

public class VersionDialog extends BaseDialogFragment implements View.OnClickListener {

    private String content = "";
    /**
     * The close icon is visible by default; false removes it from layout with GONE.
     */
    private boolean showClose = true;

    private TextView contentText;
    private ImageView closeButton;
    private Button confirmButton;

    private CloseListener closeListener;
    private ConfirmListener confirmListener;


    public VersionDialog() {
    }

    private void applyWindowStyle() {
        // Dims the screen behind the dialog to 40% and makes the dialog non-cancelable, so Back
        // and taps outside do not close it.
        Window window = getDialog().getWindow();
        if (window != null) {
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.dimAmount = 0.4f;
            window.setAttributes(lp);
        }
        setCancelable(false);
    }

    public VersionDialog setShowClose(boolean showClose) {
        this.showClose = showClose;
        return this;
    }

    public VersionDialog setContent(String content) {
        this.content = content;
        return this;
    }


    /**
     * Either listener may be null; the matching click is then ignored.
     */
    public VersionDialog setListeners(ConfirmListener itemClicked, CloseListener closeClicked) {
        this.confirmListener = itemClicked;
        this.closeListener = closeClicked;
        return this;
    }

    public VersionDialog showDialog(FragmentManager fragmentManager) {
        // The tag is the current time in milliseconds, so each show gets its own tag.
        super.show(fragmentManager, String.valueOf(System.currentTimeMillis()));
        return this;
    }

    @Override
    public void onClick(View v) {
        // Dispatches by view id; the two ids are distinct, so at most one listener runs per click.
        if (v.getId() == R.id.iv_close && closeListener != null) {
            closeListener.onClick(v);
        }

        if (v.getId() == R.id.bt_confirm && confirmListener != null) {
            confirmListener.onClick(v);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Uses no title bar and the FullHeightDialog style for the dialog window.
        setStyle(BaseDialogFragment.STYLE_NO_TITLE, R.style.FullHeightDialog);
    }

    @Nullable
    @Override
    public View onCreateView(@Nullable LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // requireNonNull throws at once if no inflater is passed.
        View rootView = Objects.requireNonNull(inflater).inflate(R.layout.dialog_version, container, false);
        contentText = rootView.findViewById(R.id.tv_content);
        closeButton = rootView.findViewById(R.id.iv_close);
        confirmButton = rootView.findViewById(R.id.bt_confirm);
        closeButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);

        // The text goes through TextFormatter with a LinkSpanFactory before display.
        // ScrollingMovementMethod then lets long text scroll inside the TextView.
        contentText.setText(com.synevia.dodo.util.text.TextFormatter.format(content, new com.synevia.dodo.util.text.LinkSpanFactory()));
        contentText.setMovementMethod(ScrollingMovementMethod.getInstance());
        closeButton.setVisibility(showClose ? View.VISIBLE : View.GONE);
        return rootView;

    }

    @Override
    public void onStart() {
        super.onStart();
        // Applied in onStart, when the dialog's window exists. onStart runs again whenever the
        // dialog is shown or returned to, so the style is reapplied each time.
        applyWindowStyle();
    }


    public interface ConfirmListener {
        void onClick(View v);
    }

    public interface CloseListener {
        void onClick(View v);
    }
}
