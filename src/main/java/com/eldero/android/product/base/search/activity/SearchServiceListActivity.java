/*
 * Shows the services found for a keyword and resource id passed in the launching intent.
 * prepareParams reads the extras, initView sets up the top bar, and initData builds a handler,
 * hands it to SearchModel, wires the adapter and sends the request. The reply comes back as a
 * message on that handler, which either shows the no-data layout or puts the results into the
 * adapter. Tapping a row passes that row's entity to ItemClickHandler.
 */
package com.eldero.android.product.base.search.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.eldero.android.R;
import com.eldero.android.complat.widget.JmTopBar;
import com.eldero.android.product.BaseActivity;
import com.eldero.android.product.application.model.entity.AppUserInfo;
import com.eldero.android.product.application.revision.activity.ItemClickHandler;
import com.eldero.android.product.base.column.entity.ColumnEntity;
import com.eldero.android.product.base.search.adapter.SearchServiceAdapter;
import com.eldero.android.product.base.search.model.SearchModel;
import com.eldero.android.product.base.user.model.UserModel;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ViewInject;

public class SearchServiceListActivity extends BaseActivity {
    
    @ViewInject(R.id.top_toolbar)
    private JmTopBar topBar;
    @ViewInject(R.id.search_serverce_listrecy)
    private RecyclerView recyclerView;
    @ViewInject(R.id.list_nodata_layout)
    private LinearLayout noDataLayout;
    private SearchServiceAdapter resultAdapter;
    public Handler searchHandler;
    protected SearchModel serviceModel;
    private List<ColumnEntity> dataList=new ArrayList<>();
    private List<ColumnEntity> searchResult=new ArrayList<>();
    private String keyword = "";
    private String title="";
    private String resourceId="";
    private UserModel userModel;
    
    private AppUserInfo appListModel;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set before the base onCreate runs, so it is already in place for anything
        // the base class does with the views during its own onCreate.
        setContentView(R.layout.search_serverce_list);
        super.onCreate(savedInstanceState);
    }
    
    @Override
    public void prepareParams() {
        Intent intent = getIntent();
        // getStringExtra returns null for an absent extra, and that null is passed as it is to
        // setTitle and to the search request.
        keyword = intent.getStringExtra("keyword");
        resourceId=intent.getStringExtra("resourceid");
        title=intent.getStringExtra("title");
    }

    @Override
    public void initView() {
        topBar.setOnLeftClickListener(this::onBackPressed);
        topBar.setTitle(title);
    }
    
    @Override
    public void initData() {
        // Both models below are given this handler, so it has to exist before they are
        // constructed.
        searchHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                
                if(msg.what == SearchModel.SEARCH_SERVICE_LIST) {
                    // An empty result only shows the no-data layout; the adapter keeps whatever
                    // rows it already had.
                    searchResult = (ArrayList<ColumnEntity>) msg.obj;
                    if(searchResult.size() <= 0) {
                        noDataLayout.setVisibility(View.VISIBLE);
                    } else {
                        noDataLayout.setVisibility(View.GONE);
                        // dataList is pointed at the new list before that list goes to the
                        // adapter, so the click listener's dataList.get(position) indexes the same
                        // rows the adapter shows.
                        dataList=searchResult;
                        resultAdapter.setNewData(dataList);
                    }
                } else {
                    // Any other message code shows the no-data layout without touching the list.
                    noDataLayout.setVisibility(View.VISIBLE);
                }
                super.handleMessage(msg);
            }
        };
        serviceModel = new SearchModel(this,searchHandler);
        userModel=new UserModel(this,searchHandler);
        appListModel=userModel.getAppUserInfo();
        // The adapter is set up before the request is sent, so it exists when the reply message
        // arrives.
        initAdapter();
        loadData();
    }

    private void initAdapter() {
        resultAdapter = new SearchServiceAdapter(dataList);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(resultAdapter);
        resultAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                new ItemClickHandler(SearchServiceListActivity.this).setItemClick(dataList.get(position));
            }
        });
    }
    
    public void loadData() {
        serviceModel.requestServiceList(keyword,resourceId);
    }
}
