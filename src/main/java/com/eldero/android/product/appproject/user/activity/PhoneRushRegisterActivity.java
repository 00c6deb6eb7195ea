/*
 * Shows the details of an existing account tied to a card and lets the user register a new
 * phone-number account for the same person or leave this screen. initView reads every value from
 * the launching intent into fields and builds the wait dialog. The register tap hands those fields
 * to the presenter, which answers through registerSuccess, toastMessage or cardIsRegistered. Each
 * of these callbacks first dismisses the wait dialog. Success opens the finish screen, posts
 * "closeRegister" on RxBus and goes back; the already-registered code forwards the same data to
 * CodeRushRegisterActivity instead.
 */
package com.eldero.android.product.appproject.user.activity;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;

import com.eldero.android.base.BaseActivity;
import com.eldero.android.complat.RxBus;
import com.eldero.android.complat.StringUtils;
import com.eldero.android.complat.ToastUtils;
import com.eldero.android.product.R;
import com.eldero.android.product.appproject.user.contract.PhoneRushRegisterContract;
import com.eldero.android.product.appproject.user.presenter.PhoneRushRegisterPresenter;
import com.eldero.android.product.databinding.ActivityPhoneRushRegisterBinding;
import com.eldero.android.product.utils.TextUtils;
import com.eldero.android.widget.dialog.JmTipDialog;
import app.user.callback.PhoneRushCloseClickListener;

/**
 * 手机端秒申领建立手机号登陆
 */
public class PhoneRushRegisterActivity extends BaseActivity<PhoneRushRegisterPresenter, ActivityPhoneRushRegisterBinding>
        implements PhoneRushRegisterContract.View {
    /**
     * Created at the end of initView and shown on the register tap, so any tap handled after
     * initView finds it non-null.
     */
    private JmTipDialog mTipDialog;
    private String paperstype;
    private String name;
    private String papersNumber;
    private String phone;
    private String loginName;
    private String pwd;
    /**
     * nationNumber is read from the intent but is not part of the register request; it is only
     * forwarded to CodeRushRegisterActivity.
     */
    private String nationNumber;
    private String startTime;
    private String endTime;
    @Override
    public void setPresenter() {
        presenter = new PhoneRushRegisterPresenter();
    }

    @Override
    public void initData() {
        binding.topToolbar.setOnLeftClickListener(this::onBackPressed);
        binding.tvToLogin.setOnClickListener(new PhoneRushCloseClickListener(this));
        // Sends the values exactly as they came from the intent; a missing extra reaches the
        // presenter as null.
        binding.tvToRegister.setOnClickListener(v -> {
            mTipDialog.show();
            presenter.requestPhoneRushRegister(loginName, name, paperstype, papersNumber,
                    phone, pwd, startTime, endTime);
        });
    }

    @Override
    public void initView() {
        if(getIntent() != null){
            // The three rush* extras are only displayed here and are never sent or forwarded.
            String rushPapersNumber = getIntent().getStringExtra("rushPapersNumber");
            String rushLoginname = getIntent().getStringExtra("rushLoginname");
            String rushName = getIntent().getStringExtra("rushName");

            phone = getIntent().getStringExtra("registerPhone");
            name = getIntent().getStringExtra("name");
            papersNumber = getIntent().getStringExtra("papersnumber");
            loginName = getIntent().getStringExtra("loginName");
            paperstype = getIntent().getStringExtra("paperstype");
            pwd = getIntent().getStringExtra("pwd");
            nationNumber = getIntent().getStringExtra("nationNumber");
            startTime = getIntent().getStringExtra("startTime");
            endTime = getIntent().getStringExtra("endTime");
            // Each of these rows is hidden when its value is empty, so the screen shows only the
            // details the intent supplied.
            if (StringUtils.isEmpty(phone)){
                binding.llPhone.setVisibility(View.GONE);
            }else {
                binding.llPhone.setVisibility(View.VISIBLE);
                binding.tvPhone.setText(phone);
            }
            if (StringUtils.isEmpty(rushLoginname)){
                binding.llRegisteredNumber.setVisibility(View.GONE);
            }else {
                binding.llRegisteredNumber.setVisibility(View.VISIBLE);
                binding.tvRegisteredNumber.setText(TextUtils.handleCardId(rushLoginname));
            }
            if (StringUtils.isEmpty(rushPapersNumber)){
                // INVISIBLE keeps the code row's space in the layout, while the other empty rows
                // use GONE and collapse.
                binding.llCode.setVisibility(View.INVISIBLE);
            }else {
                binding.llCode.setVisibility(View.VISIBLE);
                binding.tvRegisteredCode.setText(TextUtils.handleCardIdNew(rushPapersNumber));
            }
            if (StringUtils.isEmpty(rushName)){
                binding.llName.setVisibility(View.GONE);
            }else {
                binding.llName.setVisibility(View.VISIBLE);
                binding.tvRegisterName.setText(TextUtils.handleUserName(rushName));
            }
        }
        mTipDialog = new JmTipDialog.Builder(this)
                .setIconType(1)
                .setTipWord(getString(R.string.please_wait))
                .create();
    }

    @Override
    public void showEmptyView() {

    }

    @Override
    public void showErrorView() {

    }

    @Override
    public void registerSuccess() {
        mTipDialog.dismiss();
        // The "from" extra is set to "register" so the finish screen can tell which flow opened
        // it.
        Intent intent = new Intent(this, JSRegisterFinishActivity.class);
        intent.putExtra("from","register");
        startActivity(intent);
        // Posted after the finish screen is started and before this screen goes back, so listeners
        // on "closeRegister" can close earlier register screens.
        RxBus.getInstace().post("closeRegister", null);
        onBackPressed();
    }

    @Override
    public void toastMessage(String message) {
        mTipDialog.dismiss();
        if(!StringUtils.isEmpty(message)){
            ToastUtils.showShort(message);
        }

    }

    @Override
    public void cardIsRegistered(String code, String phone, String loginName, String message) {
        mTipDialog.dismiss();
        if("600005".equals(code)){//已被注册的用户
            Intent intent = new Intent(PhoneRushRegisterActivity.this,
                    CodeRushRegisterActivity.class);
            // The existing account's login name and mobile go under original* keys, and this
            // screen's data goes under register* keys. this.phone is needed because the parameter
            // named phone hides the field. startTime and endTime are not forwarded.
            intent.putExtra("originalLoginname",loginName);
            intent.putExtra("originalMobile",phone);
            intent.putExtra("registerPhone", this.phone);
            intent.putExtra("registerName", name);
            intent.putExtra("registerPaperstype", paperstype);
            intent.putExtra("registerPapersnumber", papersNumber);
            intent.putExtra("registerPwd", pwd);
            intent.putExtra("registerNationNumber",nationNumber);
            startActivity(intent);
            onBackPressed();
        }else {
            // Any other code only shows the server message, and the user stays on this screen.
            ToastUtils.showShort(message);
        }
    }

    @Override
    public ActivityPhoneRushRegisterBinding getBinding(LayoutInflater inflater) {
        return ActivityPhoneRushRegisterBinding.inflate(inflater);
    }
}
