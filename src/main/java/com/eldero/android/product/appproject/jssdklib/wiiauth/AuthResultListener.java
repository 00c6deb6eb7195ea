/*
 * Receives the identity-auth SDK result for a WiiauthPlugin call and either answers the page at
 * once or starts a token exchange. Only a result code of exactly "C0000000" goes on; any other
 * code is reported through the plugin's callback context as result "false" with the SDK message.
 * On success the serial number goes to UserBlf.requestCertifyToken, and TokenCheckCallBack gets
 * the plugin, expected token, type, result and user name to finish the check.
 */
package com.eldero.android.product.appproject.jssdklib.wiiauth;

import com.eldero.android.product.appproject.user.model.UserBlf;

import identity.auth.api.AuthCallback;
import identity.auth.api.model.AuthResult2;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 网证认证结果：未通过时告诉页面；通过时用认证流水号换取 token，与当前用户的 token 比对后继续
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
        if (!"C0000000".equals(result.code)) {
            try {
                plugin.mCallbackContext.success(new JSONObject().put("result", "false").put("errMsg", result.message).toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return;
        }
        new UserBlf().requestCertifyToken(result.info.serialNo, userName, new TokenCheckCallBack(plugin, token, type, result, userName));
    }
}
