package com.eldero.android.product.application.revision.silentliveness.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.fragment.app.Fragment;

import com.eldero.android.R;

import cn.zaltalor.sdk.wiiauth.senseid.FaceCapture;

/**
 * Shared bottom button. On the start page (extra_state 0) it starts the face check, whose result
 * comes back to the activity; on the result page (1) it hands the result back to the caller.
 */
public class BottomFragment extends Fragment {

    public BottomFragment() {
        setArguments(new Bundle());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.js_silentliveness_bottom_fragment, container, false);
    }

    /**
     * The page stays while the top page changes; its state is read each time it comes back.
     */
    @Override
    public void onResume() {
        super.onResume();
        Button button = getView().findViewById(R.id.btn_silentliveness);
        if (getArguments().getInt("extra_state") == 0) {
            button.setText(R.string.silentliveness_start);
            button.setOnClickListener(v -> FaceCapture.start(requireActivity(), 60));
        } else {
            button.setText(R.string.silentliveness_finish);
            button.setOnClickListener(v -> {
                Activity activity = requireActivity();
                activity.setResult(Activity.RESULT_OK, new Intent().putExtras(getArguments()));
                activity.finish();
            });
        }
    }
}
