/*
 * Requests two lists from the jpaas backend through HttpUtils and turns each JSON reply into
 * entities for the view. requesbumenUrl posts to bmxxlist and delivers BumenEntity items through
 * showDept. requestZNColUrl posts to hcpgrfrbsznlb and delivers ColumnEntity items through showGr
 * or showFr, chosen by its from argument. The column request signs itself with md5 over the
 * current time, so md5 runs once per column request. On a parse error or a failed request, each
 * callback still hands an attached view an empty list rather than nothing.
 */
package com.eldero.android.product.appproject.main.info.presenter;

import com.eldero.android.base.BasePresenter;
import com.eldero.android.callback.RequestCallBack;
import com.eldero.android.product.appproject.main.info.moudle.BumenEntity;
import com.eldero.android.product.appproject.search.model.ColumnEntity;
import com.eldero.android.product.config.AppConfig;

import com.eldero.android.http.HttpUtils;
import com.trello.rxlifecycle3.android.ActivityEvent;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Keeps no fields of its own. Each callback re-reads getView() and skips the view when it returns
 * null, so no call is made on a missing view.
 */
public class DoThingZNPresenter extends BasePresenter<DoThingZNContract.View, ActivityEvent> implements DoThingZNContract.Presenter {

    /*
    * md5加密
    * */
    public  String md5(String string) {
        // Returns the MD5 digest of the UTF-8 bytes of string as lowercase hex. MD5 yields 16
        // bytes, so the result is always 32 characters. A null string throws NullPointerException
        // at getBytes.
        byte[] hash;
        try {
            hash = MessageDigest.getInstance("MD5").digest(string.getBytes("UTF-8"));
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform must provide MD5 and UTF-8, so these branches should not run.
            // Wrapping in RuntimeException keeps checked exceptions out of md5's signature.
            throw new RuntimeException("Huh, MD5 should be supported?", e);
        } catch (UnsupportedEncodingException e) {
            throw new RuntimeException("Huh, UTF-8 should be supported?", e);
        }

        // Sized for two hex digits per byte, which is 32 for a 16-byte digest.
        StringBuilder hex = new StringBuilder(hash.length * 2);
        for (byte b : hash) {
            // b & 0xFF turns the signed byte into 0..255, so a byte of -1 prints as "ff" rather
            // than a negative value. Integer.toHexString drops leading zeros, so values below 0x10
            // need padding: 0x0A gives "a", padded to "0a", which keeps every byte at two digits.
            if ((b & 0xFF) < 0x10) hex.append("0");
            hex.append(Integer.toHexString(b & 0xFF));
        }
        return hex.toString();
    }

