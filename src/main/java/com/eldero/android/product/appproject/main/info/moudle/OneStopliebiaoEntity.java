/*
 * Plain data holder for one list entry: fifteen String fields with a getter and setter each and no
 * other logic. Unlike the comment entities, it is not Parcelable, so it cannot go into a Bundle
 * with putParcelable.
 */
package com.eldero.android.product.appproject.main.info.moudle;

public class OneStopliebiaoEntity {


    private String content;

    private String contenturl;

    private String imageurl;

    /**
     * Kept as text, so sorting by it as a String puts "10" before "9"; parse it first to get
     * numeric order.
     */
    private String orderid;

    private String source;

    /**
     * Stored as text; this class enforces no date format, so any parsing is up to the caller.
     */
    private String time;

    private String title;

    private String titleid;

    private String subtitle;

    /**
     * Identifiers here are Strings, so compare them with equals, not ==.
     */
    private String webid;

    private String columid;

    /**
     * A String rather than a boolean, so checks must compare its text, and an unset value is null
     * rather than false.
     */
    private String haschild;

    private String resourceid;

    private String obligatetype;

    private String obligatestring;

    public String getContent() {
        return this.content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getContenturl() {
        return this.contenturl;
    }

    public void setContenturl(String contenturl) {
        this.contenturl = contenturl;
    }

    public String getImageurl() {
        return this.imageurl;
    }

    public void setImageurl(String imageurl) {
        this.imageurl = imageurl;
    }

    public String getOrderid() {
        return this.orderid;
    }

    public void setOrderid(String orderid) {
        this.orderid = orderid;
    }

    public String getSource() {
        return this.source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getTime() {
        return this.time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getTitle() {
        return this.title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitleid() {
        return this.titleid;
    }

    public void setTitleid(String titleid) {
        this.titleid = titleid;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public String getWebid() {
        return webid;
    }

    public void setWebid(String webid) {
        this.webid = webid;
    }

    public String getColumid() {
        return columid;
    }

    public void setColumid(String columid) {
        this.columid = columid;
    }

    public String getHaschild() {
        return haschild;
    }

    public void setHaschild(String haschild) {
        this.haschild = haschild;
    }

    public String getResourceid() {
        return resourceid;
    }

    public void setResourceid(String resourceid) {
        this.resourceid = resourceid;
    }

    public String getObligatetype() {
        return obligatetype;
    }

    public void setObligatetype(String obligatetype) {
        this.obligatetype = obligatetype;
    }

    public String getObligatestring() {
        return obligatestring;
    }

    public void setObligatestring(String obligatestring) {
        this.obligatestring = obligatestring;
    }
}
