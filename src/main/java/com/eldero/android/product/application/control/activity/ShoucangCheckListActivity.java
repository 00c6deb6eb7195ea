/*
 * Shows the logged-in user's saved items as a paged list with pull-to-refresh, and optionally
 * load-more. CollectionModel posts each page to the handler, and handleMessage ends the list's
 * refresh or load-more state before refreshList merges the page into items. Tapping an item opens
 * a web page whose URL is built from the item's ids. A long press asks for confirmation before
 * deleting through CollectionDeleteHelper, and a LIST_CHANGED message reloads from page 1. An
 * intent "from" value of 2 turns load-more off.
 */
package com.eldero.android.product.application.control.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;

import com.eldero.android.R;
import com.eldero.android.complat.utils.PrefsUtil;
import com.eldero.android.complat.thirdgit.pullToRefresh.SingleLayoutListView;
import com.eldero.android.complat.widget.JmLoadingView;
import com.eldero.android.complat.widget.JmTopBar;
import com.eldero.android.product.BaseActivity;
import com.eldero.android.product.config.AppConstants;
import com.eldero.android.product.application.data.model.CollectionDeleteHelper;
import com.eldero.android.product.application.data.model.CollectionModel;
import com.eldero.android.product.application.data.entity.ServiceItem;
import com.eldero.android.product.application.data.entity.UserInfo;
import com.eldero.android.product.application.control.adapter.CollectionListAdapter;
import com.eldero.android.product.application.version.activity.JSWebviewActivity;
import com.eldero.android.product.base.user.model.UserModel;
import com.eldero.android.product.view.ConfirmDialog;

import java.util.ArrayList;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * 收藏查看列表
 */
@ContentView(R.layout.js_listview_one)
public class ShoucangCheckListActivity extends BaseActivity {
	@ViewInject(R.id.top_toolbar)
	private JmTopBar topBar; // 导航栏
	@ViewInject(R.id.list)
	private SingleLayoutListView listView;
	@ViewInject(R.id.loadingview)
	private JmLoadingView loadingView;
	@ViewInject(R.id.ll_shoucang_nodata)
	private LinearLayout nodataLayout;
	private CollectionListAdapter listadapter;
	private CollectionModel collectionModel; // 收藏查询model
	private CollectionDeleteHelper deleteHelper;  //收藏删除model
	private UserInfo userInfo;
	private UserModel userModel;
	/**
	 * Despite its comment, this holds the login name, and it stays null when no user info exists.
	 */
	private String userId; // 登录用户的ID
	private String title = "我的收藏"; // 标题

	private int fromtype = 0; // list 页面跳转过来的标识
	private ArrayList<ServiceItem> items = new ArrayList<>(); // 列表数据
	private ArrayList<ServiceItem> newitems = new ArrayList<>();
	/**
	 * Set back to 1 by pull-to-refresh and LIST_CHANGED, raised by load-more, and lowered again on
	 * LOAD_ERROR.
	 */
	private int pageNo = 1; // 当前收藏列表的加载页数
	private String webid = "";
	public PrefsUtil prefs;  //描述:保存数据

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	// -------------------------------------------------复写父类方法---------------------------------------------------

	@Override
	public void initParams() {
		super.initParams();

		// Missing extra defaults to 0, which keeps load-more enabled.
		fromtype = getIntent().getIntExtra("from", 0);
		userModel = new UserModel(this, null);
		userInfo = userModel.getUserInfo();
		if (userInfo != null) {
			userId = userInfo.getLoginName();
		}
		webid = (String) prefs.get("webid", "1");
	}

	@Override
	public void initView() {
		super.initView();
		topBar.setOnLeftClickListener(this::onBackPressed);
		topBar.setTitle(title); // 标题
		listView.setBackgroundColor(getResources().getColor(R.color.white));
		if (fromtype != 2) { // fromtype为2时不加载更多
			listView.setCanLoadMore(true);
			listView.setAutoLoadMore(true);
		}
		listView.setCanRefresh(true);
		listView.setMoveToFirstItemAfterRefresh(false);
		listView.setDoRefreshOnUIChanged(false);
	}

