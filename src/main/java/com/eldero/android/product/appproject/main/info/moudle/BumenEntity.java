/*
 * Holds five String values for one entry, exposed both as public fields and through matching
 * getters and setters.
 */
package com.eldero.android.product.appproject.main.info.moudle;

/**
 * 描述：部门
 */
public class BumenEntity {

    /**
     * Because these fields are public, code can assign them directly and skip the setters. Both
     * routes write the same storage, so a getter returns whichever value was written last.
     */
    public String departid;
    public String imageurl;
    public String title;
    public String titleall;
    public String titleid;

    public String getDepartid() {
        return departid;
    }

    public void setDepartid(String departid) {
        this.departid = departid;
    }

    public String getImageurl() {
        return imageurl;
    }

    public void setImageurl(String imageurl) {
        this.imageurl = imageurl;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitleall() {
        return titleall;
    }

    public void setTitleall(String titleall) {
        this.titleall = titleall;
    }

    public String getTitleid() {
        return titleid;
    }

    public void setTitleid(String titleid) {
        this.titleid = titleid;
    }
}
