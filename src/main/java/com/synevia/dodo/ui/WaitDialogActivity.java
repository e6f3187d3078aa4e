/*
 * Activity whose only job is to call the base class's showWaitDialog over the activity_wait_dialog
 * layout.
 */
package com.synevia.dodo.ui;

import com.synevia.dodo.R;

public class WaitDialogActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_wait_dialog;
    }

    @Override
    protected void initData() {
        showWaitDialog();
    }
}
