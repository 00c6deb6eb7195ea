/*
 * Shows one Weex page inside JhmpPageActivity's container and controls its top bar and loading and
 * error views. ARouter builds it with url, title, iconUrl and isFirst. initView binds the render
 * container and wires the back and refresh actions. initData checks CPU support, sets the title,
 * adds a back arrow to pages that are not the first, and loads the url. The render callbacks
 * toggle the loading and status views, and render errors are forwarded to the activity for
 * counting. Permission results are rebroadcast locally.
 */
package com.eldero.android.weex.jhmp;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.eldero.android.complat.JLog;
import com.eldero.android.complat.StringUtils;
import com.eldero.android.complat.ToastUtils;
import com.eldero.android.loader.ImageLoader;
import com.eldero.android.weex.R;
import com.eldero.android.weex.databinding.ActivityWxpageBinding;
import com.eldero.android.weex.intent.AbsWeexFragment;
import com.eldero.android.widget.JmStatusView;
import com.eldero.android.widget.audioRecoder.Player;
import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.ui.component.NestedContainer;
import com.taobao.weex.utils.WXSoInstallMgrSdk;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import cn.jzvd.Jzvd;

@Route(path = "/weex/JhmpPageFragment")
public class JhmpPageFragment extends AbsWeexFragment<ActivityWxpageBinding> implements WXSDKInstance.NestedInstanceInterceptor {
    private static final String TAG = "JhmpPageFragment";

    /**
     * Set in initView by casting the host activity, so this fragment must be hosted by
     * JhmpPageActivity.
     */
    private JhmpPageActivity mActivity;

    @Autowired
    public String url = "";
    @Autowired
    public String title = "";
    @Autowired
    public String iconUrl = "";
    /**
     * true only for the page added from the activity's initData; it decides whether there is a
     * back arrow and which loading view is shown.
     */
    @Autowired
    public boolean isFirst = false;
    
    @Override
    public void initData() {
        super.initData();
        // On an unsupported CPU the method only shows a toast and returns, so no title is set and
        // nothing loads.
        if (!WXSoInstallMgrSdk.isCPUSupport()) {
            ToastUtils.showShort("只支持arm架构设备!");
            return;
        }
        if (!isFirst) {
            binding.topbar.setLeftView(R.drawable.ic_back_blue);
        }
        binding.topbar.setTitle(title);
        if (!StringUtils.isEmpty(url)) {
            // An empty url skips loading, leaving the page on whatever preRenderPage showed, if it
            // ran.
            loadUrl(Uri.parse(url).toString());
        }
    }

    @Override
    public void initView(View inflate) {
        mActivity = (JhmpPageActivity) getActivity();
        // Gives the base class the view the Weex page renders into.
        mContainer = binding.wxpage.container;

        binding.topbar.setHasLine(false);

        // Back removes this page through the activity, which reveals the page beneath it.
        binding.topbar.setOnLeftClickListener(() -> mActivity.romevFragment(this));

        binding.wxpage.statusView.setOnRefreshListener(this::onReload);
    }

    @Override
    public ActivityWxpageBinding getBinding(LayoutInflater inflater, ViewGroup parent) {
        return ActivityWxpageBinding.inflate(inflater, parent, false);
    }

    @Override
    public void preRenderPage() {
        binding.wxpage.imageLoading.setVisibility(View.VISIBLE);
        // The first page uses a custom loading layout filled with the app's icon and title; the
        // others use the default loading view.
        if (isFirst) {
            binding.wxpage.statusView.showLoading(R.layout.layout_jhmp_loading, JmStatusView.DEFAULT_LAYOUT_PARAMS);
            ImageView icon = binding.wxpage.statusView.findViewById(R.id.jhmp_loading_iv);
            TextView name = binding.wxpage.statusView.findViewById(R.id.jhmp_loading_tv);
            new com.eldero.android.loader.ImageLoader.Builder().load(iconUrl).into(icon).show();
            name.setText(title);
        } else {
            binding.wxpage.statusView.showLoading();
        }
    }

    @Override
    public void onViewCreated(WXSDKInstance instance, View view) {
        super.onViewCreated(instance, view);
        // Once the rendered view exists, both loading indicators are cleared.
        binding.wxpage.imageLoading.setVisibility(View.GONE);
        binding.wxpage.statusView.hideView();
    }

    @Override
    public void onCreateNestInstance(WXSDKInstance instance, NestedContainer container) {
        JLog.d(TAG, "Nested Instance created.");
    }

    @Override
    @SuppressLint("SetTextI18n")
    public void onException(WXSDKInstance instance, String errCode, String msg) {
        // Forwarded first, so the activity counts every render error before the UI changes.
        mActivity.onException(instance, errCode, msg);
        binding.wxpage.imageLoading.setVisibility(View.GONE);
        // Error code "-2013" just clears the status view; every other code shows the error view,
        // whose refresh calls onReload.
        if ("-2013".equals(errCode)) {
            binding.wxpage.statusView.hideView();
        } else {
            binding.wxpage.statusView.showError();
        }
    }

    @Override
    public void onUserVisible() {

    }

    @Override
    public void onUserInvisible() {
        // When hidden, the page stops all Jzvd videos and resets the shared Player's media player.
        Jzvd.releaseAllVideos();
        Player.getInstance().mediaPlayer.reset();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (getActivity() == null) return;
        //将权限申请结果以本地广播转发出去
        Intent intent = new Intent("requestPermission");
        // Receivers must match the "requestPermission" action and these three extra keys exactly.
        intent.putExtra("REQUEST_PERMISSION_CODE", requestCode);
        intent.putExtra("permissions", permissions);
        intent.putExtra("grantResults", grantResults);
        LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(intent);
    }
}
