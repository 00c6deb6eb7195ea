/*
 * Holds one licence record, with its authorisation, holder, issuing-organisation and bookkeeping
 * fields, as plain mutable properties read and written through matching getters and setters. No
 * setter validates, converts or links fields to one another, so related values such as deleted and
 * delFlag, or createTime and ctime, can disagree unless the caller keeps them in step. Dates and
 * licence times are held as text and never parsed here.
 */
package com.eldero.android.product.appproject.user.model;

/**
 * Declares no constructor, so instances come from the implicit no-arg constructor with Strings and
 * Objects null, booleans false and numbers 0 until set.
 */
public class UserLicenceNew {
    /**
     * Held as a String here, while UserCertificateEntity keeps its iid as an int, so the two
     * cannot be compared without converting one of them.
     */
    private String iid;
    private String authBeginDate;
    private String authEndDate;
    /**
     * A boolean deletion marker kept apart from the String delFlag below; setting one never
     * changes the other.
     */
    private boolean deleted;
    /**
     * An int whose unset value is 0, so an object never given a state cannot be told apart from
     * one explicitly set to 0.
     */
    private int authState;
    private String licenseCode;
    private String licenseName;
    private String licenseIdCode;
    /**
     * Stored as given; expiry is not checked against the current time anywhere in this class.
     */
    private String licenseExpiryDate;
    private String licenseTrustLevel;
    private String licenseHolderName;
    private String licenseHolderIdentityType;
    private String licenseHolderIdentityNum;
    private String licenseIssueOrgName;
    private String licenseIssueOrgCode;
    private String licenseCreationTime;
    private String licenseDivisionCode;
    private String licenseDivision;
    /**
     * The authUser fields and the bauthUser fields below are separate groups; nothing copies
     * values between them.
     */
    private String authUserId;
    private String authUserName;
    private String authUserCornumber;
    private String bauthUserName;
    private String bauthUserAccount;
    private String bauthUserCardId;
    private String bauthUserId;
    /**
     * String counterpart to the boolean deleted; which value marks deletion is not defined in this
     * class.
     */
    private String delFlag;
    /**
     * createTime and ctime, and updateTime and utime, are four separate long fields with no code
     * tying either pair together.
     */
    private long createTime;
    /**
     * Typed as Object, so any value can be stored and callers must check and cast what
     * getCreatorId returns.
     */
    private Object creatorId;
    private long updateTime;
    private Object updateUserId;
    /**
     * Plain int; the class defines no Comparable or Comparator, so it affects order only if a
     * caller sorts by it.
     */
    private int ordernum;
    private long ctime;
    private long utime;
    /**
     * Defaults to false; no code in this class reads it to change how the other time fields are
     * set.
     */
    private boolean overrideDefaulTime;
    /**
     * An int rather than a boolean, so any number may be stored; nothing here limits it to
     * particular values.
     */
    private int longTerm;
    private String licenseLastModificationTime;
    private String licenseItemCode;
    private String licenseCreator;
    private String licenseLastModificator;
    /**
     * Text status, independent of the int authState above; neither setter updates the other.
     */
    private String licenseStatus;

    public String getAuthBeginDate() {
        return authBeginDate;
    }

    public void setAuthBeginDate(String authBeginDate) {
        this.authBeginDate = authBeginDate;
    }

    public String getAuthEndDate() {
        return authEndDate;
    }

    public void setAuthEndDate(String authEndDate) {
        this.authEndDate = authEndDate;
    }

    public int getAuthState() {
        return authState;
    }

    public void setAuthState(int authState) {
        this.authState = authState;
    }

    public String getAuthUserCornumber() {
        return authUserCornumber;
    }

    public void setAuthUserCornumber(String authUserCornumber) {
        this.authUserCornumber = authUserCornumber;
    }

    public String getAuthUserId() {
        return authUserId;
    }

    public void setAuthUserId(String authUserId) {
        this.authUserId = authUserId;
    }

    public String getAuthUserName() {
        return authUserName;
    }

    public void setAuthUserName(String authUserName) {
        this.authUserName = authUserName;
    }

    public String getBauthUserAccount() {
        return bauthUserAccount;
    }

    public void setBauthUserAccount(String bauthUserAccount) {
        this.bauthUserAccount = bauthUserAccount;
    }

    public String getBauthUserCardId() {
        return bauthUserCardId;
    }

    public void setBauthUserCardId(String bauthUserCardId) {
        this.bauthUserCardId = bauthUserCardId;
    }

    public String getBauthUserId() {
        return bauthUserId;
    }

    public void setBauthUserId(String bauthUserId) {
        this.bauthUserId = bauthUserId;
    }

    public String getBauthUserName() {
        return bauthUserName;
    }

