/*
 * Looks up a mail item by its number behind an image captcha. The captcha bitmap and its text come
 * from the Code singleton, and the text is kept lowercased in realCode. On search, both inputs
 * must be non-empty and the typed code must match before a web view route opens the query URL.
 * Tapping the image draws a new captcha.
 */
package com.eldero.android.product.appproject.main.info.activity;

import android.view.LayoutInflater;
import android.view.View;

import com.alibaba.android.arouter.launcher.ARouter;
import com.eldero.android.complat.ToastUtils;
import com.eldero.android.base.BaseActivity;
import com.eldero.android.product.config.AppConfig;
import com.eldero.android.product.databinding.ActivityEmsSearchBinding;
import com.eldero.android.product.weight.Code;
import com.eldero.android.setting.SettingPresenter;
import com.eldero.android.complat.StringUtils;
import app.main.info.listeners.EmsHelpClickListener;

public class EMSSearchActivity extends BaseActivity<SettingPresenter, ActivityEmsSearchBinding> {


    public static final int DEFAULT_VALUE = 0;

    /**
     * Lowercased text of the captcha currently shown, compared against the lowercased user input.
     */
    private String realCode;

    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        binding.ivShowCode.setImageBitmap(Code.getInstance().createBitmap());
        // The tap handler below repeats these same two calls in the same order, so the stored text
        // stays in step with the image.
        realCode = Code.getInstance().getCode().toLowerCase();
        binding.emsSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String emsCode = binding.emsCode.getText().toString();
                String yzCode = binding.yzCode.getText().toString().toLowerCase();
                // Each empty field shows a toast and returns, so navigation happens only when both
                // are filled.
                if (StringUtils.isEmpty(emsCode)){
                    ToastUtils.show("请输入邮件编号");
                    return;
                }
                if (StringUtils.isEmpty(yzCode)){
                    ToastUtils.show("请输入验证码");
                    return;
                }
                // the captcha is compared case-insensitively
                if (yzCode.equals(realCode)) {
                    // The query URL is built from the configured base plus the number, for example
                    // "AB123" gives base + "interfaces/emsquery.do?num=AB123".
                    ARouter.getInstance().build("/jssdk/WebviewActivity")
                            .withString("url", new StringBuilder().append(AppConfig.HTTP_DY_URL)
                                    .append("interfaces/emsquery.do?num=").append(emsCode).toString())
                            .withString("title", "寄件查询")
                            .navigation();
                } else {
                    // A wrong code keeps the same captcha in place until the user taps the image
                    // for a new one.
                    ToastUtils.show("验证码错误");
                }
            }
        });
        binding.ivShowCode.setOnClickListener(view -> {
            binding.ivShowCode.setImageBitmap(Code.getInstance().createBitmap());
            realCode = Code.getInstance().getCode().toLowerCase();
        });
        binding.topToolbar.setOnLeftClickListener(this::onBackPressed);
        // The right toolbar button uses a shared singleton listener.
        binding.topToolbar.setOnRightClickListener(EmsHelpClickListener.INSTANCE);
    }

    @Override
    public void setPresenter() {

    }

    @Override
    public ActivityEmsSearchBinding getBinding(LayoutInflater inflater) {
        return ActivityEmsSearchBinding.inflate(inflater);
    }

    @Override
    public void toastMessage(String message) {

    }


    @Override
    public void showErrorView() {

    }

    @Override
    public void showEmptyView() {

    }
}
