/*
 * Edits either the user's email or postal code on one screen, choosing the field from the "type"
 * extra given to start. initData reads the extras and relabels the title, hint and caption, and
 * initView wires the save button and builds the wait dialog. Saving checks the single text field,
 * shows the dialog and sends the value through UserBlf.requestModifyUser. On a success retcode the
 * new value is posted on RxBus under "modify_email" or "modify_post" and the screen closes;
 * otherwise toastMessage dismisses the dialog and shows the server or failure message.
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
import com.eldero.android.product.databinding.ActivityJsChangeEmailBinding;
import com.eldero.android.widget.dialog.JmTipDialog;

import org.json.JSONObject;

/**
 * description：修改邮箱/邮编Activity
 */
public class JSChangeEmailActivity extends BaseActivity<BasePresenter<IView, ActivityEvent>, ActivityJsChangeEmailBinding> {

    private UserBlf userBlf;
    /**
     * Both start as empty strings and may be replaced by null from getStringExtra; the
     * constant-first equals calls below give false in either case instead of throwing.
     */
    private String loginname = "";
    private String type = "";

    private JmTipDialog mTipDialog;

    /**
     * type must be "email" or "post" for the save button to do anything; loginname is the account
     * passed as the first argument of the update.
     */
    public static void start(Context context, String loginname, String type) {
        Intent intent = new Intent(context, JSChangeEmailActivity.class);
        intent.putExtra("loginname", loginname);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    @Override
    public void initData() {
        userBlf = new UserBlf();
        if (getIntent() != null) {
            loginname = getIntent().getStringExtra("loginname");
            type = getIntent().getStringExtra("type");
        }

        // Any other type leaves the layout's default title, hint and caption.
        if ("email".equals(type)) {
            binding.topbar.setTitle("修改邮箱");
            binding.etEmail.setHint("请输入邮箱");
            binding.tvEmailTitle.setText("邮箱");
        } else if ("post".equals(type)) {
            binding.topbar.setTitle("修改邮编");
            binding.etEmail.setHint("请输入邮编");
            binding.tvEmailTitle.setText("邮编");
        }
    }

    @Override
    public void initView() {
        binding.topbar.setOnLeftClickListener(this::onBackPressed);
        // The same type field picks the request at click time, so the request always matches the
        // labels set in initData.
        binding.btnSave.setOnClickListener(v -> {
            if ("email".equals(type)) {
                modifyEmail();
            } else if ("post".equals(type)) {
                modifyPost();
            }
        });

        // Built in the same call that sets the click listener, so the dialog exists before any
        // save can run; both request paths and toastMessage share it.
        mTipDialog = new JmTipDialog.Builder(this)
                .setIconType(1)
                .setTipWord(getString(R.string.please_wait))
                .create();
    }

    private void modifyEmail() {
        String email = binding.etEmail.getText().toString();

        // An empty field stops here with a toast, before the format check and before any request.
        if (StringUtils.isEmpty(email)) {
            ToastUtils.showShort("请输入邮箱");
            return;
        }

        // Emails must also pass StringUtils.isEmail; the postal code path only checks for empty
        // input.
        if (!StringUtils.isEmail(email)) {
            ToastUtils.showShort("邮箱格式不正确");
            return;
        }

        mTipDialog.show();
        // The email goes in the fourth argument; apart from loginname and the "userModify" action,
        // every other slot is an empty string.
        userBlf.requestModifyUser(loginname, "", "", email, "", "", "", "userModify", "", new RequestCallBack<JSONObject>() {
            @Override
            public void onSuccess(JSONObject bean) {
                // Success only when retcode is exactly "000000"; a missing retcode defaults to ""
                // and takes the else branch.
                if ("000000".equals(bean.optString("retcode", ""))) {
                    mTipDialog.dismiss();

                    // Subscribers to "modify_email" receive the new address before this screen
                    // closes.
                    RxBus.getInstace().post("modify_email", email);
                    onBackPressed();
                } else {
                    // toastMessage also dismisses the dialog, so this branch does not leave it
                    // showing.
                    toastMessage(bean.optString("msg"));
                }
            }

            @Override
            public void onFail(int errcode, String errmsg) {
                // errcode is ignored; only errmsg is shown, and an empty one gives no toast.
                toastMessage(errmsg);
            }
        });
    }

    private void modifyPost() {
        String post = binding.etEmail.getText().toString();

        if (StringUtils.isEmpty(post)) {
            ToastUtils.showShort("请输入邮编");
            return;
        }

        mTipDialog.show();
        // The postal code goes in the fifth argument, with the same empty slots, action and
        // success handling as the email request.
        userBlf.requestModifyUser(loginname, "", "", "", post, "", "", "userModify", "", new RequestCallBack<JSONObject>() {
            @Override
            public void onSuccess(JSONObject bean) {
                if ("000000".equals(bean.optString("retcode", ""))) {
                    mTipDialog.dismiss();

                    RxBus.getInstace().post("modify_post", post);
                    onBackPressed();
                } else {
                    toastMessage(bean.optString("msg"));
                }
            }

            @Override
            public void onFail(int errcode, String errmsg) {
                toastMessage(errmsg);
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
     * Every failure path in this class ends here; the dialog is dismissed first, so it closes even
     * when the message is empty and no toast appears.
     */
    @Override
    public void toastMessage(String s) {
        mTipDialog.dismiss();
        if (!StringUtils.isEmpty(s)) {
            ToastUtils.showShort(s);
        }
    }

    @Override
    public ActivityJsChangeEmailBinding getBinding(LayoutInflater inflater) {
        return ActivityJsChangeEmailBinding.inflate(inflater);
    }

    @Override
    public void setPresenter() {

    }
}
