/*
 * Declares the message screen's contract: the presenter loads one page of messages or deletes one
 * by iid, and the view receives each page as a list.
 */
package com.eldero.android.product.appproject.set.presenter;

import com.eldero.android.base.IView;

import java.util.List;

public class JSMessageContract {

    public interface View extends IView {
        void showMsgResult(List<NewMessageEntity> allMessageList);
    }

    public interface Presenter {
        void requestMsg(String appid, int pageNum);

        void requestDelete(String iid);
    }
}
