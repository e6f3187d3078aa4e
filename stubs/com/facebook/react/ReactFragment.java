/*
 * Stand-in for React Native (com.facebook.react), whose JS engine cannot run on a JVM: only the
 * members this app calls, under React Native's own names.
 */
package com.facebook.react;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.facebook.react.modules.core.DefaultHardwareBackBtnHandler;

/** Shows the root view of the JS component named by its builder. */
public class ReactFragment extends Fragment {
    private static final String ARG_COMPONENT_NAME = "arg_component_name";

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return ReactActivity.createRootView(getActivity(), getArguments().getString(ARG_COMPONENT_NAME));
    }

    @Override
    public void onResume() {
        super.onResume();
        ((ReactApplication) requireActivity().getApplication()).getReactNativeHost().getReactInstanceManager()
                .onHostResume(getActivity(), (DefaultHardwareBackBtnHandler) getActivity());
    }

    public static class Builder {
        private String componentName;

        public Builder setComponentName(String componentName) {
            this.componentName = componentName;
            return this;
        }

        public ReactFragment build() {
            ReactFragment fragment = new ReactFragment();
            Bundle args = new Bundle();
            args.putString(ARG_COMPONENT_NAME, componentName);
            fragment.setArguments(args);
            return fragment;
        }
    }
}
