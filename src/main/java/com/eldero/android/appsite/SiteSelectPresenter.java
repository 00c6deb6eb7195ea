/*
 * Drives site selection between the view and a SiteSelectService obtained by route injection.
 * requestAllSite keeps the first-level sorts of the response, finds the sort whose id was saved in
 * preferences, and passes both to the view. getSiteList marks the site whose id was saved. setSite
 * stores the chosen sort id, site id and name in preferences and copies the site id and name into
 * BaseConfig. Every view call is skipped when the view is gone.
 */
package com.eldero.android.appsite;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.eldero.android.appsite.bean.Site;
import com.eldero.android.appsite.bean.SiteData;
import com.eldero.android.appsite.bean.SiteSort;
import com.eldero.android.base.BaseConfig;
import com.eldero.android.base.BasePresenter;
import com.eldero.android.callback.RequestCallBack;
import com.eldero.android.complat.SPUtils;
import com.eldero.android.complat.StringUtils;

import com.trello.rxlifecycle3.android.ActivityEvent;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述：站点选择
 */
public class SiteSelectPresenter extends BasePresenter<SiteSelectContract.View, ActivityEvent> implements SiteSelectContract.Presenter {

    @Autowired(name = "/appsite/SiteSelectModel")
    public SiteSelectService siteSelectService;


    @Override
    public void getSiteList(SiteSort siteSort) {
        // siteSort must not be null; a null site list is treated as empty.
        List<Site> siteList = siteSort.getSiteList();
        if (siteList==null){
            siteList = new ArrayList<>();
        }
        // 标记已经设置的站点
        for (Site site : siteList) {
            String configSiteId = SPUtils.init().getString("SITEID", "");
            if (!StringUtils.isEmpty(configSiteId)&&configSiteId.equals(site.getIid())){
                // Flags are only ever set here, never cleared, and only when the saved id is not
                // empty.
                site.setSelected(true);
            }
        }

        if (getView()!=null){
            getView().showSiteList(siteList);
        }
    }

    @Override
    public void requestAllSite() {
        if (siteSelectService==null){
            return;
        }
        siteSelectService.requestAllSite(new RequestCallBack<SiteData>() {
            @Override
            public void onFail(int errorCode, String message) {
                if (getView()!=null){
                    // Any failure, including its message, ends in the empty view rather than the
                    // error view.
                    getView().showEmptyView();
                }
            }

            @Override
            public void onSuccess(SiteData result) {
                if (result==null||result.getSiteSortList()==null){
                    if (getView()!=null){
                        getView().showEmptyView();
                    }
                    return;
                }

                ArrayList<SiteSort> siteSortList = new ArrayList<>();
                SiteSort configSiteSort = null;
                // 筛选一级分类
                for (SiteSort siteSort : result.getSiteSortList()) {
                    if (siteSort.getType()==0){// 将一级分类加入列表
                        siteSortList.add(siteSort);
                    }
                    // 判断当前分类是否是已经配置的分类
                    String configSiteSortId = SPUtils.init().getString("SITESORTID", "");
                    if (!StringUtils.isEmpty(configSiteSortId)&&configSiteSortId.equals(siteSort.getIid())){
                        // Matched against every sort, not just first-level ones, so the sort
                        // passed on may be absent from the list; the view then falls back to the
                        // first sort.
                        configSiteSort = siteSort;
                    }
                }

                if (siteSortList.size()==0){
                    if (getView()!=null){
                        getView().showEmptyView();
                    }
                    return;
                }

                if (getView()!=null){
                    getView().showSiteSortList(siteSortList,configSiteSort);
                }
            }
        });
    }

    @Override
    public void setSite(String siteSortId, String siteId, String siteName) {
        // These keys are the ones requestAllSite and getSiteList read back.
        SPUtils.init().put("SITESORTID",siteSortId);
        SPUtils.init().put("SITEID",siteId);
        SPUtils.init().put("SITENAME",siteName);

        BaseConfig.SITEID = siteId;
        BaseConfig.SITENAME = siteName;
    }
}
