/*
 * Handles the reply to the key download that VerifySmsCodeActivity.onActivityResult sends after
 * the pay-password page returns. Each of the three outcomes (timeout, success and error) first
 * calls PayDialogUtils.showMessage and then branches on the static CouponListActivity.mode. When
 * mode is "1" the activity finishes with CouponListActivity.resultData. For any other value the
 * password dialog opens through VerifySmsCodeActivity.openPasswordDialog.
 */
package com.chinaums.pppay;

import android.content.Context;
import android.text.TextUtils;

import pay.ui.CouponListActivity;
import plugin.pay.core.model.ByteUtil;
import app.pay.net.BaseCallback;
import app.risk.model.ParcelableModel;
import pay.plugin.core.net.message.DownloadKeyResponse;
import app.pay.core.PayDialogUtils;

public final class KeyResultCallback extends BaseCallback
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
        PayDialogUtils.showMessage(context, str);
        // equals is called on the static mode, so mode must be non-null whenever this callback
        // fires.
        if (CouponListActivity.mode.equals("1"))
            ByteUtil.finishWithResult(activity, CouponListActivity.resultData, null);
        else {
            // openPasswordDialog reads the activity's cardInfo, which only a successful
            // card-verify reply sets.
            VerifySmsCodeActivity.openPasswordDialog(activity);
        }
    }
    @Override
    public void onSuccess(Context context, ParcelableModel response)
    {
        DownloadKeyResponse downKeyResponse = (DownloadKeyResponse) response;
        if (!TextUtils.isEmpty(null))
        {
            throw new NullPointerException();
        }
        PayDialogUtils.showMessage(context, (String) null);
        if (CouponListActivity.mode.equals("1"))
        {
            ByteUtil.finishWithResult(activity, CouponListActivity.resultData, null);
        }
        else
        {
            VerifySmsCodeActivity.openPasswordDialog(activity);
        }
    }
    @Override
    public void onError(Context context, String errorCode, String errorDesc, ParcelableModel response)
    {
        PayDialogUtils.showMessage(context, errorDesc);
        // Same mode branch as the other two outcomes, so the screen that follows does not depend
        // on whether the download failed.
        if (CouponListActivity.mode.equals("1"))
        {
            ByteUtil.finishWithResult(activity, CouponListActivity.resultData, null);
        }
        else
            VerifySmsCodeActivity.openPasswordDialog(activity);
    }
}
