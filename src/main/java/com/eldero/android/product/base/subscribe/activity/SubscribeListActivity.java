/*
 * Shows subscription resources in two lists: classifies in one and the items of the selected
 * classify in the other. Data comes from SubscribeModel. initData first renders whatever the model
 * already returns, then loadData asks it for both lists, and the replies arrive on the handler,
 * which re-reads the model. currentClassifyId ties the two lists together: refreshClassify sets it
 * to the first classify, a classify tap changes it, and refreshInfo loads the items for it.
 * Tapping an item wraps it in a ColumnEntity and opens WrapFragmentActivity.
 */
package com.eldero.android.product.base.subscribe.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.eldero.android.R;
import com.eldero.android.complat.widget.JmTopBar;
import com.eldero.android.product.BaseActivity;
import com.eldero.android.product.base.WrapFragmentActivity;
import com.eldero.android.product.appproject.search.model.ColumnEntity;
import com.eldero.android.product.base.subscribe.adapter.SubscribeClassifyAdapter;
import com.eldero.android.product.base.subscribe.adapter.SubscribeInfoAdapter;
import com.eldero.android.product.base.subscribe.model.SubscribeClassifyEntity;
import com.eldero.android.product.base.subscribe.model.SubscribeInfoEntity;
import com.eldero.android.product.base.subscribe.model.SubscribeModel;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 资源列表
 */
@ContentView(R.layout.subscribe_infolist)
public class SubscribeListActivity extends BaseActivity {

  @ViewInject(R.id.top_toolbar)
  private JmTopBar topBar;
  @ViewInject(R.id.subscribe_progressbar)
  private ProgressBar progressBar;
  @ViewInject(R.id.subscribe_nodata)
  private LinearLayout noDataLayout;
  @ViewInject(R.id.subscribe_linear)
  private LinearLayout linearLayout;
  @ViewInject(R.id.subscribe_classify_listview)
  private ListView classifyListView;
  @ViewInject(R.id.subscribe_info_listview)
  private ListView infoListView;
  private SubscribeClassifyAdapter classifyAdapter;
  private SubscribeInfoAdapter infoAdapter;
  protected Handler handler;
  protected SubscribeModel subscribeModel;

  /**
   * Stays false until the first CLASSIFY_LIST message, so an empty classify list rendered during
   * initData keeps the progress bar showing instead of the no-data view.
   */
  private boolean dataLoaded = false;
  /**
   * Static and public, so every instance of this activity and any other class share one selected
   * row; refreshClassify resets it to 0 and the classify click handler updates it.
   */
  public static int selectedPosition = 0;
  public String loginId = "";
  /**
   * Starts as "" until a classify list arrives; refreshInfo asks the model for the items of
   * whatever id this holds.
   */
  private String currentClassifyId = "";
  private List<SubscribeClassifyEntity> classifyList = new ArrayList<>();
  private List<SubscribeInfoEntity> infoList = new ArrayList<>();
  /**
   * Protected, so a subclass can set it to false before initView runs to hide the top bar.
   */
  protected boolean showTopBar = true;

