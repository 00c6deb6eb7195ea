/*
 * Plain holder for the id, name and icon of the account a third-party login returned, with a
 * getter and setter for each and no checks.
 */
package com.eldero.android.bean;

/**
 * The account a third-party platform login returned.
 */
public class SharePlatform {

    private String userId;
    private String userName;
    private String userIcon;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserIcon() {
        return userIcon;
    }

    public void setUserIcon(String userIcon) {
        this.userIcon = userIcon;
    }
}
