/*
 * Runs a sign-up screen for a household member. It checks the form, asks the presenter to verify
 * the household data, registers under a generated login name, then logs in with the certificate
 * number and password and stores the session. The presenter answers through the
 * RegisterContract.View callbacks, and later callbacks read the values cached on the register
 * click. After a code is sent, a 120-second countdown drives the send-code button. An RxBus
 * subscription on "closeRegister" is kept until onDestroy disposes it and stops the timer. The
 * wait dialog is shown before each request and dismissed in the callbacks that answer it.
 */
package com.eldero.android.product.appproject.user.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.google.gson.Gson;
import com.eldero.android.base.BaseActivity;
import com.eldero.android.bean.Agreement;
import com.eldero.android.bean.AgreementBean;
import com.eldero.android.bean.UserInfoBean;
import com.eldero.android.complat.BarUtils;
import com.eldero.android.complat.EncryptUtils;
import com.eldero.android.complat.ElderoUtils;
import com.eldero.android.complat.RxBus;
import com.eldero.android.complat.ScreenUtils;
import com.eldero.android.complat.StringUtils;
import com.eldero.android.complat.ToastUtils;
import com.eldero.android.product.R;
import com.eldero.android.product.appproject.user.contract.RegisterContract;
import com.eldero.android.product.appproject.user.presenter.RegisterPresenter;
import com.eldero.android.product.databinding.ActivityJsHouseholdRegisterBinding;
import com.eldero.android.product.config.AppConfig;
import com.eldero.android.product.utils.Rx2Timer;
import com.eldero.android.service.AgreementService;
import com.eldero.android.service.UserService;
import com.eldero.android.widget.dialog.JmTipDialog;
import com.eldero.android.widget.dialog.JmWheelDialog;
import com.taobao.weex.WXSDKEngine;
import app.user.callback.HouseholdCountdownConsumer;
import app.user.callback.HouseholdRegisterBackListener;
import app.user.callback.HouseholdSendCodeResetTask;

import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import io.reactivex.disposables.Disposable;

import org.json.JSONObject;

/**
 * 家庭户注册
 */
public class JSHouseholdRegisterActivity extends BaseActivity<RegisterPresenter, ActivityJsHouseholdRegisterBinding> implements RegisterContract.View, View.OnClickListener {

    /**
     * Holds a random account name set once by initLoginName in initView. It is sent by houseHold
     * and handed to PhoneRushRegisterActivity.
     */
    private String loginname;
    /**
     * Fields name through pwd are copied from the form only when every register check passes.
     * houseHold and the rush-register intents read these cached values, not the live inputs.
     */
    private String name;
    private String paperstype;
    private String papersnumber;
    private String phone;
    private String pwd;
    /**
     * Stays null until initView fetches it from agreementService. The agreement link handlers
     * return silently while it is null.
     */
    private AgreementBean mAgreementBean;
    private JmTipDialog mTipDialog;
    /**
     * Built in initData and started only by sendSuccess, so the countdown begins after the code
     * request succeeds.
     */
    private Rx2Timer rx2Timer;
    /**
     * Keeps the "closeRegister" subscription so onDestroy can dispose it. Without that, the
     * listener would outlive the activity.
     */
    private Disposable closeRegisterDisposable;

    /**
     * The route path must match the one used in the generated injector, which builds this exact
     * path.
     */
    @Autowired(name = "/user/UserModel")
    public UserService userService;

    @Autowired(name = "/agreement/AgreementModel")
    public AgreementService agreementService;

