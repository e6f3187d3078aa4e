/*
 * Binds MobileLoginActivity's views and clicks. The constructor looks up each view by id and
 * stores it in the activity's field. For the four clickable views it also installs a
 * DebouncingOnClickListener that forwards to onViewClicked, and keeps the view in its own field
 * here. unbind reverses all of this exactly once: it clears the activity's fields and the
 * listeners, and a second call throws.
 */
package com.synevia.dodo.ui;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.synevia.dodo.R;

public class MobileLoginActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind; that null is how a repeated unbind is detected.
     */
    private MobileLoginActivity target;

    /**
     * This and the next three view fields are kept only so unbind can remove the click listener it
     * installed on each view.
     */
    private View view2131296639;

    private View view2131296363;

    private View view2131297029;

    private View view2131297025;

    @UiThread
    public MobileLoginActivity_ViewBinding(final MobileLoginActivity target, View source) {
        this.target = target;

        View view;
        // Required lookup: fails with the given description if the layout lacks the id or the view
        // is not an EditText.
        target.etMobileNumber = Utils.findRequiredViewAsType(source, R.id.et_mobile_number, "field 'etMobileNumber'", EditText.class);
        view = Utils.findRequiredView(source, R.id.iv_clear, "field 'ivClear' and method 'onViewClicked'");
        target.ivClear = Utils.castView(view, R.id.iv_clear, "field 'ivClear'", ImageView.class);
        view2131296639 = view;
        // DebouncingOnClickListener ignores rapid repeat clicks, so a double tap does not run
        // onViewClicked twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.bt_get_SMS_code, "field 'btGetSMSCode' and method 'onViewClicked'");
        target.btGetSMSCode = Utils.castView(view, R.id.bt_get_SMS_code, "field 'btGetSMSCode'", Button.class);
        view2131296363 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_user_agreement, "field 'tvUserAgreement' and method 'onViewClicked'");
        target.tvUserAgreement = Utils.castView(view, R.id.tv_user_agreement, "field 'tvUserAgreement'", TextView.class);
        view2131297029 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_sy_login, "field 'tvSyLogin' and method 'onViewClicked'");
        target.tvSyLogin = Utils.castView(view, R.id.tv_sy_login, "field 'tvSyLogin'", TextView.class);
        view2131297025 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        MobileLoginActivity target = this.target;
        // Checked first so a second unbind fails loudly instead of clearing the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.etMobileNumber = null;
        target.ivClear = null;
        target.btGetSMSCode = null;
        target.tvUserAgreement = null;
        target.tvSyLogin = null;

        // Removing each listener also drops that anonymous listener's reference to the old
        // activity.
        view2131296639.setOnClickListener(null);
        view2131296639 = null;
        view2131296363.setOnClickListener(null);
        view2131296363 = null;
        view2131297029.setOnClickListener(null);
        view2131297029 = null;
        view2131297025.setOnClickListener(null);
        view2131297025 = null;
    }
}
