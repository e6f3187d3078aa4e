package com.synevia.dodo.ui;

import androidx.fragment.app.DialogFragment;

/**
 * 弹窗父类
 */
public class BaseDialogFragment extends DialogFragment {
}
