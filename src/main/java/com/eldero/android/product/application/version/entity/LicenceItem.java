/*
 * Plain holder for one licence record with five string properties (id, icon, name, issuer,
 * status), each with an unchecked getter and setter, so any of them stays null until set.
 */
package com.eldero.android.product.application.version.entity;

/**
 * 一种证照：证照 id、图标（图片资源 id 或图片地址）、名称、发证机关与领取状态
 */
public class LicenceItem {

    private String licenceId;
    private String iconId;
    private String name;
    private String issuer;
    private String status;

    public String getLicenceId() {
        return licenceId;
    }

    public void setLicenceId(String licenceId) {
        this.licenceId = licenceId;
    }

    public String getIconId() {
        return iconId;
    }

    public void setIconId(String iconId) {
        this.iconId = iconId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIssuer() {
        return issuer;
    }

    public void setIssuer(String issuer) {
        this.issuer = issuer;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
