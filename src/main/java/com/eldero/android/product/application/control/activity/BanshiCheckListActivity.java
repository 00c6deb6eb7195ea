/*
 * Shows a paged list of service entries fetched through CollectionModel, with the kind of list
 * chosen by intent extras read in initParams. initView sets the list's refresh and load-more
 * flags. initData wires the listeners, starts the first request and attaches the adapter.
 * handleMessage then receives each result, updates the empty and offline panels, and calls
 * refreshList to replace or append rows in the shared items list. The page field is shared state:
 * the listeners set or bump it before loadData, and handleMessage and refreshList read it to
 * choose between refresh and load-more handling. Tapping a leaf entry opens a web view; tapping an
 * entry with children opens this same activity with from=2 as a child list.
 */
package com.eldero.android.product.application.control.activity;

import android.content.Intent;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.eldero.android.complat.NetworkUtils;
import com.eldero.android.complat.ToastUtils;
import com.eldero.android.R;
import com.eldero.android.complat.utils.PrefsUtil;
import com.eldero.android.widget.SingleLayoutListView;
import com.eldero.android.complat.widget.JmLoadingView;
import com.eldero.android.complat.widget.JmTopBar;
import com.eldero.android.product.BaseActivity;
import com.eldero.android.product.config.AppConstants;
import com.eldero.android.product.application.data.model.CollectionModel;
import com.eldero.android.product.application.data.entity.ServiceItem;
import com.eldero.android.product.base.user.model.UserInfo;
import com.eldero.android.product.application.control.adapter.CollectionListAdapter;
import com.eldero.android.product.appproject.webview.JSWebviewActivity;
import com.eldero.android.product.config.AppConfig;
import com.eldero.android.product.base.user.model.UserModel;

import java.util.ArrayList;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * 办事服务清单列表
 */
@ContentView(R.layout.js_listview_one)
public class BanshiCheckListActivity extends BaseActivity implements View.OnClickListener{

    @ViewInject(R.id.top_toolbar)
    private JmTopBar topBar;
    @ViewInject(R.id.list)
    private SingleLayoutListView listView;
    @ViewInject(R.id.loadingview)
    private JmLoadingView loadingView;
    @ViewInject(R.id.ll_message_bad)
    private LinearLayout messageBadView;
    @ViewInject(R.id.ll_net_bad)
    private TextView netBadView;

    private CollectionListAdapter adapter;
    private CollectionModel listModel;
    private UserModel userModel;
    private UserInfo user;
    private String title = "";
    private String spec = "";
    private String serviceType = "";
    private String catalogId = "";
    /**
     * A value of 2 marks a child list opened from a tapped entry; it loads through
     * requestChildList and never gets a load-more listener.
     */
    private int fromType = 0;
    /**
     * items backs the adapter and accumulates every page; newItems holds only the most recent
     * batch taken from a message, which refreshList appends.
     */
    private ArrayList<ServiceItem> items = new ArrayList<>();
    private ArrayList<ServiceItem> newItems = new ArrayList<>();
    /**
     * 1-based page number sent with each request; 1 means the rows are replaced, any higher value
     * means they are appended.
     */
    private int page = 1;
    public PrefsUtil prefs;
    /**
     * Site id read from preferences, defaulting to "1"; it goes into every request and every
     * detail URL.
     */
    private String webId="";
    private String position;

    @Override
    public void initParams() {
        super.initParams();
        Intent intent = getIntent();
        // Extras a caller omits come back null. loadData calls equals on serviceType and position,
        // so a top-level list needs "fuwu" and "position", while a child list (from=2) needs only
        // "zxid" and "title".
        spec = intent.getStringExtra("spec");
        serviceType = intent.getStringExtra("fuwu");
        fromType = intent.getIntExtra("from", 0);
        catalogId = intent.getStringExtra("zxid");
        title = intent.getStringExtra("title");
        position = intent.getStringExtra("position");
        prefs = new PrefsUtil();
        webId = (String) prefs.get("webid","1");
    }

    @Override
    public void initView() {
        super.initView();
        listView.setBackgroundColor(getResources().getColor(R.color.white));
        // Load-more is turned on only for top-level lists, because a child list never registers a
        // load listener in initData.
        if (fromType != 2){
            listView.setCanLoadMore(true);
            listView.setAutoLoadMore(true);
        }
        listView.setCanRefresh(true);
        listView.setMoveToFirstItemAfterRefresh(false);
        listView.setDoRefreshOnUIChanged(false);
        netBadView.setOnClickListener(this);
        topBar.setOnLeftClickListener(this::onBackPressed);
        topBar.setTitle(title);
    }

