/*
 * Shows a paged list of service guide items and opens each item either as a web page or as a
 * nested list of the same activity. initParams reads the filters from the Intent and the city id
 * from preferences. loadData then picks one of five CollectionModel queries from from, fuwu and
 * position. Results come back on the handler, and handleMessage merges them into items through
 * refreshList. The page field is shared state: refresh resets it to 1, load-more increments it,
 * and handleMessage uses it to tell a first page from an appended one.
 */
package com.eldero.android.product.application.revision.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.eldero.android.complat.NetworkUtils;
import com.eldero.android.complat.ToastUtils;
import com.eldero.android.R;
import com.eldero.android.complat.thirdgit.pullToRefresh.SingleLayoutListView;
import com.eldero.android.complat.utils.PrefsUtil;
import com.eldero.android.complat.widget.JmLoadingView;
import com.eldero.android.complat.widget.JmTopBar;
import com.eldero.android.product.BaseActivity;
import com.eldero.android.product.application.control.activity.JSMyWebview;
import com.eldero.android.product.application.control.adapter.CollectionListAdapter;
import com.eldero.android.product.application.data.entity.ServiceItem;
import com.eldero.android.product.application.data.entity.UserInfo;
import com.eldero.android.product.application.data.model.CollectionModel;
import com.eldero.android.product.application.version.activity.JSWebviewActivity;
import com.eldero.android.product.config.AppConstants;

import java.util.ArrayList;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.js_listview_one)
public class BSZNListActivity extends BaseActivity implements View.OnClickListener{

    @ViewInject(R.id.top_toolbar)
    private JmTopBar topBar;

    @ViewInject(R.id.list)
    private SingleLayoutListView listView;

    @ViewInject(R.id.loadingview)
    private JmLoadingView loadingView;

    @ViewInject(R.id.ll_message_bad)
    private LinearLayout messageBadLayout;

    @ViewInject(R.id.ll_net_bad)
    private TextView netBadView;

    /**
     * A value of 2 means this list was opened from another list's row to show a child directory;
     * any other value means a filtered search.
     */
    private int from = 0;

    //接收从上个页面传入的参数
    private String title = "";
    private String spec = "";
    private String serviceType = "";
    private String zxId = "";
    /**
     * Read as "0" or not "0" in loadData to choose between the two queries for each service type.
     */
    private String position;
    private String keyword = "";
    private com.eldero.android.product.base.user.model.UserModel userModel;
    private UserInfo userInfo;

    /**
     * items backs the adapter and accumulates pages, while loadedItems holds only the most recent
     * page delivered by the model.
     */
    private ArrayList<ServiceItem> items = new ArrayList<>();
    private ArrayList<ServiceItem> loadedItems = new ArrayList<>();

    private CollectionListAdapter adapter;
    private CollectionModel dataModel;

    /**
     * A 1-based page number sent with each request.
     */
    private int page = 1;
    public PrefsUtil spHelper;
    private String cityId = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initParams() {
        super.initParams();
        //获取传递过来的参数，包括当前被点列表的上一级级目的参数；keyword为搜索词
        Intent intent = this.getIntent();
        spec = intent.getStringExtra("spec");
        serviceType = intent.getStringExtra("fuwu");
        from = intent.getIntExtra("from", 0);
        zxId = intent.getStringExtra("zxid");
        title = intent.getStringExtra("title");
        position = intent.getStringExtra("position");
        keyword = intent.getStringExtra("keyword");
        //获取当前的cityID
        spHelper = new PrefsUtil();
        // Falls back to "1" when no city has been stored under "qjdcityid".
        cityId = (String) spHelper.get("qjdcityid","1");
    }

