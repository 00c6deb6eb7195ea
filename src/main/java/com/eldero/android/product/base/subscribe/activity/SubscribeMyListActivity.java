/*
 * Lists the signed-in user's subscriptions with pull-to-refresh, and lets the user open, pin,
 * unpin or unsubscribe from an item. SubscribeModel holds the data and reports back through the
 * handler: MY_LIST and REQUEST_FAILED end the loading state, and SUBSCRIBE_CHANGED closes the
 * option dialog. refreshList keeps subscribeList as the list last given to the adapter, and the
 * click handlers index into it. A long press stores the row in selectedIndex and selectedItem,
 * which the option dialog then acts on. Another screen can set the static needRefresh flag to make
 * onResume rebuild the list.
 */
package com.eldero.android.product.base.subscribe.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.eldero.android.R;
import com.eldero.android.complat.utils.ClickUtils;
import com.eldero.android.widget.SingleLayoutListView;
import com.eldero.android.product.BaseActivity;
import com.eldero.android.product.config.AppConstants;
import com.eldero.android.product.base.WrapFragmentActivity;
import com.eldero.android.product.appproject.search.model.ColumnEntity;
import com.eldero.android.product.base.subscribe.adapter.SubscribeMyAdapter;
import com.eldero.android.product.base.subscribe.model.SubscribeInfoEntity;
import com.eldero.android.product.base.subscribe.model.SubscribeModel;
import com.eldero.android.product.base.user.model.UserInfo;
import com.eldero.android.product.base.user.model.UserModel;

import java.util.ArrayList;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 我的订阅界面
 */
@ContentView(R.layout.subscribe_my_infolist)
public class SubscribeMyListActivity extends BaseActivity {

  @ViewInject(R.id.nodata_layout)
  private LinearLayout noDataLayout;
  @ViewInject(R.id.my_subscribe_progressbar)
  private ProgressBar progressBar;
  @ViewInject(R.id.my_subscribe_info_list)
  public SingleLayoutListView listView;
  @ViewInject(R.id.top_subscribe_btn)
  public ImageView subscribeButton;
  @ViewInject(R.id.top_title_txt)
  public TextView titleText;
  private AlertDialog dialog;
  private SubscribeMyAdapter listAdapter;
  protected Handler handler;
  /**
   * Static, so any class can set it; onResume then rebuilds the list from the model once and
   * clears the flag.
   */
  public static boolean needRefresh = false;

  protected SubscribeModel subscribeModel;
  /**
   * Index into subscribeList of the row last long-pressed, already shifted to allow for the list's
   * refresh header.
   */
  private int selectedIndex = 0;// 长按选中的位置

  public String loginId = "";
  private ArrayList<SubscribeInfoEntity> subscribeList = new ArrayList<>();
  /**
   * The row the option dialog acts on; it is replaced on each long press.
   */
  private SubscribeInfoEntity selectedItem = new SubscribeInfoEntity();

  @Override protected void onResume() {
    super.onResume();
    // The handler also calls onResume after SUBSCRIBE_CHANGED, but the list is rebuilt only when
    // needRefresh is set.
    if(needRefresh) {
      refreshList();
      updateNoDataView();
      needRefresh = false;
    }
  }

  @Override
  public void prepareParams() {
    // With no stored user, loginId stays "" and is sent as it is in the list and subscribe
    // requests.
    UserInfo loginUser = new UserModel(this, null).getUserInfo();
    if(loginUser != null) {
      loginId = loginUser.getLoginId();
    }
    super.prepareParams();
  }

  @Override
  public void initView() {
    subscribeButton.setVisibility(View.VISIBLE);
    titleText.setText(R.string.subscribe_my_title);

    progressBar.setVisibility(View.VISIBLE);
    // The list supports only pull-to-refresh; loading more at the end is turned off.
    listView.setCanLoadMore(false);
    listView.setAutoLoadMore(false);
    listView.setCanRefresh(true);
    listView.setMoveToFirstItemAfterRefresh(true);
    listView.setDoRefreshOnUIChanged(false);
    listView.setOnRefreshListener(refreshListener);
    super.initView();
  }

