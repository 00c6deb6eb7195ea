/*
 * Shows a column's content list. It loads either the column's sub-columns through CollectionModel
 * or its info entries through CollectionDeleteHelper, depending on the "from" and "haveson"
 * extras. initView sets the refresh and load-more flags and the listeners. initData attaches the
 * adapter over the shared items list and sends the first request. Results return through
 * handleMessage, which toggles the empty and offline panels and calls refreshList to replace or
 * append rows according to page. Tapping a row in a from=1 list opens this activity again with
 * from=2 for that entry; in a from=2 list it builds a detail URL from the type extra and opens it
 * in a web view.
 */
package com.eldero.android.product.application.control.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.eldero.android.complat.NetworkUtils;
import com.eldero.android.complat.ToastUtils;
import com.eldero.android.R;
import com.eldero.android.complat.utils.ClickUtils;
import com.eldero.android.complat.utils.PrefsUtil;
import com.eldero.android.widget.SingleLayoutListView;
import com.eldero.android.complat.widget.JmLoadingView;
import com.eldero.android.complat.widget.JmTopBar;
import com.eldero.android.product.BaseActivity;
import com.eldero.android.product.config.AppConstants;
import com.eldero.android.product.application.data.model.CollectionDeleteHelper;
import com.eldero.android.product.application.data.model.CollectionModel;
import com.eldero.android.product.application.data.entity.ServiceItem;
import com.eldero.android.product.base.user.model.UserInfo;
import com.eldero.android.product.application.control.adapter.CollectionListAdapter;
import com.eldero.android.product.appproject.webview.JSWebviewActivity;
import com.eldero.android.product.base.user.model.UserModel;

import java.util.ArrayList;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * 便民服务清单列表
 */
@ContentView(R.layout.js_listview_one)
public class BianmingCheckListActivity extends BaseActivity implements View.OnClickListener{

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
    private CollectionDeleteHelper columnModel;
    private UserModel userModel;
    private UserInfo user;

    /**
     * 1 marks a top-level column and is the default when the extra is absent; 2 marks a nested
     * list opened by tapping a row.
     */
    private int from = 0;
    private ArrayList<ServiceItem> items = new ArrayList<>();
    private ArrayList<ServiceItem> newItems = new ArrayList<>();
    private int page = 1;
    private String columnName = "";
    private String columnId = "";
    /**
     * For a top-level list this must be "true" or "false", because initView and loadData call
     * equals on it whenever from is not 2. Nested lists never read it.
     */
    private String haveSons="";
    /**
     * Read only on taps in a from=2 list, where it selects the detail page, so a nested list needs
     * this extra.
     */
    private String type;
    public PrefsUtil prefs;
    private String webId="";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initParams() {
        super.initParams();
        Intent intent = getIntent();
        columnName = intent.getStringExtra("columname");
        columnId = intent.getStringExtra("columnid");
        from = intent.getIntExtra("from", 1);
        type = intent.getStringExtra("type");
        haveSons=intent.getStringExtra("haveson");
        prefs = new PrefsUtil();
        webId = (String) prefs.get("webid","1");
    }

    @Override
    public void initData() {
        super.initData();
        listModel = new CollectionModel(handler);
        userModel=new UserModel(getApplicationContext(),handler);
        user=userModel.getUserInfo();

        // The adapter receives the from value and wraps the same items list that refreshList
        // fills.
        adapter = new CollectionListAdapter(this,items,from);
        listView.setAdapter(adapter);
        // Must exist before loadData runs on the next line, since loadData uses it for info-list
        // requests.
        columnModel = new CollectionDeleteHelper(getApplicationContext(),this.handler);
        loadingView.setVisibility(View.VISIBLE);
        loadData();
    }

