/*
 * Shows a paged, refreshable list of BanshiEntity rows loaded through QuanzeCheckPresenter.
 * initView reads the intent extras, wires the refresh, load-more and click handlers, fires the
 * first request and attaches the adapter. The presenter replies through showBanshi, which merges
 * the page into list via showView. A from value of 2 is a child-item mode that queries by zxid and
 * never loads more pages. Tapping a row with children opens another instance of this screen in
 * that mode, and other rows open a web page.
 */
package com.eldero.android.product.appproject.main.info.activity;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.eldero.android.base.BaseActivity;
import com.eldero.android.bean.UserInfoBean;
import com.eldero.android.product.R;
import com.eldero.android.product.appproject.main.info.adapter.BanshiListAdapter;
import com.eldero.android.product.appproject.main.info.moudle.BanshiEntity;
import com.eldero.android.product.appproject.main.info.presenter.QuanzeCheckContract;
import com.eldero.android.product.appproject.main.info.presenter.QuanzeCheckPresenter;
import com.eldero.android.product.appproject.webview.JSWebviewActivity;
import com.eldero.android.product.config.AppConfig;
import com.eldero.android.product.databinding.ActivityQuanzeCheckListBinding;
import com.eldero.android.service.UserService;

import com.eldero.android.complat.SPUtils;

import java.util.ArrayList;
import java.util.List;

public class QuanzeCheckListActivity extends BaseActivity<QuanzeCheckPresenter, ActivityQuanzeCheckListBinding> implements QuanzeCheckContract.View {
    private String title = "",spec = "";
    private String fuwu = "";
    private String zxid = "";
    private BanshiListAdapter adapter;
    /**
     * 2 marks a child list reached from a parent row: requests use zxid and load-more stays off.
     */
    private int from = 0;
    private String laizi;
    private UserInfoBean userEntity;
    @Autowired(name = "/user/UserModel")
    public UserService userService;
    /**
     * Rows shown by the adapter; morelist holds only the latest page delivered by showBanshi.
     */
    private List<BanshiEntity> list = new ArrayList<BanshiEntity>();
    private List<BanshiEntity> morelist = new ArrayList<BanshiEntity>();
    private int page = 1;
    private String webid = "";

    @Override
    public void setPresenter() {
        presenter = new QuanzeCheckPresenter();
    }

    @Override
    public void initData() {

        binding.list.setBackgroundColor(getResources().getColor(R.color.white));

        // Retrying from the network-error view restarts at page 1 and restores load-more unless in
        // from-2 mode.
        binding.llNetBad.setOnClickListener((View.OnClickListener) v -> {
            if (from != 2) {
                binding.list.setCanLoadMore(true);
                binding.list.setAutoLoadMore(true);
            }
            page = 1;
            requestData();
        });

        if (from != 2) {// from为2时列表不加载更多
            binding.list.setCanLoadMore(true);
            binding.list.setAutoLoadMore(true);
        }
        binding.list.setCanRefresh(true);
        binding.list.setMoveToFirstItemAfterRefresh(false);
        binding.list.setDoRefreshOnUIChanged(false);

        binding.topToolbar.setOnLeftClickListener(this::onBackPressed);

        binding.topToolbar.setTitle(title);
    }

    @Override
    public ActivityQuanzeCheckListBinding getBinding(LayoutInflater inflater) {
        return ActivityQuanzeCheckListBinding.inflate(inflater);
    }

    @Override
    public void toastMessage(String info) {

    }

