/*
 * Reads the user's saved items a page at a time through HttpUtils.jpaasPost under
 * AppConfig.JMAS_APPID and maps each returned JSON item onto a BanshiEntity. It also removes one
 * item by its sxbm code. Both requests post loginname as a form field and parse the raw string
 * reply with org.json. The list path ends one of three ways: a false result gives an empty list, a
 * transport failure gives the error view, and otherwise the resourcetitle array is mapped. Removal
 * reports only through toasts.
 */
package com.eldero.android.product.appproject.user.presenter;

import com.eldero.android.base.BasePresenter;
import com.eldero.android.callback.RequestCallBack;
import com.eldero.android.http.HttpUtils;
import com.eldero.android.product.appproject.main.info.moudle.BanshiEntity;
import com.eldero.android.product.appproject.user.contract.ShoucangContract;
import com.eldero.android.product.config.AppConfig;

import com.trello.rxlifecycle3.android.ActivityEvent;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Loads and removes the user's saved items. Results reach the view through showData,
 * showErrorView (a failed list request) and toastMessage.
 */
public class ShoucangPresenter extends BasePresenter<ShoucangContract.View, ActivityEvent> implements ShoucangContract.Presenter {

    @Override
    public void requestShoucang(String loginName, int page) {
        // Page size is fixed at 10 and page is sent as given. For example, page 3 posts pagesize
        // "10" and pagenum "3".
        HttpUtils.jpaasPost(AppConfig.JMAS_APPID, "conllectionList").upForms("loginname", loginName).upForms("pagesize",
                "10").upForms("pagenum", String.valueOf(page)).execute(new RequestCallBack<String>() {
            @Override
            public void onSuccess(String data) {
                try {
                    ArrayList<BanshiEntity> shoucangList = new ArrayList<>();
                    JSONObject result = new JSONObject(data);
                    // A result that is present but not true ends with an empty list; optBoolean
                    // gives false for false and for non-boolean text. An absent or null result
                    // falls through to the array.
                    if(!result.isNull("result") && !result.optBoolean("result")){
                            if (getView() != null) {
                                getView().showData(shoucangList);
                            }
                            return;
                    }
                    // A missing array shows an empty list. Any other exception while parsing,
                    // including a malformed array, is caught and only logged. The view then receives nothing.
                    JSONArray array = result.optJSONArray("resourcetitle");
                    for (int i = 0; array != null && i < array.length(); i++) {
                        JSONObject item = array.getJSONObject(i);
                        BanshiEntity entity = new BanshiEntity();
                        // Each key is copied only when present and not JSON null, so absent keys
                        // leave the entity's field as BanshiEntity starts it. getString turns
                        // numbers and booleans into text.
                        if (!item.isNull("contenturl")) {
                            entity.setContenturl(item.getString("contenturl"));
                        }
                        if (!item.isNull("titleid")) {
                            entity.setTitleid(item.getString("titleid"));
                        }
                        if (!item.isNull("obligatetype")) {
                            entity.setObligatetype(item.getString("obligatetype"));
                        }
                        if (!item.isNull("title")) {
                            entity.setTitle(item.getString("title"));
                        }
                        if (!item.isNull("time")) {
                            entity.setTime(item.getString("time"));
                        }
                        if (!item.isNull("hason")) {
                            entity.setHason(item.getString("hason"));
                        }
                        if (!item.isNull("zxid")) {
                            entity.setZxid(item.getString("zxid"));
                        }
                        if (!item.isNull("source")) {
                            entity.setSource(item.getString("source"));
                        }
                        if (!item.isNull("subtitle")) {
                            entity.setSubtitle(item.getString("subtitle"));
                        }
                        if (!item.isNull("obligatestring")) {
                            entity.setObligatestring(item.getString("obligatestring"));
                        }
                        if (!item.isNull("sxcode")) {
                            entity.setSxcode(item.getString("sxcode"));
                        }
                        if (!item.isNull("orderid")) {
                            entity.setOrderid(item.getString("orderid"));
                        }
                        if (!item.isNull("imageurl")) {
                            entity.setImageurl(item.getString("imageurl"));
                        }
                        if (!item.isNull("sxname")) {
                            entity.setSxname(item.getString("sxname"));
                        }
                        if (!item.isNull("webid")) {
                            entity.setWebid(item.getString("webid"));
                        }
                        if (!item.isNull("columnid")) {
                            entity.setColumid(item.getString("columnid"));
                        }
                        if (!item.isNull("qlkind")) {
                            entity.setQlkind(item.getString("qlkind"));
                        }
                        if (!item.isNull("iddeptid")) {
                            entity.setIddeptid(item.getString("iddeptid"));
                        }
                        if (!item.isNull("address")) {
                            entity.setAddress(item.getString("address"));
                        }
                        if (!item.isNull("sxbm")) {
                            entity.setSxbm(item.getString("sxbm"));
                        }
                        if (!item.isNull("type")) {
                            entity.setType(item.getString("type"));
                        }
                        if (!item.isNull("isHaveNextLevel")) {
                            entity.setIsHaveNextLevel(item.getString("isHaveNextLevel"));
                        }
                        shoucangList.add(entity);
                    }
                    if (getView() != null) {
                        getView().showData(shoucangList);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // A transport failure shows the error view rather than an empty list, which keeps a
            // failed request apart from an empty page.
            @Override
            public void onFail(int errorType, String errorMsg) {
                if (getView() != null) {
                    getView().showErrorView();
                }
            }
        });
    }

    @Override
    public void requestDelete(String loginName, String code) {
        // Removal is keyed on loginname plus the item's sxbm, the same field the list maps through
        // setSxbm.
        HttpUtils.jpaasPost(AppConfig.JMAS_APPID, "removeConllection").upForms("loginname", loginName).upForms("sxbm", code)
                .execute(new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(String data) {
                        try {
                            JSONObject result = new JSONObject(data);
                            // getString yields "true" for a boolean true or the text "true", so
                            // both count as success. A missing result throws, is caught and shows
                            // no toast.
                            if (result.getString("result").equals("true")) {
                                if (getView() != null) {
                                    getView().toastMessage("\u5220\u9664\u6210\u529f");
                                }
                            } else {
                                if (getView() != null) {
                                    getView().toastMessage("\u5220\u9664\u5931\u8d25");
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    // Network failures show a third fixed message, separate from the two result
                    // messages.
                    @Override
                    public void onFail(int errorType, String errorMsg) {
                        if (getView() != null) {
                            getView().toastMessage("\u7f51\u7edc\u5f02\u5e38");
                        }
                    }
                });
    }

}
