/*
 * A data holder of twenty-one String fields, with one getter and one setter each; no method does
 * more than read or write its field.
 */
package com.eldero.android.product.appproject.main.info.moudle;

public class CityChooseEntity {

    /**
     * Flag-like values such as islogin, issearch and iscomment are Strings that can hold any text
     * or null, so checks must compare strings rather than test a boolean.
     */
    private String islogin;
    private String orderid;
    private String hudongurl;
    private String cateimgurl;
    private String ordertype;
    private String bannerid;
    private String resourcetype;
    private String spec;
    /**
     * infonum and offlinenum are text, so they must be parsed before any arithmetic. In Java, "3"
     * + "4" concatenates to "34" instead of summing to 7.
     */
    private String infonum;
    private String issearch;
    private String resourceid;
    private String iscomment;
    private String commontype;
    private String time;
    private String offlinenum;
    private String inventtype;
    private String classid;
    private String parid;
    private String resourcename;
    /**
     * The field name starts with a capital C. Mapping by field name sees "City", but bean
     * introspection over getCity and setCity reports the property "city", so the two disagree in
     * case.
     */
    private String City;
    private String ziptime;

    public String getIslogin() {
        return islogin;
    }

    public void setIslogin(String islogin) {
        this.islogin = islogin;
    }

    public String getOrderid() {
        return orderid;
    }

    public void setOrderid(String orderid) {
        this.orderid = orderid;
    }

    public String getHudongurl() {
        return hudongurl;
    }

    public void setHudongurl(String hudongurl) {
        this.hudongurl = hudongurl;
    }

    public String getCateimgurl() {
        return cateimgurl;
    }

    public void setCateimgurl(String cateimgurl) {
        this.cateimgurl = cateimgurl;
    }

    public String getOrdertype() {
        return ordertype;
    }

    public void setOrdertype(String ordertype) {
        this.ordertype = ordertype;
    }

    public String getBannerid() {
        return bannerid;
    }

    public void setBannerid(String bannerid) {
        this.bannerid = bannerid;
    }

    public String getResourcetype() {
        return resourcetype;
    }

    public void setResourcetype(String resourcetype) {
        this.resourcetype = resourcetype;
    }

    public String getSpec() {
        return spec;
    }

    public void setSpec(String spec) {
        this.spec = spec;
    }

    public String getInfonum() {
        return infonum;
    }

    public void setInfonum(String infonum) {
        this.infonum = infonum;
    }

    public String getIssearch() {
        return issearch;
    }

    public void setIssearch(String issearch) {
        this.issearch = issearch;
    }

    public String getResourceid() {
        return resourceid;
    }

    public void setResourceid(String resourceid) {
        this.resourceid = resourceid;
    }

    public String getIscomment() {
        return iscomment;
    }

    public void setIscomment(String iscomment) {
        this.iscomment = iscomment;
    }

    public String getCommontype() {
        return commontype;
    }

    public void setCommontype(String commontype) {
        this.commontype = commontype;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getOfflinenum() {
        return offlinenum;
    }

    public void setOfflinenum(String offlinenum) {
        this.offlinenum = offlinenum;
    }

    public String getInventtype() {
        return inventtype;
    }

    public void setInventtype(String inventtype) {
        this.inventtype = inventtype;
    }

    public String getClassid() {
        return classid;
    }

    public void setClassid(String classid) {
        this.classid = classid;
    }

    public String getParid() {
        return parid;
    }

    public void setParid(String parid) {
        this.parid = parid;
    }

    public String getResourcename() {
        return resourcename;
    }

    public void setResourcename(String resourcename) {
        this.resourcename = resourcename;
    }

    public String getCity() {
        return City;
    }

    /**
     * The parameter shares the field's name, so this.City is needed to write the field; without
     * the qualifier, the assignment would only set the parameter to itself.
     */
    public void setCity(String City) {
        this.City = City;
    }

    /**
     * ziptime, like time, comes back exactly as set, so its format is whatever the caller stored.
     */
    public String getZiptime() {
        return ziptime;
    }

    public void setZiptime(String ziptime) {
        this.ziptime = ziptime;
    }
}
