/*
 * StepPage that adds a numeric EditText below the tip. When the button is tapped, it passes the
 * trimmed code to whichever supported auth activity hosts it. The host type is checked in this
 * order: Auth79NfcActivity, then Auth79BleActivity, then Auth22Activity. With any other host
 * nothing is submitted and no message is shown.
 */
package cn.zaltalor.sdk.wiiauth.auth.page;

import android.text.InputType;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import cn.zaltalor.sdk.wiiauth.auth.Auth22Activity;
import cn.zaltalor.sdk.wiiauth.auth.Auth79BleActivity;
import cn.zaltalor.sdk.wiiauth.auth.Auth79NfcActivity;

/**
 * 确认页：填写网证认证码后提交给认证页面的 submitAuthCode
 */
public class ConfirmPage extends StepPage {
    /**
     * Created in addInputs during onCreateView, so it is null until the view has been built.
     */
    protected EditText codeInput;

    public static ConfirmPage newInstance() {
        return new ConfirmPage();
    }

    @Override
    protected String tips() {
        return "证件已读取，请输入认证码";
    }

    @Override
    protected String action() {
        return "确认";
    }

    @Override
    protected void addInputs(LinearLayout root) {
        codeInput = new EditText(getContext());
        codeInput.setHint("认证码");
        codeInput.setInputType(InputType.TYPE_CLASS_NUMBER);
        root.addView(codeInput);
    }

    @Override
    protected void onAction() {
        // Trimming comes first, so input made only of spaces counts as empty.
        String code = codeInput.getText().toString().trim();
        if (code.isEmpty()) {
            Toast.makeText(getContext(), "请输入认证码", Toast.LENGTH_SHORT).show();
            return;
        }
        // requireActivity throws IllegalStateException if the fragment is not attached when the
        // button is tapped.
        if (requireActivity() instanceof Auth79NfcActivity) {
            ((Auth79NfcActivity) requireActivity()).submitAuthCode(code);
        } else if (requireActivity() instanceof Auth79BleActivity) {
            ((Auth79BleActivity) requireActivity()).submitAuthCode(code);
        } else if (requireActivity() instanceof Auth22Activity) {
            ((Auth22Activity) requireActivity()).submitAuthCode(code);
        }
    }
}
