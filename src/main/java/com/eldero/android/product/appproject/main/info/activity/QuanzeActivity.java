/*
 * Screen with a two-tab strip over a view pager whose pages come from CheckGuidequanzeAdapter.
 * initView reads the incoming bundle and builds the tab titles. initData then hands cateId, those
 * titles and fuwu to the adapter and ties the tab strip to the pager, so it relies on initView
 * having filled them first.
 */
package com.eldero.android.product.appproject.main.info.activity;

import android.os.Bundle;
import android.view.LayoutInflater;

import com.google.android.material.tabs.TabLayout;
import com.eldero.android.base.BaseActivity;
import com.eldero.android.product.appproject.main.info.adapter.CheckGuidequanzeAdapter;
import com.eldero.android.product.appproject.search.model.ColumnEntity;
import com.eldero.android.product.databinding.ActivityQuanzeBinding;
import com.eldero.android.setting.SettingPresenter;

import java.util.ArrayList;
import java.util.List;

public class QuanzeActivity extends BaseActivity<SettingPresenter, ActivityQuanzeBinding>{

    private ColumnEntity entity;
    private String cateId;
    private String fuwu;
    private CheckGuidequanzeAdapter adapter;
    private List<ColumnEntity> titles = new ArrayList<ColumnEntity>();

    @Override
    public void setPresenter() {

    }

    @Override
    public void initData() {
        adapter = new CheckGuidequanzeAdapter(getSupportFragmentManager(), cateId, titles,fuwu);
        // Keeps one page on each side of the current one alive when switching tabs.
        binding.pager.setOffscreenPageLimit(1);
        binding.pager.setAdapter(adapter);
        // Fixed mode spreads the tabs across the full width instead of scrolling.
        binding.tabLayout.setTabMode(TabLayout.MODE_FIXED);
        binding.tabLayout.setupWithViewPager(binding.pager);
    }

    @Override
    public ActivityQuanzeBinding getBinding(LayoutInflater inflater) {
        return ActivityQuanzeBinding.inflate(inflater);
    }

    @Override
    public void toastMessage(String info) {

    }

    @Override
    public void initView() {
        titles.clear();

        // The intent must carry a Bundle extra named "bundle"; without it, bundle is null and the
        // next line throws.
        Bundle bundle = getIntent().getBundleExtra("bundle");
        entity = (ColumnEntity) bundle.getSerializable("colum");
        cateId = bundle.getString("catid");
        fuwu = bundle.getString("fuwu");
        // one tab for each list the pages show: by category (position 0) and by department
        for (String name : new String[]{"类别", "部门"}) {
            ColumnEntity tab = new ColumnEntity();
            tab.setResourceName(name);
            titles.add(tab);
        }
        binding.topBackRl.setOnClickListener(v -> finish());
    }

    @Override
    public void showErrorView() {

    }

    @Override
    public void showEmptyView() {

    }
}
