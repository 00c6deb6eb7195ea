/*
 * Takes the object passed by the cn.com.fri library callback, stores it as bleCard, and starts
 * Auth79BleActivity.readCard on the UI thread with cpdlNonce and upload type 0.
 */
package cn.zaltalor.sdk.wiiauth.auth;

/**
 * 认证徽章已连上身份证：开始读卡
 */
final class BleCardCallback implements cn.com.fri.c.j {
    private final Auth79BleActivity activity;

    BleCardCallback(Auth79BleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(cn.com.fri.c.a card) {
        activity.bleCard = card;
        activity.runOnUiThread(() -> Auth79BleActivity.readCard(activity, card, activity.cpdlNonce, 0));
    }
}
