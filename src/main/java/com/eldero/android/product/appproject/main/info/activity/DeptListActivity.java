/*
 * Loads a grid of departments for the stored site id and opens the duty list for the one tapped.
 * initView reads the title and category code from the intent and sets up the toolbar. initData
 * attaches the adapter and click listener before asking the presenter for data, so the grid can be
 * drawn as soon as showData delivers. A tap forwards the same title and category code, plus the
 * department's titleid as "columnid", to DeptDutyListOneActivity.
 */
package com.eldero.android.product.appproject.main.info.activity;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.eldero.android.base.BaseActivity;
import com.eldero.android.product.R;
import com.eldero.android.product.appproject.main.info.moudle.BumenEntity;
import com.eldero.android.product.appproject.main.info.presenter.DeptListContract;
import com.eldero.android.product.appproject.main.info.presenter.DeptListPresenter;
import com.eldero.android.product.databinding.ActivityDeptListBinding;

import com.eldero.android.complat.SPUtils;
import com.eldero.android.complat.ToastUtils;
import com.eldero.android.complat.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class DeptListActivity extends BaseActivity<DeptListPresenter, ActivityDeptListBinding> implements DeptListContract.View {

    private GridViewAdapter adapter;
    /**
     * Replaced as a whole by showData; the adapter reads this field each time, so it sees the new
     * list after notifyDataSetChanged.
     */
    private List<BumenEntity> bumenList = new ArrayList<>();
    private String title = "",inventtype = "",webid ="";

    @Override
    public void initView() {
        // Same preference key and default "1" as the duty list screen, so both screens query the
        // same site.
        webid = (String) SPUtils.init().get("qjdcityid","1");
        title = getIntent().getStringExtra("title");
        inventtype = getIntent().getStringExtra("inventtype");
        binding.topToolbar.setOnLeftClickListener(() -> {
            onBackPressed();
        });
        binding.topToolbar.setTitle(title);
    }

    @Override
    public void initData() {
        adapter = new GridViewAdapter();
        binding.themGradView.setAdapter(adapter);
        binding.themGradView.setOnItemClickListener((adapterView, view, i, l) -> {
            // Grid positions index bumenList directly, with no offset.
            BumenEntity onedata = bumenList.get(i);

            Intent intent=new Intent(DeptListActivity.this, DeptDutyListOneActivity.class);
            intent.putExtra("title",title);
            intent.putExtra("inventtype",inventtype);
            // The duty list screen only reads this column id when inventtype is "317".
            intent.putExtra("columnid",onedata.getTitleid());
            startActivity(intent);
        });
        // Shown before the request and hidden again by showData or toastMessage.
        binding.loadingview.setVisibility(View.VISIBLE);
        presenter.requestData(webid);
    }

    @Override
    public void showEmptyView() {

    }

    @Override
    public void showErrorView() {

    }

    @Override
    public void toastMessage(String msg) {
        // The error path also hides the loading view, since showData is not called then.
        binding.loadingview.setVisibility(View.GONE);
        ToastUtils.show(msg);
    }

    @Override
    public void setPresenter() {
        presenter = new DeptListPresenter();
    }

    @Override
    public ActivityDeptListBinding getBinding(LayoutInflater inflater) {
        return ActivityDeptListBinding.inflate(inflater);
    }

    @Override
    public void showData(List<BumenEntity> bumenlist) {
        // The presenter's list is kept by reference rather than copied.
        bumenList = bumenlist;
        showView();
        binding.loadingview.setVisibility(View.GONE);
    }

    private void showView(){
        adapter.notifyDataSetChanged();
    }

    public class GridViewAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return bumenList.size();
        }

        @Override
        public Object getItem(int i) {
            return bumenList.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        public class ViewHolderPic {
            private TextView title;
            private ImageView icon_img;

        }

        @Override
        public View getView(int i, View convertView, ViewGroup viewGroup) {
            ViewHolderPic viewHolderPic = null;
            if (convertView == null) {
                convertView = LayoutInflater.from(DeptListActivity.this).inflate(R.layout.thems_item1, null);
                viewHolderPic = new ViewHolderPic();
                viewHolderPic.title = convertView.findViewById(R.id.title_txt);
                viewHolderPic.icon_img = convertView.findViewById(R.id.icon_img);
                convertView.setTag(viewHolderPic);
            } else {
                viewHolderPic = (ViewHolderPic) convertView.getTag();
            }
            BumenEntity onedata = bumenList.get(i);
            // Visibility is set in both branches because convertView may be a recycled cell whose
            // image was hidden or shown for another department.
            if (StringUtils.isEmpty(onedata.getImageurl())) {
                viewHolderPic.icon_img.setVisibility(View.GONE);
            } else {
                viewHolderPic.icon_img.setVisibility(View.VISIBLE);
                // Glide loads the icon from its URL into the cell's ImageView.
                Glide.with(DeptListActivity.this).load(onedata.getImageurl()).into(viewHolderPic.icon_img);
            }
            viewHolderPic.title.setText(onedata.getTitle());
            return convertView;
        }
    }

}
