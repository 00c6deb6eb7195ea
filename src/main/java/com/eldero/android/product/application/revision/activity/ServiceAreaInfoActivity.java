/*
 * Shows one service zone. The zone's column arrives in the launching intent, and its name sets the
 * title and picks a banner image. A vlayout DelegateAdapter stacks seven section adapters in a
 * fixed order, and loadColumnData fills them from CategoryModel's child columns at start and on
 * each pull-to-refresh. Taps in either column section pass a double-click guard and go to
 * ItemClick, together with the city list read from preferences. loadColumnData relies on
 * columnEntity and on the adapters that initAreaViews creates.
 */
package com.eldero.android.product.application.revision.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alibaba.android.vlayout.layout.GridLayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.alibaba.android.vlayout.layout.SingleLayoutHelper;
import com.eldero.android.complat.DoubleClickUtils;
import com.eldero.android.R;
import com.eldero.android.complat.utils.ClickUtils;
import com.eldero.android.complat.utils.PrefsUtil;
import com.eldero.android.complat.thirdgit.pullToRefresh.PullRefreshLayout;
import com.eldero.android.complat.thirdgit.pullToRefresh.PullRefreshDrawable;
import com.eldero.android.complat.widget.JmLoadingView;
import com.eldero.android.product.BaseActivity;
import com.eldero.android.product.application.revision.adapter.ServiceGridAdapter;
import com.eldero.android.product.application.revision.adapter.ServiceSubAdapter;
import com.eldero.android.product.application.revision.adapter.ServiceListAdapter;
import com.eldero.android.product.application.revision.adapter.ServiceFooterAdapter;
import com.eldero.android.product.application.revision.adapter.ServiceTopAdapter;
import com.eldero.android.product.application.revision.adapter.ServiceBannerAdapter;
import com.eldero.android.product.application.revision.listener.ItemClickCallbacks;
import com.eldero.android.product.base.column.model.CategoryModel;
import com.eldero.android.product.appproject.search.model.ColumnEntity;
import com.eldero.android.product.appproject.main.info.ItemClick;
import com.eldero.android.product.appproject.main.info.moudle.CityurlEntity;
import com.eldero.android.service.UserService;
import com.alibaba.android.arouter.launcher.ARouter;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * 专区详情页面
 */
