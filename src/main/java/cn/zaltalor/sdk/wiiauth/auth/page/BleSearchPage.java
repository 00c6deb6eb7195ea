/*
 * StepPage whose button starts the badge search by calling startBleAuth on the host activity. The
 * cast in onAction throws ClassCastException if any activity other than Auth79BleActivity hosts
 * the page.
 */
package cn.zaltalor.sdk.wiiauth.auth.page;

import cn.zaltalor.sdk.wiiauth.auth.Auth79BleActivity;

/**
 * 蓝牙认证徽章页：搜索并连接徽章读卡
 */
public class BleSearchPage extends StepPage {

    public static BleSearchPage newInstance() {
        return new BleSearchPage();
    }

    @Override
    protected String tips() {
        return "请打开认证徽章，将身份证放在徽章上";
    }

    @Override
    protected String action() {
        return "搜索认证徽章";
    }

    @Override
    protected void onAction() {
        ((Auth79BleActivity) requireActivity()).startBleAuth();
    }
}
