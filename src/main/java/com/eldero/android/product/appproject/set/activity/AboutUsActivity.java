/*
 * Shows the About Us screen, with rows that open a website, check for a new version, or show the
 * user or privacy agreement, plus a label for download progress. Services come in through the
 * ARouter fields. initView wires the clicks and caches the agreement bean, and onClick acts on the
 * row tapped. initData registers a local broadcast receiver that onDestroy removes, and that
 * receiver reads progress extras to show or hide the update label.
 */
package com.eldero.android.product.appproject.set.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.eldero.android.base.BaseActivity;
import com.eldero.android.bean.Agreement;
import com.eldero.android.bean.AgreementBean;
import com.eldero.android.product.R;
import com.eldero.android.product.databinding.ActivityAboutUsBinding;
import com.eldero.android.service.AgreementService;
import com.eldero.android.service.VersionUpdateService;
import com.eldero.android.setting.SettingPresenter;

/**
 * 关于我们\用户协议
 */
@Route(path = "/product/set/activity/AboutUsActivity")
public class AboutUsActivity extends BaseActivity<SettingPresenter, ActivityAboutUsBinding> implements View.OnClickListener {

    /**
     * Filled through ARouter by the route path in name; it may stay null, so each use checks
     * first.
     */
    @Autowired(name = "/agreement/AgreementModel")
    public AgreementService agreementService;
    @Autowired(name = "/appupdate/VersionUpdate")
    public VersionUpdateService versionUpdateService;
    /**
     * Cached in initView; it stays null when the service or its bean is missing, which turns both
     * agreement rows into no-ops.
     */
    private AgreementBean mAgreementBean;

    /**
     * Holds the registered receiver, or null when none is registered; unregisterBroadcastReceiver
     * relies on that null.
     */
    private BroadcastReceiver mBroadcastReceiver;


    @Override
    public void toastMessage(String msg) {

    }

    @Override
    public void setPresenter() {

    }

    @Override
    public void initView() {
        binding.topToolbar.setOnLeftClickListener(this::onBackPressed);
        binding.stvWeb.setOnClickListener(this);
        binding.stvVersion.setOnClickListener(this);
        binding.stvServiceAgreement.setOnClickListener(this);
        binding.stvPrivacyPolicy.setOnClickListener(this);
        // Click listeners are set before these early returns, so the rows stay clickable even
        // without agreement data; the version label is only set when the bean exists.
        if (agreementService == null) return;
        mAgreementBean = agreementService.getAgreementBean();
        if (mAgreementBean == null) return;
        binding.aboutvison.setText("V6.1.0 for Android");
    }

    @Override
    public void initData() {
        // mBroadcastReceiver is still null at this point, so registerBroadcastReceiver creates a
        // DefaultBroadcastReceiver.
        registerBroadcastReceiver(mBroadcastReceiver,null);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.stv_web) {
            Intent intentw = new Intent();
            intentw.setAction(Intent.ACTION_VIEW);
            Uri content_url = Uri.parse("http://www.portal.example/");
            intentw.setData(content_url);
            startActivity(intentw);
        } else if (id == R.id.stv_version) {
            if (versionUpdateService == null) return;
            versionUpdateService.request(getSupportFragmentManager(), "about");
        } else if (id == R.id.stv_service_agreement) {//用户协议
            if (mAgreementBean == null) return;
            // Both agreement rows open the same route and differ only in which name and content
            // pair is wrapped in the parcelable extra.
            Agreement agreement = new Agreement(mAgreementBean.getUserAgreementName(), mAgreementBean.getUserAgreementContent());
            ARouter.getInstance().build("/agreement/AgreementActivity")
                    .withParcelable("agreement", agreement)
                    .navigation();
        } else if (id == R.id.stv_privacy_policy) {//隐私
            if (mAgreementBean == null) return;
            Agreement agreement = new Agreement(mAgreementBean.getSecretAgreementName(), mAgreementBean.getSecretConfig());
            ARouter.getInstance().build("/agreement/AgreementActivity")
                    .withParcelable("agreement", agreement)
                    .navigation();
        }
    }

    @Override
    public void showEmptyView() {

    }

    @Override
    public void showErrorView() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterBroadcastReceiver();
    }

    public void registerBroadcastReceiver(BroadcastReceiver receiver, IntentFilter filter) {
        // A null receiver or filter falls back to a default. The INSTANCE_DOWNLOAD action is added
        // to any filter passed in, so a caller's filter is changed in place.
        this.mBroadcastReceiver = receiver != null ? receiver : new DefaultBroadcastReceiver();
        if (filter == null) {
            filter = new IntentFilter();
        }
        filter.addAction("INSTANCE_DOWNLOAD");
        LocalBroadcastManager.getInstance(getApplicationContext()).registerReceiver(mBroadcastReceiver, filter);
    }


    public void unregisterBroadcastReceiver() {
        // Clearing the field after unregistering makes a repeat call skip the manager entirely.
        if (this.mBroadcastReceiver != null) {
            LocalBroadcastManager.getInstance(getApplicationContext()).unregisterReceiver(mBroadcastReceiver);
            mBroadcastReceiver = null;
        }
    }

    public class DefaultBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null) return;
            String progress = intent.getStringExtra("progress");
            // A missing finsh extra defaults to true, so a broadcast without it hides the label.
            // Only an explicit false shows the label with the progress text; for example,
            // finsh=false with progress "45%" shows 45%.
            boolean isFinsh = intent.getBooleanExtra("finsh", true);
            if (isFinsh) {
                binding.updateVersion.setVisibility(View.GONE);
            } else {
                binding.updateVersion.setVisibility(View.VISIBLE);
                binding.updateVersion.setText(progress);
            }
        }
    }

    @Override
    public ActivityAboutUsBinding getBinding(LayoutInflater inflater) {
        return ActivityAboutUsBinding.inflate(inflater);
    }

}
