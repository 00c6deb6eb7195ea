/*
 * Screen that collects the validity period of an identity card for the signed-in user and submits
 * it. initView reads the stored name and card number through the injected UserService, fills and
 * locks the matching fields, and sets up submit and logout. initData sets up the validity-term
 * radio group, the date picker listeners and an RxBus subscription. Submitting runs a real-name
 * auth request and, on a "000000" retcode, a second request that saves the dates, sets isAuth and
 * finishes. Leaving by back without isAuth sets the "isNeedChange" preference to true and posts
 * "mineAuth".
 */
package com.eldero.android.product.appproject.user.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.text.Editable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.eldero.android.base.BaseActivity;
import com.eldero.android.bean.UserInfoBean;
import com.eldero.android.callback.RequestCallBack;
import com.eldero.android.complat.EncryptUtils;
import com.eldero.android.complat.RxBus;
import com.eldero.android.complat.SPUtils;
import com.eldero.android.complat.StringUtils;
import com.eldero.android.complat.ToastUtils;
import com.eldero.android.http.HttpUtils;
import com.eldero.android.product.R;
import com.eldero.android.product.appproject.user.model.UserBlf;
import com.eldero.android.product.appproject.user.presenter.RealNameAuthPresenter;
import com.eldero.android.product.config.AppConfig;
import com.eldero.android.product.databinding.ActivityIdcardValidityBinding;
import com.eldero.android.product.utils.CryptoUtils;
import com.eldero.android.product.utils.TextUtils;
import com.eldero.android.service.UserService;
import com.umeng.message.PushAgent;
import app.user.callback.IdCardEndPickerClickListener;
import app.user.callback.IdCardStartPickerClickListener;
import app.user.callback.IdCardValidityFinishListener;
import app.user.callback.PushAliasCallback;
import app.user.callback.SukangmaOpenClickListener;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import io.reactivex.disposables.Disposable;

import org.json.JSONObject;

/**
 * @Description: 身份证有效期补充
 */
public class IDCardValidityActivity extends BaseActivity<RealNameAuthPresenter, ActivityIdcardValidityBinding> {
  public static final int DEFAULT_INT = 0;
  /**
   * Pattern yyyy-MM-dd, created in initView and used both to parse the start field and to format
   * every date written to the start and end fields, so initView must run before any date listener
   * fires.
   */
  private SimpleDateFormat format1;
  private String loginName;
  /**
   * name and cardId are copied from the stored UserInfoBean in initView and stay null when there
   * is no service or no user info, and then both fields stay editable.
   */
  private String name;
  private String cardId;
  private UserInfoBean userInfoBean;
  private String token;
  @Autowired(name = "/user/UserModel")
  public UserService userService;
  /**
   * Set true only after both submit requests succeed; onBackPressed reads it to decide whether to
   * flag the account as still needing the change.
   */
  private boolean isAuth = false;
  private String linkUrl = "";
  /**
   * Subscription to the "isNeedChangeHouse" bus event, kept so onDestroy can dispose it.
   */
  private Disposable changeHouseDisposable;

  /**
   * Chains two requests: real-name auth with type "1", an empty fourth argument and the current
   * start and end text, then, only when its retcode is "000000", the modify-user request that
   * stores the dates under loginName. A failure at either step shows the server message as a toast
   * and keeps the screen open.
   */
  private void requestAuth(String name, String cardId) {
    UserBlf userBlf = new UserBlf();
    userBlf.requestRealNameAuth(name, cardId, "1", "",
        binding.etStartTime.getText().toString(), binding.etEndTime.getText().toString(), new RequestCallBack<JSONObject>() {
          @Override
          public void onFail(int errorCode, String message) {
            ToastUtils.showShort(message);
          }
          @Override
          public void onSuccess(JSONObject result) {
            if ("000000".equals(result.optString("retcode", ""))) {
              // The date fields are read again here, so the text present when the first reply
              // arrives is what gets saved.
              new UserBlf().requestModifyUserID(loginName, binding.etStartTime.getText().toString(), binding.etEndTime.getText().toString(), new RequestCallBack<JSONObject>() {
                @Override
                public void onFail(int errorCode, String message) {
                  ToastUtils.showShort(message);
                  isAuth = false;
                }

                @Override
                public void onSuccess(JSONObject result) {
                  if (("000000").equals(result.optString("retcode", ""))) {
                    ToastUtils.showShort("补全信息成功");
                    // Once isAuth is true, a later back press no longer sets isNeedChange back to
                    // true.
                    isAuth = true;
                    SPUtils.init().putBoolean("isNeedChange", false);
                    finish();
                  } else {
                    ToastUtils.showShort(result.optString("msg"));
                    isAuth = false;
                  }
                }
              });
            } else {
              ToastUtils.showShort(result.optString("msg"));
            }


          }
        });
  }

