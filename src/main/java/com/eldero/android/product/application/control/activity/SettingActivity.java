/*
 * Settings screen whose switches, counters and links reflect saved preferences and the logged-in
 * user. setupActivity loads three flags from the config_info preferences and wires the push and
 * handle switches. Results of asynchronous work arrive in handleMessage, where each message code
 * updates a row and, for push, writes the new flag back. onResume refreshes the promo-code row and
 * the account-only buttons from the current user, and the @Event methods route taps to other
 * screens. The cache row shows a size fetched by the cache manager and fetched again after each
 * clear.
 */
package com.eldero.android.product.application.control.activity;

import android.animation.ValueAnimator;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.allen.library.SuperTextView;
import com.eldero.android.complat.StringUtils;
import com.eldero.android.complat.ToastUtils;
import com.eldero.android.R;
import com.eldero.android.complat.utils.NetworkUtil;
import com.eldero.android.complat.utils.PrefsUtil;
import com.eldero.android.complat.utils.ClickUtils;
import com.eldero.android.complat.widget.JmTopBar;
import com.eldero.android.product.BaseActivity;
import com.eldero.android.product.application.data.model.CacheManager;
import com.eldero.android.product.application.data.entity.UserInfo;
import com.eldero.android.product.application.revision.activity.CreateGestureActivity;
import com.eldero.android.product.application.revision.activity.JSRevisionLoginActivity;
import com.eldero.android.product.base.user.model.UserModel;
import com.eldero.android.product.view.ConfirmDialog;
import com.eldero.android.product.view.LoadingDialog;
import com.umeng.analytics.MobclickAgent;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/*****
 * 设置界面
 */
@ContentView(R.layout.product_onoff)
public class SettingActivity extends BaseActivity {

  @ViewInject(R.id.rl_out) private TextView logoutButton;
  @ViewInject(R.id.top_toolbar) private JmTopBar topBar;
  @ViewInject(R.id.push_st) private SuperTextView pushSwitch;
  @ViewInject(R.id.cache_st) private SuperTextView cacheSwitch;
  @ViewInject(R.id.handle_st) private SuperTextView handleSwitch;
  @ViewInject(R.id.item_05) private SuperTextView recommendItem;
  @ViewInject(R.id.item_writeoff) private SuperTextView writeOffItem;

  /**
   * These boxed flags are loaded in setupActivity and unboxed in the click and message handlers,
   * so those handlers depend on setupActivity having run.
   */
  private Boolean pushEnabled;
  private Boolean saveFlowEnabled;
  private Boolean handleEnabled;

  private SharedPreferences preferences;
  private UserModel userModel;
  private UserInfo userInfo;
  private LoadingDialog progressDialog;
  private CacheManager cacheCleaner;
  private ValueAnimator animator;
  public PrefsUtil prefs;
  private boolean hasPromoCode =
      false;//标示是否有推广码
  private String unusedText = "";
  private String unusedTextTwo = "";

  @Override
  protected void onResume() {
    super.onResume();
    refreshRecommend();
    refreshUserButtons();
  }

  @Override
  public void initView() {
    super.initView();
    // The progress dialog is created here and shown by the push and cache actions; message codes
    // 0, 111 and 789 dismiss it.
    progressDialog = new LoadingDialog(this);
    animator = ValueAnimator.ofInt(0, 100);
    animator.setDuration(3000);
  }