    //关系
    private final String[] householdRegister = {"本人", "户主", "小集体户户主", "配偶", "夫", "妻", "子", "独生子", "长子", "次子", "三子", "四子",
            "五子", "养子或者继子", "女婿", "其他子", "女", "独生女", "长女", "二女", "三女", "四女", "五女", "养女或继女", "儿媳", "其他女儿",
            "孙子、孙女或外孙子、外孙女", "孙子", "孙女", "外孙子", "外孙女", "孙媳妇或外孙媳妇", "孙女婿或外孙女婿", "曾孙子或外曾孙子", "曾孙女或外曾孙女", "其他孙子、孙女或外孙子、外孙女",
            "父母", "父亲", "母亲", "公公", "婆婆", "岳父", "岳母", "继父或养父", "继母或养母", "其他父母关系", "祖父母或外祖父母", "祖父", "祖母", "外祖父", "外祖母",
            "配偶的祖父母或外祖父母", "曾祖父", "曾祖母", "配偶的曾祖父母", "其他祖父母或外祖父母", "兄弟姐妹", "兄", "嫂", "弟", "弟媳", "姐姐", "姐夫", "妹妹", "妹夫",
            "其他兄弟姐妹", "其他","伯父","伯母","叔父","婶母","舅父","舅母","姨父","姨母","姑父","姑母","堂兄弟、堂姐妹","表兄弟、表姐妹","侄子","侄女",
            "外甥","外甥女","其他亲属", "保姆", "非亲属"};

    //户别
    private final String[] houseType = {"家庭户", "集体户"};

    @Override
    public ActivityJsHouseholdRegisterBinding getBinding(LayoutInflater inflater) {
        return ActivityJsHouseholdRegisterBinding.inflate(inflater);
    }

    @Override
    public void setPresenter() {
        presenter = new RegisterPresenter();
    }

    @SuppressLint({"SetTextI18n", "CheckResult"})
    @Override
    public void initData() {
        // Emits 120 ticks, one per second, to HouseholdCountdownConsumer. When the ticks run out,
        // HouseholdSendCodeResetTask resets the button, so a code can be resent roughly two
        // minutes after sending.
        rx2Timer = Rx2Timer.builder()
                .take(120)
                .period(1)
                .unit(TimeUnit.SECONDS)
                .onEmit(new HouseholdCountdownConsumer(this))
                .onComplete(new HouseholdSendCodeResetTask(this))
                .build();

        //关闭注册页面返回时RxBus
        closeRegisterDisposable = RxBus.getInstace().toObservable("closeRegister").subscribe(new HouseholdRegisterBackListener(this));
    }

    @Override
    public void initView() {
        BarUtils.hideStatusBar(this, true);

        ViewGroup.LayoutParams param = binding.ivBg.getLayoutParams();
        param.width = ViewGroup.LayoutParams.MATCH_PARENT;
        // Keeps a 750:320 aspect ratio from the screen width using integer division. For example,
        // a width of 1080 gives 1080*320/750 = 460 pixels.
        param.height = ScreenUtils.getScreenWidth() * 320 / 750;
        binding.ivBg.setLayoutParams(param);

        binding.tvBack.setOnClickListener(this);
        binding.tvRelationship.setOnClickListener(this);
        binding.ivSelect.setOnClickListener(this);
        binding.tvSendCode.setOnClickListener(this);
        binding.tvRegister.setOnClickListener(this);
        binding.etHouseholdType.setOnClickListener(this);

        // Builds the clickable agreement text before any click can reach it.
        initAgreementAndPrivacy();

        // One wait dialog is shared by every request. Each success or failure callback dismisses
        // it.
        mTipDialog = new JmTipDialog.Builder(this).setIconType(1).setTipWord(getString(R.string.please_wait)).create();
        // Generates the login name once per screen, so a resent code or a retried register keeps
        // the same name.
        initLoginName();

        // Pre-fills name and certificate number from the launching intent. A missing extra yields
        // null, which simply leaves the field empty.
        if (getIntent() != null) {
            String name = getIntent().getStringExtra("name");
            String cardId = getIntent().getStringExtra("cardId");
            binding.etName.setText(name);
            binding.etCard.setText(cardId);
        }

        if (agreementService == null) {
            return;
        }
        // The agreement bean is read only once here. If it is null, the agreement links stay
        // inert.
        mAgreementBean = agreementService.getAgreementBean();
        if (mAgreementBean == null) {
            return;
        }

    }

