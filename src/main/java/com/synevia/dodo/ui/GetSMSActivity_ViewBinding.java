/*
 * ButterKnife binder for GetSMSActivity. The constructor finds each annotated view in source and
 * casts it into the activity's field. For the four clickable views, it also installs a debouncing
 * listener that forwards to onViewClicked. It keeps those four views so that unbind can detach
 * their listeners. unbind then nulls every bound field and throws if it is called a second time.
 */
package com.synevia.dodo.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.synevia.dodo.R;
import com.synevia.dodo.ui.view.PinEntryEditText;

public class GetSMSActivity_ViewBinding implements Unbinder {
  /**
   * Becomes null in unbind and serves as the marker that bindings are already cleared.
   */
  private GetSMSActivity target;

  /**
   * This view and the three fields below are kept only so unbind can remove their click listeners.
   */
  private View ivBackView;

  private View userAgreementView;

  private View voiceVerificationView;

  private View countView;

  @UiThread
  public GetSMSActivity_ViewBinding(final GetSMSActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws, quoting the description string, if the id is missing from the
    // layout.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    ivBackView = view;
    // The debouncing listener drops extra taps that arrive before its posted re-enable runs, so a
    // quick double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views with no click handler are found and cast in one step.
    target.tvTips = Utils.findRequiredViewAsType(source, R.id.tv_tips, "field 'tvTips'", TextView.class);
    target.tvPhoneNumber = Utils.findRequiredViewAsType(source, R.id.tv_phone_number, "field 'tvPhoneNumber'", TextView.class);
    target.etCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'etCode'", PinEntryEditText.class);
    view = Utils.findRequiredView(source, R.id.tv_user_agreement, "field 'tvUserAgreement' and method 'onViewClicked'");
    target.tvUserAgreement = Utils.castView(view, R.id.tv_user_agreement, "field 'tvUserAgreement'", TextView.class);
    userAgreementView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_voice_verification, "field 'tvVoiceVerification' and method 'onViewClicked'");
    target.tvVoiceVerification = Utils.castView(view, R.id.tv_voice_verification, "field 'tvVoiceVerification'", TextView.class);
    voiceVerificationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_count, "field 'tvCount' and method 'onViewClicked'");
    target.tvCount = Utils.castView(view, R.id.tv_count, "field 'tvCount'", TextView.class);
    countView = view;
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
    GetSMSActivity target = this.target;
    // A second unbind call fails here instead of clearing fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.tvTips = null;
    target.tvPhoneNumber = null;
    target.etCode = null;
    target.tvUserAgreement = null;
    target.tvVoiceVerification = null;
    target.tvCount = null;

    // Removing the listeners stops the views from holding a reference back to the activity through
    // the anonymous classes.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    userAgreementView.setOnClickListener(null);
    userAgreementView = null;
    voiceVerificationView.setOnClickListener(null);
    voiceVerificationView = null;
    countView.setOnClickListener(null);
    countView = null;
  }
}
