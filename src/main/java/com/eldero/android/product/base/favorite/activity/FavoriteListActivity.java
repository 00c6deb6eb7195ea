/*
 * Shows the user's favorites in a list that neither refreshes nor loads more pages, and opens a
 * detail screen for a tapped item. initView sets up the list and the top bar. initData then builds
 * a Handler, hands it to FavoriteService and asks that service for data. A message with code 123
 * brings the list back to the main thread, where it replaces dataList and refreshList updates the
 * empty view and the adapter. When the detail screen returns, an item the user has unfavorited is
 * removed locally without reloading.
 */
package com.eldero.android.product.base.favorite.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import com.eldero.android.R;
import com.eldero.android.widget.SingleLayoutListView;
import com.eldero.android.widget.JmTopBar;
import com.eldero.android.product.BaseActivity;
import com.eldero.android.product.base.InfoLauncher;
import com.eldero.android.product.base.infolist.adapter.ListEntityAdapter;
import com.eldero.android.product.base.infolist.model.ListEntity;
import com.eldero.android.product.base.favorite.model.FavoriteService;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.infolist)
public class FavoriteListActivity extends BaseActivity {
    protected ListEntityAdapter adapter;

    protected FavoriteService favoriteLoader;

    /**
     * Created in initData and passed to FavoriteService, so results are handled on the main
     * thread.
     */
    public Handler handler;

    protected List<ListEntity> dataList = new ArrayList<>();

    @ViewInject(R.id.list)
    public SingleLayoutListView listView;

    @ViewInject(R.id.collection_nodata_layout)
    private LinearLayout noDataLayout;

    /**
     * Index into dataList of the last tapped row, kept so onActivityResult knows which entry to
     * drop.
     */
    protected int selectedPosition;

    @Override
    public void initView() {
        listView.setCanLoadMore(false);
        listView.setAutoLoadMore(false);
        listView.setCanRefresh(false);
        listView.setMoveToFirstItemAfterRefresh(false);
        listView.setDoRefreshOnUIChanged(false);
        topBar.setOnLeftClickListener(this::onBackPressed);
        if (showTitle) {
            topBar.setVisibility(View.VISIBLE);
            topBar.setTitle("我的收藏");
        } else {
            topBar.setVisibility(View.GONE);
        }
        super.initView();
    }

    /**
     * Read in initView. A subclass can set it to false to hide the top bar.
     */
    protected boolean showTitle = true;// 是否显示标题
    @ViewInject(R.id.top_toolbar)
    private JmTopBar topBar;

    @SuppressLint("HandlerLeak")
    @Override
    public void initData() {
        handler = new Handler() {
            @SuppressWarnings("unchecked")
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {

                    case 123:
                        // The list object is replaced, not filled, and refreshList then hands the
                        // new object to the adapter.
                        dataList = (List<ListEntity>) msg.obj;
                        refreshList();
                        break;
                }
                super.handleMessage(msg);
            }

        };
        adapter = new ListEntityAdapter(dataList, this);
        listView.setAdapter(adapter);

        favoriteLoader = new FavoriteService(this, handler);
        loadFavorites();

        super.initData();
    }

    @Event(type = AdapterView.OnItemClickListener.class, value = R.id.list)
    private void listOnItenClick(AdapterView<?> parent, View view, final int position, long id) {
        // Subtracts one from the list view position to get the data index, so a tap at position 1
        // opens dataList.get(0).
        selectedPosition = position - 1;
        Intent in = InfoLauncher.createIntent(this, dataList.get(selectedPosition), "", "", 0);
        if (in != null) {
            // Request code 3. onActivityResult checks only the result code, not this request code.
            startActivityForResult(in, 3);
        }
    }


    // 请求收藏数据
    public void loadFavorites() {
        favoriteLoader.requestFavorites();
    }

    protected void refreshList() {
        if (dataList.size() > 0) {
            noDataLayout.setVisibility(View.GONE);
        } else {
            noDataLayout.setVisibility(View.VISIBLE);
        }

        adapter.refresh(dataList);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Acts only on result codes 33 or 44 with an intent whose "result" is "readok". Anything
        // else leaves the list untouched.
        if ((resultCode == 33 || resultCode == 44) && data != null) {
            String result = data.getStringExtra("result");
            if ("readok".equals(result)) {
                ListEntity entity = (ListEntity) data.getSerializableExtra("listEntity");
                // If the returned entity is no longer a favorite, the row tapped earlier is
                // removed by index, so selectedPosition must still point at that same row.
                if (!entity.isFavorite()) {
                    dataList.remove(selectedPosition);
                }

                // Repeats the empty-state toggle from refreshList, because the removal may have
                // just emptied the list.
                if (dataList.size() > 0) {
                    noDataLayout.setVisibility(View.GONE);
                } else {
                    noDataLayout.setVisibility(View.VISIBLE);
                }
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Event(R.id.top_back)
    private void backClick(View view) {
        this.onBackPressed();
    }
}
