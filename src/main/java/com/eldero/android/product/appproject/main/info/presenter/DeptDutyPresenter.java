/*
 * requestData chooses a remote method from the type code and posts one page of ten items with
 * fixed "siteid", "clienttype" and "uuid" fields. Every successful response goes into
 * parserCardMoreResourceBanner. That parser turns the "resourcetitle" array into BanshiEntity
 * objects and hands them to showData, or hands over an empty list when the response carries an
 * error code or cannot be parsed. A failed request only shows a toast and never calls showData.
 */
package com.eldero.android.product.appproject.main.info.presenter;

import com.eldero.android.base.BasePresenter;
import com.eldero.android.callback.RequestCallBack;
import com.eldero.android.product.appproject.main.info.moudle.BanshiEntity;
import com.eldero.android.product.config.AppConfig;

import com.eldero.android.http.HttpUtils;
import com.trello.rxlifecycle3.android.ActivityEvent;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class DeptDutyPresenter extends BasePresenter<DeptDutyContract.View, ActivityEvent> implements DeptDutyContract.Presenter {
    /**
     * Parses a list response into BanshiEntity objects, with every field defaulting to "" when
     * absent. The view always gets a list, which is empty on an error code or when parsing fails.
     */
    public void parserCardMoreResourceBanner(String data) {
        ArrayList<BanshiEntity> list = new ArrayList<>();
        try {
            JSONObject json = new JSONObject(data);
            // Any non-null "errorcode" key counts as an error whatever its value, so
            // {"errorcode":0} also ends here with an empty list.
            if (!json.isNull("errorcode")) {
                String message = json.optString("message", "");
                if(getView() == null) return;
                getView().showData(list);
                return;
            }
            // getJSONArray throws when "resourcetitle" is missing, so that case ends in the catch
            // and the view gets an empty list and a message.
            JSONArray arr = json.getJSONArray("resourcetitle");
            // An empty array skips the loop, and the view gets an empty list without the toast
            // that the catch adds.
            if (arr != null && arr.length() > 0) {
                for (int i = 0; i < arr.length(); i++) {
                    JSONObject obj = arr.getJSONObject(i);
                    BanshiEntity xsb = new BanshiEntity();
                    xsb.setContent(obj.optString("content", ""));//内容
                    xsb.setTime(obj.optString("time", ""));//时间
                    xsb.setTitle(obj.optString("title", ""));//标题

                    xsb.setSource(obj.optString("source", ""));//来源
                    xsb.setObligatestring(obj.optString("obligatestring", ""));
                    xsb.setSubtitle(obj.optString("subtitle", ""));//摘要
                    xsb.setContenturl(obj.optString("contenturl", ""));//H5链接

                    xsb.setTitleid(obj.optString("titleid", ""));//titleid 内容id
                    xsb.setOrderid(obj.optString("orderid", ""));
                    xsb.setImageurl(obj.optString("imageurl", ""));//图片链接
                    xsb.setWebid(obj.optString("webid", ""));//网站id
                    xsb.setObligatetype(obj.optString("obligatetype", ""));

                    // The "columnid" key is stored through setColumid.
                    xsb.setColumid(obj.optString("columnid", ""));//栏目id

                    list.add(xsb);
                }
            }
            if(getView() == null) return;
            getView().showData(list);
        } catch (Exception e) {
            e.printStackTrace();
            if(getView() == null) return;
            getView().showData(new ArrayList<>());
            // The toast is requested after showData has already been given the empty list.
            getView().toastMessage("网络异常");
        }
    }

    /**
     * type must be non-null, because type.equals is called on it. "317" is the only code that
     * posts to "getPubservice" and the only one that sends columnid. pageindex goes out unchanged
     * as "pagenum".
     */
    @Override
    public void requestData(String webid, String columnid, int pageindex, String type) {
        if(type.equals("317")){
            HttpUtils.jpaasPost(AppConfig.JMAS_APPID, "getPubservice").upForms("siteid", "3").upForms("clienttype", "3")
                    .upForms("uuid", "")
                    .upForms("webid", webid)
                    .upForms("columnid", columnid)
                    .upForms("pagenum", String.valueOf(pageindex))
                    .upForms("pagesize", "10")
                    .execute(new RequestCallBack<String>() {
                @Override
                public void onSuccess(String response) {
                    parserCardMoreResourceBanner(response);
                }

                // On failure the view gets only the toast; showData is not called, unlike after a
                // parse error.
                @Override
                public void onFail(int errCode, String errMsg) {
                    if(getView() == null) return;
                    getView().toastMessage("网络异常");
                }
            });
        }else {
            String method = "";
            // For example, type "318" selects "getMatter" and "316" selects "getSpecial". The
            // switch has no default, so for any other code method keeps its initial value.
            switch (type) {
                case "319":
                    method = "getNature";
                    break;
                case "320":
                    method = "getGov";
                    break;
                case "318":
                    method = "getMatter";
                    break;
                case "316":
                    method = "getSpecial";
                    break;
            }

            // Same form as the "317" branch except that "columnid" is left out.
            HttpUtils.jpaasPost(AppConfig.JMAS_APPID, method).upForms("siteid", "3").upForms("clienttype", "3")
                    .upForms("uuid", "")
                    .upForms("webid", webid)
                    .upForms("pagenum", String.valueOf(pageindex))
                    .upForms("pagesize", "10")
                    .execute(new RequestCallBack<String>() {
                @Override
                public void onSuccess(String response) {
                    parserCardMoreResourceBanner(response);
                }

                @Override
                public void onFail(int errCode, String errMsg) {
                    if(getView() == null) return;
                    getView().toastMessage("网络异常");
                }
            });
        }
    }
}
