/*
 * Shows a grid of column entries fetched through DoThingZNPresenter and opens a detail screen for
 * the tapped entry. initView sets cateId and the grid adapter, then initData asks the presenter
 * for the list with cateId and "gr". The result comes back through showGr, which stores the new
 * list and refreshes CheckAdapter. CheckAdapter reads the classifyList field on every call, so it
 * renders whatever list showGr stored last. A tap routes by the entry's inventtype to one of three
 * activities.
 */
package com.eldero.android.product.appproject.main.info.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.eldero.android.base.BaseActivity;
import com.eldero.android.product.R;
import com.eldero.android.product.appproject.main.info.moudle.BumenEntity;
import com.eldero.android.product.appproject.main.info.presenter.DoThingZNContract;
import com.eldero.android.product.appproject.main.info.presenter.DoThingZNPresenter;
import com.eldero.android.product.appproject.search.model.ColumnEntity;
import com.eldero.android.product.config.AppConfig;
import com.eldero.android.product.databinding.ActivityQuanzeqingdanBinding;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

/**
 *权责
 */

public class QuanzeqingdanActivity extends BaseActivity<DoThingZNPresenter, ActivityQuanzeqingdanBinding> implements DoThingZNContract.View {

    /**
     * Read by initData, so initView must have set it first; otherwise the request goes out with
     * null.
     */
    private String cateId;
    /**
     * Starts empty so the grid shows no rows before the first reply; showGr replaces the reference
     * rather than copying into it.
     */
    private List<ColumnEntity> classifyList = new ArrayList<>();
    private CheckAdapter adapter;

    @Override
    public void initData() {
        // The loading view appears only while nothing has arrived yet; a reload over a filled list
        // keeps the grid visible.
        if (classifyList.size() == 0){
            binding.loadingview.setVisibility(View.VISIBLE);
        }
        presenter.requestZNColUrl(cateId, "gr");
    }

    @Override
    public void initView() {
        cateId = AppConfig.AccrualId;
        binding.topToolbar.setOnLeftClickListener(this::onBackPressed);
        adapter = new CheckAdapter();
        binding.themGradView.setAdapter(adapter);
        // Position indexes classifyList directly, which lines up because CheckAdapter's rows are
        // that same list in the same order.
        binding.themGradView.setOnItemClickListener((adapterView, view, position, l) -> {
            ColumnEntity columnEntity = classifyList.get(position);
            // Four inventtype codes open DeptDutyListOneActivity, 317 opens DeptListActivity, and
            // any other value opens QuanzeActivity; the first two targets get only title and
            // inventtype.
            if (columnEntity.getInventtype().equals("319") || columnEntity.getInventtype().equals("318") || columnEntity.getInventtype().equals("320") || columnEntity.getInventtype().equals("316")){
                Intent intent = new Intent(QuanzeqingdanActivity.this, DeptDutyListOneActivity.class);
                intent.putExtra("title", columnEntity.getResourceName());
                intent.putExtra("inventtype", columnEntity.getInventtype());
                startActivity(intent);
            } else if (columnEntity.getInventtype().equals("317")){
                Intent intent = new Intent(QuanzeqingdanActivity.this, DeptListActivity.class);
                intent.putExtra("title", columnEntity.getResourceName());
                intent.putExtra("inventtype", columnEntity.getInventtype());
                startActivity(intent);
            } else {
                // QuanzeActivity gets the whole entry, cateId and the tapped position as text, all
                // packed in a Bundle under "bundle". For example, position 2 becomes "2".
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                bundle.putSerializable("colum", classifyList.get(position));
                bundle.putString("catid", cateId);
                bundle.putString("fuwu", position + "");
                intent.putExtra("bundle", bundle);
                intent.setClass(QuanzeqingdanActivity.this, QuanzeActivity.class);
                startActivity(intent);
            };
        });
    }

    @Override
    public void setPresenter() {
        presenter = new DoThingZNPresenter();
    }

    /**
     * The toast, error and empty callbacks do nothing, so the loading view keeps whatever state
     * initData gave it.
     */
    @Override
    public void toastMessage(String msg) {

    }

    @Override
    public void showErrorView() {

    }

    @Override
    public void showEmptyView() {

    }

    @Override
    public void showGr(List<ColumnEntity> list) {
        // Hides the loading view before refreshing, so it disappears even when the list comes back
        // empty.
        binding.loadingview.setVisibility(View.GONE);
        this.classifyList = list;
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showFr(List<ColumnEntity> list) {
    }

    @Override
    public void showDept(List<BumenEntity> list) {

    }

    @Override
    public ActivityQuanzeqingdanBinding getBinding(LayoutInflater inflater){
        return ActivityQuanzeqingdanBinding.inflate(inflater);
    }

    public class CheckAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return classifyList.size();
        }

        @Override
        public Object getItem(int position) {
            return classifyList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolderPic vHolder = null;

            // Inflates a row and caches its two views only for a new row; recycled rows reuse the
            // holder stored in the tag.
            if (convertView == null) {
                convertView = LayoutInflater.from(QuanzeqingdanActivity.this).inflate(R.layout.thems_itemxingzhengquanli, null);

                vHolder = new ViewHolderPic();
                vHolder.title = (TextView) convertView.findViewById(R.id.title_txt);
                vHolder.icon_img = (ImageView) convertView.findViewById(R.id.icon_img);
                convertView.setTag(vHolder);
            } else {
                vHolder = (ViewHolderPic) convertView.getTag();
            }

            ColumnEntity entity = classifyList.get(position);

            vHolder.title.setText(entity.getResourceName());
            // Glide loads the icon only when a URL is present; the title is set on every bind.
            if (!TextUtils.isEmpty(entity.getCateimgUrl())) {
                Glide.with(QuanzeqingdanActivity.this).load(entity.getCateimgUrl()).into(vHolder.icon_img);

            }

            return convertView;
        }

        public class ViewHolderPic {
            private TextView title;
            private ImageView icon_img;

            private ViewHolderPic() {}
        }
    }
}
