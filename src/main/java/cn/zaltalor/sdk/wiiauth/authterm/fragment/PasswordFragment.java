/*
 * Shows the auth-code entry step on the two-field input layout with the second field hidden. Next
 * calls the host's submitRzm, which can read the entry through getRzm.
 */
package cn.zaltalor.sdk.wiiauth.authterm.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import cn.zaltalor.sdk.wiiauth.R;
import cn.zaltalor.sdk.wiiauth.authterm.AuthTerm21Activity;

/**
 * 第三步：输入认证码
 */
public class PasswordFragment extends Fragment {

    private EditText rzmEdit;

    public static PasswordFragment getInstance() {
        return new PasswordFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.wa_fragment_authterm_input, container, false);
        rzmEdit = view.findViewById(R.id.et_authterm_first);
        rzmEdit.setHint(R.string.authterm_rzm_hint);
        // Only one field is needed here, so the second field is set to GONE and takes no space.
        view.findViewById(R.id.et_authterm_second).setVisibility(View.GONE);
        // The cast expects an AuthTerm21Activity host; with any other host the click throws
        // ClassCastException.
        view.findViewById(R.id.btn_authterm_next).setOnClickListener(v -> ((AuthTerm21Activity) requireActivity()).submitRzm());
        return view;
    }

    public String getRzm() {
        // Trimmed so that stray spaces are not submitted; blank input gives an empty string.
        return rzmEdit.getText().toString().trim();
    }
}
