/*
 * Runs a keyword search screen that shows up to four result groups from one presenter call:
 * service tiles, provincial items, items for the chosen city, and hotline entries. initView reads
 * the keyword from the launching intent and the saved site id and name, maps the site name to a
 * resource id, and wires up the search box and buttons. initData then sends the first request and
 * builds the four lists. Each new search, typed or returned from SpeechActivity, is saved to a
 * JSON history in shared preferences, posts a searchHistory event on RxBus and requests again.
 * showList trims each group for display, and the item taps and "more" buttons open web pages or
 * list screens built from the same keyword, site id and resource id fields.
 */
package com.eldero.android.product.appproject.search.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.eldero.android.base.BaseActivity;
import com.eldero.android.bean.UserInfoBean;
import com.eldero.android.complat.RxBus;
import com.eldero.android.complat.SPUtils;
import com.eldero.android.complat.StringUtils;
import com.eldero.android.complat.ToastUtils;
import com.eldero.android.product.R;
import com.eldero.android.product.appproject.main.info.activity.JSAppDetailNewActivity;
import com.eldero.android.product.appproject.search.adapter.SearchMsgHotAdapter;
import com.eldero.android.product.appproject.search.adapter.SearchMsgNewAdapter;
import com.eldero.android.product.appproject.search.adapter.SearchMsgNewPAdapter;
import com.eldero.android.product.appproject.search.adapter.SearchServiceAdapter;
import com.eldero.android.product.appproject.search.contract.SearchInfoContract;
import com.eldero.android.product.appproject.search.model.ColumnEntity;
import com.eldero.android.product.appproject.search.model.HotlineEntity;
import com.eldero.android.product.appproject.search.model.HotsearchEntity;
import com.eldero.android.product.appproject.search.model.ShenpiSearchEntity;
import com.eldero.android.product.appproject.search.presenter.SearchInfoPresenter;
import com.eldero.android.product.appproject.webview.JSWebviewActivity;
import com.eldero.android.product.config.AppConfig;
import com.eldero.android.product.databinding.ActivitySearchInfoBinding;
import com.eldero.android.product.utils.AnalysisUtils;
import com.eldero.android.service.UserService;

import java.util.ArrayList;
import java.util.List;

public class SearchInfoActivity extends BaseActivity<SearchInfoPresenter, ActivitySearchInfoBinding> implements SearchInfoContract.View , View.OnClickListener {

    /**
     * webid and resourceid go with every request and into item URLs, and cityname labels the city
     * section. resourceid stays null when the saved site name matches no case in initView.
     */
    private String webid, resourceid, cityname;
    /**
     * Set once in initView. It is null when userService is missing, and then item URLs carry an
     * empty loginname.
     */
    private UserInfoBean userInfoBean;
    /**
     * showList replaces this field and the two lists below with the trimmed lists it hands to the
     * adapters, so click handlers index exactly what each adapter shows.
     */
    private List<ColumnEntity> classifyList = new ArrayList<>();
    private SearchServiceAdapter mSearchServiceAdapter;
    private SearchMsgNewAdapter mSearchMsgNewAdapter;
    private SearchMsgNewPAdapter mSearchMsgNewPAdapter;
    private SearchMsgHotAdapter msgHotAdapter;
    private List<ShenpiSearchEntity> infoListNew = new ArrayList<>(), infoListNewP = new ArrayList<>();
    private List<HotlineEntity> hotline = new ArrayList<>();
    /**
     * Holds the last submitted search term. The "more" buttons use it, not the box's current text,
     * so edits that were never submitted do not reach the list screens.
     */
    private String keyword;
    private AnalysisUtils UMutils;

    /**
     * ARouter's injection fills this under the named path. initView checks it for null before use.
     */
    @Autowired(name = "/user/UserModel")
    public UserService userService;
    @Override
    public void setPresenter() {
        presenter = new SearchInfoPresenter();
    }

