/*
 * Stand-in for the real-name ("网证") identity service of the gnsmrzsdk SDK (part of the gateway stand-in, see
 * Gateway.java), a sign-in service: "jlwz/identity/verify" checks a name and ID number (param: Base64 of the JSON)
 * against the stored accounts and hands out a token; "jlwz/lip/labels" hands out a code to read aloud;
 * "jlwz/lip/verify" takes the recorded video with the token and the code it handed out. It can't judge the video:
 * any non-empty recording of an issued code passes. What the app sends is kept (records by path).
 */
package gateway;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Map;

final class Jlwz {

    private static final SecureRandom RANDOM = new SecureRandom();

    private Jlwz() {
    }

    static JSONObject answer(String path, Map<String, String> fields, Map<String, byte[]> files,
                             Map<String, List<JSONObject>> records) throws JSONException {
        String key = path.substring(1);
        String param = fields.get("param");
        JSONObject p = param == null ? new JSONObject()
                : new JSONObject(new String(Base64.getDecoder().decode(param), StandardCharsets.UTF_8));
        records.computeIfAbsent(key, k -> new ArrayList<>()).add(p);
        switch (key) {
            case "jlwz/identity/verify": {
                JSONObject user = Gateway.user(p.optString("identity"));
                if (user == null || !user.optString("name").equals(p.optString("name"))) {
                    return new JSONObject().put("code", 2).put("msg", "身份信息核验未通过").put("data", "");
                }
                String token = "JT" + Long.toHexString(RANDOM.nextLong() & Long.MAX_VALUE);
                p.put("issued", token);
                return new JSONObject().put("code", 0).put("msg", "").put("data", token);
            }
            case "jlwz/lip/labels": {
                String labels = String.format("%04d", RANDOM.nextInt(10000));
                String id = "L" + Long.toHexString(RANDOM.nextLong() & Long.MAX_VALUE);
                p.put("labelsId", id).put("labels", labels);
                return new JSONObject().put("code", "0").put("labelsId", id).put("labels", labels);
            }
            case "jlwz/lip/verify":
            case "jlwz/lip/verify/ewm": {
                boolean token = issued(records, "jlwz/identity/verify", "issued", p.optString("token"));
                boolean code = false;
                for (JSONObject one : records.getOrDefault("jlwz/lip/labels", List.of())) {
                    code |= one.optString("labelsId").equals(p.optString("labelsId"))
                            && one.optString("labels").equals(p.optString("labels"));
                }
                byte[] video = files.get("file");
                if (!token || !code || video == null || video.length == 0) {
                    return new JSONObject().put("code", "1").put("msg", !token ? "认证令牌无效" : !code ? "阅读码无效" : "未收到视频");
                }
                return new JSONObject().put("code", "0").put("msg", "认证通过").put("data", p.optString("token"));
            }
            default:
                return null;
        }
    }

    private static boolean issued(Map<String, List<JSONObject>> records, String key, String field, String value) {
        for (JSONObject one : records.getOrDefault(key, List.of())) {
            if (!value.isEmpty() && value.equals(one.optString(field))) {
                return true;
            }
        }
        return false;
    }
}
