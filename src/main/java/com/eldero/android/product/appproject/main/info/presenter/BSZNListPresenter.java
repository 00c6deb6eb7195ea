/*
 * Three request methods post a paged form through HttpUtils.jpaasPost under AppConfig.JMAS_APPID.
 * They differ only in the remote method name, the form fields sent and the view method that
 * receives the result. Each callback parses the response's "resourcetitle" array into BanshiEntity
 * objects, copying each field that is present and non-null, and passes the list to showGr, showFr
 * or showBanshizixiang. While the view is attached, every path through a callback ends in that
 * view method: a false "result" flag, a parse exception and a failed request all deliver an empty
 * list. The md5 helper stands apart and shares no state with the requests.
 */
package com.eldero.android.product.appproject.main.info.presenter;

import com.eldero.android.base.BasePresenter;
import com.eldero.android.callback.RequestCallBack;
import com.eldero.android.product.appproject.main.info.moudle.BanshiEntity;
import com.eldero.android.product.config.AppConfig;

import com.eldero.android.http.HttpUtils;
import com.trello.rxlifecycle3.android.ActivityEvent;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Holds no fields of its own; the view comes from BasePresenter through getView(), which every
 * callback checks for null before using it.
 */
public class BSZNListPresenter extends BasePresenter<BSZNListContract.View, ActivityEvent> implements BSZNListContract.Presenter {

    /**
     * Hashes the UTF-8 bytes of the string with MD5 and returns the 16-byte digest as 32 lowercase
     * hex characters. A null argument throws NullPointerException from getBytes.
     */
    public String md5(String string) {
        byte[] hash;
        try {
            hash = MessageDigest.getInstance("MD5").digest(string.getBytes("UTF-8"));
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform must provide both MD5 and UTF-8, so these catches wrap a case
            // that does not normally occur in an unchecked exception instead of making callers
            // handle it.
            throw new RuntimeException("Huh, MD5 should be supported?", e);
        } catch (UnsupportedEncodingException e) {
            throw new RuntimeException("Huh, UTF-8 should be supported?", e);
        }

        // Two hex characters per byte, so the builder starts at 32 for a 16-byte digest.
        StringBuilder hex = new StringBuilder(hash.length * 2);
        for (byte b : hash) {
            // Integer.toHexString drops leading zeros, so a byte below 0x10 gets a "0" first to
            // keep two characters: 0x0A becomes "0a", not "a". Masking with 0xFF turns a negative
            // byte such as -1 into 255, which gives "ff" instead of the sign-extended "ffffffff".
            if ((b & 0xFF) < 0x10)
                hex.append("0");
            hex.append(Integer.toHexString(b & 0xFF));
        }
        return hex.toString();

    }

