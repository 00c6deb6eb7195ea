/*
 * Shows a grid of department entries for the city id kept in preferences, loaded asynchronously by
 * DeptListLoader. initParams reads the city id and the title and invent-type extras, initData
 * wires the grid and starts the request, and handleMessage swaps in the returned list. The adapter
 * always reads the items field, so replacing that field and notifying the adapter is enough to
 * redraw. When AppConstants.DEPT_CLICKABLE is on, tapping a cell opens DeptDutyListOneActivity
 * with the title, the invent type and that entry's column id.
 */
package com.eldero.android.product.application.control.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.eldero.android.complat.StringUtils;
import com.eldero.android.R;
import com.eldero.android.complat.utils.ImageLoader;
import com.eldero.android.complat.utils.PrefsUtil;
import com.eldero.android.complat.widget.JmLoadingView;
import com.eldero.android.complat.widget.JmTopBar;
import com.eldero.android.product.BaseActivity;
import com.eldero.android.product.config.AppConstants;
import com.eldero.android.product.application.data.model.DeptListLoader;
import com.eldero.android.product.application.data.entity.DeptItem;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.dept_list)
public class DeptListActivity extends BaseActivity {

    @ViewInject(R.id.top_toolbar)
    private JmTopBar topBar;

    @ViewInject(R.id.loadingview)
    private JmLoadingView loadingView;

    @ViewInject(R.id.them_grad_view)
    private GridView gridView;

    private DeptAdapter adapter;
    private DeptListLoader loader;
    /**
     * Starts empty, so the grid draws zero cells until the loader replies; the whole list is
     * replaced, not appended to, when data arrives.
     */
    private List<DeptItem> items = new ArrayList<DeptItem>();
    public PrefsUtil prefs;

    private String title = "";
    private String inventType = "";

    private String cityId = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


    }

    @Override
    public void initParams() {
        super.initParams();
        prefs = new PrefsUtil();
        // Falls back to city id "1" when nothing is stored under that key; the result is cast to
        // String, so a stored value must be a string.
        cityId = (String) prefs.get("qjdcityid", "1");
        title = this.getIntent().getStringExtra("title");
        inventType = this.getIntent().getStringExtra("inventtype");
    }

    @Override
    public void initView() {
        super.initView();
        topBar.setOnLeftClickListener(this::onBackPressed);
        topBar.setTitle(title);
    }

    @Override
    public void initData() {
        super.initData();
        adapter = new DeptAdapter();
        gridView.setAdapter(adapter);

        gridView.setOnItemClickListener((parent, view, position, id) -> {
            if (AppConstants.DEPT_CLICKABLE)
            {
                // Position indexes the current items list, which is the same list the adapter
                // draws from.
                DeptItem dept = items.get(position);
                Intent intent = new Intent(DeptListActivity.this, DeptDutyListOneActivity.class);
                intent.putExtra("title", title);
                intent.putExtra("inventtype", inventType);
                intent.putExtra("columnid",dept.getColumnId());
                startActivity(intent);
            }
        });
        // The loader reports through messageHandler, which reaches handleMessage below; the
        // loading view stays up until any message arrives.
        loader = new DeptListLoader(messageHandler, DeptListActivity.this);
        loader.requestDeptList(cityId);
        loadingView.setVisibility(View.VISIBLE);
    }


    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 2171:
                // Message 2171 carries the department list in obj; it replaces the field
                // wholesale, so getCount and getView see the new list on the next redraw.
                items = (List<DeptItem>)msg.obj;
                refreshList();
                break;
        }
        // Hidden for every message code, not only 2171, so a reply of another kind also clears the
        // loading view.
        loadingView.setVisibility(View.GONE);
    }


    private void refreshList() {
        adapter.notifyDataSetChanged();
    }

    class DeptAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            // Inflates a cell only when the grid offers no recycled view; recycled cells reuse the
            // holder kept in their tag and skip the findViewById lookups.
            if (convertView == null) {
                convertView = LayoutInflater.from(DeptListActivity.this).inflate(R.layout.thems_item1, null);
                holder = new ViewHolder();
                holder.titleView = (TextView) convertView.findViewById(R.id.title_txt);
                holder.iconView = (ImageView) convertView.findViewById(R.id.icon_img);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            DeptItem item = items.get(position);
            // Entries without an icon path hide the image, so a recycled cell does not keep a
            // previous entry's picture; otherwise the icon is loaded into the view.
            if (StringUtils.isEmpty(item.getIconPath())) {
                holder.iconView.setVisibility(View.GONE);
            } else {
                holder.iconView.setVisibility(View.VISIBLE);
                ImageLoader.loadImage(item.getIconPath(), holder.iconView);
            }
            holder.titleView.setText(item.getName());

            return convertView;
        }

        private class ViewHolder {
            private TextView titleView;
            private ImageView iconView;
        }
    }

}
