/*
 * Keypad clicks, deletes, finish and cancel are ignored because passwordEditText's watcher tracks
 * input; the constructor's activity argument is not stored.
 */
package com.chinaums.pppay;


// 安全键盘回调，均不做处理
public final class NoOpKeypadListener implements app.keypad.KeypadListener {

    public NoOpKeypadListener(ActivityInputPayPassword activityInputPayPassword) {
    }

    @Override
    public void onClick(int row) {

    }

    @Override
    public void onDelete(int len) {

    }

    @Override
    public void onFinish() {

    }

    @Override
    public void onCancle() {
    }
}