  /**
   * Re-evaluates the age tip as the card field changes, but only when the text is exactly 18
   * characters long; at any other length the tip keeps its current visibility.
   */
  private void setCardListener() {
    binding.tvCode.addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

      }

      @Override
      public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        if (charSequence.length() == 18) {
          // The tip shows when countAge returns less than 18 and hides when it returns 18 or more.
          if (TextUtils.countAge(charSequence.toString()) >= 18) {
            binding.tvRegisterTips.setVisibility(View.GONE);
          } else {
            binding.tvRegisterTips.setVisibility(View.VISIBLE);
          }
        }
      }

      @Override
      public void afterTextChanged(Editable editable) {

      }
    });
  }

  /**
   * Four cases, depending on which stored values exist. Each stored value is shown through the
   * handle helpers and made non-focusable, and each missing one stays focusable for entry. The age
   * tip is set here only when the card number is stored.
   */
  private void setNameAndCard() {
    if (!StringUtils.isEmpty(name) && !StringUtils.isEmpty(cardId)) {
      binding.tvName.setText(TextUtils.handleUserName(name));
      binding.tvCode.setText(TextUtils.handleCardId(cardId));
      binding.tvName.setFocusable(false);
      binding.tvCode.setFocusable(false);
      if (TextUtils.countAge(cardId) >= 18) {
        binding.tvRegisterTips.setVisibility(View.GONE);

      } else {
        binding.tvRegisterTips.setVisibility(View.VISIBLE);
      }
    } else if (!StringUtils.isEmpty(name) && StringUtils.isEmpty(cardId)) {
      binding.tvName.setText(TextUtils.handleUserName(name));
      binding.tvName.setFocusable(false);
      binding.tvCode.setFocusable(true);
    } else if (StringUtils.isEmpty(name) && !StringUtils.isEmpty(cardId)) {
      binding.tvCode.setText(TextUtils.handleCardId(cardId));
      binding.tvName.setFocusable(true);
      binding.tvCode.setFocusable(false);

    } else {
      binding.tvName.setFocusable(true);
      binding.tvCode.setFocusable(true);
    }
  }

  /**
   * Posts a signed form to USER_JISAPI with servicename "realNameAuth", sending the name, the
   * number and papers type "1" as JSON encrypted with NEW_APPWORD. Both callbacks are empty, so
   * the reply is never read.
   */
  @SuppressLint("SimpleDateFormat")
  private void setRealName(String name, String papersNumber) {
    SimpleDateFormat df = new SimpleDateFormat("yyyyMMddHHmmss"); // 设置日期格式
    String time = df.format(new Date(System.currentTimeMillis()));// new Date()为获取当前系统时间
    String appmark = AppConfig.NEW_APPMARK;
    String appword = AppConfig.NEW_APPWORD;
    // The sign is the MD5 of appmark, appword and the 14-digit yyyyMMddHHmmss time joined with no
    // separator.
    String sign = EncryptUtils.encryptMD5ToString(appmark + appword + time);
    String servicename = "realNameAuth";

    // Stays empty if building the JSON or encrypting throws, and the request is still sent.
    String params = "";
    try {
      JSONObject obj = new JSONObject();
      obj.put("name", name);
      obj.put("papersNumber", papersNumber);
      obj.put("papersType", "1");
      params = CryptoUtils.encrypt(AppConfig.NEW_APPWORD, obj.toString());
    } catch (Exception e) {
      e.printStackTrace();
    }
    HttpUtils.post(AppConfig.USER_JISAPI)
        .upForms("appmark", AppConfig.NEW_APPMARK)
        .upForms("time", time)
        .upForms("sign", sign)
        .upForms("servicename", servicename)
        .upForms("params", params)
        .execute(new RequestCallBack<String>() {
          @Override
          public void onFail(int errorCode, String message) {
          }

          @Override
          public void onSuccess(String bean) {

          }

        });

  }


  /**
   * Builds the tip text with a clickable "户口簿核验" span. The span opens IDCardValidityHouseActivity
   * with the name and card text currently shown and from="cardValidity". The span only receives
   * clicks because LinkMovementMethod is set on the view.
   */
  private void setText() {
    binding.tvRegisterTips.setMovementMethod(LinkMovementMethod.getInstance());
    SpannableStringBuilder spannableString = new SpannableStringBuilder();
    spannableString.append("若您没有证件有效期，可选择");

    SpannableString spannable = new SpannableString("“户口簿核验”");
    ClickableSpan clickableSpan = new ClickableSpan() { //点击事件
      @Override
      public void onClick(View widget) {
        Intent intent = new Intent(IDCardValidityActivity.this, IDCardValidityHouseActivity.class);
        intent.putExtra("name", binding.tvName.getText().toString());
        intent.putExtra("cardId", binding.tvCode.getText().toString());
        intent.putExtra("from", "cardValidity");
        startActivity(intent);
      }

      @Override
      public void updateDrawState(TextPaint ds) {
        super.updateDrawState(ds);
        // The span is drawn in the theme colour with no underline.
        ds.setColor(getResources().getColor(R.color.app_theme_color));
        ds.setUnderlineText(false);  //不有下划线
      }
    };
    // End index 7 covers the whole span string: two quote marks plus five characters.
    spannable.setSpan(clickableSpan, 0, 7, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
    spannableString.append(spannable);
    spannableString.append("方式注册账号\n注：“户口簿核验”方式只能核验江苏省内用户");
    binding.tvRegisterTips.setText(spannableString);

  }

  @Override
  public ActivityIdcardValidityBinding getBinding(LayoutInflater inflater) {
    return ActivityIdcardValidityBinding.inflate(inflater);
  }

  @Override
  @SuppressLint("SimpleDateFormat")
  public void initView() {
    binding.topToolbar.setTitle("证件有效期补全");
    binding.topToolbar.setOnLeftClickListener(() -> onBackPressed());
    format1 = new SimpleDateFormat("yyyy-MM-dd");
    // If the service or the user info is null, loginName, token, name and cardId all stay null.
    if (userService != null) {
      userInfoBean = userService.getUserInfo();
      if (userInfoBean != null) {
        loginName = userInfoBean.getLoginname();
        token = userInfoBean.getToken();

        name = userInfoBean.getName();
        cardId = userInfoBean.getCardid();
      }
    }
    // Checks run in order: name, card number, then both dates. Only the first failure is toasted.
    binding.tvCommit.setOnClickListener(v -> {
      if (StringUtils.isEmpty(binding.tvName.getText().toString())) {
        ToastUtils.showShort("姓名不能为空");
      } else if (StringUtils.isEmpty(binding.tvCode.getText().toString())) {
        ToastUtils.showShort("证件号码不能为空");
      } else if (StringUtils.isEmpty(binding.etStartTime.getText().toString()) || StringUtils.isEmpty(binding.etEndTime.getText().toString())) {
        ToastUtils.showShort("证件有效期不能为空");
      } else {
        // A stored value is used in place of the field text, because the field shows the value
        // after it has passed through the handle helpers. setRealName is sent only when at least
        // one value was typed; when both are stored, only requestAuth runs.
        if (StringUtils.isEmpty(name) && StringUtils.isEmpty(cardId)) {
          setRealName(binding.tvName.getText().toString(), binding.tvCode.getText().toString());
          requestAuth(binding.tvName.getText().toString(), binding.tvCode.getText().toString());
        } else if (StringUtils.isEmpty(name) && !StringUtils.isEmpty(cardId)) {
          setRealName(binding.tvName.getText().toString(), cardId);
          requestAuth(binding.tvName.getText().toString(), cardId);
        } else if (!StringUtils.isEmpty(name) && StringUtils.isEmpty(cardId)) {
          setRealName(name, binding.tvCode.getText().toString());
          requestAuth(name, binding.tvCode.getText().toString());
        } else {
          requestAuth(name, cardId);
        }
      }
    });
    binding.tvToLink.setOnClickListener(SukangmaOpenClickListener.INSTANCE);

    binding.tvLogout.setOnClickListener(v -> {
      PushAgent mPushAgent = PushAgent.getInstance(this);
      if (userInfoBean != null) {
        // The push alias of type "account" is removed only when user info was loaded; logout and
        // clearing isNeedChange happen either way.
        mPushAgent.deleteAlias(userInfoBean.getLoginname(), "account", PushAliasCallback.INSTANCE);
      }
      userService.loginout();
      SPUtils.init().putBoolean("isNeedChange", false);
      finish();
    });
    // Runs after the user info is loaded, because it reads name and cardId.
    setNameAndCard();

    setText();

    // The watcher is added after setNameAndCard, so writing the stored card text does not trigger
    // it.
    setCardListener();
  }

  @Override
  public void setPresenter() {

  }

  @SuppressLint("CheckResult")
  @Override
  public void initData() {
    // Each term option recomputes the end date from the start field: 5, 10 or 20 years later, or
    // the fixed 2099-12-31 for the fourth option. Empty or malformed start text makes parse throw
    // a ParseException, which is caught, so the end field keeps its old text. Calendar.add clamps
    // the day, so a start on 29 February gives an end on 28 February.
    binding.radioGroup.setOnCheckedChangeListener((group, checkedId) -> {
      if (binding.rbTimeOne.getId() == group.getCheckedRadioButtonId()) {
        binding.etStartTime.setClickable(true);
        binding.etEndTime.setClickable(false);
        try {
          String timeOne = binding.etStartTime.getText().toString();
          Date date = format1.parse(timeOne);
          Calendar c = Calendar.getInstance();//创建对象
          c.setTime(date);
          c.add(Calendar.YEAR, 5);    //添加五年
          Date newDate = c.getTime();   //获取新日期
          binding.etEndTime.setText(format1.format(newDate));
        } catch (ParseException e) {
          e.printStackTrace();
        }
      } else if (binding.rbTimeTwo.getId() == group.getCheckedRadioButtonId()) {
        binding.etStartTime.setClickable(true);
        binding.etEndTime.setClickable(false);
        try {
          String timeOne = binding.etStartTime.getText().toString();
          Date date = format1.parse(timeOne);
          Calendar c = Calendar.getInstance();//创建对象
          c.setTime(date);
          c.add(Calendar.YEAR, 10);    //添加十年
          Date newDate = c.getTime();   //获取新日期
          binding.etEndTime.setText(format1.format(newDate));
        } catch (ParseException e) {
          e.printStackTrace();
        }
      } else if (binding.rbTimeThree.getId() == group.getCheckedRadioButtonId()) {
        binding.etStartTime.setClickable(true);
        binding.etEndTime.setClickable(false);
        try {
          String timeOne = binding.etStartTime.getText().toString();
          Date date = format1.parse(timeOne);
          Calendar c = Calendar.getInstance();//创建对象
          c.setTime(date);
          c.add(Calendar.YEAR, 20);    //添加20年
          Date newDate = c.getTime();   //获取新日期
          binding.etEndTime.setText(format1.format(newDate));
        } catch (ParseException e) {
          e.printStackTrace();
        }
      } else if (binding.rbTimeFour.getId() == group.getCheckedRadioButtonId()) {
        binding.etEndTime.setText("2099-12-31");
        binding.etStartTime.setClickable(true);
        binding.etEndTime.setClickable(false);
      }
    });
    binding.etStartTime.setOnClickListener(new IdCardStartPickerClickListener(this));
    binding.etEndTime.setOnClickListener(new IdCardEndPickerClickListener(this));

    changeHouseDisposable = RxBus.getInstace().toObservable("isNeedChangeHouse").subscribe(new IdCardValidityFinishListener(this));

  }

  /**
   * Writes the picked start date, then derives the end date by the same rules as the radio group.
   * It works from the Date directly, so no parsing can fail. With no option checked, the end field
   * is left as it is.
   */
  public void onStartDateSelected(Date date, View v) {
    binding.etStartTime.setText(format1.format(date));
    Calendar c = Calendar.getInstance();//创建对象
    c.setTime(date);
    if (binding.rbTimeOne.isChecked()) {
      c.add(Calendar.YEAR, 5);    //添加五年
      Date newDate = c.getTime();//获取新日期
      binding.etEndTime.setText(format1.format(newDate));
      binding.etEndTime.setClickable(false);
    } else if (binding.rbTimeTwo.isChecked()) {
      c.add(Calendar.YEAR, 10);    //添加十年
      Date newDate = c.getTime();//获取新日期
      binding.etEndTime.setText(format1.format(newDate));
      binding.etEndTime.setClickable(false);
    } else if (binding.rbTimeThree.isChecked()) {
      c.add(Calendar.YEAR, 20);    //添加20年
      Date newDate = c.getTime();//获取新日期
      binding.etEndTime.setText(format1.format(newDate));
      binding.etEndTime.setClickable(false);
    } else if (binding.rbTimeFour.isChecked()) {
      binding.etEndTime.setText("2099-12-31");
      binding.etEndTime.setClickable(false);
    }
  }

  /**
   * Only writes the picked end date; nothing checks it against the start date or the chosen term.
   */
  public void onEndDateSelected(Date date, View v) {
    binding.etEndTime.setText(format1.format(date));

  }

  @Override
  public void showEmptyView() {

  }

  @Override
  public void showErrorView() {

  }

  @Override
  public void toastMessage(String message) {

  }

  @Override
  public void onBackPressed() {
    // super runs first; then, unless both requests succeeded, isNeedChange is set to true and
    // "mineAuth" is posted with a null payload.
    super.onBackPressed();

    if (!isAuth) {
      SPUtils.init().putBoolean("isNeedChange", true);
      RxBus.getInstace().post("mineAuth", null);
    }
  }


  @Override
  public void onDestroy() {
    // The null check covers a destroy that comes before initData has subscribed.
    if (changeHouseDisposable != null) {
      changeHouseDisposable.dispose();
    }
    super.onDestroy();
  }
}
