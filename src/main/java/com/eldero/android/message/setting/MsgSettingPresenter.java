/*
 * Loads the user's subscription settings and submits a change for one of them, choosing which view
 * callback to fire from the stored user and the model's replies. Both paths need the injected
 * UserService and MsgSettingService and a logged-in user, and without a user the view is sent to
 * login. A successful submit reloads the list, so the view ends up showing the server's current
 * states. Every view call is guarded because getView can return null when an asynchronous reply
 * arrives.
 */
package com.eldero.android.message.setting;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.eldero.android.base.BasePresenter;
import com.eldero.android.bean.UserInfoBean;
import com.eldero.android.callback.RequestCallBack;
import com.eldero.android.complat.StringUtils;
import com.eldero.android.service.UserService;

import com.trello.rxlifecycle3.android.ActivityEvent;

import java.util.List;

public class MsgSettingPresenter extends BasePresenter<MsgSettingContract.View, ActivityEvent> implements MsgSettingContract.Presenter {

    @Autowired(name = "/user/UserModel")
    public UserService userService;

    @Autowired(name = "/message/MsgSettingModel")
    public MsgSettingService msgSettingService;

    @Override
    public void getMsgSettingStatus() {
        // Returns silently when either service was not injected, so the view keeps whatever state
        // it had, such as the loading indicator.
        if(userService == null || msgSettingService == null) return;
        UserInfoBean userinfo = userService.getUserInfo();
        if(userinfo == null) {
            if(getView() != null) getView().intentLogin();
            return;
        }

        msgSettingService.requestMsgSettingStatus(userinfo.getLoginname(), new RequestCallBack<List<MsgSetting>>() {
            @Override
            public void onSuccess(List<MsgSetting> result) {
                // A null or empty list and a failed request both end on the empty view, and the
                // failure text is not shown.
                if(result == null || result.size() == 0) {
                    if(getView() != null) {
                        getView().showEmptyView();
                    }
                    return;
                }
                if(getView() != null) {
                    getView().showRequestList(result);
                }
            }

            @Override
            public void onFail(int errorType, String msg) {
                if(getView() != null) {
                    getView().showEmptyView();
                }
            }

        });
    }

    @Override
    public void requestSubmitStatus(String appcode, String status) {
        if (userService == null || msgSettingService == null) return;
        UserInfoBean userinfo = userService.getUserInfo();
        if (userinfo == null) {
            if (getView() != null) getView().intentLogin();
            return;
        }
        // A blank mobile number stops the submit here with a toast, and the model is never called.
        if (StringUtils.isEmpty(userinfo.getMobile())) {
            if (getView() != null) getView().toastMessage("您的账户未绑定手机号，无法使用该功能");
            return;
        }

        // A usertype of 1 sends papersnumber as the id number, and any other type sends cardid.
        // The model hashes whichever value is given.
        msgSettingService.requestSubmitStatus(userinfo.getLoginname(), userinfo.getName(), userinfo.getUsertype() ==1 ? userinfo.getPapersnumber() : userinfo.getCardid(), userinfo.getMobile(), appcode, status, new RequestCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                if (getView() != null) {
                    getView().toastMessage(result);
                }
                //再请求一遍
                getMsgSettingStatus();
            }

            @Override
            public void onFail(int errorType, String msg) {
                if (getView() != null) {
                    getView().toastMessage(msg);
                }
            }

        });
    }

}
