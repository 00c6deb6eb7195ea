/*
 * Back handler that, while shown, takes one press by hiding itself. When it is not added or is
 * already hidden, it returns false, so the host handles the key.
 */
package com.eldero.android.product.base.backhandler.handler;

/**
 * 挡住一次返回键的 BackHandler：显示时返回键只把它隐藏，不退出宿主
 */
public class ExitGuardHandler extends BackHandler {

    @Override
    public boolean handleBack() {
        if (!isAdded() || isHidden()) {
            return false;
        }
        getParentFragmentManager().beginTransaction().hide(this).commit();
        return true;
    }
}
