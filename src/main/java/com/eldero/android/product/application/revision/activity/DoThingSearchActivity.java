/*
 * Takes a search keyword and opens the results as a web page titled "办件查询". The city id read from
 * preferences in initParams and the encoded keyword are appended to AppConstants.SEARCH_URL, and
 * WebviewActivity displays the page.
 */
package com.eldero.android.product.application.revision.activity;

import android.net.Uri;
import android.widget.Button;
import android.widget.EditText;

import com.eldero.android.R;
import com.eldero.android.complat.utils.ClickUtils;
import com.eldero.android.complat.utils.PrefsUtil;
import com.eldero.android.complat.widget.JmTopBar;
import com.eldero.android.jssdklib.intent.WebviewActivity;
import com.eldero.android.product.config.AppConstants;
import com.eldero.android.product.view.BaseTranBarSwipeBackActivity;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * 办事搜索
 */

@ContentView(R.layout.do_thing_activity)
public class DoThingSearchActivity extends BaseTranBarSwipeBackActivity {

    @ViewInject(R.id.top_toolbar)
    private JmTopBar topBar;

    @ViewInject(R.id.do_thing_ed)
    private EditText searchEdit;

    @ViewInject(R.id.do_thing_search)
    private Button searchButton;
    //添加一个城市id
    private PrefsUtil spHelper;
    private String cityId = "";

    @Override
    public void initParams() {
        super.initParams();
        spHelper = new PrefsUtil();
        // Defaults to "1" when nothing is stored under "qjdcityid", the same key and default that
        // BSZNListActivity uses.
        cityId = (String) spHelper.get("qjdcityid","1");
    }

    @Override
    public void initView() {
        super.initView();
        searchButton.setOnClickListener(v -> {
            ClickUtils.preventDoubleClick(this);
            // An empty field still starts a search, with an empty query_name.
            String keyWord = searchEdit.getText().toString();
            // The parameters are joined with "&", so SEARCH_URL must already carry a query string.
            // The keyword is percent-encoded before it is added.
            WebviewActivity.start(this, AppConstants.SEARCH_URL+"&webid="+cityId+"&query_name="+Uri.encode(keyWord),"办件查询", "0", "0");
        });
        topBar.setOnLeftClickListener(this::onBackPressed);

    }
}
