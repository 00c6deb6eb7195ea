/*
 * A serializable data holder for one app record. Each of its 67 private fields has a getter and a
 * setter that only read or write that one field, with no validation, conversion or side effect, so
 * a value set is returned unchanged. Most fields are declared at the top and eleven come after the
 * last accessor, but Java treats both groups the same. Unset fields keep Java defaults: null for
 * String and Object, 0 for int and long, and false for boolean.
 */
package com.eldero.android.product.appproject.main.info.moudle;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the runtime computes one from the class's members. Adding,
 * removing or retyping any member changes that value, and bytes written under the earlier shape
 * then fail to read back with InvalidClassException. Every non-transient field is written, and a
 * non-null Object field whose value is not serializable makes writeObject throw
 * NotSerializableException. No equals or hashCode override exists, so two instances with identical
 * values compare unequal.
 */
public class AppDetailEntity implements Serializable{

    /**
     * Values such as id, appid, creatorId and appNum are typed Object, so they hold whatever was
     * assigned: a String, a Number, some other object or null. Callers must check the runtime type
     * before casting, since a wrong cast throws ClassCastException.
     */
    private Object id;
    private String name;
    private String keyValue;
    /**
     * deleted and the String delFlag further down are separate fields. setDeleted never changes
     * delFlag and setDelFlag never changes deleted, so the two can disagree.
     */
    private boolean deleted;
    private int itemType;
    /**
     * ctime and utime are long, as are createTime and updateTime below. Each is kept separately,
     * so writing one leaves the others as they were, 0 if never set; this class fixes no unit.
     */
    private long ctime;
    private long utime;
    private Object creatorId;
    private Object updateUserId;
    private Object etag;
    private Object trench;
    private String androidTrench;
    private Object appid;
    private String ename;
    private String spec;
    /**
     * int fields such as languageType, zipType, appIssueState and fwusertype read 0 when never
     * set. A 0 read back therefore cannot distinguish an explicit zero from a missing value.
     */
    private int languageType;
    private String area;
    private Object protectedReason;
    /**
     * isIssue holds text rather than a boolean and may be null, so a test written as
     * "x".equals(getIsIssue()) avoids a NullPointerException.
     */
    private String isIssue;
    private String pcTrench;
    private String groupId;
    private String groupName;
    private String wechatTrench;
    private String wapTrench;
    private Object qyWeChatTrench;
    private String dingdingTrench;
    private Object maintain;
    private String iconUrl;
    private Object bgpicpath;
    private Object appGroupNum;
    private Object appGroupName;
    private int zipType;
    private String updateExplain;
    private String iosTrench;
    /**
     * The accessors isOverrideDefaulTime and setOverrideDefaulTime follow the boolean bean
     * convention, so introspection reports a property named overrideDefaulTime.
     */
    private boolean overrideDefaulTime;
    private String versionNum;
    private String secret;
    private String cardsource;
    private String cardservice;
    private String appIssueUrl;
    private int appIssueState;
    /**
     * appGroupNum1, appGroupNum2 and appGroupNum3 are int while appGroupNum is Object; all four
     * are separate fields, and none is derived from another.
     */
    private int appGroupNum1;
    private int appGroupNum2;
    private int appGroupNum3;
    private String usernum;
    private Object appNum;
    private Object appTypeNum;
    private String appTypeName;
    private int fwusertype;
    private int ping;
    private int appUserLever;
    private Object exceptiondetails;
    private Object isNeedUserInfo;
    private String iid;
    private Object createUser;
    private long createTime;

    public String getAndroidTrench() {
        return androidTrench;
    }

    public void setAndroidTrench(String androidTrench) {
        this.androidTrench = androidTrench;
    }

    public Object getAppGroupName() {
        return appGroupName;
    }

    public void setAppGroupName(Object appGroupName) {
        this.appGroupName = appGroupName;
    }

    public Object getAppGroupNum() {
        return appGroupNum;
    }

    public void setAppGroupNum(Object appGroupNum) {
        this.appGroupNum = appGroupNum;
    }

    public int getAppGroupNum1() {
        return appGroupNum1;
    }

    public void setAppGroupNum1(int appGroupNum1) {
        this.appGroupNum1 = appGroupNum1;
    }

    public int getAppGroupNum2() {
        return appGroupNum2;
    }

    public void setAppGroupNum2(int appGroupNum2) {
        this.appGroupNum2 = appGroupNum2;
    }

    public int getAppGroupNum3() {
        return appGroupNum3;
    }

