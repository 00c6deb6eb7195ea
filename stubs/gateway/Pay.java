/*
 * Stand-in for the app's own pay order server (part of the gateway stand-in, see Gateway.java), which is
 * billing: "alipayAPP/generateOrderStr/{payType}" and "wxpayAPP/generateOrderStr/{payType}" keep each order
 * request (records under the path without the pay type) and answer unpaid. Only test code sets paid; then the
 * order is the data file's answer under the same key. The pay plugin's requests ("pppay/{name}") are kept and
 * answered from the data file; the password-free limit that is set (FreePwdSet) is kept and answered. A request
 * that carries the pay password (VerifyPassword, Verify, VerifyPwd, FreePwdSet, ModifyPwd, and Password with the
 * key id of a check; without one it is the set-password screen's new password) is refused unless it is the one
 * kept under "pppay/password", which a change (ModifyPwd) replaces; the bank card requests also keep the user's
 * bound cards.
 */
package gateway;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class Pay {

    /** Set by tests only: the server then hands out orders to pay */
    public static boolean paid;

    /** The field of each request that carries the pay password */
    private static final Map<String, String> PASSWORDS = Map.of("pppay/VerifyPassword", "payPassword", "pppay/Verify",
            "password", "pppay/VerifyPwd", "oldPwd", "pppay/ModifyPwd", "oldPwd", "pppay/FreePwdSet", "payPassword",
            "pppay/Password", "pwdStr");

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
        String password = PASSWORDS.get(key);
        if (password != null && (!key.equals("pppay/Password") || fields.containsKey("keyId"))
                && !answers.getString("pppay/password").equals(fields.get(password))) {
            return new JSONObject().put("errCode", "1101").put("errInfo", password.equals("oldPwd") ? "原支付密码错误" : "支付密码错误");
        }
        if (key.equals("pppay/FreePwdSet")) {
            answers.getJSONObject("pppay/FreePwdQuery").put("userFreePwdValue", fields.get("userFreePwdValue"));
            return new JSONObject(answers.getJSONObject(key).toString()).put("userFreePwdValue", fields.get("userFreePwdValue"));
        }
        if (key.equals("pppay/ModifyPwd")) {
            answers.put("pppay/password", fields.get("newPwd"));
        }
        Object answer = answers.opt(paid && answers.has("paid/" + key) ? "paid/" + key : key);
        return key.matches("pppay/(CardVerify|BindCard|UnbindCard|QueryCardList|GetVerifyCode|CheckVerifyCode|ForgetPwdSms|ResetPwdVerify|GetSmsCode|VerifySmsCode)")
                ? cards(key, fields, answers, (JSONObject) answer) : answer;
    }

    /**
     * The user's bound cards, the data file's "pppay/cards" (kept until the next start): the card check
     * ("CardVerify") finds the card's bank among the supported cards by the number's first digits and sends
     * an SMS code to the card's phone; binding ("BindCard") takes that code; "UnbindCard" removes the card;
     * "QueryCardList" lists them. A card's new phone gets a code ("GetVerifyCode"), which "CheckVerifyCode" takes
     * to change the card's phone. A forgotten pay password is reset with a code sent to the card's phone
     * ("ForgetPwdSms", checked by "ResetPwdVerify"). The pay code's risk check sends a code to the card's phone
     * ("GetSmsCode"), which "VerifySmsCode" takes.
     */
    static JSONObject cards(String key, Map<String, String> fields, JSONObject answers, JSONObject answer) throws JSONException {
        JSONArray bound = answers.getJSONArray("pppay/cards");
        String cardNum = String.valueOf(fields.get("cardNum"));
        String phone = String.valueOf(fields.get("cardPhoneNum"));
        JSONObject bank = null;
        JSONArray banks = answers.getJSONObject("pppay/SupportCard").getJSONArray("supportCardList");
        for (int i = 0; i < banks.length(); i++) {
            bank = cardNum.startsWith(banks.getJSONObject(i).getString("cardBin")) ? banks.getJSONObject(i) : bank;
        }
        switch (key) {
            case "pppay/CardVerify":
                if (bank == null) {
                    return new JSONObject().put("errCode", "1001").put("errInfo", "暂不支持该银行卡");
                }
                Gateway.sendCode(phone);
                return new JSONObject(answer.toString()).put("cardInfo", new JSONObject(bank.toString()).put("cardNum", cardNum));
            case "pppay/BindCard":
                if (bank == null || !String.valueOf(fields.get("verifyCode")).equals(Gateway.smsCode(phone))) {
                    return new JSONObject().put("errCode", "1002").put("errInfo", "验证码错误");
                }
                bound.put(new JSONObject(bank.toString()).put("cardNum", cardNum).put("mobile", phone).put("paymentMedium", "1"));
                return answer;
            case "pppay/ForgetPwdSms":
                Gateway.sendCode(phone);
                return answer;
            case "pppay/ResetPwdVerify":
                return String.valueOf(fields.get("verifyCode")).equals(Gateway.smsCode(phone)) ? answer
                        : new JSONObject().put("errCode", "1002").put("errInfo", "验证码错误");
            case "pppay/GetVerifyCode":
            case "pppay/GetSmsCode":
                Gateway.sendCode(String.valueOf(fields.get("mobile")));
                return answer;
            case "pppay/VerifySmsCode":
                return String.valueOf(fields.get("smsCode")).equals(Gateway.smsCode(String.valueOf(fields.get("mobile")))) ? answer
                        : new JSONObject().put("errCode", "1002").put("errInfo", "验证码错误");
            case "pppay/CheckVerifyCode":
                if (!String.valueOf(fields.get("verifyCode")).equals(Gateway.smsCode(String.valueOf(fields.get("mobile"))))) {
                    return new JSONObject().put("errCode", "1002").put("errInfo", "验证码错误");
                }
                for (int i = 0; i < bound.length(); i++) {
                    if (cardNum.equals(bound.getJSONObject(i).getString("cardNum"))) {
                        bound.getJSONObject(i).put("mobile", fields.get("mobile"));
                    }
                }
                return answer;
            case "pppay/UnbindCard":
                for (int i = 0; i < bound.length(); i++) {
                    if (cardNum.equals(bound.getJSONObject(i).getString("cardNum"))) {
                        bound.remove(i);
                        return answer;
                    }
                }
                return new JSONObject().put("errCode", "1003").put("errInfo", "该卡未绑定");
            default:
                return new JSONObject(answer.toString()).put("cardList", bound);
        }
    }
}