  @SuppressLint("HandlerLeak") @Override
  public void initData() {
    handler = new Handler() {

      @Override
      public void handleMessage(Message msg) {

        if(msg.what == SubscribeModel.MY_LIST) {
          listView.onRefreshComplete();
          progressBar.setVisibility(View.GONE);
          listView.setVisibility(View.VISIBLE);
          refreshList();
          updateNoDataView();
        } else if(msg.what == AppConstants.REQUEST_FAILED) {
          listView.onRefreshComplete();
          progressBar.setVisibility(View.GONE);
          listView.setVisibility(View.VISIBLE);
          updateNoDataView();
        } else if(msg.what == SubscribeModel.SUBSCRIBE_CHANGED) {
          // dialog is the one opened by showOptionDialog, whose unsubscribe action sends the
          // request that leads here.
          dialog.dismiss();
          onResume();
        }
      }
    };

    subscribeModel = new SubscribeModel(this, handler);

    listAdapter = new SubscribeMyAdapter(this, subscribeList);
    listView.setAdapter(listAdapter);
    // Shows what the model already holds before reloadData sends any request.
    refreshList();
    reloadData();
    super.initData();
  }

  /**
   * 刷新订阅列表
   */
  public void refreshList() {
    subscribeList = subscribeModel.getMyList();
    // An empty or null list leaves the progress bar as it is; the handler hides it once a reply
    // comes.
    if(subscribeList != null && subscribeList.size() > 0) {
      progressBar.setVisibility(View.GONE);
      listView.setVisibility(View.VISIBLE);
    }
    // subscribeList is now the list the adapter shows, which is why the click handlers index it.
    listAdapter.setMyList(subscribeList);
  }

  /**
   * 显示或隐藏无数据视图
   */
  public void updateNoDataView() {
    if(subscribeList != null && subscribeList.size() > 0) {
      noDataLayout.setVisibility(View.GONE);
    } else {
      noDataLayout.setVisibility(View.VISIBLE);
    }
  }

  /**
   * 刷新数据
   */
  public SingleLayoutListView.OnRefreshListener refreshListener = new SingleLayoutListView.OnRefreshListener() {

    @Override public void onRefresh() {
      // Pull-down re-requests only the user's list; the handler's MY_LIST and REQUEST_FAILED
      // branches call onRefreshComplete to end the refresh.
      subscribeModel.requestMyList(loginId);
    }
  };

  public void reloadData() {
    // Called from initData, so classifies, items and the user's list are all requested when the
    // screen starts.
    subscribeModel.requestClassifyList();
    subscribeModel.requestInfoList();
    subscribeModel.requestMyList(loginId);
  }

  /**
   * 返回事件
   */
  @Event(R.id.top_back_btn)
  private void backClick(View emptyView) {
    onBackPressed();
  }

  /**
   * 订阅事件
   */
  @Event({ R.id.top_subscribe_btn, R.id.subscribe_bottombar_txt })
  private void subClick(View view) {
    // Taps that ClickUtils counts as a fast double click are dropped, so one tap opens one screen.
    if(ClickUtils.isFastDoubleClick()) {
      return;
    }
    Intent intent = new Intent(this, SubscribeListActivity.class);
    // SubscribeListActivity reads this extra as "loginid" and falls back to "" when it is absent.
    intent.putExtra("loginid", loginId);
    startActivity(intent);
  }

