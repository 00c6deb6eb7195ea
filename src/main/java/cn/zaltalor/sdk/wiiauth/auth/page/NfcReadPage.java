/*
 * StepPage whose button reads nothing. It only shows a long toast with advice on holding the card,
 * and the reading itself is left to the host activity.
 */
package cn.zaltalor.sdk.wiiauth.auth.page;

import android.widget.Toast;

/**
 * NFC 读卡页：身份证贴近手机背面后由认证页面读取
 */
public class NfcReadPage extends StepPage {

    public static NfcReadPage newInstance() {
        return new NfcReadPage();
    }

    @Override
    protected String tips() {
        return "请将身份证贴近手机背面的 NFC 感应区";
    }

    @Override
    protected String action() {
        return "读卡说明";
    }

    @Override
    protected void onAction() {
        Toast.makeText(getContext(), "请保持身份证贴住手机，读卡期间不要移动", Toast.LENGTH_LONG).show();
    }
}
