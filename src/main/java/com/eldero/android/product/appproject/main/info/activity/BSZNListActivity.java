/*
 * Shows a refreshable, pageable list of BanshiEntity items. initView reads the launch extras into
 * fields, initData wires refresh, load-more and item clicks, and requestData picks one of three
 * presenter requests from those fields. The presenter answers through showBanshizixiang, showFr or
 * showGr, which store the page in morelist and call showView to merge it into list, the same
 * object the adapter wraps. When from is 2 the screen loads the children of one zxid with no
 * load-more, and tapping an entry that has children opens another instance in that mode.
 */
package com.eldero.android.product.appproject.main.info.activity;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.launcher.ARouter;
import com.eldero.android.base.BaseActivity;
import com.eldero.android.bean.UserInfoBean;
import com.eldero.android.product.R;
import com.eldero.android.product.appproject.main.info.adapter.BanshiListAdapter;
import com.eldero.android.product.appproject.main.info.moudle.BanshiEntity;
import com.eldero.android.product.appproject.main.info.presenter.BSZNListContract;
import com.eldero.android.product.appproject.main.info.presenter.BSZNListPresenter;
import com.eldero.android.product.config.AppConfig;
import com.eldero.android.product.databinding.ActivityBsznlistBinding;
import com.eldero.android.service.UserService;

import com.eldero.android.complat.NetworkUtils;
import com.eldero.android.complat.SPUtils;

import java.util.ArrayList;
import java.util.List;