    @Override
    public void requesbumenUrl(String webid, String channelid) {
        // Sends fixed siteid and clienttype values of "3" and an empty uuid, plus the caller's
        // webid and channelid unchanged.
        HttpUtils.jpaasPost(AppConfig.JMAS_APPID, "bmxxlist").upForms("siteid", "3").upForms("clienttype", "3")
                .upForms("uuid","")
                .upForms("webid",webid)
                .upForms("channelid",channelid)
                .execute(new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(String result) {
                        try {
                            // Entities are handed to the view only after the whole array has
                            // parsed. A bad entry midway therefore discards the partial list in
                            // favour of the empty list from the catch.
                            ArrayList<BumenEntity> bmlist = new ArrayList<>();
                            JSONObject object = new JSONObject(result);
                            // A missing resourcetitle leaves array null, so array.length() throws.
                            // The catch below then delivers an empty list to the view.
                            JSONArray array = object.optJSONArray("resourcetitle");
                            for (int i = 0; i < array.length(); i++) {
                                JSONObject resourceJson = array.getJSONObject(i);
                                BumenEntity entity = new BumenEntity();
                                // isNull is true both for a missing key and for a JSON null, so
                                // such fields stay unset on the entity instead of making getString
                                // throw.
                                if(!resourceJson.isNull("title")){
                                    entity.setTitle(resourceJson.getString("title"));
                                }
                                if(!resourceJson.isNull("departid")){
                                    entity.setDepartid(resourceJson.getString("departid"));
                                }
                                if(!resourceJson.isNull("titleid")){
                                    entity.setTitleid(resourceJson.getString("titleid"));
                                }
                                if(!resourceJson.isNull("titleall")){
                                    entity.setTitleall(resourceJson.getString("titleall"));
                                }
                                bmlist.add(entity);
                            }
                            if (getView() != null) {
                                getView().showDept(bmlist);
                            }
                        } catch (Exception e) {
                            // Catches malformed JSON, the null array and non-object entries alike.
                            e.printStackTrace();
                            if (getView() != null) {
                                getView().showDept(new ArrayList<BumenEntity>());
                            }
                        }
                    }

                    // Failures deliver an empty list to the view.
                    @Override
                    public void onFail(int errCode, String errMsg) {
                        if (getView() != null) {
                            getView().showDept(new ArrayList<BumenEntity>());
                        }
                    }
                });
    }

    @Override
    public void requestZNColUrl(String id,String from) {
        // One Date feeds both uniquecode and tokenuuid, so they carry the same millisecond value.
        // For a time of 1000, uniquecode is "1000" and tokenuuid is md5 of "1000" followed by the
        // fixed suffix.
        Date cur = new Date();
        // Besides the two time-based fields, posts fixed siteid, clienttype, version and flag
        // values, an empty uuid, and the caller's id as cateid. The same id is later copied into
        // each entity's channelid.
        HttpUtils.jpaasPost(AppConfig.JMAS_APPID, "hcpgrfrbsznlb").upForms("siteid", "3").upForms("clienttype", "3")
                .upForms("uuid","")
                .upForms("version","6.1.0")
                .upForms("cateid",id)
                .upForms("flag","3")
                .upForms("uniquecode",String.valueOf(cur.getTime()))
                .upForms("tokenuuid",md5(cur.getTime()+"YOUR_TOKEN_SALT"))
                .execute(new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(String result) {
                        // Declared outside the try so the modecode branch below can deliver it
                        // while still empty.
                        ArrayList<ColumnEntity> columnlist = new ArrayList<>();
                        try {
                            JSONObject object = new JSONObject(result);
                            // Any non-null modecode ends parsing before resource is read: the view
                            // receives the empty list and the method returns.
                            if(!object.isNull("modecode")){
                                object.optString("message", "");
                                if (getView() != null) {
                                    // A from equal to "gr" routes to showGr, and every other value
                                    // goes to showFr. A null from throws here, and the catch
                                    // hands showFr an empty list.
                                    if(from.equals("gr")){
                                        getView().showGr(columnlist);
                                    }else{
                                        getView().showFr(columnlist);
                                    }
                                }
                                // Without this return, the empty list would be followed by a
                                // second delivery from the code below.
                                return;
                            }
                            // A missing or null resource skips the loop, so the view still gets an
                            // empty list from the normal delivery below rather than from the
                            // catch.
                            if(!object.isNull("resource")){
                                JSONArray array = object.getJSONArray("resource");
                                if(array!=null && array.length()>0){
                                    for (int i = 0; i < array.length(); i++) {
                                        JSONObject resourceJson = array.getJSONObject(i);
                                        ColumnEntity entity = new ColumnEntity();
                                        // optString and optInt do not throw on a missing key. Most
                                        // text fields fall back to "", isshowtopview and
                                        // issubscribe fall back to "0", iscomment falls back to 1,
                                        // and orderid and issearch fall back to 0.
                                        entity.setResourceId(resourceJson.optString("resourceid","").toString());
                                        // spec is the only field trimmed of surrounding
                                        // whitespace.
                                        entity.setSpec(resourceJson.optString("spec","").toString().trim());
                                        entity.setInventtype(resourceJson.optString("inventtype","").toString());
                                        entity.setResourceName(resourceJson.optString("resourcename","").toString());
                                        entity.setCommonType(resourceJson.optString("commontype","").toString());
                                        entity.setHudongType(resourceJson.optString("hudongtype","").toString());
                                        entity.setParid(resourceJson.optString("parid","").toString());
                                        // channelid comes from the request's id, not from the
                                        // reply, so every entity from one reply shares it.
                                        entity.setChannelid(id);
                                        entity.setHudongUrl(resourceJson.optString("lightappurl", "").toString());
                                        entity.setResourceType(resourceJson.optString("resourcetype","").toString());
                                        entity.setCateimgUrl(resourceJson.optString("cateimgurl","").toString());
                                        entity.setIslogin(resourceJson.optString("islogin","").toString());
                                        entity.setBannerid(resourceJson.optString("bannerid","").toString());
                                        entity.setOrderid(resourceJson.optInt("orderid",0));
                                        entity.setWeibotype(resourceJson.optString("weibotype","").toString());
                                        entity.setIscomment(resourceJson.optInt("iscomment",1));
                                        entity.setIssearch(resourceJson.optInt("issearch",0));
                                        entity.setTime(resourceJson.optString("time","").toString());
                                        entity.setIsshowtopview(resourceJson.optString("isshowtopview","0").toString());
                                        entity.setIssubscribe(resourceJson.optString("issubscribe","0").toString());
                                        entity.setLevel(resourceJson.optString("level","").toString());
                                        entity.setStarlevel(resourceJson.optString("starlevel","").toString());
                                        entity.setVersion(resourceJson.optString("version","").toString());
                                        entity.setServicedepartment(resourceJson.optString("servicedepartment","").toString());
                                        entity.setApplicableregion(resourceJson.optString("applicableregion","").toString());
                                        entity.setServiceintroduction(resourceJson.optString("serviceintroduction","").toString());
                                        entity.setUpdatedescription(resourceJson.optString("updatedescription","").toString());
                                        entity.setSite(resourceJson.optString("site","").toString());
                                        entity.setServicetype(resourceJson.optString("servicetype","").toString());
                                        entity.setUsernum(resourceJson.optString("usernum","").toString());
                                        entity.setIshot(resourceJson.optString("ishot","").toString());
                                        entity.setIsnew(resourceJson.optString("isnew","").toString());
                                        entity.setEname(resourceJson.optString("ename","").toString());
                                        entity.setIsopen(resourceJson.optString("isopen","").toString());
                                        entity.setTips(resourceJson.optString("tips","").toString());
                                        // issub is set to an empty string for every entity,
                                        // whatever the reply holds.
                                        entity.setIssub("");
                                        // Marks the first eight entries, indices 0 through 7, with
                                        // "1" and the rest with "0". A reply of 10 entries yields
                                        // eight "1" values and two "0" values.
                                        if(i<8){
                                            entity.setIsShow("1");
                                        }else{
                                            entity.setIsShow("0");
                                        }
                                        columnlist.add(entity);
                                    }
                                }
                            }
                            if (getView() != null) {
                                // Uses the same routing as the modecode branch: "gr" goes to
                                // showGr, anything else goes to showFr, and a null from throws
                                // into the catch.
                                if(from.equals("gr")){
                                    getView().showGr(columnlist);
                                }else{
                                    getView().showFr(columnlist);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            if (getView() != null) {
                                // "gr".equals(from) cannot throw, so a null from lands in showFr
                                // here.
                                if("gr".equals(from)){
                                    getView().showGr(new ArrayList<ColumnEntity>());
                                }else{
                                    getView().showFr(new ArrayList<ColumnEntity>());
                                }
                            }
                        }
                    }
                    @Override
                    public void onFail(int errCode, String errMsg) {
                        // A failed request gets the same gr/fr routing with an empty list, so the
                        // view receives the same shape of reply whether the call failed or the
                        // data was missing.
                        if (getView() != null) {
                            if("gr".equals(from)){
                                getView().showGr(new ArrayList<ColumnEntity>());
                            }else{
                                getView().showFr(new ArrayList<ColumnEntity>());
                            }
                        }
                    }
                });
    }
}
