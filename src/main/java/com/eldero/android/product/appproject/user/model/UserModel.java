/*
 * Implements the user service over a local user table: parseUserInfo builds a UserInfoBean from a
 * login JSON response, saveUserInfo or updateUserInfo writes it, getUserInfo reads the stored row,
 * and loginout deletes it and clears weex storage and a saved time. Writes and logout finish by
 * posting an RxBus event, "mineAuth" or "logout", for subscribers. initUserDb alone hands a
 * Context to UserDbUtils; the other methods call getInstance() without one.
 */
package com.eldero.android.product.appproject.user.model;

import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.fastjson.JSON;
import com.eldero.android.bean.UserInfoBean;
import com.eldero.android.complat.ElderoUtils;
import com.eldero.android.complat.RxBus;
import com.eldero.android.complat.SPUtils;
import com.eldero.android.service.UserService;
import com.eldero.android.user.UserDbUtils;
import com.taobao.weex.WXSDKEngine;
import com.taobao.weex.appfram.storage.IWXStorageAdapter;

import org.json.JSONObject;

import java.util.HashMap;

/**
 * ARouter registers this class under this path, so callers can obtain the UserService by path
 * instead of a direct class reference.
 */
@Route(path = "/product/user/model/UserModel")
public class UserModel implements UserService {

    /**
     * Left empty; setup of the user table happens in initUserDb instead.
     */
    @Override
    public void init(Context context) {

    }

    @Override
    public void initUserDb(Context context) {
        UserDbUtils.getInstance().init(context);
    }

    /**
     * 获取用户信息
     */
    @Override
    public UserInfoBean getUserInfo() {
        // The query has no filter, so it expects a single stored row: greenDAO's unique() returns
        // null when the table is empty and throws if several rows match.
        return UserDbUtils.getInstance().user().queryBuilder().build().unique();
    }

    /**
     * 解析用户信息
     */
    @Override
    public UserInfoBean parseUserInfo(JSONObject response) {
        UserInfoBean mUserInfo = new UserInfoBean();
        mUserInfo.setLoginname(response.optString("loginname"));
        mUserInfo.setName(response.optString("name"));
        mUserInfo.setMobile(response.optString("mobile"));
        mUserInfo.setEmail(response.optString("email"));
        mUserInfo.setUuid(response.optString("uuid"));
        // optInt falls back to 1 when usertype is missing or not numeric, so such responses take
        // the first branch; a value other than 1 or 2 fills only the common fields above.
        mUserInfo.setUsertype(response.optInt("usertype", 1));
        mUserInfo.setToken(response.optString("token", ""));
        if (mUserInfo.getUsertype() == 1) {
            //设置身份信息
            mUserInfo.setIsauthuser(response.optString("isauth"));
            mUserInfo.setAuthlevel(response.optString("authlevel"));
            mUserInfo.setPapersnumber(response.optString("papersnumber"));
            mUserInfo.setPaperstype(response.optString("paperstype"));
            mUserInfo.setPost(response.optString("post", ""));
            // The response's address key is stored as the area code.
            mUserInfo.setAreacode(response.optString("address", ""));
            mUserInfo.setCardsafecode(response.optString("cardsafecode", ""));
            mUserInfo.setCardid(response.optString("cardid"));
        } else if (mUserInfo.getUsertype() == 2) {
            //设置法人信息
            mUserInfo.setCortype(response.optString("cortype"));
            mUserInfo.setCorrole(response.optString("corrole"));
            mUserInfo.setCornumber(response.optString("cornumber"));
            mUserInfo.setCorname(response.optString("corname"));
            mUserInfo.setCorusercardid(response.optString("corusercardid"));
            mUserInfo.setCorusername(response.optString("corusername"));
            mUserInfo.setCorusermobile(response.optString("corusermobile"));
            // For usertype 2 cardid is copied from papersnumber, so both fields hold the same
            // value, e.g. papersnumber "A1" sets each to "A1".
            mUserInfo.setCardid(response.optString("papersnumber"));
            mUserInfo.setPapersnumber(response.optString("papersnumber"));
        }
        return mUserInfo;
    }

    /**
     * 存储用户信息
     */
    @Override
    public void saveUserInfo(UserInfoBean response) {
        // The login name is passed to ElderoUtils before the row is written. "mineAuth" is posted
        // only after the write, so listeners that query the database on it see the new row.
        ElderoUtils.setUserName(response.getLoginname());
        UserDbUtils.getInstance().user().insertOrReplace(response);
        //传递用户信息，网页的 JS-SDK 和 weex 从 user_info 读取
        HashMap<String, String> user = new HashMap<>();
        // Only the user type and token are passed on, both as strings; usertype 2 is sent as "2".
        user.put("userType", String.valueOf(response.getUsertype()));
        user.put("token", response.getToken());
        ElderoUtils.TransmittingUserInfo(JSON.toJSONString(user), response.getUsertype());
        RxBus.getInstace().post("mineAuth", null);
    }

    /**
     * 更新用户信息
     */
    @Override
    public void updateUserInfo(UserInfoBean response) {
        // Unlike saveUserInfo, this does not insert a missing row or update the ElderoUtils user
        // name.
        UserDbUtils.getInstance().user().update(response);
        RxBus.getInstace().post("mineAuth", null);
    }

    @Override
    public void loginout() {
        ElderoUtils.LoginOut();
        //清空用户信息
        UserDbUtils.getInstance().user().queryBuilder().buildDelete().executeDeleteWithoutDetachingEntities();
        //清空小程序存储的用户信息
        IWXStorageAdapter wxStorageAdapter = WXSDKEngine.getIWXStorageAdapter();
        // Keys are overwritten with empty strings rather than removed, and with a null listener no
        // callback receives the result of each write.
        wxStorageAdapter.setItem("userInfo", "", null);
        wxStorageAdapter.setItem("sjFaceTime", "", null);
        wxStorageAdapter.setItem("siteInfo", "", null);
        SPUtils.init().putLong("realAuthLicenceTime", 0L);
        // Posted last, after the table, weex storage and saved time are cleared, so subscribers
        // see the logged-out state.
        RxBus.getInstace().post("logout", null);
    }
}