    /**
     * Fetches one page of ten items from "getGr" for the given webid, themeid, department and
     * keyword, and delivers them through showGr. pageindex is sent unchanged as "pagenum", so the
     * page base the server counts from applies as is.
     */
    @Override
    public void requestBanshiUrl(String webid, String themeid, String dutydeptid, int pageindex, String keyword) {
        String decodeKey = keyword;
        try {
            // The keyword is URL-encoded as UTF-8 before it goes into the "word" field. A space
            // becomes "+" and each non-ASCII character becomes %XX escapes of its UTF-8 bytes, so
            // "a b" is sent as "a+b". Only UnsupportedEncodingException is caught, and then the
            // raw keyword is sent. A null keyword throws NullPointerException out of this method
            // before any request is made.
            decodeKey = URLEncoder.encode(keyword, "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // The form sends dutydeptid as "deptid" and fixes "pagesize" at "10"; the callback passed
        // to execute receives the outcome.
        HttpUtils.jpaasPost(AppConfig.JMAS_APPID, "getGrList").upForms("webid", webid).upForms("themeid", themeid).upForms("deptid", dutydeptid).upForms("word", decodeKey).upForms("pagesize", "10").upForms("pagenum", String.valueOf(pageindex)).execute(new RequestCallBack<String>() {
            @Override
            public void onSuccess(String response) {
                try {
                    // The list is created before the flag check so that the early return can hand
                    // the view this same empty list.
                    ArrayList<BanshiEntity> list = new ArrayList<BanshiEntity>();
                    JSONObject jsonObjects = new JSONObject(response);
                    // A "result" key that is present and that optBoolean does not read as true
                    // ends the parse with an empty list. {"result":false} or {"result":"no"} stop
                    // here, while {"result":true}, {"result":"true"} and a missing or null key go
                    // on to the array.
                    if (!jsonObjects.isNull("result") && jsonObjects.optBoolean("result") != true) {
                        // The view can be null when the response arrives; the result is then
                        // dropped without an error.
                        if (getView() == null) return;
                        getView().showGr(list);
                        return;
                    }
                    // optJSONArray returns null when "resourcetitle" is missing or is not an
                    // array. The length() call then throws, and the catch below passes an empty
                    // list to the view.
                    JSONArray jsonArray = jsonObjects.optJSONArray("resourcetitle");
                    // Each array element yields one BanshiEntity, kept in array order.
                    // getJSONObject throws if an element is not an object, and that abandons the
                    // whole page through the catch.
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        BanshiEntity info = new BanshiEntity();
                        // Every field below follows one rule. A key that is missing or JSON null
                        // is skipped, which leaves that property as BanshiEntity initialises it.
                        // Any other value is stored through getString.
                        if (!jsonObject.isNull("contenturl")) {
                            info.setContenturl(jsonObject.getString("contenturl"));
                        }
                        if (!jsonObject.isNull("titleid")) {
                            info.setTitleid(jsonObject.getString("titleid"));
                        }
                        if (!jsonObject.isNull("obligatetype")) {
                            info.setObligatetype(jsonObject.getString("obligatetype"));
                        }
                        if (!jsonObject.isNull("title")) {
                            info.setTitle(jsonObject.getString("title"));
                        }
                        if (!jsonObject.isNull("time")) {
                            info.setTime(jsonObject.getString("time"));
                        }
                        if (!jsonObject.isNull("hason")) {
                            info.setHason(jsonObject.getString("hason"));
                        }
                        if (!jsonObject.isNull("zxid")) {
                            info.setZxid(jsonObject.getString("zxid"));
                        }

                        if (!jsonObject.isNull("source")) {
                            info.setSource(jsonObject.getString("source"));
                        }
                        if (!jsonObject.isNull("subtitle")) {
                            info.setSubtitle(jsonObject.getString("subtitle"));
                        }
                        if (!jsonObject.isNull("obligatestring")) {
                            info.setObligatestring(jsonObject.getString("obligatestring"));
                        }
                        if (!jsonObject.isNull("sxcode")) {
                            info.setSxcode(jsonObject.getString("sxcode"));
                        }
                        if (!jsonObject.isNull("orderid")) {
                            info.setOrderid(jsonObject.getString("orderid"));
                        }
                        if (!jsonObject.isNull("imageurl")) {
                            info.setImageurl(jsonObject.getString("imageurl"));
                        }
                        if (!jsonObject.isNull("sxname")) {
                            info.setSxname(jsonObject.getString("sxname"));
                        }
                        if (!jsonObject.isNull("webid")) {
                            info.setWebid(jsonObject.getString("webid"));
                        }
                        // The "columnid" key is stored through setColumid.
                        if (!jsonObject.isNull("columnid")) {
                            info.setColumid(jsonObject.getString("columnid"));
                        }
                        if (!jsonObject.isNull("qlkind")) {
                            info.setQlkind(jsonObject.getString("qlkind"));
                        }
                        if (!jsonObject.isNull("iddeptid")) {
                            info.setIddeptid(jsonObject.getString("iddeptid"));
                        }
                        if (!jsonObject.isNull("address")) {
                            info.setAddress(jsonObject.getString("address"));
                        }
                        if (!jsonObject.isNull("sxbm")) {
                            info.setSxbm(jsonObject.getString("sxbm"));
                        }
                        if (!jsonObject.isNull("type")) {
                            info.setType(jsonObject.getString("type"));
                        }
                        if (!jsonObject.isNull("isHaveNextLevel")) {
                            info.setIsHaveNextLevel(jsonObject.getString("isHaveNextLevel"));
                        }

                        list.add(info);
                    }
                    // Only a page that parsed without error gets here. An empty array gives an
                    // empty list, the same as every failure path, so the view cannot tell the two
                    // apart.
                    if (getView() == null) return;
                    getView().showGr(list);
                } catch (Exception e) {
                    // Any exception while parsing, including a body that is not JSON at all, is
                    // logged and turned into an empty list so the view still gets an answer.
                    e.printStackTrace();
                    if (getView() != null) getView().showGr(new ArrayList<BanshiEntity>());
                }
            }

            // A failed request also yields an empty list; errCode and errMsg are not passed to the
            // view.
            @Override
            public void onFail(int errCode, String errMsg) {
                if (getView() != null) getView().showGr(new ArrayList<BanshiEntity>());
            }
        });
    }


    /**
     * Same request and parsing as requestBanshiUrl, but against "getFrList", with the results sent
     * to showFr. The keyword encoding, the page size of ten and the empty-list fallbacks behave
     * the same way.
     */
    @Override
    public void requestBanshifarenUrl(String webid, String themeid, String dutydeptid, int pageindex, String keyword) {
        String decodeKey = keyword;
        try {
            decodeKey = URLEncoder.encode(keyword, "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        HttpUtils.jpaasPost(AppConfig.JMAS_APPID, "getFrList").upForms("webid", webid).upForms("themeid", themeid).upForms("deptid", dutydeptid).upForms("word", decodeKey).upForms("pagesize", "10").upForms("pagenum", String.valueOf(pageindex)).execute(new RequestCallBack<String>() {
            @Override
            public void onSuccess(String response) {
                try {
                    ArrayList<BanshiEntity> list = new ArrayList<BanshiEntity>();
                    JSONObject jsonObjects = new JSONObject(response);
                    // The same "result" rule as in requestBanshiUrl applies: any present value
                    // that optBoolean does not read as true yields an empty showFr list.
                    if (!jsonObjects.isNull("result") && jsonObjects.optBoolean("result") != true) {
                        if (getView() == null) return;
                        getView().showFr(list);
                        return;
                    }
                    // As in the other requests, a missing "resourcetitle" ends in the catch,
                    // which passes an empty list to the view.
                    JSONArray jsonArray = jsonObjects.optJSONArray("resourcetitle");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        BanshiEntity info = new BanshiEntity();
                        if (!jsonObject.isNull("contenturl")) {
                            info.setContenturl(jsonObject.getString("contenturl"));
                        }
                        if (!jsonObject.isNull("titleid")) {
                            info.setTitleid(jsonObject.getString("titleid"));
                        }
                        if (!jsonObject.isNull("obligatetype")) {
                            info.setObligatetype(jsonObject.getString("obligatetype"));
                        }
                        if (!jsonObject.isNull("title")) {
                            info.setTitle(jsonObject.getString("title"));
                        }
                        if (!jsonObject.isNull("time")) {
                            info.setTime(jsonObject.getString("time"));
                        }
                        if (!jsonObject.isNull("hason")) {
                            info.setHason(jsonObject.getString("hason"));
                        }
                        if (!jsonObject.isNull("zxid")) {
                            info.setZxid(jsonObject.getString("zxid"));
                        }

                        if (!jsonObject.isNull("source")) {
                            info.setSource(jsonObject.getString("source"));
                        }
                        if (!jsonObject.isNull("subtitle")) {
                            info.setSubtitle(jsonObject.getString("subtitle"));
                        }
                        if (!jsonObject.isNull("obligatestring")) {
                            info.setObligatestring(jsonObject.getString("obligatestring"));
                        }
                        if (!jsonObject.isNull("sxcode")) {
                            info.setSxcode(jsonObject.getString("sxcode"));
                        }
                        if (!jsonObject.isNull("orderid")) {
                            info.setOrderid(jsonObject.getString("orderid"));
                        }
                        if (!jsonObject.isNull("imageurl")) {
                            info.setImageurl(jsonObject.getString("imageurl"));
                        }
                        if (!jsonObject.isNull("sxname")) {
                            info.setSxname(jsonObject.getString("sxname"));
                        }
                        if (!jsonObject.isNull("webid")) {
                            info.setWebid(jsonObject.getString("webid"));
                        }
                        if (!jsonObject.isNull("columnid")) {
                            info.setColumid(jsonObject.getString("columnid"));
                        }
                        if (!jsonObject.isNull("qlkind")) {
                            info.setQlkind(jsonObject.getString("qlkind"));
                        }
                        if (!jsonObject.isNull("iddeptid")) {
                            info.setIddeptid(jsonObject.getString("iddeptid"));
                        }
                        if (!jsonObject.isNull("address")) {
                            info.setAddress(jsonObject.getString("address"));
                        }
                        if (!jsonObject.isNull("sxbm")) {
                            info.setSxbm(jsonObject.getString("sxbm"));
                        }
                        if (!jsonObject.isNull("type")) {
                            info.setType(jsonObject.getString("type"));
                        }
                        if (!jsonObject.isNull("isHaveNextLevel")) {
                            info.setIsHaveNextLevel(jsonObject.getString("isHaveNextLevel"));
                        }

                        list.add(info);
                    }
                    if (getView() == null) return;
                    getView().showFr(list);
                } catch (Exception e) {
                    // A parse failure becomes an empty showFr list, like a false flag or a failed
                    // request.
                    e.printStackTrace();
                    if (getView() != null) getView().showFr(new ArrayList<BanshiEntity>());
                }
            }

            @Override
            public void onFail(int errCode, String errMsg) {
                if (getView() != null) getView().showFr(new ArrayList<BanshiEntity>());
            }
        });
    }

