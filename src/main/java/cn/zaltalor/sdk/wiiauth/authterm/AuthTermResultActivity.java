/*
 * Shows the multi-terminal auth outcome taken from the launching intent. When the finish button is
 * tapped, it reports that outcome through ErrorReporter under the terminal token and closes the
 * page.
 */
package cn.zaltalor.sdk.wiiauth.authterm;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import cn.zaltalor.sdk.wiiauth.R;
import cn.zaltalor.sdk.wiiauth.util.ErrorReporter;

/**
 * 多终端认证结果页：extra "data" 是否成功、"data_2" 说明、"data_3" 终端令牌；完成时把结果交回调用方
 */
public class AuthTermResultActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wa_activity_authterm_result);
        // A missing extra defaults to false, so an intent without it shows failure.
        boolean success = getIntent().getBooleanExtra("data", false);
        String msg = getIntent().getStringExtra("data_2");
        String ctidToken = getIntent().getStringExtra("data_3");
        ((TextView) findViewById(R.id.tv_authterm_result)).setText(success ? R.string.authterm_success : R.string.authterm_fail);
        ((TextView) findViewById(R.id.tv_authterm_msg)).setText(msg);
        findViewById(R.id.btn_authterm_finish).setOnClickListener(v -> {
            if (success) {
                // Success is reported as code 10000.
                ErrorReporter.report(ctidToken, 10000);
            } else {
                // On failure the reported message is the intent's text, or ErrorReporter's
                // standard text for 10005 when no text was passed.
                ErrorReporter.reportWithMessage(ctidToken, 10005, msg == null ? ErrorReporter.message(10005) : msg);
            }
            finish();
        });
    }
}
