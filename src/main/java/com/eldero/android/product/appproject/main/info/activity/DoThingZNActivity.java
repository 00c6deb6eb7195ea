/*
 * Lets the user filter service guides by audience, theme or department, and keyword, then opens
 * BSZNListActivity with the chosen filter. initView splits the incoming column ids and builds two
 * drop-down pop windows, which receive the label and hidden-id text views that onClick later reads
 * back. initData uses ids that initView fills in, so initView must run first. initData asks the
 * presenter for the department list and for the personal ("gr") and corporate ("fr") theme lists;
 * the showDept, showGr and showFr callbacks refill the shared lists with a leading "全部" entry and
 * pass them to the pop windows. isGR records which audience tab is active, and that decides both
 * the theme list on show and the "fuwu" extra sent on search.
 */
package com.eldero.android.product.appproject.main.info.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;

import com.eldero.android.complat.SPUtils;
import com.eldero.android.base.BaseActivity;
import com.eldero.android.product.R;
import com.eldero.android.product.appproject.main.info.moudle.BumenEntity;
import com.eldero.android.product.appproject.main.info.presenter.DoThingZNContract;
import com.eldero.android.product.appproject.main.info.presenter.DoThingZNPresenter;
import com.eldero.android.product.appproject.search.model.ColumnEntity;
import com.eldero.android.product.databinding.ActivityDoThingZnactivityBinding;
import com.eldero.android.product.utils.ScreenOperationUtil;
import com.eldero.android.product.weight.BSZNDeptPopWindow;
import com.eldero.android.product.weight.BSZNThemPopWindow;
import com.eldero.android.product.weight.PopWindowBackground;
import com.eldero.android.complat.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class DoThingZNActivity extends BaseActivity<DoThingZNPresenter, ActivityDoThingZnactivityBinding> implements View.OnClickListener, DoThingZNContract.View {

    /**
     * True while the personal tab is selected; the screen starts on that tab, matching the theme
     * pop window being built with grThemList.
     */
    private boolean isGR = true;
    private String webid = "";
    private String grthemcolumnid = "";
    private String frthemcolumnid = "";

    /**
     * Created once and refilled in place by the show* callbacks; the pop windows are constructed
     * with these same list objects.
     */
    private List<ColumnEntity> grThemList = new ArrayList<>();
    private List<ColumnEntity> frThemList = new ArrayList<>();
    private List<BumenEntity> bumenList = new ArrayList<>();

    private PopWindowBackground popWindowBackground = null;
    private BSZNThemPopWindow bsznThemPopWindow = null;
    private BSZNDeptPopWindow bsznDeptPopWindow = null;




    /**
     * Resets every filter to "全部", clears the hidden ids and the keyword, and zeroes the static
     * selected positions kept on both pop window classes, so no choice carries over from the other
     * audience.
     */
    private void inittv() {
        binding.them.setText("全部");
        binding.dept.setText("全部");
        binding.dept.setTextColor(getResources().getColor(R.color.list_title_article_color));
        binding.tvTitle01.setTextColor(getResources().getColor(R.color.list_title_article_color));
        binding.them.setTextColor(getResources().getColor(R.color.list_title_article_color));
        binding.tvTitle02.setTextColor(getResources().getColor(R.color.list_title_article_color));
        binding.themId.setText("");
        binding.deptId.setText("");
        binding.keyword.setText("");
        BSZNThemPopWindow.ThemPos = 0;
        BSZNDeptPopWindow.DeptPos = 0;
    }

    @Override
    public void initData() {

        // The department request uses the site id plus a fixed "3"; the result arrives in
        // showDept, and the tagged theme requests arrive in showGr and showFr.
        presenter.requesbumenUrl(webid,"3");
        presenter.requestZNColUrl(grthemcolumnid, "gr");
        presenter.requestZNColUrl(frthemcolumnid, "fr");
    }

    @Override
    public void initView() {
        // "columnid" carries the personal and the corporate theme column ids separated by "/"
        String columid = getIntent().getStringExtra("columnid");
        // A null extra, or one without a "/", throws here; for example "12/34" gives "12" for
        // personal and "34" for corporate.
        grthemcolumnid = columid.split("/")[0];
        frthemcolumnid = columid.split("/")[1];
        // Site id comes from saved preferences, defaulting to "2" when none is stored.
        webid = (String) SPUtils.init().get("webId", "2");
        binding.bsznSearch.setOnClickListener(this);
        binding.grGroup.setOnClickListener(this);
        binding.frGroup.setOnClickListener(this);
        binding.llDept.setOnClickListener(this);
        binding.llThem.setOnClickListener(this);
        binding.llKeyword.setOnClickListener(this);
        binding.topToolbar.setOnLeftClickListener(this::onBackPressed);

        popWindowBackground = new PopWindowBackground(this);

        bsznThemPopWindow = new BSZNThemPopWindow(this,popWindowBackground,grThemList,binding.them,binding.themId,binding.dept,
                binding.tvTitle01);
        bsznDeptPopWindow = new BSZNDeptPopWindow(this,popWindowBackground,bumenList,binding.dept,binding.deptId,binding.them
                ,binding.tvTitle02);
    }
    @SuppressLint({"NonConstantResourceId", "UseCompatLoadingForDrawables"})
    @Override
    public void onClick(View v) {
        // Each click first hides the keyboard and every pop window, so a new drop-down never opens
        // on top of another.
        ScreenOperationUtil.closeSoftInput(this);
        popWindowBackground.dismiss();
        bsznThemPopWindow.dismiss();
        bsznDeptPopWindow.dismiss();
        switch (v.getId()) {
            case R.id.bszn_search:
                Intent intent = new Intent(DoThingZNActivity.this, BSZNListActivity.class);
                String dept = binding.dept.getText().toString();
                String them = binding.them.getText().toString();
                String keyword = binding.keyword.getText().toString();
                String themid = binding.themId.getText().toString();
                String deptid = binding.deptId.getText().toString();
                intent.putExtra("from",0);
                // A theme id wins over a department id: position "0" means theme and "1" means
                // department. With neither id set, spec is empty and the generic title is sent,
                // for example themId "" and deptId "d1" gives spec "d1", the department text as
                // title and position "1".
                if (!StringUtils.isEmpty(themid)){
                    intent.putExtra("spec", themid);
                    intent.putExtra("title", them);
                    intent.putExtra("position", "0");
                }else if (!StringUtils.isEmpty(deptid)){
                    intent.putExtra("spec", deptid);
                    intent.putExtra("title", dept);
                    intent.putExtra("position", "1");
                }else {
                    intent.putExtra("spec", "");
                    intent.putExtra("title", "办事指南");
                    intent.putExtra("position", "0");
                }
                intent.putExtra("keyword", keyword);

                // "1" marks a personal search and "2" a corporate one.
                if (isGR) {
                    intent.putExtra("fuwu", "1");
                }else{
                    intent.putExtra("fuwu", "2");
                }
                startActivity(intent);
                break;
            case R.id.gr_group:
                // Switching audience clears the filters before the theme list is swapped, so a
                // theme id from one audience is never searched under the other.
                inittv();
                binding.grGroup.setBackgroundDrawable(getResources().getDrawable(R.drawable.left_bule));
                binding.frGroup.setBackgroundDrawable(getResources().getDrawable(R.drawable.right_white));
                binding.grGroup.setTextColor(getResources().getColor(R.color.white));
                binding.frGroup.setTextColor(getResources().getColor(R.color.js_main_color));
                bsznThemPopWindow.setData(grThemList);
                isGR = true;
                break;
            case R.id.fr_group:
                inittv();
                binding.grGroup.setBackgroundDrawable(getResources().getDrawable(R.drawable.left_white));
                binding.frGroup.setBackgroundDrawable(getResources().getDrawable(R.drawable.right_bule));
                binding.grGroup.setTextColor(getResources().getColor(R.color.js_main_color));
                binding.frGroup.setTextColor(getResources().getColor(R.color.white));
                bsznThemPopWindow.setData(frThemList);
                isGR = false;
                break;
            case R.id.ll_them:
                // The theme picker opens only while no department is chosen, and the department
                // picker only while no theme is chosen, which keeps at most one id set.
                if (StringUtils.isEmpty(binding.deptId.getText().toString())){
                    bsznThemPopWindow.setWidth(binding.line002.getWidth());
                    bsznThemPopWindow.showAsDropDown(binding.line002);
                }
                break;
            case R.id.ll_dept:
                if (StringUtils.isEmpty(binding.themId.getText().toString())){
                    bsznDeptPopWindow.setWidth(binding.line001.getWidth());
                    bsznDeptPopWindow.showAsDropDown(binding.line001);
                }
                break;
            default:
                break;
        }

    }

    @Override
    public void setPresenter() {

        presenter = new DoThingZNPresenter();
    }


    @Override
    public void showGr(List<ColumnEntity> columns) {
        // The prepended "全部" entry has only a name, so choosing it selects every theme.
        ColumnEntity Column = new ColumnEntity();
        Column.setResourceName("全部");
        grThemList.clear();
        grThemList.add(Column);
        grThemList.addAll(columns);
        // If the corporate tab is active, the list is only stored and reaches the pop window when
        // the user switches to personal.
        if (isGR) {
            bsznThemPopWindow.setData(grThemList);
        }
    }

    @Override
    public void showFr(List<ColumnEntity> columns) {
        ColumnEntity Column = new ColumnEntity();
        Column.setResourceName("全部");
        frThemList.clear();
        frThemList.add(Column);
        frThemList.addAll(columns);
        // Mirrors showGr: the list reaches the pop window now only when the corporate tab is
        // active.
        if (!isGR) {
            bsznThemPopWindow.setData(frThemList);
        }
    }

    @Override
    public void showDept(List<BumenEntity> deptList) {
        bumenList.clear();
        // The "全部" department carries an empty id, so choosing it leaves the search unfiltered by
        // department.
        BumenEntity albginstitution = new BumenEntity();
        albginstitution.setTitle("全部");
        albginstitution.setDepartid("");
        bumenList.add(albginstitution);
        bumenList.addAll(deptList);

        if (bumenList != null) {
            bsznDeptPopWindow.setData(bumenList);
        }
    }

    @Override
    public ActivityDoThingZnactivityBinding getBinding(LayoutInflater inflater) {
        return ActivityDoThingZnactivityBinding.inflate(inflater);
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
