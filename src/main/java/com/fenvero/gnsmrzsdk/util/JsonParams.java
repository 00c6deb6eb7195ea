/*
 * Parses JSON like JSONObject but makes getString lenient: a missing key yields an empty string
 * instead of throwing.
 */
package com.fenvero.gnsmrzsdk.util;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 取值不抛异常的 JSONObject：没有的键取 ""
 */
public class JsonParams extends JSONObject {

    public JsonParams(String json) throws JSONException {
        super(json);
    }

    @Override
    public String getString(String name) {
        // optString also turns non-string values into text, so 5 becomes "5"; malformed JSON still
        // throws in the constructor.
        return optString(name);
    }
}