    @Override
    public void initView() {
        super.initView();
        topBar.setOnLeftClickListener(this::onBackPressed);
        topBar.setTitle(columnName);
        listView.setBackgroundColor(getResources().getColor(R.color.white));
        // A top-level column with sons is fetched in one request with no page number, so load-more
        // is off; info lists are fetched by page and can load more.
        if (from==2)
        {
            listView.setCanLoadMore(true);
            listView.setAutoLoadMore(true);
        }else {
            if (haveSons.equals("true"))
            {
                listView.setCanLoadMore(false);
                listView.setAutoLoadMore(false);
            }else {
                listView.setCanLoadMore(true);
                listView.setAutoLoadMore(true);
            }
        }


        listView.setCanRefresh(true);
        listView.setMoveToFirstItemAfterRefresh(false);
        listView.setDoRefreshOnUIChanged(false);
        netBadView.setOnClickListener(this);
        messageBadView.setOnClickListener(this);
        // Refresh restores the same flags, because an empty or failed page in handleMessage may
        // have turned them off, and resets page to 1 so the rows are replaced.
        listView.setOnRefreshListener(()->{
            if (from==2)
            {
                listView.setCanLoadMore(true);
                listView.setAutoLoadMore(true);
            }else {
                if (haveSons.equals("true"))
                {
                    listView.setCanLoadMore(false);
                    listView.setAutoLoadMore(false);
                }else {
                    listView.setCanLoadMore(true);
                    listView.setAutoLoadMore(true);
                }
            }
            page = 1;
            loadData();
        });
        if (from==2){
            listView.setOnLoadListener(()->{
                    page++;
                    loadData();

            });
        }else {
            // A load listener is set only where loadData sends a page number: any from=2 list, or
            // a top-level list whose haveSons is "false".
            if (haveSons.equals("false"))
            {
                listView.setOnLoadListener(()->{
                    page++;
                    loadData();

                });
            }
        }

        listView.setOnItemClickListener((parent, view, position, id)->{
                 // Quick repeated taps are ignored, so one tap opens one screen.
                 if (!ClickUtils.isFastDoubleClick()){
                     // The adapter index is position - 1, so row 0 of the list view never maps to
                     // an item.
                     ServiceItem item = items.get(position-1);
                     if (from == 1){
                         Intent intent = new Intent(this, BianmingCheckListActivity.class);
                         intent.putExtra("from",2);
                         // The child list uses the tapped item's info id as its column id and
                         // keeps this list's title.
                         intent.putExtra("columnid",item.getInfoId());
                         intent.putExtra("columname",columnName);
                         intent.putExtra("type",item.getType());
                         startActivity(intent);
                     }
                     else {
                         String url="";
                         String resourceId =item.getResourceId();
                         String serviceid =item.getInfoId();
                         String loginname="";
                         if (user != null) {
                             loginname=user.getLoginName();
                         } else {
                             loginname="";
                         }
                         Intent intent = new Intent();
                         intent.setClass(this, JSMyWebview.class);
                         intent.putExtra("cordovawebviewtitle", columnName);
                          // The type extra picks the detail page: 2 or 6, 4, 5 or 9, 1 or 8, and 7
                          // each map to their own page with the same webid, resourceid, infoid and
                          // loginname query. Any other type leaves url empty.
                          if (type.equals("2")||type.equals("6")){
                              url = "http://www.service-portal.example/portal/resources/bmfw/view/dwmlgb.html?webid="+webId + "&resourceid=" + resourceId +"&infoid=" + serviceid + "&loginname=" + loginname;
                         }else if (type.equals("4"))
                          {
                              url = "http://www.service-portal.example/portal/resources/bmfw/view/cgmcgb.html?webid="+webId + "&resourceid=" + resourceId +"&infoid=" + serviceid + "&loginname=" + loginname;
                          } else if (type.equals("5")||type.equals("9")){
                              url = "http://www.service-portal.example/portal/resources/bmfw/view/ptxxgb.html?webid="+webId + "&resourceid=" + resourceId +"&infoid=" + serviceid + "&loginname=" + loginname;
                          } else if (type.equals("1")||type.equals("8")){
                              url ="http://www.service-portal.example/portal/resources/bmfw/view/bmfwgb.html?webid="+webId + "&resourceid=" + resourceId +"&infoid=" + serviceid + "&loginname="+ loginname;
                          } else if (type.equals("7")){
                              url ="http://www.service-portal.example/portal/resources/bmfw/view/cjwtgb.html?webid="+webId + "&resourceid=" + resourceId +"&infoid=" + serviceid + "&loginname="+ loginname;
                          }
                         intent.putExtra("webviewurl", url);
                         JSWebviewActivity.intentActivity(this,url,columnName,"","",1);

                     }
                 }
        });
    }


