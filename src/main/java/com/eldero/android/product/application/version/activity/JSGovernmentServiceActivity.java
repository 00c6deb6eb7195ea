/*
 * Builds a services page with three lists: a three-column "my services" grid, a horizontal area
 * list, and a vertical all-items list tied to a TabLayout. The grid shows the user's cached
 * services, capped at nine. When there is no user or no cached services, it falls back to columns
 * found through parId and resId, which loadSubjectData takes from the fifth subject column. Tabs
 * and the vertical list follow each other: choosing a tab scrolls the list, and a user's manual
 * scroll moves the tab indicator. Login events reload the user and request fresh services, which
 * come back through activityHandler. The search entry copies location preferences into search*
 * keys before it opens the search screen.
 */
package com.eldero.android.product.application.version.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import com.google.android.material.tabs.TabLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.githang.statusbar.StatusBarCompat;
import com.eldero.android.R;
import com.eldero.android.complat.utils.ClickUtils;
import com.eldero.android.complat.utils.PrefsUtil;
import com.eldero.android.product.BaseActivity;
import com.eldero.android.product.application.LoginEvent;
import com.eldero.android.product.application.data.model.ServiceCacheModel;
import com.eldero.android.product.application.version.adapter.AreaServiceAdapter;
import com.eldero.android.product.application.version.adapter.MineServiceAdapter;
import com.eldero.android.product.application.version.adapter.ServiceListAdapter;
import com.eldero.android.product.base.BaseHelper;
import com.eldero.android.product.base.column.model.CategoryModel;
import com.eldero.android.product.appproject.search.model.ColumnEntity;
import com.eldero.android.product.appproject.search.activity.SearchInfoActivity;
import com.eldero.android.product.base.user.model.UserInfo;
import com.eldero.android.product.base.user.model.UserModel;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * 政务服务页
 **/
@ContentView(R.layout.activity_jsgovernment_service)
public class JSGovernmentServiceActivity extends BaseActivity implements View.OnClickListener {

    private ServiceCacheModel serviceCacheModel;
    private CategoryModel serviceModel;
    private UserModel userModel;
    public PrefsUtil cacheUtils;
    private String subjectId;

    @ViewInject(R.id.tv_government_service)
    private TextView tvGovernmentService;
    @ViewInject(R.id.search_rl)
    private RelativeLayout searchRl;
    @ViewInject(R.id.tv_service_edit)
    private TextView tvServiceEdit;
    @ViewInject(R.id.recycler_mine_service)
    private RecyclerView recyclerMineService;
    @ViewInject(R.id.tv_add_service)
    private TextView tvAddService;
    @ViewInject(R.id.recycler_area_service)
    private RecyclerView recyclerAreaService;
    @ViewInject(R.id.tl_all_service)
    private TabLayout tlAllService;
    @ViewInject(R.id.recycler_service)
    private RecyclerView recyclerService;

    //我的服务列表
    private MineServiceAdapter mineAdapter;
    //地市级列表
    private AreaServiceAdapter areaAdapter;
    //全部事项列表
    private ServiceListAdapter serviceAdapter;

    private BaseHelper baseHelper;
    private UserInfo userInfo;
    /**
     * True only while the user has touched the list and no tab was chosen since. It lets
     * onScrolled tell manual scrolls from scrolls that scrollToTab starts.
     */
    private boolean userTouching;
    /**
     * Target row saved by scrollToTab when the row was off screen. It is used on the next
     * scroll-state change while pendingScroll is set.
     */
    private int scrollTargetPosition;
    // 上次第一个可见元素
    private int lastFirstVisible;
    /**
     * Set when the first smooth scroll may not leave the target row at the top, so a second
     * alignment pass is due.
     */
    private boolean pendingScroll;

    /**
     * Written by the SERVICES message, then read again by loadServices for a logged-in user. The
     * grid shows at most nine entries.
     */
    private List<ColumnEntity> cachedServices = new ArrayList<>();
    private List<ColumnEntity> pendingServices = new ArrayList<>();
    private List<ColumnEntity> serviceBuffer = new ArrayList<>();
    private List<ColumnEntity> hotServices = new ArrayList<>();
    private List<ColumnEntity> regionServices = new ArrayList<>();

    private String userId;
    private List<String> tabTitles = new ArrayList<>();
    private List<String> mineTitles = new ArrayList<>();
    private List<String> areaTitles = new ArrayList<>();

