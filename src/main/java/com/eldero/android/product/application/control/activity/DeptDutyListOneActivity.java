/*
 * Shows a paged list of department entries of one kind, chosen by the "inventtype" extra. Data
 * comes from DeptListLoader, and an inner adapter reads the activity's items list. initData wires
 * the refresh, load-more and tap listeners, attaches the adapter and sends the first request.
 * Results come back through handleMessage, which replaces or appends rows according to page.
 * Tapping a row builds a detail URL for the same kind and opens it in a web view, but only when
 * AppConstants.OPEN_DETAIL_ENABLED is set.
 */
package com.eldero.android.product.application.control.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.eldero.android.complat.ToastUtils;
import com.eldero.android.R;
import com.eldero.android.complat.utils.PrefsUtil;
import com.eldero.android.widget.SingleLayoutListView;
import com.eldero.android.complat.widget.JmLoadingView;
import com.eldero.android.complat.widget.JmTopBar;
import com.eldero.android.product.BaseActivity;
import com.eldero.android.product.config.AppConstants;
import com.eldero.android.product.application.data.model.DeptListLoader;
import com.eldero.android.product.application.data.entity.ServiceItem;
import com.eldero.android.product.appproject.webview.JSWebviewActivity;

import java.util.ArrayList;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.dept_infolist)
public class DeptDutyListOneActivity extends BaseActivity {

    @ViewInject(R.id.top_toolbar)
    private JmTopBar topBar;
    @ViewInject(R.id.list)
    private SingleLayoutListView listView;
    @ViewInject(R.id.ll_net_bad)
    private TextView netBadView;
    @ViewInject(R.id.loadingview)
    private JmLoadingView loadingView;

    private DeptListLoader dutyModel;
    private DutyListAdapter adapter;
    private String title = "";
    /**
     * Must be supplied, because initParams calls equals on it and loadData switches on it. Only
     * "316" to "320" send a request; any other value loads nothing.
     */
    private String inventType = "";
    private String columnId = "";
    private int page = 1;
    public PrefsUtil prefs;
    private String webId="";
    private ArrayList<ServiceItem> items = new ArrayList<>();
    private ArrayList<ServiceItem> newItems = new ArrayList<>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initParams() {
        super.initParams();
        title = getIntent().getStringExtra("title");
        inventType = getIntent().getStringExtra("inventtype");
        if (inventType.equals("317")) {
            // Only type 317 needs a column id, which loadData passes to requestGgfwList.
            columnId = getIntent().getStringExtra("columnid");
        }
        prefs = new PrefsUtil();
        // The site id comes from a different preference key than the other list screens,
        // defaulting to "1", and is used in every request and detail URL.
        webId = (String) prefs.get("qjdcityid","1");
    }

    @Override
    public void initView() {
        super.initView();
        listView.setCanLoadMore(true);
        listView.setAutoLoadMore(true);
        listView.setCanRefresh(true);
        listView.setMoveToFirstItemAfterRefresh(false);
        listView.setDoRefreshOnUIChanged(false);
        topBar.setOnLeftClickListener(this::onBackPressed);
        topBar.setTitle(title);
    }

    @Override
    public void initData() {
        super.initData();
        dutyModel = new DeptListLoader(handler,this);
        // Refresh re-enables load-more, which a failed later page turns off, and restarts at page
        // 1 so the rows are replaced.
        listView.setOnRefreshListener(()->{
            listView.setCanLoadMore(true);
            page = 1;
            loadData();
        });
        listView.setOnLoadListener(()->{
            // page is bumped before the request, and handleMessage reads it to decide whether to
            // finish a load-more or a refresh.
            page++;
            loadData();
        });
        listView.setOnItemClickListener((parent, view, position, id)->{
            if (AppConstants.OPEN_DETAIL_ENABLED) {
                // position - 1 skips row 0 of the list view.
                ServiceItem item = items.get(position - 1);
                String id1 = item.getResourceId();
                String serviceid = item.getInfoId();
                String url="";
                Intent intent = new Intent();

                // Each list type maps to its own detail page under BASE_URL with the same webid,
                // resourceid and infoid query; an unlisted type leaves url empty.
                if (inventType.equals("317")) {
                    url = AppConstants.BASE_URL + "resources/bmfw/view/ggfwgb.html?webid="+webId + "&resourceid=" + id1 +"&infoid=" + serviceid;
                }else if (inventType.equals("316")){
                    url = AppConstants.BASE_URL + "resources/bmfw/view/zxzjgb.html?webid="+webId + "&resourceid=" + id1 +"&infoid=" + serviceid;
                } else if (inventType.equals("318")){
                    url = AppConstants.BASE_URL + "resources/bmfw/view/xzsygb.html?webid="+webId + "&resourceid=" + id1 +"&infoid=" + serviceid;
                } else if (inventType.equals("319")){
                    url = AppConstants.BASE_URL + "resources/bmfw/view/jysfgb.html?webid="+webId + "&resourceid=" + id1 +"&infoid=" + serviceid;
                } else if (inventType.equals("320")){
                    url = AppConstants.BASE_URL + "resources/bmfw/view/zfjjgb.html?webid="+webId + "&resourceid=" + id1 +"&infoid=" + serviceid;
                }
                intent.putExtra("cordovawebviewtitle", title);
                intent.putExtra("webviewurl", url);
                intent.setClass(this, JSMyWebview.class);
                JSWebviewActivity.intentActivity(this,url,title,"","",1);
            }

        });
        adapter = new DutyListAdapter();
        listView.setAdapter(adapter);
        loadData();
        loadingView.setVisibility(View.VISIBLE);
    }

