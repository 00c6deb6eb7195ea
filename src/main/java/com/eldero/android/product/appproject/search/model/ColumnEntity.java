/*
 * Plain data holder for one service or column item, made of private fields with getters and
 * setters, a public isFrist flag and a toString that prints most fields. Many string fields start
 * as "", isShow and isshowtopview start as "1" and "0", and the rest start as null or 0, so
 * whether a getter can return null depends on the field. Of all these, the search service adapters
 * read only resourceName, applicableregion and cateimgUrl.
 */
package com.eldero.android.product.appproject.search.model;

import java.io.Serializable;

/**
 * Java serialization writes every instance field here, including isFrist, lightAppUrl and
 * columnType; with no serialVersionUID declared, the runtime derives one from the class structure,
 * so adding or removing a member changes it.
 */
public class ColumnEntity implements Serializable{
    /**
     * The int fields id, orderid, iscomment, issearch and itemType read 0 when never set, so unset
     * cannot be told apart from zero.
     */
    private int id;
    /**
     * Every field declared here with = "" returns "" rather than null from its getter until a
     * setter stores something else.
     */
    private String resourceId = "";
    private String resourceName = "";
    private String resourceType = "";
    private String commonType = "";
    private String hudongType = "";
    private String inventtype = "";
    private String hudongUrl = "";
    private String cateimgUrl = "";
    private String islogin = "";
    private int orderid;
    private String bannerid = "";
    private String parid = "";
    private String channelid = "";
    private String weibotype = "";
    private int iscomment;
    private int issearch;
    /**
     * Starts as "1", unlike the other flag-like strings, so an entity that never had isShow set
     * reports "1".
     */
    private String isShow = "1";
    /**
     * Starts as "0"; the flag is a String, so comparisons need equals rather than ==.
     */
    private String isshowtopview = "0";
    /**
     * This field and the others without an initializer down to type stay null until set; pname is
     * the exception and starts as "".
     */
    private String time;
    private String ename;
    private String spec = "";
    private String columnid;
    private String columname;
    private String imgurl;
    private String isHaveNextLevel;
    private String issub;
    private String issubscribe;
    private String level;
    private String starlevel;
    private String version;
    private String servicedepartment;
    private String applicableregion;
    private String serviceintroduction;
    private String updatedescription;
    private String servicetype;
    private String site;
    private String usernum;
    private String ishot;
    private String isnew;
    private int itemType;
    private String isopen;
    private String tips;
    private String pname = "";
    private String type;

    /**
     * Null when never set; SearchServiceAdapter hides its region text on null or "", while
     * SearchServiceListAdapter passes the value straight to its right-hand text.
     */
    public String getApplicableregion() {
        return applicableregion;
    }

    public String getBannerid() {
        return bannerid;
    }

    /**
     * Image address that both service adapters hand to Glide; "" when never set.
     */
    public String getCateimgUrl() {
        return cateimgUrl;
    }

    public String getChannelid() {
        return channelid;
    }

    public String getColumname() {
        return columname;
    }

    public String getColumnid() {
        return columnid;
    }

    public String getCommonType() {
        return commonType;
    }

    public String getEname() {
        return ename;
    }

    public String getHudongType() {
        return hudongType;
    }

    public String getHudongUrl() {
        return hudongUrl;
    }

    public int getId() {
        return id;
    }

    public String getImgurl() {
        return imgurl;
    }

    public String getInventtype() {
        return inventtype;
    }

    /**
     * Null unless set, since the field has no initializer.
     */
    public String getIsHaveNextLevel() {
        return isHaveNextLevel;
    }

    /**
     * Returns "1" for an entity whose isShow was never set.
     */
    public String getIsShow() {
        return isShow;
    }

    public int getIscomment() {
        return iscomment;
    }

    public String getIshot() {
        return ishot;
    }

    public String getIslogin() {
        return islogin;
    }

    public String getIsnew() {
        return isnew;
    }

    public String getIsopen() {
        return isopen;
    }

    public int getIssearch() {
        return issearch;
    }

    public String getIsshowtopview() {
        return isshowtopview;
    }

    public String getIssub() {
        return issub;
    }

    public String getIssubscribe() {
        return issubscribe;
    }

