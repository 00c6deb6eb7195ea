/*
 * ARouter serialization service that converts objects passed between routes to JSON text with
 * fastjson and back again.
 */
package com.eldero.android.weex.jhmp;

import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.fastjson.JSON;

import org.json.JSONException;
import org.json.JSONObject;

import java.lang.reflect.Type;

/**
 * ARouter 的对象传参（withObject / @Autowired 对象字段）：以 JSON 文本传递，如 pushJhmp 的 analyticsInfo
 */
@Route(path = "/weex/JsonService")
public class JsonService implements SerializationService {

    @Override
    public void init(Context context) {
    }

    @Override
    public <T> T json2Object(String input, Class<T> clazz) {
        return parseObject(input, clazz);
    }

    @Override
    public String object2Json(Object instance) {
        return JSON.toJSONString(instance);
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T> T parseObject(String input, Type clazz) {
        // Only the org.json JSONObject type is built with its own constructor. Every other type
        // goes through fastjson, and null input gives null.
        if (input == null || clazz != JSONObject.class) {
            return input == null ? null : JSON.parseObject(input, clazz);
        }
        try {
            return (T) new JSONObject(input);
        } catch (JSONException e) {
            // Malformed text for an org.json target returns null instead of throwing.
            return null;
        }
    }
}
