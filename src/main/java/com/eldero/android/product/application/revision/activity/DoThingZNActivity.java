/*
 * Collects the filters for a service guide search and hands them to BSZNListActivity. initParams
 * splits the "columnid" extra into a department id and a theme id. initData creates two
 * CategoryModel instances that share this activity's handler, fills the theme lists from their
 * columns, and then sends the requests. Handler code 0 rebuilds the theme lists, and code 270
 * loads department entries into DeptPopup. The popups are handed the name and id TextViews, and
 * the search click reads the ids back from those views to choose what to pass on.
 */
package com.eldero.android.product.application.revision.activity;

import android.content.Intent;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.eldero.android.complat.StringUtils;
import com.eldero.android.R;
import com.eldero.android.complat.utils.ClickUtils;
import com.eldero.android.complat.utils.PrefsUtil;
import com.eldero.android.complat.widget.JmTopBar;
import com.eldero.android.product.BaseActivity;
import com.eldero.android.product.application.data.entity.DeptItem;
import com.eldero.android.product.base.column.model.CategoryModel;
import com.eldero.android.product.base.column.model.ColumnEntity;
import com.eldero.android.product.view.popup.DeptPopup;
import com.eldero.android.product.view.popup.DropdownPopup;
import com.eldero.android.product.view.popup.ThemePopup;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * 办事指南
 */
@ContentView(R.layout.do_thing_zn_activity)
public class DoThingZNActivity extends BaseActivity implements View.OnClickListener {
    @ViewInject(R.id.top_toolbar)
    private JmTopBar topBar;

    @ViewInject(R.id.gr_group)
    private TextView personalTab;

    @ViewInject(R.id.fr_group)
    private TextView enterpriseTab;

    @ViewInject(R.id.dept)
    private TextView deptText;

    @ViewInject(R.id.dept_id)
    private TextView deptIdText;

    @ViewInject(R.id.ll_dept)
    private LinearLayout deptLayout;

    @ViewInject(R.id.them)
    private TextView themeText;

    @ViewInject(R.id.them_id)
    private TextView themeIdText;

    @ViewInject(R.id.tv_title_01)
    private TextView title01;

    @ViewInject(R.id.tv_title_02)
    private TextView title02;

    @ViewInject(R.id.ll_them)
    private LinearLayout themeLayout;

    @ViewInject(R.id.ll_keyword)
    private LinearLayout keywordLayout;

    @ViewInject(R.id.keyword)
    private EditText keywordEdit;

    @ViewInject(R.id.bszn_search)
    private Button searchButton;

    @ViewInject(R.id.line_001)
    private View line1;

    @ViewInject(R.id.line_002)
    private View line2;

    //监听选择的是个人办事还是法人办事
    private boolean isPersonal = true;
    private CategoryModel deptModel;
    private CategoryModel themeModel;

    //接收上个页面传递过来的的参数
    private String webId = "";
    private String deptId = "";
    private String themeId = "";
    private PrefsUtil spHelper;

    /**
     * Each list starts with a "全部" entry, followed by the columns from its model.
     */
    private List<ColumnEntity> personalItems = new ArrayList<>();
    private List<ColumnEntity> enterpriseItems = new ArrayList<>();

    private List<DeptItem> deptEntries = new ArrayList<>();

    private DropdownPopup menuPopup = null;

    private ThemePopup themePopup = null;

    private DeptPopup deptPopup = null;

    @Override
    public void initParams() {
        super.initParams();
        spHelper = new PrefsUtil();
        //关联2个id，当请求需要的子id的时候切割字符串就行
        String columnId = getIntent().getStringExtra("columnid");
        // The extra must hold at least two parts separated by "/": "12/34" gives deptId "12" and
        // themeId "34". A missing extra, or one without "/", throws here.
        deptId = columnId.split("/")[0];
        themeId = columnId.split("/")[1];
        // webId defaults to "2" when nothing is stored under "webid".
        webId = (String) spHelper.get("webid","2");
    }

    @Override
    public void initView() {
        super.initView();
        searchButton.setOnClickListener(this);
        personalTab.setOnClickListener(this);
        enterpriseTab.setOnClickListener(this);
        deptLayout.setOnClickListener(this);
        themeLayout.setOnClickListener(this);
        keywordLayout.setOnClickListener(this);
        topBar.setOnLeftClickListener(this::onBackPressed);

        menuPopup = new DropdownPopup(this);
        // The popups receive their lists and views once here; later changes reach them through
        // setData.
        themePopup = new ThemePopup(this, menuPopup, personalItems, themeText, themeIdText, deptText, title01);
        deptPopup = new DeptPopup(this, menuPopup, deptEntries, deptText, deptIdText, themeText, title02);
    }

    @Override
    public void initData() {
        super.initData();
        deptModel = new CategoryModel(this, handler);
        themeModel = new CategoryModel(this, handler);
        refreshItems();
        requestData();
    }

