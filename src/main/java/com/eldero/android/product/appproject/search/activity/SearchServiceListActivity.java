/*
 * Lists services that match the keyword and resource id from the launching intent, paging by
 * load-more only because pull-to-refresh is turned off. requestData works out the page and calls
 * the presenter, which answers through showList; showList bumps pageNo, then appends or replaces
 * rows and toggles the no-data layout. Tapping an item with one of three fixed resource names
 * opens the "/jssdk/WebviewCountActivity" route with a preset URL, which the item's hudongUrl
 * replaces when it is not empty. Any other item opens JSAppDetailNewActivity with its resource id
 * and ename.
 */
package com.eldero.android.product.appproject.search.activity;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.eldero.android.base.BaseActivity;
import com.eldero.android.complat.StringUtils;
import com.eldero.android.product.appproject.main.info.activity.JSAppDetailNewActivity;
import com.eldero.android.product.appproject.search.adapter.SearchServiceListAdapter;
import com.eldero.android.product.appproject.search.contract.SearchServiceListContract;
import com.eldero.android.product.appproject.search.model.ColumnEntity;
import com.eldero.android.product.appproject.search.presenter.SearchServiceListPresenter;
import com.eldero.android.product.databinding.ActivitySearchServiceListBinding;

import java.util.ArrayList;
import java.util.List;

public class SearchServiceListActivity extends BaseActivity<SearchServiceListPresenter, ActivitySearchServiceListBinding> implements SearchServiceListContract.View {

    private String resid;
    private String title;
    private SearchServiceListAdapter mSearchServiceAdapter;
    private String keyword;
    private boolean refresh;
    private boolean more;
    /**
     * The highest page a load-more has returned rows for; it starts at 1, the page the first load
     * asks for.
     */
    private int pageNo=1;
    /**
     * The page delivered by the last showList call.
     */
    private List<ColumnEntity> classifyList = new ArrayList<>();
    /**
     * Shown by the adapter and indexed by the click handler; showList appends to it or makes it
     * point at the received list.
     */
    private List<ColumnEntity> appmoreList = new ArrayList<>();

    @Override
    public void initData() {
        // more is still false here, so this first request asks for pageNo, which is 1.
        requestData();
        mSearchServiceAdapter = new SearchServiceListAdapter(appmoreList,this);
        binding.searchServiceRv.setLayoutManager(new LinearLayoutManager(this));
        binding.searchServiceRv.setAdapter(mSearchServiceAdapter);
        mSearchServiceAdapter.setOnItemClickListener((adapter, view, position) -> {
            // The three special names each go to the web view route with the name as title and the
            // item's cateimgUrl as icon; they differ only in the preset URL and groupName.
            if (appmoreList.get(position).getResourceName().equals("苏康码")){
                String str = appmoreList.get(position).getResourceName();
                String url = "http://portal.example/jmopen_files/webapp/html5/jsjkm/index.html";
                if (!com.eldero.android.complat.StringUtils.isEmpty(appmoreList.get(position).getHudongUrl())) {
                    url = appmoreList.get(position).getHudongUrl();
                }
                // isClick is set to true, and the preset URL is used only when getHudongUrl is
                // empty.
                ARouter.getInstance().build("/jssdk/WebviewCountActivity").withString("url", url).withString("title", str).withBoolean("isClick", true).withString("iconPath", appmoreList.get(position).getCateimgUrl()).withString("groupName", "示例机构一").navigation();
            }else if (appmoreList.get(position).getResourceName().equals("苏服码")){
                String str = appmoreList.get(position).getResourceName();
                String url = "http://portal.example/jmopen_files/webapp/html5/sufuma/index.html";
                if (!com.eldero.android.complat.StringUtils.isEmpty(appmoreList.get(position).getHudongUrl())) {
                    url = appmoreList.get(position).getHudongUrl();
                }
                ARouter.getInstance().build("/jssdk/WebviewCountActivity").withString("url", url).withString("title", str).withBoolean("isClick", true).withString("iconPath", appmoreList.get(position).getCateimgUrl()).withString("groupName", "示例机构二").navigation();

            }else if (appmoreList.get(position).getResourceName().equals("12345")){
                String str = appmoreList.get(position).getResourceName();
                String url = "http://portal.example/jmopen_files/webapp/html5/js12345/index.html";
                if (!com.eldero.android.complat.StringUtils.isEmpty(appmoreList.get(position).getHudongUrl())) {
                    url = appmoreList.get(position).getHudongUrl();
                }
                ARouter.getInstance().build("/jssdk/WebviewCountActivity").withString("url", url).withString("title", str).withBoolean("isClick", true).withString("iconPath", appmoreList.get(position).getCateimgUrl()).withString("groupName", "示例机构二").navigation();
            }else {
                // Items without a special name open the detail screen, with "search" as the "from"
                // extra.
                Intent intent = new Intent();
                intent.setClass(SearchServiceListActivity.this, JSAppDetailNewActivity.class);
                intent.putExtra("appid", appmoreList.get(position).getResourceId());//应用id
                intent.putExtra("from","search");
                intent.putExtra("ename",appmoreList.get(position).getEname());
                startActivity(intent);
            }
        });
    }