    @Override
    public void initView() {

        Intent intent = getIntent();
        spec = intent.getStringExtra("spec");
        fuwu = intent.getStringExtra("fuwu");
        from = intent.getIntExtra("from", 0);
        zxid = intent.getStringExtra("zxid");// 服务主项 服务事项id
        title = intent.getStringExtra("title"); // 栏目名字
        laizi = intent.getStringExtra("position");
        // webid comes from the default prefs key "webid", with "1" as the fallback.
        webid = (String) SPUtils.init().get("webid", "1");

        binding.list.setOnRefreshListener(() -> { //刷新数据
            // Refresh restarts at page 1; in from-2 mode load-more is explicitly turned off again.
            if (from != 2) {
                binding.list.setCanLoadMore(true);
                binding.list.setAutoLoadMore(true);
            } else {
                binding.list.setCanLoadMore(false);
            }
            page = 1;
            requestData();
        });

        if (from != 2) {// from为2时列表不加载更多
            binding.list.setOnLoadListener(() -> { // 加载更多触发事件
                page++;
                requestData();
            });
        }

        // Without a user service the user is treated as signed out, and loginname is sent empty.
        if(userService != null){
            userEntity = userService.getUserInfo();
        }
        binding.list.setOnItemClickListener((parent, view, position, id) -> {
            // Positions are one above list indices here, so position 1 opens list.get(0).
            BanshiEntity entity = list.get(position-1);
            // A hason of "0", "" or the text "null" means the item has no children, so its
            // business page opens in the web view.
            if("0".equals(entity.getHason()) || "".equals(entity.getHason()) || "null".equals(entity.getHason())){
                if(userEntity!=null){
                    JSWebviewActivity.intentActivity(QuanzeCheckListActivity.this,AppConfig.businessListurl+"?webid="+webid+"&zxid="+entity.getZxid()+"&loginname="+userEntity.getLoginname(),title,"","",1);
                }else{
                    JSWebviewActivity.intentActivity(QuanzeCheckListActivity.this,AppConfig.businessListurl+"?webid="+webid+"&zxid="+entity.getZxid()+"&loginname=",title,"","",1);
                }
            }else{
                // Items with children open this screen again with from 2 and the item's zxid.
                // spec, fuwu and position are not passed, and the from-2 request path does not
                // read them.
                Intent intent1 = new Intent(QuanzeCheckListActivity.this, QuanzeCheckListActivity.class);
                intent1.putExtra("from", 2);
                intent1.putExtra("zxid", entity.getZxid());
                intent1.putExtra("title", title);
                startActivity(intent1);
            }
        });

        binding.loadingview.setVisibility(View.VISIBLE);
        requestData();

            adapter = new BanshiListAdapter(QuanzeCheckListActivity.this, list);
            binding.list.setAdapter(adapter);

    }

    @Override
    public void showErrorView() {

    }

    @Override
    public void showEmptyView() {

    }



    /**
     * 请求数据
     */
    private void requestData() {
        // from 2 asks for the child items of zxid; every other mode goes through requestData with
        // a type code taken from fuwu.
        if (from ==2) {
            presenter.requestBanshizixiangUrl(webid,zxid,page);
        } else {
            // fuwu and laizi must be non-null here. fuwu "0" sends type "1", "1" sends "2", and
            // any other value sends "3"; laizi "0" puts spec in the second slot, otherwise the
            // third. For example, fuwu "1" and laizi "2" give requestData(webid, "", spec, page,
            // "2").
            if(fuwu.equals("0")){
                if (laizi.equals("0")) {
                    presenter.requestData(webid,spec, "", page, "1");
                }else{
                    presenter.requestData(webid,"", spec, page, "1");
                }
            }else if(fuwu.equals("1")){
                if (laizi.equals("0")) {
                    presenter.requestData(webid,spec, "", page, "2");
                }else{
                    presenter.requestData(webid,"", spec, page, "2");
                }

            }else{
                if (laizi.equals("0")) {
                    presenter.requestData(webid,spec, "", page, "3");
                }else{
                    presenter.requestData(webid,"", spec, page, "3");
                }
            }
        }
    }

    /**
     * 更新数据
     */
    private void showView() {
        // Page 1 replaces the rows; later pages append.
        if (page == 1) {
            list.clear();
        }
        list.addAll(morelist);
        adapter.notifyData(list);
    }

    @Override
    public void showBanshi(List<BanshiEntity> morelist) {
        binding.loadingview.setVisibility(View.GONE);
        binding.llNetBad.setVisibility(View.GONE);
        // A later page ends the load-more spinner; page 1 ends the refresh and shows the no-data
        // view when the page is empty.
        if (page > 1) {
            binding.list.setLoadFailed(false);
            binding.list.onLoadMoreComplete();
            this.morelist = morelist;

        } else {
            binding.list.onRefreshComplete();
            this.morelist = morelist;
            if(morelist.size()==0){
                binding.llMessageBad.setVisibility(View.VISIBLE);
            }else{
                binding.llMessageBad.setVisibility(View.GONE);
            }

        }
        binding.list.onRefreshComplete();
        showView();
    }
}
