/*
 * Holds one authorisation record as plain text, with a String field for each key of a record
 * object that AuthRecordPresenter.requestList reads. There is no conversion or validation: each
 * setter stores its argument as given, including null, and each getter returns it unchanged. Field
 * values start as null. A record built by requestList instead holds "" for any key the server
 * leaves out, because each value there is read with optString.
 */
package com.eldero.android.product.appproject.set.presenter;

public class AuthRecordEntity  {

    /**
     * The field order and accessor order have no effect on parsing, because the presenter sets
     * each field by name.
     */
    private String area;
    private String iid;
    private String delFlag;
    private String ctime;
    private String createTime;
    private String utime;
    private String updateTime;
    private String creatorId;
    private String ordernum;
    private String updateUserId;
    /**
     * Named after the JSON key it is read from. A rename here must keep the key string used in
     * AuthRecordPresenter.
     */
    private String overrideDefaulTime;
    private String contactsName;
    private String cardType;
    /**
     * Filled from each record's own cardId key, which is separate from the cardId that requestList
     * posts as its query.
     */
    private String cardId;
    /**
     * Kept as the server's text, with no mapping to a number or enum.
     */
    private String status;
    private String tel;
    private String mobile;
    private String authorizeCard;
    private String itemId;
    private String itemName;
    private String startTime;
    private String endTime;
    private String prescription;
    private String itemNo;
    /**
     * Stored separately from delFlag, and the class does not relate the two.
     */
    private String deleted;

    public void setIid(String iid) {
        this.iid = iid;
    }
    public String getIid() {
        return iid;
    }

    public void setDelFlag(String delFlag) {
        this.delFlag = delFlag;
    }
    public String getDelFlag() {
        return delFlag;
    }

    public void setCtime(String ctime) {
        this.ctime = ctime;
    }
    public String getCtime() {
        return ctime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }
    public String getCreateTime() {
        return createTime;
    }

    public void setUtime(String utime) {
        this.utime = utime;
    }
    public String getUtime() {
        return utime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }
    public String getUpdateTime() {
        return updateTime;
    }

    public void setCreatorId(String creatorId) {
        this.creatorId = creatorId;
    }
    public String getCreatorId() {
        return creatorId;
    }

    public void setOrdernum(String ordernum) {
        this.ordernum = ordernum;
    }
    public String getOrdernum() {
        return ordernum;
    }

    public void setUpdateUserId(String updateUserId) {
        this.updateUserId = updateUserId;
    }
    public String getUpdateUserId() {
        return updateUserId;
    }

    public void setOverrideDefaulTime(String overrideDefaulTime) {
        this.overrideDefaulTime = overrideDefaulTime;
    }
    public String getOverrideDefaulTime() {
        return overrideDefaulTime;
    }

    public void setContactsName(String contactsName) {
        this.contactsName = contactsName;
    }
    public String getContactsName() {
        return contactsName;
    }

    public void setCardType(String cardType) {
        this.cardType = cardType;
    }
    public String getCardType() {
        return cardType;
    }

    public void setCardId(String cardId) {
        this.cardId = cardId;
    }
    public String getCardId() {
        return cardId;
    }

    public void setStatus(String status) {
        this.status = status;
    }
    public String getStatus() {
        return status;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }
    public String getTel() {
        return tel;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }
    public String getMobile() {
        return mobile;
    }

    public void setAuthorizeCard(String authorizeCard) {
        this.authorizeCard = authorizeCard;
    }
    public String getAuthorizeCard() {
        return authorizeCard;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }
    public String getItemId() {
        return itemId;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }
    public String getItemName() {
        return itemName;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }
    public String getStartTime() {
        return startTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }
    public String getEndTime() {
        return endTime;
    }

    public void setPrescription(String prescription) {
        this.prescription = prescription;
    }
    public String getPrescription() {
        return prescription;
    }

    public void setArea(String area) {
        this.area = area;
    }
    public String getArea() {
        return area;
    }

    public void setItemNo(String itemNo) {
        this.itemNo = itemNo;
    }
    public String getItemNo() {
        return itemNo;
    }

    public void setDeleted(String deleted) {
        this.deleted = deleted;
    }
    public String getDeleted() {
        return deleted;
    }
}