    @Override
    public void initData() {
        // requestData reads keyword, webid and resourceid, so initView must already have set them.
        // The four adapters built below must exist before showList delivers results, because it
        // calls setNewData on each one.
        requestData();
        initService();
        initSheng();
        initCity();
        initHot();
    }

    @Override
    public void initView() {
        keyword = getIntent().getStringExtra("keyword");
        binding.searchEt.setText(keyword);
        // Site id and name of the site choice; defaults used when no site was chosen are site id "2"
        // and site "南京市".
        webid = (String) SPUtils.init().get("SITEID", "2");

        cityname = (String) SPUtils.init().get("SITENAME", "南京市");

        // Maps the saved site name to the resource id sent with requests. A name outside these
        // thirteen cases falls to default and leaves resourceid null, and that null then goes to
        // requestList and into the city "more" intent.
        switch (cityname){
            case "南京市":
                resourceid = "320100000000000";
                break;
            case "无锡市":
                resourceid = "320200000000000";
                break;
            case "徐州市":
                resourceid = "320300000000000";
                break;
            case "常州市":
                resourceid = "320400000000000";
                break;
            case "苏州市":
                resourceid = "320500000000000";
                break;
            case "南通市":
                resourceid = "320600000000000";
                break;
            case "连云港市":
                resourceid = "320700000000000";
                break;
            case "淮安市":
                resourceid = "320800000000000";
                break;
            case "盐城市":
                resourceid = "320900000000000";
                break;
            case "扬州市":
                resourceid = "321000000000000";
                break;
            case "镇江市":
                resourceid = "321100000000000";
                break;
            case "泰州市":
                resourceid = "321200000000000";
                break;
            case "宿迁市":
                resourceid = "321300000000000";
                break;
            default:
                break;
        }
        // Section title built from the site name plus 事项. The city "more" button reuses the same
        // text as its list title.
        binding.stvCity.setCenterString(cityname + "事项");
        UMutils = new AnalysisUtils(this);

        // The keyboard's search action runs a search and consumes the event. Other actions return
        // false, so default handling continues.
        binding.searchEt.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                search_txtClick();
                return true;
            }
            return false;
        });

        binding.contentBack.setOnClickListener(this);
        binding.mscInput.setOnClickListener(this);
        binding.searchMainServiceMore.setOnClickListener(this);
        binding.searchMainShengMore.setOnClickListener(this);
        binding.searchMainCityMore.setOnClickListener(this);
        binding.searchMainHotMore.setOnClickListener(this);
        if(userService != null){
            userInfoBean = userService.getUserInfo();
        }
    }

    @Override
    public ActivitySearchInfoBinding getBinding(LayoutInflater inflater) {
        return ActivitySearchInfoBinding.inflate(inflater);
    }

    /**
     * Hotline list: tapping a row appends that entry's id to HOTLINE_DETAIL and opens the result
     * through the ARouter webview route.
     */
    private void initHot() {
        msgHotAdapter = new SearchMsgHotAdapter(R.layout.search_main_item_info, hotline);
        binding.searchMainHotRv.setLayoutManager(new LinearLayoutManager(this));
        binding.searchMainHotRv.setAdapter(msgHotAdapter);
        msgHotAdapter.setOnItemClickListener((adapter, view, position) -> {
            // position indexes the hotline field, which showList sets to the same list it gives
            // the adapter, so the row tapped and the id read agree.
            String id = hotline.get(position).getId();
            String url = AppConfig.HOTLINE_DETAIL + id;
            ARouter.getInstance().build("/jssdk/WebviewActivity").withString("url",url).navigation();
        });
    }

    /**
     * City items: a tap opens the xzxkgb page with the item's ql_kind, iddept_yw_inf and p_sxbm
     * plus the saved webid, titled with the item's yw_name. It adds the user's loginname when
     * userInfoBean is set and an empty loginname otherwise.
     */
    private void initCity() {
        mSearchMsgNewAdapter = new SearchMsgNewAdapter(R.layout.search_main_item_info, infoListNew);
        binding.searchMainCityRv.setLayoutManager(new LinearLayoutManager(this));
        binding.searchMainCityRv.setAdapter(mSearchMsgNewAdapter);
        mSearchMsgNewAdapter.setOnItemClickListener((adapter, view, position) -> {
            if(userInfoBean != null){
                JSWebviewActivity.intentActivity(this, AppConfig.HTTP_NEW_URL + "zwfw/business/view/xzxkgb.html?ql_kind=" + infoListNew.get(position).getQl_kind() + "&webid=" + webid + "&iddept_yw_inf=" + infoListNew.get(position).getIddept_yw_inf() + "&iddept_ql_inf=" + infoListNew.get(position).getP_sxbm() + "&loginname=" + userInfoBean.getLoginname() + "&type=", infoListNew.get(position).getYw_name(), "", "", 1);
            }else {
                JSWebviewActivity.intentActivity(this, AppConfig.HTTP_NEW_URL + "zwfw/business/view/xzxkgb.html?ql_kind=" + infoListNew.get(position).getQl_kind() + "&webid=" + webid + "&iddept_yw_inf=" + infoListNew.get(position).getIddept_yw_inf() + "&iddept_ql_inf=" + infoListNew.get(position).getP_sxbm() + "&loginname=&type=", infoListNew.get(position).getYw_name(), "", "", 1);
            }

        });
    }

    /**
     * Builds the same page and parameters as initCity, but reads infoListNewP. The saved site
     * webid is used here too, even though the provincial "more" button passes webid "1".
     */
    private void initSheng() {
        mSearchMsgNewPAdapter = new SearchMsgNewPAdapter(R.layout.search_main_item_info, infoListNewP);
        binding.searchMainShengRv.setLayoutManager(new LinearLayoutManager(this));
        binding.searchMainShengRv.setAdapter(mSearchMsgNewPAdapter);
        mSearchMsgNewPAdapter.setOnItemClickListener((adapter, view, position) -> {
            if(userInfoBean != null){
                JSWebviewActivity.intentActivity(this, AppConfig.HTTP_NEW_URL + "zwfw/business/view/xzxkgb.html?ql_kind=" + infoListNewP.get(position).getQl_kind() + "&webid=" + webid + "&iddept_yw_inf=" + infoListNewP.get(position).getIddept_yw_inf() + "&iddept_ql_inf=" + infoListNewP.get(position).getP_sxbm() + "&loginname=" + userInfoBean.getLoginname() + "&type=", infoListNewP.get(position).getYw_name(), "", "", 1);
            }else {
                JSWebviewActivity.intentActivity(this, AppConfig.HTTP_NEW_URL + "zwfw/business/view/xzxkgb.html?ql_kind=" + infoListNewP.get(position).getQl_kind() + "&webid=" + webid + "&iddept_yw_inf=" + infoListNewP.get(position).getIddept_yw_inf() + "&iddept_ql_inf=" + infoListNewP.get(position).getP_sxbm() + "&loginname=&type=", infoListNewP.get(position).getYw_name(), "", "", 1);
            }
        });
    }

    /**
     * Service tiles sit in a four-column grid. showList keeps at most four tiles, so they fill a
     * single row.
     */
    private void initService() {
        mSearchServiceAdapter = new SearchServiceAdapter(R.layout.search_main_item_service, classifyList,this);
        binding.searchMainServiceRv.setLayoutManager(new GridLayoutManager(this, 4));
        binding.searchMainServiceRv.setAdapter(mSearchServiceAdapter);
        mSearchServiceAdapter.setOnItemClickListener((adapter, view, position) -> {
            // Three resource names open the counting webview with a built-in URL, which a
            // non-empty hudongUrl replaces, passing the name as title and cateimgUrl as icon.
            // These three branches differ only in default URL and groupName.
            if (classifyList.get(position).getResourceName().equals("苏康码")) {
                String name = classifyList.get(position).getResourceName();
                String url = "http://service-portal.example/jmopen_files/webapp/html5/jsjkm/index.html";
                if (!StringUtils.isEmpty(classifyList.get(position).getHudongUrl())) {
                    url = classifyList.get(position).getHudongUrl(); //苏康码统计
                }
                ARouter.getInstance().build("/jssdk/WebviewCountActivity").withString("url", url).withString("title", name).withBoolean("isClick", true).withString("iconPath", classifyList.get(position).getCateimgUrl()).withString("groupName", "示例联合单位").navigation();
            } else if (classifyList.get(position).getResourceName().equals("苏服码")) {
                String name = classifyList.get(position).getResourceName();
                String url = "http://service-portal.example/jmopen_files/webapp/html5/sufuma/index.html";
                if (!StringUtils.isEmpty(classifyList.get(position).getHudongUrl())) {
                    url = classifyList.get(position).getHudongUrl(); //苏服码统计
                }
                ARouter.getInstance().build("/jssdk/WebviewCountActivity").withString("url", url).withString("title", name).withBoolean("isClick", true).withString("iconPath", classifyList.get(position).getCateimgUrl()).withString("groupName", "示例单位").navigation();
            }else if (classifyList.get(position).getResourceName().equals("12345")) {
                String name = classifyList.get(position).getResourceName();
                String url = "http://service-portal.example/jmopen_files/webapp/html5/js12345/index.html";
                if (!StringUtils.isEmpty(classifyList.get(position).getHudongUrl())) {
                    url = classifyList.get(position).getHudongUrl();
                }
                ARouter.getInstance().build("/jssdk/WebviewCountActivity").withString("url", url).withString("title", name).withBoolean("isClick", true).withString("iconPath", classifyList.get(position).getCateimgUrl()).withString("groupName", "示例单位").navigation();
            } else {
                // Every other tile opens the app detail screen with its resourceId as appid, its
                // ename, and from set to search.
                Intent mIntent = new Intent();
                mIntent.setClass(this, JSAppDetailNewActivity.class);
                mIntent.putExtra("appid", classifyList.get(position).getResourceId());
                mIntent.putExtra("from", "search");
                mIntent.putExtra("ename", classifyList.get(position).getEname());
                startActivity(mIntent);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result code 33 marks a speech result. The request code is not checked, so any launched
        // activity that returns 33 with data reaches this branch.
        if (data != null && resultCode == 33) {
            binding.searchEt.setText(data.getStringExtra("speech"));
            // Puts the cursor after the recognised text, then runs the same search path as the
            // keyboard action.
            binding.searchEt.setSelection(data.getStringExtra("speech").length());
            search_txtClick();
        }
    }

    @Override
    public void onBackPressed() {
        // After the normal back handling, posts the same searchHistory event that setHistoryData
        // sends after saving.
        super.onBackPressed();
        RxBus.getInstace().post("searchHistory", null);
    }

    @Override
    @SuppressLint("NonConstantResourceId")
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.content_back://返回
                finish();
                break;
            case R.id.msc_input:
                // Uses request code 1. The recognised text comes back through onActivityResult
                // with result code 33.
                startActivityForResult(new Intent(this, SpeechActivity.class), 1);
                break;
            case R.id.search_main_service_more:
                // Opens the full service list, scoped by the site's resourceid and the last
                // submitted keyword.
                Intent mIntent1 = new Intent();
                mIntent1.putExtra("resourceid", resourceid);
                mIntent1.putExtra("keyword", keyword);
                mIntent1.putExtra("title", "便民服务");
                mIntent1.setClass(this, SearchServiceListActivity.class);
                startActivity(mIntent1);
                break;
            case R.id.search_main_sheng_more:
                // The provincial list uses a fixed resource id and webid "1", whatever the saved
                // site is.
                Intent mIntent2 = new Intent();
                mIntent2.putExtra("keyword", keyword);
                mIntent2.putExtra("title", "省级事项");
                mIntent2.putExtra("resourceid", "320000000000000");
                mIntent2.putExtra("webid", "1");
                mIntent2.setClass(this, SearchInfoListActivity.class);
                startActivity(mIntent2);
                break;
            case R.id.search_main_city_more:
                // The city list uses the saved site's webid and the resourceid mapped in initView.
                Intent mIntent3 = new Intent();
                mIntent3.putExtra("keyword", keyword);
                mIntent3.putExtra("title", cityname + "事项");
                mIntent3.putExtra("resourceid", resourceid);
                mIntent3.putExtra("webid", webid);
                mIntent3.setClass(this, SearchInfoListActivity.class);
                startActivity(mIntent3);
                break;
            case R.id.search_main_hot_more:
                // The current keyword is URL-encoded and appended to HOTLINE_MORE.
                String url = AppConfig.HOTLINE_MORE + Uri.encode(keyword);
                ARouter.getInstance().build("/jssdk/WebviewActivity").withString("url",url).navigation();
                break;
        }
    }

    //启动搜索
    private void search_txtClick() {
        // Hides the soft keyboard before reading the box, if the input method is active.
        InputMethodManager imm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm.isActive()) {
            imm.hideSoftInputFromWindow(binding.searchEt.getWindowToken(), 0);
        }
        // Empty or whitespace-only input, for example three spaces, trims to "" and shows
        // search_toast_one without sending a request.
        keyword = binding.searchEt.getText().toString().trim();
        if (!"".equals(keyword)) {
            keyword = keyword.trim();
            // A non-empty term is logged through AnalysisUtils, saved to history, and then
            // requested with the current webid and resourceid.
            UMutils.sousou(keyword);
            if (!"".equals(keyword)) {
                HotsearchEntity hotsearchEntity = new HotsearchEntity();
                hotsearchEntity.setName(keyword);
                setHistoryData(hotsearchEntity);
                requestData();
            } else {
                ToastUtils.showShort(getString(R.string.search_toast_two));
            }
        } else {
            ToastUtils.showShort(getString(R.string.search_toast_one));
        }
    }

    /**
     * Keeps the search history as a JSON array of HotsearchEntity in the SP_HotsearchEntity_List
     * preferences under KEY_HotsearchEntity_LIST_DATA. If nothing is stored yet, it starts from an
     * empty list.
     */
    public void setHistoryData(HotsearchEntity data) {
        List<HotsearchEntity> historyslist_data = new ArrayList<>();
        SharedPreferences sp_history = getSharedPreferences("SP_HotsearchEntity_List", MODE_PRIVATE);
        String history_json = sp_history.getString("KEY_HotsearchEntity_LIST_DATA", "");
        if (!StringUtils.isEmpty(history_json)) {
            historyslist_data = new Gson().fromJson(history_json, new TypeToken<List<HotsearchEntity>>() {}.getType());
        }
        // Appends a name only if it is not already present, matched exactly. For example, stored
        // [a, b] plus "b" stays unchanged, and plus "c" becomes [a, b, c]. New names go to the
        // end, and this method sets no size limit.
        if (historyslist_data.size() == 0) {
            historyslist_data.add(data);
        } else {
            int count = 0;
            for (int i = 0; i < historyslist_data.size(); i++) {
                if (historyslist_data.get(i).getName().equals(data.getName())) {
                    count++;
                }
            }
            if (count == 0) {
                historyslist_data.add(data);
            }
        }
        // The list is written back and the event posted even when nothing was added. apply saves
        // in the background and does not report errors.
        String getData_json = new Gson().toJson(historyslist_data);
        SharedPreferences.Editor editor = sp_history.edit();
        editor.putString("KEY_HotsearchEntity_LIST_DATA", getData_json);
        editor.apply();
        RxBus.getInstace().post("searchHistory", null);
    }

    public void requestData() {
        // Shows the progress layout and hides the results until showList swaps them back.
        binding.proRelLayout.setVisibility(View.VISIBLE);
        binding.scroliview.setVisibility(View.GONE);
        presenter.requestList(keyword, webid,resourceid);
    }

    @Override
    public void showList(List<ColumnEntity> classifyList, List<ShenpiSearchEntity> infoListNewP, List<ShenpiSearchEntity> infoListNew, List<HotlineEntity> hotline) {
        binding.proRelLayout.setVisibility(View.GONE);
        binding.scroliview.setVisibility(View.VISIBLE);
        // When all four groups are empty, only the no-data layout is shown and every section is
        // hidden.
        if (classifyList.size() == 0 && infoListNew.size() == 0 && infoListNewP.size() == 0 && hotline.size() == 0) {
            binding.listNodataLayout.setVisibility(View.VISIBLE);
            binding.searchMainHotLl.setVisibility(View.GONE);
            binding.searchMainServiceLl.setVisibility(View.GONE);
            binding.searchMainShengLl.setVisibility(View.GONE);
            binding.searchMainCityLl.setVisibility(View.GONE);
        } else {
            binding.listNodataLayout.setVisibility(View.GONE);
            // For an empty group the section is hidden, but the field and adapter keep the
            // previous results.
            if (classifyList.size() == 0) {
                binding.searchMainServiceLl.setVisibility(View.GONE);
            } else {
                binding.searchMainServiceLl.setVisibility(View.VISIBLE);
                // Shows at most four tiles. For example, 7 results keep the first 4 and show
                // "more", while 3 results keep all and hide "more".
                if(classifyList.size()>4){
                    // subList returns a view over the presenter's list rather than a copy, so the
                    // field and adapter share that backing list.
                    this.classifyList = classifyList.subList(0,4);
                    binding.searchMainServiceMore.setVisibility(View.VISIBLE);
                }else {
                    this.classifyList = classifyList;
                    binding.searchMainServiceMore.setVisibility(View.GONE);
                }
                mSearchServiceAdapter.setNewData(this.classifyList);
            }
            // The provincial and city groups each show at most two items. Their "more" button is
            // visible only when there are more than two, for example 3 items show 2 plus "more".
            if (infoListNewP.size() == 0) {
                binding.searchMainShengLl.setVisibility(View.GONE);
            } else {
                binding.searchMainShengLl.setVisibility(View.VISIBLE);
                if(infoListNewP.size()>2){
                    this.infoListNewP = infoListNewP.subList(0,2);
                    binding.searchMainShengMore.setVisibility(View.VISIBLE);
                }else {
                    this.infoListNewP = infoListNewP;
                    binding.searchMainShengMore.setVisibility(View.GONE);
                }
                mSearchMsgNewPAdapter.setNewData(this.infoListNewP);
            }
            if (infoListNew.size() == 0) {
                binding.searchMainCityLl.setVisibility(View.GONE);
            } else {
                binding.searchMainCityLl.setVisibility(View.VISIBLE);
                if(infoListNew.size()>2){
                    this.infoListNew = infoListNew.subList(0,2);
                    binding.searchMainCityMore.setVisibility(View.VISIBLE);
                }else {
                    this.infoListNew = infoListNew;
                    binding.searchMainCityMore.setVisibility(View.GONE);
                }
                mSearchMsgNewAdapter.setNewData(this.infoListNew);
            }
            if (hotline.size() == 0) {
                binding.searchMainHotLl.setVisibility(View.GONE);
            } else {
                binding.searchMainHotLl.setVisibility(View.VISIBLE);
                // Hotline also keeps at most two items, but its "more" button is visible whenever
                // the group has any entries, so a single entry still shows it.
                if(hotline.size()>2){
                    this.hotline = hotline.subList(0,2);
                }else {
                    this.hotline = hotline;
                }
                binding.searchMainHotMore.setVisibility(View.VISIBLE);
                msgHotAdapter.setNewData(this.hotline);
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
    public void toastMessage(String message) {

    }

}
