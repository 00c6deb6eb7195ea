package com.chinaums.pppay;

import plugin.pay.keypad.KeyboardListener;

// 安全键盘回调，均不做处理
public final class NoOpKeypadListener implements KeyboardListener {

    public NoOpKeypadListener(ActivityInputPayPassword activityInputPayPassword) {
    }

    @Override
    public void onClick(int row) {

    }

    @Override
    public void onInputChanged(int len) {

    }

    @Override
    public void onFinish() {

    }

    @Override
    public void onCancle() {
    }
}
