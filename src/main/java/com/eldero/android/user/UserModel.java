/*
 * Implements UserService for ARouter at /user/UserModel, keeping the logged-in user's profile in
 * the greenDAO table behind UserDbUtils.user(). initUserDb must open the database before any other
 * method here runs. parseUserInfo maps a server JSON object onto a new UserInfoBean. saveUserInfo
 * records the login name in ElderoUtils and stores the row, and getUserInfo reads it back.
 * loginout calls ElderoUtils.LoginOut, then deletes every row of the user table. init does
 * nothing.
 */
package com.eldero.android.user;

import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.eldero.android.bean.UserInfoBean;
import com.eldero.android.complat.ElderoUtils;
import com.eldero.android.listener.OnUserUpgradeListener;
import com.eldero.android.service.UserService;

import org.json.JSONObject;

@Route(path = "/user/UserModel")
public class UserModel implements UserService {

    @Override
    public void init(Context context) {

    }

    @Override
    public void initUserDb(Context context){
        // Both overloads open the database with UserDbUtils.DB_NAME.
        UserDbUtils.getInstance().init(context);
    }

    public void initUserDb(Context context, OnUserUpgradeListener listener){
        UserDbUtils.getInstance().init(context);
    }

    @Override
    public UserInfoBean getUserInfo(){
        // greenDAO's unique() returns null when the table is empty and throws if more than one row
        // matches, so the table is treated as holding a single user.
        return UserDbUtils.getInstance().user().queryBuilder().build().unique();
    }
    @Override
    public void loginout(){
        ElderoUtils.LoginOut();
        // Deleting without detaching leaves any UserInfoBean objects already loaded in the
        // session's identity cache.
        UserDbUtils.getInstance().user().queryBuilder().buildDelete().executeDeleteWithoutDetachingEntities();
    }
    @Override
    public UserInfoBean parseUserInfo(JSONObject userjson){
        UserInfoBean userinfo = new UserInfoBean();
        // optString returns an empty string rather than null for absent keys, so every text field
        // set here is non-null.
        userinfo.setLoginname(userjson.optString("loginname"));
        userinfo.setName(userjson.optString("name"));
        userinfo.setMobile(userjson.optString("mobile"));
        userinfo.setEmail(userjson.optString("email"));
        userinfo.setUuid(userjson.optString("uuid"));
        // usertype defaults to 1 when absent, so the JSON is parsed as an individual user. Any
        // value other than 1 or 2 fills only the common fields above.
        userinfo.setUsertype(userjson.optInt("usertype",1));
        if (userinfo.getUsertype() == 1) {//个人用户
            userinfo.setIsauthuser(userjson.optString("isauthuser"));
            userinfo.setAuthlevel(userjson.optString("authlevel"));
            userinfo.setPapersnumber(userjson.optString("papersnumber"));
            userinfo.setPaperstype(userjson.optString("paperstype"));
        } else if (userinfo.getUsertype() == 2) {//企业用户
            userinfo.setCortype(userjson.optString("cortype"));
            userinfo.setCorrole(userjson.optString("corrole"));
            userinfo.setCornumber(userjson.optString("cornumber"));
            userinfo.setCorname(userjson.optString("corname"));
            userinfo.setCorusercardid(userjson.optString("corusercardid"));
            userinfo.setCorusername(userjson.optString("corusername"));
            userinfo.setCorusermobile(userjson.optString("corusermobile"));
            userinfo.setCardid(userjson.optString("cardid"));
        }
        return userinfo;
    }
    @Override
    public void saveUserInfo(UserInfoBean userinfo){
        ElderoUtils.setUserName(userinfo.getLoginname());
        // insertOrReplace overwrites a row with the same key, so saving the same user twice leaves
        // one row.
        UserDbUtils.getInstance().user().insertOrReplace(userinfo);
    }
    @Override
    public void updateUserInfo(UserInfoBean userinfo){
        // update changes only an existing row that matches the bean's key.
        UserDbUtils.getInstance().user().update(userinfo);
    }
}
