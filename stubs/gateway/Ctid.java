/*
 * Stand-in for the CTID cert-token server of the WiiAuth identity check (part of the gateway stand-in, see
 * Gateway.java), a sign-in service: "baymax/cert_token" hands out a token for a name and ID number,
 * "baymax/history" takes back a token it handed out. Both keep what the app sends (records by path).
 * The identity SDK's server ("idauthappl", "idcpdldata", "idauthdata") accepts only tokens handed out here: it answers
 * the requested mode with fresh nonces and the token's name and ID number, takes card data or an auth code, and checks
 * the submitted name and ID number against the token's. It can't compare faces: a submitted portrait passes.
 */
package gateway;

import org.json.JSONException;
import org.json.JSONObject;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

final class Ctid {

    private static final SecureRandom RANDOM = new SecureRandom();

    private Ctid() {
    }

    static JSONObject baymax(String path, JSONObject p, Map<String, List<JSONObject>> records) throws JSONException {
        String key = path.substring(1);
        records.computeIfAbsent(key, k -> new ArrayList<>()).add(p);
        if (key.equals("baymax/cert_token")) {
            if (p.optString("full_name").isEmpty() || p.optString("id_num").isEmpty()) {
                return new JSONObject().put("retCode", 1).put("error_msg", "姓名或身份证号为空");
            }
            String token = Long.toHexString(RANDOM.nextLong() & Long.MAX_VALUE);
            p.put("cert_token", token);
            return new JSONObject().put("retCode", 0).put("cert_token", token);
        }
        for (JSONObject issued : records.getOrDefault("baymax/cert_token", List.of())) {
            if (!p.optString("certToken").isEmpty() && p.optString("certToken").equals(issued.optString("cert_token"))) {
                return new JSONObject().put("retCode", 0).put("error_msg", "");
            }
        }
        return new JSONObject().put("retCode", 2).put("error_msg", "证书Token无效");
    }

    static JSONObject idauth(String path, JSONObject p, Map<String, List<JSONObject>> records) throws JSONException {
        String key = path.substring(1);
        records.computeIfAbsent(key, k -> new ArrayList<>()).add(p);
        JSONObject authorizInfo = p.optJSONObject("authorizInfo");
        String token = authorizInfo == null ? "" : authorizInfo.optString("certToken");
        JSONObject issued = null;
        for (JSONObject one : records.getOrDefault("baymax/cert_token", List.of())) {
            if (!token.isEmpty() && token.equals(one.optString("cert_token"))) {
                issued = one;
            }
        }
        if (issued == null) {
            return new JSONObject().put("retCode", 10007).put("retMessage", "证书Token无效");
        }
        JSONObject idInfo = new JSONObject().put("fullName", issued.optString("full_name")).put("idNum", issued.optString("id_num"));
        if (key.equals("idauthappl")) {
            JSONObject authData = p.optJSONObject("authData");
            return new JSONObject().put("retCode", 0).put("retMessage", "")
                    .put("authData", new JSONObject().put("mode", authData == null ? 0 : authData.optInt("authMode"))
                            .put("cpdlNonce", Long.toHexString(RANDOM.nextLong())).put("authNonce", Long.toHexString(RANDOM.nextLong())))
                    .put("authorizInfo", new JSONObject().put("certToken", token)).put("idInfo", idInfo);
        }
        JSONObject data = p.optJSONObject(key.equals("idcpdldata") ? "cpdlData" : "authData");
        data = data == null ? new JSONObject() : data;
        if (key.equals("idcpdldata")) {
            boolean given = !data.optString("authCode").isEmpty() || !data.optString("idAuthData").isEmpty();
            return new JSONObject().put("retCode", given ? 0 : 10009).put("retMessage", given ? "" : "证件数据为空");
        }
        JSONObject sent = data.optJSONObject("idInfo") == null ? new JSONObject() : data.optJSONObject("idInfo");
        int mode = data.optInt("authMode");
        char name = idInfo.optString("fullName").equals(sent.optString("fullName")) ? '0' : '1';
        char id = idInfo.optString("idNum").equals(sent.optString("idNum")) ? '0' : '1';
        char card = mode == 22 || mode == 31 || mode == 79
                ? (data.optString("authCode").isEmpty() && data.optString("idAuthData").isEmpty() ? '1' : '0') : 'X';
        char face = mode == 64 ? 'X' : data.optString("portrait").isEmpty() ? '1' : '0';
        String result = "" + name + id + card + face;
        boolean passed = result.indexOf('1') < 0;
        return new JSONObject().put("retCode", passed ? 0 : 10010).put("retMessage", passed ? "认证通过" : "认证未通过")
                .put("authResult", result);
    }
}
