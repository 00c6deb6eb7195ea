/*
 * Pairs the settings view, which receives a true/false face-auth write-off outcome, with the
 * presenter that requests it by token.
 */
package com.eldero.android.product.appproject.set.presenter;

import com.eldero.android.base.IView;

@SuppressWarnings("ALL")
public class JSSettingContract {
    public interface View extends IView {
        void showWriteOffFaceResult(boolean flag);
    }

    public interface Presenter {
        void requestWriteOffFaceAuth(String token);
    }
}