    @Override
    public void initView() {
        super.initView();
        listView.setBackgroundColor(getResources().getColor(R.color.white));
        // Child lists (from == 2) never enable load-more, so they show only the first page.
        if (from != 2) {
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
        dataModel = new CollectionModel(handler);
        userModel = new com.eldero.android.product.base.user.model.UserModel(BSZNListActivity.this,handler);
        userInfo = userModel.getUserInfo();
        // Pull-to-refresh restarts from page 1 and re-enables load-more, which an earlier
        // MSG_NO_MORE may have switched off.
        listView.setOnRefreshListener(() -> {
            if (from != 2) {
                listView.setCanLoadMore(true);
                listView.setAutoLoadMore(true);
            } else {
                listView.setCanLoadMore(false);
            }
            page = 1;
            loadData();
        });
        if (from != 2) {
            // page is incremented before the request, so the reply arrives with page > 1 and is
            // treated as an appended page.
            listView.setOnLoadListener(() -> {
                page++;
                loadData();
            });
        }
        listView.setOnItemClickListener((parent, view, position, id) -> {
            // List positions are one ahead of items, so position 1 maps to items.get(0).
            ServiceItem item = items.get(position - 1);
            // A type of "0", or the literal text "null", opens the item as a web page; any other
            // type opens a child list.
            if ("0".equals(item.getType()) || "null".equals(item.getType())) {
                Intent intent = new Intent();
                intent.setClass(BSZNListActivity.this, JSMyWebview.class);
                intent.putExtra("cordovawebviewtitle", title);
                String loginName;
                if (userInfo != null){
                    loginName = userInfo.getLoginName();
                }else {
                    loginName = "";
                }
                // The URL carries the city id, the item's zxid and the login name, which is empty
                // when no user info is stored.
                intent.putExtra("webviewurl", AppConstants.BSZN_URL + "?webid=" + cityId + "&zxid=" + item.getZxId()+"&loginname="+loginName);
                JSWebviewActivity.start(this,AppConstants.BSZN_URL+"?webid="+cityId+"&zxid="+item.getZxId()+"&loginname="+loginName,title,"","",1);
            } else {
                Intent intent = new Intent(BSZNListActivity.this, BSZNListActivity.class);
                // from = 2 makes the new instance call loadChildItems with this item's zxid and
                // leave load-more off.
                intent.putExtra("from", 2);
                intent.putExtra("zxid", item.getZxId());
                intent.putExtra("title", title);
                startActivity(intent);
            }
        });
        loadingView.setVisibility(View.VISIBLE);
        loadData();
        // The adapter wraps the same items list that refreshList fills and then hands back through
        // setItems.
        adapter = new CollectionListAdapter(this, items);
        listView.setAdapter(adapter);
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // The three item codes and MSG_ITEMS_LOADED go through identical handling.
        if (msg.what == CollectionModel.MSG_ITEMS_1 || msg.what == CollectionModel.MSG_ITEMS_2 || msg.what == CollectionModel.MSG_ITEMS_3) {
            loadingView.setVisibility(View.GONE);
            // page > 1 marks a load-more reply, so only the footer state is reset and the
            // empty-list check is skipped.
            if (page > 1) {
                listView.setLoadFailed(false);
                listView.onLoadMoreComplete();
                loadedItems = (ArrayList<ServiceItem>) msg.obj;
            } else {
                listView.onRefreshComplete();
                loadedItems = (ArrayList<ServiceItem>) msg.obj;
                // An empty first page shows the no-content layout when the network is up, and
                // otherwise shows the net-bad view, which retries when tapped.
                if (loadedItems.size() == 0) {
                    if(NetworkUtils.isConnected()){
                        messageBadLayout.setVisibility(View.VISIBLE);
                    }else {
                        netBadView.setVisibility(View.VISIBLE);
                    }
                } else {
                    messageBadLayout.setVisibility(View.GONE);
                    netBadView.setVisibility(View.GONE);
                }
            }
            listView.onRefreshComplete();
            // Called for first and later pages alike; refreshList decides whether to clear first.
            refreshList();
        }else if (msg.what == CollectionModel.MSG_ITEMS_LOADED){
            loadingView.setVisibility(View.GONE);
            if (page > 1) {
                listView.setLoadFailed(false);
                listView.onLoadMoreComplete();
                loadedItems = (ArrayList<ServiceItem>) msg.obj;
            } else {
                listView.onRefreshComplete();
                loadedItems = (ArrayList<ServiceItem>) msg.obj;
                if (loadedItems.size() == 0) {
                    if(NetworkUtils.isConnected()){
                        messageBadLayout.setVisibility(View.VISIBLE);
                    }else {
                        netBadView.setVisibility(View.VISIBLE);
                    }
                } else {
                    messageBadLayout.setVisibility(View.GONE);
                    netBadView.setVisibility(View.GONE);
                }
            }
            listView.onRefreshComplete();
            refreshList();
        }else if (msg.what == AppConstants.MSG_NO_MORE) {
            loadingView.setVisibility(View.GONE);
            if(loadedItems.size()==0){
                if(NetworkUtils.isConnected()){
                    messageBadLayout.setVisibility(View.VISIBLE);
                }else {
                    netBadView.setVisibility(View.VISIBLE);
                }
            }else {
                messageBadLayout.setVisibility(View.GONE);
                netBadView.setVisibility(View.GONE);
                listView.setCanLoadMore(false);
                ToastUtils.show("没有更多内容");
            }
        } else  {
            loadingView.setVisibility(View.GONE);
            if(loadedItems.size()==0){
                if(NetworkUtils.isConnected()){
                    messageBadLayout.setVisibility(View.VISIBLE);
                }else {
                    netBadView.setVisibility(View.VISIBLE);
                }
            }else {
                messageBadLayout.setVisibility(View.GONE);
                netBadView.setVisibility(View.GONE);
                listView.setCanLoadMore(false);
                ToastUtils.show("没有更多内容");
            }
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.ll_net_bad:
            messageBadLayout.setVisibility(View.GONE);
            netBadView.setVisibility(View.GONE);
            loadingView.setVisibility(View.VISIBLE);
            // Retries with the current page, so after a failed first load page is still 1 and
            // refreshList rebuilds the list from scratch.
            loadData();
            break;

        }
    }

    /**
     * When from is 2, loadChildItems runs by zxId. Otherwise fuwu "1" picks the online or offline
     * query and any other fuwu picks one of the two guide queries, with position "0" choosing the
     * first of each pair.
     */
    private void loadData() {
        if (from == 2) {
            dataModel.loadChildItems(cityId, zxId, page);
        } else {
            // When from is not 2, serviceType and position must be non-null, since equals is
            // called on them.
            if (serviceType.equals("1")) {
                if (position.equals("0")){
                    dataModel.loadOnlineItems(cityId, spec, page, keyword);
                }else {
                    dataModel.loadOfflineItems(cityId, spec, page, keyword);
                }
            } else {
                if (position.equals("0")){
                    dataModel.loadGuideItems(cityId, spec, page, keyword);
                }else {
                    dataModel.loadGuideItemsAlt(cityId, spec, page, keyword);
                }
            }

        }
    }

    private void refreshList() {
        // Page 1 replaces the list and later pages append; 10 items on page 1 followed by 8 on
        // page 2 leave 18 rows.
        if (page == 1) {
            items.clear();
        }
        items.addAll(loadedItems);
        adapter.setItems(items);
    }
}
