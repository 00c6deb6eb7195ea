/*
 * Loads pages of BanshiEntity items from the jpaas backend and hands them to the view through
 * showBanshi. requestBanshizixiangUrl queries getZxList by zxid. requestData picks one of three
 * list methods from kind and filters by type and deptid. Both ask for pages of 10, and their reply
 * callbacks share one parse of the resourcetitle array into entities. A result field that reads
 * false, malformed JSON or a failed request each give an attached view an empty list instead of
 * items.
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

/**
 * Keeps no fields. Each callback re-reads getView() and skips the view when it is null.
 */
public class QuanzeCheckPresenter extends BasePresenter<QuanzeCheckContract.View, ActivityEvent> implements QuanzeCheckContract.Presenter{

    @Override
    public void requestBanshizixiangUrl(String webid, String zxid, int pagenum) {
        // Posts the caller's webid and zxid with a fixed page size of 10, and passes the given
        // pagenum as text without checking its range.
        HttpUtils.jpaasPost(AppConfig.JMAS_APPID, "getZxList").upForms("webid", webid).upForms("zxid", zxid)
                .upForms("pagesize",String.valueOf(10))
                .upForms("pagenum",String.valueOf(pagenum))
                .execute(new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(String result) {
                        try {
                            // Created before the result check so that check can deliver it empty.
                            ArrayList<BanshiEntity> banlist = new ArrayList<>();
                            JSONObject object = new JSONObject(result);
                            // Only a present, non-null result is checked. optBoolean gives false
                            // both for false and for values that do not read as a boolean, and
                            // either case delivers the empty list and stops. A missing or null
                            // result falls through to parsing.
                            if(!object.isNull("result")){
                                if(!object.optBoolean("result")){
                                    if (getView() != null) {
                                        getView().showBanshi(banlist);
                                    }
                                    // Returns so the parse below does not deliver a second time.
                                    return;
                                }
                            }
                            // A missing resourcetitle leaves array null, so array.length() throws.
                            // The catch then gives the view an empty list.
                            JSONArray array = object.optJSONArray("resourcetitle");
                            for (int i = 0; i < array.length(); i++) {
                                JSONObject resourceJson = array.getJSONObject(i);
                                BanshiEntity entity = new BanshiEntity();
                                // Every field is read the same way. isNull covers both a missing
                                // key and a JSON null and leaves that setter uncalled, so an
                                // entity can carry any mix of set and unset fields.
                                if(!resourceJson.isNull("contenturl")){
                                    entity.setContenturl(resourceJson.getString("contenturl"));
                                }
                                if(!resourceJson.isNull("titleid")){
                                    entity.setTitleid(resourceJson.getString("titleid"));
                                }
                                if(!resourceJson.isNull("obligatetype")){
                                    entity.setObligatetype(resourceJson.getString("obligatetype"));
                                }
                                if(!resourceJson.isNull("title")){
                                    entity.setTitle(resourceJson.getString("title"));
                                }
                                if(!resourceJson.isNull("time")){
                                    entity.setTime(resourceJson.getString("time"));
                                }
                                if(!resourceJson.isNull("hason")){
                                    entity.setHason(resourceJson.getString("hason"));
                                }
                                if(!resourceJson.isNull("zxid")){
                                    entity.setZxid(resourceJson.getString("zxid"));
                                }
                                if(!resourceJson.isNull("source")){
                                    entity.setSource(resourceJson.getString("source"));
                                }
                                if(!resourceJson.isNull("subtitle")){
                                    entity.setSubtitle(resourceJson.getString("subtitle"));
                                }
                                if(!resourceJson.isNull("obligatestring")){
                                    entity.setObligatestring(resourceJson.getString("obligatestring"));
                                }
                                if(!resourceJson.isNull("sxcode")){
                                    entity.setSxcode(resourceJson.getString("sxcode"));
                                }
                                if(!resourceJson.isNull("orderid")){
                                    entity.setOrderid(resourceJson.getString("orderid"));
                                }
                                if(!resourceJson.isNull("imageurl")){
                                    entity.setImageurl(resourceJson.getString("imageurl"));
                                }
                                if(!resourceJson.isNull("sxname")){
                                    entity.setSxname(resourceJson.getString("sxname"));
                                }
                                if(!resourceJson.isNull("webid")){
                                    entity.setWebid(resourceJson.getString("webid"));
                                }
                                if(!resourceJson.isNull("columnid")){
                                    entity.setColumid(resourceJson.getString("columnid"));
                                }
                                if(!resourceJson.isNull("qlkind")){
                                    entity.setQlkind(resourceJson.getString("qlkind"));
                                }
                                if(!resourceJson.isNull("iddeptid")){
                                    entity.setIddeptid(resourceJson.getString("iddeptid"));
                                }
                                if(!resourceJson.isNull("address")){
                                    entity.setAddress(resourceJson.getString("address"));
                                }
                                if(!resourceJson.isNull("sxbm")){
                                    entity.setSxbm(resourceJson.getString("sxbm"));
                                }
                                if(!resourceJson.isNull("type")){
                                    entity.setType(resourceJson.getString("type"));
                                }
                                if(!resourceJson.isNull("isHaveNextLevel")){
                                    entity.setIsHaveNextLevel(resourceJson.getString("isHaveNextLevel"));
                                }
                                // Each array element adds exactly one entity, in reply order, even
                                // when all its fields were missing.
                                banlist.add(entity);
                            }
                            // Reached only after every element has parsed. A failure midway
                            // discards the partial list, and the catch sends an empty one.
                            if (getView() != null) {
                                getView().showBanshi(banlist);
                            }
                        } catch (Exception e) {
                            // Catches malformed JSON, the null array from a missing resourcetitle
                            // and non-object entries alike.
                            e.printStackTrace();
                            if (getView() != null) {
                                getView().showBanshi(new ArrayList<BanshiEntity>());
                            }
                        }
                    }

                    // Failures give the view an empty list.
                    @Override
                    public void onFail(int errCode, String errMsg) {
                        if (getView() != null) {
                            getView().showBanshi(new ArrayList<BanshiEntity>());
                        }
                    }
                });
    }

    @Override
    public void requestData(String webid, String type, String deptid, int pagenum,String kind) {
        // fun starts empty and keeps that value when kind matches none of the cases.
        String fun = "";
        // Maps kind "1" to getXzqlList, "2" to getZycglList and "3" to getShzblList. A null kind
        // throws NullPointerException from the switch before any request is made. Any other value
        // passes an empty fun to jpaasPost.
        switch (kind){
            case "3":
                fun = "getShzblList";
                break;
            case "1":
                fun = "getXzqlList";
                break;
            case "2":
                fun = "getZycglList";
                break;
        }
        // Sends webid, type and deptid as given, an empty word, and a page size of 10 with pagenum
        // as text. kind itself is not sent, only the method it selected.
        HttpUtils.jpaasPost(AppConfig.JMAS_APPID, fun).upForms("webid", webid).upForms("type", type)
                .upForms("deptid",deptid)
                .upForms("word","")
                .upForms("pagesize","10")
                .upForms("pagenum",String.valueOf(pagenum))
                .execute(new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(String result) {
                        try {
                            // As in requestBanshizixiangUrl, this is created before the result
                            // check so a false result can deliver it empty.
                            ArrayList<BanshiEntity> banlist = new ArrayList<>();
                            JSONObject object = new JSONObject(result);
                            // Applies the same result rule: a present result that does not read as
                            // true sends the empty list and returns, and a missing or null result
                            // continues to parsing.
                            if(!object.isNull("result")){
                                if(!object.optBoolean("result")){
                                    if (getView() != null) {
                                        getView().showBanshi(banlist);
                                    }
                                    return;
                                }
                            }
                            // This uses the same field mapping as requestBanshizixiangUrl, so both
                            // list calls yield identical entities for identical JSON. A missing
                            // resourcetitle again throws here, and the catch gives the view an empty list.
                            JSONArray array = object.optJSONArray("resourcetitle");
                            for (int i = 0; i < array.length(); i++) {
                                JSONObject resourceJson = array.getJSONObject(i);
                                BanshiEntity entity = new BanshiEntity();
                                // Reply keys map one to one onto setters, with columnid going to
                                // setColumid. Missing or null keys leave that setter uncalled.
                                if(!resourceJson.isNull("contenturl")){
                                    entity.setContenturl(resourceJson.getString("contenturl"));
                                }
                                if(!resourceJson.isNull("titleid")){
                                    entity.setTitleid(resourceJson.getString("titleid"));
                                }
                                if(!resourceJson.isNull("obligatetype")){
                                    entity.setObligatetype(resourceJson.getString("obligatetype"));
                                }
                                if(!resourceJson.isNull("title")){
                                    entity.setTitle(resourceJson.getString("title"));
                                }
                                if(!resourceJson.isNull("time")){
                                    entity.setTime(resourceJson.getString("time"));
                                }
                                if(!resourceJson.isNull("hason")){
                                    entity.setHason(resourceJson.getString("hason"));
                                }
                                if(!resourceJson.isNull("zxid")){
                                    entity.setZxid(resourceJson.getString("zxid"));
                                }
                                if(!resourceJson.isNull("source")){
                                    entity.setSource(resourceJson.getString("source"));
                                }
                                if(!resourceJson.isNull("subtitle")){
                                    entity.setSubtitle(resourceJson.getString("subtitle"));
                                }
                                if(!resourceJson.isNull("obligatestring")){
                                    entity.setObligatestring(resourceJson.getString("obligatestring"));
                                }
                                if(!resourceJson.isNull("sxcode")){
                                    entity.setSxcode(resourceJson.getString("sxcode"));
                                }
                                if(!resourceJson.isNull("orderid")){
                                    entity.setOrderid(resourceJson.getString("orderid"));
                                }
                                if(!resourceJson.isNull("imageurl")){
                                    entity.setImageurl(resourceJson.getString("imageurl"));
                                }
                                if(!resourceJson.isNull("sxname")){
                                    entity.setSxname(resourceJson.getString("sxname"));
                                }
                                if(!resourceJson.isNull("webid")){
                                    entity.setWebid(resourceJson.getString("webid"));
                                }
                                if(!resourceJson.isNull("columnid")){
                                    entity.setColumid(resourceJson.getString("columnid"));
                                }
                                if(!resourceJson.isNull("qlkind")){
                                    entity.setQlkind(resourceJson.getString("qlkind"));
                                }
                                if(!resourceJson.isNull("iddeptid")){
                                    entity.setIddeptid(resourceJson.getString("iddeptid"));
                                }
                                if(!resourceJson.isNull("address")){
                                    entity.setAddress(resourceJson.getString("address"));
                                }
                                if(!resourceJson.isNull("sxbm")){
                                    entity.setSxbm(resourceJson.getString("sxbm"));
                                }
                                if(!resourceJson.isNull("type")){
                                    entity.setType(resourceJson.getString("type"));
                                }
                                if(!resourceJson.isNull("isHaveNextLevel")){
                                    entity.setIsHaveNextLevel(resourceJson.getString("isHaveNextLevel"));
                                }
                                // One entity per element, in reply order, as in the other list
                                // call.
                                banlist.add(entity);
                            }
                            // Reached only when every element has parsed. Otherwise the catch
                            // replaces any partial list with an empty one.
                            if (getView() != null) {
                                getView().showBanshi(banlist);
                            }
                        } catch (Exception e) {
                            // Catches malformed JSON, the null array and non-object entries alike.
                            e.printStackTrace();
                            if (getView() != null) {
                                getView().showBanshi(new ArrayList<BanshiEntity>());
                            }
                        }
                    }

                    @Override
                    public void onFail(int errCode, String errMsg) {
                        // A failed request also delivers an empty list, so the view receives the
                        // same call for an error as for an empty page.
                        if (getView() != null) {
                            getView().showBanshi(new ArrayList<BanshiEntity>());
                        }
                    }
                });
    }
}
