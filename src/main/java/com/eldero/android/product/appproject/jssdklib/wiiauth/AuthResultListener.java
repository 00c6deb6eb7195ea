package com.eldero.android.product.appproject.jssdklib.wiiauth;

import com.eldero.android.product.appproject.user.model.UserBlf;

import identity.auth.api.AuthCallback;
import identity.auth.api.model.AuthResult2;

/**
 * 网证认证结果：用认证流水号换取 token，与当前用户的 token 比对后继续
 */
public class AuthResultListener implements AuthCallback {

    private final WiiauthPlugin plugin;
    private final String userName;
    private final String token;
    private final String type;

    public AuthResultListener(WiiauthPlugin plugin, String userName, String token, String type) {
        this.plugin = plugin;
        this.userName = userName;
        this.token = token;
        this.type = type;
    }

    @Override
    public void onResult(AuthResult2 result) {
        new UserBlf().requestCertifyToken(result.info.serialNo, userName, new TokenCheckCallBack(plugin, token, type, result, userName));
    }
}
