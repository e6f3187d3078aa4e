/*
 * Base for fragments that leaves setup to the subclass's initData, called from onActivityCreated
 * with the saved-state bundle once the host activity has been created.
 */
package com.synevia.dodo.ui;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

/**
 * 父类
 */

public abstract class BaseFragment extends Fragment{

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initData(savedInstanceState);
    }
    /**
     * savedInstanceState is null when the fragment is created for the first time.
     */
    protected abstract void initData(Bundle savedInstanceState);
}
