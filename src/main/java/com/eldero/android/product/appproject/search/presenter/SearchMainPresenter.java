/*
 * Loads the hot search words and gives them to the view. requestHot posts to findHotWord with
 * fixed hwType and type values and BaseConfig.MOBILEID. It then turns each hwSearchList entry's
 * hkeyWord into a HotsearchEntity. A network failure, or a list that is missing or JSON null,
 * produces an empty list.
 */
package com.eldero.android.product.appproject.search.presenter;

import com.eldero.android.base.BaseConfig;
import com.eldero.android.base.BasePresenter;
import com.eldero.android.callback.RequestCallBack;
import com.eldero.android.http.HttpUtils;
import com.eldero.android.product.appproject.search.contract.SearchMainContract;
import com.eldero.android.product.appproject.search.model.HotsearchEntity;

import com.trello.rxlifecycle3.android.ActivityEvent;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class SearchMainPresenter extends BasePresenter<SearchMainContract.View, ActivityEvent> implements SearchMainContract.Presenter {

    @Override
    public void requestHistory() {

    }

    @Override
    public void requestHot() {
        HttpUtils.jpaasPost("jmportalnzjk", "findHotWord")
                .upForms("hwType", "1")
                .upForms("type", "1")
                .upForms("mobileId", BaseConfig.MOBILEID)
                .execute(new RequestCallBack<String>() {
                    @Override
                    public void onFail(int code, String msg) {
                        if (getView() != null) {
                            getView().showHot(new ArrayList<HotsearchEntity>());
                        }
                    }
                    @Override
                    public void onSuccess(String result) {
                        try {
                            JSONObject object = new JSONObject(result);
                            ArrayList<HotsearchEntity> list = new ArrayList<>();
                            // isNull covers both an absent key and JSON null. The list keeps the
                            // server's order, and a missing hkeyWord gives an entry with an empty
                            // name.
                            if (!object.isNull("hwSearchList")) {
                                JSONArray array = object.optJSONArray("hwSearchList");
                                // getJSONObject throws for a non-object element. The catch below
                                // only logs the exception, so in that case showHot is not called.
                                for (int i = 0; i < array.length(); i++) {
                                    HotsearchEntity entity = new HotsearchEntity();
                                    entity.setName(array.getJSONObject(i).optString("hkeyWord",""));
                                    list.add(entity);
                                }
                                if (getView() != null) {
                                    getView().showHot(list);
                                }
                            }else{
                                if (getView() != null) {
                                    getView().showHot(new ArrayList<HotsearchEntity>());
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }
}