public class BSZNListActivity extends BaseActivity<BSZNListPresenter, ActivityBsznlistBinding>
    implements BSZNListContract.View {

  private String title = "";
  private BanshiListAdapter adapter;
  private String spec = "", fuwu = "", zxid = "", keyword = "";
  /**
   * Copy of the "position" extra; "0" puts spec in the first filter slot of a request, any other
   * value puts it in the second.
   */
  private String laizi;
  /**
   * 2 means child-list mode, where requests go by zxid and load-more is off; any other value,
   * default 0, means top-level mode.
   */
  private int from = 0;
  /**
   * Everything shown so far; the adapter holds this same instance, so it is changed in place
   * rather than reassigned.
   */
  private List<BanshiEntity> list = new ArrayList<BanshiEntity>();
  /**
   * The latest page from the presenter, replaced on each response and appended to list by
   * showView.
   */
  private List<BanshiEntity> morelist = new ArrayList<BanshiEntity>();
  /**
   * 1-based page number, reset to 1 on refresh and incremented before each load-more request.
   */
  private int page = 1;
  private String webid = "";
  @Autowired(name = "/user/UserModel")
  public UserService userService;
  private UserInfoBean userEntity;

  @Override
  public void initData() {
    // A refresh restarts from page 1; load-more is switched back on in top-level mode and kept off
    // in mode 2.
    binding.list.setOnRefreshListener(() -> {
      if (from != 2) {
        binding.list.setCanLoadMore(true);
        binding.list.setAutoLoadMore(true);
      } else {
        binding.list.setCanLoadMore(false);
      }
      page = 1;
      requestData();
    });
    if (from != 2) {
      // page is raised before the request, so the response handlers see page > 1 and append
      // instead of replacing.
      binding.list.setOnLoadListener(() -> {
        page++;
        requestData();
      });
    }

    binding.list.setOnItemClickListener((adapterView, view, position, l) -> {
          // The click position is shifted down by one before indexing list, so position 1 selects
          // the first entity.
          BanshiEntity entity = list.get(position-1);
          // A hason of "0" or the literal text "null" opens the business page in the web view,
          // with an empty loginname when no user is known; any other value, including null, opens
          // this activity in mode 2 for the entry's zxid.
          if("0".equals(entity.getHason())||"null".equals(entity.getHason())){
            String loginname = "";
            if (userEntity!=null){
              loginname = userEntity.getLoginname();
            }
            // With webid 2, zxid 15 and no user, the URL ends in ?webid=2&zxid=15&loginname=.
            String url = AppConfig.businessListurl+"?webid="+webid+"&zxid="+entity.getZxid()+"&loginname="+loginname;
            ARouter.getInstance().build("/jssdk/WebviewCountActivity").withString("url",url).withString("title",title).navigation();
          }else{
            Intent intent = new Intent(BSZNListActivity.this,
                    BSZNListActivity.class);
            intent.putExtra("from", 2);
            intent.putExtra("zxid", entity.getZxid());
            intent.putExtra("title", title);
            startActivity(intent);
          }
        });

    binding.loadingview.setVisibility(View.VISIBLE);
    requestData();// get updata
    adapter = new BanshiListAdapter(this, list);
    binding.list.setAdapter(adapter);
  }

  @Override
  public void initView() {
    Intent intent = getIntent();
    spec = intent.getStringExtra("spec");
    fuwu = intent.getStringExtra("fuwu");
    from = intent.getIntExtra("from", 0);
    zxid = intent.getStringExtra("zxid");
    title = intent.getStringExtra("title");
    laizi = intent.getStringExtra("position");
    keyword = intent.getStringExtra("keyword");
    webid = (String) SPUtils.init().get("webid", "2");
    binding.list.setBackgroundColor(getResources().getColor(R.color.white));

    if (from != 2) {
      binding.list.setCanLoadMore(true);
      binding.list.setAutoLoadMore(true);
    }
    binding.list.setCanRefresh(true);
    binding.list.setMoveToFirstItemAfterRefresh(false);
    binding.list.setDoRefreshOnUIChanged(false);

    // Tapping the network panel hides both error panels and retries the current page without
    // resetting it.
    binding.llNetBad.setOnClickListener(v -> {
      binding.llMessageBad.setVisibility(View.GONE);
      binding.llNetBad.setVisibility(View.GONE);
      binding.loadingview.setVisibility(View.VISIBLE);
      requestData();// get updata
    });
    binding.topToolbar.setOnLeftClickListener(this::onBackPressed);
    binding.topToolbar.setTitle(title);
    if (userService!=null){
      userEntity = userService.getUserInfo();
    }

  }

  /**
   * Mode 2 asks for the children of zxid. Otherwise fuwu "1" calls requestBanshiUrl and any other
   * fuwu requestBanshifarenUrl, and laizi decides the slot for spec; e.g. fuwu "1", laizi "1",
   * spec "A" gives requestBanshiUrl(webid, "", "A", page, keyword). fuwu and laizi must be
   * non-null outside mode 2, since equals is called on them.
   */
  private void requestData() {
    if (from == 2) {
      presenter.requestBanshizixiangUrl(webid, zxid,
              page);
    } else {
      if(fuwu.equals("1")){
        if(laizi.equals("0")){
          presenter.requestBanshiUrl(webid, spec ,"",
                  page,keyword);
        }else {
          presenter.requestBanshiUrl(webid,"", spec,
                  page,keyword);
        }

      }else {
        if(laizi.equals("0")){
          presenter.requestBanshifarenUrl(webid, spec , "",
                  page,keyword);
        }else {
          presenter.requestBanshifarenUrl(webid,"", spec,
                  page,keyword);
        }
      }

    }
  }

  /**
   * Ten items on page 1 then eight on page 2 leave 18 entries in list.
   */
  private void showView() {
    if (page == 1) {
      list.clear();
    }
    list.addAll(morelist);
    adapter.notifyData(list);
  }

  @Override
  public void showErrorView() {

  }

  @Override
  public void showEmptyView() {

  }

  @Override
  public void toastMessage(String message) {

  }

  @Override
  public void setPresenter() {
    presenter  = new BSZNListPresenter();
  }

  @Override
  public void showBanshizixiang(List<BanshiEntity> list) {
    binding.loadingview.setVisibility(View.GONE);
    if (page > 1) {
      binding.list.setLoadFailed(false);
      binding.list.onLoadMoreComplete();
      morelist = list;
    } else {
      binding.list.onRefreshComplete();
      morelist = list;
      if (morelist.size() == 0) {
        if (NetworkUtils.isConnected()){
          binding.llMessageBad.setVisibility(View.VISIBLE);
        }else {
          binding.llNetBad.setVisibility(View.VISIBLE);
        }
      }else {
        binding.llMessageBad.setVisibility(View.GONE);
        binding.llNetBad.setVisibility(View.GONE);
      }
    }
    binding.list.onRefreshComplete();
    showView();
  }

  @Override
  public ActivityBsznlistBinding getBinding(LayoutInflater inflater) {
    return ActivityBsznlistBinding.inflate(inflater);
  }

  @Override
  public void showFr(List<BanshiEntity> list) {
    binding.loadingview.setVisibility(View.GONE);
    if (page > 1) {
      binding.list.setLoadFailed(false);
      binding.list.onLoadMoreComplete();
      morelist = list;
    } else {
      binding.list.onRefreshComplete();
      morelist = list;
      if (morelist.size() == 0) {
        if (NetworkUtils.isConnected()){
          binding.llMessageBad.setVisibility(View.VISIBLE);
        }else {
          binding.llNetBad.setVisibility(View.VISIBLE);
        }
      }else {
        binding.llMessageBad.setVisibility(View.GONE);
        binding.llNetBad.setVisibility(View.GONE);
      }
    }
    binding.list.onRefreshComplete();
    showView();
  }

  @Override
  public void showGr(List<BanshiEntity> list) {
    binding.loadingview.setVisibility(View.GONE);
    if (page > 1) {
      binding.list.setLoadFailed(false);
      binding.list.onLoadMoreComplete();
      morelist = list;
    } else {
      binding.list.onRefreshComplete();
      morelist = list;
      if (morelist.size() == 0) {
        if (NetworkUtils.isConnected()){
          binding.llMessageBad.setVisibility(View.VISIBLE);
        }else {
          binding.llNetBad.setVisibility(View.VISIBLE);
        }
      }else {
        binding.llMessageBad.setVisibility(View.GONE);
        binding.llNetBad.setVisibility(View.GONE);
      }
    }
    binding.list.onRefreshComplete();
    showView();
  }
}
