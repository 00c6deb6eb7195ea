/*
 * Loads the user's collected items of type "1" and hands them to the view as light-app beans.
 * getCollectList does nothing until collectService has been injected. Results reach the view only
 * while one is attached. A null or empty list shows the empty view, and failures are shown as a
 * toast.
 */
package com.eldero.android.collect.presenter;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.fastjson.JSONArray;
import com.eldero.android.base.BasePresenter;
import com.eldero.android.callback.RequestCallBack;
import com.eldero.android.collect.contract.CollectAppContract;
import com.eldero.android.lightapp.LightAppBean;
import com.eldero.android.lightapp.LightAppParser;
import com.eldero.android.service.CollectService;

import com.trello.rxlifecycle3.android.ActivityEvent;

import java.util.ArrayList;
import java.util.List;

public class CollectAppPresenter extends BasePresenter<CollectAppContract.View, ActivityEvent> implements CollectAppContract.Presenter {

    /**
     * Filled by the generated injector from the same route, and null until that injection has run.
     */
    @Autowired(name = "/collect/CollectModel")
    public CollectService collectService;

    @Override
    public void getCollectList(String userID) {
        if (null == collectService) {
            return;
        }
        // Type "1" selects this list, while CollectPresenter asks for type "2"; userID is passed
        // through unchanged.
        collectService.requestCollectionList(userID, "1", new RequestCallBack<JSONArray>() {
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
                        getView().showCollectList(getLightAppList(list));
                    }
                }
            }
        });
    }

    private List<LightAppBean> getLightAppList(JSONArray list) {
        List<LightAppBean> data = new ArrayList<>();
        // The null test in the loop condition makes a null array yield an empty list instead of
        // throwing.
        for (int i = 0; list != null && i < list.size(); i++) {
            // Elements are converted one by one in array order, so the view gets the server's
            // ordering.
            data.add(LightAppParser.parserLightApp(list.getJSONObject(i)));
        }
        return data;
    }
}
