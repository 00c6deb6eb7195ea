/*
 * Shows the portrait-capture step as a status line and a visible Next button, which passes control
 * to the host activity's startLiveness. The host can later change the status text through
 * showPhotoProgress and resetPhoto.
 */
package cn.zaltalor.sdk.wiiauth.authterm.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import cn.zaltalor.sdk.wiiauth.R;
import cn.zaltalor.sdk.wiiauth.authterm.AuthTerm21Activity;

/**
 * 第二步：人像采集
 */
public class CameraFragment extends Fragment {

    /**
     * Assigned only in onCreateView, so showPhotoProgress and resetPhoto need the view to exist
     * first.
     */
    private TextView statusText;

    public static CameraFragment getInstance() {
        return new CameraFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.wa_fragment_authterm_text, container, false);
        statusText = view.findViewById(R.id.tv_authterm_status);
        statusText.setText(R.string.authterm_photo_tips);
        View next = view.findViewById(R.id.btn_authterm_next);
        next.setVisibility(View.VISIBLE);
        // The cast expects an AuthTerm21Activity host; with any other host the click throws
        // ClassCastException.
        next.setOnClickListener(v -> ((AuthTerm21Activity) requireActivity()).startLiveness());
        return view;
    }

    public void showPhotoProgress() {
        statusText.setText(R.string.authterm_photo_progress);
    }

    public void resetPhoto() {
        statusText.setText(R.string.authterm_photo_failed);
    }
}