    @Override
    public void handleMessage(Message message) {
        super.handleMessage(message);
        // Any load-failed state is cleared before every message, whatever its type.
        listView.setLoadFailed(false);
        if (message.what == CollectionModel.MSG_COLUMN_LIST) {
            loadingView.setVisibility(View.GONE);
            if (page == 1){
                listView.onRefreshComplete();
            } else {
                listView.onLoadMoreComplete();
            }
            newItems = (ArrayList<ServiceItem>) message.obj;
            // If the batch is empty and no rows exist yet, the no-content panel (online) or
            // network panel (offline) is shown and refresh and paging are turned off, so tapping a
            // panel is the only way to retry. An empty later batch just stops paging and shows a
            // toast.
            if(newItems.size() == 0){
                if (items.size() == 0) {
                    if (NetworkUtils.isConnected()) {
                        messageBadView.setVisibility(View.VISIBLE);
                    } else {
                        netBadView.setVisibility(View.VISIBLE);
                    }
                    listView.setCanLoadMore(false);
                    listView.setAutoLoadMore(false);
                    listView.setCanRefresh(false);
                } else {
                    listView.setCanLoadMore(false);
                    listView.setAutoLoadMore(false);
                    ToastUtils.show("没有更多内容");
                }
            }else {
                messageBadView.setVisibility(View.GONE);
                netBadView.setVisibility(View.GONE);
            }
            refreshList();
        }else if (message.what == AppConstants.REQUEST_FAIL) {
            loadingView.setVisibility(View.GONE);
            if (page == 1){
                listView.onRefreshComplete();
            } else {
                listView.onLoadMoreComplete();
            }
            if (items.size() == 0) {
                if (NetworkUtils.isConnected()) {
                    messageBadView.setVisibility(View.VISIBLE);
                } else {
                    netBadView.setVisibility(View.VISIBLE);
                }
            } else {
                listView.setCanLoadMore(false);
                listView.setAutoLoadMore(false);
                ToastUtils.show("没有更多内容");
                messageBadView.setVisibility(View.GONE);
                netBadView.setVisibility(View.GONE);
            }
        }

    }

    @Override
    public void onClick(View view) {
        // Both panels retry the same way: they re-enable the refresh and paging that handleMessage
        // turned off, hide the panels and reload from page 1.
        switch (view.getId()){
            case R.id.ll_message_bad:
            case R.id.ll_net_bad:
                listView.setCanLoadMore(true);
                listView.setAutoLoadMore(true);
                listView.setCanRefresh(true);
                messageBadView.setVisibility(View.GONE);
                netBadView.setVisibility(View.GONE);
                page=1;
                loadData();
                break;
        }
    }


    /**
     * A top-level column with sons fetches its sub-column list, which takes no page. Every other
     * case fetches the info list for columnId at the current page.
     */
    private void loadData() {
        if (from == 1){
            if (haveSons.equals("true"))
            {
                listModel.requestColumnList(webId,columnId);
            }else {
                columnModel.requestInfoList(webId,columnId, page);
            }
        }else {
            columnModel.requestInfoList(webId,columnId, page);
        }
    }

    /**
     * Page 1 replaces the rows and later pages append them, then the adapter gets the whole list.
     */
    private void refreshList() {
        if (page == 1) {
            items.clear();
        }
        items.addAll(newItems);
        adapter.setData(items);
    }
}
