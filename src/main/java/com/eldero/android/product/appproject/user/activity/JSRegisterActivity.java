/*
 * Collects name, ID number, ID validity period, phone, SMS code and password for a new account,
 * checks them on the device and passes them to RegisterPresenter. A successful code send starts a
 * 120-second countdown. The validity end date is derived from the start date and the chosen term,
 * or picked by hand for one term. Replies come back through the RegisterContract.View methods:
 * success opens JSRegisterFinishActivity, and specific codes forward the entered data to
 * PhoneRushRegisterActivity or CodeRushRegisterActivity. The JmTipDialog shown before each request
 * is dismissed by sendSuccess, registerSuccess, both code callbacks and toastMessage.
 */
package com.eldero.android.product.appproject.user.activity;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;

import com.bigkoo.pickerview.configure.PickerOptions;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.eldero.android.base.BaseActivity;
import com.eldero.android.complat.BarUtils;
import com.eldero.android.complat.InputMethodUtils;
import com.eldero.android.complat.RxBus;
import com.eldero.android.complat.StringUtils;
import com.eldero.android.complat.ToastUtils;
import com.eldero.android.product.R;
import com.eldero.android.product.appproject.user.contract.RegisterContract;
import com.eldero.android.product.appproject.user.presenter.RegisterPresenter;
import com.eldero.android.product.databinding.ActivityJsRegisterBinding;
import com.eldero.android.product.utils.Rx2Timer;
import com.eldero.android.widget.dialog.JmTipDialog;
import app.user.callback.RegisterBackConsumer;
import app.user.callback.RegisterCountdownListener;
import app.user.callback.RegisterDateListener;
import app.user.callback.RegisterDateSelectListener;
import app.user.callback.RegisterFinishConsumer;
import app.user.callback.RegisterSendCodeResetAction;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

/**
 * 自然人实名注册
 */
public class JSRegisterActivity extends BaseActivity<RegisterPresenter, ActivityJsRegisterBinding> implements RegisterContract.View, View.OnClickListener {

    /**
     * format1 is the yyyy-MM-dd form shown in the fields; format2 is the compact yyyyMMdd form
     * kept in startTime and endTime and sent with the registration.
     */
    private final SimpleDateFormat format1 = new SimpleDateFormat("yyyy-MM-dd");
    private final SimpleDateFormat format2 = new SimpleDateFormat("yyyyMMdd");
    /**
     * Generated once in initView, then reused for the registration request and both forwarding
     * intents.
     */
    private String loginname;
    private String phone;
    /**
     * Both start empty, so the register check rejects a form whose validity period was never set.
     */
    private String startTime = "";
    private String endTime = "";
    /**
     * Kept so that changing the term radio button can recompute the end date from the last chosen
     * start.
     */
    private Date startDate;
    private JmTipDialog mTipDialog;
    private Rx2Timer rx2Timer;

    @Override
    public ActivityJsRegisterBinding getBinding(LayoutInflater inflater) {
        return ActivityJsRegisterBinding.inflate(inflater);
    }

    @Override
    public void setPresenter() {
        presenter = new RegisterPresenter();
    }

    @Override
    public void initData() {
        // 120 ticks one second apart drive the send-code countdown through
        // RegisterCountdownListener, and RegisterSendCodeResetAction runs after the last tick; the
        // timer is built here but started only by sendSuccess.
        rx2Timer = Rx2Timer.builder()
                .take(120)
                .period(1)
                .unit(TimeUnit.SECONDS)
                .onEmit(new RegisterCountdownListener(this))
                .onComplete(new RegisterSendCodeResetAction(this))
                .build();
        // Both bus subscriptions are bound to this activity's lifecycle, so they end when it is
        // destroyed.
        RxBus.getInstace().toObservable("closeRegister").compose(bindToLifecycle()).subscribe(new RegisterBackConsumer(this));
        RxBus.getInstace().toObservable("login").compose(bindToLifecycle()).subscribe(new RegisterFinishConsumer(this));
    }

