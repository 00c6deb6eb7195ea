/*
 * Sets a new password, either as recovery from login or as a change from user info, according to
 * the pwdFrom extra. initView reads the pwdFrom, account, phone, changePwdFrom and token extras,
 * sets the title and builds the wait dialog, while initData wires the commit button and subscribes
 * to the RxBus "logout" event. A valid submit goes to ModifyPwdPresenter.requestModifyPwd, whose
 * result comes back through modifySuccess, which opens the finish screen with the same pwdFrom, or
 * through toastMessage. This screen stays open under the finish screen until that "logout" event
 * arrives.
 */
package com.eldero.android.product.appproject.user.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.view.LayoutInflater;

import com.eldero.android.base.BaseActivity;
import com.eldero.android.complat.RxBus;
import com.eldero.android.complat.StringUtils;
import com.eldero.android.complat.ToastUtils;
import com.eldero.android.product.R;
import com.eldero.android.product.appproject.user.contract.ModifyPwdContract;
import com.eldero.android.product.appproject.user.presenter.ModifyPwdPresenter;
import com.eldero.android.product.databinding.ActivityJsChangePwdBinding;
import com.eldero.android.product.utils.ScreenOperationUtil;
import com.eldero.android.widget.dialog.JmTipDialog;

/**
 * description：密码找回--重置密码Activity，修改密码
 */
public class JSChangePwdActivity extends BaseActivity<ModifyPwdPresenter, ActivityJsChangePwdBinding> implements ModifyPwdContract.View {

    private String account = "";
    private String phone;
    private String pwdFrom = "";
    private String changePwdFrom = "";
    private String token = "";

    private JmTipDialog mTipDialog;

    @Override
    @SuppressLint("CheckResult")
    public void initData() {
        binding.topToolbar.setOnLeftClickListener(this::onBackPressed);
        // The keyboard is closed first; checks then run in order: empty new password, empty
        // confirmation, mismatch, and the first failure shows its message.
        binding.tvCommit.setOnClickListener(v -> {
            ScreenOperationUtil.closeSoftInput(this);
            String newPwd = binding.etNewPwd.getText().toString();
            String pwdSure = binding.etPwdSure.getText().toString();
            if (StringUtils.isEmpty(newPwd)) {
                toastMessage("密码不能为空");
            } else if (StringUtils.isEmpty(pwdSure)) {
                toastMessage("确认密码不能为空");
            } else if (!newPwd.equals(pwdSure)) {
                toastMessage("两次输入的密码不一致");
            } else {
                mTipDialog.show();
                // Phone, changePwdFrom and token come from the intent and are sent with the fixed
                // "userModify" action; the dialog stays up until the presenter answers.
                presenter.requestModifyPwd(phone, newPwd, "userModify", changePwdFrom, token);
            }
        });

        // 修改完成后收到退出事件时关闭本页
        RxBus.getInstace().toObservable("logout").compose(bindToLifecycle()).subscribe(event -> finish());
    }


    @Override
    public void initView() {
        if (getIntent() != null) {
            pwdFrom = getIntent().getStringExtra("pwdFrom");
            account = getIntent().getStringExtra("account");
            phone = getIntent().getStringExtra("phone");
            changePwdFrom = getIntent().getStringExtra("changePwdFrom");
            token = getIntent().getStringExtra("token");
            // Any other pwdFrom keeps the layout's title.
            if ("login".equals(pwdFrom)) {
                binding.topToolbar.setTitle("密码找回");
            } else if ("userInfo".equals(pwdFrom)) {
                binding.topToolbar.setTitle("修改密码");
            }
        }

        mTipDialog = new JmTipDialog.Builder(this)
                .setIconType(1)
                .setTipWord(getString(R.string.please_wait))
                .create();
    }

    /**
     * This screen is not finished here; it closes when the finish screen posts "logout".
     */
    @Override
    public void modifySuccess() {
        mTipDialog.dismiss();
        Intent intent = new Intent(this, JSChangePwdFinishActivity.class);
        intent.putExtra("pwdFrom", pwdFrom);
        startActivity(intent);
    }

    @Override
    public void setPresenter() {
        presenter = new ModifyPwdPresenter();
    }

    /**
     * Shared by local validation messages and presenter failures; it dismisses the dialog first so
     * a failed request ends the wait, and an empty message shows no toast.
     */
    @Override
    public void toastMessage(String s) {
        mTipDialog.dismiss();
        if (!StringUtils.isEmpty(s)) {
            ToastUtils.showShort(s);
        }
    }

    @Override
    public void showErrorView() {
    }

    @Override
    public ActivityJsChangePwdBinding getBinding(LayoutInflater inflater) {
        return ActivityJsChangePwdBinding.inflate(inflater);
    }

    @Override
    public void showEmptyView() {
    }


}
