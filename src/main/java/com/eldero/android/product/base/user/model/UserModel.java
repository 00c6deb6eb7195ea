package com.eldero.android.product.base.user.model;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.eldero.android.bean.UserInfoBean;
import com.eldero.android.service.UserService;

/**
 * 旧版页面的用户模型：把页面返回的新 token 存进当前登录用户的记录
 */
public class UserModel {

    public UserModel(Context context, Handler handler) {
    }

    /**
     * 更新 token：只有 userId 是当前登录用户的 uuid 时才写入
     */
    public void updateToken(String userId, String token) {
        UserService userService = (UserService) ARouter.getInstance().build("/user/UserModel").navigation();
        UserInfoBean user = userService == null ? null : userService.getUserInfo();
        if (user != null && TextUtils.equals(user.getUuid(), userId)) {
            user.setToken(token);
            userService.updateUserInfo(user);
        }
    }
}