    @Override
    public void initView() {
        BarUtils.hideStatusBar(this, true);
        binding.tvBack.setOnClickListener(this);
        binding.ivSelect.setOnClickListener(this);
        binding.tvSendCode.setOnClickListener(this);
        binding.tvRegister.setOnClickListener(this);
        binding.etStartTime.setOnClickListener(this);
        binding.etEndTime.setOnClickListener(this);
        // Before a start date is chosen, changing the term does nothing; after that it re-runs the
        // start selection so the end date follows the new term.
        binding.radioGroup.setOnCheckedChangeListener((group, checkedId) -> {
            if (startDate != null) {
                onStartTimeSelected(startDate, null);
            }
        });
        mTipDialog = new JmTipDialog.Builder(this).setIconType(1).setTipWord(getString(R.string.please_wait)).create();
        // 系统随机登录账号,jszw+9位数
        StringBuilder str = new StringBuilder("jszw");
        // Each digit is (int)(Math.random() * 10), which always falls between 0 and 9, giving a
        // 13-character name that stays fixed for this screen instance.
        for (int i = 0; i < 9; i++) {
            str.append((int) (Math.random() * 10));
        }
        loginname = str.toString();
    }

    /**
     * 选择证件有效期起始日，按所选期限推出截止日
     */
    public void onStartTimeSelected(Date date, View v) {
        startDate = date;
        binding.etStartTime.setText(format1.format(date));
        startTime = format2.format(date);
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // Terms one, two and three add 5, 10 or 20 years; the 10-year term ends on the same day
        // ten years later, and a 29 February start lands on 28 February in a non-leap target year
        // because Calendar.add clamps the day.
        int years = binding.rbTimeOne.isChecked() ? 5 : binding.rbTimeTwo.isChecked() ? 10 : binding.rbTimeThree.isChecked() ? 20 : 0;
        if (years > 0) {
            calendar.add(Calendar.YEAR, years);
            onEndTimeSelected(calendar.getTime(), null);
        } else if (binding.rbTimeFour.isChecked()) {
            binding.etEndTime.setText("2099-12-31");
            endTime = "20991231";
        }
    }

    /**
     * The View argument is not read here.
     */
    public void onEndTimeSelected(Date date, View v) {
        binding.etEndTime.setText(format1.format(date));
        endTime = format2.format(date);
    }

