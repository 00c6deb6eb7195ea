/*
 * Turns a JSON navigation request into an Android screen launch. openActivity reads the "params"
 * object from the request and picks a target from its linkType or nativeModule value. It then
 * builds an intent, filling data objects through the two parser methods or directly from params,
 * and starts it with the given context. Requests without params, or whose values match no branch,
 * start nothing. The parsers copy string fields one by one and convert numeric fields to ints,
 * tolerating fields that are missing or not numbers.
 */
package com.eldero.android.product.application;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.eldero.android.complat.StringUtils;
import com.eldero.android.complat.util.PrefsUtil;
import com.eldero.android.jssdklib.intent.WebviewActivity;
import com.eldero.android.jssdklib.navigator.WXNavigatorModules;
import com.eldero.android.product.application.revision.activity.JSAppDetailNewActivity;
import com.eldero.android.product.base.InfoLauncher;
import com.eldero.android.product.base.WrapFragmentActivity;
import com.eldero.android.product.base.info.model.ListEntity;
import com.eldero.android.product.base.subscribe.model.ResourceBean;

/**
 * 类描述：跳转视图的处理
 */
public class NavigatorModule extends WXNavigatorModules {

    @Override
    public void openActivity(Context context, JSONObject data) {
        // All routing keys come from the nested "params" object; a request without it does
        // nothing.
        JSONObject jsonObject = data.getJSONObject("params");
        if (jsonObject != null) {
            // Both values are null when absent; the comparisons below put the constant first, so a
            // null value simply matches no branch.
            String linkType = jsonObject.getString("linkType");
            String nativeModule = jsonObject.getString("nativeModule");
            // The web check comes first, so linkType "web" wins over any nativeModule value. Its
            // title and url are read from the outer request rather than from params, and the
            // context must be an Activity for the cast to succeed.
            if ("web".equals(linkType)) {//网页链接 判断
                String title = data.getString("title");
                String url = data.getString("url");
                WebviewActivity.start((Activity) context, url, title, "", "");
            } else if ("infoList".equals(nativeModule)) {//信息列表
                ResourceBean resourceBean = parserResourceBean(jsonObject);
                Intent intent = new Intent();
                intent.putExtra("type", 7);
                intent.setClass(context, WrapFragmentActivity.class);
                context.startActivity(intent);
            } else if ("info".equals(nativeModule)) {//资讯 判断
                ListEntity listEntity = parserInfoBean(jsonObject);
                // The info branch passes 0 as the last argument, while the banner branch passes
                // the entity's own open type.
                Intent intent = InfoLauncher.getIntent(context,listEntity,"","",0);
                context.startActivity(intent);
            } else if ("message".equals(nativeModule)) {//消息 判断
                Intent intent = new Intent();
                intent.putExtra("type", 7);
                intent.setClass(context, WrapFragmentActivity.class);
                context.startActivity(intent);
            } else if ("service".equals(nativeModule)) {//小程序 从栏目跳转 判断
                Intent intent = new Intent();
                // A non-empty lightappid is passed on as the appid extra; in both branches the
                // detail screen is told the launch came from a column.
                if (!StringUtils.isEmpty(jsonObject.getString("lightappid"))) {
                    intent.setClass(context, JSAppDetailNewActivity.class);
                    intent.putExtra("appid", jsonObject.getString("lightappid"));
                    intent.putExtra("from", "column");
                }else {
                    intent.setClass(context, JSAppDetailNewActivity.class);
                    intent.putExtra("appid", jsonObject.getString(""));
                    intent.putExtra("from", "column");
                }
                context.startActivity(intent);
            } else if ("banner".equals(nativeModule)) {//轮播图 判断
                 // Fills the entity straight from params instead of using parserInfoBean, reading
                 // numeric fields with getInteger; setSubtitle is called twice, so the "subtitle"
                 // value replaces the "titletext" value.
                 ListEntity listEntity = new ListEntity();
                 listEntity.setTitleId(jsonObject.getString("titleid"));
                 listEntity.setUrl(jsonObject.getString("url"));
                 listEntity.setImageUrl(jsonObject.getString("imageurl"));
                 listEntity.setIsComment(jsonObject.getInteger("iscomment"));
                 listEntity.setAddress(jsonObject.getString("address"));
                 listEntity.setSubtitle(jsonObject.getString("titletext"));
                 listEntity.setTitleSubText(jsonObject.getString("titlesubtext"));
                 listEntity.setZtId(jsonObject.getString("ztid"));
                 listEntity.setZName(jsonObject.getString("zname"));
                 listEntity.setInfoType(jsonObject.getString("infotype"));
                 listEntity.setSource(jsonObject.getString("source"));
                 listEntity.setListType(jsonObject.getString("listtype"));
                 listEntity.setTime(jsonObject.getString("time"));
                 listEntity.setOrderId(jsonObject.getInteger("orderid"));
                 listEntity.setPoiType(jsonObject.getString("poitype"));
                 listEntity.setTopId(jsonObject.getInteger("topid"));
                 listEntity.setCommentCount(jsonObject.getInteger("commentcount"));
                 listEntity.setAudioUrl(jsonObject.getString("audiourl"));
                 listEntity.setSubtitle(jsonObject.getString("subtitle"));
                 listEntity.setPoiLocation(jsonObject.getString("poilocation"));
                 listEntity.setSendTime(jsonObject.getString("sendtime"));
                 Intent i = InfoLauncher.getIntent(context,listEntity,"","",listEntity.getOpenType());
                 context.startActivity(i);
            } else if ("addservice".equals(nativeModule)) {
                PrefsUtil prefsUtil = new PrefsUtil();
                Intent intent = new Intent();
                intent.putExtra("type", 37);
                Bundle bundle = new Bundle();
                bundle.putString("cateId", (String) PrefsUtil.get("cateId", ""));
                bundle.putString("serviceid", (String) PrefsUtil.get("serviceid", ""));
                bundle.putString("new_resourceid", (String)PrefsUtil.get("new_resourceid", "4"));
                intent.putExtra("bundle",bundle);
                intent.setClass(context, WrapFragmentActivity.class);
                context.startActivity(intent);
            }
        }
    }

