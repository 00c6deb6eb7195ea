/*
 * Screen for picking a site in two levels: a list of site sorts, and the sites of the chosen sort.
 * initData shows a loading state and asks the presenter for all sites. The presenter answers
 * through showSiteSortList, showSiteList, showEmptyView or showErrorView. Tapping a sort swaps the
 * site list, and tapping a site saves the choice through the presenter, returns RESULT_OK and
 * closes the screen.
 */
package com.eldero.android.appsite;

import android.view.LayoutInflater;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.eldero.android.appsite.adapter.SiteListAdapter;
import com.eldero.android.appsite.adapter.SiteSortListAdapter;
import com.eldero.android.appsite.bean.Site;
import com.eldero.android.appsite.bean.SiteSort;
import com.eldero.android.appsite.databinding.ActivitySiteSelectBinding;
import com.eldero.android.base.BaseActivity;
import com.eldero.android.complat.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述：站点选择
 */
@Route(path = "/appsite/SiteSelectActivity")
public class SiteSelectActivity extends BaseActivity<SiteSelectPresenter,ActivitySiteSelectBinding> implements SiteSelectContract.View {

    /**
     * The sort whose sites are on screen. It is first taken from the saved sort, then replaced on
     * each sort tap, and its id is saved with the chosen site.
     */
    private SiteSort mSiteSort;
    private SiteSortListAdapter siteSortListAdapter;
    private SiteListAdapter siteListAdapter;

    @Override
    public void initData() {
        binding.statusView.showLoading();
        presenter.requestAllSite();
    }

    @Override
    public void initView() {
        binding.topToolbar.setOnLeftClickListener(this::onBackPressed);

        binding.siteSortRl.setLayoutManager(new LinearLayoutManager(this));
        binding.siteRl.setLayoutManager(new LinearLayoutManager(this));
        siteSortListAdapter = new SiteSortListAdapter();
        binding.siteSortRl.setAdapter(siteSortListAdapter);
        siteListAdapter = new SiteListAdapter();
        binding.siteRl.setAdapter(siteListAdapter);
        // A sort whose site list is null shows as an empty site list rather than failing.
        siteSortListAdapter.setOnItemClickListener((siteSort, position) -> {
            mSiteSort = siteSort;
            List<Site> siteList = siteSort.getSiteList();
            if (siteList==null){
                siteList = new ArrayList<>();
            }
            siteListAdapter.notifyRefresh(siteList);
        });
        siteListAdapter.setOnItemClickListener((site, position) -> {
            // With no sort chosen, the sort id is saved as an empty string.
            presenter.setSite(mSiteSort!=null?mSiteSort.getIid():"",site.getIid(),site.getName());
            // The result is set before onBackPressed so the caller sees RESULT_OK once this screen
            // finishes.
            setResult(RESULT_OK);
            onBackPressed();
        });
    }

    @Override
    public void setPresenter() {
        presenter=new SiteSelectPresenter();
    }

    @Override
    public void showErrorView() {
        binding.statusView.showError();
    }

    @Override
    public void showEmptyView() {
        binding.statusView.showEmpty();
    }

    @Override
    public void toastMessage(String msg) {
        ToastUtils.showShort(msg);
    }

    @Override
    public void showSiteSortList(List<SiteSort> siteSortList, SiteSort configSiteSort) {
        mSiteSort = configSiteSort;
        binding.statusView.hideView();
        // The presenter only calls this with a non-empty list, so index 0 exists. The saved sort
        // starts selected if it is in the list, otherwise the first sort; its sites are loaded.
        SiteSort selectedSort = siteSortList.get(0);
        if (mSiteSort != null && mSiteSort.getIid() != null) {
            for (SiteSort siteSort : siteSortList) {
                if (mSiteSort.getIid().equals(siteSort.getIid())) {
                    selectedSort = siteSort;
                    break;
                }
            }
        }
        mSiteSort = selectedSort;
        // Only the chosen sort is flagged here. With saved sort id A and sorts [B, A], A is
        // flagged and its sites load; with no match, B is used.
        mSiteSort.setSelected(true);
        // The presenter calls showSiteList back before the sort adapter is refreshed.
        presenter.getSiteList(mSiteSort);
        siteSortListAdapter.notifyRefresh(siteSortList);
    }

    @Override
    public void showSiteList(List<Site> siteList) {
        siteListAdapter.notifyRefresh(siteList);
    }

    @Override
    public ActivitySiteSelectBinding getBinding(LayoutInflater inflater) {
        return ActivitySiteSelectBinding.inflate(inflater);
    }
}