    public void setAppGroupNum3(int appGroupNum3) {
        this.appGroupNum3 = appGroupNum3;
    }

    public int getAppIssueState() {
        return appIssueState;
    }

    public void setAppIssueState(int appIssueState) {
        this.appIssueState = appIssueState;
    }

    public String getAppIssueUrl() {
        return appIssueUrl;
    }

    public void setAppIssueUrl(String appIssueUrl) {
        this.appIssueUrl = appIssueUrl;
    }

    public Object getAppNum() {
        return appNum;
    }

    public void setAppNum(Object appNum) {
        this.appNum = appNum;
    }

    /**
     * Returns appType, which is declared after the accessors at the end of the class; Java
     * resolves fields anywhere in the class body, so declaration order does not matter here.
     */
    public String getAppType() {
        return appType;
    }

    public void setAppType(String appType) {
        this.appType = appType;
    }

    public String getAppTypeName() {
        return appTypeName;
    }

    public void setAppTypeName(String appTypeName) {
        this.appTypeName = appTypeName;
    }

    public Object getAppTypeNum() {
        return appTypeNum;
    }

    public void setAppTypeNum(Object appTypeNum) {
        this.appTypeNum = appTypeNum;
    }

    public int getAppUserLever() {
        return appUserLever;
    }

    public void setAppUserLever(int appUserLever) {
        this.appUserLever = appUserLever;
    }

    public Object getAppid() {
        return appid;
    }

