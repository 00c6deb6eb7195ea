/*
 * Extends HomeCenterFragment under the ARouter path /product/main/MainFragment and overrides three
 * of its hooks: the status view's refresh listener, the notice dialog and the version check. The
 * notice dialog's single button goes either to MainFinishListener or MainVersionUpdateListener,
 * depending on isForce. The version check first requests READ_PHONE_STATE, and
 * MainUpdateCheckListener receives the grant result.
 */
package com.eldero.android.product.appproject.main;

import android.Manifest;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.eldero.android.channel.HomeCenterFragment;
import com.eldero.android.widget.dialog.JmDialog;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.trello.rxlifecycle3.android.FragmentEvent;

import java.util.Objects;

import app.listeners.MainFinishListener;
import app.listeners.MainRefreshListener;
import app.listeners.MainUpdateCheckListener;
import app.listeners.MainVersionUpdateListener;

/**
 * 首页栏目（/channel/HomeCenterFragment 替换到这里）：栏目底部栏、公告弹窗和版本检查
 */
@Route(path = "/product/main/MainFragment")
public class MainFragment extends HomeCenterFragment {

    @Override
    public void initView(View view) {
        super.initView(view);
        binding.statusView.setOnRefreshListener(new MainRefreshListener(this));
    }

    @Override
    public void showNoticeParameter(String title, String content, String isForce) {
        JmDialog.Builder builder = new JmDialog.Builder(getActivity()).setTitle(title).setMessage(content);
        // txtype 为 1 时确定关闭应用，否则继续检查版本
        if ("1".equals(isForce)) {
            builder.setPositiveButton("确定", new MainFinishListener(this));
        } else {
            // Null and any value other than exactly "1" land here.
            builder.setPositiveButton("确定", new MainVersionUpdateListener(this));
        }
        builder.create(false).show();
    }

    @Override
    public void requestVersionUpdate() {
        // requireNonNull throws if the fragment has no activity; bindUntilEvent ends the
        // subscription on DESTROY, so a late permission result never reaches a destroyed fragment.
        new RxPermissions(Objects.requireNonNull(getActivity()))
                .request(Manifest.permission.READ_PHONE_STATE)
                .compose(bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(new MainUpdateCheckListener(this));
    }
}
