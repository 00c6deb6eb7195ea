/*
 * Holds one light app's fields, all as strings. Only appid, appname, url and iconpath can be read
 * back; the other five have setters only.
 */
package com.eldero.android.lightapp;

/**
 * 轻应用
 */
public class LightAppBean {

    private String mark;
    private String appid;
    private String appname;
    private String url;
    private String iconpath;
    private String lightapptype;
    private String hudongtype;
    /**
     * The flag-like fields are strings, not booleans, so whatever text is supplied is kept as is
     * without parsing.
     */
    private String isshowtopview;
    private String isopen;

    public void setMark(String mark) {
        this.mark = mark;
    }

    public String getAppid() {
        return appid;
    }

    public void setAppid(String appid) {
        this.appid = appid;
    }

    public String getAppname() {
        return appname;
    }

    public void setAppname(String appname) {
        this.appname = appname;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getIconpath() {
        return iconpath;
    }

    public void setIconpath(String iconpath) {
        this.iconpath = iconpath;
    }

    public void setLightapptype(String lightapptype) {
        this.lightapptype = lightapptype;
    }

    public void setHudongtype(String hudongtype) {
        this.hudongtype = hudongtype;
    }

    public void setIsshowtopview(String isshowtopview) {
        this.isshowtopview = isshowtopview;
    }

    public void setIsopen(String isopen) {
        this.isopen = isopen;
    }
}