    public void setAppid(Object appid) {
        this.appid = appid;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public Object getBgpicpath() {
        return bgpicpath;
    }

    public void setBgpicpath(Object bgpicpath) {
        this.bgpicpath = bgpicpath;
    }

    public String getCardservice() {
        return cardservice;
    }

    public void setCardservice(String cardservice) {
        this.cardservice = cardservice;
    }

    public String getCardsource() {
        return cardsource;
    }

    public void setCardsource(String cardsource) {
        this.cardsource = cardsource;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public Object getCreateUser() {
        return createUser;
    }

    public void setCreateUser(Object createUser) {
        this.createUser = createUser;
    }

    public Object getCreatorId() {
        return creatorId;
    }

    public void setCreatorId(Object creatorId) {
        this.creatorId = creatorId;
    }

    public long getCtime() {
        return ctime;
    }

    public void setCtime(long ctime) {
        this.ctime = ctime;
    }

    public String getDelFlag() {
        return delFlag;
    }

    public void setDelFlag(String delFlag) {
        this.delFlag = delFlag;
    }

    /**
     * The setter takes a primitive, so null can never be stored here.
     */
    public boolean isDeleted() {
        return deleted;
    }

    public void setDeleted(boolean deleted) {
        this.deleted = deleted;
    }

    public String getDingdingTrench() {
        return dingdingTrench;
    }

    public void setDingdingTrench(String dingdingTrench) {
        this.dingdingTrench = dingdingTrench;
    }

    public String getEname() {
        return ename;
    }

    public void setEname(String ename) {
        this.ename = ename;
    }

    public Object getEtag() {
        return etag;
    }

    public void setEtag(Object etag) {
        this.etag = etag;
    }

    public Object getExceptiondetails() {
        return exceptiondetails;
    }

    public void setExceptiondetails(Object exceptiondetails) {
        this.exceptiondetails = exceptiondetails;
    }

    public int getFwusertype() {
        return fwusertype;
    }

    public void setFwusertype(int fwusertype) {
        this.fwusertype = fwusertype;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    /**
     * httpType is declared at the end of the class and reads 0 until setHttpType runs.
     */
    public int getHttpType() {
        return httpType;
    }

    public void setHttpType(int httpType) {
        this.httpType = httpType;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public Object getId() {
        return id;
    }

    public void setId(Object id) {
        this.id = id;
    }

    public String getIid() {
        return iid;
    }

    public void setIid(String iid) {
        this.iid = iid;
    }

    public String getIosTrench() {
        return iosTrench;
    }

    public void setIosTrench(String iosTrench) {
        this.iosTrench = iosTrench;
    }

    /**
     * isExamined, isHot and isRecommend are int rather than boolean, so their getters use a get
     * prefix. Their setters do no range check, so values other than 0 and 1 are kept as given.
     */
    public int getIsExamined() {
        return isExamined;
    }

    public void setIsExamined(int isExamined) {
        this.isExamined = isExamined;
    }

    public int getIsHot() {
        return isHot;
    }

    public void setIsHot(int isHot) {
        this.isHot = isHot;
    }

    public String getIsIssue() {
        return isIssue;
    }

    public void setIsIssue(String isIssue) {
        this.isIssue = isIssue;
    }

    public Object getIsNeedUserInfo() {
        return isNeedUserInfo;
    }

    public void setIsNeedUserInfo(Object isNeedUserInfo) {
        this.isNeedUserInfo = isNeedUserInfo;
    }

    public int getIsRecommend() {
        return isRecommend;
    }

    public void setIsRecommend(int isRecommend) {
        this.isRecommend = isRecommend;
    }

    /**
     * issueTime is a String while the other times are long; it comes back exactly as set, with no
     * parsing.
     */
    public String getIssueTime() {
        return issueTime;
    }

    public void setIssueTime(String issueTime) {
        this.issueTime = issueTime;
    }

    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public String getKeyValue() {
        return keyValue;
    }

    public void setKeyValue(String keyValue) {
        this.keyValue = keyValue;
    }

    public int getLanguageType() {
        return languageType;
    }

    public void setLanguageType(int languageType) {
        this.languageType = languageType;
    }

    public Object getMaintain() {
        return maintain;
    }

    public void setMaintain(Object maintain) {
        this.maintain = maintain;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getOrdernum() {
        return ordernum;
    }

    public void setOrdernum(int ordernum) {
        this.ordernum = ordernum;
    }

    public String getPcTrench() {
        return pcTrench;
    }

    public void setPcTrench(String pcTrench) {
        this.pcTrench = pcTrench;
    }

    public int getPing() {
        return ping;
    }

    public void setPing(int ping) {
        this.ping = ping;
    }

    public Object getProtectedReason() {
        return protectedReason;
    }

    public void setProtectedReason(Object protectedReason) {
        this.protectedReason = protectedReason;
    }

    public Object getQyWeChatTrench() {
        return qyWeChatTrench;
    }

    public void setQyWeChatTrench(Object qyWeChatTrench) {
        this.qyWeChatTrench = qyWeChatTrench;
    }

    public String getSecret() {
        return secret;
    }

    public void setSecret(String secret) {
        this.secret = secret;
    }

    public String getSpec() {
        return spec;
    }

    public void setSpec(String spec) {
        this.spec = spec;
    }

    public Object getTrench() {
        return trench;
    }

    public void setTrench(Object trench) {
        this.trench = trench;
    }

    public String getUpdateExplain() {
        return updateExplain;
    }

    public void setUpdateExplain(String updateExplain) {
        this.updateExplain = updateExplain;
    }

    /**
     * updateTime is distinct from utime, so the two getters can return different numbers, for
     * example 0 from one when only the other was set.
     */
    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public Object getUpdateUserId() {
        return updateUserId;
    }

    public void setUpdateUserId(Object updateUserId) {
        this.updateUserId = updateUserId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    /**
     * userName is typed Object while userId is a String, so this may return a non-String value
     * that needs a type check before use.
     */
    public Object getUserName() {
        return userName;
    }

    public void setUserName(Object userName) {
        this.userName = userName;
    }

    public String getUsernum() {
        return usernum;
    }

    public void setUsernum(String usernum) {
        this.usernum = usernum;
    }

    public long getUtime() {
        return utime;
    }

    public void setUtime(long utime) {
        this.utime = utime;
    }

    public String getVersionNum() {
        return versionNum;
    }

    public void setVersionNum(String versionNum) {
        this.versionNum = versionNum;
    }

    public String getWapTrench() {
        return wapTrench;
    }

    public void setWapTrench(String wapTrench) {
        this.wapTrench = wapTrench;
    }

    public String getWechatTrench() {
        return wechatTrench;
    }

    public void setWechatTrench(String wechatTrench) {
        this.wechatTrench = wechatTrench;
    }

    public int getZipType() {
        return zipType;
    }

    public void setZipType(int zipType) {
        this.zipType = zipType;
    }

    public boolean isOverrideDefaulTime() {
        return overrideDefaulTime;
    }

    public void setOverrideDefaulTime(boolean overrideDefaulTime) {
        this.overrideDefaulTime = overrideDefaulTime;
    }

    /**
     * These trailing fields behave like those at the top: they are private, reached only through
     * the accessors above, and included in default serialization.
     */
    private String delFlag;
    private String userId;
    private Object userName;
    private long updateTime;
    private int isExamined;
    private int isRecommend;
    private int isHot;
    private String issueTime;
    private int ordernum;
    private String appType;
    private int httpType;


}