    @Override
    public void handleMessage(Message message) {
        super.handleMessage(message);
        switch (message.what) {
            // 各类清单列表数据返回
            case 216:
            case 217:
            case 218:
            case 219:
            case 220:
                loadingView.setVisibility(View.GONE);
                netBadView.setVisibility(View.GONE);
                // The message object is taken as the ServiceItem list for the page just requested.
                newItems = (ArrayList<ServiceItem>) message.obj;
                if (page > 1) {
                    listView.setLoadFailed(false);
                    listView.onLoadMoreComplete();
                } else {
                    listView.onRefreshComplete();
                }
                updateItems();
                break;
            // Every other message code is treated as a failure. With nothing loaded on page 1 the
            // network panel shows; on a later page paging stops with a toast; on a refresh that
            // already has rows the panel stays hidden.
            default:
                loadingView.setVisibility(View.GONE);
                if (page == 1 && items.size() == 0) {
                    netBadView.setVisibility(View.VISIBLE);
                } else {
                    if (page != 1) {
                        listView.setCanLoadMore(false);
                        ToastUtils.show("没有更多内容");
                    } else {
                        netBadView.setVisibility(View.GONE);
                    }
                }
                // Both completion calls are made because the failure may belong to either a
                // refresh or a load-more.
                listView.onLoadMoreComplete();
                listView.onRefreshComplete();
                break;
        }
    }

    /**
     * Page 1 replaces the rows and later pages append them; the adapter is then told that the
     * shared list changed.
     */
    private void updateItems() {
        if (page == 1) {
            items.clear();
        }
        items.addAll(newItems);
        adapter.notifyDataSetChanged();
    }

    private void loadData() {
         switch (inventType) {
            case "319":
                dutyModel.requestJysfList(webId,page);
                break;
            case "318":
                dutyModel.requestXzsyList(webId,page);
                break;
            case "320":
                dutyModel.requestZfjjList(webId,page);
                break;
            case "316":
                dutyModel.requestZxzjList(webId,page);
                break;
            case "317":
                dutyModel.requestGgfwList(webId,columnId, page);
                break;
        }
    }

    /**
     * Reads the activity's items list directly, so updateItems only has to call
     * notifyDataSetChanged.
     */
    class DutyListAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // A recycled row reuses the holder stored in its tag instead of looking up its views
            // again.
            if (convertView == null) {
                convertView = LayoutInflater.from(DeptDutyListOneActivity.this)
                        .inflate(R.layout.bianming_list_item, null);
                holder = new ViewHolder();
                holder.titleView = (TextView) convertView.findViewById(R.id.textView);
                holder.contentView = (TextView) convertView.findViewById(R.id.context);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            ServiceItem item = items.get(position);
            String title = item.getTitle();
            String content = item.getContent();
            holder.titleView.setText(title);
            // Empty or null content clears the text, so a recycled row never keeps another item's
            // content.
            if (!TextUtils.isEmpty(content)) {
                holder.contentView.setText(content);
            } else {
                holder.contentView.setText("");
            }
            return convertView;
        }

        private class ViewHolder {
            private TextView titleView;
            private TextView contentView;
        }
    }
}
