/*
 * ConfirmPage with its own prompt text; the code input and the submission are inherited unchanged.
 */
package cn.zaltalor.sdk.wiiauth.auth.fragment;

import cn.zaltalor.sdk.wiiauth.auth.page.ConfirmPage;

/**
 * 扫码认证的第一步：填写网证二维码下方的认证码
 */
public class IdScanFragment extends ConfirmPage {

    public static IdScanFragment newInstance() {
        return new IdScanFragment();
    }

    @Override
    protected String tips() {
        return "请输入网证上的认证码";
    }
}