  /**
   * 点击事件
   */
  @Event(value = R.id.my_subscribe_info_list, type = AdapterView.OnItemClickListener.class)
  private void listviewItemClick(AdapterView<?> parent, View view, int position, long id) {
    SubscribeInfoEntity subscribeInfoEntity = subscribeList.get(position - 1);//列表带下拉刷新头，position从1开始
    // Uses the same field copy as SubscribeListActivity, so WrapFragmentActivity gets the same
    // ColumnEntity shape from either screen.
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

    Intent intent = new Intent(SubscribeMyListActivity.this, WrapFragmentActivity.class);
    intent.putExtra("from", "classify");
    intent.putExtra("classifyEntity", columnEntity);
    startActivity(intent);

  }

  @Event(value = R.id.my_subscribe_info_list, type = AdapterView.OnItemLongClickListener.class)
  private boolean listviewItemLongClick(AdapterView<?> parent, View view, int position, long id) {
    // For example, a long press on the first item arrives as position 1 and selects index 0.
    selectedIndex = position - 1;//列表带下拉刷新头，position从1开始
    selectedItem = subscribeList.get(selectedIndex);
    showOptionDialog();
    // Returning true consumes the long press, so a plain item click is not also delivered for it.
    return true;
  }

  private void showOptionDialog() {
    // A new dialog is built on every long press and stored in the field, so the handler and the
    // button listeners can dismiss it.
    dialog = new AlertDialog.Builder(this).create();
    dialog.setCanceledOnTouchOutside(true);
    Window window = dialog.getWindow();
    dialog.show();
    window.setContentView(R.layout.subscribe_dialog);
    window.setGravity(Gravity.CENTER);
    // Clearing FLAG_ALT_FOCUSABLE_IM lets the dialog window interact with the input method.
    window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
    WindowManager m = getWindowManager();
    Display d = m.getDefaultDisplay(); // 获取屏幕宽、高用
    DisplayMetrics dm = new DisplayMetrics();
    d.getMetrics(dm);
    WindowManager.LayoutParams p = window.getAttributes(); // 获取对话框当前的参数值
    // The dialog takes 80% of the screen width; for example, a screen 1080 pixels wide gives 864.
    p.width = (int) (dm.widthPixels * 0.8);
    window.setAttributes(p);
    TextView title = window.findViewById(R.id.dialog_title);
    TextView topTxt = window.findViewById(R.id.dialog_stick);
    TextView cancleTxt = window.findViewById(R.id.dialog_cancle);
    final ProgressBar dialogProgressBar = window.findViewById(R.id.dialog_progressbar);

    title.setText(selectedItem.getResourceName());
    // A non-zero topOrder gets the cancel label and its click writes 0; zero gets the pin label
    // and its click writes a new top order.
    if(selectedItem.getTopOrder() != 0) {
      topTxt.setText(R.string.subscribe_top_cancle);
    } else {
      topTxt.setText(R.string.subscribe_top);
    }

    topTxt.setOnClickListener(new View.OnClickListener() {

      @Override public void onClick(View v) {
        dialog.dismiss();
        if(selectedItem.getTopOrder() != 0) {
          subscribeModel.setTopOrder(selectedItem.getResourceId(), 0);
        } else {
          // The new order is one above the value getMaxTopOrder returns; for example, a max of 3
          // gives 4.
          int max = subscribeModel.getMaxTopOrder();
          subscribeModel.setTopOrder(selectedItem.getResourceId(), max + 1);
        }
        // The list is re-read from the model right away, with no request or handler message
        // involved.
        refreshList();
      }
    });
    cancleTxt.setOnClickListener(new View.OnClickListener() {

      @Override public void onClick(View v) {
        // Once the request starts, touches outside no longer close the dialog; the handler's
        // SUBSCRIBE_CHANGED branch dismisses it.
        dialog.setCanceledOnTouchOutside(false);//避免请求过程中取消dialog
        dialogProgressBar.setVisibility(View.VISIBLE);
        subscribeModel.requestSubscribe(selectedItem.getResourceId(), loginId, 2, selectedIndex, null, dialogProgressBar);
      }
    });
  }
}