    @Override
    public void showEmptyView() {

    }

    @Override
    public void showErrorView() {

    }

    @Override
    public void toastMessage(String msg) {
        // Also serves as the failure path for requests, so it closes the wait dialog before
        // showing the message.
        mTipDialog.dismiss();
        ToastUtils.showShort(msg);
    }

    @Override
    public void registerSuccess() {
        // Logs in straight after registration, using the certificate number as the account and the
        // password still in the field.
        presenter.requestLogin(binding.etCard.getText().toString(), binding.etPassword.getText().toString(), "userValidate");
    }

    @Override
    public void sendSuccess() {
        mTipDialog.dismiss();
        // Starts the countdown only after the code has been sent successfully.
        rx2Timer.start();
    }

    @Override
    public void cardIsRegistered(String code, String originalMobile, String originalLoginname, String msg) {
        mTipDialog.dismiss();
        // Only code 600005 moves on to CodeRushRegisterActivity. Any other code just shows the
        // server message.
        if ("600005".equals(code)) {
            Intent intent = new Intent(this, CodeRushRegisterActivity.class);
            intent.putExtra("originalLoginname", originalLoginname);
            intent.putExtra("originalMobile", originalMobile);
            // phone and paperstype come from the fields cached at the register click, while the
            // name, card and password are read live from the inputs.
            intent.putExtra("registerPhone", phone);
            intent.putExtra("registerName", binding.etName.getText().toString());
            intent.putExtra("registerPaperstype", paperstype);
            intent.putExtra("registerPapersnumber", binding.etCard.getText().toString());
            intent.putExtra("registerPwd", binding.etPassword.getText().toString());
            intent.putExtra("registerNationNumber", "");
            startActivity(intent);
        } else {
            ToastUtils.showShort(msg);
        }
    }

    @Override
    public void mobileIsRegistered(String code, String rushPapersnumber, String rushLoginname, String rushName, String msg) {
        mTipDialog.dismiss();
        // Either 321001 or 321002 opens PhoneRushRegisterActivity with the conflicting account's
        // details plus this form's data. Any other code only toasts the message.
        if ("321001".equals(code) || "321002".equals(code)) {
            Intent intent = new Intent(this, PhoneRushRegisterActivity.class);
            intent.putExtra("rushPapersNumber", rushPapersnumber);
            intent.putExtra("rushLoginname", rushLoginname);
            intent.putExtra("rushName",  rushName);
            intent.putExtra("registerPhone", phone);
            intent.putExtra("loginName", loginname);
            intent.putExtra("name", binding.etName.getText().toString());
            intent.putExtra("paperstype", paperstype);
            intent.putExtra("nationNumber", "");
            intent.putExtra("papersnumber", binding.etCard.getText().toString());
            intent.putExtra("pwd", binding.etPassword.getText().toString());
            intent.putExtra("startTime", "");
            intent.putExtra("endTime", "");
            startActivity(intent);
        } else {
            ToastUtils.showShort(msg);
        }
    }

    @Override
    public void houseHold() {
        // Sends the cached identity values and the generated login name. The verification code is
        // read live at this point.
        presenter.requestRegister("1", "", loginname, name, papersnumber, phone, binding.etVerificationCode.getText().toString(), pwd, "", "", "house");
    }

