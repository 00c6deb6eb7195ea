/*
 * Holds the logged-in user's fields for older pages as a Serializable object. UserModel fills it
 * from a login reply or from the saved current user, and passes it inside login message Bundles
 * under userInfoEntity. Several setters are aliases that write a field under another name, so a
 * value set through an alias is read back through the field's own getter.
 */
package com.eldero.android.product.base.user.model;

import java.io.Serializable;

/**
 * 旧版页面的登录用户：由 UserModel 从当前登录账号取出
 */
public class UserInfo implements Serializable {

    /**
     * Filled from the uuid of the user profile. UserModel compares the current user's value with a
     * caller's userId before it changes the auth level or logs out.
     */
    private String userId;
    private String loginName;
    /**
     * Real name; setUserName, setRealName and setName all write this one field.
     */
    private String userName;
    private String phone;
    private String idCard;
    /**
     * Platform token from password validation or token login; updateToken replaces it on the saved
     * user only when the uuid matches.
     */
    private String token;
    /**
     * Written by both setType and setLoginType.
     */
    private String type;
    /**
     * Account used for register, reset and code checks; written by setLoginId and setAccount, and
     * getUserInfo copies the login name into it.
     */
    private String loginId;
    /**
     * Sent by register and password reset together with loginId.
     */
    private String password;
    private String nickName;
    private String email;
    /**
     * Verification code, written by setCode and setVerifyCode. When it is empty, UserModel runs
     * register or password reset without checking a code first.
     */
    private String code;
    private String headUrl;
    /**
     * Copied from the saved user by getUserInfo; updateAuthLevel sends a new level to the server
     * but does not set it on this object.
     */
    private String authLevel;
    private String promoCode;
    private String deviceCode;
    private String pushTag;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getLoginName() {
        return loginName;
    }

    public void setLoginName(String loginName) {
        this.loginName = loginName;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getIdCard() {
        return idCard;
    }

    public void setIdCard(String idCard) {
        this.idCard = idCard;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getLoginId() {
        return loginId;
    }

    public void setLoginId(String loginId) {
        this.loginId = loginId;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setLoginType(String loginType) {
        this.type = loginType;
    }

    public void setAccount(String account) {
        this.loginId = account;
    }

    public void setVerifyCode(String verifyCode) {
        this.code = verifyCode;
    }

    public void setRealName(String realName) {
        this.userName = realName;
    }

    public String getHeadUrl() {
        return headUrl;
    }

    public void setHeadUrl(String headUrl) {
        this.headUrl = headUrl;
    }

    public void setName(String name) {
        this.userName = name;
    }

    public String getAuthLevel() {
        return authLevel;
    }

    public void setAuthLevel(String authLevel) {
        this.authLevel = authLevel;
    }

    public String getPromoCode() {
        return promoCode;
    }

    /**
     * 登录时记下的设备码（用于判断账号是否在别处登录）
     */
    public String getDeviceCode() {
        return deviceCode;
    }

    /**
     * 用户的推送标签
     */
    public String getPushTag() {
        return pushTag;
    }

    public void setDeviceCode(String deviceCode) {
        this.deviceCode = deviceCode;
    }
}
