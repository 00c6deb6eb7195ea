package plugin.pay.core.util;

import android.content.Context;

import app.pay.net.BaseCallback;
import app.risk.model.ParcelableModel;
import plugin.pay.core.model.ByteUtil;
import plugin.pay.core.net.api.UserInfoResponse;

/**
 * Answer of the user-info query: the user's name, mobile and real-name state are kept for the pay
 * session. Errors and no answer leave them empty; the pay start goes on either way.
 */
public class UserInfoCallback extends BaseCallback {
    public final UserInfoQuery query;

    public UserInfoCallback(UserInfoQuery query) {
        this.query = query;
    }

    @Override
    public void onTimeout(Context context) {
    }

    @Override
    public void onError(Context context, String code, String message, ParcelableModel response) {
    }

    @Override
    public void onSuccess(Context context, ParcelableModel response) {
        UserInfoResponse info = (UserInfoResponse) response;
        ByteUtil.userName = info.userName;
        ByteUtil.realName = info.realName;
        ByteUtil.realNameState = info.realNameState;
        ByteUtil.userMobile = info.mobile;
    }
}