    /**
     * 0 until set, like every int field in this class.
     */
    public int getItemType() {
        return itemType;
    }

    public String getLevel() {
        return level;
    }

    public int getOrderid() {
        return orderid;
    }

    public String getParid() {
        return parid;
    }

    public String getPname() {
        return pname;
    }

    public String getResourceId() {
        return resourceId;
    }

    /**
     * Title text in both service adapters; "" when never set.
     */
    public String getResourceName() {
        return resourceName;
    }

    public String getResourceType() {
        return resourceType;
    }

    public String getServicedepartment() {
        return servicedepartment;
    }

    public String getServiceintroduction() {
        return serviceintroduction;
    }

    public String getServicetype() {
        return servicetype;
    }

    public String getSite() {
        return site;
    }

    public String getSpec() {
        return spec;
    }

    public String getStarlevel() {
        return starlevel;
    }

    public String getTime() {
        return time;
    }

    public String getTips() {
        return tips;
    }

    /**
     * Null unless set, since type has no initializer.
     */
    public String getType() {
        return type;
    }

    public String getUpdatedescription() {
        return updatedescription;
    }

    public String getUsernum() {
        return usernum;
    }

    public String getVersion() {
        return version;
    }

    public String getWeibotype() {
        return weibotype;
    }

    /**
     * Setters store the argument as given with no checks, so passing null replaces a "" default
     * with null.
     */
    public void setApplicableregion(String applicableregion) {
        this.applicableregion = applicableregion;
    }

    public void setBannerid(String bannerid) {
        this.bannerid = bannerid;
    }

    public void setCateimgUrl(String cateimgUrl) {
        this.cateimgUrl = cateimgUrl;
    }

    public void setChannelid(String channelid) {
        this.channelid = channelid;
    }

    public void setColumname(String columname) {
        this.columname = columname;
    }

    public void setColumnid(String columnid) {
        this.columnid = columnid;
    }

    public void setCommonType(String commonType) {
        this.commonType = commonType;
    }

    public void setEname(String ename) {
        this.ename = ename;
    }

    public void setHudongType(String hudongType) {
        this.hudongType = hudongType;
    }

