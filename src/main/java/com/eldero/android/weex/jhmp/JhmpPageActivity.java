/*
 * Hosts Weex mini-app pages in one container and validates the app before reporting any use. The
 * URL, title, icon and count service come in through ARouter injection. initData adds the first
 * page, captures the login name, start time, network type and SIM operator, creates the handler,
 * and then posts for a key and secret. On success it asks for phone-state and coarse-location
 * permission: if granted, location starts with mHandler; if denied, usage is reported with an
 * empty province and city. Any validation failure shows a dialog closed through
 * JhmpCloseDialogListener. onDestroy reports the exit, then releases the subscription, the
 * location helper and the handler.
 */
package com.eldero.android.weex.jhmp;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.eldero.android.base.BaseConfig;
import com.eldero.android.callback.RequestCallBack;
import com.eldero.android.complat.AMapLocationUtils;
import com.eldero.android.complat.ElderoUtils;
import com.eldero.android.complat.NetworkUtils;
import com.eldero.android.complat.PhoneUtils;
import com.eldero.android.complat.StringUtils;
import com.eldero.android.http.HttpUtils;
import com.eldero.android.weex.R;
import com.eldero.android.product.config.WeexConfig;
import com.eldero.android.weex.databinding.ActivityJhmpPageBinding;
import com.eldero.android.weex.intent.AbsWeexActivity;
import com.eldero.android.widget.dialog.JmDialog;
import com.taobao.weex.WXSDKInstance;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.alibaba.android.arouter.launcher.ARouter;
import com.tbruyelle.rxpermissions2.RxPermissions;
import app.weex.jhmp.JhmpBackClickListener;
import app.weex.jhmp.JhmpMoreOptionClickListener;
import app.weex.jhmp.JhmpCloseDialogListener;

import org.json.JSONObject;

import io.reactivex.disposables.Disposable;

@Route(path = "/weex/JhmpPageActivity")
public class JhmpPageActivity extends AbsWeexActivity<ActivityJhmpPageBinding> implements JhmpPageContract.View {

    /**
     * Created in initData before the signing request, handed to AMapLocationUtils in location(),
     * and detached in onDestroy.
     */
    private JhmpPageHandler mHandler;
    /**
     * Empty until initData; replaced by PhoneUtils.getUUID() when still empty once permission is
     * granted.
     */
    private String loginname = "";
    /**
     * Filled only by a successful signing response; until then both are null and are passed
     * unchanged to every count call.
     */
    private String jssdkkey, jssdksercret;
    /**
     * Read from the optional appIssueInfo object; they stay null when it is absent and then reach
     * the option dialog as null.
     */
    private String appId, eName;
    private AMapLocationUtils getLocationUtil;
    /**
     * Milliseconds captured in initData; used as the start time in both the use and the exit
     * reports.
     */
    private long startthetimes;
    private String net ;
    private String providersnet;
    private Disposable mDisposable;

    /**
     * Injected by ARouter; when empty, commitFragment adds no page, but the signing request still
     * sends it as appUrl.
     */
    @Autowired
    public String url = "";
    @Autowired
    public String title = "";
    @Autowired
    public String iconUrl = "";
    /**
     * Looked up by route path; when null, onException, countUseInfo and countExitInfo all return
     * without reporting.
     */
    @Autowired(name = "/weex/JhmpCountModel")
    public JhmpCountService jhmpCountService;
    @Autowired
    public JSONObject analyticsInfo;


    @Override
    public void initView() {
        binding.jhpmMoreTv.setOnClickListener(new JhmpMoreOptionClickListener(this));
        binding.jhpmCloseTv.setOnClickListener(new JhmpBackClickListener(this));
    }

    @Override
    public void initData() {
        // true marks the root page, which gets the branded loading view and no back arrow in
        // JhmpPageFragment.
        commitFragment(true);
        loginname = ElderoUtils.getLoginName();
        startthetimes = System.currentTimeMillis();
        net = NetworkUtils.getNetworkType();
        providersnet = PhoneUtils.getSimOperatorCode();
        mHandler = new JhmpPageHandler(this);
        // Runs after mHandler exists, because the success path ends in location(), which passes
        // mHandler on.
        getAppSecretNew();
    }

