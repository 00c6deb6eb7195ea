/*
 * Plain data holder for one site record: forty fields, each with a getter and setter, and no other
 * logic. Ten fields are ints, four are longs, two are booleans and ten are Strings. The other
 * fourteen are typed Object, so they take whatever value is stored and must be checked before use.
 */
package com.eldero.android.product.appproject.main.info.moudle;

public class SiteIdEntity {
    /**
     * The int flags and switches default to 0 when never set, so a getter returning 0 cannot tell
     * an unset flag from a stored 0.
     */
    private int bookColFlag;
    private int syntype;
    private int cardDimensionFlag;
    private String siteSortId;
    /**
     * createTime and updateTime are longs separate from ctime and utime below. Each setter changes
     * only its own field, so the pairs can hold different values.
     */
    private long createTime;
    private String distinctId;
    private String mobileId;
    /**
     * This boolean and the String delFlag are two separate deletion markers; nothing in this class
     * keeps them in step.
     */
    private boolean deleted;
    /**
     * Object fields accept any value type. Check with instanceof before casting, since a wrong
     * cast throws ClassCastException.
     */
    private Object parameter;
    private int pushFlag;
    private int chanFlag;
    private int sendInfoSwitch;
    private long updateTime;
    /**
     * Stored as text; this class checks no format.
     */
    private String color;
    private int colFlag;
    private Object sendInfoCatalogId;
    private Object sendAppCatalogId;
    private Object distinctName;
    private Object updateUserId;
    private Object jsearchSiteId;
    private Object userName;
    private int sendAppSwitch;
    private String name;
    private Object jirdJmportalId;
    private Object sendInfoCriteriaId;
    private String userId;
    private String delFlag;
    private int type;
    private Object creatorId;
    /**
     * An int, so ordering by it is numeric: 2 sorts before 10.
     */
    private int ordernum;
    private String bgPicture;
    private Object jirdCmsId;
    /**
     * The spelling overrideDefaulTime is part of the field, getter and setter names. Renaming any
     * one of them changes the property name that a JavaBeans-based mapper sees.
     */
    private boolean overrideDefaulTime;
    private Object sendAppCriteriaId;
    private Object siteSortName;
    /**
     * A String identifier, so compare it with equals.
     */
    private String iid;
    private String distinctCodeId;
    private long ctime;
    private Object siteSplash;
    private long utime;

    public int getBookColFlag() {
        return bookColFlag;
    }

    public void setBookColFlag(int bookColFlag) {
        this.bookColFlag = bookColFlag;
    }

    public int getSyntype() {
        return syntype;
    }

    public void setSyntype(int syntype) {
        this.syntype = syntype;
    }

    public int getCardDimensionFlag() {
        return cardDimensionFlag;
    }

    public void setCardDimensionFlag(int cardDimensionFlag) {
        this.cardDimensionFlag = cardDimensionFlag;
    }

    public String getSiteSortId() {
        return siteSortId;
    }

