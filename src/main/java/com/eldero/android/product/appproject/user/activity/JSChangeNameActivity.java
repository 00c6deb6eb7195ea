/*
 * Changes the user's name through two chained requests: a real-name check using the entered name
 * and the card id from the start extras, then, only if that returns retcode "000000", a user
 * update that carries the name. The wait dialog stays up across both requests and is dismissed
 * inside each callback branch. On full success the name is posted on RxBus as "userName" and the
 * screen closes; a non-success retcode shows the server msg, while onFail only closes the dialog.
 */
package com.eldero.android.product.appproject.user.activity;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;

import com.eldero.android.base.BaseActivity;
import com.eldero.android.base.BasePresenter;
import com.eldero.android.base.IView;
import com.trello.rxlifecycle3.android.ActivityEvent;
import com.eldero.android.callback.RequestCallBack;
import com.eldero.android.complat.RxBus;
import com.eldero.android.complat.StringUtils;
import com.eldero.android.complat.ToastUtils;
import com.eldero.android.product.R;
import com.eldero.android.product.appproject.user.model.UserBlf;
import com.eldero.android.product.databinding.ActivityJsChangeNameBinding;
import com.eldero.android.widget.dialog.JmTipDialog;

import org.json.JSONObject;

/**
 * description：修改姓名Activity
 */
public class JSChangeNameActivity extends BaseActivity<BasePresenter<IView, ActivityEvent>, ActivityJsChangeNameBinding> {

    private UserBlf userBlf;
    /**
     * cardId feeds the real-name check and loginName the update step, so both extras are needed
     * for either request to carry real values.
     */
    private String cardId = "";
    private String loginName = "";

    private JmTipDialog mTipDialog;


    /**
     * Order of arguments is cardId then loginName, matching the extra keys read back in initData.
     */
    public static void start(Context context, String cardId, String loginName) {
        Intent intent = new Intent(context, JSChangeNameActivity.class);
        intent.putExtra("cardId",cardId);
        intent.putExtra("loginName", loginName);
        context.startActivity(intent);
    }

    @Override
    public void initData() {
        if (getIntent() != null) {
            cardId = getIntent().getStringExtra("cardId");
            loginName = getIntent().getStringExtra("loginName");
        }
        binding.topbar.setTitle("修改姓名");
    }

    @Override
    public void initView() {
        // userBlf is created here, in the same method that wires the save button, so it exists
        // before any click.
        userBlf = new UserBlf();
        binding.topbar.setOnLeftClickListener(this::onBackPressed);
        binding.btnSave.setOnClickListener(v -> {
            modifyName();
        });
        mTipDialog = new JmTipDialog.Builder(this)
                .setIconType(1)
                .setTipWord(getString(R.string.please_wait))
                .create();
    }

    private void modifyName() {
        String userName = binding.etName.getText().toString();

        // Only emptiness is checked; there is no length or character rule.
        if (StringUtils.isEmpty(userName)) {
            ToastUtils.showShort("请输入姓名");
            return;
        }

        mTipDialog.show();
        // The name and card id are the only user values; "1" and the three empty strings are
        // passed exactly as written.
        userBlf.requestRealNameAuth(userName, cardId, "1", "", "", "", new RequestCallBack<JSONObject>() {
            @Override
            public void onSuccess(JSONObject bean) {
                if ("000000".equals(bean.optString("retcode", ""))) {
                    // Runs only after the real-name check succeeds; the name goes in the last
                    // argument and loginName first, with every other slot empty.
                    userBlf.requestModifyUser(loginName, "", "", "", "", "", "", "userModify", userName, new RequestCallBack<JSONObject>() {
                        @Override
                        public void onSuccess(JSONObject bean) {
                            if ("000000".equals(bean.optString("retcode", ""))) {
                                mTipDialog.dismiss();

                                // Subscribers to "userName" receive the new name before the screen
                                // closes.
                                RxBus.getInstace().post("userName", userName);
                                onBackPressed();
                            } else {
                                mTipDialog.dismiss();

                                ToastUtils.showShort(bean.optString("msg"));
                            }
                        }

                        @Override
                        public void onFail(int errcode, String errmsg) {
                            mTipDialog.dismiss();
                        }
                    });
                } else {
                    mTipDialog.dismiss();

                    ToastUtils.showShort(bean.optString("msg"));
                }
            }

            @Override
            public void onFail(int errcode, String errmsg) {
                // A network failure in either step closes the dialog with no toast; errcode and
                // errmsg are not used.
                mTipDialog.dismiss();
            }
        });
    }

    @Override
    public void showEmptyView() {

    }

    @Override
    public void showErrorView() {

    }

    /**
     * Left empty, so the callbacks above dismiss the dialog and show toasts themselves instead of
     * routing through here.
     */
    @Override
    public void toastMessage(String s) {

    }

    @Override
    public ActivityJsChangeNameBinding getBinding(LayoutInflater inflater) {
        return ActivityJsChangeNameBinding.inflate(inflater);
    }

    @Override
    public void setPresenter() {

    }
}
