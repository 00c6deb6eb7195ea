/*
 * Shows the signed-in user's message subscription settings as a list and toggles one when it is
 * tapped. initView wires the top bar, list and status view, and initData shows the loading state
 * and asks the presenter for the settings. The presenter then answers through showRequestList,
 * showEmptyView, toastMessage or intentLogin, and each of these hides or replaces the loading
 * state. mStatusView is assigned in initView, so initView has to run before initData or any
 * presenter callback touches it.
 */
package com.eldero.android.message.setting;

import android.view.LayoutInflater;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.eldero.android.base.BaseActivity;
import com.eldero.android.base.BaseConfig;
import com.eldero.android.complat.ToastUtils;
import com.eldero.android.message.R;
import com.eldero.android.message.databinding.ActivityMsgSettingBinding;
import com.eldero.android.widget.JmStatusView;
import com.eldero.android.widget.JmTopBar;

import java.util.List;

@Route(path = "/message/MsgSettingActivity")
public class MsgSettingActivity extends BaseActivity<MsgSettingPresenter, ActivityMsgSettingBinding> implements MsgSettingContract.View {

    private MsgSettingsAdapter settingsAdapter;
    private JmStatusView mStatusView;

    @Override
    public void initView() {
        JmTopBar topBar = this.findViewById(R.id.top_toolbar);
        RecyclerView recyclerView = this.findViewById(R.id.msg_setting_rv);
        mStatusView = this.findViewById(R.id.status_view);
        topBar.setOnLeftClickListener(this::onBackPressed);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(settingsAdapter = new MsgSettingsAdapter());
        // A tap flips the item's state: "0" is submitted as "1", and any other value, null
        // included, is submitted as "0". The loading view shown here stays up until the presenter
        // answers through toastMessage, and on success it shows again when the list is reloaded.
        settingsAdapter.setOnItemClickListener((msgsetting, position) -> {
            mStatusView.showLoading();
            if("0".equals(msgsetting.getSubscriptionState())) {
                presenter.requestSubmitStatus(msgsetting.getAppcode(), "1");
            }else {
                presenter.requestSubmitStatus(msgsetting.getAppcode(), "0");
            }
        });
    }

    @Override
    public void initData() {
        mStatusView.showLoading();
        presenter.getMsgSettingStatus();
    }

    @Override
    public void setPresenter() {
        this.presenter = new MsgSettingPresenter();
    }

    @Override
    public ActivityMsgSettingBinding getBinding(LayoutInflater inflater) {
        return ActivityMsgSettingBinding.inflate(inflater);
    }

    /**
     * @Description: 显示消息设置列表
     */
    @Override
    public void showRequestList(List<MsgSetting> msgSettingList) {
        mStatusView.hideView();
        settingsAdapter.notifyRefresh(msgSettingList);
    }

    /**
     * @Description: 显示提示语
     */
    @Override
    public void toastMessage(String message) {
        mStatusView.hideView();
        ToastUtils.showShort(message);
    }

    /**
     * @Description: 跳转登录页
     */
    @Override
    public void intentLogin() {
        // The loading state is replaced by the empty state before the login page opens, so no
        // spinner is left behind this screen.
        mStatusView.showEmpty();
        ARouter.getInstance().build("/weex/WXLoginActivity")
                .withString("url", BaseConfig.LOGIN_WEEX_URL)
                .withString("title", "登录")
                .navigation();
    }

    /**
     * @Description: 没有数据时的页面
     */
    @Override
    public void showEmptyView() {
        mStatusView.showEmpty();
    }

    @Override
    public void showErrorView() {
    }

}
