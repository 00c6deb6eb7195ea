/*
 * Shows the user's collected light apps as a four-column grid inside a pull-to-refresh layout,
 * using a vlayout VirtualLayoutManager with a DelegateAdapter that holds a single LightAppAdapter.
 * initData shows the loading state, asks CollectAppPresenter for the list belonging to the
 * injected userid, and listens on the RxBus "collect" topic, passing those events to
 * CollectRefreshCallback. Results return through the CollectAppContract.View callbacks. Each of
 * these first ends any running refresh or load-more animation, then updates the status view or the
 * grid.
 */
package com.eldero.android.collect.activity;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;

import androidx.recyclerview.widget.RecyclerView;

import app.collect.listener.CollectRefreshCallback;
import app.collect.listener.CollectRefreshListener;
import app.collect.listener.LightAppClickListener;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alibaba.android.vlayout.layout.GridLayoutHelper;
import com.eldero.android.base.BaseActivity;
import com.eldero.android.collect.contract.CollectAppContract;
import com.eldero.android.collect.databinding.ActivityCollectAppBinding;
import com.eldero.android.collect.presenter.CollectAppPresenter;
import com.eldero.android.complat.DensityUtils;
import com.eldero.android.complat.RxBus;
import com.eldero.android.complat.ToastUtils;
import com.eldero.android.lightapp.LightAppAdapter;
import com.eldero.android.lightapp.LightAppBean;

import java.util.List;

/**
 * 轻应用收藏
 */
@Route(path = "/collect/CollectAppActivity")
public class CollectAppActivity extends BaseActivity<CollectAppPresenter, ActivityCollectAppBinding> implements CollectAppContract.View {

    /**
     * View type whose recycled-view pool limit is set in initView.
     */
    public static final int INITIAL_VALUE = 0;
    private LightAppAdapter lightAppAdapter;

    /**
     * Filled from the "userid" intent extra by the ARouter injector; if that extra is absent it
     * stays null.
     */
    @Autowired
    public String userid;

    @SuppressLint("CheckResult")
    @Override
    public void initData() {
        binding.statusView.showLoading();

        presenter.getCollectList(this.userid);

        // The subscription is bound to the activity lifecycle, so events stop reaching
        // CollectRefreshCallback once the activity is torn down.
        RxBus.getInstace()
                .toObservable("collect")
                .compose(bindToLifecycle())
                .subscribe(new CollectRefreshCallback(this));
    }

    @Override
    public void initView() {
        VirtualLayoutManager layoutManager = new VirtualLayoutManager(this);
        binding.favoriteRv.setLayoutManager(layoutManager);
        RecyclerView.RecycledViewPool viewPool = new RecyclerView.RecycledViewPool();
        // Keeps up to 10 spare views of type 0 in the pool for reuse.
        viewPool.setMaxRecycledViews(INITIAL_VALUE, 10);
        binding.favoriteRv.setRecycledViewPool(viewPool);
        DelegateAdapter delegateAdapter = new DelegateAdapter(layoutManager, false);
        binding.favoriteRv.setAdapter(delegateAdapter);

        GridLayoutHelper itemLayoutHelper = new GridLayoutHelper(4); //每行四个
        itemLayoutHelper.setMarginTop(DensityUtils.dp2px(10));
        // With auto-expand off, a last row holding fewer than four apps keeps quarter-width cells
        // instead of stretching them to fill the row.
        itemLayoutHelper.setAutoExpand(false);
        lightAppAdapter = new LightAppAdapter(itemLayoutHelper, "2");
        delegateAdapter.addAdapter(lightAppAdapter);

        //刷新监听
        binding.favoriteRefreshLayout.setOnRefreshListener(new CollectRefreshListener(this));
        lightAppAdapter.setOnItemClickListener(LightAppClickListener.INSTANCE);

        binding.topToolbar.setOnLeftClickListener(() -> onBackPressed());
    }

    @Override
    public void setPresenter() {
        presenter = new CollectAppPresenter();
    }

    @Override
    public void showEmptyView() {
        binding.statusView.showEmpty();
        // Refresh and load-more are both finished in every outcome, so the refresh layout never
        // keeps spinning after a result arrives; here and in showErrorView the grid keeps its
        // previous contents.
        binding.favoriteRefreshLayout.finishRefresh();
        binding.favoriteRefreshLayout.finishLoadMore();
    }

    @Override
    public void showErrorView() {
        binding.statusView.showError();
        binding.favoriteRefreshLayout.finishRefresh();
        binding.favoriteRefreshLayout.finishLoadMore();
    }

    @Override
    public void showCollectList(List<LightAppBean> appBeans) {
        binding.statusView.hideView();
        binding.favoriteRefreshLayout.finishRefresh();
        binding.favoriteRefreshLayout.finishLoadMore();

        lightAppAdapter.notifyRefresh(appBeans);
    }

    @Override
    public void toastMessage(String msg) {
        ToastUtils.showShort(msg);
    }

    @Override
    public ActivityCollectAppBinding getBinding(LayoutInflater inflater) {
        return ActivityCollectAppBinding.inflate(inflater);
    }
}
