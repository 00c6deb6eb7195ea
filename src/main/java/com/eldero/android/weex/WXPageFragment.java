/*
 * A fragment form of the Weex page for home channels. It reuses the activity layout with the top
 * bar hidden and loads the url argument. Like WXPageActivity, it switches between the loading
 * image, the status view and the rendered page. It is never pushed onto RouterTracker.
 */
package com.eldero.android.weex;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.eldero.android.complat.StringUtils;
import com.eldero.android.weex.databinding.ActivityWxpageBinding;
import com.eldero.android.weex.intent.AbsWeexFragment;
import com.taobao.weex.WXSDKInstance;

/**
 * 首页频道的 weex 页面：渲染参数 "url"
 */
@Route(path = "/weex/WXPageFragment")
public class WXPageFragment extends AbsWeexFragment<ActivityWxpageBinding> {

    @Override
    public ActivityWxpageBinding getBinding(LayoutInflater inflater, ViewGroup parent) {
        return ActivityWxpageBinding.inflate(inflater, parent, false);
    }

    @Override
    public void initView(View view) {
        mContainer = binding.wxpage.container;
        binding.topbar.setVisibility(View.GONE);
        binding.wxpage.statusView.setOnRefreshListener(this::onReload);
    }

    @Override
    public void initData() {
        super.initData();
        // Arguments may be absent. With no url, or an empty one, nothing is loaded.
        String url = getArguments() == null ? null : getArguments().getString("url");
        if (!StringUtils.isEmpty(url)) {
            // Unlike the activity, no site id is passed to loadUrl.
            loadUrl(url);
        }
    }

    @Override
    public void preRenderPage() {
        binding.wxpage.imageLoading.setVisibility(View.VISIBLE);
        binding.wxpage.statusView.showLoading();
    }

    @Override
    public void onViewCreated(WXSDKInstance instance, View view) {
        super.onViewCreated(instance, view);
        binding.wxpage.imageLoading.setVisibility(View.GONE);
        binding.wxpage.statusView.hideView();
    }

    @Override
    public void onException(WXSDKInstance instance, String errCode, String msg) {
        binding.wxpage.imageLoading.setVisibility(View.GONE);
        // As in the activity, error code -2013 hides the status view instead of showing the error
        // state.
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

    }
}
