/*
 * Creates the shared instance on the first getInstance call and returns that same object
 * afterwards. The context argument is not read.
 */
package com.eldero.android.product.view.lockpattern;

import android.content.Context;

/**
 * 手势密码页共用的一个实例
 */
public class LockPatternManager {

    private static LockPatternManager instance;

    public static LockPatternManager getInstance(Context context) {
        if (instance == null) {
            instance = new LockPatternManager();
        }
        return instance;
    }
}
