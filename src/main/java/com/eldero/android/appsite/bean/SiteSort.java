/*
 * A site category with id, name, a numeric type, its sites and a selected flag for the UI. Only
 * the flag can be changed through this class, and getSiteList returns the stored list itself.
 */
package com.eldero.android.appsite.bean;

import java.util.List;

/**
 * 站点分类：type 0 为一级分类，siteList 为其下的站点
 */
public class SiteSort {
    private String iid;
    private String name;
    private int type;
    private List<Site> siteList;
    private boolean selected;

    public String getIid() {
        return iid;
    }

    public String getName() {
        return name;
    }

    public int getType() {
        return type;
    }

    public List<Site> getSiteList() {
        return siteList;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
