/*
 * Shows the user's collected information items in a list backed by InfoListAdapter, with a status
 * view that covers the list while it loads, when it is empty and when loading fails. initData puts
 * up the loading state and asks CollectPresenter for the list. The answer comes back through the
 * CollectContract.View callbacks below, which hide the status view and fill the adapter, show the
 * empty or error state, show a toast, or open login. Pull-to-refresh and load-more are turned off,
 * and tapping a row opens that item through ListIntentMethodNew.
 */
package com.eldero.android.collect.activity;

import android.view.LayoutInflater;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.eldero.android.base.BaseActivity;
import com.eldero.android.base.BaseConfig;
import com.eldero.android.bean.InfoBean;
import com.eldero.android.collect.contract.CollectContract;
import com.eldero.android.collect.databinding.ActivityCollectBinding;
import com.eldero.android.collect.presenter.CollectPresenter;
import com.eldero.android.complat.ToastUtils;
import com.eldero.android.infolist.InfoListAdapter;
import com.eldero.android.product.appproject.main.info.moudle.ListIntentMethodNew;

import java.util.List;

/**
 * 收藏信息列表，若无内容显示空页面；
 */
@Route(path = "/collect/CollectActivity")
public class CollectActivity extends BaseActivity<CollectPresenter, ActivityCollectBinding> implements CollectContract.View {

    /**
     * Created in initView; showCollectList dereferences it, so list results must not arrive before
     * initView has run.
     */
    private InfoListAdapter mListAdapter;


    @Override
    public void initData() {
        binding.statusView.showLoading();
        presenter.getCollectList();
    }

    @Override
    public void initView() {
        binding.topToolbar.setOnLeftClickListener(this::onBackPressed);

        //收藏列表不需要刷新和加载更多
        binding.infolist.setCanLoadMore(false);
        binding.infolist.setAutoLoadMore(false);
        binding.infolist.setCanRefresh(false);

        mListAdapter = new InfoListAdapter(this);
        binding.infolist.setAdapter(mListAdapter);

        // One is subtracted from the click position before indexing the adapter's list, so the row
        // at position 1 opens list item 0.
        binding.infolist.setOnItemClickListener((adapterView, view, position, id) ->
                ListIntentMethodNew.intentActivity(mListAdapter.getList().get(position - 1), ""));
    }

    @Override
    public void setPresenter() {
        presenter = new CollectPresenter();
    }

    @Override
    public void intentLogin() {
        // The empty state is set first so the page is not left on the loading spinner while the
        // login screen is open.
        binding.statusView.showEmpty();
        ARouter.getInstance().build("/weex/WXLoginActivity")
                .withString("url", BaseConfig.LOGIN_WEEX_URL)
                .withString("title", "登录")
                .navigation();
    }

    @Override
    public void showEmptyView() {
        binding.statusView.showEmpty();
    }

    @Override
    public void showErrorView() {
        binding.statusView.showError();
    }

    @Override
    public void showCollectList(List<InfoBean> list) {
        binding.statusView.hideView();
        mListAdapter.notifyRefresh(list);
    }

    @Override
    public void toastMessage(String msg) {
        ToastUtils.showShort(msg);
    }

    @Override
    public ActivityCollectBinding getBinding(LayoutInflater inflater) {
        return ActivityCollectBinding.inflate(inflater);
    }
}