    private void refreshItems() {
        // One instance serves as the first entry of both lists.
        ColumnEntity allItem = new ColumnEntity();
        allItem.setName("全部");

        personalItems.clear();
        personalItems.add(allItem);

        enterpriseItems.clear();
        enterpriseItems.add(allItem);


        // personalItems is filled from deptModel's columns under deptId, and enterpriseItems from
        // themeModel's columns under themeId.
        personalItems.addAll(deptModel.queryColumns(deptId, deptId));
        enterpriseItems.addAll(themeModel.queryColumns(themeId, themeId));

        // Points the theme popup at the list for the current tab, so a rebuild while the
        // enterprise tab is active keeps showing enterprise items.
        if (isPersonal) {
            themePopup.setData(personalItems);
        } else {
            themePopup.setData(enterpriseItems);
        }
    }

    private void requestData() {
        // All three requests reply through the shared handler into handleMessage.
        deptModel.requestCategories(webId, "3");
        deptModel.requestColumns(deptId);
        themeModel.requestColumns(themeId);

    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 0:
                // Code 0 rebuilds both theme lists from the models' current columns.
                refreshItems();
                break;
            //载入部门目录
            case 270:
                // The department list is rebuilt with a "全部" entry whose id is "" ahead of the
                // received items.
                deptEntries.clear();
                DeptItem allDept = new DeptItem();
                allDept.setName("全部");
                allDept.setId("");
                deptEntries.add(allDept);
                deptEntries.addAll((List<DeptItem>) msg.obj);
                if (deptEntries != null) {
                    deptPopup.setData(deptEntries);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View v) {
        // Every click first closes all three popups, so at most one is open after the switch.
        ClickUtils.preventDoubleClick(this);
        menuPopup.dismiss();
        themePopup.dismiss();
        deptPopup.dismiss();
        switch (v.getId()) {
            //搜索的功能，首先要重点，他要和之前的点击结合在一起,他要传值，传的是要停留的关键字
            case R.id.bszn_search:
                Intent intent = new Intent(DoThingZNActivity.this, BSZNListActivity.class);
                String  gfName     = deptText.getText().toString();
                String  fgfName     = themeText.getText().toString();
                String key_word = keywordEdit.getText().toString();
                String fgfId = themeIdText.getText().toString();
                String gfId =   deptIdText.getText().toString();
                intent.putExtra("from", 0);
                //如果选择了子目录直接传传子目录的id,如果没有选择子目录就是1.传的全部服务的目录的id
                if(!StringUtils.isEmpty(fgfId)){
                    intent.putExtra("spec", fgfId);
                    intent.putExtra("title", fgfName);
                    intent.putExtra("position", "0");
                } else if(!StringUtils.isEmpty(gfId)){
                    intent.putExtra("spec", gfId);
                    intent.putExtra("title", gfName);
                    intent.putExtra("position", "1");
                }else {
                    intent.putExtra("spec", "");
                    intent.putExtra("title", "办事指南");
                    intent.putExtra("position", "0");
                }
                intent.putExtra("keyword", key_word);
                if (isPersonal) {
                    intent.putExtra("fuwu", "1");
                } else {
                    intent.putExtra("fuwu", "2");
                }
                startActivity(intent);
                break;
            case R.id.fr_group:
                // Switching tabs clears both selections, the keyword and the popups' selected
                // indexes before swapping the theme list.
                resetFilters();
                personalTab.setBackgroundDrawable(getResources().getDrawable(R.drawable.left_white));
                enterpriseTab.setBackgroundDrawable(getResources().getDrawable(R.drawable.right_bule));
                personalTab.setTextColor(getResources().getColor(R.color.js_main_color));
                enterpriseTab.setTextColor(getResources().getColor(R.color.white));
                themePopup.setData(enterpriseItems);
                isPersonal = false;
                break;
            case R.id.gr_group:
                resetFilters();
                personalTab.setBackgroundDrawable(getResources().getDrawable(R.drawable.left_bule));
                enterpriseTab.setBackgroundDrawable(getResources().getDrawable(R.drawable.right_white));
                personalTab.setTextColor(getResources().getColor(R.color.white));
                enterpriseTab.setTextColor(getResources().getColor(R.color.js_main_color));
                themePopup.setData(personalItems);
                isPersonal = true;
                break;
            case R.id.ll_dept:
                //排他
                    if (StringUtils.isEmpty(themeIdText.getText().toString())) {
                        deptPopup.setWidth(line1.getWidth());
                        deptPopup.showAsDropDown(line1);
                    }
                break;
            case R.id.ll_them:
                //排他
                    if (StringUtils.isEmpty(deptIdText.getText().toString())) {
                        themePopup.setWidth(line2.getWidth());
                        themePopup.showAsDropDown(line2);
                    }
                break;
            default:
                break;
        }
    }

    private void resetFilters() {
        themeText.setText("全部");
        deptText.setText("全部");
        deptText.setTextColor(getResources().getColor(R.color.list_title_article_color));
        title01.setTextColor(getResources().getColor(R.color.list_title_article_color));
        themeText.setTextColor(getResources().getColor(R.color.list_title_article_color));
        title02.setTextColor(getResources().getColor(R.color.list_title_article_color));
        themeIdText.setText("");
        deptIdText.setText("");
        keywordEdit.setText("");
        // These indexes are static, so resetting them affects every popup instance, not just this
        // screen's.
        ThemePopup.selectedIndex = 0;
        DeptPopup.selectedIndex = 0;
    }
}
