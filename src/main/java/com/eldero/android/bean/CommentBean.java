/*
 * Plain holder for one comment's fields, with a getter and setter for each; it does no parsing or
 * checks of its own.
 */
package com.eldero.android.bean;

/**
 * One comment of an article's comment list.
 */
public class CommentBean {

    private String commentid;
    private String nameimage;
    private String name;
    private String infotime;
    private String address;
    /**
     * The like count is kept as text, so a caller that does arithmetic on it must parse it and
     * handle a missing value, which stays null.
     */
    private String goodnum;
    private String context;
    private String clienttype;
    /**
     * This is also text rather than a boolean; whoever fills the bean decides its values, and
     * nothing here checks them.
     */
    private String isgood;

    public String getCommentid() {
        return commentid;
    }

    public void setCommentid(String commentid) {
        this.commentid = commentid;
    }

    public String getNameimage() {
        return nameimage;
    }

    public void setNameimage(String nameimage) {
        this.nameimage = nameimage;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getInfotime() {
        return infotime;
    }

    public void setInfotime(String infotime) {
        this.infotime = infotime;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getGoodnum() {
        return goodnum;
    }

    public void setGoodnum(String goodnum) {
        this.goodnum = goodnum;
    }

    public String getContext() {
        return context;
    }

    public void setContext(String context) {
        this.context = context;
    }

    public String getClienttype() {
        return clienttype;
    }

    public void setClienttype(String clienttype) {
        this.clienttype = clienttype;
    }

    public String getIsgood() {
        return isgood;
    }

    public void setIsgood(String isgood) {
        this.isgood = isgood;
    }
}
