/*
 * Runs the global search entry screen: a keyword typed, spoken or tapped from history or hot words
 * goes through search_txtClick, which saves it to history and opens SearchInfoActivity with it.
 * History is a HotsearchEntity list stored as Gson JSON in the "SP_HotsearchEntity_List"
 * preferences. setHistoryData writes that list and posts "searchHistory" on RxBus, and the
 * subscriptions set up in initData re-read the preferences and give the adapter the new list. Hot
 * words come from presenter.requestHot and arrive in showHot, which lays them out in a
 * three-column grid.
 */
package com.eldero.android.product.appproject.search.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.eldero.android.base.BaseActivity;
import com.eldero.android.complat.RxBus;
import com.eldero.android.complat.SPUtils;
import com.eldero.android.complat.StringUtils;
import com.eldero.android.complat.ToastUtils;
import com.eldero.android.product.R;
import com.eldero.android.product.appproject.search.adapter.SearchHistoryAdapter;
import com.eldero.android.product.appproject.search.adapter.SearchHotAdapter;
import com.eldero.android.product.appproject.search.contract.SearchMainContract;
import com.eldero.android.product.appproject.search.model.HotsearchEntity;
import com.eldero.android.product.appproject.search.presenter.SearchMainPresenter;
import com.eldero.android.product.databinding.ActivitySearchMainBinding;
import com.eldero.android.product.utils.AnalysisUtils;

import app.search.listeners.HideHistoryCallback;
import app.search.listeners.SearchMainFinishListener;
import app.search.listeners.StartSpeechClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 全局搜索首页
 */
public class SearchMainActivity extends BaseActivity<SearchMainPresenter, ActivitySearchMainBinding> implements SearchMainContract.View {

    /**
     * The trimmed text of the most recent search; requestData passes it to SearchInfoActivity as
     * the "keyword" extra.
     */
    private String keyword;
    /**
     * Replaced on each showHot call; the hot-word click handler indexes it.
     */
    private List<HotsearchEntity> hotlist = new ArrayList<>();
    /**
     * Shared by the history adapter, its click handler and setHistoryData; setHistorywordlist
     * replaces it with a new list read from preferences.
     */
    private List<HotsearchEntity> historywordlist = new ArrayList<>();
    private SearchHistoryAdapter mSearchHistoryAdapter;
    private SearchHotAdapter mSearchHotAdapter;
    /**
     * Created in initView; search_txtClick and both click handlers call it, so initView has to run
     * before any search.
     */
    private AnalysisUtils UMutils;

    private void requestData() {
        Intent intent = new Intent(SearchMainActivity.this, SearchInfoActivity.class);
        intent.putExtra("keyword", keyword);
        startActivity(intent);
    }

    private void search_txtClick() {
        // Hiding the keyboard first means it is gone even when the input is rejected as empty.
        InputMethodManager imm = (InputMethodManager) getSystemService(SearchMainActivity.this.INPUT_METHOD_SERVICE);
        if (imm.isActive()) {
            imm.hideSoftInputFromWindow(binding.searchEt.getWindowToken(), 0); //强制隐藏键盘
        }
        // Because of trim, input of only spaces counts as empty and gets the first toast. Input
        // such as "  tax " is searched as "tax".
        keyword = binding.searchEt.getText().toString().trim();
        if ("".equals(keyword)) {
            ToastUtils.showShort(getString(R.string.search_toast_one));
        } else {
            UMutils.sousou(keyword);
            if (!"".equals(keyword)) {
                HotsearchEntity hot = new HotsearchEntity();
                hot.setName(keyword);
                // History is written before the results screen starts, so returning from it shows
                // the new entry.
                setHistoryData(hot, "add");
                requestData();
            } else {
                ToastUtils.showShort(getString(R.string.search_toast_two));
            }
        }
    }

    /**
     * Leaves historywordlist untouched when nothing is stored. Otherwise the field points at a
     * freshly parsed list, and the adapter keeps its old list until setNewData is called.
     */
    private void setHistorywordlist() {
        List<HotsearchEntity> datas;
        SharedPreferences sp = getSharedPreferences("SP_HotsearchEntity_List", Context.MODE_PRIVATE);
        String json = sp.getString("KEY_HotsearchEntity_LIST_DATA", "");
        if (!StringUtils.isEmpty(json)) {
            datas = new Gson().fromJson(json, new TypeToken<List<HotsearchEntity>>() {
            }.getType());
            historywordlist = datas;
        }
    }

