/*
 * Wraps JSONObject so that put never throws JSONException: a pair that fails is dropped silently
 * and the same object is returned for chaining.
 */
package com.fenvero.gnsmrzsdk.util;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * put 不抛异常的 JSONObject（名为空时不放）
 */
public class SafeJsonObject extends JSONObject {

    public SafeJsonObject(String json) throws JSONException {
        super(json);
    }

    @Override
    public SafeJsonObject put(String name, Object value) {
        try {
            super.put(name, value);
        } catch (JSONException e) {
            // 名为空
        }
        return this;
    }
}
