/*
 * A site as listed: id, display name and a selected flag. Only the flag has a setter.
 */
package com.eldero.android.appsite.bean;

/**
 * 站点
 */
public class Site {
    private String iid;
    private String name;
    private boolean selected;

    public String getIid() {
        return iid;
    }

    public String getName() {
        return name;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