    @SuppressLint("CheckResult")
    @Override
    public void initData() {
        // History is loaded before the adapter is built, so the adapter starts with the saved
        // entries.
        setHistorywordlist();
        presenter.requestHot();
        // The history section is shown only when at least one entry was loaded.
        if (historywordlist != null) {
            if (historywordlist.size() == 0) {
                binding.llHistory.setVisibility(View.GONE);
            } else {
                binding.llHistory.setVisibility(View.VISIBLE);
            }
        } else {
            binding.llHistory.setVisibility(View.GONE);
        }
        binding.recyHistory.setLayoutManager(new LinearLayoutManager(this));
        mSearchHistoryAdapter = new SearchHistoryAdapter(R.layout.search_history_list_item_layout, historywordlist,this);
        binding.recyHistory.setAdapter(mSearchHistoryAdapter);
        // A history tap fills the box, puts the cursor at the end and reuses the normal search
        // path; the duplicate check in setHistoryData keeps the entry from being added twice.
        mSearchHistoryAdapter.setOnItemClickListener((adapter, view, position) -> {
            UMutils.sslishi();
            binding.searchEt.setText(historywordlist.get(position).getName());
            binding.searchEt.setSelection(historywordlist.get(position).getName().length());
            search_txtClick();
        });
        // bindToLifecycle ends the subscription with the screen. Each "searchHistory" event,
        // including the one setHistoryData posts after every add or clear, reloads the list from
        // preferences and hands it to the adapter.
        RxBus.getInstace().toObservable("searchHistory").compose(this.bindToLifecycle())
                .subscribe(rxEventMsg -> {
                    setHistorywordlist();
                    mSearchHistoryAdapter.setNewData(historywordlist);
                });
        RxBus.getInstace().toObservable("searchHistory").compose(this.bindToLifecycle())
                .subscribe(rxEventMsg -> {
                    setHistorywordlist();
                    mSearchHistoryAdapter.setNewData(historywordlist);
                });
        // Events posted under "removeall" go to a HideHistoryCallback built with this activity.
        RxBus.getInstace().toObservable("removeall").compose(this.bindToLifecycle()).subscribe(new HideHistoryCallback(this));
    }

    @Override
    public void initView() {
        UMutils = new AnalysisUtils(this);
        // Returning true consumes the keyboard's search action; any other action is passed on.
        binding.searchEt.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                //点击搜索的时候隐藏软键盘
                search_txtClick();
                return true;
            }
            return false;
        });
        // Clearing empties the shown list right away, stores the empty list through
        // setHistoryData, hides the section and also saves an empty list under "searchHistory" in
        // the SPUtils "search" store. Passing null is accepted because the delete branch never
        // reads the entity.
        binding.historyTitle.setRightImageViewClickListener((view)->{
            historywordlist.clear();
            mSearchHistoryAdapter.setNewData(historywordlist);
            setHistoryData(null, "delete");
            binding.llHistory.setVisibility(View.GONE);
            SPUtils.init("search").put("searchHistory",new ArrayList<String>());
        });
        binding.contentBack.setOnClickListener(new SearchMainFinishListener(this));
        binding.mscInput.setOnClickListener(new StartSpeechClickListener(this));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a result with code 33 and non-null data is handled; its "speech" extra is put in
        // the box and searched like typed text.
        if (resultCode == 33 && data != null) {
            binding.searchEt.setText(data.getStringExtra("speech"));
            binding.searchEt.setSelection(data.getStringExtra("speech").length());
            search_txtClick();
        }
    }

    @SuppressLint("CheckResult")
    @Override
    public void onResume() {
        super.onResume();
    }

    //历史搜索数据 add。添加。delete。全部删除
    public void setHistoryData(HotsearchEntity hotsearch, String type) {
        int datesize = 0;
        if (type.equals("add")) {
            if (historywordlist.size() == 0) {
                historywordlist.add(hotsearch);
            } else {
                for (int i = 0; i < historywordlist.size(); i++) {
                    if (historywordlist.get(i).getName().equals(hotsearch.getName())) {
                        datesize++;
                    }
                }
                if (datesize == 0)
                    historywordlist.add(hotsearch);
            }
            mSearchHistoryAdapter.setNewData(historywordlist);
            binding.llHistory.setVisibility(View.VISIBLE);
        } else {
            historywordlist.clear();
        }
        SharedPreferences sp = getSharedPreferences("SP_HotsearchEntity_List", Context.MODE_PRIVATE);
        String json = new Gson().toJson(historywordlist);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString("KEY_HotsearchEntity_LIST_DATA", json);
        // apply updates the in-memory preferences at once, so the reload triggered by the post
        // below already reads the new JSON, even though the disk write happens later.
        editor.apply();
        RxBus.getInstace().post("searchHistory", null);
    }

    @Override
    public void showEmptyView() {

    }

    @Override
    public void showErrorView() {

    }

    @Override
    public void toastMessage(String message) {

    }

    @Override
    public void setPresenter() {
        presenter = new SearchMainPresenter();
    }

    @Override
    public ActivitySearchMainBinding getBinding(LayoutInflater inflater) {
        return ActivitySearchMainBinding.inflate(inflater);
    }

    @Override
    public void showHistory(List<HotsearchEntity> list) {

    }

    @Override
    public void showHot(List<HotsearchEntity> hotbean) {
        hotlist = hotbean;
        // Each call builds a new layout manager and adapter, and the click handler reads hotlist
        // at tap time.
        binding.recyHot.setLayoutManager(new GridLayoutManager(SearchMainActivity.this, 3));
        mSearchHotAdapter = new SearchHotAdapter(R.layout.search_hot_item_layout, hotlist);
        binding.recyHot.setAdapter(mSearchHotAdapter);
        mSearchHotAdapter.setOnItemClickListener((adapter, view, position) -> {
            UMutils.hotsearch();
            binding.searchEt.setText(hotlist.get(position).getName());
            binding.searchEt.setSelection(hotlist.get(position).getName().length());
            search_txtClick();
        });
    }
}