    //全部事项滑动线性布局
    private LinearLayoutManager serviceLayoutManager;

    private boolean editMode = false;
    /**
     * Both stay empty unless loadSubjectData finds at least five subject columns. Empty values are
     * then passed as is to getColumns in loadRegionServices.
     */
    private String resId = "";
    private String parId = "";
    private WeakHandler activityHandler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarCompat.setStatusBarColor(this,getResources().getColor(R.color.white));
        EventBus.getDefault().register(this);
        // initServiceViews must run before initModels. initModels ends in loadSubjectData and
        // loadServices, which use cacheUtils and mineAdapter, both created in initServiceViews.
        initServiceViews();
        initModels();
        bindClicks();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering here pairs with the register call in onCreate, so login events stop
        // reaching a destroyed activity.
        EventBus.getDefault().unregister(this);
        if (activityHandler != null) {
            // A null token removes every pending callback and message, so a late SERVICES message
            // cannot run loadServices after destroy.
            activityHandler.removeCallbacksAndMessages(null);
        }
    }

    @Subscribe
    public void onEventMainThread(LoginEvent event) {
        String flag = event.getType();
        if ("isAppSub".equals(flag) || "subupdate".equals(flag)) {
            refreshUserData();
        } else if ("jislogin".equals(flag) || "loginout".equals(flag) || "jisloginout".equals(flag)) {
            refreshUserData();
        }
    }

    @SuppressLint("HandlerLeak")
    private void initModels() {
        activityHandler = new WeakHandler(this) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case ServiceCacheModel.SERVICES: {
                        // The message acts as a signal to reload. For a non-empty userId,
                        // loadServices reads the list again from serviceCacheModel; otherwise it
                        // uses the region fallback.
                        List<ColumnEntity> services = (List<ColumnEntity>) msg.obj;
                        cachedServices = services;
                        loadServices();
                        break;
                    }
                    default:
                        break;
                }
            }
        };
        // All three models share activityHandler, so their results arrive as messages on it.
        serviceCacheModel =new ServiceCacheModel(JSGovernmentServiceActivity.this,activityHandler);
        serviceModel =new CategoryModel(JSGovernmentServiceActivity.this,activityHandler);
        userModel =new UserModel(JSGovernmentServiceActivity.this,activityHandler);
        userModel.loadUser();
        userInfo =userModel.getUserInfo();
        if (userInfo != null) {
            userId = userInfo.getUserId();
        } else {
            // An empty userId sends loadServices straight to the region fallback.
            userId = "";
        }
        // loadSubjectData sets parId and resId before it calls loadServices, so the fallback query
        // already has them.
        loadSubjectData();
        initExtras();
    }

    private void initServiceViews() {
        baseHelper=new BaseHelper(JSGovernmentServiceActivity.this);
        cacheUtils= new PrefsUtil();
        // The stored subjectid is used when present; otherwise the default "5577" applies. This
        // value picks the columns in loadSubjectData.
        subjectId= (String)cacheUtils.get("subjectid","5577");
        //初始化数据
        for (int i = 0; i < 5; i++) {
            tabTitles.add("公积金"+i);
        }
        for (int i = 0; i < 5; i++) {
            mineTitles.add("公积金"+i);
        }
        for (int i = 0; i < 5; i++) {
            areaTitles.add("公积金"+i);
        }
        GridLayoutManager mineLayoutManager = new GridLayoutManager(this, 3);
        recyclerMineService.setLayoutManager(mineLayoutManager);
        mineAdapter = new MineServiceAdapter(new com.alibaba.android.vlayout.layout.SingleLayoutHelper(), this);
        recyclerMineService.setAdapter(mineAdapter);
        mineAdapter.setOnItemClickListener(new MineServiceAdapter.MineItemListener() {
            @Override
            public void onItemClick(int position) {

            }
        });

        LinearLayoutManager areaLayoutManager = new LinearLayoutManager(this);
        areaLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerAreaService.setLayoutManager(areaLayoutManager);
        areaAdapter = new AreaServiceAdapter(new com.alibaba.android.vlayout.layout.SingleLayoutHelper(), this,areaTitles);
        recyclerAreaService.setAdapter(areaAdapter);
        areaAdapter.setOnItemClickListener(new AreaServiceAdapter.AreaItemListener() {
            @Override
            public void onItemClick(int position) {

            }

        });

        //TabLayout设置标题
        for (int i = 0; i < tabTitles.size(); i++) {
            tlAllService.addTab(tlAllService.newTab().setText(tabTitles.get(i)));
        }

        // The height is in pixels and goes to the all-items adapter. For example, 1920 screen
        // minus 72 status bar minus 150 gives 1698.
        int height=getScreenHeight()-getStatusBarHeight(this)-150;

        serviceLayoutManager = new LinearLayoutManager(this);
        serviceLayoutManager = new LinearLayoutManager(this);
        recyclerService.setLayoutManager(serviceLayoutManager);
        serviceAdapter = new ServiceListAdapter(new com.alibaba.android.vlayout.layout.SingleLayoutHelper(), this,tabTitles,height);
        recyclerService.setAdapter(serviceAdapter);
        serviceAdapter.setOnItemClickListener(new ServiceListAdapter.ListItemListener() {
            @Override
            public void onItemClick(String info) {

            }
        });
        //TabLayout监听
        tlAllService.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                int tabPosition = tab.getPosition();
                // Cleared before the scroll the code starts, so onScrolled does not push the tab
                // indicator back while the list moves.
                userTouching = false;
                // The tab index is used directly as a list position, so tab i lines up with row i.
                scrollToTab(serviceLayoutManager, recyclerService, tabPosition);
            }
            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }
            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        //RecycleView监听
        recyclerService.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    //记录用户正在手动滑动
                    userTouching = true;
                }
                // Returning false leaves the event to the RecyclerView, so normal scrolling still
                // works.
                return false;
            }
        });

        //RecycleView监听
        recyclerService.addOnScrollListener(new RecyclerView.OnScrollListener() {
            //用于处理平滑滚动后定位不准的问题
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // The flag is cleared before the retry. The second scrollToTab finds the target on
                // screen and takes the scroll-by-offset path, with no further retry.
                if (pendingScroll) {
                    pendingScroll = false;
                    scrollToTab(serviceLayoutManager, recyclerView, scrollTargetPosition);
                }
            }
            @Override
            public void onScrolled(RecyclerView rv,int dx, int dy) {
                super.onScrolled(rv,dx, dy);
                //用户手动滑动列表时联动TabLayout
                if (userTouching) {
                    //获取当前屏幕内第一个可见的item下标
                    int currentFirstVisible = serviceLayoutManager.findFirstVisibleItemPosition();
                    //判断当前的可见顶部列表项和记录的上一次顶部列表项是否有变化
                    if (lastFirstVisible != currentFirstVisible) {
                        //不相同代表有变化，同步TabLayout位置
                        tlAllService.setScrollPosition(currentFirstVisible,0,true);
                    }
                    lastFirstVisible = currentFirstVisible;
                }
            }
        });
    }

    private void bindClicks() {
        tvGovernmentService.setOnClickListener(this);
        searchRl.setOnClickListener(this);
        tvServiceEdit.setOnClickListener(this);
        tvAddService.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.search_rl:
                if(!ClickUtils.isFastDoubleClick()){
                    baseHelper.onSearchClick();
                    // Each search* key takes the current value of its matching key, or the shown
                    // default when that key is missing. JSSearchActivity.loadSearchParams reads
                    // these same search* keys.
                    cacheUtils.put("searchcityname",cacheUtils.get("cityname","江苏省"));
                    cacheUtils.put("searchwebid",cacheUtils.get("webid","2"));
                    cacheUtils.put("searchparid",cacheUtils.get("parid","1"));
                    cacheUtils.put("searchgroupname",cacheUtils.get("groupname","江苏省"));
                    // The search resource id comes from subjectid, with default "5585" here, while
                    // subjectId in this class defaults to "5577".
                    cacheUtils.put("searchresid",cacheUtils.get("subjectid","5585"));
                    cacheUtils.put("searchserviceid",cacheUtils.get("serviceid","156"));
                    Intent intent=new Intent();
                            intent.putExtra("from", "second");
                    intent.setClass(JSGovernmentServiceActivity.this,SearchInfoActivity.class);
                    startActivity(intent);
                }
            break;
            // Both buttons toggle one flag and set all three adapters to the same edit state, so
            // they never differ.
            case R.id.tv_service_edit:
            case R.id.tv_add_service:
                if(!editMode){
                    mineAdapter.setEditMode(true);
                    areaAdapter.setEditMode(true);
                    serviceAdapter.setEditMode(true);
                    editMode=true;
                }else{
                    mineAdapter.setEditMode(false);
                    areaAdapter.setEditMode(false);
                    serviceAdapter.setEditMode(false);
                    editMode=false;
                }
                break;
            case R.id.tv_government_service:
                finish();
                break;
            default:
                break;
        }

    }

    /**
     * 获取屏幕的高度。
     */
    private int getScreenHeight()
    {
        return this.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * 获取状态栏高度。
     *
     * @param activity 上下文
     * @return 返回状态栏高度的像素值。
     */
    public int getStatusBarHeight(JSGovernmentServiceActivity activity) {
        int statusBarHeight = 0;
        // getIdentifier returns 0 when the system has no such dimension, and the method then
        // returns 0.
        int resourceId = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            statusBarHeight = activity.getResources().getDimensionPixelSize(resourceId);
        }
        return statusBarHeight;
    }

    /**
     * 滑动到指定位置
     * @param manager 列表的布局管理器
     * @param recycle 列表
     * @param toPosition 目标位置
     */
    public void scrollToTab(LinearLayoutManager manager, RecyclerView recycle, int toPosition) {
        // Three cases with first visible 3 and last visible 8: target 2 scrolls directly to it;
        // target 5 takes child index 5 - 3 = 2 and scrolls by its top offset to put it at the top;
        // target 12 scrolls toward it, then sets pendingScroll for a second pass.
        int firstItem = manager.findFirstVisibleItemPosition();
        int lastItem = manager.findLastVisibleItemPosition();
        if (toPosition <= firstItem) {
            recycle.smoothScrollToPosition(toPosition);
        } else if (toPosition <= lastItem) {
            //目标在屏幕内，直接滑动到其顶部
            int movePosition = toPosition - firstItem;
            // getChildAt counts from the first laid-out child, so the index is relative to
            // firstItem, not an adapter position.
            int top = recycle.getChildAt(movePosition).getTop();
            recycle.smoothScrollBy(0, top);
        } else {
            //目标在屏幕外，先滑动到可见，滚动停止后再次定位
            recycle.smoothScrollToPosition(toPosition);
            // 这里这个变量是用在RecyclerView滚动监听里面的
            scrollTargetPosition = toPosition;
            pendingScroll = true;
        }
    }

    private void loadServices() {
        if (!TextUtils.isEmpty(userId)) {
            cachedServices = serviceCacheModel.getServices(userId);
            if (cachedServices != null && cachedServices.size() > 0) {
                // subList keeps positions 0 to 8. For example, 12 cached services show the first
                // 9, and 5 show all 5.
                if (cachedServices.size() >= 9) {
                    cachedServices = cachedServices.subList(0,9);
                }
                mineAdapter.setData(cachedServices);
            } else {
                // A null or empty cache list falls back to the region columns.
                loadRegionServices();
            }
        } else {
            loadRegionServices();
        }
    }

    private void loadRegionServices() {
        // Uses the parId and resId set by loadSubjectData. It trims to nine the same way and hands
        // the result to mineAdapter even when it is empty.
        hotServices = serviceModel.getColumns(parId,resId);
        if (hotServices != null && hotServices.size() > 0) {
            if (hotServices.size() >= 9) {
                hotServices = hotServices.subList(0,9);
            }
        }
        mineAdapter.setData(hotServices);
    }

    private void loadSubjectData() {
        regionServices = serviceModel.getColumns(subjectId,subjectId);
        if (regionServices != null) {
            // At least five columns are needed because the fifth entry, index 4, supplies the ids.
            // With four or fewer, resId and parId keep their earlier values.
            if (regionServices.size() > 4) {
                resId = regionServices.get(4).getResourceId();
                parId = regionServices.get(4).getParid();
                //缓存 parid 与 resid
                cacheUtils.put("qjdparid",parId);
                cacheUtils.put("qjdresid",resId);
            }
        }
        loadServices();
    }

    private void initExtras() {
    }

    /**
     * With a user present, this requests fresh services by id; the result returns as a SERVICES
     * message and the grid is reloaded. With no user, the grid shows the region columns. userId
     * keeps its last value in that case.
     */
    private void refreshUserData() {
        if (userModel != null) {
            userInfo =userModel.getUserInfo();
            if (userInfo != null) {
                userId = userInfo.getUserId();
                refreshCache();
            } else {
                loadRegionServices();
            }
        }
    }

    private void refreshCache() {
       serviceCacheModel.requestServices(userId);
    }
}