    /**
     * 获取签名新接口
     */
    @SuppressLint("CheckResult")
    private void getAppSecretNew() {
        // Posts the page URL and device udid as form fields; the response decides whether the app
        // may continue.
        HttpUtils.jpaasPost(BaseConfig.JMOPEN_APP_ID, "hqyymy")
                .upForms("appUrl", url)
                .upForms("udid", WeexConfig.UUID).execute(new RequestCallBack<String>() {

            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject resultJson = new JSONObject(result);
                    JSONObject dataJson = resultJson.optJSONObject("data");
                    // Four failures end in the dialog and stop the flow: no data object, an empty
                    // key or secret, a parse exception, and onFail.
                    if (dataJson == null) {
                        showJmDialog();
                        return;
                    }
                    JSONObject appIssueInfo = dataJson.optJSONObject("appIssueInfo");
                    jssdkkey = dataJson.optString("key", "");
                    jssdksercret = dataJson.optString("secret", "");
                    if (StringUtils.isEmpty(jssdkkey) || StringUtils.isEmpty(jssdksercret)) {
                        showJmDialog();
                        return;
                    }
                    // appIssueInfo is optional; only the key and secret are required to continue.
                    if (appIssueInfo != null) {
                        appId = appIssueInfo.optString("iid");
                        eName = appIssueInfo.optString("ename");
                    }
                    location();
                } catch (Exception e) {
                    e.printStackTrace();
                    showJmDialog();
                }
            }

            @Override
            public void onFail(int errorCode, String msg) {
                showJmDialog();
            }
        });
    }

    @SuppressLint("CheckResult")
    private void location() {
        // RxPermissions emits a single true only when both permissions are granted. The Disposable
        // is kept so onDestroy can cancel a pending result.
        mDisposable = new RxPermissions(this).request(Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_COARSE_LOCATION)
                .subscribe(granted -> {
                    if (granted) {
                        if (StringUtils.isEmpty(loginname)) loginname = PhoneUtils.getUUID();
                        getLocationUtil = new AMapLocationUtils(mHandler);
                        getLocationUtil.startLocation();
                    } else {
                        // Denial is still counted, with an empty province and city.
                        countUseInfo("","");
                    }
                });
    }

    private void showJmDialog() {
        new JmDialog.Builder(this)
                .setTitle("警告")
                .setMessage("此应用合法性校验失败，即将关闭")
                .setPositiveButton("确定", new JhmpCloseDialogListener(this))
                .create(false)
                .show();
    }

    /**
     * Pages are added, not replaced, so every call stacks a new fragment over the current one in
     * the container.
     */
    private void commitFragment(boolean isFirst) {
        if (StringUtils.isEmpty(url)) {
            return;
        }
        // For a fragment route, ARouter's navigation() returns the fragment instance, hence the
        // cast; the extras fill the fragment's @Autowired fields.
        Fragment fragment = (Fragment) ARouter.getInstance().build("/weex/JhmpPageFragment").withString("url", url).withString("title", title).withString("iconUrl", iconUrl).withBoolean("isFirst", isFirst).navigation();
        FragmentManager supportFragmentManager = this.getSupportFragmentManager();
        FragmentTransaction beginTransaction = supportFragmentManager.beginTransaction();
        beginTransaction.add(R.id.container, fragment);
        beginTransaction.commit();
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Stacks another page for the url already held, with isFirst false, so it shows a back
        // arrow.
        commitFragment(false);
    }

    @Override
    public void onException(WXSDKInstance instance, String errCode, String msg) {
        if (jhmpCountService == null) return;
        jhmpCountService.countErrorInfo(jssdkkey, jssdksercret, "", "0", 1, System.currentTimeMillis(), "url报错404");
    }

    @Override
    public void countUseInfo(String province, String city) {
        if (jhmpCountService == null) return;
        // startthetimes is the moment initData ran, not when location finished.
        jhmpCountService.countUseInfo(jssdkkey, jssdksercret, loginname, province, city, net, providersnet, "0", startthetimes);
        jhmpCountService.analyticsUseInfo(analyticsInfo,jssdkkey, jssdksercret, city);
    }

    @Override
    public void countExitInfo() {
        if (jhmpCountService == null) return;
        // The end time is taken now, so the reported span runs from initData to this call.
        jhmpCountService.countExitInfo(jssdkkey, jssdksercret, loginname, "0", 0, startthetimes, System.currentTimeMillis());
        jhmpCountService.analyticsExitInfo(analyticsInfo,jssdkkey, jssdksercret, startthetimes, System.currentTimeMillis());
    }

    @Override
    public void stopLocation() {
        // Null when permission was denied or never requested, since the helper is created only in
        // the granted branch.
        if (getLocationUtil != null) {
            getLocationUtil.stopLocation();
        }
    }

    @Override
    public ActivityJhmpPageBinding getBinding(LayoutInflater inflater) {
        return ActivityJhmpPageBinding.inflate(inflater);
    }

    /**
     * 删除容器中当前显示的fragment
     */
    public void romevFragment() {
        // findFragmentById returns the most recently added fragment in the container, which is the
        // top page.
        Fragment fragmentManager = getSupportFragmentManager().findFragmentById(R.id.container);
        romevFragment(fragmentManager);
    }

    public void romevFragment(Fragment fragmentManager) {
        FragmentManager supportFragmentManager = this.getSupportFragmentManager();
        FragmentTransaction beginTransaction = supportFragmentManager.beginTransaction();
        beginTransaction.remove(fragmentManager);
        beginTransaction.commit();
    }

    public void onMoreOption() {
        // appId and eName may still be null if the signing response lacked appIssueInfo.
        new JhmpOptionDialog.Builder(this).setTitle(title).setAppId(appId).setEnmae(eName).setIconUrl(iconUrl).create().show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards the result only to the top page, and only when it is a JhmpPageFragment.
        Fragment fragmentManager = getSupportFragmentManager().findFragmentById(R.id.container);
        if (fragmentManager instanceof JhmpPageFragment) {
            fragmentManager.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onDestroy() {
        // Exit is counted first, while the key, secret and start time are still held, and
        // super.onDestroy runs last.
        countExitInfo();
        if (mDisposable != null) {
            mDisposable.dispose();
        }
        if (getLocationUtil != null) {
            getLocationUtil.destroyLocation();
        }
        if (mHandler != null) {
            mHandler.detachView();
        }
        super.onDestroy();
    }

}