	@Override
	public void initData() {
		super.initData();
		collectionModel = new CollectionModel(handler);
		deleteHelper = new CollectionDeleteHelper(this, handler); // 删除操作帮助类

		// Refresh turns load-more back on because the list widget may turn it off after a load.
		listView.setOnRefreshListener(() -> {
			// 下拉刷新
			if (fromtype != 2) { // fromtype为2时不加载更多
				listView.setCanLoadMore(true);
				listView.setAutoLoadMore(true);
			}
			pageNo = 1;
			loadData();
		});

		if (fromtype != 2) { // fromtype为2时不加载更多
			listView.setOnLoadListener(() -> {
				// 加载更多
				pageNo = pageNo + 1;
				loadData();
			});
		}

		// list的item点击事件处理
		listView.setOnItemClickListener((parent, view, position, id) -> {
			// List positions are offset by one from items, so position 1 reads items.get(0).
			ServiceItem service = items.get(position - 1);
			if ("0".equals(service.getType()) || "1".equals(service.getType()) || "null".equals(service.getType())) {
				Intent intent = new Intent();
				intent.setClass(ShoucangCheckListActivity.this, JSMyWebview.class);
				if (userInfo != null) {
					// The URL carries webid from preferences as ql_kind, the item's three ids, and
					// the login name; the branch for no user sends an empty loginname.
					JSWebviewActivity.start(ShoucangCheckListActivity.this,
							AppConstants.BASE_URL + "resources/zwfw/business/view/xzxkgb.html?ql_kind=" + webid + "&webid="
									+ service.getWebId() + "&iddept_yw_inf="
									+ service.getYwInfId() + "&iddept_ql_inf=" + service.getQlInfId() + "&loginname="
									+ userInfo.getLoginName(),
							title, "", "", 1);
				} else {
					JSWebviewActivity.start(ShoucangCheckListActivity.this,
							AppConstants.BASE_URL + "resources/zwfw/business/view/xzxkgb.html?ql_kind=" + webid + "&webid="
									+ service.getWebId() + "&iddept_yw_inf="
									+ service.getYwInfId() + "&iddept_ql_inf=" + service.getQlInfId() + "&loginname=",
							title, "", "", 1);
				}
			} else {
				Intent intent = new Intent();
				intent.setClass(ShoucangCheckListActivity.this, JSMyWebview.class);
				intent.putExtra("cordovawebviewtitle", title);
				if (userInfo != null) {
					JSWebviewActivity.start(ShoucangCheckListActivity.this,
							AppConstants.BASE_URL + "resources/zwfw/business/view/xzxkgb.html?ql_kind=" + webid + "&webid="
									+ service.getWebId() + "&iddept_yw_inf="
									+ service.getYwInfId() + "&iddept_ql_inf=" + service.getQlInfId() + "&loginname="
									+ userInfo.getLoginName(),
							title, "", "", 1);
				} else {
					JSWebviewActivity.start(ShoucangCheckListActivity.this,
							AppConstants.BASE_URL + "resources/zwfw/business/view/xzxkgb.html?ql_kind=" + webid + "&webid="
									+ service.getWebId() + "&iddept_yw_inf="
									+ service.getYwInfId() + "&iddept_ql_inf=" + service.getQlInfId() + "&loginname=",
							title, "", "", 1);
				}
			}
		});

		//list 长按事件
		listView.setOnItemLongClickListener((parent, view, position, id) -> {
			ServiceItem item = items.get(position - 1);
			// The dialog receives the handler and the delete helper, so confirming deletes the
			// item, and a LIST_CHANGED message triggers a reload.
			ConfirmDialog.show(this, "提示", "是否删除？", "取消", "确定", handler,
					deleteHelper, item,userId);
			return true;
		});

		loadData();
		listadapter = new CollectionListAdapter(this, items);
		listView.setAdapter(listadapter);

	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		if (msg.what == CollectionModel.LIST_SUCCESS) { // 获取收藏列表完成
			loadingView.setVisibility(View.GONE);
			// Pages after the first end the load-more footer; the first page ends the pull-down
			// header.
			if (pageNo > 1) {
				listView.setLoadFailed(false);
				listView.onLoadMoreComplete();
			} else {
				listView.onRefreshComplete();
			}
			listView.onRefreshComplete();
			newitems = (ArrayList<ServiceItem>) msg.obj;
			refreshList();
		} else if (msg.what == CollectionModel.LIST_FAIL) { // 获取收藏列表失败
			loadingView.setVisibility(View.GONE);
			if (pageNo > 1) {
				listView.setLoadFailed(false);
				listView.onLoadMoreComplete();
			} else {
				listView.onRefreshComplete();
			}
			listView.onRefreshComplete();
			// Failure still goes through refreshList with whatever msg.obj holds, so a failed
			// first page empties the list.
			newitems = (ArrayList<ServiceItem>) msg.obj;
			refreshList();
		} else if (msg.what == AppConstants.LOAD_ERROR) { // 数据加载异常
			loadingView.setVisibility(View.GONE);
			if (pageNo > 1) {
				// Rolls back the page that failed, so the next load-more asks for it again;
				// example: a failure on page 3 leaves pageNo at 2, and the next increment requests
				// 3.
				pageNo = pageNo - 1;
			}
			listView.setLoadFailed(false);
			listView.onLoadMoreComplete();
			listView.onRefreshComplete();
		}else if(msg.what == CollectionModel.LIST_CHANGED) { // 收藏变更后重新加载
			pageNo = 1;
			loadData();
		}
	}

	// ----------------------------------------辅助方法-----------------------------------

	/**
	 * 加载当前页数据
	 */
	private void loadData() {
		// Only the first page shows the full-screen loading view, so load-more keeps the current
		// rows visible.
		if (pageNo == 1) {
			loadingView.setVisibility(View.VISIBLE);
		}
		if(fromtype == 2) {
			collectionModel.loadCollections(userId,pageNo);
		}else {
			collectionModel.loadCollections(userId, pageNo);
		}
		
	}


	/**
	 * 刷新列表数据
	 */
	private void refreshList() {
		// Page 1 replaces the list and shows the empty-state layout when it has no rows; later
		// pages only append.
		if (pageNo == 1) {
			items.clear();
			if (newitems == null || newitems.size() == 0) { //空的时候显示提示图片
				nodataLayout.setVisibility(View.VISIBLE);
			} else {
				nodataLayout.setVisibility(View.GONE);
			}
		}
		items.addAll(newitems);
		// The adapter is given the same items list each time, so it reflects the merged pages.
		listadapter.setData(items);
	}

}
