package com.eldero.android.product.application.revision.silentliveness.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.eldero.android.R;

/**
 * Top page before a check: the hint, or after a check that did not pass, the retry hint.
 */
public class StartFragment extends Fragment {

    public StartFragment() {
        setArguments(new Bundle());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.js_silentliveness_start_fragment, container, false);
    }

    /**
     * The arguments change while the page stays (the activity merges a check's result into them), so they are read
     * each time the page comes back.
     */
    @Override
    public void onResume() {
        super.onResume();
        TextView tip = getView().findViewById(R.id.tv_silentliveness_tip);
        int code = getArguments().getInt("extra_result_code", Activity.RESULT_OK);
        tip.setText(code == Activity.RESULT_OK ? R.string.silentliveness_start_tip : R.string.silentliveness_retry_tip);
    }
}