    @Override
    public void loginSuccess(JSONObject jsonObjeect) {
        mTipDialog.dismiss();
        // The parsed user is saved through userService before anything else uses it.
        UserInfoBean userInfo = userService.parseUserInfo(jsonObjeect);
        userService.saveUserInfo(userInfo);
        // The push alias is set to the user's login name only when pushService exists.
        if (pushService != null) {
            pushService.setAlias(this, userInfo.getLoginname());
        }
        //保存用户信息至storage
        String encodeInfo;
        HashMap<String, Object> map = new HashMap<>();
        map.put("data", new Gson().toJson(userInfo));
        // Gson serialises the user into a string, which sits under "data". fastjson then turns the
        // map into the JSON text that gets encrypted.
        String param = JSON.toJSONString(map);
        // 进行AES加密
        encodeInfo = EncryptUtils.encryptAES2HexString(param, AppConfig.USERKEY, "");
        // Stores the AES hex string under the "userInfo" key in the Weex storage adapter, where
        // Weex pages can read it.
        WXSDKEngine.getIWXStorageAdapter().setItem("userInfo", encodeInfo, null);

        HashMap<String, String> map1 = new HashMap<>();
        map1.put("userType", String.valueOf(userInfo.getUsertype()));
        map1.put("token", userInfo.getToken());
        //传递用户信息
        ElderoUtils.TransmittingUserInfo(JSON.toJSONString(map1), userInfo.getUsertype());
        //登录成功发送RxBus
        RxBus.getInstace().post("login", null);
        // The "login" event is posted before this screen closes, so subscribers learn of the login
        // as it goes away.
        onBackPressed();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_back) {
            finish();
        } else if (v.getId() == R.id.iv_select) {
            // The check box is just the view's selected state. Both send-code and register read it
            // as agreement consent.
            binding.ivSelect.setSelected(!binding.ivSelect.isSelected());
        } else if (v.getId() == R.id.tv_relationship) {
            // The picked label is written straight into the relationship field, and that text is
            // what checkHouseHold receives.
            new JmWheelDialog.Builder(this).addItems(householdRegister)
                    .setItemClickListener((parent, position) -> binding.tvRelationship.setText(householdRegister[position]))
                    .create().show();
        } else if (v.getId() == R.id.et_household_type) {
            new JmWheelDialog.Builder(this).addItems(houseType)
                    .setItemClickListener((parent, position) -> binding.etHouseholdType.setText(houseType[position]))
                    .create().show();
        } else if (v.getId() == R.id.tv_send_code) {
            // Checks run in order and stop at the first failure: consent, then a non-empty phone,
            // then exactly 11 characters.
            if (!binding.ivSelect.isSelected()) {
                ToastUtils.showShort("阅读《用户协议》及《隐私政策》并勾选同意后方可发送");
            } else if (StringUtils.isEmpty(binding.etPhone.getText().toString())) {
                ToastUtils.showShort("手机号不能为空");
            } else if (binding.etPhone.getText().toString().length() != 11) {
                ToastUtils.showShort(R.string.user_phone_error);
            } else {
                mTipDialog.show();
                presenter.requestSendCode(binding.etPhone.getText().toString());
            }
        } else if (v.getId() == R.id.tv_register) {
            // Each check shows one toast and stops. The request is sent only when every field is
            // filled, the phone has 11 characters, both passwords have at least 8 characters and
            // match, and consent is ticked.
            if (StringUtils.isEmpty(binding.etName.getText())) {
                ToastUtils.showShort("姓名不能为空");
            } else if (StringUtils.isEmpty(binding.etCard.getText())) {
                ToastUtils.showShort("证件号码不能为空");
            } else if (StringUtils.isEmpty(binding.etAccount.getText())) {
                ToastUtils.showShort("户号不能为空");
            } else if (StringUtils.isEmpty(binding.tvRelationship.getText())) {
                ToastUtils.showShort("与户主关系不能为空");
            } else if (StringUtils.isEmpty(binding.etHouseholdType.getText())) {
                ToastUtils.showShort("户别不能为空");
            } else if (StringUtils.isEmpty(binding.etHouseholdName.getText())) {
                ToastUtils.showShort("户主姓名不能为空");
            } else if (StringUtils.isEmpty(binding.etHouseholdCard.getText())) {
                ToastUtils.showShort("户主证件号码不能为空");
            }else if (binding.etPhone.getText().toString().length() != 11) {
                ToastUtils.showShort(R.string.user_phone_error);
            } else if (StringUtils.isEmpty(binding.etVerificationCode.getText())) {
                ToastUtils.showShort("验证码不能为空");
            } else if (StringUtils.isEmpty(binding.etPassword.getText())) {
                ToastUtils.showShort("密码不能为空");
            } else if (StringUtils.isEmpty(binding.etPasswordSure.getText())) {
                ToastUtils.showShort("确认密码不能为空");
            } else if (binding.etPassword.getText().toString().length() < 8 || binding.etPasswordSure.getText().toString().length() < 8) {
                ToastUtils.showShort("密码长度不能少于8位");
            } else if (!binding.etPasswordSure.getText().toString().equals(binding.etPassword.getText().toString())) {
                ToastUtils.showShort("两次输入的密码不一致");
            } else if (!binding.ivSelect.isSelected()) {
                ToastUtils.showShort("阅读《用户协议》及《隐私政策》并勾选同意后方可注册");
            } else {
                name = binding.etName.getText().toString();
                papersnumber = binding.etCard.getText().toString();
                phone = binding.etPhone.getText().toString();
                pwd = binding.etPassword.getText().toString();
                // The certificate type is fixed to "1" for this flow, and the rush-register
                // intents pass it on.
                paperstype = "1";
                mTipDialog.show();
                // Verifying the household data comes first. Registration itself is sent later from
                // houseHold.
                presenter.checkHouseHold(name, papersnumber, binding.tvRelationship.getText().toString(),
                        binding.etAccount.getText().toString(), binding.etHouseholdType.getText().toString(),
                        binding.etHouseholdCard.getText().toString(), binding.etHouseholdName.getText().toString());
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Null checks guard the case where initData never ran before the activity is destroyed.
        if (rx2Timer != null) {
            rx2Timer.stop();
        }
        if (closeRegisterDisposable != null) {
            closeRegisterDisposable.dispose();
        }
    }


    private void initAgreementAndPrivacy() {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        builder.append("注册即表示同意");
        SpannableString str = new SpannableString("《用户协议》");
        // The span covers all six characters of the bracketed title. When clicked, it opens the
        // agreement page with the user agreement's name and content.
        str.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                if (mAgreementBean == null) {
                    return;
                }
                Agreement agreement = new Agreement(mAgreementBean.getUserAgreementName(), mAgreementBean.getUserAgreementContent());
                ARouter.getInstance().build("/agreement/AgreementActivity")
                        .withParcelable("agreement", agreement)
                        .navigation();
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(getResources().getColor(R.color.epidemic_prevention));
                ds.setUnderlineText(false);
            }
        }, 0, 6, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        builder.append(str);

