/*
 * Lists the offline-downloaded articles of one category, which arrives as the
 * "offlineSelectEntity" extra. Pages of 15 are requested through OfflineInfoRequester, and results
 * come back as message 123 on the handler. updateList then replaces infoList on a refresh or
 * appends to it on a load-more. Pull-to-refresh and loadFirstPage reset pageNum to 1, while
 * load-more increments it first. Tapping an article opens OfflineSingleContent only if its
 * json.txt exists on disk. A "readok" result marks the article read and puts the returned entity
 * back at the same position.
 */
package com.eldero.android.product.base.offlineDownLoad.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.eldero.android.complat.ToastUtils;
import com.eldero.android.R;
import com.eldero.android.widget.SingleLayoutListView;
import com.eldero.android.complat.utils.FileNameUtils;
import com.eldero.android.product.BaseActivity;
import com.eldero.android.product.base.offlineDownLoad.adapter.OfflineInfoAdapter;
import com.eldero.android.product.base.offlineDownLoad.data.entity.OfflineArticleEntity;
import com.eldero.android.product.base.offlineDownLoad.data.entity.OfflineCateEntity;
import com.eldero.android.product.base.offlineDownLoad.data.request.OfflineInfoRequester;
import com.eldero.android.product.base.offlineDownLoad.db.OfflineDownloadHelper;
import com.eldero.android.product.config.AppConstants;

import java.util.ArrayList;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.offline_infolist)
public class OfflineInfolist extends BaseActivity {
  
  @ViewInject(R.id.top_title_txt)
  private TextView titleText;
  
  @ViewInject(R.id.nodata_layout)
  private LinearLayout noDataLayout;
  
  @ViewInject(R.id.offline_list)
  private SingleLayoutListView listView;
  
  private OfflineInfoRequester infoRequester;
  /**
   * Replaced by the intent extra in prepareParams; supplies the title shown in initList.
   */
  private OfflineCateEntity selectEntity = new OfflineCateEntity();
  public Handler handler;
  protected OfflineInfoAdapter adapter;
  protected OfflineDownloadHelper downloadHelper;
  
  /**
   * The same instance is handed to the adapter, so it must be changed in place
   * (clear/addAll/remove), never reassigned. tempList holds only the latest page delivered by the
   * handler.
   */
  protected ArrayList<OfflineArticleEntity> infoList = new ArrayList<OfflineArticleEntity>();
  protected ArrayList<OfflineArticleEntity> tempList = new ArrayList<OfflineArticleEntity>();
  /**
   * Index into infoList of the last tapped row; refreshItem reuses it when the detail screen
   * returns.
   */
  protected int clickedPos;
  
  /**
   * When true, the next updateList clears infoList before appending; when false, the page is added
   * after the existing rows.
   */
  protected boolean isRefresh = true;
  // 上下拉控制参数
  protected boolean isLoadMore = false;
  
  // 搜索参数
  protected String searchKeyword = "";
  
  // 排序、筛选参数
  protected String sortType = "";
  protected String filterType = "";
  
