/*
 * Shows the phone and verification-code step on the shared two-field input layout, with the phone
 * in the first field and the code in the second. Next calls the host's submitPhone, which can read
 * both values through getPhone and getIdentifyCode.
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
 * 第四步：手机号和验证码
 */
public class PhoneFragment extends Fragment {

    private EditText phoneEdit;
    private EditText codeEdit;

    public static PhoneFragment getInstance() {
        return new PhoneFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.wa_fragment_authterm_input, container, false);
        phoneEdit = view.findViewById(R.id.et_authterm_first);
        phoneEdit.setHint(R.string.authterm_phone_hint);
        codeEdit = view.findViewById(R.id.et_authterm_second);
        codeEdit.setHint(R.string.authterm_code_hint);
        // The cast expects an AuthTerm21Activity host; with any other host the click throws
        // ClassCastException.
        view.findViewById(R.id.btn_authterm_next).setOnClickListener(v -> ((AuthTerm21Activity) requireActivity()).submitPhone());
        return view;
    }

    public String getPhone() {
        // Trimmed; the field is set only in onCreateView, so this needs the view to exist.
        return phoneEdit.getText().toString().trim();
    }

    public String getIdentifyCode() {
        // Trimmed the same way, so a code typed with spaces around it still compares cleanly.
        return codeEdit.getText().toString().trim();
    }
}