    private void showDatePicker(OnTimeSelectListener listener) {
        InputMethodUtils.hideSoftInput(this);
        Calendar start = Calendar.getInstance();
        // Calendar months are zero-based (0 is January, 11 is December), so the picker spans the
        // first day of 1900 to the last day of 2099, the same end the fourth term uses.
        start.set(1900, 0, 1);
        Calendar end = Calendar.getInstance();
        end.set(2099, 11, 31);
        PickerOptions options = new PickerOptions(PickerOptions.TYPE_PICKER_TIME);
        options.context = this;
        options.timeSelectListener = listener;
        // Shows only the year, month and day columns; hour, minute and second are hidden.
        options.type = new boolean[]{true, true, true, false, false, false};
        options.textContentCancel = "取消";
        options.textContentConfirm = "确定";
        options.startDate = start;
        options.endDate = end;
        // Opens on the current day whichever field is being edited, not on the date already
        // chosen.
        options.date = Calendar.getInstance();
        new TimePickerView(options).show();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_back) {
            finish();
        } else if (v.getId() == R.id.iv_select) {
            // The agreement tick is stored as the image's selected state, which both the send and
            // register checks read.
            binding.ivSelect.setSelected(!binding.ivSelect.isSelected());
        } else if (v.getId() == R.id.et_start_time) {
            showDatePicker(new RegisterDateListener(this));
        } else if (v.getId() == R.id.et_end_time) {
            // The end field opens a picker only for the fifth term; for the other terms the end is
            // derived.
            if (binding.rbTimeFive.isChecked()) {
                showDatePicker(new RegisterDateSelectListener(this));
            }
        } else if (v.getId() == R.id.tv_send_code) {
            if (!binding.ivSelect.isSelected()) {
                ToastUtils.showShort("阅读《用户协议》及《隐私政策》并勾选同意后方可发送");
            } else if (binding.etPhone.getText().toString().length() != 11) {
                ToastUtils.showShort(R.string.user_phone_error);
            } else {
                mTipDialog.show();
                presenter.requestSendCode(binding.etPhone.getText().toString());
            }
        } else if (v.getId() == R.id.tv_register) {
            // Checks run in this order, and the first failure shows its toast and stops, so only
            // one message appears per tap.
            if (StringUtils.isEmpty(binding.etName.getText())) {
                ToastUtils.showShort("姓名不能为空");
            } else if (StringUtils.isEmpty(binding.etCard.getText())) {
                ToastUtils.showShort("证件号码不能为空");
            } else if (StringUtils.isEmpty(startTime) || StringUtils.isEmpty(endTime)) {
                ToastUtils.showShort("请选择证件有效期");
            } else if (binding.etPhone.getText().toString().length() != 11) {
                ToastUtils.showShort(R.string.user_phone_error);
            } else if (StringUtils.isEmpty(binding.etVerificationCode.getText())) {
                ToastUtils.showShort("验证码不能为空");
            } else if (binding.etPassword.getText().toString().length() < 8) {
                ToastUtils.showShort("密码长度不能少于8位");
            } else if (!binding.etPasswordSure.getText().toString().equals(binding.etPassword.getText().toString())) {
                ToastUtils.showShort("两次输入的密码不一致");
            } else if (!binding.ivSelect.isSelected()) {
                ToastUtils.showShort("阅读《用户协议》及《隐私政策》并勾选同意后方可注册");
            } else {
                // phone is captured only when registration is sent, so both forwarding screens
                // receive the number that was actually submitted.
                phone = binding.etPhone.getText().toString();
                mTipDialog.show();
                presenter.requestRegister("1", "", loginname, binding.etName.getText().toString(), binding.etCard.getText().toString(),
                        phone, binding.etVerificationCode.getText().toString(), binding.etPassword.getText().toString(), startTime, endTime, "register");
            }
        }
    }

    @Override
    public void sendSuccess() {
        mTipDialog.dismiss();
        // The countdown starts only after the send request succeeds.
        rx2Timer.start();
    }

    @Override
    public void registerSuccess() {
        mTipDialog.dismiss();
        Intent intent = new Intent(this, JSRegisterFinishActivity.class);
        intent.putExtra("from", "register");
        startActivity(intent);
        // finish removes the form from the back stack once the finish screen has opened.
        finish();
    }

    @Override
    public void houseHold() {
    }

    @Override
    public void mobileIsRegistered(String code, String rushPapersnumber, String rushLoginname, String rushName, String msg) {
        mTipDialog.dismiss();
        // Only these two codes open PhoneRushRegisterActivity with everything typed so far,
        // including the password and the yyyyMMdd validity dates; any other code just shows msg.
        if ("321001".equals(code) || "321002".equals(code)) {
            Intent intent = new Intent(this, PhoneRushRegisterActivity.class);
            intent.putExtra("rushPapersNumber", rushPapersnumber);
            intent.putExtra("rushLoginname", rushLoginname);
            intent.putExtra("rushName", rushName);
            intent.putExtra("registerPhone", phone);
            intent.putExtra("loginName", loginname);
            intent.putExtra("name", binding.etName.getText().toString());
            intent.putExtra("paperstype", "1");
            intent.putExtra("nationNumber", "");
            intent.putExtra("papersnumber", binding.etCard.getText().toString());
            intent.putExtra("pwd", binding.etPassword.getText().toString());
            intent.putExtra("startTime", startTime);
            intent.putExtra("endTime", endTime);
            startActivity(intent);
        } else {
            ToastUtils.showShort(msg);
        }
    }

    @Override
    public void cardIsRegistered(String code, String originalMobile, String originalLoginname, String msg) {
        mTipDialog.dismiss();
        // Only 600005 opens CodeRushRegisterActivity; the validity dates are not passed on this
        // path.
        if ("600005".equals(code)) {
            Intent intent = new Intent(this, CodeRushRegisterActivity.class);
            intent.putExtra("originalLoginname", originalLoginname);
            intent.putExtra("originalMobile", originalMobile);
            intent.putExtra("registerPhone", phone);
            intent.putExtra("registerName", binding.etName.getText().toString());
            intent.putExtra("registerPaperstype", "1");
            intent.putExtra("registerPapersnumber", binding.etCard.getText().toString());
            intent.putExtra("registerPwd", binding.etPassword.getText().toString());
            intent.putExtra("registerNationNumber", "");
            startActivity(intent);
        } else {
            ToastUtils.showShort(msg);
        }
    }

    @Override
    public void loginSuccess(JSONObject json) {
    }

    @Override
    public void showEmptyView() {
    }

    @Override
    public void showErrorView() {
    }

    @Override
    public void toastMessage(String msg) {
        // Also dismisses the waiting dialog, so a request that ends in a message does not leave it
        // on screen.
        mTipDialog.dismiss();
        ToastUtils.showShort(msg);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The null check covers the case where initData has not assigned the timer.
        if (rx2Timer != null) {
            rx2Timer.stop();
        }
    }
}
