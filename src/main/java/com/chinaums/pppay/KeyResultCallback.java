package com.chinaums.pppay;

import android.content.Context;
import android.text.TextUtils;

import pay.plugin.core.BaseCouponActivity;
import pay.plugin.core.data.ByteUtil;
import pay.plugin.core.net.RequestCallback;
import pay.plugin.core.net.base.BaseResponse;
import pay.plugin.core.net.message.DownloadKeyResponse;
import pay.plugin.core.util.ToastUtil;

public final class KeyResultCallback extends RequestCallback
{
    public final VerifySmsCodeActivity activity;

    public KeyResultCallback(VerifySmsCodeActivity activity, Boolean resultFlag)
    {
        super();
        this.activity = activity;
    }
    @Override
    public void onTimeout(Context context)
    {
        // 网络链接超时
        String str = context.getResources().getString(R.string.connect_timeout);
        ToastUtil.show(context, str);
        if (BaseCouponActivity.productType.equals("1"))
            ByteUtil.finishWithResult(activity, BaseCouponActivity.resultData, null);
        else {
            VerifySmsCodeActivity.openPasswordDialog(activity);
        }
    }
    @Override
    public void onSuccess(Context context, BaseResponse response)
    {
        DownloadKeyResponse downKeyResponse = (DownloadKeyResponse) response;
        if (!TextUtils.isEmpty(null))
        {
            throw new NullPointerException();
        }
        ToastUtil.show(context, (String) null);
        if (BaseCouponActivity.productType.equals("1"))
        {
            ByteUtil.finishWithResult(activity, BaseCouponActivity.resultData, null);
        }
        else
        {
            VerifySmsCodeActivity.openPasswordDialog(activity);
        }
    }
    @Override
    public void onError(Context context, String errorCode, String errorDesc, BaseResponse response)
    {
        ToastUtil.show(context, errorDesc);
        if (BaseCouponActivity.productType.equals("1"))
        {
            ByteUtil.finishWithResult(activity, BaseCouponActivity.resultData, null);
        }
        else
            VerifySmsCodeActivity.openPasswordDialog(activity);
    }
}
