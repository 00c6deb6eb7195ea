/*
 * Shows the terminal-connection step as one status line that starts as "connecting" and changes
 * through showConnected.
 */
package cn.zaltalor.sdk.wiiauth.authterm.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import cn.zaltalor.sdk.wiiauth.R;

/**
 * 第一步：连接终端
 */
public class FirstConnFragment extends Fragment {

    private TextView statusText;

    public static FirstConnFragment getInstance() {
        return new FirstConnFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.wa_fragment_authterm_text, container, false);
        statusText = view.findViewById(R.id.tv_authterm_status);
        statusText.setText(R.string.authterm_connecting);
        return view;
    }

    public void showConnected() {
        // The check lets the host call showConnected before onCreateView has run; the text is then
        // simply left unchanged.
        if (statusText != null) {
            statusText.setText(R.string.authterm_connected);
        }
    }
}