    public void setSiteSortId(String siteSortId) {
        this.siteSortId = siteSortId;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public String getDistinctId() {
        return distinctId;
    }

    public void setDistinctId(String distinctId) {
        this.distinctId = distinctId;
    }

    public String getMobileId() {
        return mobileId;
    }

    public void setMobileId(String mobileId) {
        this.mobileId = mobileId;
    }

    /**
     * Boolean getters use the is prefix, so under JavaBeans naming the property is deleted, not
     * isDeleted.
     */
    public boolean isDeleted() {
        return deleted;
    }

    public void setDeleted(boolean deleted) {
        this.deleted = deleted;
    }

    /**
     * Returns the stored reference unchanged, so changing a mutable value obtained here also
     * changes this record.
     */
    public Object getParameter() {
        return parameter;
    }

    public void setParameter(Object parameter) {
        this.parameter = parameter;
    }

    public int getPushFlag() {
        return pushFlag;
    }

    public void setPushFlag(int pushFlag) {
        this.pushFlag = pushFlag;
    }

    public int getChanFlag() {
        return chanFlag;
    }

    public void setChanFlag(int chanFlag) {
        this.chanFlag = chanFlag;
    }

    public int getSendInfoSwitch() {
        return sendInfoSwitch;
    }

    public void setSendInfoSwitch(int sendInfoSwitch) {
        this.sendInfoSwitch = sendInfoSwitch;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public int getColFlag() {
        return colFlag;
    }

    public void setColFlag(int colFlag) {
        this.colFlag = colFlag;
    }

    public Object getSendInfoCatalogId() {
        return sendInfoCatalogId;
    }

    public void setSendInfoCatalogId(Object sendInfoCatalogId) {
        this.sendInfoCatalogId = sendInfoCatalogId;
    }

    public Object getSendAppCatalogId() {
        return sendAppCatalogId;
    }

    public void setSendAppCatalogId(Object sendAppCatalogId) {
        this.sendAppCatalogId = sendAppCatalogId;
    }

    public Object getDistinctName() {
        return distinctName;
    }

    public void setDistinctName(Object distinctName) {
        this.distinctName = distinctName;
    }

    public Object getUpdateUserId() {
        return updateUserId;
    }

    public void setUpdateUserId(Object updateUserId) {
        this.updateUserId = updateUserId;
    }

    public Object getJsearchSiteId() {
        return jsearchSiteId;
    }

    public void setJsearchSiteId(Object jsearchSiteId) {
        this.jsearchSiteId = jsearchSiteId;
    }

    public Object getUserName() {
        return userName;
    }

    public void setUserName(Object userName) {
        this.userName = userName;
    }

    public int getSendAppSwitch() {
        return sendAppSwitch;
    }

    public void setSendAppSwitch(int sendAppSwitch) {
        this.sendAppSwitch = sendAppSwitch;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Object getJirdJmportalId() {
        return jirdJmportalId;
    }

    public void setJirdJmportalId(Object jirdJmportalId) {
        this.jirdJmportalId = jirdJmportalId;
    }

    public Object getSendInfoCriteriaId() {
        return sendInfoCriteriaId;
    }

    public void setSendInfoCriteriaId(Object sendInfoCriteriaId) {
        this.sendInfoCriteriaId = sendInfoCriteriaId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    /**
     * Returns null when unset, whereas isDeleted returns false.
     */
    public String getDelFlag() {
        return delFlag;
    }

    public void setDelFlag(String delFlag) {
        this.delFlag = delFlag;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public Object getCreatorId() {
        return creatorId;
    }

    public void setCreatorId(Object creatorId) {
        this.creatorId = creatorId;
    }

    public int getOrdernum() {
        return ordernum;
    }

    public void setOrdernum(int ordernum) {
        this.ordernum = ordernum;
    }

    public String getBgPicture() {
        return bgPicture;
    }

    public void setBgPicture(String bgPicture) {
        this.bgPicture = bgPicture;
    }

    public Object getJirdCmsId() {
        return jirdCmsId;
    }

    public void setJirdCmsId(Object jirdCmsId) {
        this.jirdCmsId = jirdCmsId;
    }

    public boolean isOverrideDefaulTime() {
        return overrideDefaulTime;
    }

    public void setOverrideDefaulTime(boolean overrideDefaulTime) {
        this.overrideDefaulTime = overrideDefaulTime;
    }

    public Object getSendAppCriteriaId() {
        return sendAppCriteriaId;
    }

    public void setSendAppCriteriaId(Object sendAppCriteriaId) {
        this.sendAppCriteriaId = sendAppCriteriaId;
    }

    public Object getSiteSortName() {
        return siteSortName;
    }

    public void setSiteSortName(Object siteSortName) {
        this.siteSortName = siteSortName;
    }

    public String getIid() {
        return iid;
    }

    public void setIid(String iid) {
        this.iid = iid;
    }

    public String getDistinctCodeId() {
        return distinctCodeId;
    }

    public void setDistinctCodeId(String distinctCodeId) {
        this.distinctCodeId = distinctCodeId;
    }

    public long getCtime() {
        return ctime;
    }

    public void setCtime(long ctime) {
        this.ctime = ctime;
    }

    public Object getSiteSplash() {
        return siteSplash;
    }

    public void setSiteSplash(Object siteSplash) {
        this.siteSplash = siteSplash;
    }

    /**
     * Returns 0 when no value was ever set, as do the other long getters.
     */
    public long getUtime() {
        return utime;
    }

    public void setUtime(long utime) {
        this.utime = utime;
    }
}
