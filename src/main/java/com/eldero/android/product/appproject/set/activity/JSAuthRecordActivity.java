/*
 * Lists the current user's verification records. initData encrypts the user's card id with
 * AesUtil, asks the presenter for the list, and subscribes to the authRecord RxBus event that
 * AuthRecordInfoActivity posts after a successful check, reloading the list on each event.
 * showMsgList fills the adapter or shows the no-record layout, and item taps go to an
 * AuthRecordInfoIntentListener.
 */
package com.eldero.android.product.appproject.set.activity;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.eldero.android.base.BaseActivity;
import com.eldero.android.bean.UserInfoBean;
import com.eldero.android.complat.RxBus;
import com.eldero.android.complat.ToastUtils;
import com.eldero.android.product.R;
import com.eldero.android.product.appproject.set.JSAuthRecordAdapter;
import com.eldero.android.product.appproject.set.presenter.AuthRecordContract;
import com.eldero.android.product.appproject.set.presenter.AuthRecordEntity;
import com.eldero.android.product.appproject.set.presenter.AuthRecordPresenter;
import com.eldero.android.product.databinding.ActivityJsauthRecordBinding;
import com.eldero.android.product.utils.AesUtil;
import com.eldero.android.service.UserService;

import app.set.listeners.AuthRecordInfoIntentListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 认证记录列表
 */
public class JSAuthRecordActivity extends BaseActivity<AuthRecordPresenter, ActivityJsauthRecordBinding> implements AuthRecordContract.View{

    /**
     * Read in initData; when it is null, no list is requested at all.
     */
    @Autowired(name = "/user/UserModel")
    public UserService userService;
    private UserInfoBean userInfoBean;

    private List<AuthRecordEntity> list = new ArrayList<>();
    public ProgressDialog pDialog;
    private JSAuthRecordAdapter mAdapter;

    @Override
    public void toastMessage(String msg) {
        // Any error ends loading by showing the no-record layout, so a failed request looks the
        // same as an empty list.
        pDialog.dismiss();
        ToastUtils.showShort(msg);
        binding.rlNoLicence.setVisibility(View.VISIBLE);
    }

    @Override
    public void setPresenter() {
        presenter = new AuthRecordPresenter();
    }


    @Override
    public void initView() {
        binding.topToolbar.setOnLeftClickListener(this::finish);
        pDialog = new ProgressDialog(this);
        pDialog.setMessage(getString(R.string.please_wait));
        LinearLayoutManager manager = new LinearLayoutManager(this, RecyclerView.VERTICAL,false);
        binding.rvRecord.setLayoutManager(manager);
        mAdapter = new JSAuthRecordAdapter();
        binding.rvRecord.setAdapter(mAdapter);
        // Item clicks are handled by an AuthRecordInfoIntentListener built with this activity.
        mAdapter.setItemClickListener(new AuthRecordInfoIntentListener(this));
    }

    @SuppressLint("CheckResult")
    @Override
    public void initData() {
        // Without the service or user info, nothing is requested and the dialog is never shown.
        if (userService != null) {
            userInfoBean = userService.getUserInfo();
            if (userInfoBean != null) {
                pDialog.show();
                String cardid = AesUtil.encrypt(userInfoBean.getCardid(), "YOUR_AES_KEY_16B");
                presenter.requestList(cardid);
            }
        }
        // bindToLifecycle ties the subscription to this activity's lifecycle. Each event repeats
        // the same encrypted request, using the user info captured above.
        RxBus.getInstace().toObservable("authRecord").compose(bindToLifecycle()).subscribe(msg -> {
            if (userInfoBean != null) {
                pDialog.show();
                String cardid = AesUtil.encrypt(userInfoBean.getCardid(), "YOUR_AES_KEY_16B");
                presenter.requestList(cardid);
            }
        });
    }

    @Override
    public void showEmptyView() {

    }

    @Override
    public void showErrorView() {

    }

    @Override
    public ActivityJsauthRecordBinding getBinding(LayoutInflater inflater) {
        return ActivityJsauthRecordBinding.inflate(inflater);
    }

    @Override
    public void showUserCode(String usercode) {

    }

    @Override
    public void showMsg(String msg) {

    }

    @Override
    public void showMsgList(List<AuthRecordEntity> list) {
        pDialog.dismiss();
        // A null or empty list shows the no-record layout; otherwise the list goes to the adapter
        // and the layout is hidden.
        if (list != null && list.size() > 0){
            mAdapter.setEnterprise(list);
            binding.rlNoLicence.setVisibility(View.GONE);
        }else {
            binding.rlNoLicence.setVisibility(View.VISIBLE);
        }
    }
}
