/*
 * Inflates version_fragment_approval without attaching it to container, leaving the fragment
 * manager to add it; no views inside are looked up or bound.
 */
package com.eldero.android.product.application.version.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.eldero.android.R;

/**
 * 标签首页（JSVersionTabActivity）的“审批”标签
 */
public class ApprovalFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.version_fragment_approval, container, false);
    }
}
