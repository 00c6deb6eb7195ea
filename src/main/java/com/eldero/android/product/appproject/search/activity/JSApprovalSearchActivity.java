/*
 * Shows a searchable, paged list of approval results: the keyword and site id come from the
 * launching Intent, with a stored SITEID preference as the fallback. Each search, pull-to-refresh
 * or scroll-to-end sets the refresh and more flags, and requestData turns them into a page number
 * before asking the presenter. The presenter answers through showList, which reads the same flags
 * to decide whether to replace the list or append to it. The flags and pagesize are shared state,
 * so they must be set before every requestData call.
 */
package com.eldero.android.product.appproject.search.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;

import com.eldero.android.base.BaseActivity;
import com.eldero.android.complat.SPUtils;
import com.eldero.android.complat.StringUtils;
import com.eldero.android.complat.ToastUtils;
import com.eldero.android.product.appproject.search.adapter.JsShenpiSearchAdapter;
import com.eldero.android.product.appproject.search.contract.SearchApprovalContract;
import com.eldero.android.product.appproject.search.model.ShenpiSearchEntity;
import com.eldero.android.product.appproject.search.presenter.SearchApprovalPresenter;
import com.eldero.android.product.databinding.ActivityJsApprovalSearchBinding;
import com.eldero.android.product.utils.ScreenOperationUtil;

import java.util.ArrayList;
import java.util.List;

public class JSApprovalSearchActivity extends BaseActivity<SearchApprovalPresenter, ActivityJsApprovalSearchBinding> implements SearchApprovalContract.View {

    public JsShenpiSearchAdapter listsAdapter;
    /**
     * Data the adapter shows; after a refresh it points to the list the presenter returned.
     */
    private List<ShenpiSearchEntity> arrayList = new ArrayList<>(); //列表数据
    /**
     * After a refresh this is the same list object as arrayList, so appending here also grows what
     * the adapter shows.
     */
    private List<ShenpiSearchEntity> moreList = new ArrayList<>(); //列表数据
    public boolean refresh = true; //刷新
    public boolean more = false; //加载更多
    public String webId = "";
    public String deptid = "";
    private String deptname = "";
    public String word = "";
    /**
     * One-based page number sent to the presenter; despite its name it counts pages rather than
     * page size.
     */
    private int pagesize = 1;

    @Override
    public void setPresenter() {
        presenter = new SearchApprovalPresenter();
    }

    @Override
    public ActivityJsApprovalSearchBinding getBinding(LayoutInflater inflater) {
        return ActivityJsApprovalSearchBinding.inflate(inflater);
    }


    @Override
    public void initView() {
        if (getIntent() != null) {
            word = getIntent().getStringExtra("keyword");
            webId = getIntent().getStringExtra("speechWebid");
        }
        if (!StringUtils.isEmpty(word)) {
            binding.searchEt.setText(word);
        }
        if (StringUtils.isEmpty(webId)) {
            // With no speechWebid extra, the stored SITEID preference is used, and "2" if nothing
            // is stored.
            webId = (String) SPUtils.init().get("SITEID", "2");
        }
        binding.list.setCanLoadMore(true);
        binding.list.setAutoLoadMore(true);
        binding.list.setCanRefresh(true);
        binding.list.setMoveToFirstItemAfterRefresh(false);
        binding.list.setDoRefreshOnUIChanged(false);

        binding.topbar.setOnLeftClickListener(() -> finish());
        binding.searchbtn.setOnClickListener(v -> {
            // The button ignores rapid repeated taps; the keyboard search action below calls
            // search_txtClick without this check.
            if (!ScreenOperationUtil.isFastDoubleClick()) {
                search_txtClick();
            }
        });
        binding.searchEt.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                // 隐藏输入法软键盘并搜索
                search_txtClick();
                return true;
            }
            return false;
        });
        // 列表适配器
        listsAdapter = new JsShenpiSearchAdapter(arrayList, this);
        binding.list.setAdapter(listsAdapter);
    }


    private void requestData() {
        // Hides the list and shows the progress layout; showList hides the progress again when the
        // presenter answers.
        binding.list.setVisibility(View.GONE);
        binding.proRelLayout.setVisibility(View.VISIBLE);
        // A refresh restarts at page 1, while a load-more asks for the next page, e.g. 1 becomes 2
        // after the first scroll to the end.
        if (refresh) {
            pagesize = 1;
        } else if (more) {
            pagesize++;
        }
        presenter.requestList(webId, deptid, word, pagesize);
    }

    /**
     * 搜索事件
     */
    private void search_txtClick() {
        InputMethodManager imm = ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE));
        // 隐藏软键盘
        imm.hideSoftInputFromWindow(binding.searchEt.getWindowToken(), 0);
        // Takes the keyword from the edit box at search time, so a keyword edited by hand replaces
        // the one from the Intent.
        word = binding.searchEt.getText().toString().trim();
        // A new search is a refresh, so paging starts again from page 1.
        refresh = true;
        more = false;
        requestData();
    }

    @Override
    public void initData() {
        refresh = true;
        more = false;
        // Loads the first page as soon as the screen starts, using the keyword and site id read in
        // initView.
        requestData();

        binding.list.setOnRefreshListener(() -> {
            refresh = true;
            more = false;
            requestData();
        });
        binding.list.setOnLoadListener(() -> {
            more = true;
            refresh = false;
            requestData();
        });
    }

    @Override
    public void showList(List<ShenpiSearchEntity> list) {
        binding.proRelLayout.setVisibility(View.GONE);
        // more is still true from the load-more request, so this response is appended rather than
        // replacing the list.
        if (more) {
            binding.list.setLoadFailed(false);
            binding.list.onLoadMoreComplete();
            binding.listNodataLayout.setVisibility(View.GONE);
            binding.list.setVisibility(View.VISIBLE);
            if (list.size() > 0) {
                moreList.addAll(list);
            } else {
                // An empty page steps the counter back, so the next load-more asks for the same
                // page again; e.g. page 2 empty returns pagesize to 1, and the next scroll
                // requests 2.
                pagesize--;
                moreList = arrayList;
                ToastUtils.showShort("没有更多内容了！");
            }
            // The adapter is handed arrayList; appended rows show because moreList and arrayList
            // are the same object.
            listsAdapter.notifyData(arrayList, deptname);
        } else {
            //刷新完毕
            binding.list.onRefreshComplete();
            // Clearing before replacing also empties moreList when it shares this list object.
            arrayList.clear();
            if (list.size() > 0) {
                binding.listNodataLayout.setVisibility(View.GONE);
                binding.list.setVisibility(View.VISIBLE);
                arrayList = list;
                moreList = arrayList;
                listsAdapter.notifyData(arrayList, deptname);
            } else {
                // An empty first page shows the no-data layout in place of the list.
                binding.listNodataLayout.setVisibility(View.VISIBLE);
                binding.list.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void showErrorView() {

    }

    @Override
    public void showEmptyView() {

    }

    @Override
    public void toastMessage(String msg) {

    }
}
