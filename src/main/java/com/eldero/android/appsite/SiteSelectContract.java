/*
 * MVP contract for choosing a site. The Presenter loads all sites, asks for one category's sites
 * and saves a choice. The View shows the category list with the configured category and the list
 * of sites.
 */
package com.eldero.android.appsite;

import com.eldero.android.appsite.bean.Site;
import com.eldero.android.appsite.bean.SiteSort;
import com.eldero.android.base.IView;

import java.util.List;

/**
 * 描述：站点选择
 */
public class SiteSelectContract {

    public interface View extends IView {
        void showSiteSortList(List<SiteSort> siteSortList, SiteSort configSiteSort);

        void showSiteList(List<Site> siteList);
    }

    public interface Presenter {
        void getSiteList(SiteSort siteSort);

        void requestAllSite();

        void setSite(String siteSortId, String siteId, String siteName);
    }
}
