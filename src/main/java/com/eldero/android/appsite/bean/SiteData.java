/*
 * Holds the list of site categories; the getter returns the stored list, possibly null.
 */
package com.eldero.android.appsite.bean;

import java.util.List;

/**
 * findAllSiteByMobileId 返回的 data
 */
public class SiteData {
    private List<SiteSort> siteSortList;

    public List<SiteSort> getSiteSortList() {
        return siteSortList;
    }
}
