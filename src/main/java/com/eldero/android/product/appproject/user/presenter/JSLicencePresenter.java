/*
 * Fetches and updates a user's licence records on a remote service, and hands parsed results to
 * the attached view. Two list queries (requestLicenceFr, paged by pageNo with pageSize fixed at
 * 10, and requestLicenceGr) post form fields, parse the JSON reply field by field into model
 * lists, and pass them to showFr or showGr. requestHideLicence posts a display value of "2" and
 * forwards the reply's "result" string to showHide. requestLicenceBurying posts one name and
 * ignores the reply. Every view call is guarded by a null check on getView().
 */
package com.eldero.android.product.appproject.user.presenter;

import com.eldero.android.base.BasePresenter;
import com.eldero.android.callback.RequestCallBack;
import com.eldero.android.complat.ToastUtils;
import com.eldero.android.http.HttpUtils;
import com.eldero.android.product.appproject.user.contract.JSLicenceContract;
import com.eldero.android.product.appproject.user.model.UserCertificateEntity;
import com.eldero.android.product.appproject.user.model.UserLicenceNew;
import com.eldero.android.product.config.AppConfig;
import com.eldero.android.product.utils.AesUtil;
import com.eldero.android.product.utils.request.NewHttpUtils;

import com.trello.rxlifecycle3.android.FragmentEvent;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Takes its view through BasePresenter; the FragmentEvent type argument ties it to rxlifecycle's
 * fragment lifecycle events.
 */
public class JSLicencePresenter extends BasePresenter<JSLicenceContract.View, FragmentEvent> implements JSLicenceContract.Presenter {

