/*
 * Shows a paged, pull-to-refresh list of items for the one category code passed in the
 * "inventtype" extra, and opens a web detail page for a tapped item. initView reads the extras and
 * the stored site id and sets up the list. initData wires the refresh, load-more and click
 * listeners, attaches the adapter and makes the first request. The presenter answers through
 * showData, which either replaces or extends showlist. The shared pagenum decides which, so each
 * listener sets it before calling requestData.
 */
package com.eldero.android.product.appproject.main.info.activity;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.eldero.android.base.BaseActivity;
import com.eldero.android.product.R;
import com.eldero.android.product.appproject.main.info.moudle.BanshiEntity;
import com.eldero.android.product.appproject.main.info.presenter.DeptDutyContract;
import com.eldero.android.product.appproject.main.info.presenter.DeptDutyPresenter;
import com.eldero.android.product.appproject.webview.JSWebviewActivity;
import com.eldero.android.product.config.AppConfig;
import com.eldero.android.product.databinding.ActivityDeptDutyListOneBinding;

import com.eldero.android.complat.SPUtils;
import com.eldero.android.complat.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class DeptDutyListOneActivity extends BaseActivity<DeptDutyPresenter, ActivityDeptDutyListOneBinding> implements DeptDutyContract.View {

    private DeptDutyAdapter adapter;
    /**
     * inventtype must come in as an extra, since initView and the click and request code call
     * methods on it directly; columnid is only read from the intent for type "317" and stays ""
     * otherwise.
     */
    private String title="",inventtype="",columnid="",webid="";//网站id
    private int pagenum = 1;//页码
    /**
     * showlist is what the adapter draws; morelist only holds the most recent page handed over by
     * showData.
     */
    private List<BanshiEntity> showlist = new ArrayList<>(),morelist = new ArrayList<>();

    @Override
    public void initView() {
        title = getIntent().getStringExtra("title");
        inventtype = getIntent().getStringExtra("inventtype");
        if (inventtype.equals("317")){
            columnid = getIntent().getStringExtra("columnid");
        }
        // Site id comes from the preference key "qjdcityid" and falls back to "1" when nothing is
        // stored.
        webid = (String) SPUtils.init().get("qjdcityid","1");
        binding.list.setCanLoadMore(true);
        binding.list.setAutoLoadMore(true);
        binding.list.setCanRefresh(true);
        binding.list.setMoveToFirstItemAfterRefresh(false);
        binding.list.setDoRefreshOnUIChanged(false);
        binding.topToolbar.setOnLeftClickListener(() -> {
            onBackPressed();
        });
        binding.topToolbar.setTitle(title);
    }

    @Override
    public void initData() {
        // Refreshing turns load-more back on and resets to page 1, so showView clears the old rows
        // instead of appending.
        binding.list.setOnRefreshListener(() -> {
            binding.list.setCanLoadMore(true);
            pagenum = 1;
            requestData();
        });

        binding.list.setOnLoadListener(() -> {
            // The page is advanced before the request, so showData sees pagenum > 1 and reports
            // load-more completion.
            pagenum++;
            requestData();
        });

        binding.list.setOnItemClickListener((parent, view, position, id) -> {
            // The clicked position is shifted down by one, so position 1 maps to showlist index 0.
            BanshiEntity onedata = showlist.get(position - 1);
            // If inventtype matches none of the branches below, the URL stays "" and the web page
            // is still opened.
            String slideurl = "";
            if (inventtype.equals("317")){
                // Each type has its own page but the same query. For example, webid "1", columid
                // "a" and titleid "b" give ...ggfwgb.html?webid=1&resourceid=a&infoid=b.
                slideurl = AppConfig.HTTP_NEW_URL+"bmfw/view/ggfwgb.html?webid="
                        +webid+
                        "&resourceid="+onedata.getColumid()+"&infoid="+onedata.getTitleid();
            }else if (inventtype.equals("316")){
                slideurl = AppConfig.HTTP_NEW_URL+"bmfw/view/zxzjgb.html?webid="
                        +webid+
                        "&resourceid="+onedata.getColumid()+"&infoid="+onedata.getTitleid();
            }else if (inventtype.equals("318")){
                slideurl = AppConfig.HTTP_NEW_URL+"bmfw/view/xzsygb.html?webid="
                        +webid+
                        "&resourceid="+onedata.getColumid()+"&infoid="+onedata.getTitleid();
            }else if (inventtype.equals("319")){
                slideurl = AppConfig.HTTP_NEW_URL+"bmfw/view/jysfgb.html?webid="
                        +webid+
                        "&resourceid="+onedata.getColumid()+"&infoid="+onedata.getTitleid();
            }else if (inventtype.equals("320")){
                slideurl = AppConfig.HTTP_NEW_URL+"bmfw/view/zfjjgb.html?webid="
                        +webid+
                        "&resourceid="+onedata.getColumid()+"&infoid="+onedata.getTitleid();
            }
            JSWebviewActivity.intentActivity(this,slideurl,title,"","",1);
        });


        adapter = new DeptDutyAdapter();
        binding.list.setAdapter(adapter);
        // First load runs with pagenum 1; the loading view stays up until showData or toastMessage
        // hides it.
        requestData();
        binding.loadingview.setVisibility(View.VISIBLE);
    }

    private void requestData() {
        // Only "317" sends the department column id. An unknown type sends no request, so the
        // loading view is never hidden.
        switch (inventtype){
            case "316":
                presenter.requestData(webid,"",pagenum,"316");
                break;
            case "317":
                presenter.requestData(webid,columnid,pagenum,"317");
                break;
            case "318":
                presenter.requestData(webid,"",pagenum,"318");
                break;
            case "319":
                presenter.requestData(webid,"",pagenum,"319");
                break;
            case "320":
                presenter.requestData(webid,"",pagenum,"320");
                break;
        }
    }

    @Override
    public void showEmptyView() {

    }

    @Override
    public void showErrorView() {

    }

    @Override
    public void toastMessage(String msg) {
        // Hiding the loading view here covers the failure path, where showData is never called.
        binding.loadingview.setVisibility(View.GONE);
        ToastUtils.show(msg);
    }

    @Override
    public void setPresenter() {
        presenter = new DeptDutyPresenter();
    }

    @Override
    public ActivityDeptDutyListOneBinding getBinding(LayoutInflater inflater) {
        return ActivityDeptDutyListOneBinding.inflate(inflater);
    }

    @Override
    public void showData(List<BanshiEntity> banshilist) {
        binding.loadingview.setVisibility(View.GONE);
        binding.llNetBad.setVisibility(View.GONE);
        // The page list is kept by reference and copied into showlist by showView.
        morelist = banshilist;
        // Completes whichever gesture started this request, judged by the page number.
        if (pagenum > 1) {
            binding.list.setLoadFailed(false);
            binding.list.onLoadMoreComplete();
        } else {
            binding.list.onRefreshComplete();
        }
        showView();
    }

    private void showView(){
        // Page 1 replaces the rows and later pages append. For example, 10 items on page 1 and
        // then 10 on page 2 leave 20 rows.
        if (pagenum==1) {
            showlist.clear();
        }
        showlist.addAll(morelist);
        adapter.notifyDataSetChanged();
    }

    /**
     * Reads showlist directly, so every change to it must be followed by notifyDataSetChanged, as
     * showView does.
     */
    public class DeptDutyAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return showlist.size();
        }

        @Override
        public Object getItem(int i) {
            return showlist.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        public class ViewHolderPic {
            private TextView title,context;

        }

        @Override
        public View getView(int i, View convertView, ViewGroup viewGroup) {
            ViewHolderPic viewHolderPic = null;
            // New rows are inflated once and their views cached in the tag; recycled rows reuse
            // the cached holder.
            if (convertView == null) {
                convertView = LayoutInflater.from(DeptDutyListOneActivity.this).inflate(R.layout.bianming_list_item, null);
                viewHolderPic = new ViewHolderPic();
                viewHolderPic.title = convertView.findViewById(R.id.textView);
                viewHolderPic.context = convertView.findViewById(R.id.context);
                convertView.setTag(viewHolderPic);
            } else {
                viewHolderPic = (ViewHolderPic) convertView.getTag();
            }
            BanshiEntity onedata = showlist.get(i);
            String title = onedata.getTitle();
            String shencheng = onedata.getObligatestring();
            viewHolderPic.title.setText(title);
            // An empty or null second line is set to "" so a recycled row does not keep the
            // previous item's text.
            if (!TextUtils.isEmpty(shencheng)) {
                viewHolderPic.context.setText(onedata.getObligatestring().toString());
            } else {
                viewHolderPic.context.setText("");
            }

            return convertView;
        }
    }
}
