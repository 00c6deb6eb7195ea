/*
 * Declares the user-account provider for ARouter: it sets up user storage with a Context, parses
 * an org.json object into a UserInfoBean, then saves, reads and updates that user, and logs out.
 */
package com.eldero.android.service;

import android.content.Context;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.eldero.android.bean.UserInfoBean;

import org.json.JSONObject;

public interface UserService extends IProvider {
    /**
     * 用新库管理用户信息
     */
    void initUserDb(Context mContext);

    /**
     * 解析用户信息
     */
    UserInfoBean parseUserInfo(JSONObject jsonobj);

    /**
     * 保存用户信息
     */
    void saveUserInfo(UserInfoBean userInfo);

    /**
     * 查询最后的登录用户信息
     *
     * @return UserInfoBean
     */
    UserInfoBean getUserInfo();

    /**
     * 退出登录
     */
    void loginout();

    /**
     * 更新用户信息
     */
    void updateUserInfo(UserInfoBean userInfo);
}
