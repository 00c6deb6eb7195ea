/*
 * A plain data holder for one record of twenty-three String fields, each read and written through
 * its own getter and setter with nothing else done.
 */
package com.eldero.android.product.appproject.main.info.moudle;

/**
 * Unlike AppDetailEntity, this class does not implement Serializable, so passing an instance to
 * ObjectOutputStream.writeObject throws NotSerializableException. With no equals override,
 * instances compare by identity.
 */
public class BanshiEntity {

    private String title;
    private String hason;
    private String columid;
    private String contenturl;
    private String content;
    private String type;
    private String iddeptid;
    private String subtitle;
    /**
     * orderid, time and other number-like values are Strings, so sorting on them compares text:
     * "10" sorts before "9" because '1' precedes '9'. Callers needing numeric order must parse
     * first and handle NumberFormatException for non-numeric text or null.
     */
    private String orderid;
    private String obligatetype;
    private String zxid;
    private String sxname;
    private String source;
    private String address;
    private String obligatestring;
    private String imageurl;
    private String webid;
    private String qlkind;
    private String sxbm;
    private String sxcode;
    private String time;
    private String titleid;
    /**
     * isHaveNextLevel is text and may be null, so comparisons should call equals on the literal
     * side.
     */
    private String isHaveNextLevel;

    public String getWebid() {
        return webid;
    }

    public void setWebid(String webid) {
        // Nothing is trimmed or checked, so an empty string is stored as given and stays distinct
        // from null.
        this.webid=webid;
    }

    public String getQlkind() {
        return qlkind;
    }

    public void setQlkind(String qlkind) {
        this.qlkind = qlkind;
    }

    public String getSxbm() {
        return sxbm;
    }

    public void setSxbm(String sxbm) {
        this.sxbm = sxbm;
    }

    public String getSxcode() {
        return sxcode;
    }

    public void setSxcode(String sxcode) {
        this.sxcode = sxcode;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getTitleid() {
        return titleid;
    }

    public void setTitleid(String titleid) {
        this.titleid = titleid;
    }

    public String getIsHaveNextLevel() {
        return isHaveNextLevel;
    }

    public void setIsHaveNextLevel(String isHaveNextLevel) {
        this.isHaveNextLevel = isHaveNextLevel;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getHason() {
        return hason;
    }

    public void setHason(String hason) {
        this.hason = hason;
    }

    public String getColumid() {
        return columid;
    }

    public void setColumid(String columid) {
        this.columid = columid;
    }

    public String getContenturl() {
        return contenturl;
    }

    public void setContenturl(String contenturl) {
        this.contenturl = contenturl;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getIddeptid() {
        return iddeptid;
    }

    public void setIddeptid(String iddeptid) {
        this.iddeptid = iddeptid;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public String getOrderid() {
        return orderid;
    }

    public void setOrderid(String orderid) {
        this.orderid = orderid;
    }

    public String getObligatetype() {
        return obligatetype;
    }

    public void setObligatetype(String obligatetype) {
        this.obligatetype = obligatetype;
    }

    public String getZxid() {
        return zxid;
    }

    public void setZxid(String zxid) {
        this.zxid = zxid;
    }

    public String getSxname() {
        return sxname;
    }

    public void setSxname(String sxname) {
        this.sxname = sxname;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getObligatestring() {
        return obligatestring;
    }

    public void setObligatestring(String obligatestring) {
        this.obligatestring = obligatestring;
    }

    public String getImageurl() {
        return imageurl;
    }

    public void setImageurl(String imageurl) {
        this.imageurl = imageurl;
    }
}
