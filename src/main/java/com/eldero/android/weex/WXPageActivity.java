/*
 * A routed activity that renders a Weex page from the intent's url extra inside a top-bar layout.
 * It shows a loading image and the status view until the Weex view is created or an error arrives.
 * initData applies the title and bar options, loads the url and pushes this activity onto
 * RouterTracker under the url's path. Back presses also go through the tracker, which keeps its
 * stack in step with the open pages.
 */
package com.eldero.android.weex;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;

import app.weex.order.PageBackClickListener;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.eldero.android.base.BaseConfig;
import com.eldero.android.complat.BarUtils;
import com.eldero.android.complat.StringUtils;
import com.eldero.android.product.R;
import com.eldero.android.weex.databinding.ActivityWxpageBinding;
import com.eldero.android.weex.intent.AbsWeexActivity;
import com.eldero.android.weex.navigator.RouterTracker;
import com.taobao.weex.WXSDKInstance;

/**
 * Weex 页面：渲染 extra "url"，标题 "title"，"hidebar" 隐藏标题栏，"isdark" 状态栏深色字
 */
@Route(path = "/weex/WXPageActivity")
public class WXPageActivity extends AbsWeexActivity<ActivityWxpageBinding> {

    public static void start(Activity activity, String url, String title) {
        activity.startActivity(new Intent(activity, WXPageActivity.class).putExtra("url", url).putExtra("title", title));
    }

    /**
     * 打开页面并等待其结果（请求码 1122，如登录页）
     */
    public static void open(Activity activity, String url, String title) {
        // The page is started for a result with request code 1122, so the caller's
        // onActivityResult must match that code.
        activity.startActivityForResult(new Intent(activity, WXPageActivity.class).putExtra("url", url).putExtra("title", title), 1122);
    }

    @Override
    public ActivityWxpageBinding getBinding(LayoutInflater inflater) {
        return ActivityWxpageBinding.inflate(inflater);
    }

    @Override
    public void initView() {
        mContainer = binding.wxpage.container;
        binding.topbar.setLeftView(R.drawable.backbutton_txt);
        binding.topbar.setOnLeftClickListener(PageBackClickListener.INSTANCE);
        // A refresh or retry on the status view reloads the page through the base class.
        binding.wxpage.statusView.setOnRefreshListener(this::onReload);
    }

    @Override
    public void initData() {
        super.initData();
        String url = getIntent().getStringExtra("url");
        binding.topbar.setTitle(getIntent().getStringExtra("title"));
        if (getIntent().getBooleanExtra("hidebar", false)) {
            binding.topbar.setVisibility(View.GONE);
            // Hiding the bar also hides the status bar. isdark defaults to true when the extra is
            // absent.
            BarUtils.hideStatusBar(this, getIntent().getBooleanExtra("isdark", true));
        }
        // With no url, an empty path is still pushed, so the page stays tracked and can be closed
        // by pop.
        String path = "";
        if (!StringUtils.isEmpty(url)) {
            // Only the path is tracked. A url with path /app/detail.js and query id=1 is tracked
            // as /app/detail.js, and pop(path) matches against that value.
            path = Uri.parse(url).getPath();
            loadUrl(url, BaseConfig.SITEID);
        }
        RouterTracker.getInstance().push(this, path);
    }

    @Override
    public void onBackPressed() {
        // super is not called. The tracker finishes the most recently pushed page, which is this
        // one when nothing newer was pushed.
        RouterTracker.getInstance().pop();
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
        // Error code -2013 only hides the status view. Every other code shows the error state,
        // which offers a retry.
        if ("-2013".equals(errCode)) {
            binding.wxpage.statusView.hideView();
        } else {
            binding.wxpage.statusView.showError();
        }
    }
}
