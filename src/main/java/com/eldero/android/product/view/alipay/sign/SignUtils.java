/*
 * Builds the parts of a signed auth string that callers join. createParams fills fixed and
 * caller-given fields. buildQuery renders the pairs URL-encoded. sign signs the same pairs
 * unencoded and returns the result as sign=. Both buildQuery and sign walk the names through
 * sortedNames, so the query and the signed text list the pairs in one order.
 */
package com.eldero.android.product.view.alipay.sign;

import android.util.Base64;

import java.net.URLEncoder;
import java.security.KeyFactory;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 支付宝授权串：授权参数、按参数名排序的查询串、用应用私钥（RSA2）对参数的签名
 */
public class SignUtils {

    /**
     * pid 商户号、appId 应用号、targetId 本次授权的唯一号
     */
    public static Map<String, String> createParams(String pid, String appId, String targetId) {
        // Insertion order does not matter, because both outputs re-sort the names.
        Map<String, String> params = new LinkedHashMap<>();
        params.put("apiname", "com.alipay.account.auth");
        params.put("app_id", appId);
        params.put("app_name", "mc");
        params.put("auth_type", "AUTHACCOUNT");
        params.put("biz_type", "openservice");
        params.put("method", "alipay.open.auth.sdk.code.get");
        params.put("pid", pid);
        params.put("product_id", "APP_FAST_LOGIN");
        params.put("scope", "kuaijie");
        // Declares RSA2, which matches the SHA256WithRSA algorithm used in sign.
        params.put("sign_type", "RSA2");
        params.put("target_id", targetId);
        return params;
    }

    /**
     * 按参数名排序的 name=value&...，值按 UTF-8 编码
     */
    public static String buildQuery(Map<String, String> params) {
        StringBuilder query = new StringBuilder();
        for (String name : sortedNames(params)) {
            // For example, {b=x y, a=1} gives a=1&b=x+y, since URLEncoder writes a space as +. A
            // null value is written as empty.
            query.append(query.length() > 0 ? "&" : "").append(name).append('=').append(encode(params.get(name)));
        }
        return query.toString();
    }

    /**
     * sign=签名（签的是未编码的排序参数串）；私钥为空或不能用时签名为空
     */
    public static String sign(Map<String, String> params, String privateKey) {
        StringBuilder content = new StringBuilder();
        for (String name : sortedNames(params)) {
            // Values are appended raw here, so the signed text is the query before URL encoding. A
            // null value becomes the text null.
            content.append(content.length() > 0 ? "&" : "").append(name).append('=').append(params.get(name));
        }
        String sign = "";
        try {
            Signature signature = Signature.getInstance("SHA256WithRSA");
            // The key must be the Base64 form of a PKCS#8 RSA private key. Anything else throws
            // here, and the result reduces to the bare text sign=.
            signature.initSign(KeyFactory.getInstance("RSA").generatePrivate(
                    new PKCS8EncodedKeySpec(Base64.decode(privateKey, Base64.DEFAULT))));
            signature.update(content.toString().getBytes("UTF-8"));
            sign = Base64.encodeToString(signature.sign(), Base64.NO_WRAP);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The Base64 signature is URL-encoded, so +, / and = become %2B, %2F and %3D.
        return "sign=" + encode(sign);
    }

    private static List<String> sortedNames(Map<String, String> params) {
        List<String> names = new ArrayList<>(params.keySet());
        // Natural String order compares UTF-16 code units, so uppercase names sort before
        // lowercase ones.
        Collections.sort(names);
        return names;
    }

    private static String encode(String value) {
        try {
            return URLEncoder.encode(value == null ? "" : value, "UTF-8");
        } catch (Exception e) {
            return "";
        }
    }
}
