/*
 * Holds one certificate record as plain mutable fields, each exposed by a matching getter and
 * setter with no validation or conversion, so whatever a caller sets is returned unchanged.
 */
package com.eldero.android.product.appproject.user.model;

/**
 * No constructor is declared, so instances come from the implicit no-arg constructor and are
 * filled through the setters.
 */
public class UserCertificateEntity {
    private String name;
    private String bgpicurl;
    private String iconurl;
    /**
     * The only non-String field; as an int it reads 0 until set, while every String field reads
     * null.
     */
    private int iid;
    private String iconsurl;
    /**
     * Kept as text; nothing here parses or checks its format, so any date ordering or comparison
     * is up to the caller.
     */
    private String certificateupdatedate;
    private String certificateNum;
    private String certificateLink;
    private String groupName;

    public String getBgpicurl() {
        return bgpicurl;
    }

    public void setBgpicurl(String bgpicurl) {
        this.bgpicurl = bgpicurl;
    }

    public String getCertificateLink() {
        return certificateLink;
    }

    public void setCertificateLink(String certificateLink) {
        this.certificateLink = certificateLink;
    }

    public String getCertificateNum() {
        return certificateNum;
    }

    public void setCertificateNum(String certificateNum) {
        this.certificateNum = certificateNum;
    }

    public String getCertificateupdatedate() {
        return certificateupdatedate;
    }

    public void setCertificateupdatedate(String certificateupdatedate) {
        this.certificateupdatedate = certificateupdatedate;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public String getIconsurl() {
        return iconsurl;
    }

    public void setIconsurl(String iconsurl) {
        this.iconsurl = iconsurl;
    }

    public String getIconurl() {
        return iconurl;
    }

    public void setIconurl(String iconurl) {
        this.iconurl = iconurl;
    }

    public int getIid() {
        return iid;
    }

    public void setIid(int iid) {
        this.iid = iid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
