/*
 * Plain holder for the logged-in user's fields, with a getter and setter for each and no checks of
 * its own. UserInfoBeanDao stores it as one row whose columns follow these fields in declaration
 * order, and reads it back through the setters. A field added, removed or moved here must be
 * matched in that DAO's Properties, values() and readEntity, and SCHEMA_VERSION must be raised so
 * that DevOpenHelper rebuilds the table.
 */
package com.eldero.android.bean;

import java.io.Serializable;

/**
 * The logged-in user, filled by UserService.parseUserInfo and kept in the greenDAO table
 * USER_INFO_BEAN (UserInfoBeanDao), keyed by loginname. Usertype 1 is a person, 2 a legal person
 * (the cor* fields).
 */
public class UserInfoBean implements Serializable {

    /**
     * Primary key of the stored row; the DAO treats a null loginname as having no key, and the
     * column is declared NOT NULL.
     */
    private String loginname;
    private String name;
    private String mobile;
    private String email;
    private String uuid;
    /**
     * The only int field; its column is INTEGER NOT NULL, so a value never set is stored as 0,
     * which is neither 1 nor 2.
     */
    private int usertype;
    /**
     * Persisted with the rest of the row, so it outlasts a restart until the row is replaced or
     * deleted.
     */
    private String token;
    private String isauthuser;
    private String authlevel;
    private String papersnumber;
    private String paperstype;
    private String post;
    private String areacode;
    private String cardsafecode;
    private String cardid;
    /**
     * Like the other strings, a null value in any of these fields is written as a NULL column and
     * read back as null.
     */
    private String cortype;
    private String corrole;
    private String cornumber;
    private String corname;
    private String corusercardid;
    private String corusername;
    private String corusermobile;

    public String getLoginname() {
        return loginname;
    }

    public void setLoginname(String loginname) {
        this.loginname = loginname;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public int getUsertype() {
        return usertype;
    }

    /**
     * Accepts any int; only 1 and 2 have a stated meaning.
     */
    public void setUsertype(int usertype) {
        this.usertype = usertype;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getIsauthuser() {
        return isauthuser;
    }

    public void setIsauthuser(String isauthuser) {
        this.isauthuser = isauthuser;
    }

    public String getAuthlevel() {
        return authlevel;
    }

    public void setAuthlevel(String authlevel) {
        this.authlevel = authlevel;
    }

    public String getPapersnumber() {
        return papersnumber;
    }

    public void setPapersnumber(String papersnumber) {
        this.papersnumber = papersnumber;
    }

    public String getPaperstype() {
        return paperstype;
    }

    public void setPaperstype(String paperstype) {
        this.paperstype = paperstype;
    }

    public String getPost() {
        return post;
    }

    public void setPost(String post) {
        this.post = post;
    }

    public String getAreacode() {
        return areacode;
    }

    public void setAreacode(String areacode) {
        this.areacode = areacode;
    }

    public String getCardsafecode() {
        return cardsafecode;
    }

    public void setCardsafecode(String cardsafecode) {
        this.cardsafecode = cardsafecode;
    }

    public String getCardid() {
        return cardid;
    }

    public void setCardid(String cardid) {
        this.cardid = cardid;
    }

    public String getCortype() {
        return cortype;
    }

    public void setCortype(String cortype) {
        this.cortype = cortype;
    }

    public String getCorrole() {
        return corrole;
    }

    public void setCorrole(String corrole) {
        this.corrole = corrole;
    }

    public String getCornumber() {
        return cornumber;
    }

    public void setCornumber(String cornumber) {
        this.cornumber = cornumber;
    }

    public String getCorname() {
        return corname;
    }

    public void setCorname(String corname) {
        this.corname = corname;
    }

    public String getCorusercardid() {
        return corusercardid;
    }

    public void setCorusercardid(String corusercardid) {
        this.corusercardid = corusercardid;
    }

    public String getCorusername() {
        return corusername;
    }

    public void setCorusername(String corusername) {
        this.corusername = corusername;
    }

    public String getCorusermobile() {
        return corusermobile;
    }

    public void setCorusermobile(String corusermobile) {
        this.corusermobile = corusermobile;
    }
}
