/*
 * Blocking wait dialog that plays a frame animation taken from the background of a view in
 * dialog_wait. onCreateView captures the view and its animation. onStart then dims the window,
 * makes the dialog non-cancelable and starts the animation, which relies on onCreateView having
 * run first.
 */
package com.synevia.dodo.ui;

import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import com.synevia.dodo.R;

public class WaitDialog extends BaseDialogFragment{

    /**
     * Background dim applied in onStart; 0.4 darkens the screen behind the dialog by 40%.
     */
    private float dimAmount = 0.4f;
    private ImageView animationView;
    private AnimationDrawable animation;

    public WaitDialog() {
        // Required empty public constructor
    }

    private void applyWindowStyleAndStart() {

        Window window = getDialog().getWindow();
        if (window != null) {

            WindowManager.LayoutParams lp = window.getAttributes();
            lp.dimAmount = dimAmount;
            window.setAttributes(lp);
        }
        // Non-cancelable, so Back and taps outside do not hide the wait dialog; it has to be
        // dismissed in code.
        setCancelable(false);
        // animation is only set once onCreateView has run, so this must not be called earlier.
        animation.start();
    }

    public WaitDialog showDialog(FragmentManager fragmentManager) {
        // A time-based tag gives each show its own tag.
        super.show(fragmentManager, String.valueOf(System.currentTimeMillis()));
        return this;
    }

    public void setOnConfirmClickListener(ConfirmClickListener onConfirmClickListener) {

    }

    public interface ConfirmClickListener {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(BaseDialogFragment.STYLE_NO_TITLE, R.style.FullHeightDialog);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.dialog_wait, container);
        animationView = root.findViewById(R.id.myAnimationView);
        // The background of myAnimationView must be an AnimationDrawable, or this cast throws
        // ClassCastException.
        animation = (AnimationDrawable) animationView.getBackground();
        return root;
    }

    @Override
    public void onStart() {
        super.onStart();
        applyWindowStyleAndStart();
    }

    @Override
    public void onStop() {
        animationView.clearAnimation();
        super.onStop();
    }

    @Override
    public void onDestroy() {
        animationView.clearAnimation();
        super.onDestroy();
    }
}