        builder.append("和");
        SpannableString str1 = new SpannableString("《隐私政策》");
        // Works like the user-agreement span, but passes the privacy policy's name and config
        // instead.
        str1.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                if (mAgreementBean == null) {
                    return;
                }
                Agreement agreement = new Agreement(mAgreementBean.getSecretAgreementName(), mAgreementBean.getSecretConfig());
                ARouter.getInstance().build("/agreement/AgreementActivity")
                        .withParcelable("agreement", agreement)
                        .navigation();
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                // Both links share the R.color.epidemic_prevention colour and drop the underline.
                ds.setColor(getResources().getColor(R.color.epidemic_prevention));
                ds.setUnderlineText(false);
            }
        }, 0, 6, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        builder.append(str1);
        // Without LinkMovementMethod, the TextView would not deliver taps to the ClickableSpans.
        binding.tvSelect.setMovementMethod(LinkMovementMethod.getInstance());
        binding.tvSelect.setText(builder);
    }

    /**
     * 生成系统随机登录账号,jszw+9位数
     */
    private void initLoginName() {
        // Builds nine random digits, each from 0 to 9, since the cast floors Math.random()*10.
        // Leading zeros are kept, so the name could be "jszw042917385".
        StringBuilder str = new StringBuilder();
        for (int i = 0; i < 9; i++) {
            int r = (int) (Math.random() * 10);
            str.append(r);
        }
        String loginName = "jszw" + str;
        loginname = loginName;
    }
}
