/*
 * Shows a captcha image, checks the typed captcha against the stored code and, when they match,
 * opens a web page that looks up the entered mail number. initView draws the first captcha and
 * wires the listeners. onClick either redraws the captcha or runs the input checks. Both methods
 * read and write currentCode, the lowercased code of the image on screen.
 */
package com.eldero.android.product.application.revision.activity;

import android.net.Uri;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.fenghj.android.utilslibrary.p;
import com.fenghj.android.utilslibrary.s;
import com.eldero.android.R;
import com.eldero.android.complat.utils.KeyboardUtils;
import com.eldero.android.complat.widget.JmTopBar;
import com.eldero.android.jssdklib.intent.WebviewActivity;
import com.eldero.android.product.config.AppConstants;
import com.eldero.android.product.view.BaseTranBarSwipeBackActivity;
import com.eldero.android.product.view.CaptchaManager;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.ems_activity)
public class EMSSearchActivity extends BaseTranBarSwipeBackActivity implements View.OnClickListener {

    @ViewInject(R.id.ems_code)
    private EditText emsCodeInput;

    @ViewInject(R.id.yz_code)
    private EditText yzCodeInput;

    @ViewInject(R.id.iv_showCode)
    private ImageView codeImage;

    @ViewInject(R.id.ems_search)
    private Button searchButton;

    @ViewInject(R.id.top_toolbar)
    private JmTopBar topBar;

    /**
     * Lowercased code of the captcha now shown. initView and the image click handler always
     * replace it together with the image.
     */
    private String currentCode;


    @Override
    public void initView() {
        super.initView();

        codeImage.setImageBitmap(CaptchaManager.getInstance().createBitmap());
        // getCode is read after createBitmap so the stored code belongs to the image just set.
        // Lowercasing here and on the input makes the check case-insensitive, e.g. a shown "Ab3K"
        // accepts a typed "ab3k".
        currentCode = CaptchaManager.getInstance().getCode().toLowerCase();

        searchButton.setOnClickListener(this);
        codeImage.setOnClickListener(this);

        topBar.setOnLeftClickListener(this::onBackPressed);
        topBar.setOnRightClickListener(() ->
                WebviewActivity.start(this, AppConstants.BASE_URL + "js/ems.html", "说明", "0", "0")
        );
    }

    @Override
    public void onClick(View v) {
        // Hides the soft keyboard for either click before acting on it.
        KeyboardUtils.hideSoftInput(this);

        switch (v.getId()) {
            case R.id.iv_showCode:
                // 刷新验证码图片及其对应的验证码
                codeImage.setImageBitmap(CaptchaManager.getInstance().createBitmap());
                currentCode = CaptchaManager.getInstance().getCode().toLowerCase();
                break;

            case R.id.ems_search:
                String num = emsCodeInput.getText().toString();
                String yz = yzCodeInput.getText().toString().toLowerCase();
                // The mail number is checked before the captcha, so only the first failing message
                // appears.
                if (p.a((CharSequence) num)) {
                    s.a("请输入邮件编号");
                } else if (p.a((CharSequence) yz)) {
                    s.a("请输入验证码");
                } else {
                    if (yz.equals(currentCode)) {
                        // Uri.encode escapes the number for the query string, e.g. "EA 1#" becomes
                        // "EA%201%23".
                        WebviewActivity.start(this, AppConstants.BASE_URL + "interfaces/emsquery.do?num=" + Uri.encode(num),
                                "寄件查询", "0", "0");
                    } else {
                        s.a("验证码错误");
                    }
                }
                break;
        }
    }
}