    @Override
    public void requestLicenceFr(String idcard,String usertype, int page) {
        NewHttpUtils.jpaasPost("hdzzrl", "qyzzlb")
                .upForms("idcard", AesUtil.encrypt(idcard,"YOUR_AES_KEY_16B"))
                .upForms("pageNo",String.valueOf(page))
                .upForms("pageSize","10")
                .execute(usertype,new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(String result) {
                        try {
                            ArrayList<UserLicenceNew> list=new ArrayList<>();
                            JSONObject jsonObject=new JSONObject(result);
                            // optString with a "" default means a reply without "code" takes the
                            // else branch. For example, {"code":"500"} reaches the view as an
                            // empty list, not as an error toast.
                            String code=jsonObject.optString("code","");
                            if(code.equals("200")){

                                // Records sit two levels down, under data.dataList. This differs
                                // from requestLicenceGr, where data itself is the array.
                                JSONArray dataArr=jsonObject.optJSONObject("data").optJSONArray("dataList");
                                // Each array element becomes one UserLicenceNew, and the server's
                                // order is kept.
                                for(int i=0;i<dataArr.length();i++){
                                    // getJSONObject throws when an element is not an object. That
                                    // single bad element sends the whole page to the catch, and
                                    // nothing is shown.
                                    JSONObject itemObj=dataArr.getJSONObject(i);
                                    UserLicenceNew userLicence = new UserLicenceNew();
                                    // Every field read uses an opt* call with a default, so a
                                    // missing key yields "", 0 or false instead of throwing.
                                    userLicence.setIid(itemObj.optString("iid",""));
                                    userLicence.setDelFlag(itemObj.optString("delFlag",""));
                                    userLicence.setCtime(itemObj.optLong("ctime",0));
                                    userLicence.setCreateTime(itemObj.optLong("createTime",0));
                                    userLicence.setUtime(itemObj.optLong("utime",0));
                                    userLicence.setUpdateTime(itemObj.optLong("updateTime",0));
                                    userLicence.setOrdernum(itemObj.optInt("ordernum",0));
                                    userLicence.setCreatorId(itemObj.optString("creatorId",""));
                                    userLicence.setUpdateUserId(itemObj.optString("updateUserId",""));
                                    // optBoolean without a default gives false when the key is
                                    // missing, as with "deleted" below.
                                    userLicence.setOverrideDefaulTime(itemObj.optBoolean("overrideDefaulTime"));
                                    userLicence.setBauthUserId(itemObj.optString("bauthUserId",""));
                                    userLicence.setBauthUserCardId(itemObj.optString("bauthUserCardId",""));
                                    userLicence.setBauthUserName(itemObj.optString("bauthUserName",""));
                                    userLicence.setBauthUserAccount(itemObj.optString("bauthUserAccount",""));
                                    userLicence.setAuthUserId(itemObj.optString("authUserId",""));
                                    userLicence.setAuthUserName(itemObj.optString("authUserName",""));
                                    userLicence.setAuthUserCornumber(itemObj.optString("authUserCornumber",""));
                                    userLicence.setAuthBeginDate(itemObj.optString("authBeginDate",""));
                                    userLicence.setAuthEndDate(itemObj.optString("authEndDate",""));
                                    userLicence.setLicenseCode(itemObj.optString("licenseCode",""));
                                    userLicence.setLicenseName(itemObj.optString("licenseName",""));
                                    userLicence.setLicenseCreationTime(itemObj.optString("licenseCreationTime",""));
                                    userLicence.setLicenseTrustLevel(itemObj.optString("licenseTrustLevel",""));
                                    userLicence.setLicenseDivision(itemObj.optString("licenseDivision",""));
                                    userLicence.setLicenseHolderIdentityType(itemObj.optString("licenseHolderIdentityType",""));
                                    userLicence.setLicenseIssueOrgCode(itemObj.optString("licenseIssueOrgCode",""));
                                    userLicence.setLicenseLastModificator(itemObj.optString("licenseLastModificator",""));
                                    userLicence.setLicenseHolderIdentityNum(itemObj.optString("licenseHolderIdentityNum",""));
                                    userLicence.setLicenseItemCode(itemObj.optString("licenseItemCode",""));
                                    userLicence.setLicenseHolderName(itemObj.optString("licenseHolderName",""));
                                    userLicence.setLicenseDivisionCode(itemObj.optString("licenseDivisionCode",""));
                                    userLicence.setLicenseCreator(itemObj.optString("licenseCreator",""));
                                    userLicence.setLicenseExpiryDate(itemObj.optString("licenseExpiryDate",""));
                                    userLicence.setLicenseIdCode(itemObj.optString("licenseIdCode",""));
                                    userLicence.setLicenseStatus(itemObj.optString("licenseStatus",""));
                                    userLicence.setLicenseIssueOrgName(itemObj.optString("licenseIssueOrgName",""));
                                    userLicence.setLicenseLastModificationTime(itemObj.optString("licenseLastModificationTime",""));
                                    userLicence.setLongTerm(itemObj.optInt("longTerm",0));
                                    userLicence.setAuthState(itemObj.optInt("authState",0));
                                    userLicence.setDeleted(itemObj.optBoolean("deleted"));
                                    list.add(userLicence);

                                }
                            }else {
                                // The list is already empty on this path, so a non-"200" reply
                                // looks to the view exactly like a page with no records.
                                list=new ArrayList<>();
                            }
                            // showFr is called even with an empty list, so the view can clear or
                            // end its paging on an empty page.
                            if (getView() != null) getView().showFr(list);
                        } catch (JSONException e) {
                            e.printStackTrace();
                            if (getView() != null) getView().toastMessage("网络异常");
                        }
                    }

                    @Override
                    public void onFail(int i, String error) {
                        // The error text from the HTTP layer is passed to the view unchanged.
                        if (getView() != null) getView().toastMessage(error);
                    }
                });
    }

    @Override
    public void requestHideLicence(String idcard, String name, String licenseName, String code, String usertype) {
        HttpUtils.jpaasPost(AppConfig.JMAS_APPID, "grzzyc")
                .upForms("idcard", AesUtil.encrypt(idcard,"YOUR_AES_KEY_16B"))
                .upForms("name", AesUtil.encrypt(name,"YOUR_AES_KEY_16B"))
                .upForms("code", code)
                .upForms("licensename", licenseName)
                .upForms("display", "2")
                .upForms("usertype", usertype)
                .execute(new RequestCallBack<String>() {

                    @Override
                    public void onSuccess(String result) {
                        try {
                            JSONObject jsonObject = new JSONObject(result);
                            // The reply's "result" is forwarded as a string, "" when missing.
                            // Deciding whether the hide took effect is left to showHide.
                            if (getView() != null) getView().showHide(jsonObject.optString("result",""));
                        } catch (JSONException e) {
                            e.printStackTrace();
                            if (getView() != null) getView().toastMessage("网络异常");
                        }
                    }

                    @Override
                    public void onFail(int i, String s) {
                        // This failure path calls ToastUtils directly, so the message appears even
                        // with no view attached. It shows a fixed retry message and drops the
                        // error text the callback received.
                        ToastUtils.showShort("网络异常，请稍后重试");
                    }
                });
    }

    /**
     * 上报请求，不处理返回结果
     */
    @Override
    public void requestLicenceBurying(String from) {
        // Both callbacks are empty, so neither success nor failure reaches the view.
        HttpUtils.jpaasPost(AppConfig.JMAS_APPID, "zzfwtj")
                .upForms("name", from)
                .execute(new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(String result) {

                    }

                    @Override
                    public void onFail(int i, String s) {

                    }
                });
    }

    @Override
    public void requestLicenceGr(String cardid, String loginID, String cardtype,String unifiedcreditcode,String usertype) {
        NewHttpUtils.jpaasPost("hdzzrl", "grzzlb")
                .upForms("idcard", cardid)
                .upForms("name", loginID)
                .upForms("usertype", cardtype)
                .upForms("Unifiedcreditcode",unifiedcreditcode)
                .execute(usertype,new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(String result) {
                        try {
                            ArrayList<UserCertificateEntity> list = new ArrayList<>();
                            JSONObject jsonObject = new JSONObject(result);

                            // The test compares strings. org.json's optString turns a boolean true
                            // into "true", so both {"result":true} and {"result":"true"} count as
                            // success.
                            if (jsonObject.optString("result", "").equals("true")) {
                                JSONArray licencearray = jsonObject.optJSONArray("data");
                                for (int i = 0; i < licencearray.length(); i++) {
                                    JSONObject itemJson = licencearray.getJSONObject(i);
                                    String certificateNum = itemJson.optString("certificateNum", "");
                                    String certificateupdatedate = itemJson.optString("certificateupdatedate", "");
                                    // optInt without a default yields 0 when "iid" is missing.
                                    int iid = itemJson.optInt("iid");
                                    String name = itemJson.optString("name", "");
                                    String bgpicurl = itemJson.optString("bgpicurl", "");
                                    String iconurl = itemJson.optString("iconurl", "");
                                    String iconsurl = itemJson.optString("iconsurl", "");
                                    String groupName = itemJson.optString("groupName", "");
                                    String certificateLink = itemJson.optString("certificateLink", "");

                                    UserCertificateEntity entity = new UserCertificateEntity();
                                    entity.setCertificateNum(certificateNum);
                                    entity.setCertificateupdatedate(certificateupdatedate);
                                    entity.setIid(iid);
                                    entity.setName(name);
                                    entity.setBgpicurl(bgpicurl);
                                    entity.setIconurl(iconurl);
                                    entity.setIconsurl(iconsurl);
                                    entity.setGroupName(groupName);
                                    entity.setCertificateLink(certificateLink);
                                    list.add(entity);
                                }
                            } else {
                                list = new ArrayList<>();
                            }
                            // An empty list is still delivered, so the view handles a no-data
                            // result and a non-"true" reply the same way.
                            if (getView() != null)
                                getView().showGr(list);
                        } catch (JSONException e) {
                            e.printStackTrace();
                            if (getView() != null)
                                getView().toastMessage("网络异常");
                        }
                    }

                    @Override
                    public void onFail(int i, String s) {
                        if (getView() != null)
                            getView().toastMessage(s);
                    }
                });
    }
}
