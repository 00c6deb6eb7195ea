/*
 * Pairs the subscription view with its presenter: one call subscribes a user to an app, the other
 * loads the user's per-app subscription list.
 */
package com.eldero.android.product.appproject.set.presenter;

import com.eldero.android.base.IView;

import java.util.List;

@SuppressWarnings("ALL")
public class JSSubscribeContract {
    public interface View extends IView{
        /**
         * Receives the raw response text, not a parsed object.
         */
        void showSubscribe(String result);

        void showSubscribeList(List<SubscribeEntity> list);
    }
    public interface Presenter{
        void requestSubscribe(String userId,String name,String appcode,String idCard,String mobile,String state);
        void requestSubscribeList(String userId);
    }
}
