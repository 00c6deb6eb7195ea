/*
 * Maps one light app JSON object onto a LightAppBean, copying eight fields by key as strings and
 * setting the mark to "f".
 */
package com.eldero.android.lightapp;

import com.alibaba.fastjson.JSONObject;

public class LightAppParser {

    /**
     * 解析轻应用数据
     */
    public static LightAppBean parserLightApp(JSONObject jsonObject) {
        LightAppBean LightAppBean = new LightAppBean();
        LightAppBean.setMark("f");
        // fastjson's getString returns null for a missing key, so any absent field stays null on
        // the bean instead of failing.
        LightAppBean.setAppid(jsonObject.getString("appid"));
        LightAppBean.setAppname(jsonObject.getString("appname"));
        LightAppBean.setUrl(jsonObject.getString("url"));
        LightAppBean.setIconpath(jsonObject.getString("iconpath"));
        LightAppBean.setLightapptype(jsonObject.getString("lightapptype"));
        LightAppBean.setHudongtype(jsonObject.getString("hudongtype"));
        LightAppBean.setIsshowtopview(jsonObject.getString("isshowtopview"));
        LightAppBean.setIsopen(jsonObject.getString("isopen"));
        return LightAppBean;
    }

}