    /**
     * 信息列表 配置信息
     */
    private ResourceBean parserResourceBean(JSONObject jsonObject){
        ResourceBean resourcesBean = new ResourceBean();
        // The type is always "2"; only the fields listed here are read from params.
        resourcesBean.setType("2");
        resourcesBean.setBannerId(jsonObject.getString("bannerid"));
        resourcesBean.setCommonType(jsonObject.getString("commontype"));
        // issearch defaults to 0: for example, "1" gives 1, while "yes" or a missing key gives 0,
        // because Integer.parseInt throws NumberFormatException in both cases and the catch keeps
        // the default.
        int isSearch = 0;
        try {
            isSearch = Integer.parseInt(jsonObject.getString("issearch"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        resourcesBean.setIsSearch(isSearch);
        resourcesBean.setResourceId(jsonObject.getString("resourceid"));
        resourcesBean.setResourceName(jsonObject.getString("resourcename"));
        return resourcesBean;
    }

    /**
     * 列表 item信息解析
     */
    private ListEntity parserInfoBean(JSONObject jsonObject){
        // String fields are copied as they are; setSubtitle is called twice, so the "titlesubtext"
        // value overrides the "subtitle" value.
        ListEntity listBean = new ListEntity();
        listBean.setInfoType(jsonObject.getString("infotype"));
        listBean.setTitleText(jsonObject.getString("titletext"));
        listBean.setAddress(jsonObject.getString("address"));
        listBean.setAudioTime(jsonObject.getString("audiotime"));
        listBean.setAudioUrl(jsonObject.getString("audiourl"));
        listBean.setImageUrl(jsonObject.getString("imageurl"));
        listBean.setListType(jsonObject.getString("listtype"));
        listBean.setPoiLocation(jsonObject.getString("poilocation"));
        listBean.setPoiType(jsonObject.getString("poitype"));
        listBean.setSendTime(jsonObject.getString("sendtime"));
        listBean.setSource(jsonObject.getString("source"));
        listBean.setSubtitle(jsonObject.getString("subtitle"));
        listBean.setTagColor(jsonObject.getString("tagcolor"));
        listBean.setTagName(jsonObject.getString("tagname"));
        listBean.setTime(jsonObject.getString("time"));
        listBean.setTitleId(jsonObject.getString("titleid"));
        listBean.setSubtitle(jsonObject.getString("titlesubtext"));
        listBean.setUrl(jsonObject.getString("url"));
        listBean.setZName(jsonObject.getString("zname"));
        listBean.setZtId(jsonObject.getString("ztid"));
        // The four numeric fields are parsed only when present and non-empty, all inside one try
        // block. The first non-numeric value ends the block: for example, an iscomment of "x"
        // leaves commentcount, orderid and topid unset even if they hold valid numbers. Fields
        // before the failing one keep their parsed values.
        try {
            if (!TextUtils.isEmpty(jsonObject.getString("iscomment"))){
                listBean.setIsComment(Integer.parseInt(jsonObject.getString("iscomment")));
            }
            if (!TextUtils.isEmpty(jsonObject.getString("commentcount"))){
                listBean.setCommentCount(Integer.parseInt(jsonObject.getString("commentcount")));
            }
            if (!TextUtils.isEmpty(jsonObject.getString("orderid"))){
                listBean.setOrderId(Integer.parseInt(jsonObject.getString("orderid")));
            }
            if (!TextUtils.isEmpty(jsonObject.getString("topid"))){
                listBean.setTopId(Integer.parseInt(jsonObject.getString("topid")));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return listBean;
    }
}