    @Override
    public void initView() {

        Intent intent = getIntent();
        keyword = intent.getStringExtra("keyword");
        resid = intent.getStringExtra("resourceid");
        title = intent.getStringExtra("title");

        // With refresh off, only the load-more handler below ever changes the flags.
        binding.refreshLayout.setEnableRefresh(false);

        binding.refreshLayout.setOnLoadMoreListener(refreshLayout -> {
                more=true;
                refresh=false;
                requestData();
        });

        binding.topToolbar.setOnLeftClickListener(this::onBackPressed);
        binding.topToolbar.setTitle(title);
    }
    /**
     * Nothing in this activity sets refresh, so pageNo never goes back to 1. It is 1 on the first
     * load and goes up by one on each load-more that returns rows.
     */
    public void requestData() {
        // Example: pageNo is 1, so a load-more asks for 2; if page 2 has rows, showList makes
        // pageNo 2 and the next load-more asks for 3. If it is empty, pageNo stays 1 and the next
        // load-more asks for 2 again.
        int requestPage = pageNo;
        if (refresh) {
            pageNo = 1;//成功刷新
            requestPage = 1;
        } else if (more) {
            requestPage = pageNo + 1;//成功加载
        }
        presenter.requestList(keyword, resid,requestPage);
    }

    @Override
    public void showEmptyView() {

    }

    @Override
    public void showErrorView() {

    }

    @Override
    public void toastMessage(String message) {

    }

    @Override
    public void setPresenter() {
        presenter = new SearchServiceListPresenter();
    }

    @Override
    public ActivitySearchServiceListBinding getBinding(LayoutInflater inflater) {
        return ActivitySearchServiceListBinding.inflate(inflater);
    }

    @Override
    public void showList(List<ColumnEntity> one) {
        // Only finishLoadMore is needed, since a refresh never starts.
        binding.refreshLayout.finishLoadMore();
        classifyList = one;
        if (more) {
            // pageNo moves only when a load-more brings rows, which keeps it equal to the last
            // page that had rows.
            if (classifyList.size() > 0) pageNo++;
            appmoreList.addAll(classifyList);
        } else {
            // Only the first load reaches this branch, and it makes the shown list the received
            // list itself.
            appmoreList = classifyList;
        }
        // The no-data layout shows only when the combined list is empty; an empty later page
        // leaves the earlier rows and hides it.
        if (appmoreList.size()<=0)
            binding.listNodataLayout.setVisibility(View.VISIBLE);
        else
            binding.listNodataLayout.setVisibility(View.GONE);
        mSearchServiceAdapter.setNewData(appmoreList);
    }
}