  @Override
  public void setupActivity() {
    super.setupActivity();

    preferences = getSharedPreferences("config_info", Context.MODE_PRIVATE);
    // When nothing is stored, push defaults to on and the other two flags default to off.
    pushEnabled = preferences.getBoolean("issetting_pushopen", true);
    handleEnabled = preferences.getBoolean("issetting_handle", false);
    saveFlowEnabled = preferences.getBoolean("issetting_saveflowopen", false);

    prefs = new PrefsUtil();

    // The drawable handed to the push row follows the saved flag.
    if (pushEnabled) {
      pushSwitch.b(R.drawable.offline_on);
    }
    else {
      pushSwitch.b(R.drawable.offline_off);
    }

    userModel = new UserModel(SettingActivity.this, null);
    cacheCleaner = new CacheManager(handler);
    // Starts the size lookup; its reply arrives as message code 1 carrying the size text.
    cacheCleaner.loadCacheSize();

    topBar.setOnLeftClickListener(new JmTopBar.onLeftClickListener() {
      @Override
      public void onLeftClick() {
        onBackPressed();
      }
    });

    // A tap is ignored if it is a fast double click, and it only shows a toast if the network is
    // unavailable. Otherwise a new PushController is built and asked to close push when it is on
    // or open it when it is off. The flag itself changes only when handleMessage gets the reply.
    pushSwitch.a(v -> {
      if (!ClickUtils.isFastDoubleClick()) {
        if (!NetworkUtil.isAvailable(SettingActivity.this)) {
          ToastUtils.show("当前网络不给力");
          return;
        }
        com.eldero.android.product.application.control.receiver.PushController pushController =
            new com.eldero.android.product.application.control.receiver.PushController(handler,
                SettingActivity.this);
        if (pushEnabled) {
          progressDialog.setMessage("");
          progressDialog.show();
          pushController.closePush();
        }
        else {
          progressDialog.setMessage("");
          progressDialog.show();
          pushController.openPush();
        }
      }
    });

    handleSwitch.a(v -> {
      if (!ClickUtils.isFastDoubleClick()) {
        showHandleDialog();
      }
    });
  }

  public void refreshRecommend() {
    UserInfo userInfo = userModel.getUserInfo();

    if (userInfo != null) {//如果登录了，取个人信息的code
      // For a logged-in user the row is hidden when the promo code is empty, but hasPromoCode is
      // still set to true for any logged-in user.
      if (StringUtils.isEmpty(userInfo.getPromoCode())) {
        recommendItem.setVisibility(View.GONE);
      }
      else {
        recommendItem.setVisibility(View.VISIBLE);
      }
      recommendItem
          .b(Html.fromHtml("推广码：<font color=\"#FFC20A\">" + userInfo.getPromoCode() + "</font>"));
      hasPromoCode = true;
    }
    else {//没登陆显示，无推广码，登陆后才可获取
      // Logged-out users see a prompt and hasPromoCode is false, so recommend_r1 opens the login
      // screen.
      recommendItem.b("登录后获取推广码");
      hasPromoCode = false;
    }
  }

  public void refreshUserButtons() {
    // userInfo is refreshed on every resume, and the handle dialog compares the entered ID number
    // against it.
    userInfo = userModel.getUserInfo();

    if (userInfo == null) {
      writeOffItem.setVisibility(View.GONE);
      logoutButton.setVisibility(View.GONE);
      // The handle switch is only hidden here; when a user is present its visibility is left
      // unchanged.
      handleSwitch.setVisibility(View.GONE);
    }
    else {
      logoutButton.setVisibility(View.VISIBLE);
      writeOffItem.setVisibility(View.VISIBLE);
    }
  }

