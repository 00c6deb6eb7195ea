/*
 * The presenter checks a mobile and code against the given codeurl; the view exposes a next
 * callback.
 */
package com.eldero.android.product.appproject.user.contract;

import com.eldero.android.base.IView;

public class InputCodeContract {
    public interface View extends IView {
        void next();
    }

    public interface Presenter {
        void requestCheckCode(String mobile,String code,String codeurl);
    }
}
