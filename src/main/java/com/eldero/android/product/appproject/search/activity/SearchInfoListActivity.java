/*
 * Shows a paged list of search results for the keyword and webid taken from the launching intent,
 * with pull-to-refresh and load-more. initView reads the extras, wires both gestures and reads the
 * user info, and initData sends the first request and builds the adapter. requestData turns the
 * refresh and more flags into a page number for the presenter, which answers through showList.
 * showList uses the same flags to move nowpage, append or replace the shown rows and toggle the
 * no-data layout. Tapping a row opens a web page whose query string is built from that row's
 * fields, webid and the login name.
 */
package com.eldero.android.product.appproject.search.activity;

import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.eldero.android.base.BaseActivity;
import com.eldero.android.bean.UserInfoBean;
import com.eldero.android.product.R;
import com.eldero.android.product.appproject.search.adapter.SearchMsgNewAdapter;
import com.eldero.android.product.appproject.search.contract.SearchInfoListContract;
import com.eldero.android.product.appproject.search.model.ShenpiSearchEntity;
import com.eldero.android.product.appproject.search.presenter.SearchInfoListPresenter;
import com.eldero.android.product.appproject.webview.JSWebviewActivity;
import com.eldero.android.product.config.AppConfig;
import com.eldero.android.product.databinding.ActivitySearchInfoListBinding;
import com.eldero.android.service.UserService;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息页面信息
 */
public class SearchInfoListActivity extends BaseActivity<SearchInfoListPresenter, ActivitySearchInfoListBinding>
        implements SearchInfoListContract.View {

    private String resourceid;
    private String title;
    /**
     * Set by the gesture handlers and read again in showList, so they describe the request that
     * response answers; both stay false on the first load, which then behaves as a plain first
     * page.
     */
    private boolean refresh;
    private boolean more;
    /**
     * Page number of the last page received with rows. It starts at 1 and is changed only in showList.
     */
    private int nowpage=1;
    private String keyword;
    private SearchMsgNewAdapter adapter;
    /**
     * The list the adapter shows and the click handler indexes; showList either appends the
     * received page to it or makes it point at the received list.
     */
    private List <ShenpiSearchEntity> moreListNew =new ArrayList<>();
    /**
     * The page delivered by the last showList call.
     */
    private List <ShenpiSearchEntity> arrayListNew =new ArrayList<>();
    private UserInfoBean userInfoBean;
    /**
     * Sent with every list request and copied into each detail URL.
     */
    private String webid;
    @Autowired(name = "/user/UserModel")
     public UserService userService;//用户信息服务
    @Override
    public void initData() {
        requestData();
        adapter = new SearchMsgNewAdapter(R.layout.search_main_item_new,moreListNew);
        binding.searchMainMsgRv.setLayoutManager(new LinearLayoutManager(this));
        binding.searchMainMsgRv.setAdapter(adapter);
        // The lambda reads the moreListNew field when the tap happens, so it indexes whichever
        // list showList last put in place.
        adapter.setOnItemClickListener((adapter, view, position) -> {
            // userInfoBean stays null when no userService was injected; the URL then carries an
            // empty loginname.
            if(userInfoBean!=null){
                JSWebviewActivity.intentActivity(this, AppConfig.HTTP_NEW_URL+ "zwfw/business/view/xzxkgb.html?ql_kind=" + moreListNew.get(position).getQl_kind() + "&webid=" + webid+ "&iddept_yw_inf=" + moreListNew.get(position).getIddept_yw_inf() + "&iddept_ql_inf=" + moreListNew.get(position).getP_sxbm()+"&loginname="+userInfoBean.getLoginname()+"&type=",moreListNew.get(position).getYw_name(), "", "",1);
            }else {
                JSWebviewActivity.intentActivity(this, AppConfig.HTTP_NEW_URL+ "zwfw/business/view/xzxkgb.html?ql_kind=" + moreListNew.get(position).getQl_kind() + "&webid=" + webid+ "&iddept_yw_inf=" + moreListNew.get(position).getIddept_yw_inf() + "&iddept_ql_inf=" + moreListNew.get(position).getP_sxbm()+"&loginname="+""+"&type=",moreListNew.get(position).getYw_name(), "", "",1);
            }
        });
    }

    @Override
    public void initView() {
        if(getIntent()!=null){
            resourceid = getIntent().getStringExtra("resourceid");
            title = getIntent().getStringExtra("title");
            keyword = getIntent().getStringExtra("keyword");
            webid =getIntent().getStringExtra("webid");
        }
        // A pull resets paging: refresh makes requestData ask for page 1, and clearing more makes
        // showList replace the rows instead of appending.
        binding.refreshLayout.setOnRefreshListener(refreshLayout -> {
            refresh=true;
            more=false;
            requestData();
        });

        // A load-more asks for nowpage + 1, and showList appends the result.
        binding.refreshLayout.setOnLoadMoreListener(refreshLayout -> {
            more=true;
            refresh=false;
            requestData();
        });
        binding.topToolbar.setOnLeftClickListener(this::onBackPressed);
        binding.topToolbar.setTitle(title);
        // Without this check a failed injection would crash here; with it, only the login name in
        // the detail URL is affected.
        if(userService!=null){
            userInfoBean= userService.getUserInfo();
        }
    }
    /**
     * Picks the page before requesting. A refresh asks for 1, a load-more asks for the next one, and the
     * first load keeps the current value. Example: first load asks for page 1, two load-mores ask
     * for 2 and then 3, and a refresh goes back to 1. The stored number moves only once a page with rows arrives.
     */
    public void requestData() {
        int page = nowpage;
        if (refresh) {
            page = 1;//成功刷新
        } else if (more) {
            page = nowpage + 1;//成功加载
        }
        presenter.requestList(keyword, webid,page);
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
        presenter = new SearchInfoListPresenter();
    }

    @Override
    public ActivitySearchInfoListBinding getBinding(LayoutInflater inflater) {
        return ActivitySearchInfoListBinding.inflate(inflater);
    }


    @Override
    public void showList(List<ShenpiSearchEntity> one) {
        // Both finish calls run because the same callback answers a refresh, a load-more or the
        // first load.
        binding.refreshLayout.finishRefresh();
        binding.refreshLayout.finishLoadMore();
        // Example: nowpage is 2 and a load-more returns 10 rows, so nowpage becomes 3; if it
        // returns 0 rows, nowpage stays 2 and the next load-more asks for page 3 again.
        if (refresh) {
            nowpage = 1;
        } else if (more && one.size() > 0) {
            nowpage++;
        }
        arrayListNew = one;
        if (more) {
            moreListNew.addAll(arrayListNew);
        } else {
            // Here the field points at the received list itself, so a later load-more appends into
            // that list.
            moreListNew = arrayListNew;
        }
        // The no-data layout shows only when the combined list is empty, so an empty load-more
        // page leaves the earlier rows and hides it.
        if (moreListNew.size()<=0)
            binding.listNodataLayout.setVisibility(View.VISIBLE);
        else
            binding.listNodataLayout.setVisibility(View.GONE);
        adapter.setNewData(moreListNew);
    }
}