  // 页码
  protected int firstPage = 1;
  /**
   * One-based page index sent to the requester.
   */
  protected int pageNum = 1;
  protected String cateId = "";
  
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Order matters: prepareParams sets selectEntity and cateId, initList reads the title,
    // initListeners creates the handler and requester, and only then can loadFirstPage request
    // data.
    prepareParams();
    this.initList();
    this.initListeners();
    this.loadFirstPage();
  }
  
  private void initList() {
    listView.setCanLoadMore(true);
    listView.setAutoLoadMore(true);
    listView.setCanRefresh(true);
    listView.setMoveToFirstItemAfterRefresh(false);
    listView.setDoRefreshOnUIChanged(false);
    titleText.setText(selectEntity.getName());
    downloadHelper = new OfflineDownloadHelper(OfflineInfolist.this);
  }
  
  @SuppressLint("HandlerLeak")
  public void initListeners() {
    // Only message 123 is handled. Its obj must be an ArrayList<OfflineArticleEntity>, which replaces or
    // extends the list depending on isRefresh.
    handler = new Handler() {
      
      public void handleMessage(Message msg) {
        if (msg.what == 123) {
          // Load and refresh indicators are reset before the list is updated, so the list leaves
          // its loading state whatever the page holds.
          listView.setLoadFailed(false);
          listView.onRefreshComplete();
          listView.onLoadMoreComplete();
          tempList = (ArrayList<OfflineArticleEntity>) msg.obj;
          updateList();
        }
      }
    };
    adapter = new OfflineInfoAdapter(infoList, OfflineInfolist.this);
    listView.setAdapter(adapter);
    // The requester posts its results to this handler, so the handler must exist before the
    // requester is built.
    infoRequester = new OfflineInfoRequester(OfflineInfolist.this, handler);
    listView.setOnItemClickListener(itemClickListener);
    
    listView.setOnRefreshListener(new SingleLayoutListView.OnRefreshListener() {
      
      @Override
      public void onRefresh() {
        isRefresh = true;
        isLoadMore = false;
        pageNum = 1;
        requestPage();
      }
    });
    
    listView.setOnLoadListener(new SingleLayoutListView.OnLoadListener() {
      
      @Override
      public void onLoadMore() {
        isLoadMore = true;
        isRefresh = false;
        // Incremented before requesting, e.g. after the first page pageNum goes from 1 to 2, and
        // rows from page 2 are appended.
        pageNum++;
        requestPage();
      }
    });
    
  }
  
  // 返回
  @Event(R.id.top_back_btn)
  private void backonClick(View v) {
    finish();
  }
  
  public void loadFirstPage() {
    isRefresh = true;
    isLoadMore = false;
    pageNum = 1;
    listView.refreshManually();
    requestPage();
  }
  
  protected AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
    
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
      // Subtracts one from the list position, so position 1 maps to infoList index 0; this assumes
      // exactly one row before the data.
      clickedPos = position - 1;
      Intent intent = new Intent();
      // For cateId "7" and infoId "42", the path is OFFLINE_PATH + "res7/7/info42/json.txt".
      String filepath = AppConstants.OFFLINE_PATH + "res" + cateId
          + "/" + cateId + "/info"
          + infoList.get(clickedPos).getInfoId() + "/json.txt";
      FileNameUtils fileNameUtil = new FileNameUtils();
      String fileInfo = fileNameUtil.readFile(filepath);
      // Only a non-empty file opens the article; a missing or empty file shows the deleted-file
      // toast instead.
      if (fileInfo != null && !"".equals(fileInfo)) {
        if (infoList == null) {
          ToastUtils.show("文件已删除！");
          return;
        } else {
          OfflineArticleEntity temp = infoList.get(clickedPos);
          if (temp == null) {
            ToastUtils.show("文件已删除！");
            return;
          }
          if (cateId == null || "".equals(cateId)) {
            ToastUtils.show("文件已删除！");
            return;
          }
          intent.putExtra("listEntity", infoList.get(clickedPos));
          intent.putExtra("cateid", cateId);
          intent.setClass(OfflineInfolist.this, OfflineSingleContent.class);
          // Request code 303 is not checked on return. onActivityResult filters on result codes 33
          // and 44 instead.
          startActivityForResult(intent, 303);
        }
      } else {
        ToastUtils.show("文件已删除！");
        return;
      }
    }
  };
  
  public void requestPage() {
    // Always asks for 15 articles of the current category at pageNum.
    infoRequester.requestInfoList(cateId, 15, pageNum);
  }
  
  // 刷新List数据
  protected void updateList() {
    // E.g. a refresh returning 15 rows leaves 15; a following load-more returning 10 leaves 25.
    if (isRefresh) {
      infoList.clear();
    }
    infoList.addAll(tempList);
    // The empty-state layout is shown only when the combined list has no rows.
    if (infoList.size() > 0) {
      noDataLayout.setVisibility(View.GONE);
    } else {
      noDataLayout.setVisibility(View.VISIBLE);
    }
    adapter.notifyDataSetChanged();
  }
  
  @Override
  public void prepareParams() {
    try {
      // Any exception here is printed and swallowed, so cateId keeps its default empty value.
      selectEntity = (OfflineCateEntity) getIntent().getSerializableExtra("offlineSelectEntity");
      cateId = selectEntity.getCateId();
    } catch (Exception e) {
      e.printStackTrace();
    }
  }
  
  /**
   * 刷新条目状态
   *
   */
  public void refreshItem(Intent data) {
    // The returned entity replaces the old one at clickedPos, so the row keeps its place while
    // showing the updated state; markRead uses its infoId.
    OfflineArticleEntity entity = (OfflineArticleEntity) data.getSerializableExtra("listEntity");
    downloadHelper.markRead(entity.getInfoId());
    infoList.remove(clickedPos);
    infoList.add(clickedPos, entity);
    adapter.notifyDataSetChanged();
  }
  
  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Only result codes 33 and 44 with a "result" extra of "readok" trigger a row refresh; all
    // other returns are ignored.
    if (resultCode == 33 || resultCode == 44) {
      if (data == null) {
        return;
      }
      String isChanged = data.getStringExtra("result");
      if ("readok".equals(isChanged)) {// 检查内容是否发生变化
        refreshItem(data);
      }
    }
  }
  
}
