/*
 * Loads the signed-in user's collected items of type "2" and shows them as info beans.
 * getCollectList needs both injected services. It reads the current user first and asks the view
 * to open login when there is none. Otherwise it requests the list using the user's uuid. Results
 * reach the view only while one is attached: a null or empty list shows the empty view, and
 * failures are shown as a toast.
 */
package com.eldero.android.collect.presenter;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.fastjson.JSONArray;
import com.eldero.android.base.BasePresenter;
import com.eldero.android.bean.InfoBean;
import com.eldero.android.bean.UserInfoBean;
import com.eldero.android.callback.RequestCallBack;
import com.eldero.android.collect.contract.CollectContract;
import com.eldero.android.service.CollectService;
import com.eldero.android.service.UserService;
import com.eldero.android.utils.InfoListParser;

import com.trello.rxlifecycle3.android.ActivityEvent;

import java.util.ArrayList;
import java.util.List;

public class CollectPresenter extends BasePresenter<CollectContract.View, ActivityEvent> implements CollectContract.Presenter {

    @Autowired(name = "/collect/CollectModel")
    public CollectService collectService;

    @Autowired(name = "/user/UserModel")
    public UserService userService;

    @Override
    public void getCollectList() {
        // If either service is still null, the method returns without telling the view anything.
        if (null == userService || null == collectService) {
            return;
        }
        UserInfoBean userInfo = userService.getUserInfo();
        // No user info means no one is signed in, so the view is sent to login and no request is
        // made.
        if (userInfo == null) {
            if (getView() != null) {
                getView().intentLogin();
            }
            return;
        }
        // The user's uuid fills the userId form field, and type "2" separates this list from the
        // type "1" list.
        collectService.requestCollectionList(userInfo.getUuid(), "2", new RequestCallBack<JSONArray>() {
            @Override
            public void onFail(int code, String message) {
                if (getView() != null) {
                    getView().toastMessage(message);
                }
            }

            @Override
            public void onSuccess(JSONArray list) {
                if (list == null || list.size() == 0) {
                    if (getView() != null) {
                        getView().showEmptyView();
                    }
                } else {
                    if (getView() != null) {
                        getView().showCollectList(getInfoBeanList(list));
                    }
                }
            }
        });
    }


    private List<InfoBean> getInfoBeanList(JSONArray list) {
        List<InfoBean> data = new ArrayList<>();
        // A null array yields an empty list, and each JSON object is mapped in order through
        // InfoListParser.
        for (int i = 0; list != null && i < list.size(); i++) {
            data.add(InfoListParser.parserInfodetail(list.getJSONObject(i)));
        }
        return data;
    }

}