  @Override
  public void prepareParams() {
    // If reading the extra throws, the exception is only printed and loginId keeps its default "".
    try {
      loginId = this.getIntent().getStringExtra("loginid");
      //缺省为空串
      if(loginId == null) {
        loginId = "";
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
    super.prepareParams();
  }

  @Override
  public void initView() {
    // Only the progress bar is visible until data arrives; the handler and refreshClassify later
    // switch to the lists or to the no-data view.
    progressBar.setVisibility(View.VISIBLE);
    noDataLayout.setVisibility(View.GONE);
    linearLayout.setVisibility(View.GONE);
    topBar.setOnLeftClickListener(this::onBackPressed);
    //按需显示标题栏
    if(showTopBar) {
      topBar.setVisibility(View.VISIBLE);
    } else {
      topBar.setVisibility(View.GONE);
    }
    super.initView();
  }

  @SuppressLint("HandlerLeak") @Override
  public void initData() {

    handler = new Handler() {
      @Override
      public void handleMessage(Message msg) {
        // Every message hides the progress bar, whatever its code.
        progressBar.setVisibility(View.GONE);

        if(msg.what == SubscribeModel.CLASSIFY_LIST) {
          // The classify list comes first: it resets the selection and currentClassifyId, and
          // refreshInfo then loads items for that first classify.
          // This is set before refreshClassify runs, so the empty state inside refreshClassify
          // is shown when the first classify message brings an empty list.
          dataLoaded = true;
          refreshClassify();
          refreshInfo();
        } else if(msg.what == SubscribeModel.INFO_LIST) {
          // Reloads only the items for the current classify; the classify selection is left
          // unchanged.
          refreshInfo();
        } else {
          // For any other message code, the lists are shown if classifies are already held, and
          // the no-data view otherwise.
          if(classifyList != null && classifyList.size() > 0) {
            noDataLayout.setVisibility(View.GONE);
            linearLayout.setVisibility(View.VISIBLE);
          } else {
            noDataLayout.setVisibility(View.VISIBLE);
            linearLayout.setVisibility(View.GONE);
          }
        }
      }
    };

    subscribeModel = new SubscribeModel(this, handler);
    //分类
    classifyAdapter = new SubscribeClassifyAdapter(this, classifyList);
    classifyListView.setAdapter(classifyAdapter);
    //资源
    infoAdapter = new SubscribeInfoAdapter(this, infoList, loginId);

    infoListView.setAdapter(infoAdapter);
    // These two calls render what the model already returns before any request is sent; dataLoaded
    // is still false, so an empty result leaves the progress bar showing.
    refreshClassify();
    refreshInfo();
    loadData();
    super.initData();
  }

  /**
   * 刷新订阅分类
   */
  private void refreshClassify() {
    classifyList = subscribeModel.getClassifyList();
    selectedPosition = 0;
    classifyAdapter.setClassifyList(classifyList);
    // With an empty list, currentClassifyId keeps its previous value, and the views change only
    // once dataLoaded is true.
    if(classifyList.size() > 0) {
      currentClassifyId = classifyList.get(0).getClassifyId();
      progressBar.setVisibility(View.GONE);
      noDataLayout.setVisibility(View.GONE);
      linearLayout.setVisibility(View.VISIBLE);
    } else if(dataLoaded) {
      noDataLayout.setVisibility(View.VISIBLE);
      linearLayout.setVisibility(View.GONE);
    }
  }

  /**
   * 刷新订阅信息
   */
  private void refreshInfo() {
    // Replacing infoList keeps the field in step with the adapter, so the item click's
    // infoList.get(position) reads the row that was tapped.
    infoList = subscribeModel.getInfoList(currentClassifyId);
    infoAdapter.setInfoList(infoList);
  }

  /**
   * 加载订阅数据
   */
  public void loadData() {
    // Both replies come back to the handler created in initData, so that handler must exist before
    // this runs.
    subscribeModel.requestClassifyList();
    subscribeModel.requestInfoList();
  }

  /**
   * 分类点击
   */
  @Event(type = AdapterView.OnItemClickListener.class, value = R.id.subscribe_classify_listview)
  private void subscribe_classify_listviewItemClick(AdapterView<?> parent, View view, int position,
      long id) {
    // A tap on the row that is already selected does nothing, so the item list is not reloaded
    // when nothing changed.
    if(selectedPosition != position) {
      selectedPosition = position;
      // Redraws the classify rows after selectedPosition has changed.
      classifyAdapter.notifyDataSetChanged();
      currentClassifyId = classifyList.get(position).getClassifyId();
      refreshInfo();
    }
  }

  /**
   * 订阅信息点击
   */
  @Event(type = AdapterView.OnItemClickListener.class, value = R.id.subscribe_info_listview)
  private void subscribe_info_listviewItemClick(AdapterView<?> parent, View view, int position,
      long id) {
    // This ListView has no header row, so position indexes infoList directly.
    SubscribeInfoEntity subscribeInfoEntity = infoList.get(position);

    // The item's fields are copied onto a ColumnEntity because WrapFragmentActivity receives that
    // type under "classifyEntity", with "from" set to "classify".
    ColumnEntity columnEntity = new ColumnEntity();
    columnEntity.setResourceId(subscribeInfoEntity.getResourceId());
    columnEntity.setResourceName(subscribeInfoEntity.getResourceName());
    columnEntity.setResourceType(subscribeInfoEntity.getResourceType());
    columnEntity.setCommonType(subscribeInfoEntity.getCommonType());
    columnEntity.setHudongType(subscribeInfoEntity.getHudongType());
    columnEntity.setHudongUrl(subscribeInfoEntity.getHudongUrl());
    columnEntity.setCateimgUrl(subscribeInfoEntity.getCateImgUrl());
    columnEntity.setBannerid(subscribeInfoEntity.getBannerId());
    columnEntity.setLightAppUrl(subscribeInfoEntity.getLightAppUrl());
    columnEntity.setColumnType(subscribeInfoEntity.getColumnType());

    Intent intent = new Intent(SubscribeListActivity.this, WrapFragmentActivity.class);
    intent.putExtra("from", "classify");
    intent.putExtra("classifyEntity", columnEntity);
    startActivity(intent);
  }

}
