/*
 * Jumps the pager to index 4 without animation, then posts submitCtidInfo to the activity handler,
 * so the submission runs after the current message, once the page switch is done.
 */
package cn.zaltalor.sdk.wiiauth.authterm;

/**
 * 手机号已填写：进入等待页并提交认证信息
 */
final class SubmitPhoneTask implements Runnable {
    private final AuthTerm21Activity activity;

    SubmitPhoneTask(AuthTerm21Activity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.viewPager.setCurrentItem(4, false);
        activity.handler.post(() -> AuthTerm21Activity.submitCtidInfo(activity));
    }
}
