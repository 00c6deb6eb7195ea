/*
 * Parses the result map once, in the constructor. resultStatus is read directly. The result string
 * is split on & into name=value pairs, and only result_code and auth_code are kept.
 */
package com.eldero.android.product.view.alipay;

import android.text.TextUtils;

import java.util.Map;

/**
 * 支付宝授权的结果：resultStatus（"9000" 为成功）、result 里的 result_code（"200" 为授权成功）与 auth_code（授权码）
 */
public class PayResult {

    private final String resultStatus;
    private String resultCode;
    private String token;

    /**
     * removeBrackets 为 true 时去掉 result 各值外面的引号
     */
    public PayResult(Map<String, String> rawResult, boolean removeBrackets) {
        resultStatus = rawResult == null ? null : rawResult.get("resultStatus");
        String result = rawResult == null ? null : rawResult.get("result");
        // A null map or an empty result leaves resultCode and token null.
        if (TextUtils.isEmpty(result)) {
            return;
        }
        for (String pair : result.split("&")) {
            // Only the first = splits a pair, so a value may itself contain =. A pair with no = is
            // skipped.
            int eq = pair.indexOf('=');
            if (eq < 0) {
                continue;
            }
            String value = pair.substring(eq + 1);
            // For example, auth_code="abc" gives abc when removeBrackets is true and keeps the
            // quotes otherwise. A lone quote is left as it is.
            if (removeBrackets && value.length() >= 2 && value.startsWith("\"") && value.endsWith("\"")) {
                value = value.substring(1, value.length() - 1);
            }
            String name = pair.substring(0, eq);
            // If a name appears twice, the later pair wins.
            if ("result_code".equals(name)) {
                resultCode = value;
            } else if ("auth_code".equals(name)) {
                token = value;
            }
        }
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResultCode() {
        return resultCode;
    }

    public String getToken() {
        return token;
    }
}
