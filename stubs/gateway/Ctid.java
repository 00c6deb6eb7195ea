/*
 * Stand-in for the CTID cert-token server of the WiiAuth identity check (part of the gateway stand-in, see
 * Gateway.java), a sign-in service: "baymax/cert_token" hands out a token for a name and ID number,
 * "baymax/history" takes back a token it handed out. Both keep what the app sends (records by path).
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
}
