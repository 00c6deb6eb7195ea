/*
 * Runnable that moves the AuthTerm21Activity pager to index 3, the phone-number page.
 */
package cn.zaltalor.sdk.wiiauth.authterm;

/**
 * 认证码已填写，进入手机号
 */
final class SubmitRzmTask implements Runnable {
    private final AuthTerm21Activity activity;

    SubmitRzmTask(AuthTerm21Activity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.viewPager.setCurrentItem(3);
    }
}