  private void showHandleDialog() {
    final AlertDialog.Builder builder = new AlertDialog.Builder(this);
    View view = View.inflate(SettingActivity.this, R.layout.js_login_tip, null);
    builder.setView(view);
    builder.setCancelable(true);
    final AlertDialog dialog = builder.create();
    final EditText editCode = (EditText) view.findViewById(R.id.input_code);
    // update_yes only dismisses the dialog; the update_cancle button is the one that checks the
    // entered code.
    view.findViewById(R.id.update_yes).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        dialog.dismiss();
      }
    });
    view.findViewById(R.id.update_cancle).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        String code = editCode.getText().toString();
        if (TextUtils.isEmpty(code)) {
          ToastUtils.show("身份证号码不能为空！");
        }
        else if (code.equals(userInfo.getIdCard())) {
          ToastUtils.show("" + code);
          if (handleEnabled) {
            handleSwitch.b(R.drawable.offline_off);
            handleEnabled = false;
            preferences.edit().putBoolean("issetting_handle", handleEnabled).commit();
            handleSwitch.setVisibility(View.GONE);
          }
          else {
            handleSwitch.b(R.drawable.offline_on);
            handleEnabled = true;
            preferences.edit().putBoolean("issetting_handle", handleEnabled).commit();
            handleSwitch.setVisibility(View.VISIBLE);
          }
          dialog.dismiss();
        }
        else {
          ToastUtils.show("" + code);
        }
      }
    });

    dialog.setCancelable(true);
    // A touch outside does not close the dialog, but back still can, because the dialog stays
    // cancelable.
    dialog.setCanceledOnTouchOutside(false);
    dialog.show();
    dialog.getWindow().setWindowAnimations(R.style.GeneralDialogAnimation);
  }

  @Event(R.id.name5)
  private void handlemoClick(View v) {
    if (!ClickUtils.isFastDoubleClick()) {
      Intent intent = new Intent();
      intent.setClass(this, CreateGestureActivity.class);
      startActivity(intent);
    }
  }

  @Event(R.id.writeoff)
  private void writeoff(View view) {
    Intent intent = new Intent();
    intent.setClass(this, WriteOffActivity.class);
    startActivity(intent);
  }

  @Event(R.id.rl_out)
  private void loginout(View v) {
    // Logout confirmation is passed to ConfirmDialog, which receives the user model.
    ConfirmDialog.show(this, "", "确定要退出登录？", "", "", userModel);
  }

  @Event(R.id.name2)
  private void tuijian(View v) {
    // Records an analytics event named set before opening the recommend screen.
    MobclickAgent.onEvent(SettingActivity.this, "set");
    Intent intent = new Intent();
    intent.setClass(SettingActivity.this, TuijianActivity.class);
    startActivity(intent);
  }

  @Event(R.id.myversion_r1)
  private void myversion_r1(View v) {
    Intent intent = new Intent();
    intent.setClass(this, AboutUs.class);
    startActivity(intent);
  }

  @Event(R.id.qingkonghuancun)
  private void qingkonghuancunClick(View v) {
    if (!ClickUtils.isFastDoubleClick()) {
      // An empty size text shows a toast instead of clearing. Otherwise the cache manager's inner
      // ClearCacheTask runs, and its reply arrives as code 789.
      if (TextUtils.isEmpty(String.valueOf(cacheSwitch.getRightString()))) {
        ToastUtils.show("");
      }
      else {
        progressDialog.setMessage("");
        progressDialog.show();
        cacheCleaner.new ClearCacheTask().execute();
      }
    }
  }

  @Override
  public void handleMessage(Message msg) {
    super.handleMessage(msg);
    // Code 1 carries the cache size text. Code 789 follows a clear and starts a new size lookup,
    // which comes back as 1. Codes 0 and 111 set push on and off respectively, update the drawable
    // and save the flag.
    switch (msg.what) {
      case 1:
        String cacheSize = (String) msg.obj;
        cacheSwitch.b(cacheSize);
        break;
      case 789:
        progressDialog.dismiss();
        cacheCleaner.loadCacheSize();
        break;
      case 0:
        progressDialog.dismiss();
        pushSwitch.b(R.drawable.offline_on);
        pushEnabled = true;
        preferences.edit().putBoolean("issetting_pushopen", pushEnabled).commit();
        break;
      case 111:
        progressDialog.dismiss();
        pushSwitch.b(R.drawable.offline_off);
        pushEnabled = false;
        preferences.edit().putBoolean("issetting_pushopen", pushEnabled).commit();
        break;
    }
  }

  @Event(R.id.recommend_r1)
  private void recommend_r1(View v) {
    Intent intent = new Intent();
    if (hasPromoCode) {
      intent.setClass(SettingActivity.this, ShareToFriendActivity.class);
      startActivity(intent);
    }
    else {
      intent.setClass(SettingActivity.this, JSRevisionLoginActivity.class);
      startActivity(intent);
    }
  }

  @Event(R.id.score_r1)
  private void score_r1(View v) {
    // Tries the store app scheme first and falls back to the store web page. resolveActivity
    // guards both, so nothing starts when neither can be handled.
    Uri uri = Uri.parse("market://details?id=com.eldero.android.jszwfw.activity");
    Intent myIntent = new Intent(Intent.ACTION_VIEW, uri);
    myIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    if (myIntent.resolveActivity(getPackageManager()) != null) {
      startActivity(myIntent);
    }
    else {
      myIntent.setData(
          Uri.parse("https://play.google.com/store/apps/details?id=com.eldero.android.jszwfw.activity"));
      if (myIntent.resolveActivity(getPackageManager()) != null) {
        startActivity(myIntent);
      }
    }
  }

  @Event(R.id.advice_r1)
  private void advice_r1(View v) {
    Intent intent = new Intent();
    intent.setClass(this, Opinion.class);
    startActivity(intent);
  }
}
