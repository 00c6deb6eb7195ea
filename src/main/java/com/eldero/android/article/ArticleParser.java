/*
 * Maps one JSON object of article data onto an ArticleEntity. Each field is read with a default,
 * so a missing key gives an empty string instead of an error.
 */
package com.eldero.android.article;

import org.json.JSONObject;

public class ArticleParser {

    public ArticleEntity parserContent(JSONObject data) {
        // Returns null when "modecode" is present with a non-null value: {"modecode":"1"} gives
        // null, while {} or {"modecode":null} goes on to build an entity. data itself must not be
        // null.
        if (!data.isNull("modecode")){
            return null;
        }

        ArticleEntity entity = new ArticleEntity();
        String titleid = data.optString("titleid", "");
        entity.setTitleId(titleid);

        String titletext = data.optString("titletext", "");
        entity.setTitle(titletext);

        String subtitle = data.optString("subtitle", "");
        entity.setSubtitle(subtitle);

        String time = data.optString("time", "");
        entity.setTime(time);

        String source = data.optString("source", "");
        entity.setSource(source);

        String titlecontent = data.optString("titlecontent", "");
        entity.setContent(titlecontent);

        String titlesubtext = data.optString("titlesubtext", "");
        entity.setTitleSubText(titlesubtext);

        String url = data.optString("url", "");
        entity.setUrl(url);

        String downurl = data.optString("downurl", "");
        entity.setDownUrl(downurl);

        // optString turns non-string values into text, so a numeric commentnum of 12 is stored as
        // "12".
        String commentnum = data.optString("commentnum", "");
        entity.setCommentnum(commentnum);

        String readnum = data.optString("readnum", "");
        entity.setReadnum(readnum);

        String poitype = data.optString("poitype", "");
        entity.setPoitype(poitype);

        String poilocation = data.optString("poilocation", "");
        entity.setPoiLocation(poilocation);

        String address = data.optString("address", "");
        entity.setAddress(address);

        // visitcount defaults to "0" rather than an empty string, and iscomment defaults to 0 when
        // it is missing or not a number.
        String visitcount = data.optString("visitcount", "0");
        entity.setVisitcount(visitcount);

        int iscomment = data.optInt("iscomment", 0);
        entity.setIsComment(iscomment);

        return entity;
    }

}
