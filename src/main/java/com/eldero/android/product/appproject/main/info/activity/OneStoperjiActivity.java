/*
 * Shows one city's one-stop content as two tabs over a ViewPager. initView resolves the site id
 * and city name, trims a trailing "市", fills the two tab titles and sets the toolbar title.
 * initData then creates OneStoperjiAdapter from those values and links the tab bar to the pager,
 * so initView must run first.
 */
package com.eldero.android.product.appproject.main.info.activity;

import android.view.LayoutInflater;

import com.google.android.material.tabs.TabLayout;
import com.eldero.android.base.BaseActivity;
import com.eldero.android.complat.SPUtils;
import com.eldero.android.product.appproject.main.info.adapter.OneStoperjiAdapter;
import com.eldero.android.product.appproject.main.info.presenter.AppDetailPresenter;
import com.eldero.android.product.databinding.ActivityOneStoperjiBinding;

import java.util.ArrayList;
import java.util.List;

public class OneStoperjiActivity extends BaseActivity<AppDetailPresenter, ActivityOneStoperjiBinding> {

    private OneStoperjiAdapter adapter;
    private String cateId;
    private String webid;
    private String city;
    private List<String> titles = new ArrayList<>();

    @Override
    public void setPresenter() {

    }


    @Override
    public void initData() {

        adapter = new OneStoperjiAdapter(getSupportFragmentManager(), cateId, titles
                , webid
                , city);
        // With a limit of 1 and two pages, the neighbouring tab stays alive while the user
        // switches between them.
        binding.pager.setOffscreenPageLimit(1);
        binding.pager.setAdapter(adapter);
        // Fixed mode spreads the two tabs evenly across the bar.
        binding.tabLayout.setTabMode(TabLayout.MODE_FIXED);
        binding.tabLayout.setupWithViewPager(binding.pager);

    }


    @Override
    public ActivityOneStoperjiBinding getBinding(LayoutInflater inflater) {
        return ActivityOneStoperjiBinding.inflate(inflater);
    }

    @Override
    public void toastMessage(String message) {

    }

    @Override
    public void initView() {
        // Clearing first keeps the titles at exactly two if initView runs again.
        titles.clear();
        
        // Site id and city name come from the starter's extras, else from saved preferences,
        // defaulting to "2" and "南京".
        webid = getIntent().hasExtra("webid") ? getIntent().getStringExtra("webid") : SPUtils.init().getString("webId","2");
        city = getIntent().hasExtra("city") ? getIntent().getStringExtra("city") : SPUtils.init().getString("siteName","南京");
        // For example "苏州市" becomes "苏州", giving the title "一站通·苏州".
        if (city.endsWith("市")){
            city = city.substring(0, city.length() - 1);
        }

        titles.add("开办企业套餐式服务");
        titles.add("开办企业常见问题解答");
        binding.topToolbar.setTitle(new StringBuilder("一站通·").append(city).toString());
        binding.topToolbar.setOnLeftClickListener(this::onBackPressed);
    }

    @Override
    public void showErrorView() {

    }



    @Override
    public void showEmptyView() {

    }
}