    /**
     * Fetches one page of ten items from "getZxList" for a webid and zxid and delivers them
     * through showBanshizixiang. It sends no keyword, theme or department field, so there is no
     * encoding step.
     */
    @Override
    public void requestBanshizixiangUrl(String webid, String zxid, int pageindex) {
        // String.valueOf(10) yields the same "10" that the other two requests send as a literal.
        HttpUtils.jpaasPost(AppConfig.JMAS_APPID, "getZxList").upForms("webid", webid).upForms("zxid", zxid).upForms("pagesize", String.valueOf(10)).upForms("pagenum", String.valueOf(pageindex)).execute(new RequestCallBack<String>() {
            @Override
            public void onSuccess(String response) {
                try {
                    ArrayList<BanshiEntity> list = new ArrayList<BanshiEntity>();
                    JSONObject jsonObjects = new JSONObject(response);
                    // Same "result" rule as the other two requests, here ending in an empty
                    // showBanshizixiang list.
                    if (!jsonObjects.isNull("result") && jsonObjects.optBoolean("result") != true) {
                        if (getView() == null) return;
                        getView().showBanshizixiang(list);
                        return;
                    }
                    // A missing array is handled as in the other two requests: length() throws and
                    // the catch sends an empty list.
                    JSONArray jsonArray = jsonObjects.optJSONArray("resourcetitle");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        BanshiEntity info = new BanshiEntity();
                        if (!jsonObject.isNull("contenturl")) {
                            info.setContenturl(jsonObject.getString("contenturl"));
                        }
                        if (!jsonObject.isNull("titleid")) {
                            info.setTitleid(jsonObject.getString("titleid"));
                        }
                        if (!jsonObject.isNull("obligatetype")) {
                            info.setObligatetype(jsonObject.getString("obligatetype"));
                        }
                        if (!jsonObject.isNull("title")) {
                            info.setTitle(jsonObject.getString("title"));
                        }
                        if (!jsonObject.isNull("time")) {
                            info.setTime(jsonObject.getString("time"));
                        }
                        if (!jsonObject.isNull("hason")) {
                            info.setHason(jsonObject.getString("hason"));
                        }
                        if (!jsonObject.isNull("zxid")) {
                            info.setZxid(jsonObject.getString("zxid"));
                        }

                        if (!jsonObject.isNull("source")) {
                            info.setSource(jsonObject.getString("source"));
                        }
                        if (!jsonObject.isNull("subtitle")) {
                            info.setSubtitle(jsonObject.getString("subtitle"));
                        }
                        if (!jsonObject.isNull("obligatestring")) {
                            info.setObligatestring(jsonObject.getString("obligatestring"));
                        }
                        if (!jsonObject.isNull("sxcode")) {
                            info.setSxcode(jsonObject.getString("sxcode"));
                        }
                        if (!jsonObject.isNull("orderid")) {
                            info.setOrderid(jsonObject.getString("orderid"));
                        }
                        if (!jsonObject.isNull("imageurl")) {
                            info.setImageurl(jsonObject.getString("imageurl"));
                        }
                        if (!jsonObject.isNull("sxname")) {
                            info.setSxname(jsonObject.getString("sxname"));
                        }
                        if (!jsonObject.isNull("webid")) {
                            info.setWebid(jsonObject.getString("webid"));
                        }
                        if (!jsonObject.isNull("columnid")) {
                            info.setColumid(jsonObject.getString("columnid"));
                        }
                        if (!jsonObject.isNull("qlkind")) {
                            info.setQlkind(jsonObject.getString("qlkind"));
                        }
                        if (!jsonObject.isNull("iddeptid")) {
                            info.setIddeptid(jsonObject.getString("iddeptid"));
                        }
                        if (!jsonObject.isNull("address")) {
                            info.setAddress(jsonObject.getString("address"));
                        }
                        if (!jsonObject.isNull("sxbm")) {
                            info.setSxbm(jsonObject.getString("sxbm"));
                        }
                        if (!jsonObject.isNull("type")) {
                            info.setType(jsonObject.getString("type"));
                        }
                        if (!jsonObject.isNull("isHaveNextLevel")) {
                            info.setIsHaveNextLevel(jsonObject.getString("isHaveNextLevel"));
                        }

                        list.add(info);
                    }
                    if (getView() == null) return;
                    getView().showBanshizixiang(list);
                } catch (Exception e) {
                    e.printStackTrace();
                    if (getView() != null) getView().showBanshizixiang(new ArrayList<BanshiEntity>());
                }
            }

            // As above, the view sees a failed request and an unparsable one in the same way.
            @Override
            public void onFail(int errCode, String errMsg) {
                if (getView() != null) getView().showBanshizixiang(new ArrayList<BanshiEntity>());
            }
        });
    }
}