    public void setHudongUrl(String hudongUrl) {
        this.hudongUrl = hudongUrl;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setImgurl(String imgurl) {
        this.imgurl = imgurl;
    }

    public void setInventtype(String inventtype) {
        this.inventtype = inventtype;
    }

    public void setIsHaveNextLevel(String isHaveNextLevel) {
        this.isHaveNextLevel = isHaveNextLevel;
    }

    /**
     * Overwrites the "1" default; null is stored as is.
     */
    public void setIsShow(String isShow) {
        this.isShow = isShow;
    }

    public void setIscomment(int iscomment) {
        this.iscomment = iscomment;
    }

    public void setIshot(String ishot) {
        this.ishot = ishot;
    }

    public void setIslogin(String islogin) {
        this.islogin = islogin;
    }

    public void setIsnew(String isnew) {
        this.isnew = isnew;
    }

    public void setIsopen(String isopen) {
        this.isopen = isopen;
    }

    public void setIssearch(int issearch) {
        this.issearch = issearch;
    }

    public void setIsshowtopview(String isshowtopview) {
        this.isshowtopview = isshowtopview;
    }

    public void setIssub(String issub) {
        this.issub = issub;
    }

    public void setIssubscribe(String issubscribe) {
        this.issubscribe = issubscribe;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public void setOrderid(int orderid) {
        this.orderid = orderid;
    }

    public void setParid(String parid) {
        this.parid = parid;
    }

    public void setPname(String pname) {
        this.pname = pname;
    }

    public void setResourceId(String resourceId) {
        this.resourceId = resourceId;
    }

    public void setResourceName(String resourceName) {
        this.resourceName = resourceName;
    }

    public void setResourceType(String resourceType) {
        this.resourceType = resourceType;
    }

    public void setServicedepartment(String servicedepartment) {
        this.servicedepartment = servicedepartment;
    }

    public void setServiceintroduction(String serviceintroduction) {
        this.serviceintroduction = serviceintroduction;
    }

    public void setServicetype(String servicetype) {
        this.servicetype = servicetype;
    }

    public void setSite(String site) {
        this.site = site;
    }

    public void setSpec(String spec) {
        this.spec = spec;
    }

    public void setStarlevel(String starlevel) {
        this.starlevel = starlevel;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setTips(String tips) {
        this.tips = tips;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUpdatedescription(String updatedescription) {
        this.updatedescription = updatedescription;
    }

    public void setUsernum(String usernum) {
        this.usernum = usernum;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public void setWeibotype(String weibotype) {
        this.weibotype = weibotype;
    }

    /**
     * Reads the public isFrist field declared further down; Java lets methods use a field declared
     * later in the class body.
     */
    public boolean isFrist() {
        return isFrist;
    }

    /**
     * Writes the same field that other classes can also assign directly, since isFrist is public.
     */
    public void setFrist(boolean frist) {
        isFrist = frist;
    }

    /**
     * Public and false by default; the only boolean field and the only one reachable without an
     * accessor.
     */
    public boolean isFrist = false;

    /**
     * Prints every field except lightAppUrl and columnType, with isFrist placed between pname and
     * type rather than in declaration order.
     */
    @Override
    public String toString() {
        // Strings are quoted and ints are not, and a null string prints as 'null' inside the
        // quotes; a new instance starts ColumnEntity{id=0, resourceId='', and shows isShow='1' and
        // time='null'.
        return "ColumnEntity{" +
                "id=" + id +
                ", resourceId='" + resourceId + '\'' +
                ", resourceName='" + resourceName + '\'' +
                ", resourceType='" + resourceType + '\'' +
                ", commonType='" + commonType + '\'' +
                ", hudongType='" + hudongType + '\'' +
                ", inventtype='" + inventtype + '\'' +
                ", hudongUrl='" + hudongUrl + '\'' +
                ", cateimgUrl='" + cateimgUrl + '\'' +
                ", islogin='" + islogin + '\'' +
                ", orderid=" + orderid +
                ", bannerid='" + bannerid + '\'' +
                ", parid='" + parid + '\'' +
                ", channelid='" + channelid + '\'' +
                ", weibotype='" + weibotype + '\'' +
                ", iscomment=" + iscomment +
                ", issearch=" + issearch +
                ", isShow='" + isShow + '\'' +
                ", isshowtopview='" + isshowtopview + '\'' +
                ", time='" + time + '\'' +
                ", ename='" + ename + '\'' +
                ", spec='" + spec + '\'' +
                ", columnid='" + columnid + '\'' +
                ", columname='" + columname + '\'' +
                ", imgurl='" + imgurl + '\'' +
                ", isHaveNextLevel='" + isHaveNextLevel + '\'' +
                ", issub='" + issub + '\'' +
                ", issubscribe='" + issubscribe + '\'' +
                ", level='" + level + '\'' +
                ", starlevel='" + starlevel + '\'' +
                ", version='" + version + '\'' +
                ", servicedepartment='" + servicedepartment + '\'' +
                ", applicableregion='" + applicableregion + '\'' +
                ", serviceintroduction='" + serviceintroduction + '\'' +
                ", updatedescription='" + updatedescription + '\'' +
                ", servicetype='" + servicetype + '\'' +
                ", site='" + site + '\'' +
                ", usernum='" + usernum + '\'' +
                ", ishot='" + ishot + '\'' +
                ", isnew='" + isnew + '\'' +
                ", itemType=" + itemType +
                ", isopen='" + isopen + '\'' +
                ", tips='" + tips + '\'' +
                ", pname='" + pname + '\'' +
                ", isFrist=" + isFrist +
                ", type='" + type + '\'' +
                '}';
    }

    //旧版订阅打开栏目时一并带上的轻应用地址与栏目类型
    private String lightAppUrl;
    /**
     * Like lightAppUrl, it has no getter and is left out of toString.
     */
    private String columnType;

    /**
     * Stores the value as given; nothing in this class reads it back.
     */
    public void setLightAppUrl(String lightAppUrl) {
        this.lightAppUrl = lightAppUrl;
    }

    /**
     * Stores the value as given, null included.
     */
    public void setColumnType(String columnType) {
        this.columnType = columnType;
    }
}
