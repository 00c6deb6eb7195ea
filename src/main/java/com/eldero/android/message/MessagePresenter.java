/*
 * Presenter that loads and deletes messages through MessageService and reports results to the
 * attached view. Each method returns at once if its services are still null. User-message methods
 * also need userService to return user info, and ask the view to open login otherwise. First loads
 * treat an empty result as an error, while load-more calls pass any result, even an empty one, to
 * showMessageMore. Failures go to showMessageError or showMoreError to match.
 */
package com.eldero.android.message;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.eldero.android.base.BasePresenter;
import com.eldero.android.bean.UserInfoBean;
import com.eldero.android.callback.RequestCallBack;
import com.eldero.android.service.UserService;

import j.c0.a.g.b_2;

import java.util.List;

public class MessagePresenter extends BasePresenter<MessageContract.View, b_2>
        implements MessageContract.Presenter {
    @Autowired(name = "/message/MessageModel")
    public MessageService messageService;
    @Autowired(name = "/user/UserModel")
    public UserService userService;

    @Override
    public void deleteUserMsg(String iid) {
        if (messageService == null) {
            return;
        }
        messageService.requestDeleteUserMsg(iid, new RequestCallBack<Boolean>() {
            @Override
            public void onFail(int errorType, String msg) {
                if (getView() != null) {
                    getView().toastMessage(msg);
                }
            }

            @Override
            public void onSuccess(Boolean bean) {
                // A successful delete reloads the user list from page 1 rather than removing the
                // row locally.
                if (bean) {
                    getUserMsgList();
                }
            }
        });
    }

    @Override
    public void getSystemMsgList() {
        if (messageService == null) {
            return;
        }
        // An empty time with type "1" asks for the first batch of system messages.
        messageService.requestSystemMsgList("", "1", new RequestCallBack<List<Message>>() {
            @Override
            public void onFail(int errorType, String msg) {
                if (getView() != null) {
                    getView().showMessageError();
                }
            }

            @Override
            public void onSuccess(List<Message> messageList) {
                // An empty first page is reported as an error, not shown as an empty list.
                if (messageList == null || messageList.size() == 0) {
                    if (getView() != null) {
                        getView().showMessageError();
                    }
                    return;
                }
                if (getView() != null) {
                    getView().showMessageList(messageList);
                }
            }
        });
    }

    @Override
    public void getSystemMsgMore(String time) {
        if (messageService == null) {
            return;
        }
        // Unlike the first load, a null or empty list is passed straight to showMessageMore, so
        // the view must handle both.
        messageService.requestSystemMsgList(time, "2", new RequestCallBack<List<Message>>() {
            @Override
            public void onFail(int errorType, String msg) {
                if (getView() != null) {
                    getView().showMoreError();
                }
            }

            @Override
            public void onSuccess(List<Message> messageList) {
                if (getView() != null) {
                    getView().showMessageMore(messageList);
                }
            }
        });
    }

    @Override
    public void getUserMsgList() {
        if (userService == null || messageService == null) {
            return;
        }
        // The account sent is the current user's login name. With no user info, the view is asked
        // to open login and no request is made.
        UserInfoBean userInfo = userService.getUserInfo();
        if (userInfo == null) {
            if (getView() != null) {
                getView().intentLogin();
            }
            return;
        }
        // The first load always requests page 1.
        messageService.requestUserMsgList(userInfo.getLoginname(), 1, new RequestCallBack<List<Message>>() {
            @Override
            public void onFail(int errorType, String msg) {
                if (getView() != null) {
                    getView().showMessageError();
                }
            }

            @Override
            public void onSuccess(List<Message> messageList) {
                if (messageList == null || messageList.size() == 0) {
                    if (getView() != null) {
                        getView().showMessageError();
                    }
                    return;
                }
                if (getView() != null) {
                    getView().showMessageList(messageList);
                }
            }
        });
    }

    @Override
    public void getUserMsgMore(int pageNo) {
        if (userService == null || messageService == null) {
            return;
        }
        UserInfoBean userInfo = userService.getUserInfo();
        if (userInfo == null) {
            if (getView() != null) {
                getView().intentLogin();
            }
            return;
        }
        // pageNo is passed through unchanged; the caller keeps track of which page comes next.
        messageService.requestUserMsgList(userInfo.getLoginname(), pageNo, new RequestCallBack<List<Message>>() {
            @Override
            public void onFail(int errorType, String msg) {
                if (getView() != null) {
                    getView().showMoreError();
                }
            }

            @Override
            public void onSuccess(List<Message> messageList) {
                if (getView() != null) {
                    getView().showMessageMore(messageList);
                }
            }
        });
    }
}