    @Override
    public void initData() {
        super.initData();
        listModel = new CollectionModel(handler);
        userModel = new UserModel(this, handler);
        user = userModel.getUserInfo();
        // Refresh resets page to 1, so handleMessage takes the refresh branch and refreshList
        // clears the old rows before adding the new batch. The load-more flags are set again
        // because a failed later page in handleMessage turns them off.
        listView.setOnRefreshListener(()->{
            if (fromType != 2){
                listView.setCanLoadMore(true);
                listView.setAutoLoadMore(true);
            }else {
                // A child list has no load listener, so load-more stays off.
                listView.setCanLoadMore(false);
            }
            page = 1;
            loadData();
        });
        if (fromType != 2){
            // page is bumped before the request, so after page 2 the next scroll to the end
            // requests page 3.
            listView.setOnLoadListener(()->{
                    page++;
                    loadData();
            });
        }
        listView.setOnItemClickListener((parent, view, position, id)->{
                // 列表头部占用第 0 项
                ServiceItem item = items.get(position-1);
                // A child count of "0" or the text "null" marks a leaf, which opens the detail
                // page in a web view; any other value opens a nested list of that entry's
                // children.
                if ("0".equals(item.getChildCount())||"null".equals(item.getChildCount())){
                    Intent intent = new Intent();
                    intent.setClass(this, JSMyWebview.class);
                    intent.putExtra("cordovawebviewtitle", title);
                    if (user != null) {
                        // The login name is appended only when a user is signed in; otherwise the
                        // query ends with an empty loginname parameter.
                        intent.putExtra("webviewurl", AppConfig.businessListurl+"?webid="+webId+"&zxid=" + item.getZxid()+"&loginname="+user.getLoginName());
                        JSWebviewActivity.intentActivity(this,AppConfig.businessListurl+"?webid="+webId+"&zxid=" + item.getZxid()+"&loginname="+user.getLoginName(),title,"","",1);
                    } else {
                        intent.putExtra("webviewurl", AppConfig.businessListurl+"?webid="+webId+"&zxid=" + item.getZxid()+"&loginname=");
                        JSWebviewActivity.intentActivity(this,AppConfig.businessListurl+"?webid="+webId+"&zxid=" + item.getZxid()+"&loginname=",title,"","",1);
                    }
                }else {
                    // Opens another instance of this activity; from=2 makes its loadData call
                    // requestChildList with this item's zxid, and the parent's title is carried
                    // over.
                    Intent intent = new Intent(this, BanshiCheckListActivity.class);
                    intent.putExtra("from",2);
                    intent.putExtra("zxid",item.getZxid());
                    intent.putExtra("title",title);
                    startActivity(intent);
                }
        });
        // The first request is sent before the adapter is attached; the adapter wraps the same
        // items list that refreshList later fills.
        loadingView.setVisibility(View.VISIBLE);
        loadData();
        adapter = new CollectionListAdapter(this,items);
        listView.setAdapter(adapter);
    }

    @Override
    public void handleMessage(Message message) {
        super.handleMessage(message);
        // Both list message types are handled the same way. Page > 1 finishes a load-more. Page 1
        // finishes a refresh and, if the batch is empty, shows the no-content panel when online or
        // the network panel when offline.
        if (message.what == CollectionModel.MSG_CHECK_LIST) {
            loadingView.setVisibility(View.GONE);
            if (page > 1) {
                listView.setLoadFailed(false);
                listView.onLoadMoreComplete();
                newItems = (ArrayList<ServiceItem>) message.obj;
            } else {
                listView.onRefreshComplete();
                newItems = (ArrayList<ServiceItem>) message.obj;
                if(newItems.size() == 0){
                    if (NetworkUtils.isConnected()) {
                        messageBadView.setVisibility(View.VISIBLE);
                    } else {
                        netBadView.setVisibility(View.VISIBLE);
                    }
                }else {
                   messageBadView.setVisibility(View.GONE);
                   netBadView.setVisibility(View.GONE);
                }
            }
            listView.onRefreshComplete();
            refreshList();
        }else if (message.what == CollectionModel.MSG_CHECK_LIST_ALT) {
            loadingView.setVisibility(View.GONE);
            if (page > 1) {
                listView.setLoadFailed(false);
                listView.onLoadMoreComplete();
                newItems = (ArrayList<ServiceItem>) message.obj;
            } else {
                listView.onRefreshComplete();
                newItems = (ArrayList<ServiceItem>) message.obj;
                if(newItems.size() == 0){
                    if (NetworkUtils.isConnected()) {
                        messageBadView.setVisibility(View.VISIBLE);
                    } else {
                        netBadView.setVisibility(View.VISIBLE);
                    }
                }else {
                    messageBadView.setVisibility(View.GONE);
                    netBadView.setVisibility(View.GONE);
                }
            }
            listView.onRefreshComplete();
            refreshList();
        }
        else if (message.what == AppConstants.REQUEST_FAIL) {
            loadingView.setVisibility(View.GONE);
            if (newItems.size() == 0) {
                if (NetworkUtils.isConnected()) {
                    messageBadView.setVisibility(View.VISIBLE);
                } else {
                    netBadView.setVisibility(View.VISIBLE);
                }
            } else {
                messageBadView.setVisibility(View.GONE);
                netBadView.setVisibility(View.GONE);
                if (page > 1) {
                    listView.setCanLoadMore(false);
                    ToastUtils.show("没有更多内容");
                }
            }
            if (page > 1) {
                listView.onLoadMoreComplete();
            } else {
                listView.onRefreshComplete();
            }

        }
    }


    @Override
    public void onClick(View view) {
        // Tapping the offline panel hides both panels and retries with whatever page is current.
        switch (view.getId()){
            case R.id.ll_net_bad:
                messageBadView.setVisibility(View.GONE);
                netBadView.setVisibility(View.GONE);
                loadData();
                break;
        }
    }


    /**
     * The request is chosen by fromType, then by whether serviceType is "1", then by whether
     * position is "0". That gives the child-list request plus four list requests, all sent with
     * webId and the current page.
     */
    private void loadData() {
        if (fromType == 2) {
            listModel.requestChildList(webId,catalogId,page);
        }else {
            if (serviceType.equals("1")){
                if (position.equals("0")){
                    listModel.requestServiceListFirstTab(webId,spec,page,"");
                }else {
                    listModel.requestServiceListOtherTab(webId,spec,page,"");
                }
            }else {
                if (position.equals("0")){
                    listModel.requestCheckListFirstTab(webId,spec,page,"");
                }else {
                    listModel.requestCheckListOtherTab(webId,spec,page,"");
                }
            }
        }
    }

    /**
     * Page 1 replaces the rows and later pages append them; for example, two 10-item pages leave
     * 20 rows.
     */
    private void refreshList() {
        if (page == 1) {
            items.clear();
        }
        items.addAll(newItems);
        adapter.setData(items);
    }
}
