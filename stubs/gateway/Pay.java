/*
 * Stand-in for the app's own pay order server (part of the gateway stand-in, see Gateway.java), which is
 * billing: "alipayAPP/generateOrderStr/{payType}" and "wxpayAPP/generateOrderStr/{payType}" keep each order
 * request (records under the path without the pay type) and answer unpaid. Only test code sets paid; then the
 * order is the data file's answer under the same key. The pay plugin's requests ("pppay/{name}") are kept and
 * answered from the data file; the password-free limit that is set (FreePwdSet) is kept and answered, and
 * a pay-password change (ModifyPwd) is refused unless the old password is the one kept under
 * "pppay/ModifyPwd/password".
 */
package gateway;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class Pay {

    /** Set by tests only: the server then hands out orders to pay */
    public static boolean paid;

    private Pay() {
    }

    static JSONObject order(String path, Map<String, String> fields, JSONObject data, Map<String, List<JSONObject>> records)
            throws JSONException {
        String key = path.substring(1, path.lastIndexOf('/'));
        records.computeIfAbsent(key, k -> new ArrayList<>())
                .add(new JSONObject(fields).put("payType", path.substring(path.lastIndexOf('/') + 1)));
        if (!paid) {
            return new JSONObject().put("code", "402").put("msg", "订单未支付");
        }
        return new JSONObject().put("code", "200").put("data", data.getJSONObject("answers").optString(key));
    }

    /**
     * The pay plugin's requests ("pppay/{name}"): each is kept (records under the path) and answered with
     * the data file's answer under the same key; once paid (tests only), its answer under "paid/" and the key
     * where there is one (the pay code's order).
     */
    static Object plugin(String path, Map<String, String> fields, JSONObject data, Map<String, List<JSONObject>> records)
            throws JSONException {
        String key = path.substring(1);
        records.computeIfAbsent(key, k -> new ArrayList<>()).add(new JSONObject(fields));
        JSONObject answers = data.getJSONObject("answers");
        if (key.equals("pppay/FreePwdSet")) {
            answers.getJSONObject("pppay/FreePwdQuery").put("userFreePwdValue", fields.get("userFreePwdValue"));
            return new JSONObject(answers.getJSONObject(key).toString()).put("userFreePwdValue", fields.get("userFreePwdValue"));
        }
        if (key.equals("pppay/ModifyPwd")) {
            if (!answers.getString(key + "/password").equals(fields.get("oldPwd"))) {
                return new JSONObject().put("errCode", "1101").put("errInfo", "原支付密码错误");
            }
            answers.put(key + "/password", fields.get("newPwd"));
        }
        return answers.opt(paid && answers.has("paid/" + key) ? "paid/" + key : key);
    }
}
