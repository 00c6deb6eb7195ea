/*
 * Pairs a view that shows the subscription list or sends the user to login with a presenter that
 * loads the states and submits one app's new state.
 */
package com.eldero.android.message.setting;

import com.eldero.android.base.IView;

import java.util.List;

/**
 * 消息订阅设置
 */
public class MsgSettingContract {

    public interface View extends IView {
        void showRequestList(List<MsgSetting> msgSettingList);

        void intentLogin();
    }

    public interface Presenter {
        void getMsgSettingStatus();

        void requestSubmitStatus(String appcode, String status);
    }
}
