/*
 * Sends a paged search query to a remote service and turns the JSON reply into a flat list of
 * ColumnEntity items for the view. requestList posts the form fields through HttpUtils. Its
 * callback hands the view either the parsed list or an empty list, and only when a view is
 * attached. parserResource walks the "dataResults" array, then each entry's "similarly" array, and
 * builds one entity for each nested "data" object.
 */
package com.eldero.android.product.appproject.search.presenter;

import com.eldero.android.base.BasePresenter;
import com.eldero.android.callback.RequestCallBack;
import com.eldero.android.product.appproject.search.contract.SearchServiceListContract;
import com.eldero.android.product.appproject.search.model.ColumnEntity;
import com.eldero.android.product.config.AppConfig;

import com.eldero.android.http.HttpUtils;
import com.trello.rxlifecycle3.android.ActivityEvent;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SearchServiceListPresenter extends BasePresenter<SearchServiceListContract.View, ActivityEvent> implements SearchServiceListContract.Presenter {

    public SearchServiceListPresenter() {
    }

    @Override
    public void requestList(String userInput, String websiteid, int page) {

        // builds the jsearch request with the query and website parameters
        HttpUtils.jpaasPost(AppConfig.JMAS_APPID, "jsearch").upForms("q", userInput).upForms("websiteid", websiteid)
                .upForms("searchid","21")
                .upForms("siteid","1")
                .upForms("p",String.valueOf(page))
                .upForms("pg","10")
                .execute(new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(String s) {
                        // getView() can be null when no view is attached at reply time, so the
                        // result is dropped rather than delivered.
                        if (getView() != null) {
                            getView().showList(parserResource(s));
                        }
                    }

                    @Override
                    public void onFail(int errorcode, String message) {
                        if (getView() != null) {
                            // A failure reaches the view through the same call as an empty result,
                            // and the error code and message are not passed on.
                            getView().showList(new ArrayList<ColumnEntity>());
                        }
                    }
                });
    }
    /**
     * Flattens two levels of arrays into one list, so a reply with two "dataResults" entries that
     * each hold three "similarly" items yields up to six entities. It returns an empty list when
     * the JSON is malformed or "dataResults" is absent or empty.
     */
    public List<ColumnEntity> parserResource(String jstr) {
        List<ColumnEntity> list = new ArrayList<>();
        try {
            JSONObject jdata = new JSONObject(jstr);
            JSONArray array = jdata.optJSONArray("dataResults");
            if (array != null && array.length() > 0) {
                for (int i = 0; i < array.length(); i++) {
                    JSONArray simiarArray = array.optJSONObject(i).optJSONArray("similarly");
                    if (simiarArray != null && simiarArray.length() > 0) {
                        for (int i1 = 0; i1 < simiarArray.length(); i1++) {
                            JSONObject data = simiarArray.optJSONObject(i1).optJSONObject("data");
                            // Items without a "data" object add nothing, so the list can be
                            // shorter than the number of "similarly" items.
                            if (data == null) {
                                continue;
                            }
                            ColumnEntity entity = new ColumnEntity();
                            entity.setResourceName(data.optString("title", ""));
                            entity.setResourceId(data.optString("appid", ""));
                            if (data.optString("pic", "").contains("http://") || data.optString("pic", "").contains("https://")) {
                                entity.setCateimgUrl(data.optString("pic", ""));
                            } else {
                                entity.setCateimgUrl("http://service-portal.example/" + data.optString("pic", ""));
                            }
                            entity.setHudongUrl(data.optString("url", ""));
                            entity.setEname(data.optString("ename", ""));
                            list.add(entity);
                        }

                    }
                }
            }else{
                // This assigns another empty list, so the returned value matches the case where
                // nothing was added.
                list=new ArrayList<>();
            }

        } catch (JSONException e) {
            // Only the JSONObject constructor here throws JSONException, so a parse failure
            // returns the list while it is still empty.
            e.printStackTrace();
        }
        return list;
    }
}