@ContentView(R.layout.activity_service_area)
public class ServiceAreaInfoActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Read from the intent in initAreaViews; while it is null there is no title, no banner and no
     * data load.
     */
    private ColumnEntity columnEntity;
    @ViewInject(R.id.top_title_txt)
    private TextView topTitle;
    @ViewInject(R.id.top_back_rl)
    private RelativeLayout topBack;
    @ViewInject(R.id.iv_banner)
    private ImageView ivBanner;
    @ViewInject(R.id.ll_net_bad)
    private TextView llNetBad;
    @ViewInject(R.id.recyclerview)
    private RecyclerView recyclerView;
    @ViewInject(R.id.pull_layout)
    private PullRefreshLayout refreshLayout;
    @ViewInject(R.id.loadingview)
    private JmLoadingView loadingview;

    private DelegateAdapter layoutManagerAdapter;
    private List<DelegateAdapter.Adapter> adapters;


    /** 尾部适配器 */
    private ServiceFooterAdapter footerAdapter;

    private CategoryModel columnPresenter;
    private List<ColumnEntity> columnItems = new ArrayList<>();


    /**
     * These hold the grandchild columns of the zone's first and second child. They are only
     * replaced when the zone has exactly two children, so otherwise a refresh keeps the previous
     * lists.
     */
    private List<ColumnEntity> children0;
    private List<ColumnEntity> children1;
    /**
     * Read once in initData from the "citylist_temp" preference, with null as the default, and
     * passed to every ItemClick, so it can be null.
     */
    private ArrayList<CityurlEntity> cityurlList;

    private ServiceTopAdapter topAdapter;
    private ServiceBannerAdapter bannerAdapter;
    private ServiceListAdapter listAdapter;
    private ServiceSubAdapter subAdapter0;
    private ServiceSubAdapter subAdapter1;

    private ServiceGridAdapter gridAdapter;


    /**
     * The column travels inside a nested Bundle under "bundle_name" and then "column_entity".
     * initAreaViews reads it back with the same two keys, so they must change together.
     */
    public static void start(Activity activity, ColumnEntity group) {
        Intent intent = new Intent(activity, ServiceAreaInfoActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("column_entity", group);
        intent.putExtra("bundle_name", bundle);
        activity.startActivity(intent);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        com.eldero.android.complat.BarUtils.hideStatusBar(this, false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void initData() {
        super.initData();
        columnPresenter = new CategoryModel(this, handler);
        new PrefsUtil();
        cityurlList = (ArrayList<CityurlEntity>) PrefsUtil.get("citylist_temp", null);
        // This is the first load; pull-to-refresh and the error view call the same method.
        loadColumnData();
    }

    @Override
    public void initListeners() {
        super.initListeners();
        refreshLayout.setColorSchemeColors(getResources().getColor(R.color.js_main_color), getResources().getColor(R.color.js_main_color), getResources().getColor(R.color.js_main_color), getResources().getColor(R.color.js_main_color));
        refreshLayout.setRefreshDrawable(new PullRefreshDrawable(this, refreshLayout));
        refreshLayout.setRefreshStyle(3);
        // A pull reruns the same load, and only a load with a non-null columnEntity reaches the
        // line that stops the spinner.
        refreshLayout.setOnRefreshListener(() -> {
            loadColumnData();
        });
    }

    @Override
    public void initWidgets() {
        super.initWidgets();
        initAreaViews();

    }

    private void initAreaViews() {
        Bundle bundle = getIntent().getBundleExtra("bundle_name");
        if (bundle != null) {
            columnEntity = (ColumnEntity) bundle.getSerializable("column_entity");
        }
        // Without a column, the title and banner keep what the layout set, but the list is still
        // built.
        if (columnEntity != null) {
            topTitle.setText(columnEntity.getResourceName());
            updateBannerImage();
        }
        topBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ServiceAreaInfoActivity.this.finish();
            }
        });

        loadingview.setVisibility(View.VISIBLE);
        VirtualLayoutManager layoutManager = new VirtualLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);

        RecyclerView.RecycledViewPool viewPool = new RecyclerView.RecycledViewPool();
        recyclerView.setRecycledViewPool(viewPool);
        // Allows at most five recycled views of view type 0, in a pool owned by this RecyclerView.
        viewPool.setMaxRecycledViews(0, 5);

        //设置适配器
        layoutManagerAdapter = new DelegateAdapter(layoutManager, false);

        layoutManagerAdapter.setAdapters(adapters);

        adapters = new LinkedList<>();

        recyclerView.setAdapter(layoutManagerAdapter);

        initAdapters();
    }

    private void initAdapters() {

        // Sections appear in the order they are added: top, first sub header, the four-column
        // listAdapter, bannerAdapter, second sub header, gridAdapter, footer. initBannerAdapter
        // builds listAdapter and initListAdapter builds bannerAdapter, so go by the bodies when
        // reordering.
        initTopAdapter();

        initLeftAdapter();

        initBannerAdapter();

        initListAdapter();

        initRightAdapter();

        initGridAdapter();

        initFooterAdapter();
    }

    private void initTopAdapter() {
        topAdapter = new ServiceTopAdapter(new SingleLayoutHelper());
        layoutManagerAdapter.addAdapter(topAdapter);
    }

    private void initListAdapter() {
        bannerAdapter = new ServiceBannerAdapter(new SingleLayoutHelper());
        layoutManagerAdapter.addAdapter(bannerAdapter);
    }

    private void initBannerAdapter() {
        // Four columns with auto-expand off, so items in a short last row keep their column width
        // instead of stretching.
        GridLayoutHelper gridHelper = new GridLayoutHelper(4);
        gridHelper.setAutoExpand(false);
        gridHelper.setBgColor(Color.WHITE);
        listAdapter = new ServiceListAdapter(gridHelper, this);
        layoutManagerAdapter.addAdapter(listAdapter);
        listAdapter.setOnItemClickListener(new ItemClickCallbacks.OnItemClickListener() {
            @Override
            public void onItemClick(Object item, int position) {
                // Fast repeat taps are dropped and non-ColumnEntity items are ignored. Each
                // accepted tap builds a fresh ItemClick with the city list and the UserService
                // found at the "/user/UserModel" route.
                if (!DoubleClickUtils.isDoubleClick()) {
                    if (item instanceof ColumnEntity) {
                        ItemClick itemClickDispatcher = new ItemClick(ServiceAreaInfoActivity.this, cityurlList, (UserService) ARouter.getInstance().build("/user/UserModel").navigation());
                        itemClickDispatcher.setItemClickSearchDetail((ColumnEntity) item);
                    }
                }
            }
        });
    }

    private void initFooterAdapter() {
        footerAdapter = new ServiceFooterAdapter(new SingleLayoutHelper());
        layoutManagerAdapter.addAdapter(footerAdapter);
    }

    private void initLeftAdapter() {
        subAdapter0 = new ServiceSubAdapter(new SingleLayoutHelper());
        layoutManagerAdapter.addAdapter(subAdapter0);
    }

    private void initRightAdapter() {
        subAdapter1 = new ServiceSubAdapter(new SingleLayoutHelper());
        layoutManagerAdapter.addAdapter(subAdapter1);
    }

    private void initGridAdapter() {
        // A single-column section that loadColumnData fills with the second child's columns.
        LinearLayoutHelper layoutHelper = new LinearLayoutHelper(1);
        gridAdapter = new ServiceGridAdapter(layoutHelper);
        layoutManagerAdapter.addAdapter(gridAdapter);
        gridAdapter.setOnItemClickListener(new ItemClickCallbacks.OnItemClickListener() {
            @Override
            public void onItemClick(Object item, int position) {
                if (!DoubleClickUtils.isDoubleClick()) {
                    if (item instanceof ColumnEntity) {
                        ColumnEntity entity = (ColumnEntity) item;
                        if (entity != null) {
                            ItemClick itemClickDispatcher = new ItemClick(ServiceAreaInfoActivity.this, cityurlList, (UserService) ARouter.getInstance().build("/user/UserModel").navigation());
                            itemClickDispatcher.setItemClickSearchDetail((ColumnEntity) item);
                        }
                    }
                }
            }
        });
    }

    private void updateBannerImage() {
        // Six zone names map to their own banner drawables, matched on the exact string. Any other
        // name leaves the banner as the layout set it.
        if (columnEntity != null) {
            String name = columnEntity.getResourceName();
            if ("人社专区".equals(name)) {
                ivBanner.setImageResource(R.drawable.service_area_bg_renshe);
            } else if ("公安专区".equals(name)) {
                ivBanner.setImageResource(R.drawable.service_area_bg_gongan);
            } else if ("教育专区".equals(name)) {
                ivBanner.setImageResource(R.drawable.service_area_bg_jiaoyu);
            } else if ("民政专区".equals(name)) {
                ivBanner.setImageResource(R.drawable.service_area_bg_minzhen);
            } else if ("卫生健康专区".equals(name)) {
                ivBanner.setImageResource(R.drawable.service_area_bg_weisheng);
            } else if ("住房城乡建设专区".equals(name)) {
                ivBanner.setImageResource(R.drawable.service_area_bg_chenxiang);
            }
        }
    }

    /**
     * 加载数据
     */
    private void loadColumnData() {
        if (columnEntity != null) {
            // CategoryModel returns the child columns directly, so the whole load runs on the
            // calling thread.
            columnItems = columnPresenter.getChildColumns(columnEntity.getId());
            // Only a zone with exactly two children loads grandchildren. With children A and B,
            // A's columns go to the four-column listAdapter under a header titled A, and B's go to
            // gridAdapter under a header titled B. With one or three children, neither list is
            // fetched.
            if (columnItems != null && columnItems.size() == 2) {
                children0 = columnPresenter.getChildColumns(columnItems.get(0).getId());
                children1 = columnPresenter.getChildColumns(columnItems.get(1).getId());
            }
            if (children0 != null) {
                // The size checks keep the title lookups in range, even when children0 or
                // children1 are left over from an earlier load.
                if (columnItems != null && columnItems.size() > 0) {
                    subAdapter0.setTitle(columnItems.get(0).getResourceName());
                }
                listAdapter.setData(children0);
            }
            if (children1 != null) {
                if (columnItems != null && columnItems.size() > 1) {
                    subAdapter1.setTitle(columnItems.get(1).getResourceName());
                }
                gridAdapter.setData(children1);
            }

            // Runs on every load that has a column, even when no section got data.
            footerAdapter.refresh();
            loadingview.setVisibility(View.GONE);
            refreshLayout.setRefreshing(false);

        }
    }


    @Override
    public void onClick(View v) {
        // Fast repeat clicks are ignored. The only view handled is the error view, which hides
        // itself, shows the loading view and reloads.
        if (!ClickUtils.isFastDoubleClick()) {
            switch (v.getId()) {
                case R.id.ll_net_bad:
                    llNetBad.setVisibility(View.GONE);
                    loadingview.setVisibility(View.VISIBLE);
                    loadColumnData();
                    break;
            }
        }
    }
}
