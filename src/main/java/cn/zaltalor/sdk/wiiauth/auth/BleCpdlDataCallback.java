/*
 * Handles the answer to uploading card data read through the badge. Return code 0 moves the pager
 * to index 1. A nonzero code goes to onError, which clears the stored card data and shows the
 * message as a toast.
 */
package cn.zaltalor.sdk.wiiauth.auth;

import cn.zaltalor.sdk.wiiauth.net.AuthHttpClient;
import cn.zaltalor.sdk.wiiauth.net.bean.resp.IDAuthDataResp;

/**
 * 证件数据上传的应答：通过后转到确认页，否则清掉读卡数据以便重读
 */
final class BleCpdlDataCallback implements AuthHttpClient.ResultCallback<IDAuthDataResp> {
    private final Auth79BleActivity activity;

    BleCpdlDataCallback(Auth79BleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(IDAuthDataResp resp) {
        if (resp.getRetCode() == 0) {
            activity.viewPager.setCurrentItem(1);
        } else {
            onError(resp.getRetCode(), resp.getRetMessage());
        }
    }

    @Override
    public void onError(int code, String message) {
        activity.authData.setIdAuthData(null);
        activity.showToast(message);
    }
}
