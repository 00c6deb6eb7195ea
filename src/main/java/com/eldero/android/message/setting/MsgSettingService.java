/*
 * A routed provider contract: one call fetches the subscription list for a login name; the other
 * submits one app's state with the user's name, idcard and mobile. Each result arrives through its
 * callback.
 */
package com.eldero.android.message.setting;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.eldero.android.callback.RequestCallBack;

import java.util.List;

/**
 * 消息订阅服务："/message/MsgSettingModel"
 */
public interface MsgSettingService extends IProvider {

    void requestMsgSettingStatus(String loginname, RequestCallBack<List<MsgSetting>> callBack);

    void requestSubmitStatus(String loginname, String name, String idcard, String mobile, String appcode, String state,
                             RequestCallBack<String> callBack);
}
