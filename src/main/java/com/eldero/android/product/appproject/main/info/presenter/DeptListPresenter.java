/*
 * requestData posts the webid to "ggffbmjk" and passes a successful response to
 * parserCardMoreResourceBanner. The parser maps each "resourcetitle" element to a BumenEntity and
 * calls showData. The view is told only when at least one entity was built. A missing, null or
 * empty array and any JSONException end the parse without calling the view, and only a failed
 * request shows a toast.
 */
package com.eldero.android.product.appproject.main.info.presenter;

import com.eldero.android.base.BasePresenter;
import com.eldero.android.callback.RequestCallBack;
import com.eldero.android.product.appproject.main.info.moudle.BumenEntity;
import com.eldero.android.product.config.AppConfig;

import com.eldero.android.http.HttpUtils;
import com.trello.rxlifecycle3.android.ActivityEvent;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DeptListPresenter extends BasePresenter<DeptListContract.View, ActivityEvent> implements DeptListContract.Presenter {
    /**
     * Works on the raw response string. A JSONException from a malformed body or from an element
     * that is not an object is logged, and nothing reaches the view.
     */
    public void parserCardMoreResourceBanner(String response) {
        try {
            ArrayList<BumenEntity> list = new ArrayList<BumenEntity>();
            JSONObject jsonObject = new JSONObject(response);
            // isNull is true both for a missing key and for JSON null, and either one ends the
            // parse with no call to the view.
            if (jsonObject.isNull("resourcetitle")) return;
            JSONArray arr = jsonObject.getJSONArray("resourcetitle");
            if (arr.length() == 0) return;
            for (int i = 0; i < arr.length(); i++) {
                JSONObject obj = arr.getJSONObject(i);
                BumenEntity xsb = new BumenEntity();
                // The same "titleid" value is stored twice, through setDepartid and setTitleid. An
                // element without it leaves both as BumenEntity initialises them.
                if (!obj.isNull("titleid")) {
                    xsb.setDepartid(obj.getString("titleid"));
                    xsb.setTitleid(obj.getString("titleid"));
                }
                if (!obj.isNull("title")) {
                    xsb.setTitle(obj.getString("title"));
                }
                if (!obj.isNull("imageurl")) {
                    xsb.setImageurl(obj.getString("imageurl"));
                }
                list.add(xsb);
            }
            if (list.size() > 0) {
                if (getView() == null) return;
                getView().showData(list);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends only webid along with the fixed siteid, clienttype and uuid fields; no paging fields
     * are sent.
     */
    @Override
    public void requestData(String webid) {
        HttpUtils.jpaasPost(AppConfig.JMAS_APPID, "ggffbmjk").upForms("siteid", "3").upForms("clienttype", "3")
                .upForms("uuid", "")
                .upForms("webid", webid)
                .execute(new RequestCallBack<String>() {
            @Override
            public void onSuccess(String response) {
                parserCardMoreResourceBanner(response);
            }

            @Override
            public void onFail(int errCode, String errMsg) {
                if (getView() == null) return;
                getView().toastMessage("网络异常");
            }
        });
    }
}
