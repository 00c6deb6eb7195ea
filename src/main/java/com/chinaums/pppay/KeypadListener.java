/*
 * Receives keypad events for ModifyPayPwdActivity, but every callback is empty and the constructor
 * does not keep its owner, so key presses trigger nothing here.
 */
package com.chinaums.pppay;


public final class KeypadListener implements app.keypad.KeypadListener {
    
    public KeypadListener(ModifyPayPwdActivity owner) {
        
    }
    
    @Override
    public final void onClick(int keyCode) {
        
    }
    
    @Override
    public final void onCancle() {
        
    }
    
    @Override
    public final void onFinish() {
        
    }
    
    @Override
    public final void onDelete(int tag) {
        
    }
    
}
