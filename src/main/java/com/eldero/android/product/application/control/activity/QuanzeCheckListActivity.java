/*
 * Shows a paged, pull-to-refresh list of service items and, when a row is tapped, opens either a
 * detail web page or a nested copy of itself. Launch extras and a saved web id decide which
 * request loadData sends. Replies come back through handleMessage, which closes the refresh or
 * load-more state, toggles the empty and network-error views, and hands the batch to updateList.
 * pageIndex is the shared cursor: refresh and retry reset it to 1, load-more increments it, and
 * updateList clears the list only on page 1. A nested copy started with from set to 2 loads by
 * zxid and has paging turned off.
 */
package com.eldero.android.product.application.control.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenghj.android.utilslibrary.ConnectivityUtils;
import com.eldero.android.complat.ToastUtils;
import com.eldero.android.R;
import com.eldero.android.complat.utils.PrefsUtil;
import com.eldero.android.complat.thirdgit.pullToRefresh.SingleLayoutListView;
import com.eldero.android.complat.widget.JmLoadingView;
import com.eldero.android.complat.widget.JmTopBar;
import com.eldero.android.product.config.AppConstants;
import com.eldero.android.product.BaseActivity;
import com.eldero.android.product.application.data.model.CollectionModel;
import com.eldero.android.product.application.data.entity.ServiceItem;
import com.eldero.android.product.application.data.entity.UserInfo;
import com.eldero.android.product.application.control.adapter.CollectionListAdapter;
import com.eldero.android.product.application.version.activity.JSWebviewActivity;
import com.eldero.android.product.base.user.model.UserModel;

import java.util.ArrayList;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.js_listview_one)
public class QuanzeCheckListActivity extends BaseActivity {