    public void setBauthUserName(String bauthUserName) {
        this.bauthUserName = bauthUserName;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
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
     * Uses the is prefix, so bean-style tooling derives the property name deleted from this getter
     * and setDeleted.
     */
    public boolean isDeleted() {
        return deleted;
    }

    public void setDeleted(boolean deleted) {
        this.deleted = deleted;
    }

    public String getIid() {
        return iid;
    }

    /**
     * Stores the reference as given, so null or an empty string is accepted.
     */
    public void setIid(String iid) {
        this.iid = iid;
    }

    public String getLicenseCode() {
        return licenseCode;
    }

    public void setLicenseCode(String licenseCode) {
        this.licenseCode = licenseCode;
    }

    public String getLicenseCreationTime() {
        return licenseCreationTime;
    }

    public void setLicenseCreationTime(String licenseCreationTime) {
        this.licenseCreationTime = licenseCreationTime;
    }

    public String getLicenseCreator() {
        return licenseCreator;
    }

    public void setLicenseCreator(String licenseCreator) {
        this.licenseCreator = licenseCreator;
    }

    public String getLicenseDivision() {
        return licenseDivision;
    }

    public void setLicenseDivision(String licenseDivision) {
        this.licenseDivision = licenseDivision;
    }

    public String getLicenseDivisionCode() {
        return licenseDivisionCode;
    }

    public void setLicenseDivisionCode(String licenseDivisionCode) {
        this.licenseDivisionCode = licenseDivisionCode;
    }

    public String getLicenseExpiryDate() {
        return licenseExpiryDate;
    }

    public void setLicenseExpiryDate(String licenseExpiryDate) {
        this.licenseExpiryDate = licenseExpiryDate;
    }

    public String getLicenseHolderIdentityNum() {
        return licenseHolderIdentityNum;
    }

    public void setLicenseHolderIdentityNum(String licenseHolderIdentityNum) {
        this.licenseHolderIdentityNum = licenseHolderIdentityNum;
    }

    public String getLicenseHolderIdentityType() {
        return licenseHolderIdentityType;
    }

    public void setLicenseHolderIdentityType(String licenseHolderIdentityType) {
        this.licenseHolderIdentityType = licenseHolderIdentityType;
    }

    public String getLicenseHolderName() {
        return licenseHolderName;
    }

    public void setLicenseHolderName(String licenseHolderName) {
        this.licenseHolderName = licenseHolderName;
    }

    public String getLicenseIdCode() {
        return licenseIdCode;
    }

    public void setLicenseIdCode(String licenseIdCode) {
        this.licenseIdCode = licenseIdCode;
    }

    public String getLicenseIssueOrgCode() {
        return licenseIssueOrgCode;
    }

    public void setLicenseIssueOrgCode(String licenseIssueOrgCode) {
        this.licenseIssueOrgCode = licenseIssueOrgCode;
    }

    public String getLicenseIssueOrgName() {
        return licenseIssueOrgName;
    }

    public void setLicenseIssueOrgName(String licenseIssueOrgName) {
        this.licenseIssueOrgName = licenseIssueOrgName;
    }

    public String getLicenseItemCode() {
        return licenseItemCode;
    }

    public void setLicenseItemCode(String licenseItemCode) {
        this.licenseItemCode = licenseItemCode;
    }

    public String getLicenseLastModificationTime() {
        return licenseLastModificationTime;
    }

    public void setLicenseLastModificationTime(String licenseLastModificationTime) {
        this.licenseLastModificationTime = licenseLastModificationTime;
    }

    public String getLicenseLastModificator() {
        return licenseLastModificator;
    }

    public void setLicenseLastModificator(String licenseLastModificator) {
        this.licenseLastModificator = licenseLastModificator;
    }

    public String getLicenseName() {
        return licenseName;
    }

    public void setLicenseName(String licenseName) {
        this.licenseName = licenseName;
    }

    public String getLicenseStatus() {
        return licenseStatus;
    }

    public void setLicenseStatus(String licenseStatus) {
        this.licenseStatus = licenseStatus;
    }

    public String getLicenseTrustLevel() {
        return licenseTrustLevel;
    }

    public void setLicenseTrustLevel(String licenseTrustLevel) {
        this.licenseTrustLevel = licenseTrustLevel;
    }

    public int getLongTerm() {
        return longTerm;
    }

    public void setLongTerm(int longTerm) {
        this.longTerm = longTerm;
    }

    public int getOrdernum() {
        return ordernum;
    }

    public void setOrdernum(int ordernum) {
        this.ordernum = ordernum;
    }

    /**
     * Like isDeleted, an is-prefixed getter, so the derived property name matches the field name
     * overrideDefaulTime.
     */
    public boolean isOverrideDefaulTime() {
        return overrideDefaulTime;
    }

    public void setOverrideDefaulTime(boolean overrideDefaulTime) {
        this.overrideDefaulTime = overrideDefaulTime;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    /**
     * Like getCreatorId, returns an untyped value that the caller must cast.
     */
    public Object getUpdateUserId() {
        return updateUserId;
    }

    public void setUpdateUserId(Object updateUserId) {
        this.updateUserId = updateUserId;
    }

    /**
     * Returns utime as set; it is not derived from updateTime or any other field.
     */
    public long getUtime() {
        return utime;
    }

    /**
     * Accepts any long, including negative values; no range check is made.
     */
    public void setUtime(long utime) {
        this.utime = utime;
    }
}
