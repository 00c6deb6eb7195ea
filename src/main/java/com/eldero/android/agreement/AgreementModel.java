/*
 * ARouter-provided AgreementService. It fetches the agreement through HttpUtils.jpaasPost, parses
 * it with Gson into an AgreementBean and caches the bean in mAgreementBean. showAgreement passes
 * the cached bean as it is at call time, which is null before a successful request or after
 * cancelAgreement. showAgreementTip builds a separate dialog that back cannot dismiss, and its
 * positive button works only while the agree box is checked.
 */
package com.eldero.android.agreement;

import android.app.Dialog;
import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.eldero.android.agreement.databinding.DialogAgreementTipBinding;
import com.eldero.android.base.BaseConfig;
import com.eldero.android.bean.AgreementBean;
import com.eldero.android.callback.RequestCallBack;
import com.eldero.android.http.HttpUtils;
import com.eldero.android.listener.OnNegativeListener;
import com.eldero.android.listener.OnPositiveListener;
import com.eldero.android.service.AgreementService;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import app.agreement.AgreementCheckListener;

/**
 * 隐私协议服务：请求协议内容，弹出协议和授权提示
 */
@Route(path = "/agreement/AgreementModel")
public class AgreementModel implements AgreementService {

    /**
     * Null until a response parses, and null again after cancelAgreement.
     */
    private AgreementBean mAgreementBean;

    /**
     * Nothing to set up; all state comes from requestAgreement.
     */
    @Override
    public void init(Context context) {
    }

    @Override
    public void requestAgreement(RequestCallBack<AgreementBean> callback) {
        HttpUtils.jpaasPost(BaseConfig.JMPORTAL_APP_ID, "agreement").execute(new RequestCallBack<String>() {
            @Override
            public void onSuccess(String content) {
                try {
                    // When parsing throws, the assignment does not happen, so the cache keeps its
                    // previous value.
                    mAgreementBean = new Gson().fromJson(content, AgreementBean.class);
                    callback.onSuccess(mAgreementBean);
                } catch (JsonSyntaxException e) {
                    // Malformed JSON is reported as code -1 with the generic request-error
                    // message.
                    callback.onFail(-1, BaseConfig.MSG_REQUEST_ERROR);
                }
            }

            @Override
            public void onFail(int errorCode, String msg) {
                // Transport failures pass their own code and message through unchanged.
                callback.onFail(errorCode, msg);
            }
        });
    }

    @Override
    public void showAgreement(Context mContext, OnNegativeListener onNegativeListener, OnPositiveListener onPositiveListener) {
        // The buttons read 不同意 (disagree) and 同意 (agree), each wired to the listener given for it.
        new AgreementDialog.Builder(mContext)
                .setAgreement(mAgreementBean)
                .setNegativeButton("不同意", onNegativeListener)
                .setPositiveButton("同意", onPositiveListener)
                .create()
                .show();
    }

    @Override
    public AgreementBean getAgreementBean() {
        return mAgreementBean;
    }

    /**
     * 授权提示：勾选同意后确定按钮才生效
     */
    @Override
    public void showAgreementTip(Context mContext, OnNegativeListener onNegativeListener, OnPositiveListener onPositiveListener) {
        Dialog dialog = new AgreementDialog(mContext);
        DialogAgreementTipBinding binding = DialogAgreementTipBinding.inflate(dialog.getLayoutInflater());
        dialog.setContentView(binding.getRoot());
        // The back key cannot close the dialog, so the user must press one of the two buttons.
        dialog.setCancelable(false);
        binding.dialogAgreeCheck.setOnCheckedChangeListener(new AgreementCheckListener(binding));
        binding.dialogNegativeBtn.setOnClickListener(v -> {
            // Reports index 0 with the button's current label, then closes the dialog.
            onNegativeListener.onClick(0, binding.dialogNegativeBtn.getText().toString());
            dialog.dismiss();
        });
        binding.dialogPositiveBtn.setOnClickListener(v -> {
            // While the box is unchecked, a tap does nothing and the dialog stays open; index 1 is
            // reported only when the box is checked.
            if (binding.dialogAgreeCheck.isChecked()) {
                onPositiveListener.onClick(1, binding.dialogPositiveBtn.getText().toString());
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    @Override
    public void cancelAgreement() {
        // After this, showAgreement and getAgreementBean see null until the next successful
        // request.
        mAgreementBean = null;
    }
}
