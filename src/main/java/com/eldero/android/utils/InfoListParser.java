/*
 * Copies one fastjson object field by field into a new InfoBean, pairing each lower-case JSON key
 * with a bean setter. A key that is absent leaves that string field null.
 */
package com.eldero.android.utils;

import com.alibaba.fastjson.JSONObject;
import com.eldero.android.bean.InfoBean;

/**
 * Maps one info-list item (or a navigation "params" object naming an info item) to an InfoBean.
 */
public class InfoListParser {

    public static InfoBean parserInfodetail(JSONObject obj) {
        InfoBean bean = new InfoBean();
        // The bean's id comes from the titleid key, while resourceid fills a separate field.
        bean.setInfoId(obj.getString("titleid"));
        bean.setResourceId(obj.getString("resourceid"));
        bean.setInfoType(obj.getString("infotype"));
        bean.setInfotitle(obj.getString("titletext"));
        bean.setTitleSubtext(obj.getString("titlesubtext"));
        bean.setUrl(obj.getString("url"));
        bean.setImageurl(obj.getString("imageurl"));
        bean.setListType(obj.getString("listtype"));
        bean.setTime(obj.getString("time"));
        bean.setSource(obj.getString("source"));
        bean.setResName(obj.getString("resourcename"));
        bean.setTagname(obj.getString("tagname"));
        bean.setTagcolor(obj.getString("tagcolor"));
        bean.setPoitype(obj.getString("poitype"));
        bean.setAudiourl(obj.getString("audiourl"));
        bean.setAudiotime(obj.getString("audiotime"));
        // getIntValue yields 0 when commentcount is missing or null, so unlike the string fields
        // above, the count is never null.
        bean.setCommentcount(obj.getIntValue("commentcount"));
        return bean;
    }
}