  @ViewInject(R.id.top_toolbar) private JmTopBar topBar;
  @ViewInject(R.id.list)
  private SingleLayoutListView listView;
  @ViewInject(R.id.loadingview)
  private JmLoadingView loadingView;
  @ViewInject(R.id.ll_message_bad)
  private LinearLayout emptyView;
  @ViewInject(R.id.ll_net_bad) private TextView netErrorView;
  private CollectionListAdapter listAdapter;
  private CollectionModel dataLoader;
  private String title = "";
  private String specId = "";
  private String typeFlag = "";
  private String zxid = "";
  /**
   * A value of 2 marks a nested list opened from a parent row; it switches loading to the zxid
   * request and disables load-more.
   */
  private int fromType = 0;
  private String position;
  /**
   * items holds every row shown and is the list given to the adapter; newItems holds only the
   * latest reply's batch and is kept between messages so a failure can check whether the last load
   * returned anything.
   */
  private ArrayList<ServiceItem> items = new ArrayList<>();
  private ArrayList<ServiceItem> newItems = new ArrayList<>();
  /**
   * 1-based page number sent with each request; handleMessage reads it to tell a first-page reply
   * from a load-more reply.
   */
  private int pageIndex = 1;
  private String webId = "";
  public PrefsUtil prefs;
  private UserModel userModel;
  private UserInfo userInfo;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

  }

  @Override
  public void setupActivity() {
    super.setupActivity();
    Intent intent = getIntent();
    specId = intent.getStringExtra("spec");
    typeFlag = intent.getStringExtra("");
    fromType = intent.getIntExtra("from", 0);
    zxid = intent.getStringExtra("zxid");
    title = intent.getStringExtra("title");
    position = intent.getStringExtra("position");

    prefs = new PrefsUtil();
    // The saved web id falls back to "1" and is reused in every request and detail URL.
    webId = (String) PrefsUtil.get("webid", "1");
  }

  @Override
  public void initData() {
    super.initData();
    dataLoader = new CollectionModel(handler);
    userModel = new UserModel(this, handler);
    // userInfo is read once here, so a login made while this screen is open does not change the
    // loginname sent with detail links.
    userInfo = userModel.getUserInfo();
    listView.setOnRefreshListener(new SingleLayoutListView.OnRefreshListener() {
      @Override
      public void onRefresh() {
        // Refresh restarts at page 1 and re-enables load-more, which a failed later page may have
        // turned off; nested lists keep it off.
        if (fromType != 2) {
          listView.setCanLoadMore(true);
          listView.setAutoLoadMore(true);
        }
        else {
          listView.setCanLoadMore(false);
        }
        pageIndex = 1;
        loadData();
      }
    });

    if (fromType != 2) {
      // Load-more is wired only for top-level lists; pageIndex is bumped before the request so the
      // reply is treated as a later page.
      listView.setOnLoadListener(new SingleLayoutListView.OnLoadMoreListener() {
        @Override
        public void onLoadMore() {
          pageIndex++;
          loadData();
        }
      });
    }

    listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (AppConstants.LIST_CLICK_ENABLED) {
          // The position is offset by one before indexing items, so the row at position 1 maps to
          // items index 0.
          final ServiceItem item = items.get(position - 1);
          // A sub count of "0", empty or the literal text "null" marks a leaf, which opens the
          // detail web page; any other value opens a nested list for that item's zxid.
          if ("0".equals(item.getSubCount()) || "".equals(item.getSubCount())
              || "null".equals(item.getSubCount())) {
            Intent intent = new Intent();
            intent.setClass(QuanzeCheckListActivity.this, JSMyWebview.class);
            intent.putExtra("cordovawebviewtitle", title);
            if (userInfo != null) {
              JSWebviewActivity.open(QuanzeCheckListActivity.this,
                  AppConstants.QUANZE_DETAIL_URL + "?webid=" + webId + "&zxid=" + item.getZxid()
                      + "&loginname=" + userInfo.getLoginName(), title, "", "", 1);
            }
            else {
              // Without a logged-in user the loginname parameter is sent empty.
              JSWebviewActivity.open(QuanzeCheckListActivity.this,
                  AppConstants.QUANZE_DETAIL_URL + "?webid=" + webId + "&zxid=" + item.getZxid()
                      + "&loginname=", title,
                  "", "", 1);
            }
          }
          else {
            // Opening this same activity with from set to 2 makes the child load by zxid with
            // paging off; spec and position are not passed, and loadData's fromType 2 branch does
            // not read them.
            Intent intent =
                new Intent(QuanzeCheckListActivity.this, QuanzeCheckListActivity.class);
            intent.putExtra("from", 2);
            intent.putExtra("zxid", item.getZxid());
            intent.putExtra("title", title);
            startActivity(intent);
          }
        }
      }
    });

    // The first request goes out before the adapter is attached; updateList uses listAdapter, so
    // this relies on the reply arriving after initData returns.
    loadingView.setVisibility(View.VISIBLE);
    loadData();

    listAdapter = new CollectionListAdapter(this, items);
    listView.setAdapter(listAdapter);
  }

  @Override
  public void initView() {
    super.initView();
    listView.setBackgroundColor(getResources().getColor(R.color.white));
    netErrorView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // Tapping the network-error view retries from page 1 and restores load-more for top-level
        // lists.
        if (fromType != 2) {
          listView.setCanLoadMore(true);
          listView.setAutoLoadMore(true);
        }
        pageIndex = 1;
        loadData();
      }
    });

    if (fromType != 2) {
      listView.setCanLoadMore(true);
      listView.setAutoLoadMore(true);
    }
    listView.setCanRefresh(true);
    // 设置下拉时不自动返回到第一项
    listView.setMoveToFirstItemAfterRefresh(false);
    // 设置下拉刷新列表后不更新文字和箭后方向
    listView.setDoRefreshOnUIChanged(false);

    topBar.setOnLeftClickListener(new JmTopBar.onLeftClickListener() {
      @Override
      public void onLeftClick() {
        onBackPressed();
      }
    });
    topBar.setTitle(title);
  }

  @Override
  public void handleMessage(Message msg) {
    super.handleMessage(msg);
    // List replies and spec-list replies are handled the same way.
    if (msg.what == CollectionModel.MSG_LIST) {
      loadingView.setVisibility(View.GONE);
      // 隐藏异常视图
      netErrorView.setVisibility(View.GONE);
      // A later page only closes load-more; a first page also sets the empty view from the batch
      // size, so a reply with zero items shows it.
      if (pageIndex > 1) {
        listView.setLoadFailed(false);
        listView.onLoadMoreComplete();
        newItems = (ArrayList<ServiceItem>) msg.obj;
      }
      else {
        listView.onRefreshComplete();
        newItems = (ArrayList<ServiceItem>) msg.obj;
        if (newItems.size() == 0) {
          emptyView.setVisibility(View.VISIBLE);
        }
        else {
          emptyView.setVisibility(View.GONE);
        }
      }
      // The refresh header is closed on every reply, including later pages, before the batch is
      // merged.
      listView.onRefreshComplete();
      updateList();
    }
    else if (msg.what == CollectionModel.MSG_SPEC_LIST) {
      netErrorView.setVisibility(View.GONE);
      loadingView.setVisibility(View.GONE);
      if (pageIndex > 1) {
        listView.setLoadFailed(false);
        listView.onLoadMoreComplete();
        newItems = (ArrayList<ServiceItem>) msg.obj;
      }
      else {
        listView.onRefreshComplete();
        newItems = (ArrayList<ServiceItem>) msg.obj;
        if (newItems.size() == 0) {
          emptyView.setVisibility(View.VISIBLE);
        }
        else {
          emptyView.setVisibility(View.GONE);
        }
      }
      listView.onRefreshComplete();
      updateList();
    }
    else if (msg.what == AppConstants.MSG_FAIL) {
      loadingView.setVisibility(View.GONE);
      // On a first-page failure the previous reply's batch decides the view: an empty batch while
      // offline shows the network-error view, a non-empty batch leaves the screen as it is, and an
      // empty batch while connected or a null batch shows the empty view.
      if (pageIndex == 1) {
        listView.onRefreshComplete();
        if (newItems != null && (newItems.size() != 0 || !ConnectivityUtils.isConnected())) {
          if (newItems == null || newItems.size() == 0) {
            netErrorView.setVisibility(View.VISIBLE);
          }
        }
        else {
          emptyView.setVisibility(View.VISIBLE);
        }
      }
      else {
        // On a later-page failure, load-more is turned off with a no-more-content toast when the
        // previous batch held items; pageIndex keeps its incremented value until the next refresh.
        listView.onLoadMoreComplete();
        if (newItems != null && newItems.size() > 0) {
          listView.setCanLoadMore(false);
          ToastUtils.show("没有更多内容");
        }
      }
    }
  }

  /**
   * 按来源、类型和位置选择对应的请求
   */
  private void loadData() {
    // Nested lists always use the zxid request. Other lists pick one of six requests from typeFlag
    // ("0", "1" or anything else) and from whether position equals "0", so both strings must be
    // non-null on this path.
    if (fromType == 2) {
      dataLoader.requestByZxid(webId, zxid, pageIndex);
    }
    else {
      if (typeFlag.equals("0")) {
        if (position.equals("0")) {
          dataLoader.requestTypeZeroAtStart(webId, specId, pageIndex);
        }
        else {
          dataLoader.requestTypeZeroElsewhere(webId, specId, pageIndex);
        }
      }
      else if (typeFlag.equals("1")) {
        if (position.equals("0")) {
          dataLoader.requestTypeOneAtStart(webId, specId, pageIndex);
        }
        else {
          dataLoader.requestTypeOneElsewhere(webId, specId, pageIndex);
        }
      }
      else {
        if (position.equals("0")) {
          dataLoader.requestOtherTypeAtStart(webId, specId, pageIndex);
        }
        else {
          dataLoader.requestOtherTypeElsewhere(webId, specId, pageIndex);
        }
      }
    }
  }

  /**
   * 更新列表
   */
  private void updateList() {
    // Page 1 replaces the rows and later pages append: 10 items on page 1 and then 10 on page 2
    // leave 20 in items. setList is passed the same items list each time.
    if (pageIndex == 1) {
      items.clear();
    }
    items.addAll(newItems);
    listAdapter.setList(items);

  }
}
