/*
 * Lists the cities offering the one-stop service and opens the per-city screen. initData loads
 * every city through InfoBlf, wraps each name in a ColumnEntity in classifyList, and only then
 * builds the list adapter; a failed load shows the bad-network view and leaves the list empty.
 * Tapping a city maps its name to a site id and starts OneStoperjiActivity with that id and the
 * city name.
 */
package com.eldero.android.product.appproject.main.info.activity;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;

import com.eldero.android.complat.SPUtils;
import com.eldero.android.base.BaseActivity;
import com.eldero.android.callback.RequestCallBack;
import com.eldero.android.product.appproject.main.info.InfoBlf;
import com.eldero.android.product.appproject.main.info.adapter.OneStoperjiAdapter;
import com.eldero.android.product.appproject.main.info.adapter.YZTListViewAdapter;
import com.eldero.android.product.appproject.main.info.presenter.AppDetailPresenter;
import com.eldero.android.product.appproject.search.model.ColumnEntity;
import com.eldero.android.product.config.AppConfig;
import com.eldero.android.product.databinding.ActivityJsoneStopBinding;
import com.eldero.android.product.utils.ScreenOperationUtil;

import org.json.JSONArray;

import java.util.ArrayList;
import java.util.List;

public class JSOneStopActivity extends BaseActivity<AppDetailPresenter, ActivityJsoneStopBinding> {


    private List<ColumnEntity> classifyList = new ArrayList<>();
    private List<String> titles = new ArrayList<>();
    private String groupid = "";
    private String cateId;
    private YZTListViewAdapter adapter;
    private boolean isrequest = false;
    private OneStoperjiAdapter locAdapter;

    /**
     * Called only after a successful load, so the adapter is built with the full city list.
     */
    private void showYZTList() {
        adapter = new YZTListViewAdapter(classifyList, this);
        binding.lvYizhantong.setAdapter(adapter);
        binding.lvYizhantong.setOnItemClickListener((parent, view, position, id) -> {
            // Repeated fast taps are dropped, so only one detail screen is started.
            if (ScreenOperationUtil.isFastDoubleClick()){
                return;
            }
            // A position equal to the list size has no entry in classifyList and is ignored.
            if (position == classifyList.size()){
                return;
            }
            String city1 = classifyList.get(position).getResourceName();
            // maps the city name to its site id
            String webid = "";
            // Names not listed leave webid empty; OneStoperjiActivity then still sees a "webid"
            // extra and uses the empty value rather than the saved preference. For example "苏州"
            // maps to "3".
            switch (city1) {
                case "南京":
                    webid = "2";
                    break;
                case "苏州":
                    webid = "3";
                    break;
                case "无锡":
                    webid = "4";
                    break;
                case "常州":
                    webid = "5";
                    break;
                case "南通":
                    webid = "6";
                    break;
                case "扬州":
                    webid = "7";
                    break;
                case "徐州":
                    webid = "8";
                    break;
                case "盐城":
                    webid = "9";
                    break;
                case "连云港":
                    webid = "10";
                    break;
                case "宿迁":
                    webid = "11";
                    break;
                case "淮安":
                    webid = "12";
                    break;
                case "泰州":
                    webid = "24";
                    break;
                case "镇江":
                    webid = "25";
                    break;
            }
            Intent intent = new Intent();
            intent.putExtra("webid", webid);
            intent.putExtra("city", city1);
            intent.setClass(this, OneStoperjiActivity.class);
            startActivity(intent);
        });
    }

    @Override
    public void initData() {
        new InfoBlf().requestAllCity(new RequestCallBack<JSONArray>() {
            @Override
            public void onSuccess(JSONArray array) {
                for (int i = 0; i < array.length(); i++) {
                    ColumnEntity city = new ColumnEntity();
                    // optString returns "" when "name" is missing, so that row gets an empty name
                    // and maps to an empty site id.
                    city.setResourceName(array.optJSONObject(i).optString("name"));
                    classifyList.add(city);
                }
                showYZTList();
            }

            @Override
            public void onFail(int code, String msg) {
                // Only the bad-network view is shown; no retry is made here.
                binding.llNetBad.setVisibility(View.VISIBLE);
            }
        });
    }

    @Override
    public void initView() {
        cateId = AppConfig.yizhantongId;
        // Region id from preferences, defaulting to "1" when none is stored.
        groupid = (String) SPUtils.init().get("qjdcityid", "1");
        binding.topToolbar.setTitle("一站通");
        binding.topToolbar.setOnLeftClickListener(this::onBackPressed);
    }

    @Override
    public void setPresenter() {

    }

    @Override
    public ActivityJsoneStopBinding getBinding(LayoutInflater inflater) {
        return ActivityJsoneStopBinding.inflate(inflater);
    }

    @Override
    public void toastMessage(String message) {

    }



    @Override
    public void showErrorView() {

    }

    @Override
    public void showEmptyView() {

    }
}
